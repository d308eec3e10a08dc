/*
 * Downloads a URL to a local file with FileDownloader and shows progress in a dialog. On
 * completion it points a JCVideoPlayerStandard at the local file, loads a thumbnail with Glide,
 * registers the file with the system gallery and shows a toast. saveDir is created first so the
 * file can be written; filePath is expected to lie inside it. The pending callback opens the
 * dialog, progress updates it, and completed, error and warn close it.
 */
package org.fenvorix.myapplication.Untils;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.fenvorix.myapplication.APP.Const;

/**
 * 下载视频到本地，完成后交给播放器并加入系统相册
 */
public class FileDownloaderUntil {

    public static void downloading(final Activity mContext, String url, String saveDir, final String filePath, final JCVideoPlayerStandard player) {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // setForceReDownload(true) fetches again even when a file already exists at filePath.
        FileDownloader.getImpl().create(url).setPath(filePath).setForceReDownload(true).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The dialog opens in pending, when the task has been queued but no bytes have
                // arrived yet.
                Const.MyProgressDialog(mContext);
                Const.MyProgressDialogSetText("下载中~");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Const.MyProgressDialogSetText("下载中~");
                //总大小未知时显示不确定进度
                Const.MyProgressSet(totalBytes > 0 ? (int) (100L * soFarBytes / totalBytes) : -1);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Const.MyProgressDialogDismiss();
                player.setUp(filePath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide decodes a frame of the local video file to use as the thumbnail.
                Glide.with(mContext).load(filePath).into(player.thumbImageView);
                SplicingPicUtilsPictools.insertVideoToSystem(mContext, new File(filePath));
                ToastUtil.showToast(mContext, "下载完成");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Const.MyProgressDialogDismiss();
                // String.valueOf turns a null message into the text "null".
                Log.e("下载出错", String.valueOf(e.getMessage()));
                ToastUtil.showToast(mContext, "下载出错：" + e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // The toast tells the user that a download is already in progress.
                Const.MyProgressDialogDismiss();
                ToastUtil.showToast(mContext, "正在下载中...");
            }
        }).start();
    }
}
