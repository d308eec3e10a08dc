/*
 * Lets the user trim a local video to a time range, pick a background track (a local file, or a
 * catalog track downloaded on demand) and mix it with the video's own audio at adjustable volumes
 * through two ffmpeg commands, then save the result. initViews binds the views, reads the video
 * path from the intent, sizes the range from the MP4 duration and starts a 100 ms timer that loops
 * playback inside the chosen range. initDatas scans the local music folder and asks the presenter
 * for the catalog, which success splits into eight category lists shown by the chooser popup. The
 * static fields starPosition, endPosition, Duration and musicurl carry the selection between
 * listeners and into Audition, whose output outPath is what the sticky RenameBean event saves.
 */
package org.fenvorix.myapplication.Activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.guyj.BidirectionalSeekBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Adapter.AddBgMusicAdapter;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.Mp4ParserUtils;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieAddMusicActivity extends BaseActivity {
    /**
     * The view fields are assigned by the generated binder during ButterKnife.bind, so they are
     * null until initViews runs. They must stay accessible from the package, because the binder
     * writes them directly.
     */
    VideoView videoView;
    TextView begin;
    TextView end;
    TextView selected;
    BidirectionalSeekBar bSeekBar1;
    /**
     * Source video path from the intent extra "url". It is used as a file path for the existence
     * check, the MP4 duration and the ffmpeg input, and it is parsed as a URI for the VideoView.
     */
    String url = "";
    TextView title_str;
    TextView save;
    TextView Audition;
    TextView init;
    TextView music_name;
    LinearLayout ll_volume;
    LinearLayout ll_tools;
    TextView cancle;
    TextView ok;
    TextView video_volume;
    TextView music_volume;
    SeekBar videoSeekBar;
    SeekBar musicSeekBar;
    //Video_volume=视频音量,Music_volume=背景音量,musicurl=背景音乐路径,outPath=输出音频处理结果路径
    public static String musicurl = "";
    /**
     * Empty until Audition assigns a fresh output name. The save button only opens the rename
     * dialog when a file exists at this path, and event copies from it.
     */
    String outPath = "";
    /**
     * Slider thumb values, reordered by the slider listener so that left is never greater than
     * right before the UI runnable converts them to milliseconds.
     */
    long left = 0, right = 0;
    /**
     * Holds the open chooser popup, or null. onBackPressed and every selection path check it,
     * dismiss it and set it back to null.
     */
    public PopupWindow mPopupWindow;
    /**
     * Selected range in milliseconds. Both values are static, are reset to 0 and Duration in
     * initViews, and are read by the loop timer, the completion listener and Audition.
     */
    public static long starPosition, endPosition;
    /**
     * Replaced by each openTimer call. closeTimer only reaches the instance stored here.
     */
    Timer timer;//全局定时器
    /**
     * Non-null while the completion dialog is showing; CompleteDialog uses this to refuse opening
     * a second one.
     */
    private DialogUtils completeDialog;
    public static long Duration;   //视频时长(毫秒)
    /**
     * Only the ok button copies the volume labels into these fields. Moving a slider changes the
     * label alone, so Audition keeps using the old factor until ok is pressed.
     */
    private Double Video_volume = 1D, Music_volume = 1D;//1代表音量100%
    /**
     * One MediaPlayer shared by every preview in the chooser. It is created on the first preview,
     * reset before each new source, and released and nulled in onDestroy.
     */
    MediaPlayer mp;
    /**
     * Index of the chooser tab picked last: 0 for the local list, 1 to 8 for list1 to list8. It
     * starts at 1, matching the list the popup shows first.
     */
    int type = 1;
    /**
     * Absolute paths of the regular files in Const.MusicPath, sorted newest first. initDatas fills
     * it on a worker thread.
     */
    public ArrayList<String> list = new ArrayList<String>();
    /**
     * list1 to list8 hold catalog track names, one list per category in the order of the chooser
     * tabs. success fills and sorts them.
     */
    public ArrayList<String> list1 = new ArrayList<String>();
    public ArrayList<String> list2 = new ArrayList<String>();
    public ArrayList<String> list3 = new ArrayList<String>();
    public ArrayList<String> list4 = new ArrayList<String>();
    public ArrayList<String> list5 = new ArrayList<String>();
    public ArrayList<String> list6 = new ArrayList<String>();
    public ArrayList<String> list7 = new ArrayList<String>();
    public ArrayList<String> list8 = new ArrayList<String>();

    @Override
    public int getLayoutId() {
        // Besides returning the layout id, this tints the status bar black each time it is called.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);//语句用于设置状态栏的颜色
        return R.layout.activity_movie_add_music;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(final RenameBean mRenameBean) {
        if (mRenameBean != null) {
            if (!TextUtils.isEmpty(mRenameBean.getPath())) {
                Const.MyProgressDialog(MovieAddMusicActivity.this);
                // The copy runs on a new thread so the main thread is not blocked while the file
                // is written.
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        // Saving runs on a worker thread. SvaeFile gets the processed file outPath
                        // and the chosen path. On success the new file is passed to
                        // SplicingPicUtilsPictools.insertVideoToSystem.
                        Boolean saved = RxFFmpegUntil.SvaeFile(MovieAddMusicActivity.this, MovieAddMusicActivity.this.outPath, mRenameBean.getPath());
                        if (saved) {
                            SplicingPicUtilsPictools.insertVideoToSystem(MovieAddMusicActivity.this, new File(mRenameBean.getPath()));
                            Const.MyProgressDialogDismiss();
                            // Dialogs must be shown on the UI thread, so the result dialog is
                            // posted back from the worker with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogFactory.CompleteDialog(MovieAddMusicActivity.this, "温馨提示！", "保存成功", "继续处理", "查看我的视频");
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Const.MyProgressDialogDismiss();
                                    DialogFactory.CompleteDialog(MovieAddMusicActivity.this, "温馨提示！", "保存失败", "继续处理", "查看我的视频");
                                }
                            });
                        }
                    }
                }).start();
                // 用空路径的粘性事件覆盖本次事件
                RenameBean emptyBean = new RenameBean();
                // A sticky event stays stored and is delivered again to later subscribers.
                // Replacing it with an empty-path bean makes any such delivery stop at the isEmpty
                // check instead of saving the clip a second time.
                EventBus.getDefault().postSticky(emptyBean);
            }
        }
    }


    @Override
    protected void initViews() {
        // Must run first: every view field used below stays null until the binder has filled it.
        ButterKnife.bind(this);
        // FileDownloader has to be initialised before the chooser can start any download in
        // downloading.
        FileDownloader.init(this);
        url = getIntent().getStringExtra("url");
        musicurl="";//每次进来默认无背景音乐不保存了
        File file = new File(musicurl);
        if (file.exists()) {
            music_name.setText(file.getName());
        } else {
            music_name.setText("暂无配音");
        }
        initVideo();//初始化视频数据，防止播放报错

        try {
            // getMp4Duration throws IOException for input it cannot parse as MP4. The catch then
            // shows a toast and calls finish, but this method still runs on to openTimer and the
            // listener setup. On success the selection starts as the whole clip, 0 to Duration.
            Duration = Mp4ParserUtils.getMp4Duration(url);//得到视频的时长
            Log.e("getMp4Duration", Duration + "");
            starPosition = 0;
            endPosition = Duration;
            begin.setText(cal(0));
            end.setText(cal(Duration));
            selected.setText(cal(Duration));

        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            ToastUtil.showToast(MovieAddMusicActivity.this, "视频不是MP4");
            finish();
        }
        // From here on the timer keeps playback inside starPosition and endPosition; see
        // openTimer.
        openTimer();
        //设置seekbar拖动处理事件，音量范围0~2
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { //实现了进度改变时调用
                // Maps slider progress to a volume factor with one decimal, rounded half up.
                // Progress 50 gives 1.0, 37 gives 0.74, rounded to 0.7, and 100 gives 2.0. Only
                // the label changes here; ok later parses the label back into Music_volume.
                Double volume = new BigDecimal(Double.parseDouble("2") / 100 * progress).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        music_volume.setText(volume.toString());
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { //实现了进度改变时调用
                // Uses the same mapping as the music slider, but writes the result to the video
                // volume label, which ok parses into Video_volume.
                Double volume = new BigDecimal(Double.parseDouble("2") / 100 * progress).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        video_volume.setText(volume.toString());
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //进度条的事件监听
        bSeekBar1.setOnSeekBarChangeListener(new BidirectionalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int leftValue, int rightValue) {
                Log.e("双向选取器", "left=" + leftValue + " right=" + rightValue);
                Log.e("获取视频的当前播放位置", videoView.getCurrentPosition() + "");
                // Orders the two thumbs so that left holds the smaller value, whichever thumb was
                // dragged past the other. Equal values are copied unchanged.
                if (leftValue < rightValue) {
                    //把视频的时长当1000份,val * (Duration / 1000)就是对应的时间点
                    left = leftValue;
                    right = rightValue;
                } else if (leftValue == rightValue) {
                    left = leftValue;
                    right = rightValue;
                } else {
                    left = rightValue;
                    right = leftValue;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (left < right) {
                            // Duration / 1000 is integer division. For Duration 65432 each step is
                            // 65 ms, so left 200 and right 600 select 13000 to 39000 ms.
                            starPosition = left * (Duration / 1000);
                            endPosition = right * (Duration / 1000);
                        } else {
                            starPosition = right * (Duration / 1000);
                            endPosition = left * (Duration / 1000);
                        }
                        //滑块在最末端时结束点取视频总时长
                        if (right == 999 || left == 999) {
                            // 999 times the step falls short of the full length, for example 999 ×
                            // 65 = 64935 against 65432, so the end snaps to the exact Duration.
                            endPosition = Duration;
                        }
                        //当前选取时长
                        selected.setText(cal(endPosition - starPosition));
                        // Moves playback to the new start so the preview follows the selection.
                        // The seek is skipped when the player cannot seek in both directions.
                        if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                            videoView.seekTo((int) starPosition);
                        }
                        begin.setText(cal(starPosition));
                        end.setText(cal(endPosition));
                    }
                });
            }
        });
    }

    @Override
    public void initDatas() {
        super.initDatas();
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                // Scans the music folder off the main thread. The list order only matters once the
                // sort below has run.
                File target = new File(Const.MusicPath);
                if (target.isDirectory()) {
                    File[] files = target.listFiles();
                    // listFiles returns null when the directory cannot be read. Starting the index
                    // at -1 skips the loop in that case instead of failing. Otherwise the array is
                    // walked from its end, and only regular files are added.
                    for (int i = files == null ? -1 : files.length - 1; i >= 0; i--) {
                        if (files[i].isFile()) {
                            list.add(files[i].getAbsolutePath());
                        }
                    }
                }
                // The comparator puts the newer file first: a negative difference (o1 older)
                // returns 1. Files with equal modification times keep their relative order,
                // because Collections.sort is stable.
                try {
                    //按修改时间从新到旧排序
                    Collections.sort(list, new Comparator<String>() {
                        public int compare(String o1, String o2) {
                            long diff = new File(o1).lastModified() - new File(o2).lastModified();
                            if (diff < 0)
                                return 1;
                            else if (diff == 0)
                                return 0;
                            else
                                return -1;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("异常数据", e.getMessage());
                }
            }
        }).start();
        // Called right after the scan thread starts, without waiting for it. The catalog reply
        // arrives later through success or error.
        mActivityPresent.Query_background_music();
    }

    /**
     * Formats a millisecond count as HH:mm:ss. The GMT zone keeps the device offset out of the
     * result, so 65000 gives 00:01:05. HH is hour of day, so values of 24 hours or more wrap back
     * to 00.
     */
    public static String cal(long time) {//毫秒转为时:分:秒
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop timer and frees the preview player. mp is nulled so that no later check
        // finds a released player.
        closeTimer();//关闭定时
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * After a 100 ms delay and then every 100 ms, posts a check to the UI thread. When playback
     * has passed endPosition it jumps back to starPosition, so the preview loops over the
     * selection. Each call creates a new Timer and overwrites the field.
     */
    private void openTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView.isPlaying() && videoView.getCurrentPosition() >= endPosition) {//当前视频的播放位置大于了末尾时间点的时候循环
                            if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                                videoView.seekTo((int) starPosition);
                            }
                        }
                    }
                });
            }
        }, 100, 100);
    }

    /**
     * Reached from onDestroy, onBackPressed and the back button, so one timer can be cancelled
     * more than once; a repeated cancel has no further effect.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }


    //这里实现VideoView初始化操作。主要包括资源加载及播放状态监听
    private void initVideo() {
        // A null url or a missing file only shows a toast, and the VideoView is left without a
        // source.
        if (url == null) {
            Toast.makeText(this, "视频不存在",
                    Toast.LENGTH_SHORT).show();
        } else if (!new File(url).exists()) {
            Toast.makeText(this, "视频不存在",
                    Toast.LENGTH_SHORT).show();
        } else {
            videoView.setVideoURI(Uri.parse(url));
            videoView.setMediaController(new MediaController(this));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
                    // On prepare, playback is placed at 0, not at starPosition. The loop timer
                    // only moves it once playback passes endPosition.
                    videoView.seekTo(0);//视频起始播放位置
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    Log.e("tag", "------------------视频播放完毕..........");
                    // When endPosition equals Duration, playback reaches the end and stops, and
                    // the timer no longer sees isPlaying. Restarting here and seeking to
                    // starPosition keeps the loop going.
                    videoView.start();
                    if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                        videoView.seekTo(new Double(starPosition).intValue());
                    }
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    Log.i("tag", "---------------------视频播放失败...........");
                    // Returning false does not consume the error, so VideoView goes on with its
                    // own error handling.
                    return false;
                }
            });
        }
    }

    /**
     * 选择音乐弹窗显示时先关闭弹窗并停止试听，否则退出页面
     */
    @Override
    public void onBackPressed() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mp != null) {
                if (mp.isPlaying()) mp.pause();
                // reset returns the player to its idle state without releasing it, so the next
                // preview can reuse it.
                mp.reset();
            }
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            closeTimer();
            super.onBackPressed();
        }
    }

    /**
     * Single click handler for every view the binder wires; it branches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.music_name://查看配乐
                // Opens MusicPlayerActivity only when the selected track file still exists on
                // disk.
                if (new File(musicurl).exists()) {
                    startActivity(new Intent(this, MusicPlayerActivity.class).putExtra("url", musicurl));
                }
                break;
            case R.id.save:// 保存视频
                // outPath points at the last Audition output, so saving needs a preview that has
                // produced a file first.
                if (new File(outPath).exists()) {
                    // The suggested name joins the current time and a random UUID, so repeated
                    // saves get distinct names.
                    DialogFactory.RenameDialoug(MovieAddMusicActivity.this, "视频配乐" + System.currentTimeMillis() + UUID.randomUUID());
                } else {
                    ToastUtil.showToast(MovieAddMusicActivity.this, "视频未处理！");
                }
                break;
            case R.id.back:// 返回
                finish();
                closeTimer();
                break;
            case R.id.init: //重置视频
                // Reset reloads the source and restores the defaults: both volumes at 1.0, both
                // sliders at 50, no background track and no processed output.
                videoView.stopPlayback();  //停止播放视频
                videoView.suspend();    //将VideoView所占用的资源释放掉
                videoView.setVideoURI(Uri.parse(url));
                try {
                    // 三、视频时长获取
                    Duration = Mp4ParserUtils.getMp4Duration(url);//得到视频的时长
                    Log.e("getMp4Duration", Duration + "");
                    begin.setText(cal(0));
                    end.setText(cal(Duration));
                    Video_volume = 1D;
                    Music_volume = 1D;
                    // Progress 50 maps to 1.0 in the slider listeners, so the sliders, labels and
                    // volume factors agree after the reset.
                    videoSeekBar.setProgress(50);
                    musicSeekBar.setProgress(50);
                    video_volume.setText("1.0");
                    music_volume.setText("1.0");
                    musicurl="";//重置背景音乐
                    // With outPath cleared, the save button reports that nothing has been
                    // processed.
                    outPath="";
                    File file = new File(musicurl);
                    if (file.exists()) {
                        music_name.setText(file.getName());
                    } else {
                        music_name.setText("暂无配音");
                    }
                } catch (IOException | OutOfMemoryError e) {
                    e.printStackTrace();
                }
                break;
            case R.id.Audition:// 预览
                // With a track selected, Audition runs the ffmpeg cut and mix. Without one, the
                // original video restarts from 0, with a pause first if it was playing.
                if (new File(musicurl).exists()) {//选配乐
                    Audition();
                }else {
                    if(videoView.isPlaying()){
                        videoView.pause();
                        videoView.seekTo(0);
                    }
                    videoView.start();
                }
                break;
            case R.id.add: //添加音乐
                ChooseMusicPopDialog(MovieAddMusicActivity.this);
                break;
            case R.id.changeVolume:
                // changeVolume swaps the tool row for the volume row. cancle swaps back and leaves
                // the volume factors as they were, while ok also commits them.
                ll_tools.setVisibility(View.GONE);
                ll_volume.setVisibility(View.VISIBLE);
                break;
            case R.id.cancle:
                ll_tools.setVisibility(View.VISIBLE);
                ll_volume.setVisibility(View.GONE);
                break;
            case R.id.ok:
                ll_tools.setVisibility(View.VISIBLE);
                ll_volume.setVisibility(View.GONE);
                // Parses the labels written by the slider listeners, such as 0.7, into the factors
                // that Audition puts into the ffmpeg filter.
                Music_volume = Double.parseDouble(music_volume.getText().toString().trim());
                Video_volume = Double.parseDouble(video_volume.getText().toString().trim());
                // Pauses playback when the volume row closes.
                videoView.pause();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 预览
     **/
    private void Audition() {
        // Both values are truncated to whole seconds. For 2500 to 7900 ms, sum = 5400 / 1000 = 5
        // and startSec = 2, so ffmpeg cuts 5 s starting at second 2.
        int sum = (int) ((endPosition - starPosition) / 1000);    //这是总共裁剪的秒数
        int startSec = (int) (starPosition / 1000);
        Log.e("starPosition", starPosition / 1000 + "");
        Log.e("endPosition", endPosition / 1000 + "");
        Log.e("sum", sum + "");
        // A selection shorter than one second truncates to 0 and is refused before any output path
        // is assigned.
        if (sum < 1) {
            //小于1秒
            ToastUtil.showToast(MovieAddMusicActivity.this, "视频选取时间应大于1秒~~~");
            return;
        }
        // outPath gets a fresh random name on every preview, so saving always copies the latest
        // mix. addVideoPath names the intermediate cut clip.
        outPath = Const.ImageCompressionPath + "123456" + UUID.randomUUID() + ".mp4";
        String addVideoPath = Const.ImageCompressionPath + "视频配乐" + UUID.randomUUID() + ".mp4";
        //先裁剪视频
        String[] cutCommand = {"ffmpeg", "-y", "-ss", "" + startSec, "-i", url, "-vcodec", "copy", "-acodec", "copy", "-t", "" + sum, "-preset", "superfast", addVideoPath};
        //再将裁剪好的视频加背景音频
        String[] mixCommand = {"ffmpeg", "-y", "-i", addVideoPath, "-i", musicurl,
                "-filter_complex", "[0:a]volume=" + Video_volume + "[a0];" +
                "[1:a]aloop=loop=-1:size=2e+09,volume=" + Music_volume + "[a1];[a0][a1]amix=inputs=2:duration=first[aout]",
                "-map", "[aout]", "-ac", "2", "-c:v", "copy", "-map", "0:v:0", "-preset", "superfast", outPath};
        Log.e("打印log", TextUtils.join(" ", mixCommand));
        Log.e("打印log", TextUtils.join(" ", cutCommand));
        // cutCommand copies the audio and video streams without re-encoding. mixCommand scales the
        // clip's audio by Video_volume, loops the track endlessly with aloop and scales it by
        // Music_volume. amix with duration=first then ends the mix when the clip ends, and the
        // clip's video stream is copied unchanged. Keep_video receives both commands together with
        // outPath and the views.
        RxFFmpegUntil.Keep_video(MovieAddMusicActivity.this, cutCommand, mixCommand, outPath, videoView, begin, end, selected);
    }

    /**
     * Shows at most one completion dialog. A non-null completeDialog means one is already open,
     * and both buttons clear the field so a later call can build a new one. yes opens
     * MyMovieActivity and finishes this screen. Outside touches do not cancel the dialog.
     */
    public void CompleteDialog(String title, String content, String noText, String yesText) {
        if (completeDialog != null) {
            return;
        }
        completeDialog = new DialogUtils.Builder(this)
                .view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(title, R.id.title_str)
                .settext(content, R.id.content)
                .settextColor(noText, getResources().getColor(R.color.black), R.id.no)
                .settextColor(yesText, getResources().getColor(R.color.black), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        completeDialog.cancel();
                        completeDialog = null;

                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        completeDialog.cancel();
                        completeDialog = null;
                        startActivity(new Intent(MovieAddMusicActivity.this, MyMovieActivity.class));
                        finish();
                    }
                })
                .style(R.style.dialog)
                .build();
        completeDialog.show();
    }

    /**
     * Builds a full-screen popup with nine category tabs over one shared list. Each row has a
     * download child that selects a track and a name child that previews it. Every path that
     * selects a track, and the popup's back button, stops the preview and dismisses mPopupWindow.
     */
    public void ChooseMusicPopDialog(Activity context) {
        View view = View.inflate(context, R.layout.dialog_choose_music, null);
        //声音类型
        TextView bdyy = view.findViewById(R.id.bdyy);
        TextView mRmwq = view.findViewById(R.id.rmwq);
        TextView mEtgq = view.findViewById(R.id.etgq);
        TextView mJqgq = view.findViewById(R.id.jqgq);
        TextView mJg = view.findViewById(R.id.jg);
        TextView mQyy = view.findViewById(R.id.qyy);
        TextView mSdyy = view.findViewById(R.id.sdyy);
        TextView mYsyy = view.findViewById(R.id.ysyy);
        TextView mQtyy = view.findViewById(R.id.qtyy);
        RecyclerView musicList = view.findViewById(R.id.mbgcmusic);
        AddBgMusicAdapter mAdapter = new AddBgMusicAdapter(R.layout.item_choosebgmusic, this);
        musicList.setAdapter(mAdapter);
        musicList.setLayoutManager(new LinearLayoutManager(context));
        // 设置动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Entries that contain Const.MusicPath are local files and are selected as
                    // they are. Any other entry is a catalog name stored under Const.BgcMusicPath,
                    // downloaded first when missing and selected when the download completes.
                    case R.id.download://下载按钮
                        // Stops any running preview before the selection changes.
                        if (mp != null) {
                            if (mp.isPlaying()) mp.pause();
                            mp.reset();
                        }
                        String fileName = adapter.getData().get(position).toString();
                        if (fileName.contains(Const.MusicPath)) {//选本地背景音乐
                            musicurl = fileName;
                            music_name.setText(new File(fileName).getName());
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                videoView.seekTo(0);
                            }
                            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                mPopupWindow.dismiss();
                                mPopupWindow = null;
                            }
                        } else {
                            String savePath = Const.BgcMusicPath + fileName;
                            Boolean exists = new File(savePath).exists();
                            if (!exists) {//不在本地路径
                                final String MusicUrl = Const.bgcmusicUrl + fileName;
                                downloading(true, MusicUrl, context, savePath);
                            } else {//在本地 ，直接使用本地
                                musicurl = savePath;
                                music_name.setText(new File(savePath).getName());
                                if (videoView.isPlaying()) {
                                    videoView.pause();
                                    videoView.seekTo(0);
                                }
                                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                    mPopupWindow = null;
                                }
                            }
                        }
                        break;
                    case R.id.name://点击监听
                        // Name click previews the track. notifyDataSetChanged rebinds the rows,
                        // and after a 50 ms timer on the main thread the clicked row gets the
                        // yellow background. getViewByPosition can return null, hence the check
                        // before setBackground.
                        adapter.notifyDataSetChanged();
                        CompositeDisposable mDisposable = new CompositeDisposable();
                        mDisposable.add(Flowable.timer(50, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(l -> {
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //选中的
                                            LinearLayout ll = (LinearLayout) adapter.getViewByPosition(musicList, position, R.id.ll);
                                            if (ll != null) ll.setBackground(getResources().getDrawable(R.drawable.buttonbgcyellow));
                                            //开启播放器
                                            String fileName = adapter.getData().get(position).toString();
                                            // A local file plays straight away. A catalog name
                                            // plays its stored copy, or is downloaded first with
                                            // selectWhenDone false so that it plays once the
                                            // download completes.
                                            if (fileName.contains(Const.MusicPath)) {
                                                //本地地址
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Uri uri = Uri.fromFile(new File(fileName));
                                                        // The shared player is reset to idle, which
                                                        // setDataSource requires. prepare is synchronous, so
                                                        // start can follow it directly.
                                                        if (mp == null) {
                                                            mp = new MediaPlayer();
                                                        }
                                                        if (mp.isPlaying()) mp.pause();
                                                        mp.reset();
                                                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                        try {
                                                            mp.setDataSource(MovieAddMusicActivity.this, uri);
                                                            mp.prepare();
                                                            mp.start();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else {
                                                String savePath = Const.BgcMusicPath + fileName;
                                                Boolean exists = new File(savePath).exists();
                                                if (!exists) {//不在本地路径
                                                    String MusicUrl = Const.bgcmusicUrl + fileName;
                                                    downloading(false, MusicUrl, context, savePath);
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Uri uri = Uri.fromFile(new File(savePath));
                                                            if (mp == null) {
                                                                mp = new MediaPlayer();
                                                            }
                                                            if (mp.isPlaying()) mp.pause();
                                                            mp.reset();
                                                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                            try {
                                                                mp.setDataSource(MovieAddMusicActivity.this, uri);
                                                                mp.prepare();
                                                                mp.start();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }));
                        break;
                }
            }
        });
        // 默认显示热门舞曲
        mAdapter.setNewData(list1);
        // Back inside the popup stops the preview and closes the popup, leaving musicurl
        // unchanged.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    if (mp.isPlaying()) mp.pause();
                    mp.reset();
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        //本地音乐
        bdyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab sets type, swaps the adapter data to its list and restyles all nine
                // tabs: the chosen one gets the buttonbgc background and white text, the others no
                // background and black text. The eight handlers below repeat this with their own
                // index and list.
                type = 0;
                mAdapter.setNewData(list);
                bdyy.setBackground(getDrawable(R.drawable.buttonbgc));
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(null);
                mJg.setBackground(null);
                mQyy.setBackground(null);
                mSdyy.setBackground(null);
                mYsyy.setBackground(null);
                mQtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.white));
                mRmwq.setTextColor(getResources().getColor(R.color.black));
                mEtgq.setTextColor(getResources().getColor(R.color.black));
                mJqgq.setTextColor(getResources().getColor(R.color.black));
                mJg.setTextColor(getResources().getColor(R.color.black));
                mQyy.setTextColor(getResources().getColor(R.color.black));
                mSdyy.setTextColor(getResources().getColor(R.color.black));
                mYsyy.setTextColor(getResources().getColor(R.color.black));
                mQtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        //热门舞曲
        mRmwq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                mAdapter.setNewData(list1);
                bdyy.setBackground(null);
                mRmwq.setBackground(getDrawable(R.drawable.buttonbgc));
                mEtgq.setBackground(null);
                mJqgq.setBackground(null);
                mJg.setBackground(null);
                mQyy.setBackground(null);
                mSdyy.setBackground(null);
                mYsyy.setBackground(null);
                mQtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                mRmwq.setTextColor(getResources().getColor(R.color.white));
                mEtgq.setTextColor(getResources().getColor(R.color.black));
                mJqgq.setTextColor(getResources().getColor(R.color.black));
                mJg.setTextColor(getResources().getColor(R.color.black));
                mQyy.setTextColor(getResources().getColor(R.color.black));
                mSdyy.setTextColor(getResources().getColor(R.color.black));
                mYsyy.setTextColor(getResources().getColor(R.color.black));
                mQtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        // 儿童歌曲
        mEtgq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                mAdapter.setNewData(list2);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(getDrawable(R.drawable.buttonbgc));
                mJqgq.setBackground(null);
                mJg.setBackground(null);
                mQyy.setBackground(null);
                mSdyy.setBackground(null);
                mYsyy.setBackground(null);
                mQtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                mRmwq.setTextColor(getResources().getColor(R.color.black));
                mEtgq.setTextColor(getResources().getColor(R.color.white));
                mJqgq.setTextColor(getResources().getColor(R.color.black));
                mJg.setTextColor(getResources().getColor(R.color.black));
                mQyy.setTextColor(getResources().getColor(R.color.black));
                mSdyy.setTextColor(getResources().getColor(R.color.black));
                mYsyy.setTextColor(getResources().getColor(R.color.black));
                mQtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        //节庆歌曲
        mJqgq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                mAdapter.setNewData(list3);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(getDrawable(R.drawable.buttonbgc));
                mJg.setBackground(null);
                mQyy.setBackground(null);
                mSdyy.setBackground(null);
                mYsyy.setBackground(null);
                mQtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                mRmwq.setTextColor(getResources().getColor(R.color.black));
                mEtgq.setTextColor(getResources().getColor(R.color.black));
                mJqgq.setTextColor(getResources().getColor(R.color.white));
                mJg.setTextColor(getResources().getColor(R.color.black));
                mQyy.setTextColor(getResources().getColor(R.color.black));
                mSdyy.setTextColor(getResources().getColor(R.color.black));
                mYsyy.setTextColor(getResources().getColor(R.color.black));
                mQtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        //劲歌
        mJg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 4;
                mAdapter.setNewData(list4);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(null);
                mJg.setBackground(getDrawable(R.drawable.buttonbgc));
                mQyy.setBackground(null);
                mSdyy.setBackground(null);
                mYsyy.setBackground(null);
                mQtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                mRmwq.setTextColor(getResources().getColor(R.color.black));
                mEtgq.setTextColor(getResources().getColor(R.color.black));
                mJqgq.setTextColor(getResources().getColor(R.color.black));
                mJg.setTextColor(getResources().getColor(R.color.white));
                mQyy.setTextColor(getResources().getColor(R.color.black));
                mSdyy.setTextColor(getResources().getColor(R.color.black));
                mYsyy.setTextColor(getResources().getColor(R.color.black));
                mQtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        //轻音乐
        mQyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 5;
                mAdapter.setNewData(list5);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(null);
                mJg.setBackground(null);
                mQyy.setBackground(getDrawable(R.drawable.buttonbgc));
                mSdyy.setBackground(null);
                mYsyy.setBackground(null);
                mQtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                mRmwq.setTextColor(getResources().getColor(R.color.black));
                mEtgq.setTextColor(getResources().getColor(R.color.black));
                mJqgq.setTextColor(getResources().getColor(R.color.black));
                mJg.setTextColor(getResources().getColor(R.color.black));
                mQyy.setTextColor(getResources().getColor(R.color.white));
                mSdyy.setTextColor(getResources().getColor(R.color.black));
                mYsyy.setTextColor(getResources().getColor(R.color.black));
                mQtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        //圣诞音乐
        mSdyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 6;
                mAdapter.setNewData(list6);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(null);
                mJg.setBackground(null);
                mQyy.setBackground(null);
                mSdyy.setBackground(getDrawable(R.drawable.buttonbgc));
                mYsyy.setBackground(null);
                mQtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                mRmwq.setTextColor(getResources().getColor(R.color.black));
                mEtgq.setTextColor(getResources().getColor(R.color.black));
                mJqgq.setTextColor(getResources().getColor(R.color.black));
                mJg.setTextColor(getResources().getColor(R.color.black));
                mQyy.setTextColor(getResources().getColor(R.color.black));
                mSdyy.setTextColor(getResources().getColor(R.color.white));
                mYsyy.setTextColor(getResources().getColor(R.color.black));
                mQtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        //影视音乐
        mYsyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 7;
                mAdapter.setNewData(list7);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(null);
                mJg.setBackground(null);
                mQyy.setBackground(null);
                mSdyy.setBackground(null);
                mYsyy.setBackground(getDrawable(R.drawable.buttonbgc));
                mQtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                mRmwq.setTextColor(getResources().getColor(R.color.black));
                mEtgq.setTextColor(getResources().getColor(R.color.black));
                mJqgq.setTextColor(getResources().getColor(R.color.black));
                mJg.setTextColor(getResources().getColor(R.color.black));
                mQyy.setTextColor(getResources().getColor(R.color.black));
                mSdyy.setTextColor(getResources().getColor(R.color.black));
                mYsyy.setTextColor(getResources().getColor(R.color.white));
                mQtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        //其他音乐
        mQtyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 8;
                mAdapter.setNewData(list8);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(null);
                mJg.setBackground(null);
                mQyy.setBackground(null);
                mSdyy.setBackground(null);
                mYsyy.setBackground(null);
                mQtyy.setBackground(getDrawable(R.drawable.buttonbgc));
                bdyy.setTextColor(getResources().getColor(R.color.black));
                mRmwq.setTextColor(getResources().getColor(R.color.black));
                mEtgq.setTextColor(getResources().getColor(R.color.black));
                mJqgq.setTextColor(getResources().getColor(R.color.black));
                mJg.setTextColor(getResources().getColor(R.color.black));
                mQyy.setTextColor(getResources().getColor(R.color.black));
                mSdyy.setTextColor(getResources().getColor(R.color.black));
                mYsyy.setTextColor(getResources().getColor(R.color.black));
                mQtyy.setTextColor(getResources().getColor(R.color.white));
            }
        });
        // MATCH_PARENT in both directions makes the popup cover the screen. Storing it in
        // mPopupWindow lets onBackPressed close it before the screen itself is left.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    /**
     * Downloads downloadUrl into savePath. selectWhenDone true selects the file as background music
     * when done; false plays it as a preview. Re-download is forced, so an existing file at savePath
     * is fetched again.
     */
    final void downloading(final Boolean selectWhenDone, String downloadUrl, final Activity mActivity, final String savePath) {
        // The callbacks drive the shared progress dialog in Const: pending opens it, progress
        // updates it, and completed, error and warn dismiss it.
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(savePath)
                .setForceReDownload(true).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Const.MyProgressDialog(mActivity);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Const.MyProgressDialogSetText("下载中~");
                // Percentage in integer math: 512000 of 2048000 bytes gives 51200000 / 2048000 =
                // 25.
                Const.MyProgressSet(soFarBytes * 100 / totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Const.MyProgressDialogDismiss();
                Toast.makeText(mActivity, "下载完成。", Toast.LENGTH_SHORT).show();
                // Selecting runs the same steps as picking a file that is already on disk: set
                // musicurl and the label, pause and rewind the video, and close the popup.
                if (selectWhenDone) {//下载后直接选用为背景音乐
                    musicurl = savePath;
                    music_name.setText(new File(savePath).getName());
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        videoView.seekTo(0);
                    }
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        mPopupWindow = null;
                    }
                } else {
                    // Previewing plays the new file through the shared player. It is reset first,
                    // so a track already loaded is replaced.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = Uri.fromFile(new File(savePath));
                            if (mp == null) {
                                mp = new MediaPlayer();
                            }
                            if (mp.isPlaying()) mp.pause();
                            mp.reset();
                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {
                                mp.setDataSource(mActivity, uri);
                                mp.prepare();
                                mp.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Const.MyProgressDialogDismiss();
                Log.e("下载出错。", e.getMessage());
                Toast.makeText(mActivity, "解析出错。" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // FileDownloader calls warn when a task with the same target is already running,
                // so only a notice is shown.
                Const.MyProgressDialogDismiss();
                Toast.makeText(mActivity, "正在下载中...", Toast.LENGTH_SHORT).show();
            }
        }).start();

    }


    @Override
    public void success(Object... objects) {
        // objects[0] is a request code and objects[1] its payload; only code 1 is handled.
        switch ((int) objects[0]) {
            case 1:
                Log.e("Query_background_music", new Gson().toJson(objects[1]));
                try {
                    // The payload's text is parsed as a JSON object. Only its keys are used, and
                    // the values are never read.
                    JSONObject jsonObject = new JSONObject(objects[1].toString());
                    try {
                        //按键名把音乐分类
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            if (next.contains("热门舞曲")) { //1
                                list1.add(next);
                            } else if (next.contains("儿童歌曲")) {//2
                                list2.add(next);
                            } else if (next.contains("节庆歌曲")) {//3
                                list3.add(next);
                            } else if (next.contains("劲歌")) {//4
                                list4.add(next);
                            } else if (next.contains("轻音乐")) {//5
                                list5.add(next);
                            } else if (next.contains("圣诞节音乐")) {//6
                                list6.add(next);
                            } else if (next.contains("影视音乐")) {//7
                                list7.add(next);
                            } else if (next.contains("其他音乐")) {//8
                                list8.add(next);
                            }
                        }
                        // Each category list is then sorted ascending, so the chooser shows names
                        // in string order.
                        ArrayListPX(list1);
                        ArrayListPX(list2);
                        ArrayListPX(list3);
                        ArrayListPX(list4);
                        ArrayListPX(list5);
                        ArrayListPX(list6);
                        ArrayListPX(list7);
                        ArrayListPX(list8);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Query_background_music", e.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Query_background_music", e.getMessage());
                }
                break;
        }
    }

    //查询数据排序
    public void ArrayListPX(ArrayList arrayList) {
        Collections.sort(arrayList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // 升序
                if (o1.compareTo(o2) > 0) {
                    return 1;
                }
                return -1;
            }
        });
    }

    @Override
    public void error(Object... objects) {
        // For code 1 the failure is only logged. The category lists then stay empty, so the
        // catalog tabs have nothing to show.
        switch ((int) objects[0]) {
            case 1:
                Log.e("Query_background_music2", new Gson().toJson(objects[1]));
                break;
        }
    }


}
