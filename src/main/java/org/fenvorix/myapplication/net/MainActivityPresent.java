/*
 * Runs each admin-server call from RetrofitAdminHelper and hands the result to a single BaseView.
 * Every method takes the same path: get the shared helper, build the Observable, run the request
 * on the RxJava io scheduler, switch to the Android main thread, then report onNext as
 * mBaseView.success(code, result) and onError as mBaseView.error(code, throwable), ignoring
 * completion. The integer code is the only tag the view receives, and 0, 1 and 2 are each used by
 * more than one method. A view that starts several of those must also look at the result's type or
 * remember what it asked for.
 */
package org.fenvorix.myapplication.net;

import org.fenvorix.myapplication.APP.BaseView;
import org.fenvorix.myapplication.Bean.AppManagerBean;
import org.fenvorix.myapplication.Bean.PayBean;
import org.fenvorix.myapplication.Bean.Success;
import org.fenvorix.myapplication.Bean.VipMessage;
import org.fenvorix.myapplication.Bean.WebUrlBean;
import org.fenvorix.myapplication.Bean.chatgpt;
import org.fenvorix.myapplication.Bean.versionBean;
import org.fenvorix.myapplication.Bean.wx_registerBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state besides the view, so one instance can start any number of overlapping calls. Each
 * reply arrives independently through the view, in the order the server answers.
 */
public class MainActivityPresent {

    /**
     * Receives every success and error callback; it is set once in the constructor and read on the
     * main thread when results arrive.
     */
    BaseView mBaseView;


    /**
     * Takes the view that will get all results. Nothing is checked here, so a null view makes the
     * first callback throw.
     */
    public MainActivityPresent(BaseView baseView) {
        mBaseView = baseView;
    }

    /**
     * Asks for the chatgpt package count of a user. The result goes out under code 0, which the
     * charge, add, image upload, feedback and login calls also use.
     */
    public void chatgptVipMessage(String username, String packages) {
        // The request is not sent until subscribe runs. subscribeOn moves that HTTP work onto the
        // io pool, and observeOn brings the callbacks back to the main thread; without observeOn
        // they would run on the io thread, where the view must not touch widgets.
        RetrofitAdminHelper.getInstance()
                .chatgptVipMessage(username, packages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<chatgpt>() {
                    // Left empty because the view learns the outcome only from success or error,
                    // never from completion.
                    @Override
                    public void onCompleted() {
                    }
                    // Network failures, failed body conversion and, with Retrofit's RxJava adapter
                    // for a body type, non-2xx HTTP status all arrive here instead of onNext.
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(0 , e);
                    }

                    @Override
                    public void onNext(chatgpt chatgpt) {
                        // The whole chatgpt object is passed on unchanged; the presenter does not
                        // inspect it.
                        mBaseView.success(0 , chatgpt);
                    }
                });
    }
    /**
     * Adds jifen for a user and reports the chatgpt reply under code 0, so by code alone it looks
     * the same to the view as chatgptVipMessage and chatgptUpdata.
     */
    public void chatgptUpdataAdd(String username, String jifen) {
        RetrofitAdminHelper.getInstance()
                .chatgptUpdataAdd(username, jifen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<chatgpt>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(0 , e);
                    }

                    @Override
                    public void onNext(chatgpt chatgpt) {
                        mBaseView.success(0 , chatgpt);

                    }
                });
    }

    /**
     * Charges a chatgpt use against the given package. As with the other two chatgpt calls, the
     * reply reaches the view as success(0, chatgpt).
     */
    public void chatgptUpdata(String username, String packages) {
        RetrofitAdminHelper.getInstance()
                .chatgptUpdata(username, packages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<chatgpt>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(0 , e);
                    }

                    @Override
                    public void onNext(chatgpt chatgpt) {
                        mBaseView.success(0 , chatgpt);
                    }
                });
    }

    /**
     * Uploads a Base64 image string and its name as form fields, so the whole string travels in
     * the POST body rather than the URL. The result is reported under code 0.
     */
    public void Base64Toimg2(String base64str, String imgName) {
        RetrofitAdminHelper.getInstance()
                .Base64Toimg2(base64str, imgName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(0 , e);
                    }
                    @Override
                    public void onNext(Success success) {
                        mBaseView.success(0,success);

                    }
                });
    }

    /**
     * Submits feedback with six values passed through unchanged. Any argument left null is dropped
     * from the form rather than sent empty.
     */
    public void feedbacksumbit(String t_remark, String t_pics, String t_phone, String t_emails, String t_times, String token) {
        RetrofitAdminHelper.getInstance()
                .feedbacksumbit(t_remark,t_pics,t_phone,t_emails,t_times,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(0 , e);
                    }
                    @Override
                    public void onNext(Success success) {
                        // Shares code 0 with the chatgpt, upload and login calls, so the view must
                        // track which of these it started.
                        mBaseView.success(0,success);

                    }
                });
    }


    /**
     * Sends the login payload as the data query parameter of a GET, so the payload becomes part of
     * the request URL. The result is reported under code 0.
     */
    public void logins(String data) {
        RetrofitAdminHelper.getInstance()
                .logins(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(0 , e);
                    }
                    @Override
                    public void onNext(Success success) {
                        mBaseView.success(0,success);

                    }
                });
    }

    /**
     * 短信发送
     */
    public void SendSMS(String phone) {
        // Requests an SMS for the given phone number. Success and error both use 3306, a code
        // distinct from the 3307 that CheckSMS reports under.
        RetrofitAdminHelper.getInstance()
                .SendSMS(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(3306 , e);
                    }
                    @Override
                    public void onNext(Success success) {
                        mBaseView.success(3306 , success);

                    }
                });
    }

    /**
     * Sends the phone and code pair as query parameters. The result is reported under 3307, which
     * no other method in this class uses.
     */
    public void CheckSMS(String phone,String code) {
        RetrofitAdminHelper.getInstance()
                .CheckSMS(phone,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(3307 , e);

                    }

                    @Override
                    public void onNext(Success success) {
                        mBaseView.success(3307 , success);

                    }
                });
    }

    /**
     * Sends username, startime and times as query parameters, with no checks on their format, and
     * reports under code 303.
     */
    public void UpdataUserMessage(String username,String startime,String times) {
        RetrofitAdminHelper.getInstance()
                .UpdataUserMessage(username,startime,times)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(303 , e);

                    }

                    @Override
                    public void onNext(Success success) {
                        mBaseView.success(303 , success);

                    }
                });
    }
    /**
     * 查询背景音乐
     */
    public void Query_background_music() {
        // The reply is typed Object, so the view gets whatever the converter builds from the raw
        // body and has to cast it itself. This call also shares code 1 with wx_registering.
        RetrofitAdminHelper.getInstance()
                .Query_background_music()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(1 , e);

                    }

                    @Override
                    public void onNext(Object bean) {
                        mBaseView.success(1, bean);
                    }
                });
    }

    /**
     * Forwards the data string as the data query parameter and reports the Success reply under
     * code 99.
     */
    public void checkmoreLogin(String data) {
        RetrofitAdminHelper.getInstance()
                .checkmoreLogin(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(99 , e);

                    }

                    @Override
                    public void onNext(Success bean) {
                        mBaseView.success(99, bean);
                    }
                });
    }
    /**
     * 查询活动设置的网站信息
     */
    public void Query_web_url() {
        // Posts with no parameters at all and reports the WebUrlBean under 8088001.
        RetrofitAdminHelper.getInstance()
                .Query_web_url()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebUrlBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(8088001 , e);

                    }

                    @Override
                    public void onNext(WebUrlBean bean) {
                        mBaseView.success(8088001 , bean);

                    }
                });
    }

    /**
     * 查询新版
     */
    public void UpdateApp(String data) {
        // Shares code 2 with select_phone_byOpenid, so the view separates a versionBean from a
        // wx_registerBean by type.
        RetrofitAdminHelper.getInstance()
                .UpdateApp(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<versionBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(2 , e);

                    }

                    @Override
                    public void onNext(versionBean bean) {
                        mBaseView.success(2 , bean);

                    }
                });
    }
