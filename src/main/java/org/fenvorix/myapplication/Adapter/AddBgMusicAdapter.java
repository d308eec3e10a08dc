/*
 * Lists music entries given as strings. An entry that contains Const.MusicPath shows only its file
 * name; any other entry shows the string as it is. Clicks on the name and download children are
 * reported through BaseQuickAdapter's child-click listener. The class also has helpers to format a
 * millisecond duration as a clock time and to read an audio file's duration.
 */
package org.fenvorix.myapplication.Adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.R;

public class AddBgMusicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    Activity mActivity;

    public AddBgMusicAdapter(int layoutResId, Activity mActivity) {
        super(layoutResId);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        // Rows are not recycled, so each bound holder stays with its item.
        helper.setIsRecyclable(false);
        LinearLayout ll = helper.getView(R.id.ll);
        ll.setBackground(null);
        helper.setText(R.id.name, item.contains(Const.MusicPath) ? new File(item).getName() : item);
        helper.addOnClickListener(R.id.name);
        helper.addOnClickListener(R.id.download);
    }

    /**
     * Uses GMT so a millisecond count reads as elapsed time: 125000 gives "00:02:05". Values of 24
     * hours or more wrap, so 90000000 (25 hours) gives "01:00:00".
     */
    public String stampToDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");// 这个是你要转成后的时间的格式
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(time);
    }


    /**
     * Returns 0 for a null or empty path, and also when preparing the player throws IOException.
     * In both cases where the player is reached, it is reset and released before returning.
     */
    public long getAudioFileVoiceTime(String path) {
        if (path == null || path.isEmpty()) {
            return 0L;
        }
        long duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            mediaPlayer.stop();
        } catch (IOException e) {
            Log.i(TAG, e.getMessage());
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        return duration;
    }

}
