/*
 * Runs phone and WeChat login. A phone login needs the agreement checkbox, a phone number and an
 * SMS code: tapping ss opens a local image-code dialog, a match there asks the presenter to send
 * the SMS, and the login button asks it to check the code. Presenter answers come back into
 * success keyed by an int, and each successful path ends in a logins request whose result saves
 * username, token and a login flag before opening MainActivity. A sticky MessageEvent carrying an
 * openid, or a username and token, feeds the same chain.
 */
package org.fenvorix.myapplication.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.Success;
import org.fenvorix.myapplication.Bean.wx_registerBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.IdentifyingCode;
import org.fenvorix.myapplication.Untils.NetUtil;
import org.fenvorix.myapplication.Untils.SIMCardInfo;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.dialog.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    TextView login;
    CheckBox check;
    EditText tvphone;
    EditText code;
    TextView ss;

    /**
     * Seconds left in the SMS resend countdown; starTime resets it to 60 before each run.
     */
    private int time = 30;
    Timer timer;
    /**
     * Phone number shared by the ss click, the image-code dialog's SMS request and the later login
     * request, so it must be set before each of them.
     */
    String username;
    /**
     * Token saved on a successful login; it is generated locally from the clock and a random UUID
     * except when a MessageEvent delivers one.
     */
    private String token;
    /**
     * Openid from the last WeChat MessageEvent, passed to WXRegisterActivity when the openid
     * lookup does not return code 200.
     */
    String Openid = "";

    @Override
    public int getLayoutId() {
        // Colours the status bar white as a side effect of supplying the layout id.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Must run first: check, tvphone and the other fields stay null, and no click reaches
        // onViewClicked, until LoginActivity$$ViewBinder has run.
        ButterKnife.bind(this);
        // Stores the WeChat API object globally in App.mWxapi; weChatLogin sends through it, so it
        // has to be created and registered before wxlogin is tapped.
        App.mWxapi = WXAPIFactory.createWXAPI(App.getContext(), Const.appid, true);
        App.mWxapi.registerApp(Const.appid);
    }

    String str_phone;

    private void request_permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上需要动态申请权限
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS}, 1);
        }
    }

    private boolean has_permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上需要动态申请权限
            if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS)) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is READ_PHONE_STATE in request_permission's
        // order. When it is granted, the SIM number, if one can be read, is prefilled into the
        // phone field; errors while reading are printed and the field keeps its text.
        if (grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                //注册权限申请成功
                try {
                    str_phone = new SIMCardInfo(this).getPhoneNumber();
                    Log.e("当前手机号", str_phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(str_phone)) {
                    tvphone.setText(str_phone);
                }
            }
        }
    }

    //微信登陆
    private void weChatLogin() {
        // scope asks for user info; state is a fixed string sent with the request and not checked
        // anywhere in this file.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        App.mWxapi.sendReq(req);
    }

    /**
     * Single click handler for all five bound views, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Both login and wxlogin stop with a toast while the agreement checkbox is
                // unchecked.
                if (!check.isChecked()) {
                    ToastUtil.showToast(this, "请勾选并同意选用户协议和隐私政策！");
                    return;
                }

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

                // With a network the presenter checks the code; its answer returns to success as
                // case 3307.
                if (NetUtil.netState(this)) {
                    mActivityPresent.CheckSMS(username, smsCode);
                } else {
                    ToastUtil.showToast(this, "网络连接不可用");
                }
                break;

            case R.id.ss:

                // The label doubles as the countdown state: it reads 获取验证码 only when no countdown
                // is running, so any other text, such as 42s, means a code was sent recently.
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
            case R.id.yonghuxieyi:
                startActivity(new Intent(this, InWebActivity.class).putExtra("url", Const.App_agreement).putExtra("title", "用户协议"));
                break;
            case R.id.yinsizhengce:
                startActivity(new Intent(this, InWebActivity.class).putExtra("url", Const.App_privacy).putExtra("title", "隐私政策"));
                break;
            case R.id.wxlogin:
                if (!check.isChecked()) {
                    ToastUtil.showToast(this, "请勾选并同意选用户协议和隐私政策！");
                    return;
                }
                weChatLogin();
                break;
        }
    }

    /**
     * Restarts the resend countdown; closeTimer first stops an earlier timer so two never tick the
     * label at once.
     */
    private void starTime() {
        closeTimer();
        time = 60;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the label change and the counter
                // update are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first tick fires at once and shows 60s, then time drops to
                        // 59. The tick that shows 1s drops time to 0, which restores 获取验证码 and
                        // cancels the timer, so the label counts down over 60 seconds.
                        ss.setText(time + "s");
                        time--;
                        if (time == 0) {
                            ss.setText("获取验证码");
                            closeTimer();
                        }
                    }
                });
            }
        }, 0, 1000);//每秒倒计时，到0时停掉计时器
    }

    public DialogUtils mDialog;

    public void IdentifyingCodeDialog() {
        // Keeps a second tap from stacking another dialog over the one still showing.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        mDialog = new DialogUtils.Builder(this).view(R.layout.dialog_dentifyingcode)
                .gravity(Gravity.CENTER).cancelTouchout(false).style(R.style.dialog).build();
        mDialog.show();
        // initView looks up views inside mDialog, so it must run after the dialog is built and
        // shown.
        initView();
    }

    String realCode = "";

    private void initView() {
        EditText identifyingcode_edittext = mDialog.findViewById(R.id.identifyingcode_edittext);
        ImageView codeImage = mDialog.findViewById(R.id.Img);
        codeImage.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
        // Both the expected and the typed code are lowercased, so the check ignores case: an image
        // code of aB3d accepts AB3D or ab3d.
        realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
        Button button_yes = mDialog.findViewById(R.id.yes);

        // Tapping the image draws a fresh code and replaces realCode, so only the latest image is
        // accepted.
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeImage.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
                realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
            }
        });

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageCode = identifyingcode_edittext.getText().toString().toLowerCase();
                if (TextUtils.isEmpty(imageCode)) {
                    ToastUtil.showToast(LoginActivity.this, "请输入验证码");
                    return;
                }
                // On a match the presenter sends the SMS to username; its answer returns as case
                // 3306. A wrong entry keeps the dialog open for another try.
                if (TextUtils.equals(imageCode, realCode)) {
                    if (NetUtil.netState(LoginActivity.this)) {
                        mActivityPresent.SendSMS(username);
                        mDialog.dismiss();
                    } else {
                        mDialog.dismiss();
                        ToastUtil.showToast(LoginActivity.this, "网络连接不可用");
                    }
                } else {
                    ToastUtil.showToast(LoginActivity.this, "请输入正确验证码");
                }

            }
        });
    }

    /**
     * Cancels but keeps the reference; cancelling an already cancelled Timer again has no effect.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick updates ss after the activity is destroyed.
        closeTimer();
    }

    /**
     * A sticky, main-thread subscription, so an event posted before this activity registered is
     * still delivered once it does. Each handled event is replaced by a sticky event with empty
     * fields, so it is not handled twice; that empty event also reaches this method and fails both
     * checks.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        try {
            // An openid takes priority: the presenter looks up a phone bound to it, answered in
            // case 2, and the method returns without reading username.
            if (!TextUtils.isEmpty(messageEvent.getOpenid())) {
                Openid = messageEvent.getOpenid();
                MessageEvent clearEvent = new MessageEvent();
                clearEvent.setOpenid("");
                EventBus.getDefault().postSticky(clearEvent);

                mActivityPresent.select_phone_byOpenid(Openid);
                return;
            }

            // A username with its token goes straight to the logins request; the token comes from
            // the event instead of being generated.
            if (!TextUtils.isEmpty(messageEvent.getUsername())) {
                JSONObject mjson = new JSONObject();
                username = messageEvent.getUsername();
                token = messageEvent.getToken();
                mjson.put("username", username);
                mjson.put("token", token);
                MessageEvent clearEvent = new MessageEvent();
                clearEvent.setUsername("");
                clearEvent.setToken("");
                EventBus.getDefault().postSticky(clearEvent);

                mActivityPresent.logins(mjson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(Object... objects) {
        // objects[0] is the request kind and objects[1] its parsed body. Kind 0 is the logins
        // result, 2 the openid lookup, 3306 sending the SMS and 3307 checking it; other kinds are
        // ignored.
        switch ((int) objects[0]) {
            case 0:
                Success login = (Success) objects[1];
                if (login.getCode().equals("200")) {
                    //登录成功
                    SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
                    edit.putString("username", username);
                    edit.putString("token", token);
                    edit.putBoolean("login", true);
                    // commit writes synchronously, so the login state is stored before
                    // MainActivity starts and this activity finishes.
                    edit.commit();

                    ToastUtil.showToast(this, login.getMessage());
                    //跳转主界面
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(this, login.getMessage());
                }
                break;
            case 2:
                wx_registerBean registerBean = (wx_registerBean) objects[1];
                if (registerBean.getCode().equals("200")) {
                    try {
                        JSONObject mjson = new JSONObject();
                        // Logs in with the phone from the first returned entry, using a freshly
                        // generated token.
                        username = registerBean.getData().get(0).getPhone();
                        // The token is the millisecond clock as digits followed directly by the
                        // 36-character UUID text.
                        token = System.currentTimeMillis() + UUID.randomUUID().toString();
                        mjson.put("username", username);
                        mjson.put("token", token);

                        mActivityPresent.logins(mjson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //跳转注册页面
                    startActivity(new Intent(this, WXRegisterActivity.class).putExtra("openid", Openid));
                }
                break;
            case 3306:
                Success bean = (Success) objects[1];
                if (bean.getCode().equals("200")) {
                    // The countdown starts only when the send returns code 200, but the server
                    // message below is shown either way.
                    starTime();
                }
                ToastUtil.showToast(this, bean.getMessage());
                break;
            case 3307:
                Success checkBean = (Success) objects[1];
                // A correct code leads to the same logins request as the WeChat path, with a new
                // token and the username typed at the login tap.
                if (checkBean.getCode().equals("200")) {
                    if (NetUtil.netState(this)) {
                        JSONObject mjson = new JSONObject();
                        try {
                            token = System.currentTimeMillis() + UUID.randomUUID().toString();
                            mjson.put("username", username);
                            mjson.put("token", token);

                            mActivityPresent.logins(mjson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(this, "网络连接不可用");
                    }
                } else {
                    ToastUtil.showToast(this, checkBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void error(Object... objects) {

    }
}
