/*
 * Edits one video file through a chain of FFmpeg commands: the path arrives as the filePath extra
 * and is kept in url as the original, while each filter, trim, rotation, compression, reversal,
 * mute, picture-in-picture, music mix or watermark step reads tempurl and, on success, points
 * tempurl at its own new output and reloads the VideoView through initVideo. Choices are made in
 * bottom PopupWindows or centred dialogs held in mPopupWindow and mDialog, and the compress,
 * rotate, reverse and watermark menus refuse to open while mPopupWindow is set. A draggable,
 * resizable box (ll_mark) over the video records where a text or image watermark, or a delogo
 * rectangle, should go, and remark_funcation turns its recorded offsets into filter coordinates.
 * Background music comes from local files scanned in initDatas and from server names sorted into
 * category lists in success, downloaded when picked. Export waits for a RenameBean on the EventBus
 * and copies tempurl to the chosen path.
 */
package org.fenvorix.myapplication.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.guyj.BidirectionalSeekBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import lombok.SneakyThrows;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Adapter.AddBgMusicAdapter;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.GlideEngine;
import org.fenvorix.myapplication.Untils.Mp4ParserUtils;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the whole editing session in fields shared by the touch handler, the click dispatcher and
 * the FFmpeg callbacks: tempurl is the file each operation reads and replaces, url is the
 * untouched original, and the overlay-box coordinates together with state decide what the
 * watermark button produces. Operations are chained only through tempurl, so each one starts from
 * whatever file that field holds at the moment it runs.
 */
