/*
 * Wraps the Retrofit-generated ERPAdminService behind a lazily created shared instance. The
 * constructor builds the service proxy from App.getRetrofit(), so App's Retrofit must be ready
 * before the first getInstance call. After that, each public method forwards its arguments
 * unchanged and returns the service's Observable. No request goes out until a caller subscribes,
 * which MainActivityPresent does with its io and main-thread schedulers.
 */
package org.fenvorix.myapplication.net;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.Bean.AppManagerBean;
import org.fenvorix.myapplication.Bean.PayBean;
import org.fenvorix.myapplication.Bean.Success;
import org.fenvorix.myapplication.Bean.VipMessage;
import org.fenvorix.myapplication.Bean.WebUrlBean;
import org.fenvorix.myapplication.Bean.chatgpt;
import org.fenvorix.myapplication.Bean.versionBean;
import org.fenvorix.myapplication.Bean.wx_registerBean;

import rx.Observable;

public class RetrofitAdminHelper {

    /**
     * Created on the first getInstance call and never reset in this class.
     */
    private static RetrofitAdminHelper sMRetrofitAdminHelper;//单例

    /**
     * The proxy returned by Retrofit.create, assigned in the constructor; every forwarding method
     * below calls through it.
     */
    private ERPAdminService mApiService;


    /**
     * 返回单例
     */
    public static RetrofitAdminHelper getInstance() {
        // Fast path: once the instance exists, callers return it without taking the lock.
        if (sMRetrofitAdminHelper == null) {
            synchronized (RetrofitAdminHelper.class) {
                // Checked again under the lock, so two threads that both saw null on first use end
                // up sharing one instance.
                if (sMRetrofitAdminHelper == null) {
                    sMRetrofitAdminHelper = new RetrofitAdminHelper();
                }
            }
        }
        return sMRetrofitAdminHelper;
    }


    /**
     * The constructor is public, so code can also build separate helpers, each with its own
     * service proxy; all getInstance callers share one.
     */
    public RetrofitAdminHelper() {
        // The proxy turns each interface call into the HTTP request its annotations describe,
        // using the converters and call adapter configured on App's Retrofit.
        mApiService = App.getRetrofit().create(ERPAdminService.class);
    }



    private String mS;


    private String mCc;

    public Observable<chatgpt> chatgptUpdataAdd(String username, String jifen) {
        if (mApiService == null) new RetrofitAdminHelper();
        // Returns a cold Observable, so calling this method alone sends nothing.
        return mApiService.chatgptUpdataAdd(username,jifen);
    }

    public Observable<chatgpt> chatgptUpdata(String username, String packages) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.chatgptUpdata(username,packages);
    }

    public Observable<chatgpt> chatgptVipMessage(String username, String packages) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.chatgptVipMessage(username,packages);
    }

    public Observable<Success> Base64Toimg2(String base64str, String imgName) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.Base64Toimg2(base64str,imgName);

    }

    public Observable<Success> feedbacksumbit(String t_remark, String t_pics, String t_phone, String t_emails, String t_times, String token) {
        if (mApiService == null) new RetrofitAdminHelper();
        // The six feedback values are forwarded in the interface's order. Swapping any two still
        // compiles, because all of them are strings.
        return mApiService.feedbacksumbit(t_remark,t_pics,t_phone,t_emails,t_times,token);
    }

    public Observable<Success> UpdataUserMessage(String username, String startime, String times) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.UpdataUserMessage(username,startime,times);
    }

    public Observable<Success> logins(String data) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.logins(data);
    }

    public Observable<Success> SendSMS(String phone) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.SendSMS(phone);
    }

    public Observable<Success> CheckSMS(String phone, String code) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.CheckSMS(phone, code);
    }


    public Observable<Object> Query_background_music() {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.Query_background_music();
    }

    public Observable<versionBean> UpdateApp(String data) {
        if (mApiService == null) new RetrofitAdminHelper();
        // Returns the version check Observable unchanged; the query parameter is named data.
        return mApiService.UpdateApp(data);
    }

    public Observable<Success> checkmoreLogin(String data) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.checkmoreLogin(data);
    }

    public Observable<WebUrlBean> Query_web_url() {
        if (mApiService == null) new RetrofitAdminHelper();
        // Takes no arguments, so the POST goes out with no form body.
        return mApiService.Query_web_url();
    }

    public Observable<VipMessage> getVipMessage(String data) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.getVipMessage(data);
    }

    public Observable<Success> Activate_now(String data) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.Activate_now(data);
    }

    public Observable<Integer> insertCode(String data) {
        if (mApiService == null) new RetrofitAdminHelper();
        // Yields an Integer, unlike the other calls, which yield bean types.
        return mApiService.insertCode(data);
    }

    public Observable<PayBean> CreateOrder(String username, String payId, String money, String startimes, String times, String paystate) {
        if (mApiService == null) new RetrofitAdminHelper();
        // Argument order must match the interface: username, payId, money, startimes, times,
        // paystate. A mix-up compiles silently because every value is a String.
        return mApiService.CreateOrder(username,payId, money,startimes,times,paystate);
    }

    public Observable<AppManagerBean> getAppManagerByApp_package(String app_package) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.getAppManagerByApp_package(app_package);
    }

    public Observable<Success> wx_registering(String data) {
        if (mApiService == null) new RetrofitAdminHelper();
        return mApiService.wx_registering(data);
    }

    public Observable<wx_registerBean> select_phone_byOpenid(String data) {
        if (mApiService == null) new RetrofitAdminHelper();
        // The parameter named data here is sent as the openid form field.
        return mApiService.select_phone_byOpenid(data);
    }
}
