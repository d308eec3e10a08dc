/*
 * Runs the points top-up screen: the user picks one of three paid packages and pays with the
 * WeChat open SDK, or earns points by watching reward-video ads. initViews binds views, reads the
 * stored username and asks mActivityPresent for package configuration. The presenter answers
 * through success: code 10008 carries the packages, and code 10007 carries prepay data for an
 * order requested from onViewClicked. Tapping a package copies its usage count and price into
 * times and money, which the pay click sends to CreateOrder. Ad-task progress lives in the "login"
 * SharedPreferences under keys assignment1 to assignment3: onRewardArrived increments the current
 * task's key, showJfrw renders it on every resume, and a successful AddJIFEN claim resets it to 0.
 */
package org.fenvorix.myapplication.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.AppManagerBean;
import org.fenvorix.myapplication.Bean.PayBean;
import org.fenvorix.myapplication.Bean.chatgpt;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.RewardAdvancedInfo;
import org.fenvorix.myapplication.Untils.RewardBundleModel;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.net.RetrofitAdminHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 积分充值
 */
public class BalanceChatgptActivity extends BaseActivity {
    private static final String TAG = "BalanceChatgptActivity";
    /**
     * Static handle to the showing instance, set in initViews and cleared in onDestroy, so it is
     * null whenever no instance is alive.
     */
    public static BalanceChatgptActivity balanceActivity;
    LinearLayout tvBack;
    TextView payStr0;
    TextView payStrInfo0;
    LinearLayout rbll0;
    TextView payStr1;
    TextView payStrInfo1;
    TextView tv_money;
    LinearLayout rbll1;
    TextView payStr2;
    TextView payStrInfo2;
    LinearLayout rbll2;
    TextView phone;
    LinearLayout rlRoot;
    TextView payStr0title;
    TextView payStr1title;
    TextView payStr2title;
    LinearLayout zaiXianZhiFuContent;
    RelativeLayout tabContent;
    TextView title;
    TextView jieshao;
    /**
     * titl01 to titl03 are not bound by the ButterKnife binder; initViews looks them up with $(),
     * and showJfrw writes their progress labels.
     */
    TextView titl01;
    TextView tv1;
    TextView titl02;
    TextView tv2;
    TextView titl03;
    TextView tv3;
    /**
     * Usage count of the chosen package as a string. It stays empty until a package is tapped or
     * configuration arrives, and the pay click refuses to order while it is empty.
     */
    private String times = "";
    /**
     * Price of the chosen package as a decimal string, shown in tv_money and sent to CreateOrder.
     * Its initial value lasts only until a package is tapped or configuration is loaded.
     */
    private String money = "0.01";
    /**
     * Built-in package prices. Success code 10008 replaces them with server values, and the
     * package taps read whichever values are current.
     */
    private String App_pay_money_one = "10";
    private String App_pay_money_two = "20";
    private String App_pay_money_three = "68";
    private String App_pay_title_one = "100积分";
    private String App_pay_title_two = "200积分";
    private String App_pay_title_three = "680积分";
    /**
     * Usage count bought by each package, copied into times when that package is selected.
     */
    private String App_pay_time_one = "100";
    private String App_pay_time_two = "200";
    private String App_pay_time_three = "680";
    String username;
    /**
     * The "login" preference file holds both the username and the per-task ad counters; editor is
     * the single editor used for every counter write.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Index of the ad task (1 to 3) the user last tapped. It picks the key assignmentN that both
     * the ad reward and the claim response update, and it is read when those callbacks fire, not
     * when the request started.
     */
    private int assignment = 1;

