/*
 * Lets the user put a text or picture watermark over a video, or mark a rectangle for removal, and
 * then writes the result with an ffmpeg command. onCreate loads the video from the "filePath"
 * extra and starts a background thread that takes one frame per second for a horizontal strip of
 * 150 px tiles. Scrolling the strip seeks the video, and a 100 ms timer scrolls the strip while
 * the video plays. Tapping the video opens a popup that sets state and shows the box ll_mark.
 * Dragging ll_mark moves it and dragging remove resizes it, recording start and end positions in
 * Star_x/Star_y and End_x/End_y. A sticky RenameBean event carrying an output path then makes
 * WatermarkStar build the command for the current state from those positions.
 */
package org.fenvorix.myapplication.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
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
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.GlideEngine;
import org.fenvorix.myapplication.Untils.Mp4ParserUtils;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onTouch method serves both the box ll_mark (move) and the handle remove (resize), choosing
 * by view id.
 */
public class WatermarkActivity extends AppCompatActivity implements View.OnTouchListener{
    private static final String TAG = "WatermarkActivity";
    TextView back;
    VideoView videoView;
    RelativeLayout rl1;
    ImageView iv_play;
    TextView tv_end;
    TextView tv_star;
    TextView tv_white;
    RecyclerView rv1;
    HorizontalScrollView mHorizontalScrollView;
    HorizontalScrollView m11111111;
    RelativeLayout ll_mark;
    LinearLayout mark;
    TextView text;
    ImageView image;
    ImageView no_watermark;
    TextView tv_out;
    TextView close;
    TextView edit;
    TextView remove;

    Timer timer;

    WindowManager wm;

    /**
     * Used as the file path for MediaMetadataRetriever, as the VideoView source and as the ffmpeg
     * input.
     */
    String url ="";

    /**
     * Holds a scroll offset in pixels for the thumbnail strip, not a time. The timer adds 15 every
     * 100 ms while playing, which is 150 px per second, one tile per second. onResume and playback
     * completion reset it to 15.
     */
    private  long Position =15;
    /**
     * Passed to cal, which formats it as milliseconds.
     */
    private long Duration;
    private long seekTo=0;
    /**
     * -999 means the start position has not been taken yet. The first touch on ll_mark or remove
     * stores ll_mark's left/top here, and initData and the removal option reset it. End_x/End_y
     * hold the left/top after the last touch is released.
     */
    private int Star_x =-999;
    private int Star_y=-999;
    private int End_x =-999;
    private int End_y =-999;
    /**
     * ll_mark's bounds as read during the last drag move. All four are zero after initData, and
     * the resize code checks for that case to read the bounds again.
     */
    private int left;
    private int right;
    private int top;
    private int bottom;
    /**
     * The last raw screen point of a drag on ll_mark, so each move applies only the change since
     * the previous event.
     */
    private int sx;
    private int sy;
    /**
     * The same kind of reference point, kept separately for resize gestures on remove.
     */
    private int sx_1;
    private int sy_1;

    /**
     * The size given to ll_mark while resizing. It is kept between moves, so an axis that is held
     * at the video edge keeps its last value. It is clamped to at least 60 px per side.
     */
    private  int RelativeLayout_width;
    private  int RelativeLayout_height;

    WatermarkAdapter mAdapter;

    //    0   添加文字水印
//    1   添加图片水印
//    2   去除水印
    private int state=-1;
    private String fontcolor = "black";
    private String fontsize ="14";

