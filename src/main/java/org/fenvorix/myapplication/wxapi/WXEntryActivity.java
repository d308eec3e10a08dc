/*
 * Receives WeChat login responses and turns an authorization code into an openid. onCreate hands
 * the launching intent to the SDK, which calls onResp. A successful response's code is sent to the
 * OAuth access_token endpoint with OkGo, and the JSON reply is checked by validateSuccess. On
 * success the openid is posted as a sticky MessageEvent on EventBus; success and every failure
 * path (cancel, denial, other codes, network error, error reply) end in finish.
 */
package org.fenvorix.myapplication.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Response;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.wx.WXAccessTokenInfo;
import org.fenvorix.myapplication.Bean.wx.WXErrorInfo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public  class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    private IWXAPI api;
    String Openid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Const.appid);
        // Passing this as handler is what routes the result to onReq or onResp; the activity sets
        // no layout of its own.
        api.handleIntent(getIntent(), this);
        // Paired with unregister in onDestroy. EventBus registration requires at least one
        // @Subscribe method on the class, which the empty event method provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {

    }
    @Override
    public void onReq(BaseReq baseReq) {

    }

    // 微信对第三方应用请求的响应回调
    @Override
    public void onResp(BaseResp resp) {

        String authCode;
        Log.e("微信回调:登录数据：：：", ""+new Gson().toJson(resp).toString());
        // Only errCode chooses the path. On ERR_OK the response is cast to SendAuth.Resp, so only
        // login responses are expected at this entry point.
        switch (resp.errCode) {

            case BaseResp.ErrCode.ERR_OK:
                //回调信息 登录成功
                authCode = ((SendAuth.Resp) resp).code;
                Log.e("Code++", authCode);
                getAccessToken(authCode);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //回调信息 取消登录
                Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //回调信息 被拒绝
                Toast.makeText(this, "授权出错", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 获取openid接口所需参数
     */
    private static final String GRANT_TYPE = "authorization_code";
    private static final String URL_GET_ACCESSTOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";

    /**
     * 获取openid接口
     */
    private void getAccessToken(final String code) {
        // The GET query carries the app id, the secret, the one-time code and grant_type
        // authorization_code, joined by plain string concatenation.
        String getOpenIdUrl = URL_GET_ACCESSTOKEN + "?appid="
                + Const.appid
                + "&secret="
                + Const.AppSecret
                + "&code="
                + code
                + "&grant_type=" + GRANT_TYPE;

        // OkGo runs the request asynchronously, so the activity stays open until onSuccess or
        // onError finishes it.
        OkGo.get(getOpenIdUrl)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                         Log.e("success", "access token response received");
                                 processGetAccessTokenResult(s);
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 finish();
                             }

                         }
                );
    }

    /**
     * 处理openid返回值
     */
    private void processGetAccessTokenResult(String result) {
        // validateSuccess treats a reply as success when it contains "errmsg":"ok", or when it has
        // neither errcode nor errmsg, since && binds before ||. For example,
        // {"access_token":"a","openid":"o"} passes and {"errcode":1,"errmsg":"x"} fails.
        Gson gson = new Gson();
        //验证获取AccessToken是否成功
        if (validateSuccess(result)) {
            WXAccessTokenInfo info = gson.fromJson(result, WXAccessTokenInfo.class);
            Openid=info.getOpenid();
            MessageEvent messageEvent=new MessageEvent();
            messageEvent.setOpenid(Openid);
            // postSticky keeps the last event in EventBus, so a subscriber that registers after
            // this activity has finished still receives the openid.
            EventBus.getDefault().postSticky(messageEvent);
            finish();
        } else {
            // On failure the reply is parsed as WXErrorInfo and nothing is posted, so subscribers
            // receive no event.
            WXErrorInfo info = gson.fromJson(result, WXErrorInfo.class);
            finish();
        }
    }

    /**
     * 验证微信接口处理结果，成功或失败
     */
    private boolean validateSuccess(String result) {
        //验证微信接口返回结果
        return result.contains("\"errmsg\":\"ok\"") || !result.contains("errcode") && !result.contains("errmsg");
    }

}
