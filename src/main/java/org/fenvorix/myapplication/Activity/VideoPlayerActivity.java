/*
 * Plays one video from the url extra in a JCVideoPlayerStandard, titled with the last path
 * segment, and starts it at once in onCreate.
 */
package org.fenvorix.myapplication.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

import org.fenvorix.myapplication.R;

/*
 * 视频播放，extra "url" 为本地路径或网络地址
 * */
public class VideoPlayerActivity extends AppCompatActivity {
    JCVideoPlayerStandard player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        String url = getIntent().getStringExtra("url");
        // File is used only to take the text after the last separator; for a web address that is
        // its last path part.
        String name = new File(url).getName();
        ((TextView) findViewById(R.id.title)).setText(name);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        player = findViewById(R.id.player);
        player.setUp(url, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, name);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // 全屏时先退出全屏
        if (JCVideoPlayer.backPress()) {
            // Reached when backPress reports that the player consumed the press, so the screen
            // stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause releases all players, so leaving or covering this screen stops playback, and
        // nothing restarts it on return.
        JCVideoPlayer.releaseAllVideos();
    }
}
