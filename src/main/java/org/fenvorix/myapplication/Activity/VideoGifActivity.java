/*
 * Lets the user pick a time range of a local MP4 and turn it into a GIF with ffmpeg. onCreate
 * reads a path and a type flag from the intent, starts playback, reads the duration, fills the
 * time labels, extracts thumbnails on a worker thread and starts a 100 ms timer. The seek-bar
 * listener turns slider positions into starPosition and endPosition in milliseconds, which the
 * timer and completion listener use to keep playback inside the range. A save click checks the
 * range and opens a rename dialog. The RenameBean event then runs the ffmpeg cut and, for type
 * 1010, stores the file and shows a completion dialog.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.guyj.BidirectionalSeekBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.BitmapExtractor;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.Mp4ParserUtils;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoGifActivity extends AppCompatActivity {
    private static final String TAG = VideoGifActivity.class.getSimpleName();
    VideoView videoView;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    TextView begin;
    TextView end;
    TextView selected;
    BidirectionalSeekBar bSeekBar1;
    TextView title_str;
    TextView save;
    String url = "";
    /**
     * Video length in milliseconds as returned by Mp4ParserUtils; it stays zero until onCreate
     * reads it.
     */
    long Duration = 0;
    /**
     * Raw seek-bar positions, stored so that left is never greater than right.
     */
    long left = 0;
    long right = 0;
    /**
     * Start and end of the selected range in milliseconds; onCreate sets them to the whole video.
     */
    long starPosition = 0;
    long endPosition = 0;
    Timer timer;
    /**
     * Non-null while a completion dialog is open, which keeps CompleteDialog from opening a second
     * one.
     */
    private DialogUtils completeDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gif);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        // Integer division happens first, so a 1080 px wide screen gives 108 * 8 = 864; this base
        // width drives the thumbnail size in initImage.
        Const.BaseWidth = wm.getDefaultDisplay().getWidth() / 10 * 8;
        Const.BaseHeight = wm.getDefaultDisplay().getHeight() / 10 * 6;
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        title_str.setText("视频转GIF");
        save.setText("立即转换");
        initVideo();
        try {
            // An IOException or OutOfMemoryError while reading the duration shows a toast saying
            // the video is not MP4 and finishes the activity.
            Duration = Mp4ParserUtils.getMp4Duration(url);
            Log.e("getMp4Duration", Duration + "");
            starPosition = 0;
            endPosition = Duration;
            begin.setText(cal(0));
            end.setText(cal(Duration));
            selected.setText(cal(Duration));
            initImage();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            ToastUtil.showToast(VideoGifActivity.this, "视频不是MP4");
            finish();
        }
        openTimer();
        bSeekBar1.setOnSeekBarChangeListener(new BidirectionalSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(int left, int right) {
                Log.e("双向选取器", "left=" + left + " right=" + right);
                Log.e("获取视频的当前播放位置", videoView.getCurrentPosition() + "");
                // The listener may report the thumbs in either order; these branches store them so
                // that left holds the smaller value.
                if (left < right) {
                    VideoGifActivity.this.left = left;
                    VideoGifActivity.this.right = right;

                } else if (left == right) {
                    VideoGifActivity.this.left = left;
                    VideoGifActivity.this.right = right;


                } else {
                    VideoGifActivity.this.left = right;
                    VideoGifActivity.this.right = left;
                }


                VideoGifActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Positions scale by whole seconds of Duration, e.g. a 60000 ms video
                        // gives 60, so left=100 and right=400 select 6000 to 24000 ms and the
                        // label shows 00:00:18.
                        long time = (VideoGifActivity.this.right - VideoGifActivity.this.left) * (Duration / 1000);
                        selected.setText(cal(time));

                        if (VideoGifActivity.this.left < VideoGifActivity.this.right) {
                            starPosition = VideoGifActivity.this.left * (Duration / 1000);
                            endPosition = VideoGifActivity.this.right * (Duration / 1000);
                        } else {
                            starPosition = VideoGifActivity.this.right * (Duration / 1000);
                            endPosition = VideoGifActivity.this.left * (Duration / 1000);
                        }
                        // A thumb at 999 is treated as the very end, because 999 * 60 = 59940
                        // would stop short of a 60000 ms video.
                        if (VideoGifActivity.this.right == 999 || VideoGifActivity.this.left == 999) {
                            endPosition = Duration;
                        }
                        // Playback jumps to the new start so the preview follows the range as it
                        // changes.
                        if (VideoGifActivity.this.videoView.canSeekForward() && VideoGifActivity.this.videoView.canSeekBackward()) {
                            VideoGifActivity.this.videoView.seekTo((int) VideoGifActivity.this.starPosition);
                        }
                        begin.setText(cal(starPosition));
                        end.setText(cal(endPosition));
                    }
                });
            }

        });
        // Registering here delivers any stored sticky RenameBean to event() right away on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(final RenameBean mRenameBean) {

        if (mRenameBean == null || TextUtils.isEmpty(mRenameBean.getPath())) return;


        // Both ends are truncated to whole seconds before subtracting: start 6000 ms and end 24000
        // ms give -ss 6 and -t 18.
        int sum = (int) (endPosition / 1000) - (int) (starPosition / 1000);

        // Arguments are passed separately so paths containing spaces stay intact
        String[] commands = new String[]{"ffmpeg", "-y", "-ss", String.valueOf((int) (starPosition / 1000)), "-t",
                String.valueOf(sum), "-i", url, "-r", "10", "-preset", "superfast", mRenameBean.getPath()};
        // In the command, -y overwrites an existing output file and -r 10 writes ten frames per
        // second; the progress dialog opened here is closed in onFinish, onCancel or onError.
        Const.MyProgressDialog(VideoGifActivity.this);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {

            @Override
            public void onFinish() {
                // The subscription is disposed first, then the rest runs on a new thread with only
                // the dialog posted back to the UI thread.
                dispose();

                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        Const.MyProgressDialogDismiss();
                        // Only type 1010, read from the intent, inserts the output file and shows
                        // the completion dialog; other types just close the progress dialog.
                        if (type == 1010) {


                            try {
                                SplicingPicUtilsPictools.insertToSystem(VideoGifActivity.this, new File(mRenameBean.getPath()), mRenameBean.getPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            VideoGifActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CompleteDialog("温馨提示！", "Gif转换成功", "继续处理", "查看我的图片");
                                }
                            });
                        }
                    }
                }).start();
            }


            @Override
            public void onProgress(int progress, long progressTime) {
                // Progress values go straight to the shared progress dialog kept in Const.
                Const.MyProgressDialogSetText("正在处理中~");
                Const.MyProgressSet(progress);

            }

            @Override
            public void onCancel() {
                ToastUtil.showToast(VideoGifActivity.this, "已取消");
                Const.MyProgressDialogDismiss();
                dispose();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(VideoGifActivity.this, "出错了 onError：" + message);
                Const.MyProgressDialogDismiss();
                dispose();
            }
        });


        // Replaces the stored sticky RenameBean so the path just handled is not delivered again
        // when a subscriber registers later.
        EventBus.getDefault().postSticky(new RenameBean());
    }

    /**
     * Extracts frames at one per second from at most the first 30 seconds on a worker thread, then
     * shows five of them spread over the resulting list.
     */
    private void initImage() {
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                BitmapExtractor bitmapExtractor = new BitmapExtractor();
                int sum = (int) ((Duration / 1000));
                if (sum > 30) sum = 30;
                Log.e("Duration", Duration + "");
                // Five thumbnails share the base width less 20 px, with a 175:150 aspect: for
                // BaseWidth 864 each is 168.8 by 144.7, set as 168 x 144.
                Double width = (new Double(Const.BaseWidth) - 20) / 5;
                Double height = (width / 175) * 150;
                Log.e("width", width + "");
                Log.e("height", height + "");
                bitmapExtractor.setFPS(1);
                bitmapExtractor.setScope(0, sum);
                bitmapExtractor.setSize(new Double(width).intValue(), new Double(height).intValue());
                final List<Bitmap> bitmaps = bitmapExtractor.createBitmaps(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmaps.size() >= 5) {
                            // With 30 frames cap is 6, so indices 0, 6, 12, 18 and the last, 29,
                            // are shown; one to four frames repeat the first, and none leaves the
                            // images unchanged.
                            int cap = bitmaps.size() / 5;
                            image1.setImageBitmap(bitmaps.get(0));
                            image2.setImageBitmap(bitmaps.get(cap * 1));
                            image3.setImageBitmap(bitmaps.get(cap * 2));
                            image4.setImageBitmap(bitmaps.get(cap * 3));
                            image5.setImageBitmap(bitmaps.get(bitmaps.size() - 1));
                        } else if (bitmaps.size() != 0) {
                            image1.setImageBitmap(bitmaps.get(0));
                            image2.setImageBitmap(bitmaps.get(0));
                            image3.setImageBitmap(bitmaps.get(0));
                            image4.setImageBitmap(bitmaps.get(0));
                            image5.setImageBitmap(bitmaps.get(0));
                        }


                    }
                });
            }
        }).start();
    }

    // Loops playback inside the selected range
    private void openTimer() {

        // Every 100 ms, after a first 100 ms delay, the check is posted to the UI thread where the
        // VideoView is read; once playback reaches endPosition it jumps back to starPosition.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                VideoGifActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView.isPlaying() && videoView.getCurrentPosition() >= endPosition) {
                            if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                                videoView.seekTo((int) VideoGifActivity.this.starPosition);
                            }
                        }
                    }
                });

            }
        }, 100, 100);
    }

    /**
     * Called from the back click, onBackPressed and onDestroy; Timer.cancel has no further effect
     * after the first call.
     */
    private void closeTimer() {
        if (timer != null)
            timer.cancel();
    }

    private void initVideo() {
        // A null path or a missing file shows a toast and leaves the VideoView without a source.
        if (url == null) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!new File(url).exists()) {
                Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            videoView.setVideoURI(Uri.parse(url));
            videoView.setMediaController(new MediaController(this));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    Log.e("tag", "------------------视频播放完毕..........");
                    // When playback reaches the real end it restarts at starPosition, which keeps
                    // looping a range whose end is the end of the video.
                    videoView.start();
                    if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                        videoView.seekTo(new Double(starPosition).intValue());
                    }


                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.i("tag", "---------------------视频播放失败...........");
                    // Returning false leaves the error unhandled, so VideoView's default error
                    // handling runs.
                    return false;
                }
            });
            videoView.start();

        }
    }

    @Override
    public void onBackPressed() {
        closeTimer();
        super.onBackPressed();
    }

    /**
     * 根据本地文件获取contentType(常用的文件类型比如txt,doc,docx,xls,xlsx,pdf,rar,zip,jpg等)
     */
    public static String getContentTypeByLocal(String filePath) {
        // Returns the type Files.probeContentType reports for the path, or null when it cannot
        // determine one or reading fails.
        Path pathLocal = Paths.get(filePath);
        String contentType = null;
        try {
            contentType = Files.probeContentType(pathLocal);
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("getContentTypeByLocal, File ContentType is : " + contentType);
        return contentType;
    }

    /**
     * Set from the intent's "type" extra in onCreate; the value 1010 enables the post-conversion
     * steps in event().
     */
    private int type = 0;

    /**
     * Click handler wired to the back and save views by the view binder.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                closeTimer();
                break;
            case R.id.save:
                // Truncated seconds again, so 6500 to 7400 ms counts as 7 - 6 = 1 and passes; the
                // allowed span is 1 to 120 seconds.
                int sum = (int) (endPosition / 1000) - (int) (starPosition / 1000);
                Log.e("starPosition", (starPosition / 1000) + "");
                Log.e("endPosition", (endPosition / 1000) + "");
                Log.e("sum", sum + "");
                if (sum < 1) {
                    ToastUtil.showToast(VideoGifActivity.this, "选取时间应大于1秒~~~");
                    return;
                }
                if (sum > 120) {
                    ToastUtil.showToast(VideoGifActivity.this, "视频转GIF最多选取2分钟~~~");
                    return;
                }
                // Opens the rename dialog with a default name made unique by a random UUID; no
                // conversion starts here.
                DialogFactory.GifRenameDialoug(VideoGifActivity.this, "视频转GIF-" + UUID.randomUUID());

                break;
        }
    }

    /**
     * Formats milliseconds as HH:mm:ss in GMT so the device time zone adds no offset, e.g. 18000
     * gives 00:00:18; values of 24 hours or more wrap, as the value is read as a time of day.
     */
    public static String cal(long time) {
        SimpleDateFormat formatH = new SimpleDateFormat("HH:mm:ss");
        formatH.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatH.format(time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeTimer();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {

    }

    /**
     * Shows a dialog that outside touches do not close; both buttons cancel it and clear the field
     * so a later call can show it again, and the yes button also opens MyPictureActivity and
     * finishes this one.
     */
    public void CompleteDialog(String title, String content, String no, String yes) {
        if (completeDialog != null) {
            return;
        }
        completeDialog = new DialogUtils.Builder(this)
                .view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(title, R.id.title_str)
                .settext(content, R.id.content)
                .settextColor(no, getResources().getColor(R.color.black), R.id.no)
                .settextColor(yes, getResources().getColor(R.color.white), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeDialog.cancel();
                        completeDialog = null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeDialog.cancel();
                        completeDialog = null;
                        startActivity(new Intent(VideoGifActivity.this, MyPictureActivity.class));
                        finish();
                    }
                })
                .style(R.style.dialog)
                .build();
        completeDialog.show();
    }

}
