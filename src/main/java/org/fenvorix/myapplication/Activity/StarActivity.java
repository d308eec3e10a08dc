/*
 * Runs the launch screen: it fetches the app's document links, asks a first-time user to accept
 * the user agreement and privacy policy, then shows a splash ad and moves on. initViews requests
 * app data for this package and, if the "flag" preference shows earlier consent, goes straight to
 * SDK setup. The reply arrives in success, which fills the Const URLs and shows a three-page guide
 * banner when consent is missing. Accepting in the dialog stores "flag" and runs the same SDK
 * setup. Every splash-ad outcome ends in goToMainActivity, where the "login" preference picks
 * MainActivity or LoginActivity.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.AppManagerBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.SplashClickEyeManager;

public class StarActivity extends BaseActivity {

    /**
     * Milliseconds handed to loadSplashAd as the load timeout; if no ad arrives in time, onTimeout
     * sends the user on.
     */
    private final static int AD_TIME_OUT = 3000;
    private final static String TAG = "SplashActivity";
    private boolean mForceGoMain;
    Banner banner;
    ImageView startImage;
    Button startApp;
    LinearLayout llUserAgree;
    TextView user_agree;
    CheckBox cbProtocol;
    TextView ProtocolText;
    /**
     * Both fields point at the private "login" preferences file, which holds the "flag" consent
     * key and the "login" key read in goToMainActivity.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    private boolean mIsSplashClickEye = false;

    private TTSplashAd mSplashAd;
    private FrameLayout mSplashContainer;
    private FrameLayout mSplashSplashContainer;
    private LinearLayout mSplashHalfSizeLayout;
    private WebView web;
    private TextView yonghuxieyi, yinsizhengce;
    private TTAdNative mTTAdNative;

    /**
     * Kept in a field because the dialog's own button handlers dismiss it through this reference.
     */
    private DialogUtils dialogUtilsTemp;

    @Override
    public int getLayoutId() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        return R.layout.activity_star;
    }

    @Override
    protected void initViews() {
        preferences = getSharedPreferences("login", MODE_PRIVATE);
        editor = preferences.edit();

        String app_package = this.getPackageName();

        mSplashContainer = findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
        mSplashSplashContainer = findViewById(R.id.splash_container_half_size);
        banner = $(R.id.banner);
        startImage = $(R.id.startImage);
        llUserAgree = $(R.id.ll_user_agree);
        user_agree = $(R.id.user_agree);
        ProtocolText = $(R.id.ProtocolText);
        startApp = $(R.id.startApp);
        cbProtocol = $(R.id.cb_Protocol);

        // success handles the AppManagerBean reply to this request under code 10008.
        mActivityPresent.getAppManagerByApp_package(app_package);

        //点击后判断是否同意用户协议
        startApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserAgreeDialog();
            }
        });
        //预先初始化穿山甲sdk
        initTTAdSdk();

    }

    /**
     * Sets up the ad SDK and requests the splash ad, but only once the user has consented. With
     * "flag" false it returns before doing anything, so on a first launch the call from initViews
     * does nothing and the dialog's confirm button repeats it. mTTAdNative is created only past
     * this check, and ttadsdkInitialize depends on it, so the early return must skip that call
     * too.
     */
    private void initTTAdSdk() {
        preferences = getSharedPreferences("login", MODE_PRIVATE);
        editor = preferences.edit();
        boolean agreed = preferences.getBoolean("flag", false);


        if (agreed == false) return;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId("YOUR_PANGLE_APP_ID")
                        .useTextureView(false)//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName("视频处理小工具")
                        .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(false)
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .asyncInit(true)
                        .build(), null);
        ttadsdkInitialize();
    }


    /**
     * Builds and shows the agreement dialog. Its two tabs switch the embedded WebView between
     * Const.App_agreement and Const.App_privacy and swap their backgrounds to mark the active tab.
     * Cancel dismisses the dialog and closes the activity; confirm hides the welcome views and
     * continues to the ad.
     */
    public void showUserAgreeDialog() {

        dialogUtilsTemp = new DialogUtils.Builder(this)
                .view(R.layout.dialog_layout)
                .gravity(Gravity.CENTER)//默认居中,可以不设置
                .cancelTouchout(false) //点击外部取消
                .style(R.style.dialog)//设置样式
                .addViewOnclick(R.id.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogUtilsTemp.dismiss();
                        finish();
                    }
                })
                .addViewOnclick(R.id.down, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // initTTAdSdk reads "flag" back from the preferences, so the flag must be
                        // stored first. Otherwise the call below returns early.
                        editor.putBoolean("flag",true);
                        editor.commit();
                        dialogUtilsTemp.dismiss();

                        banner.setVisibility(View.GONE);
                        startImage.setVisibility(View.GONE);
                        llUserAgree.setVisibility(View.GONE);
                        initTTAdSdk();


                    }
                })
                .build();
        dialogUtilsTemp.show();

        yonghuxieyi = dialogUtilsTemp.findViewById(R.id.yonghuxieyi);
        yinsizhengce = dialogUtilsTemp.findViewById(R.id.yinsizhengce);
        web = dialogUtilsTemp.findViewById(R.id.web);

        // JavaScript and DOM storage are switched on before the first load so the agreement page
        // can run its scripts and use storage.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebChromeClient(new WebChromeClient());
        web.loadUrl(Const.App_agreement);


        yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yonghuxieyi.setBackground(getResources().getDrawable(R.drawable.buttonbgc));
                yinsizhengce.setBackground(getResources().getDrawable(R.drawable.qiehaun));
                web.loadUrl(Const.App_agreement);
            }
        });
        yinsizhengce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yinsizhengce.setBackground(getResources().getDrawable(R.drawable.buttonbgc));
                yonghuxieyi.setBackground(getResources().getDrawable(R.drawable.qiehaun));
                web.loadUrl(Const.App_privacy);

            }
        });
        // Returning true consumes every key, the back key included, so the dialog leaves the
        // screen only through its two buttons.
        dialogUtilsTemp.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * Shows a three-page guide banner with no indicator and no auto-play. The pages are the
     * strings 0, 1 and 2, which GlideImageLoader maps to local images.
     */
    private void Setguide() {

        banner.setVisibility(View.VISIBLE);
        startImage.setVisibility(View.GONE);
        List<String> images = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            images.add(String.valueOf(i));
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置自动轮播，默认为true
        banner.isAutoPlay(false);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Only a return to the first page shows llUserAgree; other pages leave its
                // visibility as it is.
                if (position == 0) {
                    llUserAgree.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //开始轮播

        banner.start();
    }

    /**
     * Handles presenter replies: args[0] is the request code and, for 10008, args[1] is the
     * AppManagerBean. With code "200" the four page URLs are built from Const.pagesUrl plus the
     * paths in the first data entry, so that entry must exist; for example, a privacy path p.html
     * becomes Const.pagesUrl + "p.html". The guide banner appears only while consent is still
     * missing.
     */
    @Override
    public void success(Object... args) {
        switch (((Integer) args[0]).intValue()) {
            case 10008:
                //移动数据到AppManagerBean
                AppManagerBean app = (AppManagerBean) args[1];
                Log.e("异常数据success", new Gson().toJson(app));

                if (app.getCode().equals("200")) {

                    Const.App_agreement = Const.pagesUrl + app.getData().get(0).getApp_agreement();
                    Const.App_privacy = Const.pagesUrl + app.getData().get(0).getApp_privacy();
                    Const.App_helpCenter = Const.pagesUrl + app.getData().get(0).getApp_helpCenter();
                    Const.App_feedback = Const.pagesUrl + app.getData().get(0).getApp_feedback();

                    if (preferences.getBoolean("flag", false) == false) {
                        Setguide();
                    }
                }
                break;
        }


    }

    @Override
    public void error(Object... args) {

    }

    /**
     * Loads no remote image: the string key from Setguide selects one of three mipmap resources,
     * and any other key leaves the ImageView unchanged.
     */
    class GlideImageLoader extends ImageLoader {


        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each guide image to fill the banner.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            switch (path.toString()) {
                case "0":
                    imageView.setImageResource(R.mipmap.bg_star_1);
                    break;

                case "1":
                    imageView.setImageResource(R.mipmap.bg_star_2);
                    break;
                case "2":
                    imageView.setImageResource(R.mipmap.bg_star_3);
                    break;

            }
        }


    }

    /**
     * Requests one splash ad and shows it in whichever container is available. Every outcome ends
     * in goToMainActivity: a load error, the 3000 ms timeout, a skip, or the end of the ad's
     * countdown.
     */
    private void ttadsdkInitialize() {
        // Click-eye support is turned off in SplashClickEyeManager before the request is built.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);

        //step3:创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(350, 500)
                .build();

        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad ends the callback without placing a view or setting listeners.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                mSplashAd = ad;
                View splashView = ad.getSplashView();
                // The half-size container is preferred, and when it exists the full-size container
                // is hidden; otherwise the full-size one is used. If neither can host the view, or
                // the activity is already finishing, the user is sent on at once.
                if (splashView != null && mSplashSplashContainer != null && !StarActivity.this.isFinishing()) {
                    mSplashHalfSizeLayout.setVisibility(View.VISIBLE);
                    mSplashSplashContainer.setVisibility(View.VISIBLE);
                    //把SplashView 添加到容器中
                    if (mSplashContainer != null) {
                        mSplashContainer.setVisibility(View.GONE);
                    }
                    // Calling removeAllViews before addView keeps at most one splash view in the
                    // container.
                    mSplashSplashContainer.removeAllViews();
                    mSplashSplashContainer.addView(splashView);
                } else if (splashView != null && mSplashContainer != null && !StarActivity.this.isFinishing()) {
                    //把SplashView 添加到容器中
                    mSplashContainer.setVisibility(View.VISIBLE);

                    if (mSplashHalfSizeLayout != null) {
                        mSplashHalfSizeLayout.setVisibility(View.GONE);
                    }
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashView);
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // A download listener is added only for ads whose interaction type is a download,
                // and its callbacks take no action on the screen.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow  = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Reads the "login" boolean from the same preferences file: true opens MainActivity, while
     * false or missing opens LoginActivity. Either way this activity finishes, so back does not
     * return to the splash screen.
     */
    private void goToMainActivity() {

        if (Boolean.valueOf(preferences.getBoolean("login", false))) {

            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();

        }

    }
}
