/*
 * A settings screen built on BaseActivity. It shows the app's version name and reacts to taps
 * bound by its generated view binder. onViewClicked maps each view id to an action: closing the
 * screen, opening InWebActivity with a url and title, starting a QQ chat through the mqqwpa
 * scheme, or sharing the app as an image or as text, depending on Const.App_fx_type.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.ShareUtils;
import org.fenvorix.myapplication.Untils.ToastUtil;

public class SetActivity extends BaseActivity {

    /**
     * Besides returning the layout id, this sets the status bar colour.
     */
    @Override
    public int getLayoutId() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.themcolor),true) ;
        return R.layout.activity_sets;
    }

    @Override
    protected void initViews() {
        // Assigns the version field and the click listeners, so it must run before version is used
        // on the next line.
        ButterKnife.bind(this);
        version.setText("V"+ApkVersion(this)    );
    }
    /**
     * Reads versionName from this app's own PackageInfo, requested with no extra flags. If the
     * package cannot be found it returns null.
     */
    public String ApkVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    public void error(Object... values) {

    }

    /**
     * Assigned by SetActivity$$ViewBinder, so it must stay non-private under this name.
     */
    TextView version;
    @Override
    public void success(Object... values) {
        ((Integer) values[0]).intValue();
    }
    /**
     * Every view wired by the binder comes through here; the switch on its id picks the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.lianxikefu:
                //打开QQ客服会话，未安装QQ时提示
                if (!joinQQ("123456789")) {
                    ToastUtil.showToast(this, "请安装手机QQ");
                }
                break;
            case R.id.ll_yhxy:
                // Each web entry opens InWebActivity with a url extra from Const and a fixed title
                // extra; the four entries differ only in these two values.
                startActivity(new Intent(this, InWebActivity.class).putExtra("url", Const.App_agreement)
                        .putExtra("title", "用户协议"));
                break;
            case R.id.ll_yszc:
                startActivity(new Intent(this, InWebActivity.class).putExtra("url", Const.App_privacy)
                        .putExtra("title", "隐私政策"));
                break;
            case R.id.wenti:
                startActivity(new Intent(this, InWebActivity.class).putExtra("url", Const.App_feedback)
                        .putExtra("title", "问题反馈"));
                break;

            case R.id.helpcenter:
                startActivity(new Intent(this, InWebActivity.class).putExtra("url", Const.App_helpCenter)
                        .putExtra("title", "帮助中心"));
                break;
            case R.id.share:
                // App_fx_type is parsed as an int: 0 shares Const.App_fx_image and 1 shares
                // Const.App_fx_text. Any other number does nothing, and a non-numeric string makes
                // parseInt throw NumberFormatException.
                switch (Integer.parseInt(Const.App_fx_type)) {
                    case 0:
                        ShareUtils.ShareApp(this, Const.App_fx_image);
                        break;
                    case 1:
                        ShareUtils.shareText(this, Const.App_fx_text);
                        break;

                }
                break;
        }
    }

    /*
     * 通过 mqqwpa 协议打开与指定QQ号的会话，
     * 无法打开时返回 false
     */
    public boolean joinQQ(String num) {
        boolean opened = false;
        try {
            // The number is appended as the uin query parameter of an mqqwpa chat URI.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + num;
            // If no installed app handles this URI, startActivity throws and the catch returns
            // false; otherwise the flag becomes true.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            opened = true;
        } catch (Exception e) {
            opened = false;
        }

        return opened;
    }


}