@SuppressLint({"RestrictedApi", "SimpleDateFormat"})
public class Video_editingkActivity extends BaseActivity implements View.OnTouchListener {
    private static final String TAG = "Video_editingkActivity";
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.remove)
    TextView remove;
    @BindView(R.id.no_watermark)
    ImageView no_watermark;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.tv_out)
    TextView tv_out;
    @BindView(R.id.ll_mark)
    RelativeLayout ll_mark;
    @BindView(R.id.mark)
    LinearLayout mark;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.btnOk)
    TextView btnOk;
    @BindView(R.id.ll_Ok)
    LinearLayout ll_Ok;
    @BindView(R.id.ll_tools)
    LinearLayout ll_tools;
    @BindView(R.id.ll_volume)
    LinearLayout ll_volume;
    @BindView(R.id.music_volume)
    TextView music_volume;
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.video_volume)
    TextView video_volume;
    @BindView(R.id.videoSeekBar)
    SeekBar videoSeekBar;
    @BindView(R.id.music_name)
    TextView music_name;
    @BindView(R.id.ll_jianji)
    LinearLayout ll_jianji;
    @BindView(R.id.m11111111)
    HorizontalScrollView m11111111;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.bSeekBar1)
    BidirectionalSeekBar bSeekBar1;
    @BindView(R.id.begin)
    TextView begin;
    @BindView(R.id.end)
    TextView end;
    @BindView(R.id.selected)
    TextView selected;
    @BindView(R.id.cutting_baoliu)
    TextView cutting_baoliu;
    // The single centred dialog (image-processing choice or add-text form); non-null means one is
    // showing, and addText and Select_image_processing_method return early in that case. Each
    // dialog's buttons cancel it and set this back to null.
    private DialogUtils mDialog;
    @BindView(R.id.lvjing)
    LinearLayout lvjing;


    // The bottom or full-screen popup currently open. The compress, rotate, reverse and watermark
    // menus refuse to open while it is non-null, so each dismiss path must also set it to null or
    // those menus stay blocked.
    public PopupWindow mPopupWindow;
    // Preview player for background-music tracks, created on the first preview and then reused; it
    // is reset rather than released when the music popup or its back button closes.
    MediaPlayer mp;
    // Range-loop timer for the trim panel; null when not running, which openTimer relies on to
    // avoid scheduling a second one.
    Timer timer;
    // Length of tempurl in milliseconds, read when the trim panel opens; the two-way seek bar
    // converts its progress into times from it.
    private long Duration;

    // Fills list, the local-music tab, on a worker thread by scanning Const.MusicPath, then asks
    // the presenter for the server's music names, whose answer reaches success with tag 1. The
    // scan runs alongside that request and the UI, so list may still be filling when the music
    // popup first shows it.
    @Override
    public void initDatas() {
        super.initDatas();
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                File dir = new File(Const.MusicPath);
                // A missing path or a plain file fails isDirectory, so listFiles is skipped and
                // list stays empty.
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();

                    // Walks the array from the end and keeps only regular files, so
                    // sub-directories are not offered as tracks; the walk order matters little
                    // because the list is sorted right after.
                    for (int i = files.length - 1; i >= 0; i--) {
                        File item = files[i];
                        if (item.isFile()) {
                            list.add(item.getAbsolutePath());
                        }
                    }
                }
                try {
                    // 按修改时间倒序
                    Collections.sort(list, new Comparator<String>() {
                        // Newer files compare as smaller so they come first: a file modified at
                        // 2000 against one modified at 1000 gives -1, placing the 2000 one ahead;
                        // equal times give 0.
                        @Override
                        public int compare(String a, String b) {
                            if (new File(a).lastModified() == new File(b).lastModified()) {
                                return 0;
                            }
                            return new File(a).lastModified() < new File(b).lastModified() ? 1 : -1;
                        }
                    });
                } catch (Exception e) {
                    // A sort failure is only logged; list keeps whatever order the scan produced.
                    e.printStackTrace();
                    Log.e("异常数据", e.getMessage());
                }
            }
        }).start();
        // The response arrives in success(1, json), which sorts the names into list1 to list8.
        mActivityPresent.Query_background_music();
    }

    // Path of the chosen background track; Audition only mixes when a file exists here, and
    // otherwise just plays the video.
    public String musicurl = "";
    // Original input path from the filePath extra; the init button restores tempurl to it, and
    // tv_out refuses to export while tempurl still equals it.
    String url = "";
    // Current working file: the input of each edit and, after each successful FFmpeg run, replaced
    // by that run's output and reloaded into videoView.
    String tempurl = "";
    // Trim range in milliseconds set by bSeekBar1; the loop timer jumps back to starPosition once
    // playback reaches endPosition, and cutting_baoliu converts both to whole seconds.
    long starPosition = 0;
    long endPosition = 0;
    // Gains used in the music mix; they change only when the volume panel's ok button parses the
    // two labels, which the seek bars fill with 2 × progress ÷ 100, so a bar at 100 gives 2.0.
    private Double Video_volume = 1.0, Music_volume = 1.0;
    // Overlay box positions in parent pixels, with -999 meaning not yet captured: Star is the
    // box's position at the first touch and End its position at the last finger lift; End minus
    // Star is the offset later passed to FFmpeg as video coordinates.
    private int Star_x = -999, Star_y = -999, End_x = -999, End_y = -999;
    // Last raw screen point seen by the resize handle, so each MOVE applies only the change since
    // the previous event.
    private int sx_1, sy_1;
    // Last raw screen point seen while dragging the box; after a lift it is overwritten with the
    // box's own left and top.
    private int sx, sy;
    // Watermark mode chosen in the watermark popup: -1 none, 0 text, 1 image, 2 remove;
    // remark_funcation switches on it and initData resets it to -1.
    private int state = -1;
    private String fontcolor = "black";
    private String fontsize = "14";
    // outpath is the target of the filter and watermark commands and is read back when the run
    // finishes; scalefenbianlv and aspect are filled by the compress menu just before
    // Video_CompressionStar builds its command.
    private String outpath = "", scalefenbianlv, fenbianlv, aspect;
    // left and right serve both as the trim seek bar's ordered progress values and as overlay box
    // edges in onTouch; RelativeLayout_width and RelativeLayout_height keep the resized box size
    // between MOVE events.
    private int left, right, top, bottom, RelativeLayout_width, RelativeLayout_height;

    // Binds views before anything touches them, registers this activity as the touch listener for
    // the overlay box and its resize handle, then loads the input. rl1 is given the video's width
    // in pixels from its metadata, and the three seek bars are wired: two only update their gain
    // labels, and the two-way bar sets the trim range and seeks the preview.
    @SneakyThrows
    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(Video_editingkActivity.this, getResources().getColor(R.color.black), false);
        ButterKnife.bind(Video_editingkActivity.this);
        // FileDownloader has to be initialised here before downloading creates any music download
        // task.
        FileDownloader.init(Video_editingkActivity.this);
        ll_mark.setOnTouchListener(Video_editingkActivity.this);
        remove.setOnTouchListener(Video_editingkActivity.this);
        url = getIntent().getStringExtra("filePath");
        tempurl = url;
        // The retriever is used only to read the width and is released at once; initVideo then
        // opens the same path separately in the VideoView.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(tempurl);
        int width = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//宽
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        rl1.setLayoutParams(lp1);
        media.release();
        initVideo(tempurl);
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Gain is progress × 2 ÷ 100 rounded half-up to one decimal: progress 37 gives
                // 0.74, shown as 0.7, and progress 50 gives 1.0. Only the label changes here; the
                // value reaches Music_volume when the ok button parses it.
                Double max = Double.parseDouble("2");
                BigDecimal bd = new BigDecimal(max / 100 * progress);

                Double gain = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        music_volume.setText("" + gain);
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
        // Same progress × 2 ÷ 100 mapping as the music bar, shown in video_volume and later parsed
        // into Video_volume.
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Double max = Double.parseDouble("2");
                BigDecimal bd = new BigDecimal(max / 100 * progress);

                Double gain = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        video_volume.setText("" + gain);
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
        bSeekBar1.setOnSeekBarChangeListener(new BidirectionalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int leftProgress, int rightProgress) {
                Log.e("leftProgress", "" + leftProgress);
                Log.e("rightProgress", "" + rightProgress);
                // Orders the two thumbs so left is never above right, whichever one the user
                // dragged past the other.
                if (leftProgress < rightProgress) {
                    left = leftProgress;
                    right = rightProgress;
                } else if (leftProgress == rightProgress) {
                    left = leftProgress;
                    right = rightProgress;
                } else {
                    left = rightProgress;
                    right = leftProgress;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (left < right) {
                            // Each progress unit is Duration ÷ 1000 milliseconds with integer
                            // division: for a 60 500 ms video that is 60, so left 250 gives 15 000
                            // ms and right 999 gives 59 940 ms, which the check below lifts to the
                            // full 60 500.
                            starPosition = left * (Duration / 1000);
                            endPosition = right * (Duration / 1000);
                        } else {
                            starPosition = right * (Duration / 1000);
                            endPosition = left * (Duration / 1000);
                        }

                        // A thumb at 999 snaps the end to Duration, recovering the remainder lost
                        // by the integer division above.
                        if (right == 999 || left == 999) {
                            endPosition = Duration;
                        }

                        long duration = endPosition - starPosition;

                        selected.setText(cal(duration));

                        // Seeks the preview to the new start so the user sees the first kept
                        // frame; a stream that cannot seek both ways is left where it is.
                        if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                            videoView.seekTo((int) starPosition);
                        }
                        begin.setText(cal(starPosition));
                        end.setText(cal(endPosition));
                        Log.e("starPosition", "" + starPosition);

                        Log.e("(int)starPosition", "" + (int) starPosition);
                        Log.e("videoView.seekTo", "" + videoView.getCurrentPosition());
                    }
                });
            }
        });
    }

    // Starts a 100 ms repeating task that loops playback inside the trim range; a call while the
    // timer exists does nothing. Timer runs its task on its own thread, so the check is posted to
    // the UI thread where videoView may be touched.
    private void openTimer() {
        if (timer != null) {
            return;
        }

        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only while playing, so a paused preview past endPosition stays put;
                        // with starPosition 15 000 and endPosition 30 000 the preview keeps
                        // repeating that fifteen-second stretch.
                        if (videoView.isPlaying() && videoView.getCurrentPosition() >= endPosition) {
                            if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                                videoView.seekTo((int) starPosition);
                            }
                        }
                    }
                });
            }
        }, 100, 100);
    }

    // Cancels and clears the trim loop so openTimer can start a fresh one; does nothing when no
    // timer is running.
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // Stops the trim loop so its task no longer posts work to the destroyed activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeTimer();
    }

    // Handles two views: dragging ll_mark moves the box within the video's bounds, and dragging
    // the remove handle resizes it. Both ask the parent not to intercept while the finger is down,
    // so a scrolling container does not take over the gesture, and both record the lift position
    // in End_x and End_y. Returning true consumes each event, which keeps MOVE and UP arriving
    // here.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x_move, y_move;
        int dx, dy;
        switch (v.getId()) {
            case R.id.ll_mark:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);//请求 parent 不要拦截 MotionEvent
                    sx = (int) event.getRawX();
                    sy = (int) event.getRawY();
                    // Captures the box's first position only once; later drags leave Star_x and
                    // Star_y alone, so End minus Star stays relative to where the box started.
                    if (Star_x == -999) {
                        Star_x = ll_mark.getLeft();
                    }
                    if (Star_y == -999) {
                        Star_y = ll_mark.getTop();
                    }
                    Log.e("last_sx", "" + Star_x);
                    Log.e("last_sy", "" + Star_y);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    x_move = (int) event.getRawX();
                    y_move = (int) event.getRawY();
                    // Deltas are measured from the previous MOVE because sx and sy are updated at
                    // the end of each one: a finger moving 5 px right per event moves the box 5 px
                    // each time.
                    dx = x_move - sx;
                    dy = y_move - sy;
                    left = ll_mark.getLeft();
                    right = ll_mark.getRight();
                    top = ll_mark.getTop();
                    bottom = ll_mark.getBottom();
                    int videoLeft = videoView.getLeft();
                    int videoTop = videoView.getTop();
                    int videoRight = videoView.getRight();
                    int videoBottom = videoView.getBottom();
                    // Candidate edges after the move, checked against videoView's edges before
                    // anything is applied.
                    int left_move = left + dx;
                    int top_move = top + dy;
                    int right_move = right + dx;
                    int bottom_move = bottom + dy;

                    // 超出视频区域时保持原位置
                    Boolean staysInside = true;
                    // If any edge would cross the video's bounds, the box is laid out again at its
                    // current place and the whole move is dropped, including the axis that still
                    // fits, so the box cannot slide along a border.
                    if (left_move < videoLeft) {
                        left = this.left = left;
                        ll_mark.layout(left, top, right, bottom);
                        staysInside = false;
                    }
                    if (top_move < videoTop) {
                        ll_mark.layout(left, top, right, bottom);
                        staysInside = false;
                    }
                    if (right_move > videoRight) {
                        ll_mark.layout(left, top, right, bottom);
                        staysInside = false;
                    }
                    if (bottom_move > videoBottom) {
                        ll_mark.layout(left, top, right, bottom);
                        staysInside = false;
                    }
                    // The move is applied only when all four candidate edges stay inside the
                    // video.
                    if (staysInside) {
                        ll_mark.layout(left_move, top_move, right_move, bottom_move);
                    }

                    sx = (int) event.getRawX();
                    sy = (int) event.getRawY();
                    Log.e("lasty1", "" + sy);
                    Log.e("lastx1", "" + sx);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // After a lift sx and sy hold the box's own left and top; the next DOWN
                    // replaces them with raw screen coordinates before they are used again.
                    sy = ll_mark.getTop();
                    sx = ll_mark.getLeft();
                    // The last lift position is what remark_funcation uses; moving the box without
                    // lifting the finger does not update it.
                    End_x = ll_mark.getLeft();
                    End_y = ll_mark.getTop();
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    Log.e("lasty0", "" + sy);
                    Log.e("lastx0", "" + sx);
                }
                break;
            case R.id.remove:
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);//请求 parent 不要拦截 MotionEvent
                        // A resize before any drag also fixes the box's first position, so the
                        // margins set below are measured from it.
                        if (Star_x == -999) {
                            Star_x = ll_mark.getLeft();
                        }
                        if (Star_y == -999) {
                            Star_y = ll_mark.getTop();
                        }
                        sx_1 = (int) event.getRawX();
                        sy_1 = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x_move = (int) event.getRawX();
                        y_move = (int) event.getRawY();
                        dx = x_move - sx_1;
                        dy = y_move - sy_1;
                        if (Star_x == -999) {
                            Star_x = left;
                            Star_y = top;
                        }
                        int left_move = ll_mark.getLeft();
                        int top_move = ll_mark.getTop();
                        int right_move = ll_mark.getRight();
                        int bottom_move = ll_mark.getBottom();
                        int videoLeft = videoView.getLeft();
                        int videoTop = videoView.getTop();
                        int videoRight = videoView.getRight();
                        int videoBottom = videoView.getBottom();

                        // All four edges at zero means nothing has filled them since initData, so
                        // they are read from the box itself before being used for its margins.
                        if (left == 0 && right == 0 && top == 0 && bottom == 0) {
                            Log.e("重新获取", "重新获取");
                            left = ll_mark.getLeft();
                            right = ll_mark.getRight();
                            top = ll_mark.getTop();
                            bottom = ll_mark.getBottom();
                        }

                        // The new size is the current box size plus the finger's change, updated
                        // per axis only while that axis's far edge stays inside the video: a
                        // 300×300 box dragged 20 px right and 10 px up becomes 320×290, and if
                        // only the right edge would pass the video, just the height changes. When
                        // both would pass, the stored sizes are reused.
                        if (right_move + dx <= videoRight && bottom_move + dy <= videoBottom) {
                            RelativeLayout_width = right_move - left_move + dx;
                            RelativeLayout_height = bottom_move - top_move + dy;
                        } else if (right_move + dx > videoRight && bottom_move + dy <= videoBottom) {
                            RelativeLayout_height = bottom_move - top_move + dy;
                        } else if (right_move + dx <= videoRight && bottom_move + dy > videoBottom) {
                            RelativeLayout_width = right_move - left_move + dx;
                        }

                        // A 60 px floor keeps the box, and the handle inside it, from collapsing:
                        // a drag that would leave it 40 px wide gives 60.
                        if (RelativeLayout_width < 60) {
                            RelativeLayout_width = 60;
                        }
                        if (RelativeLayout_height < 60) {
                            RelativeLayout_height = 60;
                        }
                        // New LayoutParams with margins left − Star_x and top − Star_y express the
                        // dragged position as margins, so the layout pass that setLayoutParams
                        // requests keeps the box where the drag left it.
                        RelativeLayout.LayoutParams marker = new RelativeLayout.LayoutParams(RelativeLayout_width, RelativeLayout_height);
                        marker.setMargins(left - Star_x, top - Star_y, 0, 0);
                        ll_mark.setLayoutParams(marker);
                        // In image mode the picture inside is resized together with the box.
                        if (state == 1) {
                            Dynamically_set_the_width_and_height_of_the_picture(RelativeLayout_width, RelativeLayout_height);//子图跟着动
                        }
                        sx_1 = (int) event.getRawX();
                        sy_1 = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        End_x = ll_mark.getLeft();
                        End_y = ll_mark.getTop();
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    // Whole seconds in a millisecond time, truncated: 61 500 gives 61.
    public static int ss(long time) {
        long second = time / 1000;
        String really_second = "" + second;
        int ss = Integer.parseInt(really_second.trim());
        Log.e("second", "" + time);
        Log.e("ss", "" + ss);
        return ss;
    }

    // Formats a millisecond duration as HH:mm:ss by treating it as a time of day after the epoch
    // in GMT, so 3 723 000 ms gives 01:02:03; with no zone offset the hours are exact up to 23,
    // and 24 hours or more wraps round.
    public static String cal(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(time);
    }

    // Sticky EventBus subscriber for the rename dialog's result, delivered on the main thread:
    // copies tempurl to the chosen path on a worker thread, adds it to the system media store on
    // success, and shows a completion dialog either way. A RenameBean with a null or empty path is
    // ignored.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)   //在ui线程执行
    public void event(RenameBean mRenameBean) {
        if (mRenameBean != null && !TextUtils.isEmpty(mRenameBean.getPath())) {
            Const.MyProgressDialog(Video_editingkActivity.this);
            Const.MyProgressDialogSetText("正在处理中~");
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // RxFFmpegUntil.SvaeFile reports success as a boolean, and this branch runs on
                    // the worker thread, which is why the dialogs are wrapped in runOnUiThread.
                    if (RxFFmpegUntil.SvaeFile(Video_editingkActivity.this, tempurl, mRenameBean.getPath()
                    )) {
                        SplicingPicUtilsPictools.insertVideoToSystem(Video_editingkActivity.this, new File(mRenameBean.getPath()));
                        Const.MyProgressDialogDismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogFactory.CompleteDialog(Video_editingkActivity.this,
                                        "温馨提示！",
                                        "保存成功", "继续处理", "查看我的视频");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Const.MyProgressDialogDismiss();
                                DialogFactory.CompleteDialog(Video_editingkActivity.this,
                                        "温馨提示！",
                                        "保存失败", "继续处理", "查看我的视频");
                            }
                        });
                    }
                }
            }).start();
            // Posted as soon as the save thread starts, not after it finishes, so the cleared
            // sticky event is in place before the save completes.
            EventBus.getDefault().postSticky(new RenameBean());//清空sticky事件
        }
    }

    // One dispatcher for the screen's buttons. Several edit buttons first call initData to clear
    // any pending watermark box and then hide the watermark confirm bar before opening a menu or
    // starting FFmpeg on tempurl; panel buttons only toggle visibility.
    @OnClick({R.id.cutting_baoliu_cancle, R.id.cutting_baoliu, R.id.Filter, R.id.init, R.id.Audition, R.id.add, R.id.changeVolume, R.id.cancle, R.id.ok, R.id.complete, R.id.Clip_video, R.id.Soundtrack, R.id.rotate, R.id.compress, R.id.Picture_in_picture, R.id.Mute, R.id.watermark, R.id.back, R.id.close, R.id.btnOk, R.id.tv_out, R.id.Inverted, R.id.ll0,
            R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9, R.id.ll10, R.id.ll11, R.id.ll12})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Filter://滤镜
                lvjing.setVisibility(View.VISIBLE);
                break;
            case R.id.ll0:
                lvjing.setVisibility(View.GONE);
                break;
            case R.id.ll1:
                ChooseFuntion(1);
                break;
            case R.id.ll2:
                ChooseFuntion(2);
                break;
            case R.id.ll3:
                ChooseFuntion(3);
                break;
            case R.id.ll4:
                ChooseFuntion(4);
                break;
            case R.id.ll5:
                ChooseFuntion(5);
                break;
            case R.id.ll6:
                ChooseFuntion(6);
                break;
            case R.id.ll7:
                ChooseFuntion(7);
                break;
            case R.id.ll8:
                ChooseFuntion(8);
                break;
            case R.id.ll9:
                ChooseFuntion(9);
                break;
            case R.id.ll10:
                ChooseFuntion(10);
                break;
            case R.id.ll11:
                ChooseFuntion(11);
                break;
            case R.id.ll12:
                ChooseFuntion(12);
                break;
            // Hiding the trim panel also stops the range loop, so normal playback is no longer
            // pulled back to starPosition.
            case R.id.cutting_baoliu_cancle://截取取消
                ll_jianji.setVisibility(View.GONE);
                closeTimer();
                break;
            case R.id.cutting_baoliu://截取保留
                cutting_baoliu();
                break;
            // Opens the four-mode reverse menu built by Select_function(Activity, String) on the
            // current working file.
            case R.id.Inverted://反转
                initData();
                ll_Ok.setVisibility(View.GONE);
                Select_function(Video_editingkActivity.this, tempurl);
                break;
            // Opening the trim panel resets the range to the whole clip: for a 60 500 ms file,
            // begin shows 00:00:00 and end and selected both show 00:01:00.
            case R.id.Clip_video://剪辑
                ll_jianji.setVisibility(View.VISIBLE);
                try {
                    Duration = Mp4ParserUtils.getMp4Duration(tempurl);
                    Log.e("getMp4Duration", "" + Duration);
                    starPosition = 0;
                    endPosition = Duration;
                    begin.setText(cal(0));
                    end.setText(cal(Duration));
                    selected.setText(cal(Duration));
                } catch (IOException | OutOfMemoryError e) {
                    e.printStackTrace();
                    ToastUtil.showToast(Video_editingkActivity.this, "视频不是MP4");
                    finish();
                }
                // Starts the range loop; openTimer ignores repeated taps while one is running.
                openTimer();
                break;
            case R.id.Soundtrack://配乐
                initData();
                ll_Ok.setVisibility(View.GONE);
                ll_tools.setVisibility(View.VISIBLE);
                break;
            case R.id.rotate://旋转
                initData();
                ll_Ok.setVisibility(View.GONE);
                Rotate_function(Video_editingkActivity.this, tempurl);
                break;
            case R.id.compress://压缩
                initData();
                ll_Ok.setVisibility(View.GONE);
                Compress_function(Video_editingkActivity.this, tempurl);
                break;
            case R.id.Picture_in_picture://画中画
                outpath = Const.ImageCompressionPath + "视频静音" + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";
                Picture_in_picture(Video_editingkActivity.this, tempurl);
                break;
            case R.id.Mute://静音
                initData();
                ll_Ok.setVisibility(View.GONE);
                outpath = Const.ImageCompressionPath + "视频静音" + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";
                NewVideo_NoSound(Video_editingkActivity.this, tempurl);
                break;
            // Does nothing while the overlay box is already on screen, so a pending watermark has
            // to be applied or cleared first.
            case R.id.watermark://加水印
                if (ll_mark.getVisibility() == View.VISIBLE) {
                    return;
                }
                Select_function(Video_editingkActivity.this);

                break;
            case R.id.complete://完成
                ll_tools.setVisibility(View.GONE);
                break;
            case R.id.back:
                closeTimer();
                finish();
                break;
            case R.id.close:
                initData();
                ll_Ok.setVisibility(View.GONE);
                break;
            case R.id.init:
                initData();
                tempurl = url;
                ll_Ok.setVisibility(View.GONE);
                initVideo(tempurl);
                break;
            case R.id.Audition://试听
                // Without an existing music file the video is simply played, restarting from zero
                // when it was already playing; with one, Audition renders a mixed copy that
                // becomes the working file.
                if (!new File(musicurl).exists()) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        videoView.seekTo(0);
                    }
                    videoView.start();
                } else {
                    Audition();
                }
                break;
            case R.id.add://添加音乐
                ChooseMusicPopDialog(Video_editingkActivity.this);
                break;
            case R.id.changeVolume:
                ll_volume.setVisibility(View.VISIBLE);
                break;
            case R.id.cancle:
                ll_volume.setVisibility(View.GONE);
                break;
            case R.id.ok:
                ll_volume.setVisibility(View.GONE);
                // Music_volume and Video_volume change only here, from the labels the seek bars
                // wrote, so cancelling after moving the bars keeps the old gains even though the
                // labels still show the new numbers.
                Music_volume = Double.parseDouble(music_volume.getText().toString().trim());
                Video_volume = Double.parseDouble(video_volume.getText().toString().trim());
                break;
            case R.id.btnOk://开始处理
                // Acts only when the label matches the watermark-processing text; with any other
                // label the tap does nothing.
                final String buttonLabel = btnOk.getText().toString().trim();
                switch (buttonLabel) {
                    case "开始水印处理":
                        remark_funcation();
                        break;
                }
                break;
            case R.id.tv_out://输出文件
                // Export is refused while tempurl is still the original path, which is also the
                // case after init has restored it.
                if (TextUtils.equals(url, tempurl)) {
                    ToastUtil.showToast(Video_editingkActivity.this, "视频未处理！");
                    return;
                }
                // The suggested name carries a timestamp and a UUID; the dialog's answer comes
                // back as the sticky RenameBean handled by event.
                DialogFactory.RenameDialoug(Video_editingkActivity.this, "视频编辑"
                        + System.currentTimeMillis() + UUID.randomUUID());
                break;
        }
    }

    // Maps the twelve filter tiles to FFmpeg argument arrays on tempurl. Each case first stores a
    // fresh UUID-named outpath, because Filter's completion callback reads that field when the run
    // ends to know which file to load. Every case re-encodes with libx264, the ultrafast preset
    // and keyint=1, which makes each frame a keyframe.
    @SneakyThrows
    private void ChooseFuntion(int effect) {
        switch (effect) {
            case 1:
                outpath = Const.ImageCompressionPath + "渐入-" + UUID.randomUUID() + ".mp4";
                // fade=in:0:90 fades from black over frames 0 to 89; at 30 fps that is the first
                // three seconds.
                Filter(Video_editingkActivity.this, new String[]{"ffmpeg", "-i", tempurl, "-vf", "fade=in:0:90", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 2:
                outpath = Const.ImageCompressionPath + "黑白-" + UUID.randomUUID() + ".mp4";
                // Setting both chroma planes to 128, their neutral value, removes the colour and
                // leaves the luma as a grey picture.
                Filter(Video_editingkActivity.this, new String[]{"ffmpeg", "-i", tempurl, "-vf", "lutyuv=u=128:v=128", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 3:
                outpath = Const.ImageCompressionPath + "锐化-" + UUID.randomUUID() + ".mp4";
                Filter(Video_editingkActivity.this, new String[]{"ffmpeg", "-i", tempurl, "-vf", "unsharp", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 4:
                outpath = Const.ImageCompressionPath + "反锐化-" + UUID.randomUUID() + ".mp4";
                // A negative amount (-2) with a 7×7 matrix turns the sharpen filter into a blur on
                // both luma and chroma.
                Filter(Video_editingkActivity.this, new String[]{"ffmpeg", "-i", tempurl, "-vf", "unsharp=7:7:-2:7:7:-2", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 5:
                outpath = Const.ImageCompressionPath + "渐晕-" + UUID.randomUUID() + ".mp4";
                Filter(Video_editingkActivity.this, new String[]{"ffplay", "-i", tempurl, "-vf", "vignette=PI/4", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 6:
                outpath = Const.ImageCompressionPath + "模糊处理-" + UUID.randomUUID() + ".mp4";
                Filter(Video_editingkActivity.this, new String[]{"ffplay", "-i", tempurl, "-vf", "boxblur=5:1:cr=0:ar=0", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 7:
                outpath = Const.ImageCompressionPath + "闪烁渐晕-" + UUID.randomUUID() + ".mp4";
                // eval=frame re-evaluates the angle on each frame, so it jitters between PI/4 and
                // PI/4 + PI/50.
                Filter(Video_editingkActivity.this, new String[]{"ffplay", "-i", tempurl, "-vf", "vignette='PI/4+random(1)*PI/50':eval=frame", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 8:
                outpath = Const.ImageCompressionPath + "镜像翻转-" + UUID.randomUUID() + ".mp4";
                // Keeps the left half, mirrors it, pads the half back to full width and overlays
                // the mirror at x = w: a 1280-wide video becomes two 640-wide halves, the right
                // one a reflection of the left.
                Filter(Video_editingkActivity.this, new String[]{"ffmpeg", "-i", tempurl, "-vf", "crop=iw/2:ih:0:0,split[left][tmp];[tmp]hflip[right];[left]pad=iw*2[a];[a][right]overlay=w", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 9:
                outpath = Const.ImageCompressionPath + "色彩变幻-" + UUID.randomUUID() + ".mp4";
                // The hue turns a full circle each second (H = 2πt) while saturation swings
                // between 0 and 2.
                Filter(Video_editingkActivity.this, new String[]{"ffplay", "-i", tempurl, "-vf", "hue=H=2*PI*t:s=sin(2*PI*t)+1", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 10:
                outpath = Const.ImageCompressionPath + "均匀噪声-" + UUID.randomUUID() + ".mp4";
                // Adds temporal, uniform noise of strength 20 to each plane.
                Filter(Video_editingkActivity.this, new String[]{"ffmpeg", "-i", tempurl, "-vf", "noise=alls=20:allf=t+u", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 11:
                outpath = Const.ImageCompressionPath + "视频颤抖-" + UUID.randomUUID() + ".mp4";
                // Crops a half-width, half-height window whose origin swings round the centre with
                // sin(n/10) horizontally and sin(n/7) vertically, n being the frame number; the
                // output is half the input's size in each direction.
                Filter(Video_editingkActivity.this, new String[]{"ffmpeg", "-i", tempurl, "-vf", "crop=in_w/2:in_h/2:(in_w-out_w)/2+((in_w-out_w)/2)*sin(n/10):(in_h-out_h)/2+((in_h-out_h)/2)*sin(n/7)", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            case 12: {
                // The black source must match the video size so each overlay covers exactly half
                // the frame; the numbers come from the retriever, which is released before the
                // command runs.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(tempurl);
                String widthValue = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightValue = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                int width = Integer.valueOf(widthValue);
                int height = Integer.valueOf(heightValue);
                media.release();
                // In overlay, h is the black layer's height, equal to the video's here: for a
                // 720-tall video the lower block starts at y = 360 and the upper at −360, together
                // hiding the whole frame, and after two seconds each has moved 360 px and the
                // frame is uncovered. shortest=1 ends the output with the video.
                outpath = Const.ImageCompressionPath + "开幕效果-" + UUID.randomUUID() + ".mp4";
                // 用两块黑色画面上下拉开，形成开幕效果
                Filter(Video_editingkActivity.this, new String[]{"ffmpeg", "-i", tempurl, "-f", "lavfi", "-i", "color=black:s=" + width + "x" + height,
                        "-filter_complex", "[0:v][1:v]overlay=x=0:y=h/2+(t)*180:shortest=1[v1];[v1][1:v]overlay=x=0:y=-h/2-(t)*180:shortest=1", "-y", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath});
                break;
            }
            default:
                break;
        }
    }

    // Runs a filter command behind a progress dialog. On finish it loads outpath, which the caller
    // must set before calling, and closes the filter panel; cancel and error only dismiss the
    // dialog, leaving tempurl and the panel as they were.
    public void Filter(Activity mcontext, String[] cmd) {
        Log.e("message999", TextUtils.join(" ", cmd));
        Const.MyProgressDialog(mcontext);
        // One argument each, so a path with a space in it stays one argument. There is no shell
        // here: the arguments go to ffmpeg as given.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        // tempurl moves to the new file only here, so the preview keeps showing
                        // the previous result until the run ends.
                        tempurl = outpath;
                        initVideo(tempurl);
                        lvjing.setVisibility(View.GONE);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //弹窗显示进度
                        Const.MyProgressDialogSetText("正在处理中");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });
    }

    // Back first closes an open popup and stops the music preview; only when no popup is showing
    // does it stop the trim loop and leave the screen.
    @Override
    public void onBackPressed() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mp != null) {
                if (mp.isPlaying()) mp.pause();
                mp.reset();
            }
            mPopupWindow.dismiss();
            mPopupWindow = null;
            return;
        }
        closeTimer();
        super.onBackPressed();
    }

    // Cuts tempurl to the selected range by stream copy, so nothing is re-encoded, then loads the
    // result and closes the trim panel and its loop.
    private void cutting_baoliu() {
        // Both ends are truncated to whole seconds before subtracting: 1 500 to 3 900 ms gives
        // start 1 and length 2, while 1 500 to 2 400 ms gives length 0 and is refused below.
        int sum = (int) (endPosition / 1000) - (int) (this.starPosition / 1000);
        int startSecond = (int) (this.starPosition / 1000);
        Log.e("starPosition", "" + this.starPosition / 1000);
        Log.e("endPosition", "" + this.endPosition / 1000);
        Log.e("sum", "" + sum);
        if (sum < 1) {
            ToastUtil.showToast(Video_editingkActivity.this, "选取时间应大于1秒~~~");
            return;
        }
        String savepath = Const.ImageCompressionPath + UUID.randomUUID() + ".mp4";
        // -ss before -i seeks the input and -t limits the output to sum seconds; with copied
        // streams the cut starts where the file's keyframes allow, which can be slightly before
        // startSecond.
        String[] cmd = {"ffmpeg", "-y", "-ss", "" + startSecond, "-i", tempurl, "-vcodec", "copy", "-acodec", "copy", "-t", "" + sum, savepath};
        Log.e("111", TextUtils.join(" ", cmd));

        Const.MyProgressDialog(Video_editingkActivity.this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        // The trimmed file becomes the working file, so a later trim measures from
                        // its own start.
                        tempurl = savepath;
                        initVideo(tempurl);
                        ll_jianji.setVisibility(View.GONE);
                        closeTimer();
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //弹窗显示进度
                        Const.MyProgressDialogSetText("视频剪辑中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        //隐藏进度弹窗
                        ToastUtil.showToast(Video_editingkActivity.this, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        //隐藏进度弹窗
                        ToastUtil.showToast(Video_editingkActivity.this, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    // Builds two commands that Keep_video runs in sequence: a stream copy of tempurl into
    // copiedVideo, then the mix that reads that copy plus musicurl and writes mixedVideo, which
    // MP4addMusic makes the new working file.
    private void Audition() {
        // Both outputs get random names in ImageCompressionPath, so repeated auditions do not
        // overwrite an earlier result.
        String mixedVideo = Const.ImageCompressionPath + UUID.randomUUID() + ".mp4";
        String copiedVideo = Const.ImageCompressionPath + UUID.randomUUID() + ".mp4";
        String[] copyCommand = {"ffmpeg", "-y", "-i", tempurl, "-vcodec", "copy", "-acodec", "copy", "-preset", "superfast", copiedVideo};
        // 按设定音量混合原视频声音与循环的背景音乐
        String[] mixCommand = {"ffmpeg", "-y", "-i", copiedVideo, "-i", musicurl, "-filter_complex", "[0:a]volume=" + Video_volume + "[a0];[1:a]aloop=loop=-1:size=2e+09,volume=" + Music_volume + "[a1];[a0][a1]amix=inputs=2:duration=first[aout]",
                "-map", "[aout]", "-ac", "2", "-c:v", "copy", "-map", "0:v:0", "-preset", "superfast", mixedVideo};
        // With Video_volume 1.0 and Music_volume 0.5 the graph reads volume=1.0 on the video's
        // sound and volume=0.5 on the looped track; amix duration=first ends the audio with the
        // video's own track, and -map 0:v:0 with -c:v copy keeps the picture untouched. [0:a] must
        // match a stream, so the video needs an audio track for the mix to run.
        Log.e("打印log", TextUtils.join(" ", mixCommand));
        Log.e("打印log", TextUtils.join(" ", copyCommand));
        Keep_video(Video_editingkActivity.this, copyCommand, mixCommand, mixedVideo);
    }

    // Runs cmd, and on success runs the second command mixCommand through MP4addMusic; mixedVideo
    // is the second command's output. A cancel or error in the first step stops the chain and
    // leaves the working file unchanged.
    public void Keep_video(Activity mcontext, String[] cmd, String[] mixCommand, String mixedVideo) {
        Const.MyProgressDialog(mcontext);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();

                        // The mix starts only after the copy has fully finished, since it reads
                        // the copy's output file.
                        MP4addMusic(mcontext, mixCommand, mixedVideo);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //弹窗显示进度
                        Const.MyProgressDialogSetText("正在处理中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        //隐藏进度弹窗
                        ToastUtil.showToast(mcontext, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        //隐藏进度弹窗
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    // Second stage of the music mix: runs the mix command and, on finish, makes mixedVideo the
    // working file; a cancel or error shows a toast and leaves tempurl on the pre-mix file.
    public void MP4addMusic(Activity mcontext, String[] cmd, String mixedVideo) {
        Const.MyProgressDialog(mcontext);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        tempurl = mixedVideo;
                        initVideo(tempurl);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //弹窗显示进度
                        Const.MyProgressDialogSetText("正在处理中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        //隐藏进度弹窗
                        ToastUtil.showToast(mcontext, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        //隐藏进度弹窗
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    // Shows a full-screen track picker with nine category tabs. Each tab stores its index in type
    // and swaps the adapter to the matching list (0 local, 1 to 8 server categories), highlighting
    // itself with the buttoncolor background and white text while resetting the other eight to
    // black text on no background.
    public void ChooseMusicPopDialog(Activity mContext) {
        View view = View.inflate(mContext, R.layout.dialog_choose_music, null);
        TextView bdyy = view.findViewById(R.id.bdyy);
        TextView mRmwq = view.findViewById(R.id.rmwq);
        TextView mEtgq = view.findViewById(R.id.etgq);
        TextView mJqgq = view.findViewById(R.id.jqgq);
        TextView mJg = view.findViewById(R.id.jg);
        TextView mQyy = view.findViewById(R.id.qyy);
        TextView mSdyy = view.findViewById(R.id.sdyy);
        TextView mYsyy = view.findViewById(R.id.ysyy);
        TextView mQtyy = view.findViewById(R.id.qtyy);

        RecyclerView mMusic = view.findViewById(R.id.mbgcmusic);

        AddBgMusicAdapter mAdapter = new AddBgMusicAdapter(R.layout.item_choosebgmusic, Video_editingkActivity.this);

        mMusic.setAdapter(mAdapter);
        mMusic.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String mname = "";
                String trackUrl = "";
                switch (view.getId()) {
                    case R.id.item_start:
                        switch (type) {
                            case 0:
                                mname = list.get(position);
                                trackUrl = list.get(position);
                                break;
                            case 1:
                                mname = list1.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list1.get(position);
                                break;
                            case 2:
                                mname = list2.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list2.get(position);
                                break;
                            case 3:
                                mname = list3.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list3.get(position);
                                break;
                            case 4:
                                mname = list4.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list4.get(position);
                                break;
                            case 5:
                                mname = list5.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list5.get(position);
                                break;
                            case 6:
                                mname = list6.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list6.get(position);
                                break;
                            case 7:
                                mname = list7.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list7.get(position);
                                break;
                            case 8:
                                mname = list8.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list8.get(position);
                                break;
                        }
                        // A local entry (type 0) is already the file's absolute path.
                        String savepath = type == 0 ? mname : Const.MusicPath + mname;
                        if (type != 0 && !isInsideMusicDir(savepath)) {
                            break;
                        }
                        if (!new File(savepath).exists()) {
                            if (type != 0) {
                                // The download selects the track itself when it completes, because
                                // selectWhenDone is true.
                                downloading(true, trackUrl, mContext, savepath);
                            }
                        } else {
                            musicurl = savepath;
                            music_name.setText(new File(savepath).getName());
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                videoView.seekTo(0);
                            }
                            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                mPopupWindow.dismiss();
                                mPopupWindow = null;
                            }
                        }
                        break;
                    // Previews a track: a remote one is fetched again with selectWhenDone false, and
                    // either is played in mp rather than selected.
                    case R.id.item_stop:
                        switch (type) {
                            case 0:
                                mname = list.get(position);
                                trackUrl = list.get(position);
                                break;
                            case 1:
                                mname = list1.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list1.get(position);
                                break;
                            case 2:
                                mname = list2.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list2.get(position);
                                break;
                            case 3:
                                mname = list3.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list3.get(position);
                                break;
                            case 4:
                                mname = list4.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list4.get(position);
                                break;
                            case 5:
                                mname = list5.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list5.get(position);
                                break;
                            case 6:
                                mname = list6.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list6.get(position);
                                break;
                            case 7:
                                mname = list7.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list7.get(position);
                                break;
                            case 8:
                                mname = list8.get(position);
                                trackUrl = Const.REQUEST_BGMUSIC + list8.get(position);
                                break;
                        }
                        savepath = Const.MusicPath + mname;
                        if (type != 0 && !isInsideMusicDir(savepath)) {
                            break;
                        }
                        if (type == 0) {
                            // A local file is played where it is: there is nothing to download.
                            if (mp == null) {
                                mp = new MediaPlayer();
                            }
                            mp.reset();
                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {
                                mp.setDataSource(mContext, Uri.fromFile(new File(trackUrl)));
                                mp.prepare();
                                mp.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            downloading(false, trackUrl, mContext, savepath);
                        }
                        break;
                }
            }
        });
        // the rows report name/download taps (not item_start/item_stop): MusicItemChildClickListener handles those
        mAdapter.setOnItemChildClickListener(new MusicItemChildClickListener(Video_editingkActivity.this, mContext, mAdapter, mMusic));
        // The rows shown first are list1, the first server category.
        mAdapter.setNewData(list1);
        // The popup's back button stops the preview track and closes the popup; mp is reset rather
        // than released so the next preview can reuse it.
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
        // Local tab: type 0 shows list, whose entries are absolute paths found by the initDatas
        // scan rather than server names.
        bdyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                mAdapter.setNewData(list);
                bdyy.setBackground(getDrawable(R.drawable.buttoncolor));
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

        // Tabs 1 to 8 follow one pattern: set type, show the matching list, give this tab the
        // highlight and clear it from the rest.
        mRmwq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                mAdapter.setNewData(list1);
                bdyy.setBackground(null);
                mRmwq.setBackground(getDrawable(R.drawable.buttoncolor));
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
        View.OnClickListener etgq = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                mAdapter.setNewData(list2);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(getDrawable(R.drawable.buttoncolor));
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
        };
        mEtgq.setOnClickListener(etgq);
        View.OnClickListener jqgq = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                mAdapter.setNewData(list3);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(getDrawable(R.drawable.buttoncolor));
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
        };
        mJqgq.setOnClickListener(jqgq);
        View.OnClickListener jg = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 4;
                mAdapter.setNewData(list4);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(null);
                mJg.setBackground(getDrawable(R.drawable.buttoncolor));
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
        };
        mJg.setOnClickListener(jg);
        View.OnClickListener qyy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 5;
                mAdapter.setNewData(list5);
                bdyy.setBackground(null);
                mRmwq.setBackground(null);
                mEtgq.setBackground(null);
                mJqgq.setBackground(null);
                mJg.setBackground(null);
                mQyy.setBackground(getDrawable(R.drawable.buttoncolor));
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
        };
        mQyy.setOnClickListener(qyy);
        View.OnClickListener sdyy = new View.OnClickListener() {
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
                mSdyy.setBackground(getDrawable(R.drawable.buttoncolor));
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
        };
        mSdyy.setOnClickListener(sdyy);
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
                mYsyy.setBackground(getDrawable(R.drawable.buttoncolor));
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
                mQtyy.setBackground(getDrawable(R.drawable.buttoncolor));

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


        // Stored in mPopupWindow so onBackPressed and the popup's back button can close it.
        mPopupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    // Index of the tab last chosen in the music popup: 0 for list, 1 to 8 for list1 to list8.
    int type = 1;
    // Local tracks as absolute paths, newest first; list1 to list8 hold server names sorted into
    // categories by success, each in ascending name order.
    public ArrayList<String> list = new ArrayList<>();//本地
    public ArrayList<String> list1 = new ArrayList<>();//热门舞曲
    public ArrayList<String> list2 = new ArrayList<>();//儿童歌曲
    public ArrayList<String> list3 = new ArrayList<>();//节庆歌曲
    public ArrayList<String> list4 = new ArrayList<>();//劲歌
    public ArrayList<String> list5 = new ArrayList<>();//轻音乐
    public ArrayList<String> list6 = new ArrayList<>();//圣诞节音乐
    public ArrayList<String> list7 = new ArrayList<>();//影视音乐
    public ArrayList<String> list8 = new ArrayList<>();//其他音乐

    // True only when path, after resolving '..' and symbolic links, lies below Const.MusicPath; an
    // I/O error while resolving counts as outside.
    private static boolean isInsideMusicDir(String path) {
        try {
            String base = new File(Const.MusicPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator makes the test a directory boundary: with a base of /d/music,
            // /d/music/a.mp3 passes while /d/music2/a.mp3, /d/music/../a.mp3 (which resolves to
            // /d/a.mp3) and the base itself all fail.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // Fetches url into savepath, always from scratch because of setForceReDownload(true). With
    // selectWhenDone true the file becomes the background music; otherwise it is played as a
    // preview.
    final void downloading(Boolean selectWhenDone, String url, Activity mActivity, final String savepath) {
        FileDownloader.getImpl().create(url).setPath(savepath)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Const.MyProgressDialog(mActivity);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Const.MyProgressDialogSetText("下载中~");
                        // Percent as an integer: 512 000 of 2 048 000 bytes shows 25.
                        Const.MyProgressSet(soFarBytes * 100 / totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mActivity, "下载完成。", Toast.LENGTH_SHORT).show();
                        // The downloaded file becomes the background track and the picker closes,
                        // as for a file already on disk; the video is rewound only if it was
                        // playing.
                        if (selectWhenDone) {
                            musicurl = savepath;
                            music_name.setText(new File(savepath).getName());
                            if (videoView.isPlaying()) {
                                videoView.pause();
                                videoView.seekTo(0);
                            }
                            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                mPopupWindow.dismiss();
                                mPopupWindow = null;
                            }
                        } else {
                            // Preview path: the shared player is stopped, reset and pointed at the
                            // new file; prepare runs synchronously, and a read failure is only
                            // printed.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Uri mUri = Uri.fromFile(new File(savepath));
                                    if (mp == null) {
                                        mp = new MediaPlayer();
                                    }
                                    if (mp.isPlaying()) mp.pause();
                                    mp.reset();
                                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    try {
                                        mp.setDataSource(mActivity, mUri);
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
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Const.MyProgressDialogDismiss();
                        Log.e("下载出错。", e.getMessage());
                        Toast.makeText(mActivity, "解析出错。" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // warn is reported for a task that is already pending or running, so the
                    // dialog is closed and the user is told a download is under way.
                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mActivity, "正在下载中...", Toast.LENGTH_SHORT).show();
                    }
                }).start();
    }

    // Offers five output sizes in a bottom popup; each choice writes the scale, size-label and
    // display-aspect fields and then starts Video_CompressionStar. The listeners read
    // Video_editingkActivity.this.tempurl when tapped rather than the tempurl parameter, so they
    // compress whatever the working file is at that moment.
    public void Compress_function(Activity mcontext, String tempurl) {
        // An open popup of any kind blocks this menu, keeping one menu on screen at a time.
        if (mPopupWindow != null) {
            return;
        }
        View view = View.inflate(mcontext, R.layout.dialog_select_function_df, null);
        TextView state1 = view.findViewById(R.id.state1);
        state1.setText("分辨率:360x480       压缩速度极快");
        TextView state2 = view.findViewById(R.id.state2);
        state2.setText("分辨率:720x480       压缩速度较快");
        TextView state3 = view.findViewById(R.id.state3);
        state3.setText("分辨率:720x1280      压缩速度慢");
        TextView state4 = view.findViewById(R.id.state4);
        state4.setText("分辨率:1280×960      压缩速度较慢");
        TextView state5 = view.findViewById(R.id.state5);
        state5.setText("分辨率:1080x1920     压缩速度极慢");
        state5.setVisibility(View.VISIBLE);
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        // 360:480 is a 3:4 frame, hence the 3:4 aspect; the other rows pair 720:480 with 3:2,
        // 720:1280 and 1080:1920 with 9:16, and 1280:960 with 4:3.
        state1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scalefenbianlv = "360:480";
                fenbianlv = "360x480";
                aspect = "3:4";
                // Compression starts before the popup is dismissed; the field is cleared right
                // after so the next menu can open.
                Video_CompressionStar(Video_editingkActivity.this.tempurl);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        state2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scalefenbianlv = "720:480";
                fenbianlv = "720x480";
                aspect = "3:2";
                Video_CompressionStar(Video_editingkActivity.this.tempurl);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        state3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scalefenbianlv = "720:1280";
                fenbianlv = "720x1280";
                aspect = "9:16";
                Video_CompressionStar(Video_editingkActivity.this.tempurl);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        state4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scalefenbianlv = "1280:960";
                fenbianlv = "1280x960";
                aspect = "4:3";
                Video_CompressionStar(Video_editingkActivity.this.tempurl);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        state5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scalefenbianlv = "1080:1920";
                fenbianlv = "1080x1920";
                aspect = "9:16";
                Video_CompressionStar(Video_editingkActivity.this.tempurl);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });

        mPopupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // Re-encodes to a fixed frame size with H.264 at CRF 30 and AAC stereo at 96 kb/s and 44.1
    // kHz, then makes the result the working file. scale forces the exact width and height chosen,
    // stretching the picture when the source shape differs, and -aspect tags the display ratio to
    // match.
    private void Video_CompressionStar(String tempurl) {
        Log.e("mesage999star", "" + System.currentTimeMillis());
        Const.MyProgressDialog(Video_editingkActivity.this);
        String savepath = Const.ImageCompressionPath + "视频压缩" + "-" + UUID.randomUUID() + ".mp4";
        // -strict -2 lets FFmpeg builds that mark the native AAC encoder as experimental accept
        // it; a higher CRF gives smaller, lower-quality video.
        String[] cmd = {"ffmpeg", "-y", "-i", tempurl, "-aspect", aspect, "-strict", "-2", "-vcodec", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", "-crf", "30",
                "-acodec", "aac", "-ar", "44100", "-ac", "2", "-b:a", "96k", "-vf", "scale=" + scalefenbianlv, savepath};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        Video_editingkActivity.this.tempurl = savepath;
                        initVideo(Video_editingkActivity.this.tempurl);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //弹窗显示进度
                        Const.MyProgressDialogSetText("正在压缩视频~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        //隐藏进度弹窗
                        ToastUtil.showToast(Video_editingkActivity.this, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        //隐藏进度弹窗
                        ToastUtil.showToast(Video_editingkActivity.this, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    // Four-item bottom menu: clockwise, counter-clockwise, left-right mirror and top-bottom
    // mirror, each writing to a new timestamp-and-UUID file through its own method. Like the
    // compress menu it reads the current tempurl field at tap time and refuses to open while
    // another popup is set.
    public void Rotate_function(Activity mcontext, String tempurl) {
        if (mPopupWindow != null) {
            return;
        }
        View view = View.inflate(mcontext, R.layout.dialog_select_function_df, null);
        TextView state1 = view.findViewById(R.id.state1);
        state1.setText("顺时针旋转90度");
        TextView state2 = view.findViewById(R.id.state2);
        state2.setText("逆时针旋转90度");
        TextView state3 = view.findViewById(R.id.state3);
        state3.setText("水平旋转");
        TextView state4 = view.findViewById(R.id.state4);
        state4.setText("垂直旋转");

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        state1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String outFile = Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";
                Clockwise(mcontext, Video_editingkActivity.this.tempurl, outFile);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        state2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String outFile = Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";
                anti_clockwise(mcontext, Video_editingkActivity.this.tempurl, outFile);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        state3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String outFile = Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";
                level(mcontext, Video_editingkActivity.this.tempurl, outFile);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        state4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String outFile = Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";
                vertical(mcontext, Video_editingkActivity.this.tempurl, outFile);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });

        mPopupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // transpose=1 turns the picture 90° clockwise, so a 1920×1080 frame comes out 1080×1920; the
    // result replaces tempurl when the run finishes, while cancel or error only closes the dialog.
    public void Clockwise(Activity mcontext, String tempurl, String outFile) {
        Const.MyProgressDialog(mcontext);

        //命令
        String[] rotate = {"ffmpeg", "-i", tempurl, "-vf", "transpose=1", "-preset", "superfast",
                //转方向：transpose：值0：逆时针旋转90 度，然后垂直翻转
                //值1：顺时针旋转90 度
                //值2：逆时针旋转90 度
                //值3：顺时针旋转90 度，然后水平翻转。
                outFile};

        Log.e("message999", TextUtils.join(" ", rotate));

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(rotate)
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        Video_editingkActivity.this.tempurl = outFile;
                        initVideo(Video_editingkActivity.this.tempurl);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //显示进度
                        Const.MyProgressDialogSetText("正在转换");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        ///主动取消时会回调
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });
    }

    // Same flow as Clockwise with transpose=2, a 90° counter-clockwise turn.
    public void anti_clockwise(Activity mcontext, String tempurl, String outFile) {
        Const.MyProgressDialog(mcontext);

        //命令
        String[] rotate = {"ffmpeg", "-i", tempurl, "-vf", "transpose=2", "-preset", "superfast",
                //转方向：transpose：值0：逆时针旋转90 度，然后垂直翻转
                //值1：顺时针旋转90 度
                //值2：逆时针旋转90 度
                //值3：顺时针旋转90 度，然后水平翻转。
                outFile};

        Log.e("message999", TextUtils.join(" ", rotate));

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(rotate)
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        Video_editingkActivity.this.tempurl = outFile;
                        initVideo(Video_editingkActivity.this.tempurl);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //显示进度
                        Const.MyProgressDialogSetText("正在转换");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        ///主动取消时会回调
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });

    }

    // Mirrors left to right without changing the frame size; on finish the mirrored file becomes
    // the working file.
    public void level(Activity mcontext, String tempurl, String outFile) {
        Const.MyProgressDialog(mcontext);
        //命令：左右镜像翻转
        String[] rotate = {"ffmpeg", "-i", tempurl, "-vf", "hflip", "-preset", "superfast", outFile};

        Log.e("message999", TextUtils.join(" ", rotate));

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(rotate)
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        Video_editingkActivity.this.tempurl = outFile;
                        initVideo(Video_editingkActivity.this.tempurl);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //显示进度
                        Const.MyProgressDialogSetText("正在转换");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        ///主动取消时会回调
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });
    }

    // Mirrors top to bottom; the flow is otherwise the same as level.
    public void vertical(Activity mcontext, String tempurl, String outFile) {
        Const.MyProgressDialog(mcontext);
        //命令：上下镜像翻转
        String[] rotate = {"ffmpeg", "-i", tempurl, "-vf", "vflip", "-preset", "superfast", outFile};

        Log.e("message999", TextUtils.join(" ", rotate));

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(rotate)
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        Video_editingkActivity.this.tempurl = outFile;
                        initVideo(Video_editingkActivity.this.tempurl);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //显示进度
                        Const.MyProgressDialogSetText("正在转换");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        ///主动取消时会回调
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });
    }

    // Reverse-playback menu: the four rows call Video_playback with modes 1 to 4 on the path
    // passed in, which is the working file at the moment the menu opened.
    public void Select_function(Activity mContext, String tempurl) {
        if (mPopupWindow != null) {
            return;
        }
        View view = View.inflate(mContext, R.layout.dialog_select_function_df, null);

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        view.findViewById(R.id.state1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Video_playback(tempurl, 1, Video_editingkActivity.this);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });

        view.findViewById(R.id.state2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Video_playback(tempurl, 2, Video_editingkActivity.this);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        view.findViewById(R.id.state3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Video_playback(tempurl, 3, Video_editingkActivity.this);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        view.findViewById(R.id.state4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Video_playback(tempurl, 4, Video_editingkActivity.this);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });

        mPopupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // Builds the reverse command for mode and runs it, replacing tempurl with outFile on success
    // and showing a toast on error. The reverse and areverse filters buffer the whole clip before
    // writing, so long inputs take longer and need more memory.
    public void Video_playback(String tempurl, int mode, Activity mActivity) {
        String[] cmd = {""};
        String outFile = Const.ImageCompressionPath + "视频倒放" + "-" + UUID.randomUUID() + ".mp4";
        switch (mode) {
            case 1:
                // 只倒放画面，不保留音频
                cmd = new String[]{"ffmpeg", "-y", "-i", tempurl, "-filter_complex", "[0:v]reverse[v]", "-map", "[v]",
                        "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outFile};
                break;
            case 2:
                // 倒放画面
                cmd = new String[]{"ffmpeg", "-y", "-i", tempurl, "-vf", "reverse",
                        "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outFile};
                break;
            case 3:
                // 只倒放音频，画面直接复制
                cmd = new String[]{"ffmpeg", "-y", "-i", tempurl, "-map", "0", "-c:v", "copy", "-af", "areverse",
                        "-x264opts", "keyint=1", "-preset", "ultrafast", outFile};

                break;
            case 4:
                // 画面和音频同时倒放
                cmd = new String[]{"ffmpeg", "-y", "-i", tempurl, "-vf", "reverse", "-af", "areverse",
                        "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outFile};

                break;

            default:
                break;
        }


        Log.e("str999", TextUtils.join(" ", cmd));

        Const.MyProgressDialog(mActivity);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        Video_editingkActivity.this.tempurl = outFile;
                        initVideo(Video_editingkActivity.this.tempurl);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //弹窗显示进度
                        Const.MyProgressDialogSetText("视频倒放制作中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        //隐藏进度弹窗
                        ToastUtil.showToast(mActivity, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });

    }

    // Overlays a one-third-size copy of the video on itself in the bottom-right corner. The movie
    // source in the filter graph reads the same file a second time, scaled to width × height, and
    // overlay places it at main_w − width, main_h − height: a 1080×1920 video gets a 360×640 inset
    // whose corner meets the frame's corner.
    public void Picture_in_picture(Activity mcontext, String tempurl) {
        int width = -1, height = -1;
        try {
            Map<String, String> hashMap = Mp4ParserUtils.getMp4WidthHeight(tempurl);
            // Integer division drops remainders: a width of 1280 gives 426.
            width = Integer.parseInt(hashMap.get("width")) / 3;
            height = Integer.parseInt(hashMap.get("height")) / 3;
        } catch (IOException e) {
            e.printStackTrace();
        }
        String  savepath= Const.ImageCompressionPath + "画中画" + "-" + UUID.randomUUID() + ".mp4";
        // -re reads the main input at its native frame rate, so the job takes at least as long as
        // the clip plays.
        String[] cmd = {"ffmpeg", "-re", "-i", tempurl,
                "-vf", "movie=" + tempurl + ",scale=" + width + ":" + height + "[test];[in][test]overlay=x=main_w-" + width + ":y=main_h-" + height + "[out]", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", savepath};
        Log.e("str999", TextUtils.join(" ", cmd));

        Const.MyProgressDialog(mcontext);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        //隐藏进度弹窗
                        dispose();
                        Const.MyProgressDialogDismiss();
                        Video_editingkActivity.this.tempurl = savepath;
                        initVideo(Video_editingkActivity.this.tempurl);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //弹窗显示进度
                        Const.MyProgressDialogSetText("画中画制作中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        //隐藏进度弹窗
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    // Keeps the audio track but sets its volume to 0, re-encoding the video with FFmpeg's default
    // encoder, then makes the silent copy the working file.
    public void NewVideo_NoSound(Activity mcontext, String tempurl) {
        // Creates only the last level of Const.save_path when it is missing; the output itself
        // goes to ImageCompressionPath.
        File file = new File(Const.save_path);
        if (!file.exists()) {
            file.mkdir();
        }

        Const.MyProgressDialog(mcontext);

        String outPutPath = Const.ImageCompressionPath + "视频去声" + "-" + System.currentTimeMillis() + UUID.randomUUID() + ".mp4";
        //静音
        String[] command = {"ffmpeg", "-i", tempurl, "-filter:a", "volume=0", "-preset", "superfast", outPutPath};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        Video_editingkActivity.this.tempurl = outPutPath;
                        initVideo(Video_editingkActivity.this.tempurl);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在处理中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "已取消", Toast.LENGTH_SHORT).show();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "出错了:" + message, Toast.LENGTH_SHORT).show();
                        dispose();
                    }
                });
    }

    // Runs an overlay or delogo command and, on finish, clears the overlay box and watermark
    // state, hides the confirm bar and loads outFile. Cancel and error only log and close the
    // dialog, leaving the box on screen for another attempt.
    public void watermark(Activity mcontext, String[] cmd, String outFile) {
        Const.MyProgressDialog(mcontext);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        //隐藏进度弹窗
                        Const.MyProgressDialogDismiss();
                        initData();
                        tempurl = outFile;
                        ll_Ok.setVisibility(View.GONE);
                        initVideo(tempurl);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //弹窗显示进度
                        Const.MyProgressDialogSetText("正在处理中");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        //隐藏进度弹窗
                        Log.e("", "");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        //隐藏进度弹窗
                        Log.e("message", message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    // Turns the overlay box into an FFmpeg command according to state. Each mode takes the box
    // offset as End minus Star in view pixels and passes it as video coordinates, so a box that
    // was never touched, with both still at -999, lands at offset 0,0.
    private void remark_funcation() {
        switch (state) {
            // Text mode renders the mark view to a PNG and overlays it 30 px right of and below
            // the offset: a box moved from 0 to 120 horizontally puts the text at x = 150.
            case 0://添加文本
                outpath = Const.ImageCompressionPath + "视频加水印(文字)" + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";

                //命令
                String[] watermark = {"ffmpeg", "-i", tempurl, "-vf", "movie=" + loadBitmapFromViewBySystem(mark) + ",scale=0:0[watermask];[in][watermask]overlay=" + (End_x - Star_x + 30) + ":" + (End_y - Star_y + 30) + "[out]", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath};
                //执行命令
                watermark(Video_editingkActivity.this, watermark, outpath);
                Log.e("这是", TextUtils.join(" ", watermark));
                break;
            // Image mode uses the offset as it is; scale=0:0 in both overlay modes keeps the PNG
            // at its rendered size, since 0 means the input's own dimension.
            case 1://添加图片
                outpath = Const.ImageCompressionPath + "视频加水印(图片)" + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";

                //命令
                watermark = new String[]{"ffmpeg", "-i", tempurl,
                        "-vf", "movie=" + loadBitmapFromViewBySystem(mark) + ",scale=0:0[watermask];[in][watermask]overlay=" + (End_x - Star_x) + ":" + (End_y - Star_y) + "[out]",
                        "-x264opts", "keyint=1", "-preset", "ultrafast", outpath};
                //执行命令
                watermark(Video_editingkActivity.this, watermark, outpath);
                Log.e("这是", TextUtils.join(" ", watermark));
                break;
            case 2://去水印
                // Remove mode covers the rectangle under the box, using the box's on-screen width
                // and height.
                int delogoX = End_x - Star_x;
                int delogoY = End_y - Star_y;
                int width = ll_mark.getWidth();
                int height = ll_mark.getHeight();
                // A zero coordinate is moved to 1 and that dimension shortened by 2, leaving a
                // one-pixel margin: a 300-wide box at the left edge becomes x = 1, w = 298.
                if (delogoX == 0) {
                    width -= 2;
                    delogoX = 1;
                }
                if (delogoY == 0) {
                    height -= 2;
                    delogoY = 1;
                }

                outpath = Const.ImageCompressionPath + "视频去水印" + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";
                String[] delogo = {"ffmpeg", "-y", "-i", tempurl, "-vf", "delogo=x=" + delogoX + ":y=" + delogoY + ":w=" + width + ":h=" + height, "-x264opts", "keyint=1", "-preset", "ultrafast", outpath};
                Log.e("这是", TextUtils.join(" ", delogo));
                watermark(Video_editingkActivity.this, delogo, outpath);
                break;
            default:
                // With state -1 no watermark mode has been chosen, so only a prompt is shown.
                ToastUtil.showToast(Video_editingkActivity.this, "请处理视频~");
                break;
        }
    }

    // Returns the overlay to its idle state: hidden, 300×300 at zero margins, positions back to
    // the -999 sentinel, box edges zeroed so the resize code re-reads them, state -1 and the text
    // style back to black at 14. Callers set a new state after calling this, because it clears
    // state.
    private void initData() {
        ll_mark.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        no_watermark.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(300, 300);
        lp.setMargins(0, 0, 0, 0);
        ll_mark.setLayoutParams(lp);
        Star_x = -999;


        Star_y = -999;
        End_x = -999;
        End_y = -999;
        left = 0;
        right = 0;
        top = 0;
        bottom = 0;
        state = -1;
        fontcolor = "black";
        fontsize = "14";
        text.setText("");
        text.setTextSize(14);
        text.setTextColor(getResources().getColor(R.color.black));
    }

    // Renders a view to a PNG and returns its path. Measuring with UNSPECIFIED lets the view take
    // its natural size regardless of the box around it, and the drawing cache yields a bitmap even
    // for a view not currently drawn; saveBitmap turns the cache off again.
    public String loadBitmapFromViewBySystem(View v) {
        if (v == null) {
            return null;
        }
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // 使不可视的View也能构建图层,这样就可以获取图像了
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // 把一个View转换成图片
        Bitmap cacheBitmap = v.getDrawingCache();
        return saveBitmap(cacheBitmap, v);
    }

    // Writes the bitmap as a lossless PNG under a timestamp-and-UUID name, creating parent folders
    // first, and returns the path; on an I/O error it logs and returns an empty path.
    public String saveBitmap(Bitmap bitmap, View v) {
        String imagePath = Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".png";
        try {
            File file = new File(imagePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The cache is disabled on both paths only after compress, because the bitmap being
            // written belongs to that cache.
            v.setDrawingCacheEnabled(false);
            return imagePath;
        } catch (IOException e) {
            v.setDrawingCacheEnabled(false);
            Log.e("tag", "saveBitmap: " + e.getMessage());
            return "";
        }
    }

    // Coming back to the screen rewinds the preview to its first frame.
    @Override
    protected void onResume() {
        super.onResume();
        videoView.seekTo(0);
    }

    // Sizes the watermark image 2 px smaller than the box in each direction: a 320×290 box gives
    // 318×288.
    private void Dynamically_set_the_width_and_height_of_the_picture(int width, int height) {
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = width - 2;
        lp.height = height - 2;
        image.setLayoutParams(lp);
    }

    // Points videoView at path with a media controller and listeners; a null or missing path only
    // shows a toast and keeps the video already loaded. The preview does not start itself:
    // onPrepared only sets crop-to-fit scaling and seeks to 0, so the first frame shows until the
    // user plays.
    private void initVideo(String path) {
        if (path == null) {
            Toast.makeText(Video_editingkActivity.this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(Video_editingkActivity.this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        //设置视频文件地址
        videoView.setVideoURI(Uri.parse(path));
        //添加控制条
        MediaController mc = new MediaController(Video_editingkActivity.this);
        videoView.setMediaController(mc);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                videoView.seekTo(0);
            }
        });
        //播放完成回调
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("tag", "------------------视频播放完毕..........");
                // Restarting in the completion callback makes playback loop; the seek back to 0
                // follows for players that allow it.
                videoView.start();
                if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                    videoView.seekTo(0);
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("tag", "---------------------视频播放失败...........");
                // Returning false after logging leaves the error to VideoView's own handling.
                return false;
            }
        });
    }

    // Watermark menu: add text, add image or remove a watermark. Each choice calls initData before
    // setting state, since initData resets state to -1; cancel also hides the confirm bar.
    public void Select_function(Activity mContext) {
        if (mPopupWindow != null) {
            return;
        }
        View view = View.inflate(mContext, R.layout.dialog_select_function, null);

        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Ok.setVisibility(View.GONE);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        view.findViewById(R.id.addtext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                state = 0;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                addText(mContext);
            }
        });

        view.findViewById(R.id.addimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is shown only after the picker returns through onActivityResult, so
                // state is set before leaving for the gallery.
                initData();
                state = 1;
                chooseImage();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        view.findViewById(R.id.De_watermark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove mode shows the empty box with the no_watermark marker at once so the user
                // can place it over the logo.
                initData();
                ll_Ok.setVisibility(View.VISIBLE);
                state = 2;
                Star_x = -999;
                Star_y = -999;
                End_x = -999;
                End_y = -999;
                ll_mark.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                no_watermark.setVisibility(View.VISIBLE);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });

        mPopupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // Asks whether to crop the picked image or use it as it is: direct use shows it in the overlay
    // box with Glide, while crop hands it to startUCrop, whose result returns through
    // onActivityResult. Returns at once if another dialog is open.
    public void Select_image_processing_method(Activity mContext, String filename) {
        if (mDialog != null) {
            return;
        }
        View view = View.inflate(mContext, R.layout.dialog_image_processmethod, null);
        mDialog = new DialogUtils.Builder(mContext)
                .view(view)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .style(R.style.dialog)
                .build();
        mDialog.show();
        mDialog.findViewById(R.id.Clip_pictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUCrop(filename);
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }
            }
        });

        mDialog.findViewById(R.id.Direct_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Ok.setVisibility(View.VISIBLE);
                ll_mark.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                no_watermark.setVisibility(View.GONE);
                Glide.with(Video_editingkActivity.this).load(filename).into(image);
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }
            }
        });
    }

    // Text watermark form: checks the text and a size from 1 to 30, then styles the TextView in
    // the box, shows the box and confirm bar, and stores fontcolor and fontsize.
    public void addText(Activity mcontext) {
        if (mDialog != null) {
            return;
        }
        View view = View.inflate(mcontext, R.layout.dialog_addtext, null);
        mDialog = new DialogUtils.Builder(mcontext)
                .view(view)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .style(R.style.dialog)
                .build();
        mDialog.show();
        EditText textvalue = mDialog.findViewById(R.id.textvalue);
        EditText textsize = mDialog.findViewById(R.id.textsize);
        TextView select = mDialog.findViewById(R.id.select);
        // Three lists kept index-aligned: swatch views, their colour values and their names; entry
        // 4 is the blue swatch, whose colour comes from R.color.themcolor.
        List<TextView> colorlist = new ArrayList<>();
        List<Integer> colorlist2 = new ArrayList<>();
        List<String> colorlist1 = new ArrayList<>();
        colorlist.add(mDialog.findViewById(R.id.black));
        colorlist.add(mDialog.findViewById(R.id.white));
        colorlist.add(mDialog.findViewById(R.id.red));
        colorlist.add(mDialog.findViewById(R.id.yellow));
        colorlist.add(mDialog.findViewById(R.id.blue));
        colorlist.add(mDialog.findViewById(R.id.green));
        colorlist.add(mDialog.findViewById(R.id.purple));
        colorlist2.add(getResources().getColor(R.color.black));//0
        colorlist2.add(getResources().getColor(R.color.white));//1
        colorlist2.add(getResources().getColor(R.color.red));//2
        colorlist2.add(getResources().getColor(R.color.yellow));//3
        colorlist2.add(getResources().getColor(R.color.themcolor));//4
        colorlist2.add(getResources().getColor(R.color.green));//5
        colorlist2.add(getResources().getColor(R.color.purple));//6
        colorlist1.add("black");//0
        colorlist1.add("white");//1
        colorlist1.add("red");//2
        colorlist1.add("yellow");//3
        colorlist1.add("blue");//4
        colorlist1.add("green");//5
        colorlist1.add("purple");//6

        // A one-element array so the swatch listeners can change the chosen colour; white is used
        // when no swatch is tapped.
        final int[] chosenColor = {getResources().getColor(R.color.white)};
        for (int i = 0; i < colorlist.size(); i++) {
            TextView swatch = colorlist.get(i);
            int swatchColor = colorlist2.get(i);
            String Strcolor = colorlist1.get(i);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select.setText(Strcolor);
                    chosenColor[0] = swatchColor;
                    select.setBackgroundColor(swatchColor);
                    select.setTextColor(swatchColor);
                }
            });
        }
        mDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_Ok.setVisibility(View.GONE);
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }
            }
        });

        mDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sizeText = textsize.getText().toString().trim();
                String watermarkText = textvalue.getText().toString().trim();
                if (TextUtils.isEmpty(watermarkText)) {
                    ToastUtil.showToast(mcontext, "请输入水印内容");
                    return;
                }
                if (TextUtils.isEmpty(sizeText)) {
                    ToastUtil.showToast(mcontext, "请输入字体大小");
                    return;
                }
                // Size must be from 1 to 30: both 0 and 31 are refused, each with its own toast.
                if (Integer.parseInt(sizeText) > 30) {
                    ToastUtil.showToast(mcontext, "输入字体大小过大！请输入0-30之间的字体大小");
                    return;
                }
                if (Integer.parseInt(sizeText) <= 0) {
                    ToastUtil.showToast(mcontext, "输入字体大小过小！请输入0-30之间的字体大小");
                    return;
                }
                ll_Ok.setVisibility(View.VISIBLE);
                // fontcolor takes the label text, the colour name set by the last swatch tap,
                // while the TextView itself gets chosenColor.
                fontcolor = select.getText().toString().trim();
                fontsize = sizeText;
                text.setText(watermarkText);
                text.setTextSize(Integer.parseInt(sizeText));
                text.setTextColor(chosenColor[0]);
                ll_mark.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                no_watermark.setVisibility(View.GONE);
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }
            }
        });
    }

    // Opens a single-image gallery picker; the pick comes back to onActivityResult with request
    // code 1007.
    private void chooseImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 单选or多选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.ofJPEG())
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isGif(false)// 是否显示gif图片
                .synOrAsy(true)//同步true或异步false 压缩
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向
                .forResult(1007);//结果回调onActivityResult code
    }

    // Opens the cropper on path through the app's FileProvider authority, writing the crop to a
    // UUID-named JPEG in ImageCompressionPath; the cropped image returns through onActivityResult
    // with UCrop.REQUEST_CROP.
    private void startUCrop(String path) {
        String imageName = "图片裁剪-" + UUID.randomUUID() + ".jpg";
        //设置uCrop的输出文件夹
        File outDir = new File(Const.ImageCompressionPath);
        //源图
        File imgSource = new File(path);
        //输出文件地址
        File outputImage = new File(outDir, imageName);
        Uri mUri = FileProvider.getUriForFile(Video_editingkActivity.this, "org.fenvorix.myapplication.provider", imgSource);
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(mUri, Uri.fromFile(outputImage));
        // Starts at a square ratio, but the free-style option below lets the user change it;
        // gestures are off only on the aspect-ratio tab.
        uCrop.withAspectRatio(1, 1);
        options.setAllowedGestures(
                UCropActivity.ALL, // When 'scale'-tab active
                UCropActivity.NONE,  // When 'aspect ratio'-tab active
                UCropActivity.ALL  // When 'rotate'-tab active
        );

        //UI内容区域
        options.setToolbarTitle("图片剪辑");//自定义标题
        options.setCropGridStrokeWidth(2);//网格线宽度
        options.setMaxScaleMultiplier(10);//最大缩放比例
        options.setFreeStyleCropEnabled(true);//自由剪辑
        options.setShowCropGrid(false);//裁剪网格线
        options.setShowCropFrame(true);//裁剪框
        //颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));//标题字的颜色以及按钮颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));//非裁剪区域颜色
        options.setToolbarColor(Color.parseColor("#000000"));//标题栏颜色
        options.setStatusBarColor(Color.parseColor("#000000"));//状态栏颜色
        options.setCropGridColor(Color.parseColor("#ffffff"));//裁剪网格线的颜色
        options.setCropFrameColor(Color.parseColor("#ffffff"));//裁剪框边框的颜色

        uCrop.withOptions(options);
        uCrop.start(Video_editingkActivity.this);
    }

    // Only RESULT_OK results are handled. Request 1007 passes the first picked image's path to the
    // crop-or-use dialog, and a crop result shows the cropped file in the overlay box along with
    // the confirm bar.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1007:
                    Select_image_processing_method(Video_editingkActivity.this, SplicingPicUtilsPictools.ImagePathList(data).get(0));
                    break;
                case UCrop.REQUEST_CROP://裁剪图片结果
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        Video_editingkActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_Ok.setVisibility(View.VISIBLE);
                                // The output Uri is turned back into a file path for Glide.
                                String path = FilesSelectShowActivity.getPath(Video_editingkActivity.this, resultUri);
                                Log.e("RESULT_SUCCES", "" + path);
                                ll_mark.setVisibility(View.VISIBLE);
                                text.setVisibility(View.GONE);
                                image.setVisibility(View.VISIBLE);
                                no_watermark.setVisibility(View.GONE);
                                Glide.with(Video_editingkActivity.this).load(path).into(image);
                            }
                        });
                    } else {
                        Log.e("RESULT_ERROR", "UCrop_RESULT_ERROR");
                    }
                    break;
                case UCrop.RESULT_ERROR://裁剪图片结果
                    final Throwable cropError = UCrop.getError(data);
                    Log.e("RESULT_ERROR", "UCrop_RESULT_ERROR");
                    ToastUtil.showToast(this, "剪辑失败~");
                    break;
                default:
                    break;
            }
        }
    }

    // Presenter callback; tag 1 carries the server's music listing as a JSON object whose keys are
    // file names. Each name goes to the first category whose label it contains, names matching
    // none are dropped, and each list is then sorted. The lists are not cleared here, so a
    // repeated response appends its names again.
    @Override
    public void success(Object... t) {
        switch ((int) t[0]) {
            case 1:
                Log.e("Query_background_music", "" + new Gson().toJson(t[1]));
                try {
                    JSONObject jsonObject = new JSONObject(t[1].toString());
                    Iterator iterator = jsonObject.keys();
                    try {
                        // 按文件名中的分类归入各列表
                        while (iterator.hasNext()) {

                            String name = iterator.next().toString();
                            // Order settles overlaps: a name containing both the 劲歌 and 轻音乐 labels
                            // goes to list4, which is checked first.
                            if (name.contains("热门舞曲")) {
                                list1.add(name);
                            } else if (name.contains("儿童歌曲")) {
                                list2.add(name);
                            } else if (name.contains("节庆歌曲")) {
                                list3.add(name);
                            } else if (name.contains("劲歌")) {
                                list4.add(name);
                            } else if (name.contains("轻音乐")) {
                                list5.add(name);
                            } else if (name.contains("圣诞节音乐")) {
                                list6.add(name);
                            } else if (name.contains("影视音乐")) {
                                list7.add(name);
                            } else if (name.contains("其他音乐")) {
                                list8.add(name);
                            }
                        }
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

    // Sorts a list of names in ascending String.compareTo order, so a.mp3 comes before b.mp3.
    public void ArrayListPX(ArrayList arrayList) {
        Collections.sort(arrayList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1.compareTo(o2) > 0) {
                    return 1;
                }
                return -1;
            }
        });
    }

    // Failure callback for presenter requests; for tag 1 the error is only logged, leaving the
    // server lists as they were.
    @Override
    public void error(Object... e) {
        switch ((int) e[0]) {
            case 1:
                Log.e("Query_background_music2", new Gson().toJson(e[1]));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_editingk;
    }
}
