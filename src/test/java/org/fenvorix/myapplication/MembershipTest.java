/*
 * Drives the membership purchase flow under Robolectric. A logged-in user taps 开通会员 on the main
 * screen, and the test follows the started intent into BalanceActivity by hand, where it checks
 * the plan list, the highlighted choice and the total. Placing an order is refused with code 201
 * before any payment app is started. The second test feeds WXPayEntryActivity hand-built WeChat
 * Pay results: a cancel leaves the purchase screen open and a success closes it. Both tests share
 * openPurchase, which first asserts the not-yet-member state, so they rely on the login from
 * user() leaving the account without membership.
 */
package org.fenvorix.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Bean.PayBean;
import org.fenvorix.myapplication.wxapi.BalanceActivity;
import org.fenvorix.myapplication.wxapi.WXPayEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.fenvorix.myapplication.ChatCreditsTest.fill;
import static org.fenvorix.myapplication.ChatCreditsTest.tap;
import static org.fenvorix.myapplication.ChatCreditsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: 开通会员 on the 首页 tab → BalanceActivity: plans, choice, order; WeChat Pay's answer. */
public class MembershipTest extends AppTest {
    static final String USER = "13800000031";

    /**
     * Runs before each test, so every test starts logged in as USER.
     */
    @Before
    public void user() {
        loggedIn(USER);
    }

    BalanceActivity openPurchase() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        idle(300);
        // Precondition for both tests: the account must start without membership, or the purchase
        // path would not be the one under test.
        assertEquals("未开通会员", ((TextView) main.findViewById(R.id.vip_state)).getText().toString());
        main.findViewById(R.id.vip).performClick();
        // The click is not followed automatically, so the intent is read from the shadow, checked,
        // and opened by hand as BalanceActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BalanceActivity.class.getName(), intent.getComponent().getClassName());
        BalanceActivity b = open(BalanceActivity.class, intent);
        // Gives the screen time to fill its plan rows before callers read them.
        idle(300);
        return b;
    }

    @Test
    public void choosePlanAndPay() throws Exception {
        BalanceActivity b = openPurchase();
        // Plans are listed as one month, one year, ten years. The total (tv_money) starts at the
        // ten-year price, ¥100, written with no space after the sign, unlike the per-plan labels.
        assertEquals(List.of("一月", "一年", "十年", "¥ 10", "¥ 60", "¥ 100", "¥100", USER),
                List.of(text(b, R.id.payStr0title), text(b, R.id.payStr1title), text(b, R.id.payStr2title),
                        text(b, R.id.payStr0), text(b, R.id.payStr1), text(b, R.id.payStr2), text(b, R.id.tv_money),
                        text(b, R.id.phone)));
        // Choosing the first plan moves the total to ¥10 and gives its row the highlight fill,
        // while the second row keeps a different fill.
        tap(b.findViewById(R.id.rbll0));
        assertEquals("¥10", text(b, R.id.tv_money));
        assertEquals(0xFFFFE082, fill(b.findViewById(R.id.rbll0)));
        assertFalse(fill(b.findViewById(R.id.rbll1)) == 0xFFFFE082);

        // Recording starts before the order tap so that the answer to the order request is
        // captured. Each recorded entry is an array: its first slot is compared with a request
        // code and its second is cast to a PayBean.
        List<Object[]> answers = ChatCreditsTest.recordAnswers(b);
        tap(b.findViewById(R.id.rl_root));
        idle(300);
        assertEquals(10007, answers.get(0)[0]);
        assertEquals("201", ((PayBean) answers.get(0)[1]).getCode());   // refused: unpaid
        assertEquals("暂不支持在线支付", ShadowToast.getTextOfLatestToast()); // shown to the user
        assertNull(shadowOf(b).getNextStartedActivity());               // WeChat Pay is never reached
        assertFalse(b.isFinishing());
    }

    /** What WeChat sends back to WXPayEntryActivity after a payment, in the open SDK's own format. */
    static Intent weChatPayAnswer(int errCode) {
        // toBundle writes the response fields, including errCode, into extras under the SDK's own
        // keys, so the entry activity can rebuild a PayResp from the intent.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdk = 0x27000D00;
        // The remaining extras carry the message content, SDK version and sender package under the
        // keys the open SDK reads. errCode is the only value that differs between the cancel and
        // success cases.
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    @Test
    public void weChatPayAnswers() throws Exception {
        // Opened first so the test can later see whether each answer finishes it.
        BalanceActivity b = openPurchase();
        // cancelled in WeChat: the purchase screen stays
        WXPayEntryActivity cancelled = open(WXPayEntryActivity.class, weChatPayAnswer(-2));
        assertEquals("操作未完成！", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertFalse(b.isFinishing());
        // paid: the purchase screen closes
        WXPayEntryActivity paid = open(WXPayEntryActivity.class, weChatPayAnswer(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());
        // The cancel answer left b running, so finishing it here comes from the success answer
        // alone, reaching beyond the entry activity itself.
        assertTrue(b.isFinishing());
    }
}
