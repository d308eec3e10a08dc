/*
 * Plays one local audio file with a single MediaPlayer prepared in onCreate. The SeekBar works in
 * milliseconds: its max is the track duration, a main-thread loop copies the current position into
 * it every 500ms while playing, and user drags seek the player. start and pause swap the button
 * icon and start or stop that loop; onDestroy stops the loop and releases the player.
 */
package org.fenvorix.myapplication.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;

import java.io.File;

import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.ToastUtil;

/*
 * 音乐播放，extra "url" 为本地音频路径
 * */
public class MusicPlayerActivity extends AppCompatActivity {
    MediaPlayer mp;
    ImageView play;
    SeekBar seekBar;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    //播放中每500ms刷新进度
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // The loop reschedules itself only while playing, so it ends on its own after a pause
            // or at completion.
            if (mp != null && mp.isPlaying()) {
                seekBar.setProgress(mp.getCurrentPosition());
                mHandler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), false);
        // A missing extra makes new File(url) on the next line throw NullPointerException.
        String url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.name)).setText(new File(url).getName());
        play = findViewById(R.id.play);
        seekBar = findViewById(R.id.seekbar);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mp = new MediaPlayer();
        try {
            mp.setDataSource(url);
            // Synchronous prepare on the main thread; on any failure the player is released and
            // nulled, a toast is shown and setup stops, so no listeners are attached and playback
            // never starts.
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
            mp = null;
            ToastUtil.showToast(this, "无法播放该音频");
            return;
        }
        // Example: a 3-minute track gives a max of 180000, so each progress step is one
        // millisecond.
        seekBar.setMax(mp.getDuration());
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resets the icon and bar; a later start plays from the beginning, as MediaPlayer
                // does after completion.
                play.setImageResource(R.mipmap.paly1);
                seekBar.setProgress(0);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the loop's own setProgress calls report fromUser false and
                // are ignored here.
                if (fromUser) {
                    mp.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp.isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        start();
    }

    private void start() {
        mp.start();
        play.setImageResource(R.mipmap.stop1);
        mHandler.post(updateProgress);
    }

    private void pause() {
        mp.pause();
        play.setImageResource(R.mipmap.paly1);
        mHandler.removeCallbacks(updateProgress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed before release so a pending loop run cannot touch a released player.
        mHandler.removeCallbacks(updateProgress);
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }
}
