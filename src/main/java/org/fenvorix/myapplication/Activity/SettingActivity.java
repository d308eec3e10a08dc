/*
 * Serves as the app's main tool menu and also downloads short videos from share links. On each
 * resume it checks storage access and sets up the working folders. It then loads any share link
 * found on the clipboard into the WebView. The WebView client catches the item-info API request
 * that the page makes and fetches it through mQueue, and success() parses the reply and downloads
 * the video into Const.save_path, recording its path in filePath. Menu taps first pass a
 * storage-permission check; then the state flag, set in the Choose popup, decides whether a tool
 * opens the video chooser or runs directly on filePath.
 */
package org.fenvorix.myapplication.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.lang.reflect.Type;
import java.util.UUID;

import org.fenvorix.myapplication.APP.BaseView;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.DouYinBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.FileDownloaderUntil;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.Untils.mQueue;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, BaseView {
    WebView web;
    TextView init, Extract_audio, Modify_resolution, my_movie, my_music, Video_clip, Video_rotation, Video_Gif, Video_Mosaic, add_music, my_picture, switching_state, Video_NoSound, replace, remark, clip, watermark;
    /**
     * Starts as the sample video's name and is replaced with a unique generated name once a
     * download succeeds.
     */
    private String video_name = "示例视频.mp4";
    TextView tv_path;
    JCVideoPlayerStandard player;
    /**
     * The file that direct-use tools work on; it is rebuilt from video_name in success(), so after
     * a download it points at the newest downloaded video.
     */
    private String filePath = Const.save_path + video_name;
    /**
     * Fixed output location, shown in the path label and set as the inline player's source in
     * onCreate.
     */
    private String outPath = Const.save_path + "输出视频.mp4";
    public PopupWindow mPopupWindow;//弹窗
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast instead of exiting.
     */
    private long exitTime;
    /**
     * Read by CheckState and written only by the Choose popup's buttons.
     */
    private int state = 1;//0代表使用功能，1代表选取视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        // The final true asks the helper for dark status-bar icons so they show on the white bar.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);//黑色的模式

        tv_path = this.findViewById(R.id.path);
        tv_path.setText("存储路径：" + outPath);
        player = this.findViewById(R.id.player);
        // The player and the Glide thumbnail both point at outPath, so a frame of the output video
        // is shown as the cover image if that file exists.
        player.setUp(outPath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(outPath).into(player.thumbImageView);
        web = this.findViewById(R.id.web);
        // Settings and the client are installed before any page is loaded; the first load happens
        // in onResume.
        initWebSetting();
        initwebListener();
        init = this.findViewById(R.id.init);
        init.setOnClickListener(this);
        replace = this.findViewById(R.id.replace);
        replace.setOnClickListener(this);
        remark = this.findViewById(R.id.remark);
        remark.setOnClickListener(this);
        clip = this.findViewById(R.id.clip);
        clip.setOnClickListener(this);
        Extract_audio = this.findViewById(R.id.Extract_audio);
        Extract_audio.setOnClickListener(this);
        Modify_resolution = this.findViewById(R.id.Modify_resolution);
        Modify_resolution.setOnClickListener(this);
        my_music = this.findViewById(R.id.my_music);
        my_music.setOnClickListener(this);
        my_movie = this.findViewById(R.id.my_movie);
        my_movie.setOnClickListener(this);
        Video_clip = this.findViewById(R.id.Video_clip);
        Video_clip.setOnClickListener(this);
        Video_rotation = this.findViewById(R.id.Video_rotation);
        Video_rotation.setOnClickListener(this);
        Video_Gif = this.findViewById(R.id.Video_Gif);
        Video_Gif.setOnClickListener(this);
        Video_Mosaic = this.findViewById(R.id.Video_Mosaic);
        Video_Mosaic.setOnClickListener(this);
        add_music = this.findViewById(R.id.add_music);
        add_music.setOnClickListener(this);
        my_picture = this.findViewById(R.id.my_picture);
        my_picture.setOnClickListener(this);
        Video_NoSound = this.findViewById(R.id.Video_NoSound);
        Video_NoSound.setOnClickListener(this);
        switching_state = this.findViewById(R.id.switching_state);//切换
        switching_state.setOnClickListener(this);
        watermark = this.findViewById(R.id.watermark);
        watermark.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 is the request code onResume uses for the all-files-access settings screen. While
        // access is still missing on Android 11+, the screen is opened again, so the user keeps
        // returning there until access is granted.
        if (requestCode == 888) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivityForResult(intent, 888);
                }
            }
        }
    }

    /**
     * Does nothing below Android 6 or when both storage permissions are already held. Otherwise it
     * explains the need in a dialog and only asks the system after the user taps the positive
     * button; the answer comes back in onRequestPermissionsResult.
     */
    private void request_permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("权限不足");
                dialogBuilder.setMessage("您需要获取存储权限");
                dialogBuilder.setNegativeButton("拒绝", (dialog, which) -> {
                    Toast.makeText(SettingActivity.this, "权限不足", Toast.LENGTH_SHORT).show();
                });
                dialogBuilder.setPositiveButton("同意", (dialog, which) -> {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                });
                dialogBuilder.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for the read permission, is checked; an empty array, as when the
        // request is interrupted, does nothing.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "权限不足！", Toast.LENGTH_SHORT).show();
            } else {
                CreatFile();
            }
        }
    }

    /**
     * Below Android 6 permissions are granted at install time, so true is returned without
     * checking.
     */
    private boolean has_permission() {
        // 检查存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Sets up the app's working folders. mkdir creates only the last path element and its result
     * is ignored, so a folder whose parent is missing is silently not created.
     */
    private void CreatFile() {
        //生成文件夹
        File file = new File(Const.ImageCompressionPath);
        // The compression folder is emptied by removing it entirely and then recreating it; when
        // it did not exist beforehand, no folder is made here.
        if (file.exists()) {
            deleteFile(file);//删除文件夹
            if (!file.exists()) {
                file.mkdir();
            }
        }

        File picturePath = new File(Const.PicturePath);//创建一个文件夹
        if (picturePath.exists()) {
            // File.delete removes a directory only when it is empty, so a picture folder that
            // holds files survives this call and is kept as it is.
            picturePath.delete();
        }
        if (!picturePath.exists()) {
            picturePath.mkdir();
        }

        File musicPath = new File(Const.MusicPath);//创建一个文件夹
        if (!musicPath.exists()) {
            musicPath.mkdir();
        }
        File savePath = new File(Const.save_path);//创建一个文件夹
        if (!savePath.exists()) {
            savePath.mkdir();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button passes this check first; without storage access the tap only triggers the
        // permission dialog and is otherwise dropped.
        if (!has_permission()) {
            request_permission();
            return;
        }
        switch (v.getId()) {
            case R.id.Extract_audio://音频提取
                CheckState("提取音频");
                break;
            case R.id.Modify_resolution://视频压缩
                CheckState("视频压缩");
                break;
            case R.id.Video_Gif://视频转GIF
                CheckState("视频转GIF");
                break;
            case R.id.Video_Mosaic://视频拼接
                // Joining videos needs several inputs, so it always opens the chooser, whatever
                // the state flag says.
                startActivity(new Intent(this, ChooseMovieActivity.class).putExtra("type", "视频拼接"));
                break;
            case R.id.Video_NoSound://视频去声
                CheckState("视频去声");
                break;
            case R.id.Video_clip://视频剪辑
                CheckState("视频剪辑");
                break;
            case R.id.Video_rotation://视频旋转
                CheckState("视频旋转");
                break;
            case R.id.add_music://添加音乐
                CheckState("添加音乐");
                break;
            case R.id.my_movie://我的视频
                startActivity(new Intent(this, MyMovieActivity.class));
                break;
            case R.id.my_music://我的音乐
                startActivity(new Intent(this, MyMusicActivity.class));
                break;
            case R.id.my_picture://我的图片
                startActivity(new Intent(this, MyPictureActivity.class));
                break;
            case R.id.switching_state:
                Choose(this);
                break;
            case R.id.watermark://视频水印
                CheckState("视频水印");
                break;
        }
    }

    /**
     * state 1 sends the user to pick a video, passing the tool name as the "type" extra; any other
     * value runs the tool on the current filePath.
     */
    private void CheckState(String type) {
        if (state == 1) {
            startActivity(new Intent(this, ChooseMovieActivity.class).putExtra("type", type));
        } else {
            SelectFunction(type);
        }
    }

    private void initwebListener() {
        web.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                Log.d("起始url", url);
                // Only the page's item-info request is acted on; its full URL, including the item
                // ids, is re-fetched through mQueue with tag 0, which success() checks for.
                if (url.startsWith("https://www.iesdouyin.com/web/api/v2/aweme/iteminfo/?item_ids")) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("下载链接", url);
                            mQueue.get(SettingActivity.this, url, null, SettingActivity.this, 0);
                            // pauseTimers halts JavaScript timers for every WebView in the
                            // process; onResume calls resumeTimers before the next load.
                            web.pauseTimers();
                        }
                    });
                }
                // Returning null lets WebView load every request itself, the matched one included.
                return null;
            }
        });
    }

    /**
     * Deletes files, recurses into subfolders, and then removes the now-empty folder. listFiles
     * returns null when the path is not a directory or cannot be read, and in that case nothing is
     * removed.
     */
    private static void deleteFile(File dirFile) {
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File files_item : files) {
                if (files_item.isFile()) {
                    files_item.delete();
                } else {
                    // 目录则递归调用
                    deleteFile(files_item);
                }
            }
            dirFile.delete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From Android 11 the app needs all-files access; without it the user is sent to the
        // system settings screen, and the rest of the setup waits for a later resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, 888);
            } else {
                if (has_permission()) {
                    CreatFile();
                } else {
                    request_permission();
                }
                // After about 100 ms the clipboard link is loaded on the UI thread, where WebView
                // calls must run; timers are resumed first because an earlier intercepted request
                // paused them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    web.resumeTimers();
                                    web.loadUrl(SettingActivity.this.get_copy());
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        } else {
            // Below Android 11 the same setup runs without the all-files check: folders or the
            // permission prompt, then the delayed clipboard load.
            if (has_permission()) {
                CreatFile();
            } else {
                request_permission();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                web.resumeTimers();
                                web.loadUrl(SettingActivity.this.get_copy());
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }


    }

    /**
     * Returns the share link found in the first clipboard item, or "" when there is no such text.
     */
    private String get_copy() {
        String url = "";
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    // 此处为得到的剪贴板内容
                    String text = item.getText().toString();
                    if (text.contains("https://v.douyin.com/")) {
                        int start = text.indexOf("https://v.douyin.com/");
                        // The end is the last slash anywhere in the text. For example, if the
                        // prefix starts at index 5 and the last slash is at index 30, the result
                        // is characters 5 to 29 plus a "/". Since the prefix contains slashes, end
                        // is never before start.
                        int end = text.lastIndexOf("/");
                        url = text.substring(start, end) + "/";
                        Log.e("获取系统剪贴板服务", url);
                        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clipboard is overwritten with empty text so that the same link is
                        // not loaded again on the next resume.
                        cmb.setPrimaryClip(ClipData.newPlainText("lable", ""));
                    }
                }
            }
        }
        return url;
    }

    private void initWebSetting() {
        WebSettings webSettings = web.getSettings();
        // JavaScript must be on, because the share page's own scripts issue the item-info request
        // that the client intercepts.
        web.getSettings().setJavaScriptEnabled(true);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSaveFormData(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);//缩放
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any video the player library is still holding, because the inline player is
        // tied to this activity.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void success(Object... object) {
        // object[0] is the tag passed to mQueue.get, and 0 marks the item-info reply; object[1]
        // holds the JSON body.
        if ((int) object[0] == 0) {
            try {
                JSONObject jsonObject = new JSONObject(object[1].toString());
                Log.e("message", jsonObject.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<DouYinBean>() {
                }.getType();
                DouYinBean bean = gson.fromJson(String.valueOf(jsonObject), type);
                Log.e("message", new Gson().toJson(bean));
                // Uses only the first item's play-address uri as the video_id parameter of the
                // play URL.
                String url = "https://www.douyin.com/aweme/v1/play/?video_id=" + bean.getItem_list().get(0).getVideo().getPlay_addr().getUri();
                // A timestamp plus a random UUID gives each download a distinct name, so earlier
                // downloads are never overwritten.
                video_name = "我的下载" + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";
                filePath = Const.save_path + video_name;
                // Downloads into Const.save_path under the new filePath, and also hands the player
                // to the downloader.
                FileDownloaderUntil.downloading(this, url, Const.save_path, filePath, player);
                Log.e("message", url);
            } catch (JSONException | IndexOutOfBoundsException e) {
                // An empty item list (a removed or private video) has nothing to download.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void error(Object... object) {

    }

    /**
     * Guards every direct-use tool; when filePath is missing it shows a toast asking the user to
     * copy a share link and returns false.
     */
    public Boolean isExists() {
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showToast(this, "视频不存在，请复制抖音链接进行下载~");
            return false;
        }
        return true;
    }

    /**
     * Shows a bottom popup with three buttons: use sets state to 0, select sets it to 1, and
     * cancel leaves it as it is. Each one dismisses the popup and clears mPopupWindow.
     */
    public void Choose(Activity context) {
        View view = View.inflate(context, R.layout.dialog_choose, null);
        View cancel = view.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        View use = view.findViewById(R.id.use);
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state = 0;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        View select = view.findViewById(R.id.select);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state = 1;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        //点击外部可取消
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touches allowed, tapping outside the popup dismisses it and leaves state
        // unchanged.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Matches the tool name from CheckState and runs it on filePath, either through the FFmpeg
     * helper or by opening the tool's screen. Target screens read different extra keys ("filePath"
     * or "url"), and an unmatched name does nothing.
     */
    public void SelectFunction(String type) {
        if (type.equals("视频去声")) {
            if (isExists()) {
                // The result goes into Const.save_path.
                RxFFmpegUntil.Video_NoSound(SettingActivity.this, filePath, Const.save_path);
            }
        } else if (type.equals("提取音频")) {//1.视频地址  2.音频输出文件夹
            if (isExists()) {
                // The extracted audio goes to Const.MusicPath.
                RxFFmpegUntil.ExtractAudioStar(SettingActivity.this, filePath, Const.MusicPath);
            }
        } else if (type.equals("视频旋转")) {
            if (isExists()) {
                startActivity(new Intent(SettingActivity.this, VideoRotationActivity.class).putExtra("filePath", filePath));
            }
        } else if (type.equals("视频压缩")) {
            if (isExists()) {
                startActivity(new Intent(SettingActivity.this, Video_Compression_Activity.class).putExtra("filePath", filePath));
            }
        } else if (type.equals("视频剪辑")) {
            if (isExists()) {
                startActivity(new Intent(SettingActivity.this, SuperVideoCuttingActiity.class).putExtra("filePath", filePath));
            }
        } else if (type.equals("视频转GIF")) {

            if (isExists()) {
                startActivity(new Intent(SettingActivity.this, VideoGifActivity.class).putExtra("url", filePath).putExtra("type", 1010));
            }
        } else if (type.equals("添加音乐")) {
            if (isExists()) {
                startActivity(new Intent(SettingActivity.this, MovieAddMusicActivity.class).putExtra("url", filePath));
            }
        } else if (type.equals("视频水印")) {
            if (isExists()) {
                startActivity(new Intent(SettingActivity.this, WatermarkActivity.class).putExtra("filePath", filePath));
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes every key press to the overload below, passing this activity.
        return onKeyDown(this, keyCode, event);
    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//是否触发按键为back键
            // The player gets the back press first, and when it reports it handled the press the
            // activity does nothing more.
            if (JCVideoPlayerStandard.backPress()) {
                return true;
            }
            // Two back presses within 2000 ms finish the activity. For example, a press at t and
            // another at t+1500 exits, while a second press at t+2500 only shows the toast again
            // and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {//对话框
                Toast.makeText(activity.getApplicationContext(), "再按一次退出软件", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                activity.finish();
            }
            return true;
        }
        // Keys other than a back-press down event report false.
        return false;
    }
}
