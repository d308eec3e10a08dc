/*
 * Shows a purchase screen with three plans and starts a WeChat Pay request for the chosen one.
 * initViews binds the views, publishes the instance in the static balanceActivity, shows the
 * stored username and asks the presenter for plan configuration. success then receives either that
 * configuration under code 10008, which overwrites the default titles, prices and durations and
 * preselects the third plan, or an order result under code 10007, which is turned into a PayReq
 * and sent to WeChat. Plan tiles update times and money, and the confirm button passes them to
 * CreateOrder; WXPayEntryActivity later calls showFinish through the static field.
 */
package org.fenvorix.myapplication.wxapi;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.Bean.AppManagerBean;
import org.fenvorix.myapplication.Bean.PayBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.ToastUtil;

public class BalanceActivity extends BaseActivity {
    LinearLayout tvBack;
    TextView payStr0;
    LinearLayout rbll0;
    TextView payStr1;
    TextView tv_money;
    LinearLayout rbll1;
    TextView payStr2;
    LinearLayout rbll2;
    TextView phone;
    TextView payStrInfo0;
    TextView payStrInfo1;
    TextView payStrInfo2;
    LinearLayout rlRoot;
    TextView payStr0title;
    TextView payStr1title;
    TextView payStr2title;
    LinearLayout zaiXianZhiFuContent;
    RelativeLayout tabContent;
    String username;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Static handle to the live screen, set in initViews and cleared in onDestroy;
     * WXPayEntryActivity checks it for null before calling showFinish.
     */
    public static BalanceActivity balanceActivity;

    /**
     * times and money hold the current selection and are what the confirm button sends. times
     * starts empty, so confirm shows the choose-plan toast until a tile is tapped or the
     * configuration arrives and preselects the third plan.
     */
    private String times = "";
    private String money = "0.01";

    /**
     * Fallback plan values that apply until a 10008 result replaces all nine. For example, tapping
     * rbll0 before that sets money to "10" and times to App_pay_time_one.
     */
    private String App_pay_money_one = "10";
    private String App_pay_money_two = "60";
    private String App_pay_money_three = "100";
    private String App_pay_title_one = "一月";
    private String App_pay_title_two = "一年";
    private String App_pay_title_three = "十年";
    private String App_pay_time_one = "2592000000";
    private String App_pay_time_two = "31536000000";
    private String App_pay_time_three = "315360000000";


