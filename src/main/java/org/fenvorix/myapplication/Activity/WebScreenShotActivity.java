/*
 * Loads the url extra in a WebView and, on save, renders the whole page into one JPEG under
 * Const.PicturePath. save temporarily measures and lays the WebView out at the full content
 * height, draws it onto a bitmap, requests a normal layout again, then writes the file and passes
 * it to SplicingPicUtilsPictools.insertToSystem.
 */
package org.fenvorix.myapplication.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.io.IOException;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;

/*
 * 网页长截图：加载 extra "url" 的网页，点击保存把整页画成一张图片
 * */
public class WebScreenShotActivity extends AppCompatActivity {
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 须在创建WebView之前调用，否则只画可见部分
        WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.activity_web_screen_shot);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), false);
        web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        int width = web.getMeasuredWidth();
        // 内容高度(CSS像素)换算成屏幕像素，未知时取可见高度
        int height = (int) (web.getContentHeight() * getResources().getDisplayMetrics().density);
        if (height < web.getMeasuredHeight()) {
            height = web.getMeasuredHeight();
        }
        // Width is 0 while the view has not been measured; then nothing is drawn.
        if (width <= 0 || height <= 0) {
            ToastUtil.showToast(this, "网页未加载完成");
            return;
        }
        web.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        web.layout(0, 0, width, height);
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 6000 capture needs about 26MB at once.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        web.draw(new Canvas(bitmap));
        // 恢复原布局
        web.requestLayout();

        // Creates the folder path if needed; the result is not checked, and a failure shows up as
        // save returning false.
        new File(Const.PicturePath).mkdirs();
        File file = new File(Const.PicturePath, "网页长截图-" + System.currentTimeMillis() + ".jpg");
        if (!SplicingPicUtilsPictools.save(bitmap, file, Bitmap.CompressFormat.JPEG, true)) {
            ToastUtil.showToast(this, "保存失败");
            return;
        }
        try {
            // A failure here is only logged; the file is already written, so the success toast
            // still shows.
            SplicingPicUtilsPictools.insertToSystem(this, file, file.getName());
        } catch (IOException e) {
            e.printStackTrace();
        }
        ToastUtil.showToast(this, "已保存到" + file.getAbsolutePath());
    }
}
