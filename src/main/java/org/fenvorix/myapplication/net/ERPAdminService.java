/*
 * Declares the admin server's HTTP endpoints as Retrofit methods that return RxJava 1 Observables.
 * They cover update checks, login and multi-login checks, SMS send and verify, membership and
 * activation lookups, orders, feedback, image upload, the WeChat openid login and the chatgpt
 * quota calls. RetrofitAdminHelper gets the implementation from App.getRetrofit().create and
 * forwards to it, and MainActivityPresent subscribes to what it returns. GET methods put their
 * arguments in the URL as query parameters, while the @FormUrlEncoded POST methods send them as
 * form fields in the body, and Retrofit leaves out any query or field whose value is null. Paths
 * with a leading slash resolve against the host root, and paths without one resolve relative to
 * the base URL's path, so the two groups reach the same place only when the base URL has no path.
 */
package org.fenvorix.myapplication.net;

import org.fenvorix.myapplication.Bean.AppManagerBean;
import org.fenvorix.myapplication.Bean.PayBean;
import org.fenvorix.myapplication.Bean.Success;
import org.fenvorix.myapplication.Bean.VipMessage;
import org.fenvorix.myapplication.Bean.WebUrlBean;
import org.fenvorix.myapplication.Bean.chatgpt;
import org.fenvorix.myapplication.Bean.versionBean;
import org.fenvorix.myapplication.Bean.wx_registerBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Url 接口
 */

public interface ERPAdminService {


   //查询新版本
   @GET("UpdateApp")
   Observable<versionBean> UpdateApp(@Query("data") String data);


    /**
     * 登录
     */
    @GET("logins")
    Observable<Success> logins(@Query("data")String data);


    /**
     * 验证码
     */
    @GET("insertCode")
    Observable<Integer> insertCode(@Query("data")String data);

    /**
     *  查询背景音乐
     */
    @GET("Query_background_music")
    Observable<Object> Query_background_music();

    /**
     * 查询活动设置的网站信息
     */
    @POST("/Query_web_url")
    Observable<WebUrlBean> Query_web_url();



    /**
     * 云端修改用户信息
     */
    @GET("UpdataUserMessage")
    Observable<Success> UpdataUserMessage(@Query("username") String username,@Query("startime") String startime,@Query("times") String times);



    /**
     * 发送短信
     */
    @GET("SendSMS")
    Observable<Success> SendSMS(@Query("phone") String phone);
    /**
     * 提交base64图片
     */
    @FormUrlEncoded
    @POST("/Base64Toimg2")
    Observable<Success> Base64Toimg2(@Field("base64str") String base64str, @Field("imgName") String imgName);


    /**
     * 短信回传校验
     */
    @GET("CheckSMS")
    Observable<Success> CheckSMS(@Query("phone") String phone,@Query("code") String code);


    /**
     * 校验多开
     */
    @GET("checkmoreLogins")
    Observable<Success> checkmoreLogin(@Query("data") String data);


    /**
     * 获取期限信息
     */
    @GET("getVipMessage")
    Observable<VipMessage> getVipMessage(@Query("data") String data);


    /**
     * 线上激活码是否存在
     */
    @GET("Activate_now")
    Observable<Success> Activate_now(@Query("data") String data);

    /**
     *创建账户订单
     */
    @FormUrlEncoded
    @POST("/CreateOrder")
    Observable<PayBean> CreateOrder(@Field("username") String username,@Field("payId") String payId,@Field("money") String money,
                                    @Field("startimes") String startimes,@Field("times") String times,@Field("paystate") String paystate);



    @FormUrlEncoded
    @POST("/getAppManagerByApp_package")
    Observable<AppManagerBean> getAppManagerByApp_package(@Field("app_package") String app_package );
    /*--------------------------反馈------------- -------------*/
    /**
     * 反馈提交
     */
    @FormUrlEncoded
    @POST("/feedbacksumbit")
    Observable<Success> feedbacksumbit(@Field("t_remark") String t_remark, @Field("t_pics") String t_pics,
                                       @Field("t_phone") String t_phone, @Field("t_emails") String t_emails,
                                       @Field("t_times") String t_times, @Field("token") String token);

    /*--------------------------微信登录------------- -------------*/
    /**
     * 使用openid查询手机号
     */
    @FormUrlEncoded
    @POST("/select_phone_byOpenid")
    Observable<wx_registerBean> select_phone_byOpenid(@Field("openid") String openid);

    /**
     * 使用用户信息和手机号快捷登录
     */
    @FormUrlEncoded
    @POST("/wx_registering")
    Observable<Success> wx_registering(@Field("data") String data);

    /**
     * chatgpt扣费
     */
    @FormUrlEncoded
    @POST("/chatgptUpdata")
    Observable<chatgpt> chatgptUpdata(@Field("username") String username, @Field("packages") String packages);

    /**
     * Sends username and jifen as form fields and parses the reply into the same chatgpt type as
     * the charge and package-count calls. Callers can tell these three apart only by which method
     * they invoked, not by the result type.
     */
    @FormUrlEncoded
    @POST("/chatgptUpdataAdd")
    Observable<chatgpt> chatgptUpdataAdd(@Field("username") String username, @Field("jifen") String jifen);
    /**
     * chatgpt 套餐次数查询
     */
    @FormUrlEncoded
    @POST("/chatgptVipMessage")
    Observable<chatgpt> chatgptVipMessage(@Field("username") String username, @Field("packages") String packages);

}
