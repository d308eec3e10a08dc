/*
 * Lets the user preview a video, recolour it through an ffmpeg hue filter and save the result.
 * onCreate copies the "url" extra into both url, the untouched original, and tempurl, the latest
 * result, then sets up the player and registers with EventBus. The ms4 click checks three inputs,
 * builds a filter string and passes it to applyHueFilter, which on success moves tempurl to the
 * new file and replays it. Export needs tempurl to differ from url, then opens a rename dialog,
 * and the chosen path returns as a sticky RenameBean whose handler saves on a background thread.
 * init puts tempurl back to url.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Video_color_change_Activity extends AppCompatActivity {
    private static final String TAG = Video_color_change_Activity.class.getSimpleName();
    TextView export;
    JCVideoPlayerStandard player;
    TextView title_str;
    EditText rs;
    EditText gs;
    EditText bs;
    EditText rm;
    EditText gm;
    EditText bm;
    EditText rh;
    EditText gh;
    EditText bh;
    EditText color;
    EditText baohedu;
    EditText liangdu;
    /**
     * Non-null only while the dialog built by CompleteDialog is open, so it also blocks a second
     * one.
     */
    private DialogUtils completeDialog;
    String url = "";
    /**
     * Each filter pass reads tempurl, so effects stack: a second pass filters the already filtered
     * file, not the original.
     */
    String tempurl = "";
    // The running filter, disposed at onDestroy so its callbacks never reach a destroyed screen.
    private RxFFmpegSubscriber mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_color_change);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        ButterKnife.bind(this);
        // The chained assignment gives both fields the same path; export later treats that
        // equality as nothing applied yet.
        tempurl = url = getIntent().getStringExtra("url");
        title_str.setText("视频调色");
        // A missing extra or file makes onCreate return early, leaving the player unset and
        // EventBus registration skipped.
        if (tempurl == null) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(tempurl);
        if (!file.exists()) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        this.player.setUp(tempurl, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(tempurl).into(player.thumbImageView);
        // Registering here also delivers at once any RenameBean already posted as sticky.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(RenameBean mRenameBean) {
        // An empty path ends handling, which is also how the blank RenameBean posted at the end of
        // this method is ignored on later registrations.
        if (mRenameBean == null || TextUtils.isEmpty(mRenameBean.getPath())) {
            return;
        }
        Const.MyProgressDialog(this);
        Const.MyProgressDialogSetText("正在处理中~");
        // The save runs off the main thread, and the result dialogs are shown through
        // runOnUiThread.
        new Thread(new Runnable() {

            @Override
            public synchronized void run() {
                String path = mRenameBean.getPath();
                // SvaeFile gets the latest result in tempurl and the path chosen in the rename
                // dialog, and its boolean picks which dialog follows.
                if (RxFFmpegUntil.SvaeFile(Video_color_change_Activity.this, tempurl, path)) {
                    SplicingPicUtilsPictools.insertVideoToSystem(Video_color_change_Activity.this, new File(path));
                    Const.MyProgressDialogDismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogFactory.CompleteDialog(Video_color_change_Activity.this, "温馨提示！", "保存成功", "继续处理", "查看我的视频");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Const.MyProgressDialogDismiss();
                            DialogFactory.CompleteDialog(Video_color_change_Activity.this, "温馨提示！", "保存失败", "继续处理", "查看我的视频");
                        }
                    });
                }
            }
        }).start();
        // Replace the sticky event with an empty one so it is not handled again
        EventBus.getDefault().postSticky(new RenameBean());
    }

    /**
     * Repeats the checks and setup from onCreate, then starts playback; because it reads tempurl
     * it plays the newest output after a filter pass and the original after init.
     */
    private void initVideo() {
        if (tempurl == null) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(tempurl);
        if (!file.exists()) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        this.player.setUp(tempurl, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(tempurl).into(player.thumbImageView);
        player.startVideo();
    }

    /**
     * Every bound click arrives here and is told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.export:
                // Equal paths mean no filter pass has finished since start or the last init,
                // because only onFinish moves tempurl to a new file.
                if (TextUtils.equals(url, tempurl)) {
                    ToastUtil.showToast(this, "视频未处理！");
                    return;
                }
                // The suggested name joins the current milliseconds and a random UUID, so repeated
                // exports do not propose the same name.
                DialogFactory.RenameDialoug(this, "视频调色" + System.currentTimeMillis() + UUID.randomUUID() + "");
                break;
            case R.id.init:
                tempurl = url;
                initVideo();
                break;
            case R.id.ms4:
                String hueString = "";
                String hueText = color.getText().toString().trim();
                String saturationText = baohedu.getText().toString().trim();
                String brightnessText = liangdu.getText().toString().trim();
                // Each field is optional but one must be filled; a filled field that fails to
                // parse or falls out of range shows a toast and returns with no filter run.
                if (TextUtils.isEmpty(hueText) && TextUtils.isEmpty(saturationText) && TextUtils.isEmpty(brightnessText)) {
                    ToastUtil.showToast(this, "请输入数值");
                    return;
                }
                //取值
                Double hue = 0.0;
                // The parsed numbers serve only the range checks; the filter receives the trimmed
                // text as typed, so "90.0" goes in as h=90.0.
                Double saturation = 0.0;
                Double brightness = 0.0;
                List<String> list = new ArrayList<String>();
                if (!TextUtils.isEmpty(hueText)) {
                    try {
                        hue = Double.parseDouble(hueText);
                    } catch (Exception e) {
                        ToastUtil.showToast(this, "请输入数字");
                        return;
                    }
                    // Bounds are inclusive, so 0 and 360 pass for hue, and likewise -10 and 10 for
                    // the other two.
                    if (hue < 0 || hue > 360) {
                        ToastUtil.showToast(this, "请输入0-360之间的数值");
                        return;
                    }
                    // Terms are added in the fixed order h, s, b, whichever are filled.
                    list.add("h=" + hueText);
                }
                if (!TextUtils.isEmpty(saturationText)) {
                    try {
                        saturation = Double.parseDouble(saturationText);
                    } catch (Exception e) {
                        ToastUtil.showToast(this, "请输入数字");
                        return;
                    }
                    if (saturation < -10 || saturation > 10) {
                        ToastUtil.showToast(this, "饱和度请输入-10到10之间的数值");
                        return;
                    }
                    list.add("s=" + saturationText);
                }
                if (!TextUtils.isEmpty(brightnessText)) {
                    try {
                        brightness = Double.parseDouble(brightnessText);
                    } catch (Exception e) {
                        ToastUtil.showToast(this, "请输入数字");
                        return;
                    }
                    if (brightness < -10 || brightness > 10) {
                        ToastUtil.showToast(this, "亮度请输入-10到10之间的数值");
                        return;
                    }
                    list.add("b=" + brightnessText);
                }
                // Joins terms with ":" between them and none after the last, so ["h=90","b=2"]
                // gives "h=90:b=2"; the list cannot be empty here because the all-empty case
                // returned above.
                if (list.size() > 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            hueString = hueString + list.get(i);
                        } else {
                            hueString = hueString + list.get(i) + ":";
                        }
                    }
                } else {
                    hueString = list.get(0);
                }
                // For example, the result is "hue=h=90:b=2", which is passed to ffmpeg as a
                // video filter.
                hueString = "hue=" + hueString;
                applyHueFilter(hueString);
                break;
        }
    }


    // Re-encodes the current video with the given hue filter and plays the result
    private void applyHueFilter(String hueString) {
        // A fresh UUID name means each pass writes a new file rather than overwriting the video it
        // reads.
        String finalOutPath = Const.ImageCompressionPath + "视频调色-" + UUID.randomUUID() + ".mp4";
        // -y overwrites without asking, -vf applies the filter, and the video is re-encoded with
        // libx264 at the ultrafast preset with keyint=1 making every frame a keyframe.
        String[] command = new String[]{"ffmpeg", "-y", "-i", tempurl, "-vf", hueString, "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", finalOutPath};
        Log.e("99999", TextUtils.join(" ", command));
        // The catch covers only failures while starting the command; errors during the run arrive
        // through onError.
        try {
            Const.MyProgressDialog(this);
            // One argument each, so both paths may contain spaces.
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(command)
                    .subscribe(mSubscriber = new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            // Only success moves tempurl, so a failed or cancelled pass keeps the
                            // previous result, and the player is then reloaded on the new file.
                            Const.MyProgressDialogDismiss();
                            tempurl = finalOutPath;
                            initVideo();
                            dispose();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            // The text is set again on each progress call, and the progress value
                            // goes straight to the dialog.
                            Const.MyProgressDialogSetText("正在处理中~");
                            Const.MyProgressSet(progress);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtil.showToast(Video_color_change_Activity.this, "已取消");
                            Const.MyProgressDialogDismiss();
                            dispose();
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.showToast(Video_color_change_Activity.this, "出错了 onError：" + message);
                            Const.MyProgressDialogDismiss();
                            dispose();
                        }
                    });
        } catch (Exception e) {
            Log.e("ffmpeg", e.getMessage());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriber != null) {
            mSubscriber.dispose();
        }
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a centred dialog from dialog_complete that a touch outside does not close, with the
     * given title, content and two button labels. "No" closes it and finishes; "Yes" closes it,
     * opens MyMovieActivity and finishes. Both buttons reset completeDialog to null so a later
     * call can build a new one.
     */
    public void CompleteDialog(String title, String content, String No, String Yes) {
        if (completeDialog != null) {
            return;
        }
        completeDialog = new DialogUtils.Builder(this)
                .view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(title, R.id.title_str)
                .settext(content, R.id.content)
                .settextColor(No, getResources().getColor(R.color.black), R.id.no)
                .settextColor(Yes, getResources().getColor(R.color.black), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        completeDialog.cancel();
                        completeDialog = null;
                        finish();
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        completeDialog.cancel();
                        completeDialog = null;
                        startActivity(new Intent(Video_color_change_Activity.this, MyMovieActivity.class));
                        finish();
                    }
                })
                .style(R.style.dialog)
                .build();
        completeDialog.show();
    }
}
