/*
 * Changes a local video's playback speed with FFmpeg and exports the result. onCreate reads the
 * source path from the intent into both url and tempurl, previews it, and registers with EventBus.
 * Pressing save checks the typed speed and runs an FFmpeg command on url; when it finishes,
 * tempurl points at the new file and that file is played. Export is refused while url and tempurl
 * are still equal. Otherwise it opens a rename dialog, and a sticky RenameBean with a path then
 * saves tempurl to that path on a background thread. mSubscriber and the EventBus registration are
 * released in onDestroy.
 */
package org.fenvorix.myapplication.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Video_speed_change_Activity extends AppCompatActivity {
    private static final String TAG = Video_speed_change_Activity.class.getSimpleName();
    TextView export;
    JCVideoPlayerStandard player;
    EditText speed;
    TextView title_str;
    TextView save;
    /**
     * url is the clip from the intent and never changes; tempurl is the clip on screen, replaced
     * by each finished speed change. Export compares the two to tell whether anything was
     * processed.
     */
    String url = "";
    String tempurl = "";
    // The running speed change, disposed at onDestroy so its callbacks never reach a destroyed
    // screen.
    private RxFFmpegSubscriber mSubscriber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_speed_change);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        ButterKnife.bind(this);
        // Both start as the same path, which keeps export refused until a speed change finishes.
        tempurl = url = getIntent().getStringExtra("url");
        title_str.setText("视频变速");
        save.setText("立即处理");
        // On a null path or a missing file the method returns before the player is set up and
        // before EventBus registration, so no RenameBean reaches this screen in that case.
        if (tempurl == null) {
            Toast.makeText(Video_speed_change_Activity.this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        } else if (!(new File(tempurl).exists())) {
            Toast.makeText(Video_speed_change_Activity.this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        player.setUp(tempurl
                , JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(tempurl).into(player.thumbImageView);
        // Registered last. Because the subscriber below is sticky, a RenameBean already posted
        // sticky is delivered at this point.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so the progress dialog can be opened directly. Being sticky, it
     * receives the latest RenameBean on registration as well as on later posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(final RenameBean mRenameBean) {
        // An empty path is skipped; that is how the blank RenameBean posted at the end of this
        // method is ignored.
        if (mRenameBean != null&&!TextUtils.isEmpty(mRenameBean.getPath())) {
            Const.MyProgressDialog(Video_speed_change_Activity.this);
            Const.MyProgressDialogSetText("正在导出~");
            // The save runs off the main thread. Each outcome goes back through runOnUiThread to
            // close the dialog and report the result.
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (RxFFmpegUntil.SvaeFile(Video_speed_change_Activity.this, tempurl, mRenameBean.getPath())) {
                        // Only a successful save is added to the system media.
                        SplicingPicUtilsPictools.insertVideoToSystem(Video_speed_change_Activity.this, new File(mRenameBean.getPath()));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Const.MyProgressDialogDismiss();
                                DialogFactory.CompleteDialog(Video_speed_change_Activity.this, "温馨提示！", "导出成功", "继续处理", "查看我的视频");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Const.MyProgressDialogDismiss();
                                ToastUtil.showToast(Video_speed_change_Activity.this,"导出失败！");
                            }
                        });
                    }
                }
            }).start();
            // Replaces the sticky event with an empty one, so the same export is not repeated when
            // a screen registers later. This subscriber receives the empty bean too, and the path
            // check drops it.
            EventBus.getDefault().postSticky(new RenameBean());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent mMessageEvent) {

    }
    /**
     * Repeats onCreate's checks and player setup for the current tempurl, and also starts playback
     * right away.
     */
    private void initVideo() {
        if (tempurl == null) {
            Toast.makeText(Video_speed_change_Activity.this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        } else if (!(new File(tempurl).exists())) {
            Toast.makeText(Video_speed_change_Activity.this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        player.setUp(tempurl
                , JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(tempurl).into(player.thumbImageView);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.export:
                // Equal paths mean no speed change has finished yet, so there is nothing new to
                // export.
                if (TextUtils.equals(url, tempurl)) {
                    ToastUtil.showToast(Video_speed_change_Activity.this,"视频未处理！");
                    return;
                }
                // The suggested name joins the current time in ms with a random UUID, so repeated
                // exports get different defaults.
                DialogFactory.RenameDialoug(Video_speed_change_Activity.this, "视频变速" + System.currentTimeMillis() + UUID.randomUUID());
                break;
            case R.id.save:
                String sp = speed.getText().toString().trim();
                if (TextUtils.isEmpty(sp)) {
                    ToastUtil.showToast(Video_speed_change_Activity.this, "请输入速度");
                    return;
                }
                Double speedValue = 0.0;
                try {
                    // Any text that is not a number, for example "1.5x", throws here and stops the
                    // click with a message.
                    speedValue = Double.parseDouble(sp);
                } catch (Exception e) {
                    ToastUtil.showToast(Video_speed_change_Activity.this, "请输入数字");
                    return;
                }
                // The range is inclusive: 0.5 and 2 pass, while 0.49 or 2.1 are refused. The
                // command below uses the string sp as typed, not speedValue.
                if (speedValue < 0.5 || speedValue > 2) {
                    ToastUtil.showToast(Video_speed_change_Activity.this, "请输入0.5-2的数值作为速度。\n数值：0.5；最慢、\n数值：1；标准速度、\n数值：2；最快。");
                    return;
                }
                // The random UUID gives each run its own output file.
                final String finalOutPath = Const.ImageCompressionPath + "视频变速-" + UUID.randomUUID() + ".mp4";

                // setpts=PTS/sp rescales video timestamps and atempo=sp changes audio tempo by the
                // same factor. For example, sp=2 turns a 10 s clip into 5 s. keyint=1 makes every
                // frame a keyframe, and -y overwrites an existing output. The speed applies to the
                // original video (url), not to an earlier result.
                String[] commandLine = new String[]{"ffmpeg", "-y", "-i", url, "-filter_complex", "[0:v]setpts=PTS/" + sp + "[v];[0:a]atempo=" + sp + "[a]",
                        "-map", "[v]", "-map", "[a]", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", finalOutPath};
                Log.e("99999", TextUtils.join(" ", commandLine));
                try {
                    Const.MyProgressDialog(this);
                    // One argument each, so the paths may contain spaces.
                    RxFFmpegInvoke.getInstance().runCommandRxJava(commandLine).subscribe(mSubscriber = new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            Const.MyProgressDialogDismiss();
                            // tempurl moves to the output only on success. That lets export
                            // proceed and makes initVideo play the new clip.
                            tempurl = finalOutPath;
                            initVideo();
                            dispose();

                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            // The text is set again on every progress callback, and the bar takes
                            // FFmpeg's reported progress.
                            Const.MyProgressDialogSetText("正在处理中~");
                            Const.MyProgressSet(progress);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtil.showToast(Video_speed_change_Activity.this, "已取消");
                            Const.MyProgressDialogDismiss();
                            dispose();

                        }


                        @Override
                        public void onError(String message) {

                            // FFmpeg's message is shown as it is, and the dialog is closed so the
                            // screen can be used again.
                            ToastUtil.showToast(Video_speed_change_Activity.this, "出错了 onError：" + message);
                            Const.MyProgressDialogDismiss();
                            dispose();
                        }
                    });

                } catch (Exception e) {
                    // Exceptions thrown while starting the command are only logged.
                    Log.e("ffmpeg", e.getMessage());
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null until save has started a run at least once.
        if (mSubscriber != null) {
            mSubscriber.dispose();
        }
        // Releases any JCVideoPlayer playback before the screen goes away.
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }
}
