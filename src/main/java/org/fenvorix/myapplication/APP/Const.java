/*
 * Process-wide static settings and one shared progress dialog. init, called from App.onCreate,
 * derives the storage folders from the external storage root, the page and media URLs from
 * R.string.server_url, and two sizes from the screen; the remaining public fields start at the
 * defaults shown or null. The progress methods each move to the main thread and share three static
 * view references: MyProgressDialog creates them, the setters update them when present, and
 * MyProgressDialogDismiss clears them.
 */
package org.fenvorix.myapplication.APP;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.fenvorix.myapplication.R;

public class Const {

    /*--------------------------存储目录（以"/"结尾），init 里设置-------------------------*/
    public static String ImageCompressionPath;//临时目录
    public static String BgcMusicPath;//背景音乐缓存
    public static String PicturePath;//图片、GIF
    public static String MusicPath;//音频
    public static String save_path;//视频、下载
    public static String agentweb_cache;//浏览器下载

    /*--------------------------服务器地址，取自 R.string.server_url-------------------------*/
    public static String pagesUrl;//页面
    public static String imageurl;//图片
    public static String bgcmusicUrl;//背景音乐
    /**
     * Holds the same string as bgcmusicUrl after init.
     */
    public static String REQUEST_BGMUSIC;

    //微信开放平台，填自己的
    public static String appid = "YOUR_WECHAT_APPID";
    public static String AppSecret = "YOUR_WECHAT_APPSECRET";

    /*--------------------------服务器下发的应用配置-------------------------*/
    public static String App_agreement;//用户协议
    public static String App_privacy;//隐私政策
    public static String App_helpCenter;//帮助中心
    public static String App_feedback;//问题反馈
    public static String App_fx_image = "";//分享图片
    public static String App_fx_text = "";//分享文本
    public static String App_fx_type = "0";//0 分享图片，1 分享文本
    /**
     * An empty array rather than null, so readers can loop over it before anything replaces it.
     */
    public static String[] app_isGone = new String[0];
    public static String appFree = "0";//0 付费模式，1 免费
    public static String App_pay_money_two = "";
    public static String App_pay_time_two = "";

    /*--------------------------会员-------------------------*/
    public static String App_isVip = "0";//1 会员
    public static boolean App_jihuo = false;//会员是否有效
    public static String App_jihuoTimes = "";
    public static int uses_number = 0;//AI 聊天次数

    //屏幕宽的 80%、高的 60%
    public static int BaseWidth;
    public static int BaseHeight;

    /**
     * App.onCreate 调用：按当前外部存储和服务器地址设置目录和链接
     */
    public static void init(Context context) {
        //各目录都在外部存储根下一层：CreatFile 只建一层，临时目录每次被整个清掉
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoTools_";
        // Nothing here creates these folders; WebScreenShotActivity, for one, calls mkdirs on
        // PicturePath before writing into it.
        ImageCompressionPath = root + "Temp/";
        BgcMusicPath = root + "BgcMusic/";
        PicturePath = root + "Picture/";
        MusicPath = root + "Music/";
        save_path = root + "Video/";
        agentweb_cache = root + "Download/";

        String server = context.getString(R.string.server_url);
        // Plain concatenation, so server_url needs a trailing slash or "pages/" is glued onto its
        // last segment.
        pagesUrl = server + "pages/";
        imageurl = server + "images/";
        bgcmusicUrl = server + "music/";
        REQUEST_BGMUSIC = bgcmusicUrl;

        App_agreement = pagesUrl + "agreement.html";
        App_privacy = pagesUrl + "privacy.html";
        App_helpCenter = pagesUrl + "help.html";
        App_feedback = pagesUrl + "feedback.html";

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Divides before multiplying, dropping the remainder: a 1080x2340 screen gives 108*8 = 864
        // wide and 234*6 = 1404 high; 1085 wide would also give 864.
        BaseWidth = (dm.widthPixels / 10) * 8;
        BaseHeight = (dm.heightPixels / 10) * 6;
    }

    /*--------------------------全局进度框，只有一个，可在子线程调用-------------------------*/
    private static Dialog mProgressDialog;
    private static TextView mProgressText;
    private static ProgressBar mProgressBar;

    //在主线程执行
    private static void runOnMain(Runnable runnable) {
        // On the main thread the action runs at once, inside the caller; from any other thread it
        // is posted and runs later, so a background caller cannot assume the dialog has changed
        // when the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * 显示进度框（文字 + 横向进度条），已在显示则不处理
     */
    public static void MyProgressDialog(final Activity activity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A showing dialog keeps its place only while its owner activity is alive; if the
                // owner is finishing or destroyed, a new dialog is built and the static fields are
                // pointed at it.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    Activity owner = mProgressDialog.getOwnerActivity();
                    if (owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
                        return;
                    }
                }
                // With no usable activity nothing is shown, and the previous static fields stay as
                // they were.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                float density = activity.getResources().getDisplayMetrics().density;
                // 20dp in pixels: at density 3 this is 60px of padding and a 30px gap above the
                // bar.
                int padding = (int) (20 * density);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(padding, padding, padding, padding);

                mProgressText = new TextView(activity);
                mProgressText.setText("请稍候~");
                layout.addView(mProgressText);

                mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                mProgressBar.setMax(100);
                // Stays indeterminate until MyProgressSet passes a value of 0 or more.
                mProgressBar.setIndeterminate(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = padding / 2;
                layout.addView(mProgressBar, params);

                mProgressDialog = new Dialog(activity);
                mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgressDialog.setContentView(layout);
                // Neither back nor an outside touch closes it; only MyProgressDialogDismiss does.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setOwnerActivity(activity);
                mProgressDialog.show();
                // Sized after show to 80% of this activity's current screen width, e.g. 864px on a
                // 1080px screen; the height follows the content.
                mProgressDialog.getWindow().setLayout(
                        (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    public static void MyProgressDialogSetText(final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // No-op when no dialog has been created yet or after dismiss cleared the
                // reference.
                if (mProgressText != null) {
                    mProgressText.setText(text);
                }
            }
        });
    }

    /**
     * 进度 0-100，-1 为不确定进度
     */
    public static void MyProgressSet(final int percent) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar == null) {
                    return;
                }
                if (percent < 0) {
                    mProgressBar.setIndeterminate(true);
                } else {
                    mProgressBar.setIndeterminate(false);
                    // ProgressBar keeps progress within its range, so 150 shows as full at the max
                    // of 100.
                    mProgressBar.setProgress(percent);
                }
            }
        });
    }

    //可重复调用
    public static void MyProgressDialogDismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    return;
                }
                try {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    //所属页面已关闭
                    e.printStackTrace();
                }
                // Cleared even when dismiss threw, so the setters become no-ops and the next
                // MyProgressDialog builds a fresh dialog.
                mProgressDialog = null;
                mProgressText = null;
                mProgressBar = null;
            }
        });
    }
}
