/*
 * Lets the user mark a rectangle over a video and crop the video to it with FFmpeg. onCreate reads
 * the path from the intent, sizes the player frame to the video's pixel width and sets up
 * playback. A background thread fills a horizontal strip with one 150 px thumbnail per second of
 * video. Scrolling the strip while paused seeks the player, and during playback a 100 ms timer
 * scrolls the strip instead. Tapping the video shows a box (ll_mark) that can be dragged, with a
 * handle (remove) that resizes it; onTouch records the box's start and end corners. A RenameBean
 * event that carries an output path builds the crop command from those corners and runs it.
 */
package org.fenvorix.myapplication.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Adapter.WatermarkAdapter;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.Mp4ParserUtils;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频区域剪辑功能
 */
public class VideoQuyujianjiActivity extends AppCompatActivity implements View.OnTouchListener {

    private static final String TAG = "WatermarkActivity";

    TextView back;
    String url = "";

    VideoView videoView;

    RelativeLayout rl1;
    ImageView iv_play;

    private long Duration = 0;
    /**
     * Position is a scroll offset in pixels, not a time. The timer adds 15 px every 100 ms, which
     * is 150 px per second, the width of one thumbnail per second of video.
     */
    private long Position = 15;


    TextView tv_star;
    TextView tv_end;
    TextView tv_white;
    //水平的RecyclerView
    RecyclerView rv1;
    //RecyclerView的适配器
    WatermarkAdapter mAdapter;

    private int sx;// 记录手指触屏的坐标  x轴
    private int sy;// 记录手指触屏的坐标  y轴
    /**
     * -999 means "not yet recorded". The first touch down on the box or its handle replaces it
     * with the box's current left and top. Only initData and a tap on the video set it back to
     * -999.
     */
    private int Star_x = -999;// 选框起始位置  x轴
    private int Star_y = -999;// 选框起始位置  y轴
    private int End_x = -999;// 选框结束位置   x轴
    private int End_y = -999;// 选框结束位置   y轴

    /**
     * These hold the box bounds read by the last drag move. initData sets all four to zero, and
     * the resize branch treats four zeros as "never dragged" and reads them again.
     */
    private int left;
    private int right;
    private int top;
    private int bottom;


    HorizontalScrollView mHorizontalScrollView;


    RelativeLayout ll_mark;
    LinearLayout mark;
    TextView text;
    ImageView image;
    ImageView no_watermark;

    TextView tv_out;

    TextView remove;