/*--------------------------会员------------- -------------*/

    public void getVipMessage(String data) {
        // Reports the VipMessage for the given data string under code 11, and failures under the
        // same code.
        RetrofitAdminHelper.getInstance()
                .getVipMessage(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VipMessage>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(11 , e);
                    }

                    @Override
                    public void onNext(VipMessage bean) {
                        mBaseView.success(11 , bean);
                    }
                });
    }


    public void Activate_now(String data) {
        // Forwards the data string and reports the Success reply or the error under code 365.
        RetrofitAdminHelper.getInstance()
                .Activate_now(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(365 , e);
                    }

                    @Override
                    public void onNext(Success bean) {
                        mBaseView.success(365 , bean);

                    }
                });
    }

    public void insertCode(String data) {
        // The body is converted to an Integer rather than a bean, so the view receives a boxed
        // Integer under code -99. The negative value is only a tag, like every other code here.
        RetrofitAdminHelper.getInstance()
                .insertCode(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(-99 , e);
                    }

                    @Override
                    public void onNext(Integer bean) {
                        // May deliver a null Integer if the converter yields null, so the view
                        // should not unbox it without checking.
                        mBaseView.success(-99 , bean);

                    }
                });
    }
    public void CreateOrder(String username, String payId,String money, String startimes, String times, String paystate) {
        // All six order values, money included, travel as strings exactly as given, because the
        // presenter does no formatting. The PayBean reply and any error are reported under 10007.
        RetrofitAdminHelper.getInstance()
                .CreateOrder(username,payId,money,startimes,times,paystate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(10007 , e);
                    }

                    @Override
                    public void onNext(PayBean bean) {
                        mBaseView.success(10007 , bean);

                    }
                });
    }

    public void getAppManagerByApp_package(String app_package) {
        // Looks up app management data by package name and reports it under 10008.
        RetrofitAdminHelper.getInstance()
                .getAppManagerByApp_package(app_package)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppManagerBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(10008 , e);
                    }

                    @Override
                    public void onNext(AppManagerBean bean) {
                        mBaseView.success(10008 , bean);

                    }
                });
    }

    /*--------------------------微信登录------------- -------------*/
    /**
     * 注册微信的用户信息
     */
    public void wx_registering(String data) {
        // Posts the data string as one form field and reports the result under code 1, the same
        // code Query_background_music uses.
        RetrofitAdminHelper.getInstance()
                .wx_registering(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(1 , e);
                    }

                    @Override
                    public void onNext(Success bean) {
                        mBaseView.success(1, bean);

                    }
                });
    }

    /**
     * 用openid获取手机号
     */
    public void select_phone_byOpenid(String openid) {
        // Posts the openid and reports the wx_registerBean under code 2, the same code UpdateApp
        // uses for a versionBean.
        RetrofitAdminHelper.getInstance()
                .select_phone_byOpenid(openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<wx_registerBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        mBaseView.error(2 , e);

                    }

                    @Override
                    public void onNext(wx_registerBean bean) {
                        mBaseView.success(2 , bean);

                    }
                });
    }
}
