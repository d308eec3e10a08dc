/*
 * Handles clicks on child views of the background-music list rows. It reads and writes the editing
 * activity's shared fields: the preview player mp, the chosen path musicurl, the music_name label,
 * videoView and mPopupWindow. A click on the download view stops any preview. It then selects the
 * track at once, or passes its remote URL to the activity's downloading method when the file is
 * not saved yet. A click on the name view rebinds the list, and 50 ms later highlights the row and
 * plays the track through the shared player, downloading it first if it is missing.
 */
package org.fenvorix.myapplication.Activity;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Adapter.AddBgMusicAdapter;
import org.fenvorix.myapplication.R;

/**
 * 配乐选择
 */
class MusicItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Editing screen whose public fields every branch below reads or writes.
     */
    final Video_editingkActivity activity;
    /**
     * Passed to downloading and used to post the highlight step to the UI thread.
     */
    final Activity mcontext;
    /**
     * Rebound before a row is highlighted; the highlight itself is looked up through the adapter
     * argument of onItemChildClick.
     */
    final AddBgMusicAdapter mAdapter;
    final RecyclerView mMusicList;

    MusicItemChildClickListener(Video_editingkActivity act, Activity context, AddBgMusicAdapter adapter, RecyclerView musicList) {
        activity = act;
        mcontext = context;
        mAdapter = adapter;
        mMusicList = musicList;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.download:
                // Stops any preview before a track is chosen. Only a playing player can be paused;
                // reset returns it to idle, so it can later take a new data source.
                if (activity.mp != null) {
                    if (activity.mp.isPlaying()) activity.mp.pause();
                    activity.mp.reset();
                }
               // A row whose string contains Const.MusicPath counts as a local track given by full
               // path; any other value is treated as a bare file name from the remote
               // background-music set.
               String fileName = adapter.getData().get(position).toString();
                if (fileName.contains(Const.MusicPath)) {
                    // musicurl takes the path, and the label shows only its last segment, as
                    // File.getName returns it.
                    activity.musicurl = fileName;
                    activity.music_name.setText(new File(activity.musicurl).getName());
                    // A playing video is paused and rewound to 0 ms; a video that is not playing
                    // keeps its position.
                    if(activity.videoView.isPlaying()){
                        activity.videoView.pause();
                        activity.videoView.seekTo(0);
                    }
                    // The field is set to null after dismiss, so the next check finds no window to
                    // close.
                    if(activity.mPopupWindow!=null&&activity.mPopupWindow.isShowing()){
                        activity.mPopupWindow.dismiss();
                        activity.mPopupWindow=null;
                    }
                } else {
                    // For a file name song.mp3, the save path is Const.BgcMusicPath followed by
                    // song.mp3, and the URL below is Const.bgcmusicUrl followed by song.mp3.
                    String savePath = Const.BgcMusicPath + fileName;
                    Boolean exist = new File(savePath).exists();
                    // Here downloading is called with true. The preview branch below passes false;
                    // neither changes musicurl before the download completes.
                    if (!exist) {
                        String url = Const.bgcmusicUrl + fileName;
                        activity.downloading(true, url, mcontext, savePath);
                    }else{
                        // A file that is already saved is selected the same way as a local track,
                        // by its saved path.
                        activity.musicurl = savePath;
                        activity.music_name.setText(new File(activity.musicurl).getName());
                        if(activity.videoView.isPlaying()){
                            activity.videoView.pause();
                            activity.videoView.seekTo(0);
                        }
                        if(activity.mPopupWindow!=null&&activity.mPopupWindow.isShowing()){
                            activity.mPopupWindow.dismiss();
                            activity.mPopupWindow=null;
                        }
                    }
                }
                break;
            case R.id.name:
                mAdapter.notifyDataSetChanged();
                CompositeDisposable compositeDisposable = new CompositeDisposable();
                // Short delay so the refreshed item view exists before it is highlighted
                Disposable disposable = Flowable.timer(50, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // observeOn already delivers on the main thread, and runOnUiThread
                                // runs the Runnable at once when called from that thread.
                                mcontext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getViewByPosition gives null for a row without a view
                                        // holder; such a row is not highlighted.
                                        LinearLayout layout = (LinearLayout) adapter.getViewByPosition(mMusicList, position, R.id.ll);
                                        if (layout != null) layout.setBackground(activity.getResources().getDrawable(R.drawable.buttonbgcyellow));
                                        // The row is read again at highlight time, from the
                                        // adapter's current data.
                                        String fileName = adapter.getData().get(position).toString();

                                        if (fileName.contains(Const.MusicPath)) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                        public void run() {
                                                            Uri uri = Uri.fromFile(new File(fileName));
                                                            // The player is created on first use and reused
                                                            // afterwards. A playing one is paused; reset
                                                            // brings it to idle, where setDataSource is allowed.
                                                            if (activity.mp == null) {
                                                                activity.mp = new MediaPlayer();
                                                            }
                                                            if (activity.mp.isPlaying()) activity.mp.pause();
                                                            activity.mp.reset();
                                                            // setAudioStreamType has to come before prepare to
                                                            // take effect.
                                                            activity.mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                            // prepare is synchronous and runs here on the UI
                                                            // thread. An IOException from setDataSource or
                                                            // prepare is only printed, and start is then
                                                            // skipped.
                                                            try {
                                                                activity.mp.setDataSource(activity, uri);
                                                                activity.mp.prepare();
                                                                activity.mp.start();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        }else {
                                            String savePath = Const.BgcMusicPath + fileName;
                                            Boolean exist = new File(savePath).exists();
                                            if (!exist) {
                                                String url = Const.bgcmusicUrl + fileName;
                                                // Passes false where the download branch passes
                                                // true. When the file is missing, this branch starts
                                                // no playback itself.
                                                activity.downloading(false,url, mcontext, savePath);
                                        } else {
                                            activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // A saved remote track plays from its save path, in
                                                    // the same way as local music.
                                                    Uri uri = Uri.fromFile(new File(savePath));
                                                    if (activity.mp == null) {
                                                        activity.mp = new MediaPlayer();
                                                    }
                                                    if (activity.mp.isPlaying()) activity.mp.pause();
                                                    activity.mp.reset();
                                                    activity.mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                    try {
                                                        activity.mp.setDataSource(activity, uri);
                                                        activity.mp.prepare();
                                                        activity.mp.start();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    }
                                });
                            }
                        });
                // The composite is local to this call and nothing here disposes it, so the timer
                // runs to completion.
                compositeDisposable.add(disposable);
                break;
        }
    }
}
