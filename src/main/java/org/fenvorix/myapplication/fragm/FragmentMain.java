/*
 * Shows membership status and menu entries, and drives a hidden WebView that turns a loaded share
 * page into a video download. When the page script requests the item-info API, the WebViewClient
 * catches that URL and fetches it again through mQueue with tag 0. On success, Gson parses the
 * JSON and the play address is built. The local file path is added at the head of the cached
 * download list, and the download starts into the player view. The membership text is refreshed on
 * creation and on each sticky refresh event from EventBus, which stays registered while the view
 * exists.
 */
package org.fenvorix.myapplication.fragm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.UUID;

import org.fenvorix.myapplication.APP.BaseView;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.FeedbackActivity;
import org.fenvorix.myapplication.Activity.SetActivity;
import org.fenvorix.myapplication.Activity.SettingActivity;
import org.fenvorix.myapplication.Bean.DouYinBean;
import org.fenvorix.myapplication.Bean.DownloadBean;
import org.fenvorix.myapplication.Bean.SendMessage;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.FileDownloaderUntil;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.Untils.mQueue;
import org.fenvorix.myapplication.wxapi.BalanceActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：会员状态、常用入口，以及解析分享链接的隐藏网页
 */
public class FragmentMain extends Fragment implements View.OnClickListener, BaseView {

    /**
     * MainActivity.onResume 加载剪贴板里的分享链接。首页是第一个标签，在 MainActivity.onStart 时
     * 就建好视图，所以那时已赋值。
     */
    public static WebView webgone;

    /**
     * Set in onCreateView and used as the context by the click handlers, the request callbacks and
     * the WebView callback.
     */
    Activity mActivity;
    TextView vip_state;
    JCVideoPlayerStandard player;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        mActivity = getActivity();
        vip_state = view.findViewById(R.id.vip_state);
        player = view.findViewById(R.id.player);
        view.findViewById(R.id.vip).setOnClickListener(this);
        view.findViewById(R.id.setting).setOnClickListener(this);
        view.findViewById(R.id.set).setOnClickListener(this);
        view.findViewById(R.id.feedback).setOnClickListener(this);
        view.findViewById(R.id.help).setOnClickListener(this);

        // Assigned on every view creation, so the static field points at the most recently created
        // hidden WebView.
        webgone = view.findViewById(R.id.webgone);
        initWebgone();

        refreshVip();
        // The isRegistered check keeps a recreated view from registering twice; because the event
        // is sticky, registering also delivers the last refresh straight away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //MainActivity 每次 onResume 发出的粘性“刷新”
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(SendMessage message) {
        if ("刷新".equals(message.getValue())) {
            refreshVip();
        }
    }

    private void refreshVip() {
        // Three states: an active membership shows its expiry time, an inactive one with a stored
        // time shows that time as expired, and an empty time means there has never been a
        // membership.
        if (Const.App_jihuo) {
            vip_state.setText("会员有效期：" + Const.App_jihuoTimes);
        } else if (!Const.App_jihuoTimes.isEmpty()) {
            vip_state.setText("会员已过期：" + Const.App_jihuoTimes);
        } else {
            vip_state.setText("未开通会员");
        }
    }

    private void initWebgone() {
        //页面要跑脚本才会发出作品信息请求
        webgone.getSettings().setJavaScriptEnabled(true);
        webgone.getSettings().setDomStorageEnabled(true);
        webgone.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                //只拦作品信息请求，用 mQueue 重新取一次（tag 0）
                if (url.startsWith("https://www.iesdouyin.com/web/api/v2/aweme/iteminfo/?item_ids")) {
                    // shouldInterceptRequest runs on a WebView background thread, so the new fetch
                    // and pauseTimers are moved to the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("下载链接", url);
                            mQueue.get(mActivity, url, null, FragmentMain.this, 0);
                            //MainActivity 下次加载前会 resumeTimers
                            webgone.pauseTimers();
                        }
                    });
                }
                // Returning null lets the WebView load every request itself, including the one
                // that was intercepted.
                return null;
            }
        });
    }

    @Override
    public void success(Object... object) {
        // Only tag 0, the item-info fetch, is handled; other tags are ignored.
        if ((int) object[0] == 0) {
            try {
                DouYinBean bean = new Gson().fromJson(object[1].toString(), DouYinBean.class);
                // Uses the first item's play address URI; an empty item list or a missing field
                // throws here and falls through to the failure toast.
                String url = "https://www.douyin.com/aweme/v1/play/?video_id=" + bean.getItem_list().get(0).getVideo().getPlay_addr().getUri();
                // The millisecond time plus a random UUID keeps file names unique, even for two
                // downloads in the same millisecond.
                String video_name = "我的下载" + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4";
                String filePath = Const.save_path + video_name;
                //记入下载列表，最新的在前；DownloadUrl 存本地路径，列表点开即播放
                DownloadBean downloadBean = new DownloadBean();
                downloadBean.setDownloadUrl(filePath);
                downloadBean.setSaveName(video_name);
                downloadBean.setCreateTimes(System.currentTimeMillis());
                ArrayList<DownloadBean> list = DataCacheUtils.loadListCache(mActivity, "下载列表");
                list.add(0, downloadBean);
                DataCacheUtils.saveListCache(mActivity, list, "下载列表");
                // The player is made visible before the download starts and is handed to
                // FileDownloaderUntil together with the target path.
                player.setVisibility(View.VISIBLE);
                FileDownloaderUntil.downloading(mActivity, url, Const.save_path, filePath, player);
                Log.e("message", url);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(mActivity, "链接解析失败");
            }
        }
    }

    @Override
    public void error(Object... object) {
        // Any network or HTTP failure from mQueue ends here, whatever its tag.
        ToastUtil.showToast(mActivity, "链接解析失败");
    }

    @Override
    public void onClick(View v) {
        // Each button id opens its own screen, except help, which shows a dialog instead of an
        // activity.
        switch (v.getId()) {
            case R.id.vip://开通会员
                startActivity(new Intent(mActivity, BalanceActivity.class));
                break;
            case R.id.setting://工具箱
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.set://设置
                startActivity(new Intent(mActivity, SetActivity.class));
                break;
            case R.id.feedback://意见反馈
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.help://使用帮助
                DialogFactory.helpDialog(mActivity);
                break;
        }
    }
}
