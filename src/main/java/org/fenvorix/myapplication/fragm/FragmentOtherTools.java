/*
 * Works as an in-app browser with an address bar, history, bookmarks and file downloads. Each
 * finished page updates the address bar and is added to the history cache. The collect button
 * saves the current page to the bookmark cache, and the history and bookmark screens send a chosen
 * URL back through onActivityResult to be loaded. Downloads that pages trigger go through
 * FileDownloader into a folder under Const.agentweb_cache, and the shared progress dialog from
 * Const is shown and dismissed around them.
 */
package org.fenvorix.myapplication.fragm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.DownloadingActivity;
import org.fenvorix.myapplication.Activity.HistoryActivity;
import org.fenvorix.myapplication.Activity.MyCollectionActivity;
import org.fenvorix.myapplication.Bean.CollectionBean;
import org.fenvorix.myapplication.Bean.HistoryBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.ToastUtil;

/**
 * 浏览下载：地址栏 + 网页，记录历史和收藏；网页里的下载存到 agentweb_cache 下一层目录
 */
public class FragmentOtherTools extends Fragment implements View.OnClickListener {

    Activity mActivity;
    EditText url_edit;
    WebView web;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_tools, container, false);
        mActivity = getActivity();
        url_edit = view.findViewById(R.id.url_edit);
        web = view.findViewById(R.id.web);
        view.findViewById(R.id.open).setOnClickListener(this);
        view.findViewById(R.id.collect).setOnClickListener(this);
        view.findViewById(R.id.history).setOnClickListener(this);
        view.findViewById(R.id.collection).setOnClickListener(this);
        view.findViewById(R.id.downloading).setOnClickListener(this);

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // Every onPageFinished call writes a history entry, so a page reported as finished twice
        // is recorded twice.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                url_edit.setText(url);
                addHistory(view.getTitle(), url);
            }
        });
        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // guessFileName builds the name from Content-Disposition, the URL path or the MIME
                // type, so the saved name follows what the server sends.
                download(url, URLUtil.guessFileName(url, contentDisposition, mimetype));
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open://打开
                String url = url_edit.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast(mActivity, "请输入网址");
                    return;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                web.loadUrl(url);
                break;
            case R.id.collect://收藏当前网页
                addCollection();
                break;
            case R.id.history://历史记录，选中后返回 1001
                // Request codes 1 and 2 are not checked on return; onActivityResult tells the two
                // screens apart only by resultCode.
                startActivityForResult(new Intent(mActivity, HistoryActivity.class), 1);
                break;
            case R.id.collection://我的收藏，选中后返回 2001
                startActivityForResult(new Intent(mActivity, MyCollectionActivity.class), 2);
                break;
            case R.id.downloading://下载列表
                startActivity(new Intent(mActivity, DownloadingActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //按 resultCode 区分：1001 历史记录，2001 收藏，都带 "url"
        if ((resultCode == 1001 || resultCode == 2001) && data != null) {
            String url = data.getStringExtra("url");
            // An empty or missing url is ignored, and the current page stays loaded.
            if (!TextUtils.isEmpty(url)) {
                url_edit.setText(url);
                web.loadUrl(url);
            }
        }
    }

    //每访问一页记一条，最新的在前
    private void addHistory(String title, String url) {
        // Skips pages whose URL is not http or https, such as about:blank or local files, so only
        // network pages enter history.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HistoryBean bean = new HistoryBean();
        bean.setCreateTime(System.currentTimeMillis());
        // A page without a title is listed under its URL.
        bean.setTitle(TextUtils.isEmpty(title) ? url : title);
        bean.setUrl(url);
        // The whole list is loaded, prepended to and saved back on every page, and this code sets
        // no size limit on it.
        ArrayList<HistoryBean> list = DataCacheUtils.loadListCache(mActivity, "历史记录");
        list.add(0, bean);
        DataCacheUtils.saveListCache(mActivity, list, "历史记录");
    }

    private void addCollection() {
        String url = web.getUrl();
        // getUrl returns null before any page has loaded, and isNetworkUrl treats null as not a
        // network URL, so that case also shows the prompt.
        if (!URLUtil.isNetworkUrl(url)) {
            ToastUtil.showToast(mActivity, "请先打开网页");
            return;
        }
        String title = web.getTitle();
        CollectionBean bean = new CollectionBean();
        bean.setCreateTime(System.currentTimeMillis());
        bean.setTitle(TextUtils.isEmpty(title) ? url : title);
        bean.setUrl(url);
        ArrayList<CollectionBean> list = DataCacheUtils.loadListCache(mActivity, "收藏");
        list.add(0, bean);
        DataCacheUtils.saveListCache(mActivity, list, "收藏");
        ToastUtil.showToast(mActivity, "收藏成功");
    }

    //存到 agentweb_cache/Web/，我的视频等页面只扫描 agentweb_cache 下一层目录
    private void download(String url, String name) {
        String dir = Const.agentweb_cache + "Web/";
        // mkdirs creates both agentweb_cache and Web as needed and does nothing when they already
        // exist.
        new File(dir).mkdirs();
        final String path = dir + name;
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // pending opens the progress dialog before any bytes arrive; completed, error and
                // warn each dismiss it.
                Const.MyProgressDialog(mActivity);
                Const.MyProgressDialogSetText("下载中~");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The percentage is computed as a long so large files cannot overflow int:
                // 30,000,000 of 60,000,000 bytes gives 50. An unknown length, reported as 0 or
                // less, passes -1.
                Const.MyProgressSet(totalBytes > 0 ? (int) (100L * soFarBytes / totalBytes) : -1);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Const.MyProgressDialogDismiss();
                ToastUtil.showToast(mActivity, "下载完成：" + path);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Const.MyProgressDialogDismiss();
                Log.e("下载出错", String.valueOf(e.getMessage()));
                ToastUtil.showToast(mActivity, "下载出错：" + e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // FileDownloader calls warn when a task with the same URL and path is already
                // running, so the dialog closes and the user is told a download is already in
                // progress.
                Const.MyProgressDialogDismiss();
                ToastUtil.showToast(mActivity, "正在下载中...");
            }
        }).start();
    }
}