    @Override
    protected void initViews() {
        // Binding must come first, because the setText calls below and showJfrw dereference the
        // bound fields.
        ButterKnife.bind(this);
        balanceActivity = this;
        // These three labels are looked up here rather than by the binder, so they are null until
        // these lines run.
        titl01 = $(R.id.titl01);
        titl02 = $(R.id.titl02);
        titl03 = $(R.id.titl03);

        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), true);
        // preferences must be assigned here because showJfrw, called from onResume, reads the
        // counters through it.
        preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // An absent username yields an empty string, so the phone label is blank and order numbers
        // become "wx" plus the timestamp alone.
        username = preferences.getString("username", "");
        phone.setText(username);
        // Asynchronous; the package configuration comes back later through success with code
        // 10008.
        mActivityPresent.getAppManagerByApp_package("chatgpt");
        title.setText("积分充值");
        jieshao.setText("付款后自动增加积分");
        payStrInfo0.setText("使用100次");
        payStrInfo1.setText("使用200次");
        payStrInfo2.setText("使用680次");
    }

    /**
     * Closes the screen; other code can call it through balanceActivity.
     */
    public void showFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static handle stops a destroyed activity from being reached or retained
        // through it.
        balanceActivity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showJfrw();
    }

    /**
     * Renders each ad task's progress from its stored counter against a fixed target of 1, 2 or 5
     * views. A task's button switches to the claim text only when its counter equals the target
     * exactly. For example, with assignment2 stored as 1, titl02 reads (1/2) and tv2 keeps its
     * text; once the counter is 2, tv2 shows the claim text. This method never sets a button back
     * to its other text; the click handler does that.
     */
    private void showJfrw() {
        //获取看广告任务的进度
        for (int i = 1; i < 4; i++) {
            // Missing keys read as 0, so with no stored counters every task shows 0 progress.
            int rval = preferences.getInt("assignment" + i, 0);
            switch (i) {
                case 1:
                    titl01.setText("观看1次广告(" + rval + "/1)");
                    if (rval == 1) {
                        tv1.setText("领取");
                    }
                    break;
                case 2:
                    titl02.setText("观看2次广告(" + rval + "/2)");
                    if (rval == 2) {
                        tv2.setText("领取");
                    }
                    break;
                case 3:
                    titl03.setText("观看5次广告(" + rval + "/5)");
                    if (rval == 5) {
                        tv3.setText("领取");
                    }
                    break;
            }
        }
    }

    /**
     * Single click entry point for every debounced view from the binder; each branch is chosen by
     * view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_root:
                // times is empty until a package is chosen or configuration arrives, so this check
                // stops ordering when no package is selected.
                if (TextUtils.isEmpty(String.valueOf(times))) {
                    ToastUtil.showToast(this, "请选择套餐！");
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast(this, "请选择套餐！");
                    return;
                }
                //唯一订单号
                String out_trade_no = "wx" + username + System.currentTimeMillis();
                //当前系统时间(精确到毫秒)
                String CreateOrder_time = System.currentTimeMillis() + "";
                // The order number is "wx", then the username, then the current millis; for
                // username abc at 123456789 ms it is wxabc123456789. The selected price and usage
                // count are sent with a pending status, and the prepay answer arrives in success
                // with code 10007.
                mActivityPresent.CreateOrder(username, out_trade_no, money, CreateOrder_time, String.valueOf(times), "待支付");
                break;
            // Highlights the tapped package and turns the other two white, then copies that
            // package's current count and price, which may be server values, into times and money.
            // With the built-in values, tapping rbll0 sets times to 100 and tv_money to ¥10.
            case R.id.rbll0:
                rbll0.setBackground(getResources().getDrawable(R.drawable.buttoncolor_yellow_pay));
                rbll1.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                rbll2.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                times = App_pay_time_one;
                money = App_pay_money_one;
                tv_money.setText("¥" + money);
                break;
            case R.id.rbll1:
                rbll0.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                rbll1.setBackground(getResources().getDrawable(R.drawable.buttoncolor_yellow_pay));
                rbll2.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                times = App_pay_time_two;

                money = App_pay_money_two;
                tv_money.setText("¥" + money);
                break;
            case R.id.rbll2:
                rbll0.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                rbll1.setBackground(getResources().getDrawable(R.drawable.buttoncolor_white_pay));
                rbll2.setBackground(getResources().getDrawable(R.drawable.buttoncolor_yellow_pay));
                times = App_pay_time_three;

                money = App_pay_money_three;
                tv_money.setText("¥" + money);
                break;
            case R.id.tv1:
                // assignment is set before either branch because both the claim response and the
                // ad reward read it to choose the counter key.
                assignment = 1;
                // If the button shows the claim text, showJfrw found the target reached: the text
                // is reverted to the to-do text and points are credited. Otherwise an ad is
                // loaded, and its reward raises this task's counter. Tasks 1, 2 and 3 credit 1, 2
                // and 5 points.
                if (tv1.getText().toString().trim().equals("领取")) {
                    tv1.setText("去完成");
                    AddJIFEN("1");
                } else {
                    //加载广告
                    loadAd("YOUR_REWARD_AD_CODE_ID", this);
                }
                break;
            case R.id.tv2:
                assignment = 2;
                if (tv2.getText().toString().trim().equals("领取")) {
                    tv2.setText("去完成");
                    AddJIFEN("2");
                } else {
                    //加载广告
                    loadAd("YOUR_REWARD_AD_CODE_ID", this);
                }
                break;
            case R.id.tv3:
                assignment = 3;
                if (tv3.getText().toString().trim().equals("领取")) {
                    tv3.setText("去完成");
                    AddJIFEN("5");
                } else {
                    //加载广告
                    loadAd("YOUR_REWARD_AD_CODE_ID", this);
                }
                break;
        }
    }

    /**
     * Credits num points to the stored user on an io thread and handles the reply on the main
     * thread, with the progress dialog shown meanwhile. Only code 200 resets the current task's
     * counter to 0 and re-renders the labels. On any other code, or on error, the counter is kept,
     * so the next showJfrw can offer the claim again.
     */
    private void AddJIFEN(String num) {
        Const.MyProgressDialog(this);
        RetrofitAdminHelper.getInstance().chatgptUpdataAdd(username, num).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<chatgpt>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed on both paths so that a failed call does not
                        // leave it on screen.
                        Const.MyProgressDialogDismiss();
                    }
                    @Override
                    public void onNext(chatgpt chatgpt) {
                        Const.MyProgressDialogDismiss();
                        if (chatgpt.getCode().equals("200")) {
                            // Resetting to 0 restarts the task; for example, task 3 goes from
                            // (5/5) back to (0/5).
                            editor.putInt("assignment" + assignment, 0);
                            editor.commit();
                            showJfrw();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatgptbalance;
    }

    @Override
    public void success(Object... args) {
        // args[0] is the presenter's result code and args[1] its bean; each case casts args[1] to
        // the bean type that code carries.
        int what = (int) args[0];
        switch (what) {
            case 10007:
                PayBean payBean = (PayBean) args[1];
                if (payBean.getCode().equals("200")) {
                    // Fills a PayReq from the server's prepay data and hands it to the WeChat app.
                    // The app id is registered before sendReq, and the package value is the fixed
                    // Sign=WXPay string the SDK uses for app payments. sendReq returns whether the
                    // request was handed over, and that result is only printed.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, payBean.getData().getAppid());
                    PayReq request = new PayReq();
                    api.registerApp(payBean.getData().getAppid());
                    request.appId = payBean.getData().getAppid();
                    request.partnerId = payBean.getData().getMch_id();
                    request.prepayId = payBean.getData().getPrepay_id();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = payBean.getData().getNonce_str();
                    request.timeStamp = payBean.getData().getTimestamp();
                    request.sign = payBean.getData().getSign();
                    System.out.println("-----------" + api.sendReq(request));
                } else {
                    // For a non-200 code, the server's message is shown instead.
                    ToastUtil.showToast(this, payBean.getMsg());
                }
                break;
            case 10008:
                AppManagerBean appManagerBean = (AppManagerBean) args[1];
                if (appManagerBean.getCode().equals("200")) {
                    // After logging the configuration as JSON, the updates are applied through
                    // runOnUiThread, which runs the block at once on the main thread or posts it
                    // there from any other thread.
                    Log.e("异常数据", new Gson().toJson(appManagerBean));
                    //在主线程更新套餐信息
                    runOnUiThread(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            // Only the first entry of data is read, so the configuration list must
                            // hold at least one item. Titles and prices update both the fields and
                            // the labels, and the price labels get a ¥ prefix followed by a space.
                            App_pay_title_one = appManagerBean.getData().get(0).getApp_pay_title_one();
                            ((TextView) $(R.id.payStr0title)).setText(App_pay_title_one);
                            App_pay_title_two = appManagerBean.getData().get(0).getApp_pay_title_two();
                            ((TextView) $(R.id.payStr1title)).setText(App_pay_title_two);
                            App_pay_title_three = appManagerBean.getData().get(0).getApp_pay_title_three();
                            ((TextView) $(R.id.payStr2title)).setText(App_pay_title_three);

                            App_pay_money_one = appManagerBean.getData().get(0).getApp_pay_money_one();
                            ((TextView) $(R.id.payStr0)).setText("¥ " + App_pay_money_one);
                            App_pay_money_two = appManagerBean.getData().get(0).getApp_pay_money_two();
                            ((TextView) $(R.id.payStr1)).setText("¥ " + App_pay_money_two);
                            App_pay_money_three = appManagerBean.getData().get(0).getApp_pay_money_three();
                            ((TextView) $(R.id.payStr2)).setText("¥ " + App_pay_money_three);

                            // Usage counts have no label; they only change what a later package
                            // tap puts into times.
                            App_pay_time_one = appManagerBean.getData().get(0).getApp_pay_time_one();
                            App_pay_time_two = appManagerBean.getData().get(0).getApp_pay_time_two();
                            App_pay_time_three = appManagerBean.getData().get(0).getApp_pay_time_three();
                            // The third package becomes the preselected order, so paying without
                            // tapping a package orders it; for a price of 68, tv_money shows ¥68.
                            times = App_pay_time_three;
                            money = App_pay_money_three;
                            tv_money.setText("¥" + money);

                        }
                    });

                }
                break;
        }
    }

    @Override
    public void error(Object... args) {
    }

    /**
     * Records whether a download has started for the ad's app; only the download listener below
     * sets and clears it.
     */
    private boolean mHasShowDownloadActive = false;
    private final boolean isEnableAdvancedReward = false;
    /**
     * Play-again round counters used only to label log lines. The play-again controller stores the
     * offered count in mNextPlayAgainCount, and the play-again onAdShow copies it into
     * mNowPlayAgainCount.
     */
    private int mNowPlayAgainCount = 0;
    private int mNextPlayAgainCount = 0;

    /**
     * Requests one reward video for codeId and shows it as soon as it loads, with the progress
     * dialog covering the wait. The ad native is created from the application context, while
     * mContext is used for the dialog and for showing the ad. The reward callback is the only one
     * that advances the current task's counter; apart from the load error, the other callbacks
     * only log.
     */
    private void loadAd(String codeId, Activity mContext) {
        Const.MyProgressDialog(mContext);
        //获取广告管理对象
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(App.getContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                //期望的模板广告尺寸
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(350, 500)
                .build();
        //请求激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Dismissing the dialog here stops it from staying open when no ad is available.
                Const.MyProgressDialogDismiss();
                ToastUtil.showToast("没有广告位，请稍后再试~");
                Log.e(TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));
            }

            // The cache callbacks only log, because showing already starts in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                // The dialog is closed before showing, so it does not remain over the video.
                Const.MyProgressDialogDismiss();
                ttRewardVideoAd.showRewardVideoAd(mContext);
                RewardAdvancedInfo mRewardAdvancedInfo = new RewardAdvancedInfo();
                // Listener for the main video; of its callbacks, only onRewardArrived changes
                // state.
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);
                    }

                    // b says whether the reward is valid, and i is its type. An invalid reward
                    // logs the server error and changes nothing. A valid type-0 reward adds 1 to
                    // the current assignment's counter; with assignment 3 and a stored 4 it writes
                    // 5, which the next showJfrw shows as (5/5) with the claim text. Other reward
                    // types are only logged.
                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(bundle);
                        Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived "
                                + "\n奖励是否有效：" + b
                                + "\n奖励类型：" + i
                                + "\n奖励名称：" + rewardBundleModel.getRewardName()
                                + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                                + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
                        );
                        if (!b) {
                            Log.d(TAG, "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                            return;
                        }
                        if (i == 0) {
                            Log.d(TAG, "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:"
                                    + rewardBundleModel.getRewardAmount());
                            //记录当前任务已看广告次数
                            int rval = preferences.getInt("assignment" + assignment, 0);
                            rval++;
                            editor.putInt("assignment" + assignment, rval);
                            editor.commit();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // Play-again videos are only logged; none of these callbacks touch the task
                // counters, so extra plays do not advance a task.
                ttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        mNowPlayAgainCount = mNextPlayAgainCount;
                        Log.d(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain error");
                        ToastUtil.showToast(mContext, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 " + logString);
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(bundle);
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived "
                                + "\n奖励是否有效：" + b
                                + "\n奖励类型：" + i
                                + "\n奖励名称：" + rewardBundleModel.getRewardName()
                                + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                                + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
                        );
                        if (i == 0) {
                            Log.d(TAG, "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName()
                                    + "\namount:" + rewardBundleModel.getRewardAmount());
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
                    }
                });
                // Every play-again request is allowed. The offered reward is labelled with a fixed
                // name and the count plus a unit, so count 2 gives the amount 2个. The count is
                // also stored for the play-again log labels.
                ttRewardVideoAd.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {
                    @Override
                    public void getPlayAgainCondition(int count, TTRewardVideoAd.RewardAdPlayAgainController.Callback callback) {
                        Bundle mCondition = new Bundle();
                        //允许再看一个
                        mCondition.putBoolean("play_again_allow", true);
                        //奖励信息
                        mCondition.putString("play_again_reward_name", "金币");
                        mCondition.putString("play_again_reward_amount", count + "个");
                        mNextPlayAgainCount = count;
                        //返回再看条件
                        callback.onConditionReturn(mCondition);
                    }
                });
                //设置下载监听
                ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    // Download callbacks only log progress; onIdle and onDownloadActive
                    // additionally clear and set mHasShowDownloadActive.
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }


        });

    }

}
