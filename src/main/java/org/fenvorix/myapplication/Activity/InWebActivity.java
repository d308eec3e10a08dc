/*
 * Single-WebView screen: the title extra becomes the header text, which stays empty when the extra
 * is missing, the url extra is loaded with JavaScript and DOM storage enabled, and the back button
 * closes the screen.
 */
package org.fenvorix.myapplication.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;

import org.fenvorix.myapplication.R;

/*
 * 内置网页：协议、隐私政策、帮助、反馈，extras "url"、"title"
 * */
public class InWebActivity extends AppCompatActivity {
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_web);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), false);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the screen at once; it does not step back through the page's own history.
                finish();
            }
        });
        web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        //页面内跳转留在本页
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }

}
