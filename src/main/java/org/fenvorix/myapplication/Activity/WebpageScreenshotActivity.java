/*
 * Takes a web address from the user and offers shortcut buttons that append common fragments to
 * the typed text. On open, it tidies the address, checks it, passes it as the "url" extra to
 * WebScreenShotActivity and closes itself. The two view fields are filled by ButterKnife.bind in
 * onCreate, through the generated binder that also routes every button click to onViewClicked.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;

import org.fenvorix.myapplication.R;

public class WebpageScreenshotActivity extends AppCompatActivity {

    private static final String TAG = WebpageScreenshotActivity.class.getSimpleName();
    EditText web_url_edit;

    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage_screenshot);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // Must come after setContentView so the views exist, and before title is used on the next
        // line, or title is still null.
        ButterKnife.bind(this);
        title.setText("网页长截图");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open:
                String url = web_url_edit.getText().toString();
                //判断链接是否为空
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(WebpageScreenshotActivity.this, "请输入或粘贴网址", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断链接是否有http或者https前缀
                if (!url.contains("http://") && !url.contains("https://"))
                    url = "http://" + url;
                //判断链接中是否有空格，如果有删除
                if (url.contains(" ")) {
                    url = url.substring(url.indexOf(url.contains("https://") ? "https://" : "http://"));
                    if (url.contains(" "))
                        url = url.substring(0, url.indexOf(" "));
                }
                //判断链接的有效性
                if (!Patterns.WEB_URL.matcher(url).matches()) {
                    // Reached when, even after adding the prefix and trimming spaces, the text is
                    // not a web address as defined by Patterns.WEB_URL.
                    Toast.makeText(WebpageScreenshotActivity.this, "请输入或粘贴有效网址", Toast.LENGTH_SHORT).show();
                    return;
                }
                //通过意图传递url，并跳转
                startActivity(new Intent(this, WebScreenShotActivity.class).putExtra("url", url));
                // Closing this screen after starting the next one means back from the screenshot
                // screen does not return to this input screen.
                finish();
                break;
            case R.id.http:
                web_url_edit.setText(web_url_edit.getText().toString().trim() + "http://");
                web_url_edit.setSelection(web_url_edit.getText().toString().trim().length());
                web_url_edit.requestFocus();
                break;
            case R.id.https:
                web_url_edit.setText(web_url_edit.getText().toString().trim() + "https://");
                web_url_edit.setSelection(web_url_edit.getText().toString().trim().length());
                web_url_edit.requestFocus();
                break;
            case R.id.com:
                web_url_edit.setText(web_url_edit.getText().toString().trim() + ".com");
                web_url_edit.setSelection(web_url_edit.getText().toString().trim().length());
                web_url_edit.requestFocus();
                break;
            case R.id.cn:
                web_url_edit.setText(web_url_edit.getText().toString().trim() + ".cn");
                web_url_edit.setSelection(web_url_edit.getText().toString().trim().length());
                web_url_edit.requestFocus();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.www:
                web_url_edit.setText(web_url_edit.getText().toString().trim() + "www.");
                web_url_edit.setSelection(web_url_edit.getText().toString().trim().length());
                web_url_edit.requestFocus();
                break;
        }
    }
}
