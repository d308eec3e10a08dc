/*
 * Runs the app's five-tab home screen and a draggable robot shortcut, and handles the start-up
 * work around them. initViews builds the navigation bar and places the robot, then either shows
 * the storage-permission dialog or creates the working folders. Each onResume restarts the tip
 * timer, recreates the folders, posts a sticky refresh event, sends three presenter requests and
 * checks the clipboard for a share link to load in FragmentMain's web view. Presenter replies come
 * back through success, tagged by an int code, and write login, VIP and app-config values into
 * Const. onActivityResult, onRequestPermissionsResult and onKeyDown handle permission returns,
 * crop results and back-press exit.
 */
package org.fenvorix.myapplication.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.next.easynavigation.view.EasyNavigationBar;
import com.yalantis.ucrop.UCrop;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.AppManagerBean;
import org.fenvorix.myapplication.Bean.SendMessage;
import org.fenvorix.myapplication.Bean.Success;
import org.fenvorix.myapplication.Bean.VipMessage;
import org.fenvorix.myapplication.Bean.WebUrlBean;
import org.fenvorix.myapplication.Bean.versionBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.NetUtil;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.dialog.qxDialog;
import org.fenvorix.myapplication.fragm.FragmMe;
import org.fenvorix.myapplication.fragm.FragmentMain;
import org.fenvorix.myapplication.fragm.FragmentOtherTools;
import org.fenvorix.myapplication.fragm.FragmentPicTools;
import org.fenvorix.myapplication.fragm.FragmentWorks;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Time in milliseconds of the last back press that showed the "press again" toast; starting at
     * 0 makes the first press always look more than 2000 ms old.
     */
    private long exitTime = 0;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;


    /**
     * Tab resources are parallel arrays: index i of selectIcon, normalIcon and tabText all
     * describe the fragment added i-th to fragmlist in initViews, so all four must keep the same
     * order and length.
     */
    int[] selectIcon = {R.mipmap.item1_after, R.mipmap.item5_after, R.mipmap.item2_after,
            R.mipmap.item3_after
            , R.mipmap.item4_after};
    int[] normalIcon = {R.mipmap.item1_before, R.mipmap.item5_before, R.mipmap.item2_before,
            R.mipmap.item3_before, R.mipmap.item4_before};
    String[] tabText = {"首页", "浏览下载", "我的文件", "图片工具", "视频工具"};
    List<Fragment> fragmlist = new ArrayList<>();
    /**
     * True once the current touch gesture has moved with both offsets nonzero; ACTION_UP uses it
     * to tell a drag from a tap.
     */
    private Boolean isRemoved = false;
    LinearLayout robot;
    private TextView du_content;
    private TextView down;
    private TextView cancel;
    /**
     * The info dialog currently on screen, if any; showInfoDialog checks it so only one dialog is
     * shown at a time.
     */
    private DialogUtils dialogUtils;
    /**
     * Robot bounds read at each move event; new margins are computed from them.
     */
    private int left, right, top, bottom;
    /**
     * Tips shown in turn by the timer started in openTimer, each for secondsPerTip ticks.
     */
    String[] robotTips = {"你好，我是智能机器人，有什么不懂的可以问我~", "来陪我聊聊天~", "我可以写作文、论文、短文、诗句、代码、快来找我~", "生活琐事、工作困扰都可以来找我~"};
    TextView text;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int rawX, rawY;

        // Only the robot view is handled, but true is returned for every view, so all touch events
        // reaching this listener are consumed.
        if (view.getId() == R.id.robot) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts as a tap; lastX/lastY hold raw screen coordinates so
                    // the offsets in ACTION_MOVE are independent of the view's own position.
                    isRemoved = false;
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) motionEvent.getRawX();
                    rawY = (int) motionEvent.getRawY();
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;

                    // A move counts as a drag only when both offsets are nonzero, so a purely
                    // horizontal or purely vertical step (e.g. dx=5, dy=0) leaves isRemoved false
                    // and a release would still open the chat.
                    if (dx != 0 && dy != 0) {
                        isRemoved = true;
                    }

                    left = robot.getLeft();
                    right = robot.getRight();
                    top = robot.getTop();
                    bottom = robot.getBottom();
                    newLeft = left + dx;
                    newTop = top + dy;
                    newRight = right + dx;
                    newBottom = bottom + dy;
                    // The robot is moved by setting its left/top margins to the shifted bounds;
                    // right and bottom margins stay 0, so newRight and newBottom do not affect
                    // layout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) robot.getLayoutParams();
                    params.setMargins(newLeft, newTop, 0, 0);
                    robot.setLayoutParams(params);
                    // The reference point is advanced after every move, so each event applies only
                    // the change since the previous one.
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                    Log.e("lasty1", lastY + "");
                    Log.e("lastx1", lastX + "");
                    break;
                case MotionEvent.ACTION_UP:
                    lastY = robot.getTop();
                    lastX = robot.getLeft();
                    Log.e("lasty0", lastY + "");
                    Log.e("lastx0", lastX + "");
                    // A release without a qualifying drag is treated as a tap and opens
                    // ChatActivity.
                    if (!isRemoved) {
                        startActivity(new Intent(MainActivity.this, ChatActivity.class));
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    protected void initViews() {
        text = $(R.id.textssss);
        robot = $(R.id.robot);
        robot.setOnTouchListener(this);
        ImageView robotImage = $(R.id.images);
        robotImage.setImageResource(R.mipmap.robot);
        // AnimatedImageDrawable exists only from API 28, so on older devices the robot image stays
        // static.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Drawable drawable = robotImage.getDrawable();
            if (drawable instanceof AnimatedImageDrawable) {
                AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) drawable;
                animatedImageDrawable.start();
            }
        }

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Integer division happens first, so a 1080-pixel width gives 108 * 8 = 864 and a
        // 2340-pixel height gives 234 * 6 = 1404, about 80% and 60% of the screen.
        Const.BaseWidth = ((wm.getDefaultDisplay().getWidth()) / 10) * 8;
        Const.BaseHeight = ((wm.getDefaultDisplay().getHeight()) / 10) * 6;
        preferences = getSharedPreferences("login", MODE_PRIVATE);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) robot.getLayoutParams();
        // The robot starts 510 pixels left of the right edge and 470 above the bottom; on a 1080 x
        // 2340 screen that is margins (570, 1870).
        params1.setMargins(wm.getDefaultDisplay().getWidth() - 510, wm.getDefaultDisplay().getHeight() - 470, 0, 0);
        robot.setLayoutParams(params1);
        editor = preferences.edit();
        EasyNavigationBar navigationBar = findViewById(R.id.navigationBar);
        // The order of these adds must match the tab arrays, because the navigation bar pairs them
        // by index.
        fragmlist.add(new FragmentMain());
        fragmlist.add(new FragmentOtherTools());
        fragmlist.add(new FragmentWorks());
        fragmlist.add(new FragmentPicTools());
        fragmlist.add(new FragmMe());
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragmlist)
                .fragmentManager(getSupportFragmentManager())
                .build();

        FileDownloader.init(this);

        // On API 30+ both all-files access and the runtime storage permissions are required; if
        // either is missing the permission dialog is shown and folder creation waits until the
        // grant comes back through onActivityResult or onRequestPermissionsResult.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) || !has_permission()) {
            qxDialog permissionDialog = new qxDialog(MainActivity.this);
            permissionDialog.mQxDialog();
            return;
        } else {
            CreatFile();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //做出权限放行判断并创建相关存储文件
        if (requestCode == 888) {
            // Request code 888 is the return from the permission dialog's settings screen. Below
            // API 30 the folders are created without checking again; on 30+ only once all-files
            // access is granted, after which the dialog is closed through its static dismiss.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
                CreatFile();
                qxDialog.qxDialogdismiss();
            }
            return;
        }
        //这一部分是图片工具 剪切图片后最终返回的数据
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 裁剪成功
                case UCrop.REQUEST_CROP:
                    final Uri uri = UCrop.getOutput(data);
                    if (uri != null) {
                        String path = SplicingPicUtilsPictools.getPath(this, uri);
                        try {
                            SplicingPicUtilsPictools.insertToSystem(this, new File(path), path);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ToastUtil.showToast(MainActivity.this, "剪辑成功~");
                    } else {
                        ToastUtil.showToast(MainActivity.this, "剪辑失败~");
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            // 裁剪失败
            UCrop.getError(data);
            Log.e("RESULT_ERROR", "UCrop_RESULT_ERROR");
            ToastUtil.showToast(MainActivity.this, "剪辑失败~");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void error(Object... objects) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked and requestCode is ignored, so any permission
        // reply whose first entry is granted triggers folder creation.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(MainActivity.this, "权限不足！", Toast.LENGTH_SHORT).show();
            } else {
                CreatFile();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases video players and cancels the tip timer so its task stops posting to the text
        // view after the activity is gone.
        JCVideoPlayer.releaseAllVideos();
        closeTimer();
    }


    Timer timer = null;
    /**
     * One tip stays visible for this many timer ticks (one tick per second).
     */
    int secondsPerTip = 4;
    /**
     * Count of timer ticks through the tip cycle; tip index is ticks / secondsPerTip.
     */
    int ticks = 0;

    private void openTimer() {
        // The null check makes repeated onResume calls reuse one timer; closeTimer sets it back to
        // null so the next call can start a new one.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //更改UI线程中的数据（更新UI）
                                    if (ticks > ((robotTips.length - 1) * secondsPerTip)) {
                                        ticks = 0;
                                    } else {
                                        text.setText(robotTips[ticks / secondsPerTip]);
                                        ticks++;
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
        }
    }

    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything below runs on every return to this screen, not only on first launch.
        openTimer();
        try {
            // CreatFile also empties the compression folder, so its files are cleared on each
            // resume.
            CreatFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SendMessage message = new SendMessage();
        message.setValue("刷新");
        // Posted sticky so subscribers that register after this call, such as fragments created
        // later, still receive the refresh message.
        EventBus.getDefault().postSticky(message);
        Log.e("数据99", "发送刷新");
        if (NetUtil.netState(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                String username = preferences.getString("username", "");
                String token = preferences.getString("token", "");
                String packageName = this.getPackageName();
                // If the package name is empty, a fixed package string is sent to the app-config
                // request instead.
                if (TextUtils.isEmpty(packageName)) {
                    packageName = "org.fenvorix.myapplication";
                }
                jsonObject.put("username", username);
                jsonObject.put("token", token);
                // These three requests answer asynchronously through success with tags 99, 11 and
                // 10008.
                mActivityPresent.checkmoreLogin(jsonObject.toString());
                mActivityPresent.getVipMessage(jsonObject.toString());
                mActivityPresent.getAppManagerByApp_package(packageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The clipboard is read on the UI thread after a 100 ms pause on a background thread;
            // a matched link shows the VIP dialog and is loaded into FragmentMain's static web
            // view.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String url = get_copy();
                                if (!TextUtils.isEmpty(url)) {
                                    DialogFactory.isVipDialog(MainActivity.this);
                                    FragmentMain.webgone.resumeTimers();
                                    FragmentMain.webgone.loadUrl(url);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // The permission dialog is shown again on each resume while access is still missing.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) || !has_permission()) {
            qxDialog permissionDialog = new qxDialog(MainActivity.this);
            permissionDialog.mQxDialog();
        }
    }


    /**
     * Returns a share link cut out of the first clipboard item, or "" when there is no clipboard,
     * no clip, no item, no text or no known prefix. On a match the clipboard is overwritten with
     * empty text, so the same link is not loaded again on the next resume.
     */
    private String get_copy() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return "";
        } else {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip == null || primaryClip.getItemCount() <= 0) {
                return "";
            } else {
                //调用ClipData的getItemAt(int index)取出单个Item
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item != null) {

                    String copy_url = "";
                    try {
                        copy_url = item.getText().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                    try {
                        // The link runs from the prefix to the last '/' anywhere in the text, plus
                        // '/'. For "see PREFIXAb1/ now" the result is "PREFIXAb1/".
                        if (copy_url.contains("https://v.douyin.com/")) {
                            int start = copy_url.indexOf("https://v.douyin.com/");
                            int end = copy_url.lastIndexOf("/");
                            copy_url = copy_url.substring(start, end) + "/";
                            Log.e("获取系统剪贴板服务", copy_url);
                            ((ClipboardManager) MainActivity.this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("lable", ""));
                            return copy_url;
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast("链接错误！请粘贴快手抖音小红书链接！");
                    }
                    try {
                        if (copy_url.contains("https://v.kuaishou.com/")) {
                            int start = copy_url.indexOf("https://v.kuaishou.com/");
                            // This link ends at the first space after the prefix. If there is no
                            // space, indexOf gives -1, substring throws, the catch shows a toast
                            // and the last prefix is tried.
                            int end = copy_url.indexOf(" ", start);
                            copy_url = copy_url.substring(start, end);
                            Log.e("获取系统剪贴板服务", copy_url);
                            ((ClipboardManager) MainActivity.this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("lable", ""));
                            return copy_url;
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast("链接错误！请粘贴快手抖音小红书链接！");
                    }
                    try {
                        if (copy_url.contains("http://xhslink.com/")) {
                            // The text is first trimmed to begin at the prefix, so start is 0 and
                            // the link ends at the first full-width comma. Without that comma, end
                            // is -1 and the catch shows the toast.
                            copy_url = copy_url.substring(copy_url.indexOf("http://xhslink.com/"), copy_url.length());
                            int start = copy_url.indexOf("http://xhslink.com/");
                            int end = copy_url.indexOf("，");
                            copy_url = copy_url.substring(start, end);
                            Log.e("获取系统剪贴板服务", copy_url);
                            ((ClipboardManager) MainActivity.this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("lable", ""));
                            return copy_url;
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast("链接错误！请粘贴快手抖音小红书链接！");
                    }
                } else {
                    return "";
                }
            }
        }
        return "";
    }


    public static String getCompleteUrl(String html_text) {
        //取出文本中的第一个网址

        String link = "(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        String str_regex = "((http|ftp|https)://)" + link;//正则表达式语句

        // 不区分大小写的匹配
        Pattern p_url = Pattern.compile(str_regex, Pattern.CASE_INSENSITIVE);

        Matcher m_url = p_url.matcher(html_text);
        //创建一个Matcher对象

        m_url.find();
        return m_url.group();
    }

    /**
     * Asks for both storage permissions under request code 1 whenever either is denied; the answer
     * arrives in onRequestPermissionsResult.
     */
    private void request_permission() {
        //如果判断当前sdk版本是否是23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                //申请权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

        }

    }


    /*
    检测是否有访问存储的权限
 */
    private boolean has_permission() {
        boolean granted = true;
        // Below API 23 permissions are granted at install time, so granted stays true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                granted = false;
            }

        }
        return granted;
    }



    /**
     * Static so it can run without an activity instance. mkdir creates only the last path level,
     * so each Const path's parent must already exist, or that folder is silently not created; the
     * mkdir results are not checked.
     */
    public static void CreatFile() {

        File videosCompressionPath = new File(Const.ImageCompressionPath);
        // The compression folder is emptied of its direct files before it is ensured to exist, so
        // it starts each call with no loose files.
        if (videosCompressionPath.exists()) {
            deleteFile(videosCompressionPath);
        }
        if (!videosCompressionPath.exists()) {
            videosCompressionPath.mkdir();
        }
        Log.e("998", videosCompressionPath.getAbsolutePath());

        File bgcMusicPath = new File(Const.BgcMusicPath);
        if (!bgcMusicPath.exists()) {
            bgcMusicPath.mkdir();
        }
        Log.e("998", bgcMusicPath.getAbsolutePath());

        File picturePath = new File(Const.PicturePath);
        if (!picturePath.exists()) {
            picturePath.mkdir();
        }
        Log.e("998", picturePath.getAbsolutePath());

        File musicPath = new File(Const.MusicPath);
        if (!musicPath.exists()) {
            musicPath.mkdir();
        }
        Log.e("998", musicPath.getAbsolutePath());

        File saves = new File(Const.save_path);
        if (!saves.exists()) {
            saves.mkdir();
        }
        Log.e("998", saves.getAbsolutePath());

        File agentweb = new File(Const.agentweb_cache);
        if (!agentweb.exists()) {
            agentweb.mkdir();
        }
        Log.e("998", agentweb.getAbsolutePath());

    }


    /**
     * Deletes only the plain files directly inside the folder; subfolders and their contents stay.
     * listFiles returns null when the path is not a readable directory, and then nothing happens.
     */
    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File ff : files) {
                if (ff.isFile()) {
                    ff.delete();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes through the overload so the back-press logic gets an explicit activity to finish.
        return onKeyDown(MainActivity.this, keyCode, event);
    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Handles only the down event of Back; every other key or action returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //回退键
            if (JCVideoPlayerStandard.backPress()) {
                return true;
            } else {
                // Two presses within 2000 ms finish the activity. With items in the cached
                // download list, a confirm dialog is shown instead of the toast and exitTime is
                // not updated, so each later press also shows the dialog.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    if (DataCacheUtils.loadListCache(MainActivity.this, "下载列表").size() == 0) {
                        Toast.makeText(activity.getApplicationContext(), "再按一次退出软件", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        //弹出自定义对话框选择，退出选项
                        showInfoDialog("有文件正在下载，退出将停止下载,是否退出?", "取消", "确认", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.finish();
                            }
                        });
                    }
                } else {
                    activity.finish();
                }
            }
            return true;
        }

        return false;
    }

    public void showInfoDialog(String content, String leftText, String rightText, View.OnClickListener leftlistener, View.OnClickListener rightlistener) {
        // If a dialog is already showing, the new request is dropped, and its text and listeners
        // are not used.
        if (dialogUtils != null && dialogUtils.isShowing()) {
            return;
        }
        dialogUtils = new DialogUtils.Builder(MainActivity.this)
                .view(R.layout.dialog_layout_info)
                .gravity(Gravity.CENTER)
                .style(R.style.dialog_loading)
                .cancelTouchout(true)
                .addViewOnclick(R.id.cancel, new View.OnClickListener() {
                    // Each button runs its optional listener first and then dismisses the dialog;
                    // a null listener just closes it.
                    @Override
                    public void onClick(View v) {
                        if (leftlistener != null) {
                            leftlistener.onClick(v);
                        }
                        dialogUtils.dismiss();
                    }
                })
                .addViewOnclick(R.id.down, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightlistener != null) {
                            rightlistener.onClick(v);
                        }
                        dialogUtils.dismiss();
                    }
                })
                .build();
        dialogUtils.show();
        // The text views are looked up on the dialog after show(), and their text is filled in
        // from the arguments.
        du_content = dialogUtils.findViewById(R.id.du_content);
        du_content.setText(content);
        down = dialogUtils.findViewById(R.id.down);
        down.setText(rightText);
        cancel = dialogUtils.findViewById(R.id.cancel);
        cancel.setText(leftText);
    }


    @Override
    public void success(Object... objects) {
        // objects[0] is the int tag of the presenter request, and objects[1] is its parsed reply,
        // whose type depends on the tag; an unknown tag does nothing.
        switch ((int) objects[0]) {
            case 303:
                Success success = (Success) objects[1];
                // Code "200" means the free trial was granted, so VIP info is requested again with
                // only the username.
                if (success.getCode().equals("200")) {
                    ToastUtil.showToast(MainActivity.this, "恭喜获得免费会员体验资格");
                    String username = preferences.getString("username", "");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("username", username);
                        mActivityPresent.getVipMessage(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 99:
                Success loginCheck = (Success) objects[1];
                // On code "201" the stored login flag is cleared and committed at once, then the
                // login screen opens and this activity finishes.
                if (loginCheck.getCode().equals("201")) {  //该账号已在别的手机登录
                    editor.putBoolean("login", false);
                    editor.commit();
                    ToastUtil.showToast(MainActivity.this, loginCheck.getMessage());
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                }
                break;
            case 11:
                VipMessage mVipMessage = (VipMessage) objects[1];
                Log.e("mVipMessage", new Gson().toJson(mVipMessage));
                if (mVipMessage.getCode().equals("200")) {
                    // Only the first record of the reply is used.
                    VipMessage.login login = (VipMessage.login) mVipMessage.getData().get(0);
                    Log.e("99999", System.currentTimeMillis() + "");
                    Const.App_isVip = login.getIsvip();
                    if (Const.App_isVip.equals("1")) {  //vip人员
                        // start and duration are millisecond values, so the end is their sum:
                        // start 1,000,000 plus 10,800,000 gives 11,800,000, and App_jihuo is true
                        // until the current time passes it.
                        Long endTime = Long.parseLong(login.getStartime()) + Long.parseLong(login.getTimes());
                        Const.App_jihuoTimes = stampToDate(login.getStartime()) + "-" + stampToDate(String.valueOf(endTime));
                        if (System.currentTimeMillis() > endTime) {
                            Const.App_jihuo = false;
                        } else {
                            Const.App_jihuo = true;
                        }
                    } else {  //非vip人员
                        // A user who is not VIP is sent to FreeVip, which asks the server to start
                        // a trial.
                        FreeVip();
                    }
                }
                break;
            case 10008:
                AppManagerBean bean1 = (AppManagerBean) objects[1];
                Log.e("AppManagerBean", new Gson().toJson(bean1));
                if (bean1.getCode().equals("200")) {
                    // Page links are relative names joined onto Const.pagesUrl, and the share
                    // image onto Const.imageurl, all taken from the first config record.
                    Const.App_agreement = Const.pagesUrl + bean1.getData().get(0).getApp_agreement();
                    Const.App_privacy = Const.pagesUrl + bean1.getData().get(0).getApp_privacy();
                    Const.App_helpCenter = Const.pagesUrl + bean1.getData().get(0).getApp_helpCenter();
                    Const.App_feedback = Const.pagesUrl + bean1.getData().get(0).getApp_feedback();
                    Const.App_fx_image = Const.imageurl + bean1.getData().get(0).getApp_fx_image();
                    Const.App_fx_text = bean1.getData().get(0).getApp_fx_text();
                    Const.App_fx_type = bean1.getData().get(0).getApp_fx_type();
                    // The hidden-items list is '|'-separated, e.g. "机器人|x" becomes ["机器人", "x"],
                    // which hides the robot.
                    Const.app_isGone = bean1.getData().get(0).getApp_isGone().split("\\|");
                    app_isGone(Const.app_isGone);
                    Const.appFree = bean1.getData().get(0).getApp_free();
                    Const.App_pay_money_two = bean1.getData().get(0).getApp_pay_money_two();
                    Const.App_pay_time_two = bean1.getData().get(0).getApp_pay_time_two();
                    // The server version is parsed as an int and compared with the installed
                    // versionCode; a higher server value with an update type other than "0" shows
                    // the update dialog.
                    if (version() < (Integer.parseInt(bean1.getData().get(0).getApp_version()))) {
                        String update_type = bean1.getData().get(0).getApp_updata_type();
                        if (!update_type.equals("0")) {
                            DialogFactory.UpdateApkDialog(MainActivity.this, bean1.getData().get(0).getApp_updataText(),
                                    (bean1.getData().get(0).getApp_url()), update_type);
                        }
                    }
                }

                Log.e("AppManagerBean", new Gson().toJson(bean1));
                if (bean1.getCode().equals("200")) {
                    if (version() < (Integer.parseInt(bean1.getData().get(0).getApp_version()))) {
                        String update_type = bean1.getData().get(0).getApp_updata_type();
                        if (!update_type.equals("0")) {
                            DialogFactory.UpdateApkDialog(MainActivity.this, bean1.getData().get(0).getApp_updataText(),
                                    (bean1.getData().get(0).getApp_url()), update_type);
                        }
                    }
                }
                break;
            case 2: //版本更新
                versionBean versionInfo = (versionBean) objects[1];
                if (versionInfo.getCode().equals("200")) {
                    // Here the reply's version field is passed as the download argument and its
                    // force flag as the update type.
                    DialogFactory.UpdateApkDialog(MainActivity.this, versionInfo.getMessage(),
                            (versionInfo.getVersion()), versionInfo.getForce());
                }
                break;
        }
    }

    private void app_isGone(String[] goneItems) {
        // Visibility is reset first, so the robot reappears when a later config no longer lists
        // it.
        robot.setVisibility(View.VISIBLE);
        for (int i = 0; i < goneItems.length; i++) {
            if (goneItems[i].equals("机器人")) {
                robot.setVisibility(View.GONE);
            }
        }
    }

    private void FreeVip() {
        String username = preferences.getString("username", "");
        String stime = String.valueOf(System.currentTimeMillis());
        // The trial length is 180 minutes in milliseconds: 180 * 60 * 1000 = 10,800,000, stored as
        // a string next to the current time as its start.
        String times = String.valueOf(180 * 60 * 1000);
        mActivityPresent.UpdataUserMessage(username, stime, times);
    }

    public String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        // s must be a decimal millisecond count; anything else throws NumberFormatException. The
        // result uses the device's default time zone.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    public static WebUrlBean mWebUrlBean;
    /**
     * Drag state shared across touch events: new margins computed in ACTION_MOVE and the last raw
     * touch point.
     */
    private int newLeft;
    private int newTop;
    private int newRight;
    private int newBottom;
    private int lastX;
    private int lastY;

    private int version() {
        int versionCode = 0;
        PackageInfo packageInfo = null;
        PackageManager packageManager = this.getPackageManager();
        //获取包信息
        try {
            // On NameNotFoundException the trace is printed and packageInfo stays null, so the
            // next line needs the package to be found.
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //这个版本号和在清单文件中的一样， 如果适配的android 9.0的话使用getLongVersionCode() 获取版本号
        versionCode = packageInfo.versionCode;
        return versionCode;
    }
}
