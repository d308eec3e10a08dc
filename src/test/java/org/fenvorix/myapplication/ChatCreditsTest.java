package org.fenvorix.myapplication;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.BaseView;
import org.fenvorix.myapplication.Activity.ChatActivity;
import org.fenvorix.myapplication.Bean.PayBean;
import org.fenvorix.myapplication.net.MainActivityPresent;
import org.fenvorix.myapplication.wxapi.BalanceChatgptActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J30: 积分充值 (BalanceChatgptActivity) from ChatActivity: packages, choice, order, ad tasks. */
public class ChatCreditsTest extends AppTest {
    static final String USER = "13800000030";

    @Before
    public void user() {
        loggedIn(USER);
    }

    /** Records what the server answers the screen's presenter, then hands it on to the screen as before. */
    static List<Object[]> recordAnswers(BaseActivity screen) {
        List<Object[]> answers = new ArrayList<>();
        screen.mActivityPresent = new MainActivityPresent(new BaseView() {
            public void success(Object... args) { answers.add(args); screen.success(args); }
            public void error(Object... args) { answers.add(args); screen.error(args); }
        });
        return answers;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int fill(View v) {
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    BalanceChatgptActivity openRecharge() throws Exception {
        ChatActivity chat = ChatBotTest.openChat(this).get();
        chat.findViewById(R.id.recharge).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(BalanceChatgptActivity.class.getName(), intent.getComponent().getClassName());
        return open(BalanceChatgptActivity.class, intent);
    }

    @Test
    public void choosePackagePayAndAdTask() throws Exception {
        BalanceChatgptActivity b = openRecharge();
        idle(300);
        assertEquals(List.of("100积分", "200积分", "680积分", "¥ 10", "¥ 20", "¥ 68", "¥68"),
                List.of(text(b, R.id.payStr0title), text(b, R.id.payStr1title), text(b, R.id.payStr2title),
                        text(b, R.id.payStr0), text(b, R.id.payStr1), text(b, R.id.payStr2), text(b, R.id.tv_money)));
        assertEquals(USER, text(b, R.id.phone));

        tap(b.findViewById(R.id.rbll1));
        assertEquals("¥20", text(b, R.id.tv_money));
        assertEquals(0xFFFFE082, fill(b.findViewById(R.id.rbll1)));   // the chosen one is yellow
        assertEquals(fill(b.findViewById(R.id.rbll0)), fill(b.findViewById(R.id.rbll2)));
        assertFalse(fill(b.findViewById(R.id.rbll0)) == 0xFFFFE082);

        List<Object[]> answers = recordAnswers(b);
        tap(b.findViewById(R.id.rl_root));
        idle(300);
        assertEquals(10007, answers.get(0)[0]);
        assertEquals("201", ((PayBean) answers.get(0)[1]).getCode());   // the server refuses the order: unpaid
        assertEquals("暂不支持在线支付", ShadowToast.getTextOfLatestToast()); // shown to the user
        assertNull(shadowOf(b).getNextStartedActivity());               // WeChat Pay is never called
        assertFalse(b.isFinishing());

        // ad task: the ads stand-in has no fill
        assertEquals("观看1次广告(0/1)", text(b, R.id.titl01));
        tap(b.findViewById(R.id.tv1));
        idle(100);
        assertEquals("没有广告位，请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertEquals("观看1次广告(0/1)", text(b, R.id.titl01));
    }

    /** A ButterKnife-bound tap; its debounce is lifted by a post to the main thread. */
    static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void noPackagesWithoutServer() throws Exception {
        ChatActivity chat = ChatBotTest.openChat(this).get();
        chat.findViewById(R.id.recharge).performClick();
        server.stop();   // the server is out of reach: no packages arrive, none is chosen
        BalanceChatgptActivity b = open(BalanceChatgptActivity.class,
                shadowOf(chat).getNextStartedActivity());
        idle(300);
        tap(b.findViewById(R.id.rl_root));
        assertEquals("请选择套餐！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimOfADoneTaskIsRefused() throws Exception {
        ChatActivity chat = ChatBotTest.openChat(this).get();
        chat.findViewById(R.id.recharge).performClick();
        // a task already done (as the prefs keep it after the ads): its claim is offered
        app.getSharedPreferences("login", 0).edit().putInt("assignment2", 2).commit();
        BalanceChatgptActivity b = open(BalanceChatgptActivity.class,
                shadowOf(chat).getNextStartedActivity());
        idle(300);
        assertEquals("观看2次广告(2/2)", text(b, R.id.titl02));
        assertEquals("领取", text(b, R.id.tv2));
        tap(b.findViewById(R.id.tv2));
        idle(300);
        // the server refuses the credits (unpaid): nothing added, the task stays done
        assertNull(server.credits.get(USER));
        assertEquals(2, app.getSharedPreferences("login", 0).getInt("assignment2", 0));
    }
}
