/*
 * Opens the system share sheet for text, local files, or an image given by URL. Files go through
 * shareFile, which turns a path into a content URI with FileProvider under this app's authority
 * and grants the receiver read access. ShareApp downloads an http(s) image on a background thread,
 * then closes the progress dialog on the UI thread and shares the saved file; other strings are
 * treated as local paths.
 */
package org.fenvorix.myapplication.Untils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.fenvorix.myapplication.APP.Const;

/**
 * 系统分享：文件通过 FileProvider 授权
 */
public class ShareUtils {

    /**
     * Must match the authority of the FileProvider declared in the app manifest.
     */
    private static final String AUTHORITY = "org.fenvorix.myapplication.provider";

    public static void shareMP4(Activity activity, String path) {
        shareFile(activity, path, "video/*", "分享视频");
    }

    public static void shareMp3(Activity activity, String path) {
        shareFile(activity, path, "audio/*", "分享音频");
    }

    public static void shareImage(Activity activity, String path) {
        shareFile(activity, path, "image/*", "分享图片");
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 分享 App 的宣传图：网络图片先下载到临时目录再分享
     */
    public static void ShareApp(final Activity activity, final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtil.showToast(activity, "暂无分享内容");
            return;
        }
        // startsWith("http") also matches https URLs.
        if (!imageUrl.startsWith("http")) {
            shareImage(activity, imageUrl);
            return;
        }
        // The dialog opens on the calling thread before the worker starts, and the runOnUiThread
        // block closes it on both outcomes.
        Const.MyProgressDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The last path segment becomes the file name, so ".../img/logo.png" is saved as
                // "分享-logo.png"; a URL without a path falls back to "share.png".
                String name = Uri.parse(imageUrl).getLastPathSegment();
                if (TextUtils.isEmpty(name)) {
                    name = "share.png";
                }
                // A later download with the same name overwrites the earlier file.
                final File file = new File(Const.ImageCompressionPath + "分享-" + name);
                boolean ok = false;
                try {
                    // execute blocks until the response arrives, which is why this runs on its own
                    // thread.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute();
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                        }
                        // Set only after the whole body was copied and both streams were closed.
                        ok = true;
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so that the inner Runnable can read it.
                final boolean success = ok;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Const.MyProgressDialogDismiss();
                        if (success) {
                            shareImage(activity, file.getAbsolutePath());
                        } else {
                            ToastUtil.showToast(activity, "分享图片下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private static void shareFile(Activity activity, String path, String type, String title) {
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.showToast(activity, "文件不存在");
            return;
        }
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