    //  当前编辑状态，2 为视频区域截取
    private int state = -1;
    //  颜色
    private String fontcolor = "black";
    //  字体大小
    private String fontsize = "14";
    /**
     * The box size from the last resize step. It is kept between moves, so an axis that would pass
     * the video edge keeps its previous size.
     */
    private int RelativeLayout_width;
    private int RelativeLayout_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoquyujianji);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        // bind must run before any field below is used, because the binder is what assigns them.
        ButterKnife.bind(this);

        // Both views report to this class's onTouch, which tells them apart by view id.
        ll_mark.setOnTouchListener(this);
        remove.setOnTouchListener(this);

        url = getIntent().getStringExtra("filePath");
        // A null or missing path only gets initVideo's message: the retriever below would throw.
        if (url == null || !new File(url).exists()) {
            initVideo();
            return;
        }

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(url);
        // The width metadata is parsed with no null check, so a file without a video track makes
        // parseInt throw.
        final String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);     //宽
        final int videoWidth = Integer.parseInt(width);
        try {
            retr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // rl1 takes the video's width in pixels, while its height fills the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(videoWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        rl1.setLayoutParams(params);

        initVideo();

        try {
            // If parsing fails, Duration stays 0 and neither time label is changed from its layout
            // text.
            Duration = Mp4ParserUtils.getMp4Duration(url);
            tv_star.setText("00:00:00");
            tv_end.setText(cal(Duration));
        } catch (IOException e) {
            e.printStackTrace();
        }

        mAdapter = new WatermarkAdapter(R.layout.item_watermark);
        rv1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv1.setAdapter(mAdapter);

        // Frame decoding runs off the UI thread. getImagesData posts every adapter change back
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                getImagesData();
            }
        }).start();

        // While the video plays, the strip consumes touches so the user cannot scroll against the
        // timer. When paused, returning false lets the scroll view handle the touch.
        mHorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (videoView.isPlaying()) {
                    return true;
                }
                return false;
            }
        });

        mHorizontalScrollView.setOnScrollChangeListener(new android.view.View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final android.view.View v, final int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // During playback the timer causes these scroll changes, so they are not
                        // turned back into seeks.
                        if (videoView.isPlaying()) {
                        } else {
                            if (scrollX > 0) {
                                // The division happens before the multiplication, so seeks snap to
                                // whole seconds. For example, scrollX 320 gives 320 / 150 = 2 and
                                // a seek to 2000 ms. Position keeps the pixel offset, so the timer
                                // resumes from here.
                                videoView.seekTo(scrollX / 150 * 1000);
                                Position = scrollX;
                                Log.e("scrollX999", scrollX + "");
                                Log.e("scrollX999seekTo", scrollX / 150 * 1000 + "");
                            } else {
                                videoView.seekTo(0);
                                Position = scrollX;
                            }
                            tv_star.setText(cal(videoView.getCurrentPosition()));
                        }
                    }
                });
            }
        });
        // Registering delivers any sticky RenameBean already posted straight away, which is why
        // event() ignores a bean with no path.
        EventBus.getDefault().register(this);
    }

    //设置onAction监听通知
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(final RenameBean renameBean) {
        // This guard also covers the empty bean that this method posts back as the sticky value at
        // its end.
        if (renameBean == null || TextUtils.isEmpty(renameBean.getPath())) {
            return;
        }

        // The offset is how far the box has moved since the first touch of this selection. For
        // example, a box first touched at left 40 and released at left 160 gives a crop x of 120.
        int crop_x = End_x - Star_x;
        int crop_y = End_y - Star_y;
        // The box's current layout size in view pixels is passed unchanged as the crop width and
        // height.
        int width = ll_mark.getWidth();
        int height = ll_mark.getHeight();
        final String path = renameBean.getPath();
        // ffmpeg crop takes width:height:x:y. One argument each, so url and path may contain
        // spaces.
        String[] commands = new String[]{"ffmpeg", "-y", "-i", url, "-vf", "crop=" + width + ":" + height + ":" + crop_x + ":" + crop_y, "-x264opts", "keyint=1", "-preset", "ultrafast",
                path};
        Log.e("这是", TextUtils.join(" ", commands));
        // starFuncation runs FFmpeg asynchronously. The sticky reset below therefore happens at
        // once, not after the crop finishes.
        starFuncation(VideoQuyujianjiActivity.this, commands, path);

        // Replacing the sticky RenameBean with an empty one stops a later registration from
        // running the same crop again.
        EventBus.getDefault().postSticky(new RenameBean());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        int action;
        // Every branch ends by returning true. Consuming ACTION_DOWN is what makes the view
        // receive the MOVE and UP events that follow.
        switch (view.getId()) {
            //活动图片水印
            case R.id.ll_mark:
                action = motionEvent.getAction();
                //当触屏的时候
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // This stops a parent, such as the scroll view, from taking over the drag.
                        // The flag is cleared again on ACTION_UP.
                        view.getParent().requestDisallowInterceptTouchEvent(true);

                        // 获取手指触屏的位置坐标
                        sx = (int) motionEvent.getRawX();
                        // Raw coordinates are relative to the screen. They stay steady while the
                        // box moves under the finger, which view-relative coordinates would not.
                        sy = (int) motionEvent.getRawY();

                        //获取坐标
                        if (Star_x == -999) {
                            Star_x = ll_mark.getLeft();
                        }
                        if (Star_y == -999) {
                            Star_y = ll_mark.getTop();
                        }

                        Log.e("last_sx", Star_x + "");
                        Log.e("last_sy", Star_y + "");
                        break;
                    //手指移动
                    case MotionEvent.ACTION_MOVE:
                        // 获取手指触屏的位置坐标
                        final int x = (int) motionEvent.getRawX();
                        final int y = (int) motionEvent.getRawY();
                        //控件移动的距离
                        final int dx = x - sx;
                        final int dy = y - sy;
                        //控件的宽度高度
                        left = ll_mark.getLeft();
                        right = ll_mark.getRight();
                        top = ll_mark.getTop();
                        bottom = ll_mark.getBottom();
                        //水印视频的宽高

                        int videolef = videoView.getLeft();
                        int videoTop = videoView.getTop();
                        int videoRight = videoView.getRight();
                        int videoBottom = videoView.getBottom();

                        // These are the candidate bounds shifted by the finger's movement. For
                        // example, a box spanning 100–400 moved by dx 20 would span 120–420.
                        int L = left + dx;
                        int T = top + dy;
                        int R = right + dx;
                        int B = bottom + dy;

                        // If any edge would leave videoView's bounds, the box is laid out again at
                        // the bounds read at the start of this move, and the whole step is dropped
                        // rather than clamped. For example, with right 1070, dx 20 and videoRight
                        // 1080, R is 1090, so the box does not move on either axis.
                        Boolean isContains = true;
                        if (L < videolef) {
                            left = ll_mark.getLeft();
                            ll_mark.layout(left, top, right, bottom);
                            isContains = false;
                        }
                        if (T < videoTop) {
                            ll_mark.layout(left, top, right, bottom);
                            isContains = false;
                        }

                        if (R > videoRight) {
                            ll_mark.layout(left, top, right, bottom);
                            isContains = false;
                        }

                        if (B > videoBottom) {
                            ll_mark.layout(left, top, right, bottom);
                            isContains = false;
                        }

                        if (isContains) {
                            ll_mark.layout(L, T, R, B);
                        }
                        // 重新设置初始坐标
                        sx = (int) motionEvent.getRawX();
                        // The reference point is reset on every move, including dropped ones. The
                        // next delta is therefore counted from here, and finger movement past an
                        // edge is discarded.
                        sy = (int) motionEvent.getRawY();
                        Log.e("lasty1", sy + "");
                        Log.e("lastx1", sx + "");
                        break;
                    case MotionEvent.ACTION_UP:
                        sy = ll_mark.getTop();
                        sx = ll_mark.getLeft();

                        // The end corner is recorded only on release. event() subtracts the start
                        // corner from it.
                        End_x = ll_mark.getLeft();
                        End_y = ll_mark.getTop();
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        Log.e("lasty0", sy + "");
                        Log.e("lastx0", sx + "");
                        break;
                }
                break;
            case R.id.remove:
                action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        // 获取手指触屏的位置坐标
                        if (Star_x == -999) {
                            Star_x = ll_mark.getLeft();
                        }
                        if (Star_y == -999) {
                            Star_y = ll_mark.getTop();
                        }

                        // The resize branch tracks its own reference point in sx_1 and sy_1, so
                        // resizing does not disturb the drag tracking in sx and sy.
                        sx_1 = (int) motionEvent.getRawX();
                        sy_1 = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 获取手指触屏的位置坐标
                        final int xx = (int) motionEvent.getRawX();
                        final int yy = (int) motionEvent.getRawY();
                        //控件移动的距离
                        final int dx_1 = xx - sx_1;
                        final int dy_1 = yy - sy_1;
                        if (Star_x == -999) {
                            Star_x = left;
                            Star_y = top;
                        }
                        // Right after initData, before any drag, the four bounds are zero. They
                        // are read here so that the margins below use the box's real position.
                        if (left == 0 && right == 0 && top == 0 && bottom == 0) {
                            //尚未记录位置时重新读取控件边界
                            Log.e("重新获取", "重新获取");
                            left = ll_mark.getLeft();
                            right = ll_mark.getRight();
                            top = ll_mark.getTop();
                            bottom = ll_mark.getBottom();
                        }
                        int left_folat = ll_mark.getLeft();
                        int top_folat = ll_mark.getTop();
                        int right_folat = ll_mark.getRight();
                        int bottom_folat = ll_mark.getBottom();
                        //控件的宽度高度
                        //水印视频的宽高
                        int video_left_folat = videoView.getLeft();
                        int video_top_folat = videoView.getTop();
                        int video_right_folat = videoView.getRight();
                        int video_bottom_folat = videoView.getBottom();
                        // Each axis is checked on its own: an axis whose new edge would pass the
                        // video edge keeps its last size. If both would pass, neither size
                        // changes. For example, a 300 px wide box with dx 50 and its right edge
                        // still inside the video becomes 350 px wide.
                        if (right_folat + dx_1 > video_right_folat && bottom_folat + dy_1 <= video_bottom_folat) {
                            //超过右边界   没超过底部边界
                            RelativeLayout_height = bottom_folat - top_folat + dy_1;
                        } else if (right_folat + dx_1 <= video_right_folat && bottom_folat + dy_1 > video_bottom_folat) {
                            //没有超过右边界   超过底部边界
                            RelativeLayout_width = right_folat - left_folat + dx_1;
                        } else if (right_folat + dx_1 <= video_right_folat && bottom_folat + dy_1 <= video_bottom_folat) {
                            //没有超过右边界  没超过底部边界
                            RelativeLayout_width = right_folat - left_folat + dx_1;
                            RelativeLayout_height = bottom_folat - top_folat + dy_1;
                        }
                        // A drag that would shrink the box below 60 px, or make its size negative,
                        // is held at 60 px.
                        if (RelativeLayout_width < 60) {
                            RelativeLayout_width = 60;
                        }
                        if (RelativeLayout_height < 60) {
                            RelativeLayout_height = 60;
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout_width,
                                RelativeLayout_height);
                        // layout() during a drag moves the view without changing its params, so
                        // new params would snap it back to its old margins. Writing the
                        // displacement since Star into the margins keeps the box where the last
                        // drag left it.
                        params.setMargins(left - Star_x, top - Star_y, 0, 0);
                        ll_mark.setLayoutParams(params);
                        // 重新设置初始坐标
                        sx_1 = (int) motionEvent.getRawX();
                        sy_1 = (int) motionEvent.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        End_x = ll_mark.getLeft();
                        // End is refreshed after a resize too, so the next crop uses this step's
                        // box position.
                        End_y = ll_mark.getTop();
                        break;
                }
                break;
        }
        //返回true表示消费该触摸事件
        return true;
    }

    private int sx_1;// 记录手指触屏的坐标  x轴
    private int sy_1;// 记录手指触屏的坐标  y轴

    //定时器循环动画让RecyclerView的刻度尺移动起来
    Timer timer;

    /**
     * openTimer is called from a worker thread in initVideo; the null check stops a second Timer
     * from being created. Ticks start after 100 ms and repeat every 100 ms.
     */
    private void openTimer() {
        //避免打开重复打开多个
        if (timer != null) return;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks while paused do nothing, so the timer keeps running for the life
                        // of the activity until closeTimer is called in onDestroy.
                        if (videoView.isPlaying()) {
                            mHorizontalScrollView.smoothScrollTo((int) Position, 0);
                            Position = Position + 15;
                            tv_star.setText(cal(videoView.getCurrentPosition()));
                        }
                    }
                });
            }
        };
        timer.schedule(task, 100, 100);
    }

    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            // Setting the field to null lets a later openTimer create a fresh Timer.
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks so no more scroll updates are posted after destroy.
        closeTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 第360帧之后的帧先缓存，每30帧批量加入列表
     */
    ArrayList<Bitmap> mBitmap = new ArrayList<>();

    /**
     * This runs on the worker thread started in onCreate. It opens its own retriever and releases
     * it at the end.
     */
    private void getImagesData() {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(url);
        int durationMs = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // durationMs / 1000 divides integers, so 12,700 ms yields 12 frames and a 1800 px strip.
        final int size = new BigDecimal(durationMs / 1000).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The strip's layout params are changed on the UI thread, before any frames
                // arrive.
                setViewWidth(rv1, size);
            }
        });
        for (int i = 0; i < size; i++) {
            // getFrameAtTime takes microseconds, so i * 1,000,000 is second i. OPTION_CLOSEST
            // decodes the exact frame rather than the nearest sync frame.
            Bitmap bitmap = media.getFrameAtTime(i * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            // Scaled down to the 150 px tile, so a long high-definition video does not keep a
            // full-size frame per second.
            final Bitmap frame = Bitmap.createScaledBitmap(bitmap, 150, bitmap.getHeight() * 150 / bitmap.getWidth(), false);
            // For example, a 400 s video adds frames 0–359 one at a time, frames 360–389 as one
            // batch of 30, and frames 390–399 in the final batch sent at i = 399. At 390 s, the
            // batch filled at i = 389 is sent and the final post then sends an empty list.
            if (i < 360) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mAdapter.addData(frame);
                        } catch (IllegalArgumentException e) {
                            Log.e("异常", e.getMessage());
                        } catch (IllegalStateException e) {
                            Log.e("异常", e.getMessage());
                        }
                    }
                });
            }
            if (i >= 360) {
                mBitmap.add(frame);
                if (mBitmap.size() == 30) {
                    // The batch is handed over and replaced on this thread, so no later frame
                    // lands in a list the UI thread is reading.
                    final ArrayList<Bitmap> batch = mBitmap;
                    mBitmap = new ArrayList<>();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mAdapter.addData(batch);
                            } catch (IllegalArgumentException e) {
                                Log.e("异常", e.getMessage());
                            } catch (IllegalStateException e) {
                                Log.e("异常", e.getMessage());
                            }
                        }
                    });
                }
                // The last frame flushes whatever is left in the partial batch, so a tail shorter
                // than 30 frames is not lost.
                if (i == size - 1) {
                    final ArrayList<Bitmap> batch = mBitmap;
                    mBitmap = new ArrayList<>();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mAdapter.addData(batch);
                            } catch (IllegalArgumentException e) {
                                Log.e("异常", e.getMessage());
                            } catch (IllegalStateException e) {
                                Log.e("异常", e.getMessage());
                            }
                        }
                    });
                }
            }
            // The full-size frame is freed once its scaled copy exists. The adapter holds only the
            // scaled bitmap.
            bitmap.recycle();
        }
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态设置RecyclerView的宽
     * View，要设置的控件
     * w  ,  帧数，每帧宽150
     */
    public static void setViewWidth(RecyclerView view, int w) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each second of video gets a 150 px slot, so 12 frames make 1800 px. This matches the
        // scroll-to-seek division by 150 in onCreate.
        layoutParams.width = w * 150;
        view.setLayoutParams(layoutParams);
    }

    public static int ss(long time) {
        String second = (time / 1000) + "";
        second = second.trim();
        // The string round trip is an integer division by 1000, so 2,999 ms gives 2.
        int ss = Integer.parseInt(second);
        Log.e("second", time + "");
        Log.e("ss", ss + "");
        return ss;
    }

    public static String cal(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

        // Formatting in GMT stops the device's time zone from shifting a duration. For example,
        // 3,725,000 ms prints as 01:02:05. HH is the hour of the day, so 25 hours would print as
        // 01:00:00.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format(time);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.video:
                // A tap while the box is showing is ignored, so it does not throw away the current
                // selection.
                if (ll_mark.getVisibility() == View.VISIBLE) {
                    return;
                }
                // initData hides the box and resets its size and position. The lines below show
                // the box again for a new selection.
                initData();
                state = 2;

                Star_x = -999;
                Star_y = -999;
                End_x = -999;
                End_y = -999;

                ll_mark.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                no_watermark.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_play:
                // The icon shows the action the next tap will take: play while paused and stop
                // while playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    iv_play.setImageDrawable(getResources().getDrawable(R.mipmap.paly1));
                } else {
                    videoView.start();
                    iv_play.setImageDrawable(getResources().getDrawable(R.mipmap.stop1));
                }
                break;
            case R.id.tv_out:
                // The suggested name adds the current time and a random UUID, so repeated exports
                // do not share a default name.
                DialogFactory.RenameDialoug(VideoQuyujianjiActivity.this, "区域剪辑" + System.currentTimeMillis() + UUID.randomUUID());
                break;
        }
    }

    /**
     * Runs the command, one argument per element, through RxFFmpeg under a progress dialog. The
     * dialog is dismissed on finish, cancel and error.
     */
    public static void starFuncation(final Activity mcontext, String[] commands, final String out) {
        Const.MyProgressDialog(mcontext);
        RxFFmpegInvoke.getInstance().
                runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // Adding the output file to the system store happens off the UI thread.
                        // The dialog work then moves back to the UI thread, where dispose ends
                        // this subscription.
                        new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mcontext, new File(out));
                                mcontext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispose();
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(mcontext, "温馨提示！", "剪辑成功", "继续处理", "查看我的视频");
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //显示进度条
                        Const.MyProgressDialogSetText("剪辑中");
                        // The progress value from RxFFmpeg is passed straight to the dialog.
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Log.e("", "");
                        // Cancel and error both close the dialog and end the subscription, but
                        // neither shows a result dialog.
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("message", message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    private void initData() {
        //初始化图片水印
        ll_mark.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        no_watermark.setVisibility(View.GONE);

        //显示和赋值
        RelativeLayout.LayoutParams mMarkParams = new RelativeLayout.LayoutParams(300, 300);
        mMarkParams.setMargins(0, 0, 0, 0);

        ll_mark.setLayoutParams(mMarkParams);

        Star_x = -999;
        Star_y = -999;
        End_x = -999;
        End_y = -999;
        // Zeroing the bounds is what the all-zero check in the resize branch looks for.
        left = 0;
        right = 0;
        top = 0;
        bottom = 0;
        //  当前编辑状态，2 为视频区域截取
        state = -1;
        //  颜色
        fontcolor = "black";
        //  字体大小
        fontsize = "14";
        //初始化文字水印
        text.setText("");
        text.setTextSize(14);
        text.setTextColor(getResources().getColor(R.color.black));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting Position and seeking to 0 puts the strip and the player back at the start. The
        // icon shows paused because nothing here starts playback.
        Position = 15;
        videoView.seekTo(0);
        iv_play.setImageDrawable(getResources().getDrawable(R.mipmap.paly1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void event(MessageEvent messageEvent) {
    }

    /**
     * 动态设置图片的宽高
     */
    private void Dynamically_set_the_width_and_height_of_the_picture(final int w, final int h) {
        // Sets the image view to exactly w by h pixels.
        ViewGroup.LayoutParams imagep = image.getLayoutParams();
        imagep.width = w;
        imagep.height = h;
        image.setLayoutParams(imagep);
    }
    private void initVideo() {
        // A null or missing file only shows a toast. No listeners are set and the timer is not
        // started.
        if (url == null) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(url);
        if (!file.exists()) {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
                // The video is scaled to fill the view and cropped where needed. Seeking to 0
                // makes the first frame show before playback.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                videoView.seekTo(0);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("tag", "------------------视频播放完毕..........");
                // On completion the video loops, and Position goes back to 15 so the timer scrolls
                // the strip from its start again.
                videoView.start();
                if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                    videoView.seekTo(0);
                }
                Position = 15;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("tag", "---------------------视频播放失败...........");
                // Returning false leaves the error unhandled, so VideoView falls back to its
                // default error handling.
                return false;
            }
        });

        // openTimer only creates the Timer. Its ticks post their work to the UI thread through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                openTimer();
            }
        }).start();

    }
}
