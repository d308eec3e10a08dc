/*
 * Binds video files into list rows. Glide loads each file's path into the row's image view. A
 * background thread reads the duration from the file's metadata and posts the formatted time back
 * to the UI thread for that row's text. Clicks on the image, add and play children are reported
 * through BaseQuickAdapter's child-click listener.
 */
package org.fenvorix.myapplication.Adapter;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.fenvorix.myapplication.R;

public class ChooseMovieAdapter extends BaseQuickAdapter<File, BaseViewHolder> {


    Activity mContext;

    public ChooseMovieAdapter(int layoutResId, Activity mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, File item) {
        // Not recycling the holder keeps it tied to this file, because the background thread
        // writes its text later.
        helper.setIsRecyclable(false);
        final String videoPath = item.getAbsolutePath();
        ImageView video_imagev = helper.getView(R.id.video_image);
        Glide.with(mContext).load(videoPath).into(video_imagev);
        //耗时操作开启线程
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                //加入判断避免源文件不存在会出现闪退
                long videoLength = 0L;
                // Any RuntimeException from reading, such as a missing file or a null or
                // non-numeric duration that makes parseInt throw, leaves the length at 0. The row
                // then shows "00:00:00".
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(videoPath);
                    String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒
                    videoLength = Integer.parseInt(time);


                } catch (RuntimeException e) {

                }
                try {
                    // The retriever is released whether or not reading succeeded.
                    retr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the UI-thread Runnable below can capture it.
                final long finalVideoLength = videoLength;
                //完成后回到主线程
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        helper.setText(R.id.text, cal(finalVideoLength));
                    }
                });
            }
        }).start();
        helper.addOnClickListener(R.id.video_image);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.play);
    }

    /**
     * Formats milliseconds as an elapsed clock time in GMT; for example, 3725000 gives "01:02:05".
     */
    public String cal(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");// 这个是你要转成后的时间的格式
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(time);
    }

}
