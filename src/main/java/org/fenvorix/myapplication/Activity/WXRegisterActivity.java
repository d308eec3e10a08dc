/*
 * Registers a phone number for the openid passed in the intent, in steps driven by success
 * callbacks. Tapping ss first asks for an on-screen image code; a correct answer calls SendSMS,
 * and a 3306 result with code "200" starts a countdown on ss. Tapping login passes the phone and
 * SMS code to CheckSMS. A 3307 success then sends the openid and phone as JSON through
 * wx_registering. A 1 success posts a sticky MessageEvent and closes the screen.
 */
package org.fenvorix.myapplication.Activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.Success;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.IdentifyingCode;
import org.fenvorix.myapplication.Untils.NetUtil;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.dialog.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXRegisterActivity extends BaseActivity {

    EditText tvphone;
    EditText code;
    TextView ss;
    /**
     * Seconds shown on ss. starTime always resets it to 60 before any display, so the initial 30
     * is never shown.
     */
    private int time = 30;
    String username, token;
    Timer timer;
    public DialogUtils mDialog;
    String Openid = "";
    /**
     * The lowercased text of the image code now on screen, compared with the user's lowercased
     * input.
     */
    String realCode = "";

    @Override
    public int getLayoutId() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        return R.layout.wxregister_activity;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        Openid = getIntent().getStringExtra("openid");
    }



    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ss:
                // The label text is used as state. Only this exact text starts a new request;
                // while the countdown shows something like "42s", taps get the wait message.
                if (ss.getText().toString().equals("获取验证码")) {
                    username = tvphone.getText().toString().trim();
                    if (TextUtils.isEmpty(username)) {
                        ToastUtil.showToast(this, "请输入手机号！");
                        return;
                    }
                    IdentifyingCodeDialog();
                } else {
                    ToastUtil.showToast(this, "请60s后获取验证码");
                }


                break;
            case R.id.login:
                // The phone is read again here, so the number checked can differ from the one the
                // SMS was requested for.
                username = tvphone.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showToast(this, "请输入手机号！");
                    return;
                }
                String smsCode = code.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showToast(this, "请输入验证码！");
                    return;
                }
                if (NetUtil.netState(this)) {
                    mActivityPresent.CheckSMS(username, smsCode);
                } else {
                    ToastUtil.showToast(this, "网络连接不可用");
                }
                break;

        }
    }

    // 图形验证码对话框
    public void IdentifyingCodeDialog() {
        // Prevents a second dialog from stacking on a double tap.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new DialogUtils.Builder(this)
                .view(R.layout.dialog_dentifyingcode)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .style(R.style.dialog)
                .build();
        mDialog.show();
        // initView reads its views from mDialog, so it must come after the build above.
        initView();
    }

    private void initView() {

        final EditText identifyingcode_edittext = mDialog.findViewById(R.id.identifyingcode_edittext);
        final ImageView codeImage = mDialog.findViewById(R.id.Img);
        codeImage.setImageBitmap(IdentifyingCode.getInstance().createBitmap()); // 设置验证码图片
        // Each new bitmap changes the code, so realCode is refreshed right after it, both here and
        // on tap.
        realCode = IdentifyingCode.getInstance().getCode().toLowerCase();// 这里记得一定是小写，不然验证会出错。
        Button button = mDialog.findViewById(R.id.yes);
        codeImage.setOnClickListener(new View.OnClickListener() {      //点击刷新验证码
            @Override
            public void onClick(View view) {
                codeImage.setImageBitmap(IdentifyingCode.getInstance().createBitmap()); // 设置验证码图片
                realCode = IdentifyingCode.getInstance().getCode().toLowerCase();// 这里记得一定是小写，不然验证会出错。
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowercasing both sides makes the match case-insensitive: "aB3" matches a
                // generated "Ab3". The input is not trimmed, so a trailing space makes it fail.
                String imageCode = identifyingcode_edittext.getText().toString().toLowerCase();
                if (TextUtils.isEmpty(imageCode)) {
                    ToastUtil.showToast(WXRegisterActivity.this, "请输入验证码");
                    return;
                }
                if (TextUtils.equals(imageCode, realCode)) {
                    if (NetUtil.netState(WXRegisterActivity.this)) {

                        mActivityPresent.SendSMS(username);
                        mDialog.dismiss();
                    } else {
                        mDialog.dismiss();
                        ToastUtil.showToast(WXRegisterActivity.this, "网络连接不可用");
                    }

                } else {
                    ToastUtil.showToast(WXRegisterActivity.this, "请输入正确验证码");
                }


            }
        });

    }

    private void starTime() {
        // Cancels any earlier timer first, so two countdowns never decrease time together.
        closeTimer();
        time = 60;
        timer = new Timer();
        // 新建一个定时器
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first tick shows "60s" and time drops to 59. After the tick that
                        // shows "1s", time reaches 0 and the label resets, so the countdown lasts
                        // about 60 s.
                        ss.setText(time + "s");
                        time--;
                        if (time == 0) {
                            ss.setText("获取验证码");
                            closeTimer();
                        }
                    }
                });
            }
        }, 0L, 1000);
    }

    private void closeTimer() {
        // timer is cancelled but not cleared. A second call only cancels it again, which has no
        // effect.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer post label updates after the screen is destroyed.
        closeTimer();
    }

    @Override
    public void success(Object... args) {
        // args[0] is the tag of the request and args[1] its Success result. Code "200" means
        // success, and tags other than these three are ignored.
        switch ((int) args[0]) {
            case 3306:
                Success sendResult = (Success) args[1];
                if (sendResult.getCode().equals("200")) {
                    starTime();
                }
                // The server message is shown whether or not the code was "200".
                ToastUtil.showToast(WXRegisterActivity.this, sendResult.getMessage());
                break;
            case 1:
                Success registerResult = (Success) args[1];
                if (registerResult.getCode().equals("200")) {
                    // The token is made locally from the time and a random UUID, not taken from
                    // the result.
                    token = System.currentTimeMillis() + UUID.randomUUID().toString();
                    MessageEvent loginEvent = new MessageEvent();
                    loginEvent.setUsername(username);
                    loginEvent.setToken(token);
                    // Posted sticky, so a subscriber that registers after this screen finishes
                    // still receives it.
                    EventBus.getDefault().postSticky(loginEvent);
                    finish();
                }
                break;
            case 3307:
                Success checkResult = (Success) args[1];
                if (checkResult.getCode().equals("200")) {
                    if (NetUtil.netState(this)) {
                        JSONObject object = new JSONObject();
                        try {
                            // If the intent had no openid, Openid is null and JSONObject.put
                            // removes the key, so only phone is sent.
                            object.put("openid", Openid);
                            object.put("phone", username);
                            Log.e("mjson", object.toString());
                            mActivityPresent.wx_registering(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        ToastUtil.showToast(this, "网络连接不可用");
                    }
                } else {
                    ToastUtil.showToast(WXRegisterActivity.this, checkResult.getMessage());
                }
                break;
        }
    }

    @Override
    public void error(Object... args) {

    }

}