    /**
     * Non-null while the function popup is showing. Select_function returns early when it is set,
     * and every popup button nulls it on dismiss.
     */
    public PopupWindow mPopupWindow;
    /**
     * Shared by addText and Select_image_processing_method, so only one of those dialogs can be
     * open at a time. Each close path sets it back to null.
     */
    private DialogUtils mDialog;
    /**
     * Collects scaled frames from index 360 onward on the background thread, until they are sent
     * to the adapter in batches.
     */
    ArrayList<Bitmap> mBitmap = new ArrayList<Bitmap>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        // Binding must come after setContentView, because every lookup is required and searches
        // the inflated layout.
        ButterKnife.bind(this);
        // Both views use the activity's onTouch, which tells them apart by id.
        ll_mark.setOnTouchListener(this);
        remove.setOnTouchListener(this);
        wm =   (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        url = getIntent().getStringExtra("filePath");

        // The video's pixel width becomes rl1's width, so the container is laid out one view pixel
        // per video pixel across.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(url);
        String width_video = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 宽
        rl1.setLayoutParams(new LinearLayout.LayoutParams(Integer.parseInt(width_video),
                ViewGroup.LayoutParams.MATCH_PARENT));

        try {
            retr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        initVideo();
        try {
            // Duration is read only after initVideo has set up playback. Only an IOException from
            // the parser is caught, in which case the end label is left unset.
            Duration = Mp4ParserUtils.getMp4Duration(url);
            tv_star.setText("00:00:00");
            tv_end.setText(cal(Duration));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The strip lays out tiles in a horizontal row. Its total width is set later by
        // setViewWidth, once the frame count is known.
        mAdapter = new WatermarkAdapter(R.layout.item_watermark);
        rv1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv1.setAdapter(mAdapter);
        // Taking a frame for every second is slow, so it runs off the UI thread. getImagesData
        // posts each adapter change back with runOnUiThread.
        new Thread(new Runnable() {
            public synchronized void run() {
                getImagesData();
            }
        }).start();


        //当视频正在播放时，不允许去滑动mHorizontalScrollView
        mHorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the user cannot scroll the strip during
                // playback; the timer scrolls it instead.
                if (videoView.isPlaying()) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The scroll offset maps to time at 150 px per one-second tile, and seeking happens only
        // while paused.
        mHorizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!videoView.isPlaying()) {//在播放时 不能进行seekTo
                            if (scrollX>0){
                                // Integer division snaps seeks to whole seconds. For example,
                                // scrollX 450 gives 450/150 = 3, so the seek is to 3000 ms, and
                                // scrollX 299 gives 1000 ms.
                                videoView.seekTo(scrollX/ (int) (1.5 * 100)*1000);
                                // Position is synced so that playback resumed with iv_play
                                // continues scrolling from here.
                                Position=scrollX;
                                Log.e("scrollX999",""+scrollX);
                                Log.e("scrollX999seekTo",""+scrollX/ (int) (1.5 * 100)*1000);
                            }else {
                                videoView.seekTo(0);
                                Position=scrollX;
                            }
                            tv_star.setText(cal(videoView.getCurrentPosition()));//实时视频的开始时间
                        }
                    }
                });
            }
        });

        EventBus.getDefault().register(this);
    }
    /**
     * Because the subscription is sticky, a RenameBean posted before this activity registered is
     * still delivered on the main thread when register runs at the end of onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(RenameBean renameBean) {
        //接收重命名对话框获取的Path，并命名ffmpeg以进行精确去水印
        if (renameBean==null|| TextUtils.isEmpty(renameBean.getPath())){
            return;
        }
        WatermarkStar(renameBean.getPath());//开始进行自动参数调用ffmpeg

        //清空粘性事件 防止发生粘性事件
        // postSticky keeps only the latest event per type, so this empty bean replaces the one
        // just handled. A later registration receives it and stops at the empty-path check above.
        EventBus.getDefault().postSticky(new RenameBean());
    }
    /**
     * Builds the ffmpeg arguments for the chosen state and passes them, with the output path, to
     * RxFFmpegUntil.watermark. End minus Star is how far ll_mark moved from the position recorded
     * at its first touch. initData starts the box at margin 0,0, so this is its offset in the
     * container: for example, a box first touched at left 0 and dropped at left 200 gives x = 200.
     */
    private void WatermarkStar(String Outpath) {
        switch (state) {
            case 0:// 0   添加文字水印
                // Renders the mark view to a PNG file and returns its path. The movie source
                // filter reads that file as the overlay input.
                String drawbox = loadBitmapFromViewBySystem(mark);//截取的图片路径
                //将播放界面截取成图片 使用movie协议  使用ffmpeg去进行水印的加入
                String[] movie = {"ffmpeg", "-i", url, "-vf", "movie="+drawbox+",scale=0:0[watermask];[in][watermask]overlay="+(End_x - Star_x+30)+":"+(End_y - Star_y+30)+"[out]",
                        "-x264opts", "keyint=1", "-preset", "ultrafast",
                        Outpath};
                RxFFmpegUntil.watermark(this,movie,Outpath);
                Log.e("这是",TextUtils.join(" ", movie));
                break;
            case 1:// 1   添加图片水印
                //overlay:图片覆盖
                String drawbox_image = loadBitmapFromViewBySystem(mark);//截取的图片路径
                String[] movie_image={"ffmpeg", "-i", url, "-vf", "movie="+drawbox_image+",scale=0:0[watermask];[in][watermask]overlay="+(End_x - Star_x)+":"+(End_y - Star_y)+"[out]",
                        "-x264opts", "keyint=1", "-preset", "ultrafast",
                        Outpath};
                RxFFmpegUntil.watermark(this,movie_image,Outpath);
                Log.e("这是",TextUtils.join(" ", movie_image));
                break;
            case 2:// 2   去除水印
                //delogo=x=680:y=0:w=91:h=65
                int l = End_x - Star_x;
                int t = End_y - Star_y;
                int w = ll_mark.getWidth();
                int h = ll_mark.getHeight();
                if (l==0){
                    l=1;
                    w=w-2;
                }if (t==0){
                    t=1;
                    h=h-2;
                }
                // Only this command passes -y, which lets ffmpeg overwrite an existing output file
                // without asking.
                String[] delogoCommand = {"ffmpeg", "-y", "-i", url, "-vf", "delogo=x="+l+":y="+t+":w="+w+":h="+h,
                        "-x264opts", "keyint=1", "-preset", "ultrafast",
                        Outpath};
                Log.e("这是",TextUtils.join(" ", delogoCommand));
                RxFFmpegUntil.watermark(this,delogoCommand,Outpath);

                break;
            default:
                // State -1 means no function was chosen since the last reset, so nothing is run.
                ToastUtil.showToast(this,"请处理视频~" );
                break;
        }

    }
    /**
     * When the video is at least as tall as the view and its width differs from the view's width,
     * the view's width is set to its height times videoW/videoH to keep the aspect ratio. Both
     * branches apply the same formula; a video whose width equals the view width changes nothing.
     */
    private void calculateView(VideoView videoView, Float videoW, Float videoH) {
        int width = videoView.getWidth();
        int height = videoView.getHeight();
        if (videoW < width && videoH >= height) {
            Float autoWidth = height / (videoH / videoW);
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            String trim = ("" + autoWidth).trim();
            int w =Integer.parseInt(trim);
            params.width = w;
            videoView.setLayoutParams(params);
        }
        if (videoW > width && videoH >= height) {
            Float autoWidth = height / (videoH / videoW);//自动的
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            String trim = ("" + autoWidth).trim();
            int w =Integer.parseInt(trim);
            params.width = w;
            videoView.setLayoutParams(params);
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ll_mark:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops the parent scroll views from taking over the gesture while the box
                        // is being dragged.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        //初始化操作 View初始的左上角为开始位置
                        sx =(int) event.getRawX();
                        sy =(int) event.getRawY();
                        // Only the first touch after a reset records the start position, so End
                        // minus Star measures the total movement over several drags.
                        if (Star_x ==-999){
                            Star_x =ll_mark.getLeft();
                        }
                        if (Star_y==-999){
                            Star_y =ll_mark.getTop();
                        }

                        Log.e("last_sx", "" + Star_x);
                        Log.e("last_sy", "" + Star_y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        int vectorx =(x - sx);
                        int vectory =(y - sy);
                        //gross
                        left= ll_mark.getLeft();
                        right = ll_mark.getRight();
                        top = ll_mark.getTop();
                        bottom = ll_mark.getBottom();

                        //Gets the bounds of the videoview
                        int videoview_left= videoView.getLeft();
                        int videoview_top= videoView.getTop();
                        int videoview_right = videoView.getRight();
                        int videoview_bottom= videoView.getBottom();


                        //检测是否超出边界
                        Boolean trigger = true;
                        //Check for out of bounds
                        int left_ToRight = left + vectorx;
                        int top_ToBottom = top + vectory;
                        int right_ToRight = right + vectorx;
                        int bottom_Downtop = bottom + vectory;

                        if (left_ToRight<videoview_left){//超出左边界
                            left = left;//不动 左不像右边会产生突变数值
                            ll_mark.layout(left , top, right,bottom);
                            trigger = false;
                        }
                        if (top_ToBottom<videoview_top){//超出上边界
                            ll_mark.layout(left , top, right,bottom);
                            trigger = false;
                        }
                        if (right_ToRight >videoview_right){//超出右边界
                            ll_mark.layout(left , top, right,bottom);
                            trigger = false;
                        }
                        if (bottom_Downtop>videoview_bottom){//超出下边界
                            ll_mark.layout(left , top, right,bottom);
                            trigger = false;
                        }

                        //当在边界之内
                        if (trigger){//在可见范围内。进行正常移动
                            // Moves the box by setting its bounds directly; its layout params are
                            // not changed here.
                            ll_mark.layout(left_ToRight, top_ToBottom, right_ToRight , bottom_Downtop);
                        }

                        // The reference point moves to the current finger position, so the next
                        // move applies only the new change.
                        sx = (int)event.getRawX();
                        sy = (int)event.getRawY();
                        Log.e("lasty1", "" + sy);
                        Log.e("lastx1", "" + sx);
                        break;
                    case MotionEvent.ACTION_UP:
                        sy = ll_mark.getTop();
                        sx = ll_mark.getLeft();
                        // The final left/top is what WatermarkStar later subtracts Star_x/Star_y
                        // from.
                        End_x = ll_mark.getLeft();
                        End_y = ll_mark.getTop();
                        // Gives touch handling back to the parents once the drag ends.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        Log.e("lasty0", "" + sy);
                        Log.e("lastx0", "" + sx);
                        break;

                }
                break;
            case R.id.remove:

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // A resize can be the first gesture after a reset, so the start position
                        // is also recorded here.
                        if (Star_x ==-999){
                            Star_x =ll_mark.getLeft();
                        }
                        if (Star_y==-999){
                            Star_y =ll_mark.getTop();
                        }
                        sx_1 =(int) event.getRawX();
                        sy_1 =(int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        int vectorx =(x - sx_1);
                        int vectory =(y - sy_1);
                        if (Star_x ==-999){
                            Star_x =left;
                            Star_y =top;
                        }
                        // The fields stay zero after initData until ll_mark has been dragged. They
                        // are read again here so the margins below come from real bounds.
                        if (left==0&&right==0&&top==0&&bottom==0){
                            Log.e("重新获取", "重新获取");
                            //初始化操作 View初始的左上角为开始位置
                            left= ll_mark.getLeft();
                            right = ll_mark.getRight();
                            top = ll_mark.getTop();
                            bottom = ll_mark.getBottom();
                        }

                        //gross
                        int ol= ll_mark.getLeft();
                        int ot= ll_mark.getTop();
                        int or = ll_mark.getRight();
                        int ob= ll_mark.getBottom();
                        //Gets the bounds of the videoview
                        videoView.getLeft();
                        videoView.getTop();
                        int videoview_right = videoView.getRight();
                        int videoview_bottom= videoView.getBottom();

                        //同时超出右边界和下边界时不改变大小
                        if (or + vectorx<=videoview_right ||ob + vectory<=videoview_bottom){
                            if (or + vectorx>videoview_right &&ob + vectory<=videoview_bottom){//超出右边界 只改变高度
                                RelativeLayout_height=ob - ot + vectory;
                            }else if (or + vectorx<=videoview_right &&ob + vectory>videoview_bottom){//超出下边界 只改变宽度
                                RelativeLayout_width=or - ol + vectorx;
                            }else if (or + vectorx<=videoview_right &&ob + vectory<=videoview_bottom){//未超出边界
                                RelativeLayout_width=or - ol + vectorx;
                                RelativeLayout_height=ob - ot + vectory;
                            }
                        }

                        // Sizes are clamped to a minimum of 60 px per side.
                        if (RelativeLayout_width < 60) {
                            RelativeLayout_width = 60;
                        }
                        if (RelativeLayout_height < 60) {
                            RelativeLayout_height = 60;
                        }
                        // 拖动时一直修改marginLeft值，达到View移动轨迹的功能
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout_width,
                                RelativeLayout_height);
                        // The new params replace ll_mark's old ones, so its top-left is placed
                        // again through margins. left minus Star_x is how far it was dragged: for
                        // example, Star_x 0 and left 200 give a left margin of 200.
                        layoutParams.setMargins(left-Star_x,top-Star_y, 0, 0);
                        ll_mark.setLayoutParams(layoutParams);
                        // The picture watermark is resized along with the box, so the rendered PNG
                        // matches the box size.
                        if (state == 1) {
                            //设置图片时，设置图片也随着变化，保证图片的大小与截取View大小一致
                            Dynamically_set_the_width_and_height_of_the_picture(RelativeLayout_width, RelativeLayout_height);
                        }

                        sx_1 = (int)event.getRawX();
                        sy_1 = (int)event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        End_x = ll_mark.getLeft();
                        End_y = ll_mark.getTop();
                        break;

                }
                break;

        }


        // Every touch on both views is consumed, so these gestures never reach their click
        // handling.
        return true;
    }





    /**
     * 定时器
     */
    private void openTimer() {
        // Returns if a timer already exists, so a repeated call cannot start a second ticking
        // timer.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        // Ticks every 100 ms after a 100 ms delay. The Timer thread may not touch views, so each
        // tick posts its work to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   if (videoView.isPlaying()) {//播放的时候更新progress
                            // Ten ticks of 15 px make 150 px per second, one tile per second. The
                            // scroll listener this triggers does not seek, because the video is
                            // playing.
                            mHorizontalScrollView.smoothScrollTo((int) Position, 0);//手动调整界面的滚动条
                            Position += 15;
                            tv_star.setText(cal(videoView.getCurrentPosition()));//实时视频的开始时间
                        }
                    }
                });
            }
        }, 100, 100);
    }
    /**
     * 关闭定时器
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulled so that openTimer can create a new timer later.
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁计时器
        closeTimer();
        // Matches the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the background thread started in onCreate. It posts the strip width, then one tile
     * per second of video to the adapter.
     */
    private void getImagesData() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(url);
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int totalTime = Integer.parseInt(duration);//以毫秒ms为单位 这里需要注意
        // The division is integer division before BigDecimal, so the count is whole seconds
        // rounded down: 5900 ms gives 5 tiles.
        int size = new BigDecimal(totalTime/1000).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The strip's width has to be changed on the UI thread.
                setViewWidth(rv1,size);
            }
        });
        for (int i = 0; i < size; i++) {
            //获取第i秒的截图（参数以微秒为单位）
            Bitmap bitmap = mmr.getFrameAtTime(i*1000L * 1000,MediaMetadataRetriever.OPTION_CLOSEST);
            //图片缩放
            // Down to the 150 px tile, so a long high-definition video does not keep a full-size
            // frame per second.
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, bitmap.getHeight() * 150 / bitmap.getWidth(), false);

            // The first 360 frames are posted one at a time. Later frames are collected and posted
            // 30 at a time, which means fewer trips to the UI thread.
            if (i<360) {
                //添加到适配器
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mAdapter.addData(scaledBitmap);
                        } catch (IllegalArgumentException e) {
                            Log.e("异常", e.getMessage());
                        } catch (IllegalStateException e) {
                            Log.e("异常", e.getMessage());
                        }
                    }
                });
            }else if (i>=360){
                //添加到适配器
                     mBitmap.add(scaledBitmap);
                if (mBitmap.size()==30){
                    // Handed over and replaced on this thread, so no later frame lands in a list
                    // the UI thread is reading.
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
                // The last frame sends whatever partial batch is left. If it just flushed at 30,
                // this posts an empty list. Videos of 360 frames or fewer never reach this branch.
                if (i==size-1){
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
            // Only the scaled copy is kept; the full-size frame is recycled after each second.
            bitmap.recycle();
        }
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //根据长度去设置RecyclerView长度用来适配缩略图
    public static void setViewWidth(RecyclerView mVideoRecyclerView,  int size) {
        ViewGroup.LayoutParams layoutParams = mVideoRecyclerView.getLayoutParams();
        // Each second is 150 px wide, the same as a tile, so the strip's length matches the scroll
        // math in onScrollChange and the timer.
        layoutParams.width = 150 * size;
        mVideoRecyclerView.setLayoutParams(layoutParams);
    }
    /**
     * Converts milliseconds to whole seconds, rounded down: 3999 ms gives 3.
     */
    public static int  ss(long time) {
        String trim = ("" + (time / 1000)).trim();
        int ss = Integer.parseInt(trim);
        Log.e("second", "" + time);
        Log.e("ss", "" + ss);
        return ss;
    }
    /**
     * Formats milliseconds as a time of day in GMT, so the offset reads as an elapsed time:
     * 3723000 gives "01:02:03". Hours wrap after 24.
     */
    public static String cal(long ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(ms);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.video:
                // While the box is shown the chooser stays closed; close has to reset the box
                // first.
                if (ll_mark.getVisibility()==View.VISIBLE){
                    return;
                }
                Select_function(this);
                break;
            case R.id.iv_play:
                if (videoView.isPlaying()) {
                    // The icon changes to show the action the next tap will take.
                    videoView.pause();
                    iv_play.setImageDrawable(getResources().getDrawable(R.mipmap.paly1));
                } else {
                    videoView.start();
                    iv_play.setImageDrawable(getResources().getDrawable(R.mipmap.stop1));
                }
                break;
            case R.id.tv_out:
                //选择后跳入自定义
                String time=System.currentTimeMillis()+""+UUID.randomUUID();
                DialogFactory.RenameDialoug(this,"视频水印"+time);
                break;
            case R.id.close:
                initData();
                break;
            case R.id.edit:
                break;


        }
    }

    /**
     * Hides the box and its contents, gives it a 300x300 size at margin 0,0, and resets every
     * coordinate to its starting value, state to -1, and the text style to 14 and black. Each
     * function choice calls it first, so offsets from an earlier edit do not carry over.
     */
    private void initData() {
        ll_mark.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        no_watermark.setVisibility(View.GONE);
        RelativeLayout.LayoutParams Layoutparams = new RelativeLayout.LayoutParams(300,300);
        Layoutparams.setMargins(0, 0, 0, 0);
        ll_mark.setLayoutParams(Layoutparams);
        Star_x =-999;
        Star_y=-999;
        End_x =-999;
        End_y =-999;
        left=0;
        right=0;
        top=0;
        bottom=0;
        state=-1;
        fontcolor = "black";
        fontsize ="14";
        text.setText("");
        text.setTextSize(14);
        text.setTextColor(getResources().getColor(R.color.black));
    }

    /***
     * 使用系统API截取指定控件的像素大小图片，保存后返回图片路径。一般使用方式如下：
     * String path = loadBitmapFromViewBySystem(view);
     **/
    public String loadBitmapFromViewBySystem(View v) {
        if (v == null) {
            return null;
        }
        // Measuring with UNSPECIFIED lets the view report its natural content size. It is then
        // laid out at 0,0 with that size so the drawing cache covers exactly its content.
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // The cached bitmap belongs to the view. saveBitmap writes it out before turning the cache
        // off.
        Bitmap bitmap = v.getDrawingCache();
        return saveBitmap(bitmap, v);
    }

    public String saveBitmap(Bitmap finalBitmap, View v) {
        //系统时间和随机数做图片名字
        String path = Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".png";
        try {
            File fileImage = new File(path);
            if (!fileImage.exists()) {
                // Creates any missing parent directories before the file itself.
                fileImage.getParentFile().mkdirs();
                fileImage.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(fileImage);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The drawing cache is turned off on both paths. The success path returns the path; an
            // IOException returns "".
            v.setDrawingCacheEnabled(false);
            return path;
        } catch (IOException e) {
            v.setDrawingCacheEnabled(false);
            Log.e("tag", "saveBitmap: " + e.getMessage());
            return "";
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On each return the video restarts from zero with the play icon shown, and the strip
        // offset goes back to its starting value.
        Position = 15;
        videoView.seekTo(0);
        iv_play.setImageDrawable(getResources().getDrawable(R.mipmap.paly1));
    }

    /**
     * Dynamically set the width and height of the picture.
     * 设置水印图片的宽高
     */
    private void Dynamically_set_the_width_and_height_of_the_picture(int RelativeLayout_width, int RelativeLayout_height) {
        // Gives the picture the box's size, so the picture watermark fills the box.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width =  RelativeLayout_width;//width
        params.height =  RelativeLayout_height;//height
        image.setLayoutParams(params);
    }
    /**
     * Initialize videos.
     * 初始化视频
     * */
    private void initVideo() {
        // With no path or a missing file the method stops after a toast, and the playback timer is
        // not started.
        if (url==null){
            Toast.makeText(this,"视频不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(url);
        if (!file.exists()){
            Toast.makeText(this,"视频不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
                // Scales the video to fill the view, cropping whatever does not fit.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                videoView.seekTo(0);
            }
        });
        // Playback loops: it restarts and seeks to zero when it can, and Position goes back to 15
        // so the strip follows from the start.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("tag", "------------------视频播放完毕..........");
                videoView.start();
                if (videoView.canSeekForward() && videoView.canSeekBackward()) {
                    videoView.seekTo(0);
                }
                Position =15;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("tag", "---------------------视频播放失败...........");
                // Returning false does not handle the error here, so VideoView falls back to its
                // own handling.
                return false;
            }
        });
        // The thread only calls openTimer; the ticking itself runs on the Timer's own thread.
        new Thread(new Runnable() {
            public synchronized void run() {
                openTimer();
            }
        }).start();

    }

    // 根据比例计算出节点的坐标值
    public Double[] getPointXy(int framex, int framey, int proportion_x, int proportion_y, int x, int y) {
        // Each int is converted to Double by way of its text form. The result is
        // x*framex/proportion_x: for example, x 540 with framex 1920 and proportion_x 1080 gives
        // 960.
        Double d_x = Double.parseDouble((""+x).trim());
        Double d_frame_x = Double.parseDouble((""+framex).trim());
        Double proportion_x_double = Double.parseDouble((""+proportion_x).trim());
        Double d_y = Double.parseDouble((""+y).trim());
        Double d_frame_y = Double.parseDouble((""+framey).trim());
        Double d_proportion_y = Double.parseDouble((""+proportion_y).trim());
        Double marginleft=(d_x*d_frame_x)/ proportion_x_double;//获得的是相对图片像素点的坐标
        Double margintop=(d_y*d_frame_y)/ d_proportion_y;//获得的是相对图片像素点的坐标
        return new Double[]{marginleft, margintop};
    }


    /**
     * Select_function  水印、去水印功能选择窗口
     * @param mcontext
     * */
    public void Select_function(Activity mcontext) {
        // Returns if the popup is already open, so repeated taps cannot stack popups.
        if (mPopupWindow != null){
            return;
        }
        //        添加mPopuWindow视图
        View popuview = View.inflate(mcontext, R.layout.dialog_select_function, null);

        popuview.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        popuview.findViewById(R.id.addtext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset runs before state is set, because initData puts state back to -1.
                initData();
                state = 0;//0   添加文字水印
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }

                addText(mcontext);

            }
        });
        popuview.findViewById(R.id.addimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                state = 1;// 1   添加图片水印
                //选择即将覆盖视频的图片
                chooseImage();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        popuview.findViewById(R.id.De_watermark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                state = 2;// 2   去水印
                //初始化位置 重新获取

                Star_x =-999;
                Star_y=-999;
                End_x =-999;
                End_y =-999;
                // For removal, the box shows only the no_watermark image, which marks the area to
                // remove.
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
        //Create a PopupWindow.
        mPopupWindow = new PopupWindow(popuview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside do not dismiss the popup; only its buttons do, and each one clears
        // mPopupWindow.
        mPopupWindow.setOutsideTouchable(false);
        // Bottom.
        mPopupWindow.showAtLocation(popuview, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Select_image_processing_method   图片处理选择窗口
     * */
    public void Select_image_processing_method(Activity mcontext, String filename) {

        // Returns if mDialog is set, so this dialog cannot open while the text dialog is showing.
        if (mDialog != null){
            return;
        }
        View popuview = View.inflate(mcontext, R.layout.dialog_image_processmethod, null);
        mDialog = new DialogUtils.Builder(mcontext)
                .view(popuview)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .style(R.style.dialog)
                .build();
        mDialog.show();

        // Cropping hands off to UCrop; the cropped file comes back through onActivityResult as
        // REQUEST_CROP.
        mDialog.findViewById(R.id.Clip_pictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择后跳入自定义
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
                // Using the picture directly shows it in the box without cropping.
                ll_mark.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                no_watermark.setVisibility(View.GONE);
                Glide.with(WatermarkActivity.this).load(filename).into(image);

                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }

            }

        });



    }
    public void addText(Activity mcontext) {

                if (mDialog != null){
                    return;
                }
                View popuview = View.inflate(mcontext, R.layout.dialog_addtext, null);

                mDialog = new DialogUtils.Builder(mcontext)
                        .view(popuview)
                        .gravity(Gravity.CENTER)
                        .cancelTouchout(false)
                        .style(R.style.dialog)
                        .build();
                mDialog.show();
                EditText textvalue = mDialog.findViewById(R.id.textvalue);
                EditText textsize = mDialog.findViewById(R.id.textsize);
                TextView select = mDialog.findViewById(R.id.select);

                // Three parallel lists are matched by index: a swatch view, the color value it
                // applies, and the label shown for it.
                ArrayList<TextView> colors = new ArrayList<>();
                ArrayList<String> colorLists = new ArrayList<>();
                ArrayList<Integer> colorLists1 = new ArrayList<>();
                TextView black = mDialog.findViewById(R.id.black);
                TextView white = mDialog.findViewById(R.id.white);
                TextView red = mDialog.findViewById(R.id.red);
                TextView yellow = mDialog.findViewById(R.id.yellow);
                TextView blue = mDialog.findViewById(R.id.blue);
                TextView green = mDialog.findViewById(R.id.green);
                TextView purple = mDialog.findViewById(R.id.purple);
                colors.add(black);
                colors.add(white);
                colors.add(red);
                colors.add(yellow);
                colors.add(blue);
                colors.add(green);
                colors.add(purple);

                colorLists1.add(getResources().getColor(R.color.black));
                colorLists1.add(getResources().getColor(R.color.white));
                colorLists1.add(getResources().getColor(R.color.red));
                colorLists1.add(getResources().getColor(R.color.yellow));
                // The "blue" swatch uses the themcolor resource.
                colorLists1.add(getResources().getColor(R.color.themcolor));
                colorLists1.add(getResources().getColor(R.color.green));
                colorLists1.add(getResources().getColor(R.color.purple));

                colorLists.add("black");
                colorLists.add("white");
                colorLists.add("red");
                colorLists.add("yellow");
                colorLists.add("blue");
                colorLists.add("green");
                colorLists.add("purple");
                // A one-element array lets the anonymous click listeners update the chosen color.
                // It starts as white, which is used if no swatch is tapped.
                int[] colortemp = {getResources().getColor(R.color.white)};// 初始化颜色选择默认为白色
                for (int i = 0; i < colors.size(); i++) {
                    TextView textView = colors.get(i);
                    int color_id = colorLists1.get(i);
                    String Strcolor = colorLists.get(i);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select.setText(Strcolor);
                            // The assignment inside the call both records the color for the save
                            // step and paints the preview.
                            select.setBackgroundColor(colortemp[0] = color_id);
                            select.setTextColor(color_id);
                        }
                    });
                }
                mDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null) {
                            mDialog.cancel();
                            mDialog = null;
                        }
                    }
                });
                mDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String trim_text_size = textsize.getText().toString().trim();
                        String watermarkText = textvalue.getText().toString().trim();
                        if (TextUtils.isEmpty(watermarkText)){
                            ToastUtil.showToast(mcontext,"请输入水印内容");
                            return;
                        }
                        if (TextUtils.isEmpty(trim_text_size)){
                            ToastUtil.showToast(mcontext,"请输入字体大小");
                            return;
                        }
                        // Only sizes from 1 to 30 pass these checks.
                        if (Integer.parseInt(trim_text_size)>30){
                            ToastUtil.showToast(mcontext,"输入字体大小过大！请输入0-30之间的字体大小");
                            return;
                        }
                        if (Integer.parseInt(trim_text_size)<=0){
                            ToastUtil.showToast(mcontext,"输入字体大小过小！请输入0-30之间的字体大小");
                            return;
                        }

                        // The color name is taken from the preview label's text, and the size is
                        // kept as entered.
                        fontcolor = select.getText().toString().trim();
                        fontsize = trim_text_size;

                        text.setText(watermarkText);
                        // setTextSize with a plain number uses sp units.
                        text.setTextSize(Integer.parseInt(trim_text_size));
                        text.setTextColor(colortemp[0]);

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

    /**
     * Select image.
     * 选择本地图片
     * */
    private void chooseImage() {
        // Picks exactly one image with a camera option. The request code 1007 must match the case
        // in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.ofJPEG())
                .isZoomAnim(true)
                .isGif(false)
                .synOrAsy(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .forResult(1007);
    }
    private void startUCrop(String selectMedia) {
        String path = Const.ImageCompressionPath;
        String fileName = "图片裁剪-" + UUID.randomUUID() + ".jpg";
        File outputFile = new File(path, fileName);
        //保证file转成uri
        Uri sourceUri =  FileProvider.getUriForFile(this, "org.fenvorix.myapplication.provider", new File(selectMedia));
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(outputFile));
        // The crop starts at 1:1, but free-style cropping lets the user drag the frame to any
        // ratio. The rotation tab is turned off.
        uCrop.withAspectRatio(1f, 1f);
        options.setAllowedGestures(UCropActivity.ALL,UCropActivity.NONE,UCropActivity.ALL);
        options.setToolbarTitle("图片剪辑");
        options.setCropGridStrokeWidth(2);
        options.setMaxScaleMultiplier(10.0f);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropGrid(false);
        options.setShowCropFrame(true);
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        options.setToolbarColor(Color.parseColor("#000000"));
        options.setStatusBarColor(Color.parseColor("#000000"));
        options.setCropGridColor(Color.parseColor("#ffffff"));
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled; any other result code is ignored.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                        case UCrop.REQUEST_CROP:
                            final Uri resultUri = UCrop.getOutput(data);
                            if (resultUri != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The content Uri is converted to a file path so Glide can
                                        // load the cropped image into the box.
                                        String path = FilesSelectShowActivity.getPath(WatermarkActivity.this, resultUri);
                                        Log.e("RESULT_SUCCES",""+path);
                                        ll_mark.setVisibility(View.VISIBLE);
                                        text.setVisibility(View.GONE);
                                        image.setVisibility(View.VISIBLE);
                                        no_watermark.setVisibility(View.GONE);
                                        Glide.with(WatermarkActivity.this).load(path).into(image);
                                    }
                                });
                            }else {
                                Log.e("RESULT_ERROR","UCrop_RESULT_ERROR");
                            }
                            break;
                        case UCrop.RESULT_ERROR:
                            UCrop.getError(data);
                            Log.e("RESULT_ERROR","UCrop_RESULT_ERROR");
                            ToastUtil.showToast(this,"剪辑失败~");
                            break;
                        case 1007:
                            //如果是图片需要裁剪
                            Select_image_processing_method(this,SplicingPicUtilsPictools.ImagePathList(data).get(0));
                            break;
                }
            break;
        }
    }
}
