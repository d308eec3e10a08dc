/*
 * Full-screen preview that loads a local file through Glide into a single ImageView under a black
 * status bar; a tap on the image ends the screen.
 */
package org.fenvorix.myapplication.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;

import java.io.File;

import org.fenvorix.myapplication.R;

/*
 * 图片全屏预览，extra "url" 为本地图片路径，点击关闭
 * */
public class ImageShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        ImageView image = findViewById(R.id.image);
        // The extra must be present: new File(null) throws NullPointerException, and the screen
        // crashes in onCreate.
        Glide.with(this).load(new File(getIntent().getStringExtra("url"))).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
