/*
 * Lets the user apply one of twelve ffmpeg-based effects to a video passed in the "filter" intent,
 * preview the result and save it under a chosen name. filePath keeps the original video, while the
 * static TempPaht is the working path that every filter command reads from and that save copies
 * out. onViewClicked sends button clicks either to ChooseFuntion, which builds an ffmpeg argument
 * array and hands it with the player to RxFFmpegUntil.Filter, or to the rename dialog. Saving
 * completes in a sticky EventBus subscriber that copies TempPaht on a background thread and
 * reports the result with a dialog. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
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

/*
* 视频滤镜处理
* */
public class VideoFilterActivity extends AppCompatActivity{
    /**
     * These three views are assigned by the generated ViewBinder during ButterKnife.bind and are
     * cleared again by its unbind.
     */
    TextView back;
    JCVideoPlayerStandard player;
    TextView save;

    /**
     * Original video path from the intent. Within this class it is only set in onCreate, so it
     * marks the unprocessed state.
     */
    String filePath;
    //当前处理视频地址
    public static  String TempPaht;
    /**
     * Holds the open completion dialog; a non-null value blocks CompleteDialog from building a
     * second one.
     */
    private DialogUtils completeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videofilter);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.black),false);
        ButterKnife.bind(this);
        filePath=getIntent().getStringExtra("filePath");
        // TempPaht starts equal to filePath, and that equality is what the save branch reads as
        // "nothing processed yet".
        TempPaht=filePath;
        player.setUp(filePath,JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads a frame of the video file as the player's thumbnail before playback starts.
        Glide.with(this).load(filePath).into(player.thumbImageView);
        // Registering comes last because a pending sticky RenameBean is delivered at registration,
        // and its handler needs the views and TempPaht already set.
        EventBus.getDefault().register(this);
    }



    /*改名回调*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(final RenameBean mRenameBean){
        // An event without a path does nothing. This also covers an empty bean posted at the end
        // of this method, when it arrives here.
        if(mRenameBean==null||TextUtils.isEmpty(mRenameBean.getPath())){
            return;
        }
        // The progress dialog is shown on the main thread before the background copy begins.
        Const.MyProgressDialog(VideoFilterActivity.this);
        Const.MyProgressDialogSetText("正在处理中~");
        // RxFFmpegUntil.SvaeFile runs on a new thread so the file work stays off the main thread.
        // Dialogs created from inside it are posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            synchronized public void run() {
                String path=mRenameBean.getPath();
                // SvaeFile takes the current working file TempPaht and the chosen destination
                // path, and returns whether the save succeeded.
                if(RxFFmpegUntil.SvaeFile(VideoFilterActivity.this,TempPaht,path)){
                    //写入系统库
                    SplicingPicUtilsPictools.insertVideoToSystem(VideoFilterActivity.this,new File(path));
                    // On success the progress dialog is dismissed here, before the "saved" dialog
                    // is posted to the UI thread.
                    Const.MyProgressDialogDismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        DialogFactory.CompleteDialog(VideoFilterActivity.this,"温馨提示！","保存成功","继续处理","查看我的视频");
                        }
                    });

                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure both the dismissal and the dialog run on the UI thread,
                            // and the dialog says the save failed.
                            Const.MyProgressDialogDismiss();
                            DialogFactory.CompleteDialog(VideoFilterActivity.this,"温馨提示！","保存失败","继续处理","查看我的视频");
                        }
                    });
                }
            }
        }).start();
        // Posting a fresh RenameBean replaces the stored sticky event of this type. A later
        // registration then receives this bean instead of the path just handled.
        EventBus.getDefault().postSticky(new RenameBean());
    }

    /**
     * Sends each bound view to its action by id: back closes the activity, save opens the rename
     * dialog, init restores the original video, and ll1 to ll12 map to effects 1 to 12.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.save:
                    // Saving is refused while the working path still equals the original, that is,
                    // before any processed output has replaced TempPaht.
                    if(TextUtils.equals(TempPaht,filePath)){
                        ToastUtil.showToast(this,"视频未处理！");
                       return;
                    }
                // The suggested name joins the "滤镜" prefix with the current millisecond time and a
                // random UUID, so two suggestions practically never repeat.
                DialogFactory.RenameDialoug(this,"滤镜"+System.currentTimeMillis()+UUID.randomUUID());
                break;
            case R.id.init:
                // Resets the working path to the original and restarts playback. Any effects
                // applied so far are dropped from what save would copy.
                TempPaht=filePath;
                player.setUp(TempPaht,JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                player.startVideo();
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

        }
    }


    /*特效选择*/
    private void ChooseFuntion(int Choose){
         // Each effect reads from TempPaht, not filePath. It writes to a new file under
         // Const.ImageCompressionPath, named with an effect prefix, a random UUID and ".mp4", so
         // outputs never overwrite each other.
         String[] filterchain;
         String outfilePath;
        try {
            switch (Choose){
                //淡入效果
                case 1:
                    outfilePath=Const.ImageCompressionPath+ "渐入-"+UUID.randomUUID()+".mp4";
                    // All commands share the encoder settings: libx264 with keyint=1, which makes
                    // every frame a keyframe, and the ultrafast preset. Here fade=in:0:90 fades in
                    // over frames 0 to 89.
                    filterchain = new String[]{"ffmpeg", "-i", TempPaht, "-vf", "fade=in:0:90", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //黑白
                case 2:
                    outfilePath=Const.ImageCompressionPath+ "黑白-"+UUID.randomUUID()+".mp4";
                    // Setting both chroma planes to 128 removes colour and leaves only brightness,
                    // which gives black and white.
                    filterchain = new String[]{"ffmpeg", "-i", TempPaht, "-vf", "lutyuv=u=128:v=128", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //锐化
                case 3:
                    outfilePath=Const.ImageCompressionPath+ "锐化-"+UUID.randomUUID()+".mp4";
                    filterchain = new String[]{"ffmpeg", "-i", TempPaht, "-vf", "unsharp", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break ;
                //反锐化
                case 4:
                    outfilePath=Const.ImageCompressionPath+ "反锐化-"+UUID.randomUUID()+".mp4";
                    // Negative amounts in unsharp soften the image, where the default settings in
                    // the case above sharpen it.
                    filterchain = new String[]{"ffmpeg", "-i", TempPaht, "-vf", "unsharp=7:7:-2:7:7:-2", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //渐晕
                case 5:
                    outfilePath=Const.ImageCompressionPath+ "渐晕-"+UUID.randomUUID()+".mp4";
                    filterchain = new String[]{"ffplay", "-i", TempPaht, "-vf", "vignette=PI/4", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //模糊处理
                case 6:
                    outfilePath=Const.ImageCompressionPath+ "模糊处理-"+UUID.randomUUID()+".mp4";
                    filterchain = new String[]{"ffplay", "-i", TempPaht, "-vf", "boxblur=5:1:cr=0:ar=0", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //闪烁渐晕
                case 7:
                    outfilePath=Const.ImageCompressionPath+ "闪烁渐晕-"+UUID.randomUUID()+".mp4";
                    filterchain = new String[]{"ffplay", "-i", TempPaht, "-vf", "vignette='PI/4+random(1)*PI/50':eval=frame", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //镜像翻转
                case 8:
                    outfilePath=Const.ImageCompressionPath+ "镜像翻转-"+UUID.randomUUID()+".mp4";
                    // Builds a mirrored frame. For a 1280-pixel-wide video, the left 640 columns
                    // are cropped and padded back to 1280, and a flipped copy is overlaid at
                    // x=640.
                    filterchain = new String[]{"ffmpeg", "-i", TempPaht, "-vf", "crop=iw/2:ih:0:0,split[left][tmp];[tmp]hflip[right];[left]pad=iw*2[a];[a][right]overlay=w", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //色彩变幻
                case 9:
                    outfilePath=Const.ImageCompressionPath+ "色彩变幻-"+UUID.randomUUID()+".mp4";
                    filterchain = new String[]{"ffplay", "-i", TempPaht, "-vf", "hue=H=2*PI*t:s=sin(2*PI*t)+1", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //均匀噪声
                case 10:
                    outfilePath=Const.ImageCompressionPath+ "均匀噪声-"+UUID.randomUUID()+".mp4";
                    filterchain = new String[]{"ffmpeg", "-i", TempPaht, "-vf", "noise=alls=20:allf=t+u", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //视频颤抖
                case 11:
                    outfilePath=Const.ImageCompressionPath+ "视频颤抖-"+UUID.randomUUID()+".mp4";
                    // A half-size window wanders across the frame. For 1920x1080, the 960x540 crop
                    // has x = 480 + 480·sin(n/10), which ranges over 0 to 960, and y follows
                    // sin(n/7) in the same way.
                    filterchain = new String[]{"ffmpeg", "-i", TempPaht, "-vf", "crop=in_w/2:in_h/2:(in_w-out_w)/2+((in_w-out_w)/2)*sin(n/10):(in_h-out_h)/2+((in_h-out_h)/2)*sin(n/7)", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
                //开幕效果
                case 12:
                    // The curtain effect needs the video's own size, because the black lavfi
                    // colour source must match it.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(TempPaht);
                    String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 宽
                    String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 高
                    // Integer.valueOf throws NumberFormatException when the metadata is missing or
                    // not numeric. The catch below then passes that exception on.
                    int widths = Integer.valueOf(width);
                    int heights = Integer.valueOf(height);
                    media.release();
                    outfilePath=Const.ImageCompressionPath+ "开幕效果-"+UUID.randomUUID()+".mp4";
                    // Two black layers start at y = h/2 and y = -h/2 and move apart by 180 pixels
                    // per second, opening from the middle. For h = 1080 they sit at 720 and -720
                    // after one second, and shortest=1 ends the output with the video.
                    filterchain = new String[]{"ffmpeg", "-i", TempPaht, "-f", "lavfi", "-i", "color=black:s="+widths+"x"+heights, "-filter_complex", "[0:v][1:v]overlay=x=0:y=h/2+(t)*180:shortest=1[v1];[v1][1:v]overlay=x=0:y=-h/2-(t)*180:shortest=1", "-y", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outfilePath};
                    RxFFmpegUntil.Filter(VideoFilterActivity.this,outfilePath,player,filterchain);
                    break;
            }
        }catch (Exception e){
            // Any exception, checked or not, is thrown again unchanged instead of being wrapped.
            throw rethrow(e);
        }

    }



    @Override
    public void onBackPressed() {
        // When the player library reports that it handled the back press, the activity stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Player release and EventBus unregistration undo the setup done in onCreate.
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent){
    }

    /*处理完成弹框*/
    public void CompleteDialog(String TextTitle,String Text,String NoText,String YesText){
        // While a completion dialog is open, further calls return at once.
        if(completeDialog!=null){
            return;
        }
        completeDialog = new DialogUtils.Builder(VideoFilterActivity.this)
                .view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(TextTitle,R.id.title_str)
                .settext(Text,R.id.content)
                .settextColor(NoText,getResources().getColor(R.color.black),R.id.no)
                .settextColor(YesText,getResources().getColor(R.color.black),R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons clear the field after cancelling, so the next call can
                        // build a new dialog.
                        completeDialog.cancel();
                        completeDialog=null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeDialog.cancel();
                        completeDialog=null;
                        // The confirm button opens MyMovieActivity and closes this screen.
                        startActivity(new Intent(VideoFilterActivity.this,MyMovieActivity.class));
                        VideoFilterActivity.this.finish();
                    }
                })
                .style(R.style.dialog)
                .build();
        completeDialog.show();
    }

    /*原样抛出异常（含受检异常）*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T unchecked, so the original Throwable escapes unchanged.
        // The RuntimeException return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }


}