    @Override
    protected void initViews() {
        // Must run before any field use: phone, tv_money and the rbll tiles stay null until the
        // binder fills them.
        ButterKnife.bind(this);
        // Published so WXPayEntryActivity can close this screen after a successful payment.
        balanceActivity = this;
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), true);
        /*实例化SharedPreferences并制定sharedPreferences名称*/
         preferences = getSharedPreferences("login", MODE_PRIVATE);
        editor=preferences.edit();
        //在preferences根据key获取存在本地的数据
        username=preferences.getString("username","");
        // The username comes from the "login" preferences and is empty if never saved. It is also
        // embedded in the order id and passed as CreateOrder's first argument.
        phone.setText(username);
        //开始查询支付信息
        mActivityPresent.getAppManagerByApp_package("org.fenvorix.myapplication");
    }

    /**
     * Called from WXPayEntryActivity when payment succeeds, to close the purchase screen.
     */
    public void showFinish(){
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so WXPayEntryActivity does not call showFinish on a destroyed instance.
        balanceActivity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    public void success(Object... objs) {
        // objs[0] carries an integer result code and objs[1] the bean for that code; codes other
        // than 10007 and 10008 fall through and are ignored.
        switch ((int) objs[0]) {
            case 10007: {//下单结果
                PayBean payBean = (PayBean) objs[1];
                // Only the code string "200" counts as success. Any other code shows the server's
                // msg, and no payment is started.
                if(payBean.getCode().equals("200")){//成功
                    //创建微信对象
                    IWXAPI api;//IWXAPI 是第三方app和微信通信的openapi接口
                    api = WXAPIFactory.createWXAPI(this, payBean.getData().getAppid());//初始化一个IWXAPI对象，并调用registerApp()方法将应用的appId注册到微信
                    //创建对象
                    PayReq req = new PayReq();//微信支付实体类
                    //注册API到微信
                    api.registerApp(payBean.getData().getAppid());
                    //设置参数，唤起微信支付
                    req.appId=payBean.getData().getAppid();
                    req.partnerId=payBean.getData().getMch_id();
                    req.prepayId=payBean.getData().getPrepay_id();
                    // packageValue is the fixed literal the SDK uses for app payment; the
                    // remaining fields are copied unchanged from the server's order data.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr=payBean.getData().getNonce_str();
                    req.timeStamp=payBean.getData().getTimestamp();
                    req.sign=payBean.getData().getSign();
                    //调用微信支付
                    boolean res = api.sendReq(req);
                    // sendReq's boolean only reports whether the request was handed to WeChat; the
                    // payment outcome arrives later in WXPayEntryActivity.onResp.
                    System.out.println("-----------" + res);
                }else {
                    ToastUtil.showToast(this, payBean.getMsg());
                }
            }
            break;
            case 10008: {//套餐配置
                AppManagerBean appManagerBean = (AppManagerBean) objs[1];
                // Only the first element of getData() is read for all nine values, so the
                // configuration must contain at least one entry.
                if(appManagerBean.getCode().equals("200")){//成功
                    Log.e("异常数据", new Gson().toJson(appManagerBean));
                    // The view updates are posted with runOnUiThread so they run on the main
                    // thread whichever thread called success.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 更新UI操作，改变TextView的内容
                            //第一个套餐
                            App_pay_title_one=appManagerBean.getData().get(0).getApp_pay_title_one();
                            TextView payStr0title = $(R.id.payStr0title);
                            payStr0title.setText(App_pay_title_one);
                            //第二个套餐
                            App_pay_title_two=appManagerBean.getData().get(0).getApp_pay_title_two();
                            TextView payStr1title = $(R.id.payStr1title);
                            payStr1title.setText(App_pay_title_two);
                            //第三个套餐
                            App_pay_title_three=appManagerBean.getData().get(0).getApp_pay_title_three();
                            TextView payStr2title = $(R.id.payStr2title);
                            payStr2title.setText(App_pay_title_three);

                            //第一个套餐
                            App_pay_money_one=appManagerBean.getData().get(0).getApp_pay_money_one();
                            TextView payStr0 = $(R.id.payStr0);
                            // Tiles show the price with a "¥ " prefix that includes a space, while
                            // tv_money uses "¥" without one. money itself stays the bare string,
                            // e.g. "100", which is what CreateOrder receives.
                            payStr0.setText("¥ " + App_pay_money_one);
                            //第二个套餐
                            App_pay_money_two=appManagerBean.getData().get(0).getApp_pay_money_two();
                            TextView payStr1 = $(R.id.payStr1);
                            payStr1.setText("¥ " + App_pay_money_two);
                            //第三个套餐
                            App_pay_money_three=appManagerBean.getData().get(0).getApp_pay_money_three();
                            TextView payStr2 = $(R.id.payStr2);
                            payStr2.setText("¥ " + App_pay_money_three);

                            //第一个套餐时间
                            App_pay_time_one=appManagerBean.getData().get(0).getApp_pay_time_one();
                            //第二个套餐时间
                            App_pay_time_two=appManagerBean.getData().get(0).getApp_pay_time_two();
                            //第三个套餐时间
                            App_pay_time_three=appManagerBean.getData().get(0).getApp_pay_time_three();

                            //初始化选择
                            times = App_pay_time_three;//初始化第三个套餐
                            // Preselects the third plan so confirm works without a tap; only the
                            // amount text changes here, not the tile backgrounds.
                            money = App_pay_money_three;//初始化第三个套餐
                            tv_money.setText("¥" + money);
                        }
                    });
                }
            }
            break;
        }
    }

    @Override
    public void error(Object... objs) {

    }


    /**
     * Single click handler for the five views the binder wires; it dispatches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_root://确定支付
                // times is already a String, so this is an empty-string check. money starts as
                // "0.01", so in the default state only the times check blocks; money blocks only
                // if the configuration supplied an empty price.
                if (TextUtils.isEmpty(String.valueOf(times))) {
                    ToastUtil.showToast(this, "请选择套餐！");
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast(this, "请选择套餐！");
                    return;
                }

                //生成订单号
                String order_id = "wx" + username + System.currentTimeMillis();

                //开始获取时间戳
                String now_time = System.currentTimeMillis() + "";

                // The order id is "wx" plus the username plus the current milliseconds, e.g.
                // username "u1" gives "wxu1" followed by the digits. CreateOrder receives that id,
                // the amount, a separately taken millisecond timestamp, the plan's times value and
                // the status string "待支付".
                mActivityPresent.CreateOrder(username, order_id, money, now_time, times + "", "待支付");
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.rbll0://一月
                // Exactly one tile gets the yellow background and the other two white, giving
                // radio-button behaviour. Each tile then copies its plan's times and money into
                // the selection and refreshes tv_money, e.g. rbll1 with defaults shows "¥60".
                rbll0.setBackground(getResources().getDrawable(R.drawable.buttoncolor_yellow_pay));
                rbll1.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                rbll2.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                times = App_pay_time_one;
                money = App_pay_money_one;
                tv_money.setText("¥" + money);
                break;
            case R.id.rbll1://一年
                rbll0.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                rbll1.setBackground(getResources().getDrawable(R.drawable.buttoncolor_yellow_pay));
                rbll2.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                times = App_pay_time_two;
                money = App_pay_money_two;
                tv_money.setText("¥" + money);
                break;
            case R.id.rbll2://十年
                rbll0.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                rbll1.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                rbll2.setBackground(getResources().getDrawable(R.drawable.buttoncolor_yellow_pay));
                times = App_pay_time_three;
                money = App_pay_money_three;
                tv_money.setText("¥" + money);
                break;
        }
    }
}
