/*
 * Compresses the video from the "filePath" extra to one of five resolutions, writing it to a name
 * chosen through a rename dialog. Clicking line1 to line5 sets the scale, size and aspect strings
 * together and highlights that row only. Start opens the rename dialog, and a sticky RenameBean
 * with a path starts Video_CompressionStar. That method builds an ffmpeg command from the current
 * choice and runs it through RxFFmpegInvoke with a progress dialog. On finish it adds the output
 * to the system media and shows a completion dialog.
 */
package org.fenvorix.myapplication.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Video_Compression_Activity extends AppCompatActivity {

    LinearLayout line1;
    LinearLayout line2;
    LinearLayout line3;
    LinearLayout line4;
    LinearLayout line5;
    String filepath;
    /**
     * The defaults match line2, which onCreate highlights, so the visible choice and the command
     * agree before any click.
     */
    private String scalefenbianlv = "720:480";
    private String fenbianlv = "720x480";
    private String aspect = "3:2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video__compression_);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        ButterKnife.bind(this);
        filepath = getIntent().getStringExtra("filePath");

        // initBgc clears every row, and then line2 alone is marked to reflect the default 720:480
        // choice.
        initBgc();
        line2.setBackground(getResources().getDrawable(R.drawable.buttonbgc));
        // On registration EventBus hands over the latest sticky RenameBean at once, so the fields
        // must already be bound.
        EventBus.getDefault().register(this);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(RenameBean mRenameBean) {
        // A bean without a path, such as the empty one posted below, is skipped.
        if (mRenameBean != null && !TextUtils.isEmpty(mRenameBean.getPath())) {
            Video_CompressionStar(mRenameBean.getPath());
            // The sticky event is replaced with an empty bean so the same path is not compressed
            // again when this or another screen registers later.
            EventBus.getDefault().postSticky(new RenameBean());
        }

    }

    private static final String TAG = Video_Compression_Activity.class.getSimpleName();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent msg) {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.line1:
                // The scale string is width:height and agrees with aspect: 360:480 reduces to 3:4,
                // just as 1280:960 gives 4:3 and 1080:1920 gives 9:16.
                scalefenbianlv = "360:480";
                fenbianlv = "360x480";
                aspect = "3:4";
                initBgc();
                line1.setBackground(getResources().getDrawable(R.drawable.buttonbgc));

                break;
            case R.id.line2:
                scalefenbianlv = "720:480";
                fenbianlv = "720x480";
                aspect = "3:2";
                initBgc();
                line2.setBackground(getResources().getDrawable(R.drawable.buttonbgc));

                break;
            case R.id.line3:
                scalefenbianlv = "720:1280";
                fenbianlv = "720x1280";
                aspect = "9:16";
                initBgc();
                line3.setBackground(getResources().getDrawable(R.drawable.buttonbgc));

                break;
            case R.id.line4:
                scalefenbianlv = "1280:960";
                fenbianlv = "1280x960";
                aspect = "4:3";
                initBgc();
                line4.setBackground(getResources().getDrawable(R.drawable.buttonbgc));

                break;
            case R.id.line5:
                scalefenbianlv = "1080:1920";
                fenbianlv = "1080x1920";
                aspect = "9:16";
                initBgc();
                line5.setBackground(getResources().getDrawable(R.drawable.buttonbgc));
                break;
            case R.id.start:
                // The suggested name is "视频压缩" followed by milliseconds and a UUID; the chosen
                // path is handled in event(RenameBean).
                DialogFactory.RenameDialoug(Video_Compression_Activity.this, "视频压缩" + System.currentTimeMillis() + UUID.randomUUID());
                break;
        }
    }

    /**
     * Every row is reset to the plain "line" drawable before one row is highlighted, so at most
     * one row looks selected.
     */
    private void initBgc() {
        line1.setBackground(getResources().getDrawable(R.drawable.line));
        line2.setBackground(getResources().getDrawable(R.drawable.line));
        line3.setBackground(getResources().getDrawable(R.drawable.line));
        line4.setBackground(getResources().getDrawable(R.drawable.line));
        line5.setBackground(getResources().getDrawable(R.drawable.line));

    }

    private void Video_CompressionStar(String outPath) {
        long startTime = System.currentTimeMillis();
        Log.e("mesage999star", startTime+"");
        // The progress dialog opened here is dismissed in onFinish, onCancel or onError, depending
        // on how the run ends.
        Const.MyProgressDialog(this);
        // One argument each, so filepath and outPath may contain spaces.
        // -y overwrites an existing output, and keyint=1 makes every frame a keyframe. Choosing
        // line3, for example, gives "-aspect 9:16" and "scale=720:1280".
        String[] commands = new String[]{"ffmpeg", "-y", "-i", filepath, "-aspect", aspect,
                "-strict", "-2", "-vcodec", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", "-crf", "30",
                "-acodec", "aac", "-ar", "44100", "-ac", "2", "-b:a", "96k", "-vf", "scale=" + scalefenbianlv, outPath};
        // runCommandRxJava runs the command and reports through these callbacks; each onProgress
        // call updates the dialog text and its progress value.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // The subscription is disposed of first; the media insert then runs on a
                // background thread and the dialog changes go back through runOnUiThread.
                dispose();
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        File file = new File(outPath);
                        SplicingPicUtilsPictools.insertVideoToSystem(Video_Compression_Activity.this, file);
                        Video_Compression_Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Const.MyProgressDialogDismiss();
                                DialogFactory.CompleteDialog(Video_Compression_Activity.this, "温馨提示！", "压缩成功", "继续处理", "查看我的视频");
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Const.MyProgressDialogSetText("正在压缩视频~");
                Const.MyProgressSet(progress);
            }

            // Cancel and error both dismiss the progress dialog and dispose; neither adds anything
            // to the system media.
            @Override
            public void onCancel() {
                ToastUtil.showToast(Video_Compression_Activity.this, "已取消");
                Const.MyProgressDialogDismiss();
                dispose();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(Video_Compression_Activity.this, "出错了 onError：" + message);
                Const.MyProgressDialogDismiss();
                dispose();
            }
        });

    }
}
