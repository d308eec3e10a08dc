/*
 * Builds ffmpeg argument arrays for a set of video, image and audio edits, runs each through
 * RxFFmpegInvoke, and reports the outcome through the Const progress dialog, toasts, completion
 * dialogs or a video player. Some jobs chain. Gif_toVideo and PNG_toVideo pass their temporary
 * video to MoviewAddMusic, going through AudioSplicing first when the music is shorter.
 * Modify_resolution rescales every input and then hands the results to a splicing method.
 * Keep_video runs MP4addMusic, and Calculate_video_height runs the two passes of No_watermark. The
 * shared state is static: the Const dialog, the fixed filelist.txt under
 * Const.ImageCompressionPath, and static activity fields such as VideoFilterActivity.TempPaht and
 * MovieAddMusicActivity.Duration.
 */
package org.fenvorix.myapplication.Untils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.MovieAddMusicActivity;
import org.fenvorix.myapplication.Activity.MyMovieActivity;
import org.fenvorix.myapplication.Activity.MyMusicActivity;
import org.fenvorix.myapplication.Activity.MyPictureActivity;
import org.fenvorix.myapplication.Activity.VideoFilterActivity;
import org.fenvorix.myapplication.Activity.VideoRotationActivity;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.wxapi.BalanceActivity;

/**
 * Static helpers that build ffmpeg argument lists, run them through RxFFmpegInvoke and drive the
 * shared progress dialog in Const.
 */
public class RxFFmpegUntil {


    /**
     * Converts the GIF at gifPath into a temporary MP4 and then adds the music at musicPath. The
     * result is the file MoviewAddMusic writes to Const.save_path, not the temporary MP4. The
     * inputs are not checked before ffmpeg runs, so a bad path is reported through onError as a
     * toast.
     */
    public static void Gif_toVideo(String gifPath, String musicPath, final Activity mcontext) {

        // The random UUID gives each run its own temporary file, so two conversions started close
        // together do not write to the same path.
        String outPath = Const.ImageCompressionPath + "临时文件-" + UUID.randomUUID() + ".mp4";
        Const.MyProgressDialog(mcontext);
        // -f gif forces the GIF demuxer whatever the extension is. yuv420p is the pixel format
        // that common H.264 players accept, and superfast trades a larger file for faster
        // encoding.
        String[] cmd = new String[]{"ffmpeg", "-f", "gif", "-i", gifPath, "-pix_fmt", "yuv420p", "-preset", "superfast", outPath};
        // The joined string is only for the log. ffmpeg receives the array itself, so a path with
        // spaces is still one argument.
        Log.e("str99", TextUtils.join(" ", cmd));
        // The anonymous subscriber carries the rest of the flow. Progress goes to the shared
        // dialog, cancel and error end the chain with a toast, and finish starts the music step.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The dialog is dismissed here, and whichever of MoviewAddMusic or
                        // AudioSplicing runs next opens it again.
                        Const.MyProgressDialogDismiss();
                        // videotime starts at 0 so that the catch block below can read it even
                        // when reading the video's own duration is what threw.
                        long musictime, videotime = 0;
                        try {
                            // Both durations are in milliseconds: whole seconds would cut the
                            // video short and make music under a second 0.
                            videotime = Mp4ParserUtils.getMp4Duration(outPath);
                            musictime = Mp4ParserUtils.getMp4Duration(musicPath);
                        } catch (IllegalArgumentException | IOException e) {
                            // Music whose length cannot be read counts as long enough, so the
                            // first branch below runs; MoviewAddMusic repeats it as needed.
                            musictime = videotime;
                        }

                        // Example: a 4000 ms video with 6000 ms of music takes this branch and
                        // passes "4.0" as the seconds for -t, so the extra music is cut off.
                        if (musictime >= videotime) {
                            MoviewAddMusic(outPath, musicPath, String.valueOf(videotime / 1000.0), mcontext);
                        } else {
                            // Example: a 10000 ms video with 3000 ms of music gives 10000 / 3000 =
                            // 3 by integer division, so loopstr becomes "4".
                            long inttime = videotime / musictime;
                            // -stream_loop N plays the input N more times, so "4" gives five
                            // plays, or 15000 ms of audio, which covers the video. MoviewAddMusic
                            // then trims the surplus with -t. Without the +1, the truncated
                            // quotient could leave the audio shorter than the video.
                            String loopstr = String.valueOf(inttime + 1);
                            AudioSplicing(outPath, musicPath, String.valueOf(videotime / 1000.0), loopstr, mcontext);

                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("Gif转视频中~");
                        Const.MyProgressSet(progress);
                    }

                    // Cancel and error both stop the chain here, so neither AudioSplicing nor
                    // MoviewAddMusic runs and no final file is made.
                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mcontext, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    /**
     * Joins the images in mlist, in list order, into a temporary MP4 through ffmpeg's concat
     * demuxer. It then adds musicpath in the same way as Gif_toVideo, so the final video comes
     * from MoviewAddMusic.
     */
    public static void PNG_toVideo(List<File> mlist, String musicpath, final Activity mcontext) {

        // An empty list returns before any file is written and before the dialog is shown.
        if (mlist.size() == 0) {
            ToastUtil.showToast(mcontext, "至少添加一个图片~~~");
            return;
        }

        String outPath = Const.ImageCompressionPath + "临时文件-" + UUID.randomUUID() + ".mp4";
        // filelist.txt has a fixed name and is shared with Video_splicinStar. Each call replaces
        // its contents through createFile.
        String path = Const.ImageCompressionPath + "filelist.txt";
        try {
            String applistContent = "";
            for (int i = 0; i < mlist.size(); i++) {
                // Each image becomes one concat line of the form file '<absolute path>', ended by
                // CRLF. The line order sets the frame order.
                applistContent += "file '" + mlist.get(i).getAbsolutePath() + "'" +
                        "\r\n";
            }
            createFile(applistContent, path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Const.MyProgressDialog(mcontext);
        // -r 5 comes before -i, so it sets the input rate and each listed image lasts one fifth of
        // a second. Ten images therefore give a two-second video. -safe 0 lets the list hold
        // absolute paths, which the concat demuxer rejects otherwise.
        String[] cmd = new String[]{"ffmpeg", "-r", "5", "-f", "concat", "-safe", "0", "-i", path, "-pix_fmt", "yuv420p", "-preset", "superfast", outPath};
        Log.e("str99", TextUtils.join(" ", cmd));
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        long musictime, videotime = 0;
                        try {
                            videotime = Mp4ParserUtils.getMp4Duration(outPath);
                            musictime = Mp4ParserUtils.getMp4Duration(musicpath);
                        } catch (IllegalArgumentException | IOException e) {
                            // As in Gif_toVideo, a duration that cannot be read makes the music
                            // count as long enough, and the direct mux branch runs.
                            musictime = videotime;
                        }

                        // Music at least as long as the video is muxed directly. Shorter music is
                        // first repeated into a new MP3 by AudioSplicing.
                        if (musictime >= videotime) {
                            MoviewAddMusic(outPath, musicpath, String.valueOf(videotime / 1000.0), mcontext);
                        } else {
                            long inttime = videotime / musictime;
                            String loopstr = String.valueOf(inttime + 1);
                            AudioSplicing(outPath, musicpath, String.valueOf(videotime / 1000.0), loopstr, mcontext);

                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("图片转视频中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mcontext, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    /**
     * Writes musicpath, repeated by -stream_loop loopstr, to a new temporary MP3. It then hands
     * that file, the unchanged video filepath and timestr to MoviewAddMusic. Only the image and
     * GIF flows call it, and only when the music is shorter than the video.
     */
    private static void AudioSplicing(final String filepath, String musicpath, final String timestr, String loopstr, final Activity mcontext) {
        Const.MyProgressDialog(mcontext);
        // The label is set once here because onProgress in this subscriber only moves the bar.
        Const.MyProgressDialogSetText("开始处理音频文件~");
        final String musicoutPath = Const.ImageCompressionPath + "临时文件-" + UUID.randomUUID() + ".mp3";
        // The .mp3 extension decides the output format, so the repeats are encoded as MP3: a
        // stream copy fails for music in other codecs, e.g. AAC in an M4A.
        String[] cmd = new String[]{"ffmpeg", "-stream_loop", loopstr, "-i", musicpath, musicoutPath};
        Log.e("str99", TextUtils.join(" ", cmd));
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The dialog closes before MoviewAddMusic opens it again for the mux step,
                        // so the two commands show as separate progress runs.
                        Const.MyProgressDialogDismiss();
                        MoviewAddMusic(filepath, musicoutPath, timestr, mcontext);
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mcontext, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    /**
     * Muxes the video videoPath with the audio musicpath into a new file under Const.save_path.
     * videoPath is the input; outPath, declared below, is the final output.
     */
    private static void MoviewAddMusic(final String videoPath, final String musicpath, String duration, final Activity mcontext) {
        Const.MyProgressDialog(mcontext);
        // The final video goes to Const.save_path, unlike the temporary inputs under
        // Const.ImageCompressionPath. The random name keeps repeated runs apart.
        final String outPath = Const.save_path + "图片转视频-" + UUID.randomUUID() + ".mp4";
        // -stream_loop -1 repeats the audio without end and -t stops the output at duration
        // seconds, so the result is as long as the video. keyint=1 makes every frame a keyframe,
        // at the cost of a larger file. -y overwrites an existing output.
        String[] cmd = new String[]{"ffmpeg", "-i", videoPath, "-stream_loop", "-1", "-i", musicpath, "-t", duration, "-c:v", "libx264", "-x264opts", "keyint=1", "-y", outPath};
        Log.e("str99", TextUtils.join(" ", cmd));
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    // Belongs to this subscriber only. CompleteDialog returns early while it is
                    // set, so repeated calls do not stack dialogs until a button clears it.
                    DialogUtils completeDialog = null;

                    @Override
                    public void onFinish() {
                        // The work below uses only outPath and mcontext, so the subscription can
                        // be disposed before that work starts.
                        dispose();
                        // Registering the file runs on a new thread. Dismissing the dialog and
                        // showing the result are posted with runOnUiThread, because Android views
                        // may only be touched from the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mcontext, new File(outPath));
                                mcontext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Const.MyProgressDialogDismiss();
                                        CompleteDialog("温馨提示！", "转换成功", "继续处理", "查看我的视频", mcontext);
                                    }
                                });
                            }
                        }).start();


                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("视频添加音频中~");
                        Const.MyProgressSet(progress);
                    }

                    // Builds the completion dialog from dialog_complete with the given title,
                    // message and button labels. The left button only closes it. The right button
                    // also opens MyMovieActivity and finishes the activity that started the job.
                    private void CompleteDialog(String Title, String content, String left, String right, final Activity mActivity) {
                        if (completeDialog != null) {
                            return;
                        }

                        completeDialog = new DialogUtils.Builder(mActivity)
                                .view(R.layout.dialog_complete)
                                .gravity(Gravity.CENTER)
                                .cancelTouchout(false)
                                .setTitle(Title, R.id.title_str)
                                .settext(content, R.id.content)
                                .settextColor(left, mActivity.getResources().getColor(R.color.black), R.id.no)
                                .settextColor(right, mActivity.getResources().getColor(R.color.white), R.id.yes)
                                .addViewOnclick(R.id.no, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        completeDialog.cancel();
                                        // Clearing the field after cancel lets a later call build
                                        // a fresh dialog instead of returning at the null check.
                                        completeDialog = null;
                                    }
                                })
                                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        completeDialog.cancel();
                                        completeDialog = null;
                                        Intent intent = new Intent(mActivity, MyMovieActivity.class);
                                        mActivity.startActivity(intent);
                                        // finish removes the editing screen from the back stack,
                                        // so pressing Back in MyMovieActivity does not return to
                                        // it.
                                        mActivity.finish();
                                    }
                                })
                                .style(R.style.dialog)
                                .build();
                        completeDialog.show();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mcontext, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //视频转PNG
    public static void Video_toPNG(String filepath, final Activity mcontext) {

        // Dumps frames of filepath as numbered PNGs into Const.PicturePath, named after the source
        // file without its extension, then offers a dialog leading to MyPictureActivity. No output
        // is registered with the media store here.
        Const.MyProgressDialog(mcontext);
        File file = new File(filepath);
        String name = file.getName();
        // The file name must contain a dot, or lastIndexOf returns -1 and substring throws. Only
        // the last dot is cut, so "clip.v2.mp4" gives "clip.v2".
        String filename = name.substring(0, name.lastIndexOf("."));
        // -r 5 on the output keeps five frames per second, so a 10-second clip gives about 50
        // images. %5d is ffmpeg's image-sequence pattern, numbering from 1 with five digits, as in
        // clip00001.png. -y overwrites images left by an earlier run on the same file.
        String[] cmd = new String[]{"ffmpeg", "-y", "-i", filepath, "-r", "5", "-preset", "superfast", Const.PicturePath + filename + "%5d.png"};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    DialogUtils completeDialog = null;

                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        // The dialog is built inside runOnUiThread, so the UI work runs on the UI
                        // thread whatever thread onFinish is called on.
                        mcontext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CompleteDialog("温馨提示！", "转换成功", "继续处理", "查看我的图片", mcontext);
                            }

                        });
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在处理中~");
                        Const.MyProgressSet(progress);
                    }

                    // The same dialog as in MoviewAddMusic, except that the right button opens
                    // MyPictureActivity.
                    private void CompleteDialog(String Title, String content, String left, String right, final Activity mActivity) {
                        if (completeDialog != null) {
                            return;
                        }

                        completeDialog = new DialogUtils.Builder(mActivity)
                                .view(R.layout.dialog_complete)
                                .gravity(Gravity.CENTER)
                                .cancelTouchout(false)
                                .setTitle(Title, R.id.title_str)
                                .settext(content, R.id.content)
                                .settextColor(left, mActivity.getResources().getColor(R.color.black), R.id.no)
                                .settextColor(right, mActivity.getResources().getColor(R.color.white), R.id.yes)
                                .addViewOnclick(R.id.no, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        completeDialog.cancel();
                                        completeDialog = null;
                                    }
                                })
                                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        completeDialog.cancel();
                                        completeDialog = null;
                                        Intent intent = new Intent(mActivity, MyPictureActivity.class);
                                        mActivity.startActivity(intent);
                                        mActivity.finish();
                                    }
                                })
                                .style(R.style.dialog)
                                .build();
                        completeDialog.show();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mcontext, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //提取音乐
    public static void ExtractAudioStar(final List<File> mlist, final Activity mActivity) {
        // Returns at once with a toast on an empty list. Otherwise works through the files on a
        // background thread. Every file is counted in donlist, whether it has no audio track,
        // fails or succeeds. The progress dialog closes when a finish, failure or no-audio path
        // brings the count to mlist's size.
        if (mlist.size() == 0) {
            ToastUtil.showToast(mActivity, "至少添加一个文件~~~");
            return;
        }
        Const.MyProgressDialog(mActivity);
        // Only its size is ever read, as the number of files handled so far. The values added are
        // placeholders.
        final List<Integer> donlist = new ArrayList<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                for (File file : mlist) {
                    // index stays -1 when setDataSource throws or when no track has an audio/ MIME
                    // type, and both cases take the no-audio path below.
                    int index = -1;
                    MediaExtractor mediaExtractor = new MediaExtractor();
                    try {
                        mediaExtractor.setDataSource(file.getAbsolutePath());
                        int trackCount = mediaExtractor.getTrackCount();
                        index = -1;
                        for (int i = 0; i < trackCount; i++) {
                            MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                            // Every audio track overwrites index, so the last one wins. Only
                            // whether index is still -1 matters afterwards, since ffmpeg chooses
                            // the stream itself.
                            if (mime.startsWith("audio/")) {
                                // 如果是音频
                                index = i;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (index == -1) {
                        // The toast and the count update are posted together to the UI thread. A
                        // file without audio therefore still counts toward closing the dialog.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "此视频中没有声音", Toast.LENGTH_SHORT).show();
                                donlist.add(1);
                                if (donlist.size() == mlist.size()) {
                                    Const.MyProgressDialogDismiss();
                                }
                            }
                        });
                        // continue skips ffmpeg for this file and moves the loop on to the next
                        // one.
                        continue;

                    }

                    // The time and a random UUID both go into the name, so two files handled in
                    // the same millisecond still get different outputs.
                    final String outPath = Const.MusicPath + "音频提取-" + System.currentTimeMillis() + UUID.randomUUID() + ".mp3";
                    // -vn drops the video, and the .mp3 extension makes ffmpeg encode the audio as
                    // MP3.
                    String[] cmd = new String[]{"ffmpeg", "-i", file.getPath(), "-vn", outPath};
                    RxFFmpegInvoke.getInstance()
                            .runCommand(cmd, new RxFFmpegInvoke.IFFmpegListener() {
                                // Each file gets its own listener and so its own dialog field.
                                // Only the listener whose finish makes the count reach mlist's
                                // size shows a dialog.
                                DialogUtils completeDialog = null;

                                @Override
                                public void onFinish() {
                                    donlist.add(1);
                                    // Example: with three files where the second has no audio, the
                                    // no-audio path makes the count 1 and the two finishes make it
                                    // 2 and 3. The finish at 3 closes the progress dialog and
                                    // shows the success dialog. If an error or a missing track is
                                    // the last event counted, the dialog closes without the
                                    // success dialog.
                                    if (donlist.size() == mlist.size()) {
                                        Const.MyProgressDialogDismiss();
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CompleteDialog("温馨提示！", "提取成功", "继续处理", "查看我的音频", mActivity);
                                            }
                                        });
                                    }

                                }

                                private void CompleteDialog(String Title, String content, String left, String right, final Activity mActivity) {
                                    if (completeDialog != null) {
                                        return;
                                    }

                                    completeDialog = new DialogUtils.Builder(mActivity)
                                            .view(R.layout.dialog_complete)
                                            .gravity(Gravity.CENTER)
                                            .cancelTouchout(false)
                                            .setTitle(Title, R.id.title_str)
                                            .settext(content, R.id.content)
                                            .settextColor(left, mActivity.getResources().getColor(R.color.black), R.id.no)
                                            .settextColor(right, mActivity.getResources().getColor(R.color.white), R.id.yes)
                                            .addViewOnclick(R.id.no, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    completeDialog.cancel();
                                                    completeDialog = null;
                                                }
                                            })
                                            .addViewOnclick(R.id.yes, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    completeDialog.cancel();
                                                    completeDialog = null;
                                                    Intent intent = new Intent(mActivity, MyMusicActivity.class);
                                                    mActivity.startActivity(intent);
                                                    mActivity.finish();
                                                }
                                            })
                                            .style(R.style.dialog)
                                            .build();
                                    completeDialog.show();
                                }

                                @Override
                                public void onProgress(int progress, long progressTime) {
                                    // The number shown is one more than the count of files already
                                    // handled, so it labels the file now running.
                                    Const.MyProgressDialogSetText("正在提取第" + (donlist.size() + 1) + "条音频~");
                                    Const.MyProgressSet(progress);
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtil.showToast(mActivity, "已取消");
                                }

                                @Override
                                public void onError(String message) {
                                    // The position in the message is taken before this failure is
                                    // counted, so it matches the label onProgress showed for the
                                    // same file.
                                    ToastUtil.showToast(mActivity, "第" + (donlist.size() + 1) + "条音频提取失败~~" + "出错了 onError：" + message);
                                    donlist.add(1);
                                    if (donlist.size() == mlist.size()) {
                                        Const.MyProgressDialogDismiss();
                                    }
                                }
                            });


                }
            }
        });
        thread.start();//启动线程

    }

    //纵向拼接
    public static void Longitudinal_splicing(String outPath, List<String> mlist, Activity mActivity) {
        // Stacks the videos in mlist top to bottom in a single frame and encodes the result to
        // outPath. A single input is refused with a toast. Filter graphs are built for two and
        // three inputs.
        if (mlist.size() == 1) {
            ToastUtil.showToast(mActivity, "至少添加两个视频文件~~~");
            return;
        }

        String filterGraph = "";
        // Builds "-i a -i b ..." in list order, each path one argument, so input N in the filter
        // graph is mlist.get(N).
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        for (int j = 0; j < mlist.size(); j++) {
            args.add("-i");
            args.add(mlist.get(j));
        }
        if (mlist.size() == 2) {
            // pad keeps the first video's width and multiplies its height by the input count,
            // leaving empty space below it. overlay=0:h then places input 1 at x 0 and at a y
            // equal to the overlaid video's height. Example: two 720x480 inputs give a 720x960
            // frame with the second video starting at y 480. The layout lines up only when the
            // inputs share one size.
            filterGraph = "[0:v]pad=iw*" + 1 + ":ih*" + mlist.size() + "[a];[a][1:v]overlay=0:h";
        }
        if (mlist.size() == 3) {
            // For three inputs the frame is three heights tall and the third video goes to y
            // 2.0*h, which is 960 for 480-pixel-high inputs.
            filterGraph = "[0:v]pad=iw*" + 1 + ":ih*" + mlist.size() + "[a];[a][1:v]overlay=0:h[b];[b][2:v]overlay=0:2.0*h";
        }
        // keyint=1 makes every frame a keyframe, which makes the file larger but lets any frame be
        // a seek point. ultrafast favours encoding speed over file size.
        args.addAll(Arrays.asList("-filter_complex", filterGraph, "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outPath));

        Log.e("str999", TextUtils.join(" ", args));
        // toArray turns the built list into the String[] that runCommandRxJava takes, keeping one
        // argument per path.
        String[] cmd = args.toArray(new String[0]);
        final Activity activity = mActivity;
        Const.MyProgressDialog(activity);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // Registering the file runs on a new thread and everything else happens
                        // back on the UI thread. Dispose is called there, after the last use of
                        // this subscriber.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mActivity, new File(outPath));
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispose();
                                        Const.MyProgressDialogDismiss();
                                        // DialogFactory.CompleteDialog receives the activity, the
                                        // title, the message and the two button labels.
                                        DialogFactory.CompleteDialog(mActivity, "温馨提示！", "视频拼接成功", "继续处理", "查看我的视频");
                                    }
                                });


                            }
                        });
                        thread.start();//启动线程
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("纵向拼接中~");
                        Const.MyProgressSet(progress);
                    }

                    // Cancel only closes the dialog. Unlike onError, it shows no toast.
                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(activity, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //修改分辨率
    public static void Modify_resolution(final String outpath, final List<String> mlist, String item,
                                         final String type, final Activity mActivity) {
        // Rescales each path in mlist with scale=item into its own temporary MP4. item is the
        // argument of the scale filter, such as 640:480. Once every run has finished, it passes
        // the outputs to the splicing method that type names.
        final List<String> outlist = new ArrayList<>();
        // outlist receives each temporary path before its command starts, so its order matches
        // mlist. donelist's size counts the finished runs.
        final List<String> donelist = new ArrayList<>();
        Const.MyProgressDialog(mActivity);
        Thread thread = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                for (final String path : mlist) {
                    final String outPath = Const.ImageCompressionPath + "临时文件-" + UUID.randomUUID() + ".mp4";
                    // Every input is scaled to the same item size, so the splicing filters, which
                    // place videos by w and h, line up cell by cell.
                    String[] cmd = new String[]{"ffmpeg", "-i", path, "-vf", "scale=" + item, "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outPath};
                    Log.e("str999", TextUtils.join(" ", cmd));
                    outlist.add(outPath);
                    RxFFmpegInvoke.getInstance()
                            .runCommand(cmd, new RxFFmpegInvoke.IFFmpegListener() {
                                @Override
                                public void onFinish() {
                                    donelist.add("1");
                                    Log.e("str999", "视频压缩完成" + donelist.size());
                                    // The splice starts only when the count reaches mlist's size,
                                    // and it runs on the UI thread. type must be one of the three
                                    // literal strings compared below. Any other value closes the
                                    // dialog and starts no splice.
                                    if (donelist.size() == mlist.size()) {
                                        Log.e("str999", "视频压缩完成");
                                        // The splicing method opens the dialog again for its own
                                        // command right after this dismissal.
                                        Const.MyProgressDialogDismiss();
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (type.equals("横向拼接")) {
                                                    Transverse_splicing(outpath, outlist, mActivity);
                                                } else if (type.equals("纵向拼接")) {
                                                    Longitudinal_splicing(outpath, outlist, mActivity);
                                                } else if (type.equals("四宫格")) {
                                                    Four_palace_grid(outpath, outlist, mActivity);
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onProgress(int progress, long progressTime) {
                                    Const.MyProgressDialogSetText("视频压缩中~");
                                    Const.MyProgressSet(progress);
                                }

                                @Override
                                public void onCancel() {
                                    Const.MyProgressDialogDismiss();
                                }

                                @Override
                                public void onError(String message) {
                                    donelist.add("1");
                                    Log.e("str999", "出错了 onError：" + message);
                                    Const.MyProgressDialogDismiss();
                                }
                            });
                }
            }
        });
        thread.start();//启动线程
    }

    //视频倒放
    public static void Video_playback(String inPath, int appType, Activity mActivity) {
        // When Const.appFree parses to 0 and Const.App_jihuo is false, it shows a toast, opens
        // BalanceActivity and returns without running ffmpeg. Const.appFree must hold an integer
        // string, or parseInt throws NumberFormatException.
        if (Integer.parseInt(Const.appFree) == 0 && !Const.App_jihuo) {
            ToastUtil.showToast(mActivity, "请激活会员！");
            mActivity.startActivity(new Intent(mActivity, BalanceActivity.class));
            return;
        }
        // The result goes to Const.save_path under a random name, so -y in the commands below only
        // overwrites on a repeated name.
        String outPath = Const.save_path + "视频倒放-" + UUID.randomUUID() + ".mp4";
        String[] cmd = {""};
        // appType selects what gets reversed. Case 1 reverses the video and maps only [v], so the
        // output has no audio. Case 2 reverses the video and keeps the audio playing forward. Case
        // 3 copies the video and reverses only the audio. Case 4 reverses both. The reverse and
        // areverse filters buffer the whole clip in memory before output starts.
        switch (appType) {
            case 1:
                cmd = new String[]{"ffmpeg", "-y", "-i", inPath, "-filter_complex", "[0:v]reverse[v]", "-map", "[v]", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outPath};
                break;
            case 2:
                cmd = new String[]{"ffmpeg", "-y", "-i", inPath, "-vf", "reverse", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outPath};
                break;
            case 3:
                cmd = new String[]{"ffmpeg", "-y", "-i", inPath, "-map", "0", "-c:v", "copy", "-af", "areverse", "-x264opts", "keyint=1", "-preset", "ultrafast", outPath}; //音频倒放
                break;
            case 4:
                cmd = new String[]{"ffmpeg", "-y", "-i", inPath, "-vf", "reverse", "-af", "areverse", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outPath};
                break;
        }
        Log.e("str999", TextUtils.join(" ", cmd));
        final Activity activity = mActivity;
        Const.MyProgressDialog(activity);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mActivity, new File(outPath));
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispose();
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(mActivity, "温馨提示！", "制作成功", "继续处理", "查看我的视频");
                                    }
                                });


                            }
                        });
                        thread.start();//启动线程

                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("视频倒放制作中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(activity, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //    滤镜功能
    public static void Filter(final Activity mcontext, final String outPath, final JCVideoPlayerStandard player, String[] cmd) {
        // cmd is the complete ffmpeg command, not a filter name, one argument each, so a
        // path with a space stays one argument. On success the output path is stored in
        // VideoFilterActivity.TempPaht and played in player.
        Log.e("message999", TextUtils.join(" ", cmd));
        Const.MyProgressDialog(mcontext);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {


                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        ToastUtil.showToast(mcontext, "开始播放！");
                        // TempPaht is static, so VideoFilterActivity can still read the latest
                        // output after this subscriber has been disposed.
                        VideoFilterActivity.TempPaht = outPath;
                        // The player is pointed at the new file and started right away, so the
                        // user sees the filtered result without saving it first.
                        player.setUp(outPath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        player.startVideo();
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在处理中");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        // An error only closes the dialog and logs the message. The user gets no
                        // toast.
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });
    }


    //画中画功能
    public static void Picture_in_picture(final String outPath, List<File> mlist, Activity mActivity) {

        // Puts the second file over the bottom-right corner of the first video, scaled to a third
        // of the first video's width and height. mlist must have at least two entries: index 0 is
        // the main video and index 1 is the overlay.
        String inPath = mlist.get(0).getAbsolutePath();  //视频地址
        String wmPath = mlist.get(1).getAbsolutePath();  //水印地址

        int mWidth = -1, mHeight = -1;
        try {
            Map<String, String> mp4WidthHeight = Mp4ParserUtils.getMp4WidthHeight(inPath);
            // Example: a 1920x1080 video gives a 640x360 overlay placed at x 1920-640 = 1280 and y
            // 1080-360 = 720, so it sits flush with the corner.
            mWidth = Integer.parseInt(mp4WidthHeight.get("width")) / 3;
            mHeight = Integer.parseInt(mp4WidthHeight.get("height")) / 3;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // movie= loads the overlay file inside the filter graph, so it is not a separate -i input.
        // -re reads the main input at its native frame rate, so the job takes at least as long as
        // the video's playing time.
        String[] cmd = new String[]{"ffmpeg", "-re", "-i", inPath, "-vf", "movie=" + wmPath + ",scale=" + mWidth + ":" + mHeight + "[test];[in][test]overlay=x=main_w-" + mWidth + ":y=main_h-" + mHeight + "[out]", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outPath};
        Log.e("str999", TextUtils.join(" ", cmd));
        final Activity activity = mActivity;
        Const.MyProgressDialog(activity);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mActivity, new File(outPath));
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispose();
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(mActivity, "温馨提示！", "画中画完成", "继续处理", "查看我的视频");
                                    }
                                });


                            }
                        });
                        thread.start();//启动线程

                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("画中画制作中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(activity, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //四宫格
    public static void Four_palace_grid(final String outPath, List<String> mlist, Activity mActivity) {

        // Tiles four videos into a 2 by 2 grid. The graph refers to inputs 0 to 3, so mlist must
        // hold four paths, in the order top left, top right, bottom left, bottom right.
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        for (int j = 0; j < mlist.size(); j++) {
            args.add("-i");
            args.add(mlist.get(j));
        }
        // pad doubles the first video's width and height. overlay=w puts input 1 at the top right,
        // 0:h puts input 2 at the bottom left, and w:h puts input 3 at the bottom right. Each
        // offset comes from the overlaid video's size. Example: four 640x360 inputs give a
        // 1280x720 frame.
        args.addAll(Arrays.asList("-filter_complex", "[0:v]pad=iw*" + 2 + ":ih*" + 2 + "[a];[a][1:v]overlay=w[b];[b][2:v]overlay=0:h[c];[c][3:v]overlay=w:h", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outPath));

        Log.e("str999", TextUtils.join(" ", args));
        String[] cmd = args.toArray(new String[0]);
        final Activity activity = mActivity;
        Const.MyProgressDialog(activity);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mActivity, new File(outPath));
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispose();
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(mActivity, "温馨提示！", "四宫格已完成", "继续处理", "查看我的视频");
                                    }
                                });


                            }
                        });
                        thread.start();//启动线程
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("四宫格制作中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(activity, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //横向拼接
    public static void Transverse_splicing(final String outPath, List<String> mlist, Activity mActivity) {
        // Places the videos in mlist side by side, left to right, and encodes the result to
        // outPath. A single input is refused with a toast. Filter graphs are built for two and
        // three inputs.
        if (mlist.size() == 1) {
            ToastUtil.showToast(mActivity, "至少添加两个视频文件~~~");
            return;
        }
        String filterGraph = "";
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        for (int j = 0; j < mlist.size(); j++) {
            args.add("-i");
            args.add(mlist.get(j));
        }
        if (mlist.size() == 2) {
            // pad multiplies the width by the input count and keeps the height, and overlay=w:0
            // places input 1 to the right of input 0. Example: two 640x360 inputs give a 1280x360
            // frame.
            filterGraph = "[0:v]pad=iw*" + mlist.size() + ":ih*" + 1 + "[a];[a][1:v]overlay=w:0";
        }
        if (mlist.size() == 3) {
            // For three inputs the frame is three widths wide and the later inputs go to x w and x
            // 2.0*w, which are 640 and 1280 for 640-wide videos. Their y is left out and defaults
            // to 0.
            filterGraph = "[0:v]pad=iw*" + mlist.size() + ":ih*" + 1 + "[a];[a][1:v]overlay=w[b];[b][2:v]overlay=2.0*w";
        }
        args.addAll(Arrays.asList("-filter_complex", filterGraph, "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outPath));

        Log.e("str999", TextUtils.join(" ", args));
        String[] cmd = args.toArray(new String[0]);
        final Activity activity = mActivity;
        Const.MyProgressDialog(activity);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mActivity, new File(outPath));
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispose();
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(mActivity, "温馨提示！", "视频拼接成功", "继续处理", "查看我的视频");
                                    }
                                });
                            }
                        });
                        thread.start();//启动线程
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("横向拼接中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(activity, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }


    //视频拼接
    public static void Video_splicinStar(List<File> mlist, final String outPath, final Activity mActivity) {

        // Joins the files in mlist end to end, in list order, by writing them to the shared
        // filelist.txt for ffmpeg's concat demuxer.
        String path = Const.ImageCompressionPath + "filelist.txt";

        try {
            String applistContent = "";
            for (int i = 0; i < mlist.size(); i++) {
                applistContent += "file '" + mlist.get(i).getAbsolutePath() + "'" +
                        "\r\n";
            }
            createFile(applistContent, path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // -c copy joins the files without re-encoding. The result plays correctly only when all
        // inputs use the same codecs and stream parameters.
        String[] cmd = new String[]{"ffmpeg", "-f", "concat", "-safe", "0", "-i", path, "-c", "copy", outPath};
        Log.e("str", TextUtils.join(" ", cmd));
        final Activity activity = mActivity;
        Const.MyProgressDialog(activity);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The success toast appears before the file is registered and before the
                        // completion dialog opens.
                        ToastUtil.showToast(activity, "视频拼接成功");
                        dispose();
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mActivity, new File(outPath));
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(mActivity, "温馨提示！", "拼接成功", "继续处理", "查看我的视频");
                                    }
                                });
                            }
                        });
                        thread.start();//启动线程
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(activity, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    // onProgress is left empty, so the dialog's bar and label do not change while
                    // this job runs.
                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }
                });
    }


    //重新生成文件并写入内容
    public static void createFile(String info_all, String path) throws IOException {
        // Replaces the file at path with exactly info_all. The old file is deleted and a new empty
        // one created, so appending writes only this text. Write errors are printed and swallowed.
        // createNewFile and close can still throw IOException to the caller, for example when the
        // parent folder is missing.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            file.createNewFile();
        } else {
            file.createNewFile();
        }
        FileWriter writer = null;
        try {
            // Append mode on a new empty file writes the same bytes as overwriting would.
            // FileWriter uses the platform's default charset.
            writer = new FileWriter(file, true);
            writer.append(info_all);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // writer stays null only when the FileWriter constructor threw, in which case there is
            // nothing to close.
            if (writer != null) {
                writer.close();
            }
        }
    }


    /**
     * Re-encodes inPath into filePath with every frame a keyframe, then plays the result in
     * player. Glide loads a frame of the file as the thumbnail, and a new thread registers the
     * file with the media store. -threads 0 lets ffmpeg choose the thread count, and -y overwrites
     * filePath.
     */
    public static void Set_frame(final Activity mContext, String inPath, final String filePath, final JCVideoPlayerStandard player) {
        Const.MyProgressDialog(mContext);
        String[] cmd = new String[]{"ffmpeg", "-threads", "0", "-i", inPath, "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", "-y", filePath};
        Log.e("text999", TextUtils.join(" ", cmd));
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                ToastUtil.showToast(mContext, "下载完成");
                player.setUp(filePath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(filePath).into(player.thumbImageView);
                player.startVideo();
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        SplicingPicUtilsPictools.insertVideoToSystem(mContext, new File(filePath));
                    }
                }).start();
                // The dialog closes right after the registration thread starts, without waiting
                // for that thread to finish.
                Const.MyProgressDialogDismiss();
                dispose();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                Const.MyProgressDialogSetText("正在下载中~");
                Const.MyProgressSet(progress);
            }

            @Override
            public void onCancel() {
                ToastUtil.showToast(mContext, "已取消");
                Const.MyProgressDialogDismiss();
                dispose();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(mContext, "出错了 onError：" + message);
                Const.MyProgressDialogDismiss();
                dispose();
            }
        });
    }

    //截取视频保存
    public static void Keep_video(final Activity mcontext, String[] cmd, final String[] musicCmd, final String outpath, final VideoView videoView, final TextView begin, final TextView end, final TextView selected) {
        // cmd is the complete trim command, one argument each. When it succeeds, MP4addMusic runs
        // musicCmd as the second command and plays outpath.
        Const.MyProgressDialog(mcontext);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The subscription is disposed first, and everything else waits for the UI
                        // thread.
                        dispose();
                        mcontext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // This pauses the UI thread for 200 ms after the trim finishes
                                    // and before the dialog closes and the second command starts.
                                    Thread.currentThread().sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Const.MyProgressDialogDismiss();
                                // musicCmd must write its output to outpath, because outpath is
                                // the file MP4addMusic plays and measures once musicCmd finishes.
                                MP4addMusic(mcontext, musicCmd, outpath, videoView, begin, end, selected);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在处理中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mcontext, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //将音频添加到MP4
    public static void MP4addMusic(final Activity mcontext, String[] cmd, final String outPath, final VideoView videoView, final TextView begin, final TextView end, final TextView selected) {

        // Runs cmd, then switches videoView to outPath and resets MovieAddMusicActivity's static
        // start, end and duration so they cover the whole new file. The three text views show that
        // range.
        Const.MyProgressDialog(mcontext);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        dispose();
                        mcontext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Const.MyProgressDialogDismiss();
                                // stopPlayback and suspend release the current video before
                                // setVideoURI loads the new file and start plays it.
                                videoView.stopPlayback();
                                videoView.suspend();
                                videoView.setVideoURI(Uri.parse(outPath));
                                videoView.start();
                                try {
                                    // If reading the duration fails, Duration keeps its previous
                                    // value, and the range and labels below are built from that
                                    // value.
                                    MovieAddMusicActivity.Duration = Mp4ParserUtils.getMp4Duration(outPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The selection is reset to run from 0 to Duration, so begin shows
                                // cal(0) and both end and selected show the full length.
                                MovieAddMusicActivity.starPosition = 0;
                                MovieAddMusicActivity.endPosition = MovieAddMusicActivity.Duration;
                                begin.setText(MovieAddMusicActivity.cal(0));
                                end.setText(MovieAddMusicActivity.cal(MovieAddMusicActivity.Duration));
                                selected.setText(MovieAddMusicActivity.cal(MovieAddMusicActivity.Duration));
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在处理中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mcontext, "已取消");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(mcontext, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //垂直镜像
    public static void vertical(final Activity mcontext, final String inPath, final String outPath, final JCVideoPlayerStandard player) {
        // Flips inPath upside down with vflip, writes the result to outPath, stores outPath in
        // VideoRotationActivity.TempPaht and plays it. The output is not registered with the media
        // store.
        Const.MyProgressDialog(mcontext);
        String[] cmd = new String[]{"ffmpeg", "-i", inPath, "-vf", "vflip", "-preset", "superfast", outPath};
        Log.e("message999", TextUtils.join(" ", cmd));
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {


                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        ToastUtil.showToast(mcontext, "开始播放！");
                        VideoRotationActivity.TempPaht = outPath;
                        player.setUp(outPath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        player.startVideo();
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在转换");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });
    }

    //水平镜像
    public static void level(final Activity mcontext, final String inPath, final String outPath, final JCVideoPlayerStandard player) {
        // Mirrors inPath left to right with hflip. The player and TempPaht are handled the same
        // way as in vertical.
        Const.MyProgressDialog(mcontext);
        String[] cmd = new String[]{"ffmpeg", "-i", inPath, "-vf", "hflip", "-preset", "superfast", outPath};
        Log.e("message999", TextUtils.join(" ", cmd));
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {


                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        ToastUtil.showToast(mcontext, "开始播放！");
                        VideoRotationActivity.TempPaht = outPath;
                        player.setUp(outPath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        player.startVideo();
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在转换");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });
    }

    //逆时针旋转
    public static void anti_clockwise(final Activity mcontext, final String inPath, final String outPath, final JCVideoPlayerStandard player) {
        // transpose=2 turns the frame 90 degrees counterclockwise, so width and height swap: a
        // 1920x1080 input gives a 1080x1920 output.
        Const.MyProgressDialog(mcontext);
        String[] cmd = new String[]{"ffmpeg", "-i", inPath, "-vf", "transpose=2", "-preset", "superfast", outPath};
        Log.e("message999", TextUtils.join(" ", cmd));
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {


                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        ToastUtil.showToast(mcontext, "开始播放！");
                        VideoRotationActivity.TempPaht = outPath;
                        player.setUp(outPath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        player.startVideo();
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在转换");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });
    }

    //顺时针旋转
    public static void Clockwise(final Activity mcontext, final String inPath, final String outPath, final JCVideoPlayerStandard player) {
        // transpose=1 turns the frame 90 degrees clockwise, and width and height swap as in
        // anti_clockwise.
        Const.MyProgressDialog(mcontext);
        String[] cmd = new String[]{"ffmpeg", "-i", inPath, "-vf", "transpose=1", "-preset", "superfast", outPath};
        Log.e("message999", TextUtils.join(" ", cmd));
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {


                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        ToastUtil.showToast(mcontext, "开始播放！");
                        VideoRotationActivity.TempPaht = outPath;
                        player.setUp(outPath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        player.startVideo();
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在转换");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Log.e("message999", message);
                        dispose();
                    }
                });
    }

    //    裁掉最后3秒
    public static void Clip_video(String inpath, final Activity mcontext, final String outPath, final JCVideoPlayerStandard mPlayer, final TextView tv_path) {
        // Cuts the last three seconds off inpath by copying both streams into outPath, then plays
        // the result and shows the path in tv_path.
        Const.MyProgressDialog(mcontext);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
        mmr.setDataSource(inpath);//设置媒体资源
        // METADATA_KEY_DURATION is in milliseconds. Integer division drops the fraction before 3
        // is subtracted. Example: 12800 ms gives 12 - 3 = 9, so -t 9 keeps the first 9 seconds and
        // 3.8 seconds are removed.
        long elapsed = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000 - 3;

        // -ss 0 starts at the beginning. Copying both codecs skips re-encoding, so the job is fast
        // and the quality is unchanged.
        String[] cmd = new String[]{"ffmpeg", "-y", "-ss", "0", "-i", inpath, "-vcodec", "copy", "-acodec", "copy", "-t", String.valueOf(elapsed), outPath};
        Log.e("message", TextUtils.join(" ", cmd));
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        ToastUtil.showToast(mcontext, "视频剪辑完成，开始播放！");
                        mPlayer.setUp(outPath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                        mPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mPlayer.startVideo();
                        //更新系统
                        SplicingPicUtilsPictools.insertVideoToSystem(mcontext, new File(outPath));
                        mcontext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_path.setText("存储路径：" + outPath);
                            }
                        });
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在剪辑");
                        Const.MyProgressSet(progress);
                        Log.e("", "");
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Log.e("", "");
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Log.e("message", message);
                        dispose();
                    }
                });
    }


    //---------------------------------------------------去除水印-------------------------------------
//    计算视频大小
    public static void Calculate_video_height(Activity mcontext, String inpath, final String middleStorage, final JCVideoPlayerStandard player, final TextView tv_path) {
        // Clears a 300x150 box in the top-left corner and then one in the bottom-right corner of
        // inpath with ffmpeg's delogo filter. The two passes run through No_watermark.
        // middleStorage holds the first pass, and the second pass writes back over inpath.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
        mmr.setDataSource(inpath);
        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        Log.e("长度", "" + Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
        Log.e("宽", "" + width);
        Log.e("高", "" + height);
        // The metadata values are strings, so they are parsed before the bottom-right box position
        // is worked out from them.
        int new_width = Integer.parseInt(width);
        int new_height = Integer.parseInt(height);
        // delogo fills the box from the pixels around it. The 1-pixel margin keeps each box off
        // the frame edge.
        int logo_padding = 1;
        int logo_width = 300;
        int logo_height = 150;

        // 先去除左上角区域，再去除右下角区域
        String[] firstCmd = new String[]{"ffmpeg", "-y", "-i", inpath, "-vf", "delogo=x=" + logo_padding + ":y=" + logo_padding + ":w=" + logo_width + ":h=" + logo_height, "-preset", "superfast", middleStorage};
        // Example: on a 1280x720 video the second box starts at x 1280-300-1 = 979 and y 720-150-1
        // = 569, so it ends one pixel short of the right and bottom edges.
        String[] secondCmd = new String[]{"ffmpeg", "-y", "-i", middleStorage, "-vf", "delogo=x=" + (new_width - logo_width - logo_padding) + ":y=" + (new_height - logo_height - logo_padding) + ":w=" + logo_width + ":h=" + logo_height, "-preset", "superfast", inpath};

        Log.e("message", TextUtils.join(" ", firstCmd));
        Log.e("message", TextUtils.join(" ", secondCmd));
        No_watermark(0, mcontext, firstCmd, secondCmd, inpath, player, tv_path);
    }

    /**
     * Copies byte for byte into virtual.mp4 under DCIM/Camera1 on external storage. newPath is only
     * created as a directory and is not written to.
     */
    public static void copyFile(Activity mcontext, String oldPath, String newPath) {
        File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera1/virtual.mp4");
        new File(newPath).mkdirs();
        try {
            FileInputStream in = new FileInputStream(oldPath);
            FileOutputStream out = new FileOutputStream(targetFile);
            // Copies in 4096-byte chunks. read returns -1 at the end of the file, and only the
            // count actually read is written, so the last partial chunk is not padded.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            out.close();
            // The success toast shows only after every byte has been written and both streams have
            // closed without an exception.
            ToastUtil.showToast(mcontext, "替换成功");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(mcontext, "替换失败");
        }
    }

    /**
     * Copies oldPath to newPath and registers the copy with the media store. It returns false when
     * oldPath does not exist or when any exception is thrown during the copy, and true otherwise.
     */
    public static Boolean SvaeFile(Activity mcontext, String oldPath, String newPath) {
        try {
            int byteSum = 0;
            int byteRead = 0;//Bytesum是文件总大小，byteread是已读的字节数
            File oldfile = new File(oldPath);//源文件
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);//目标文件
                byte[] buffer = new byte[1444];//1444是文件每次读取的字节数。 当读取完一次后，写入新文件，再读取下一次
                while ((byteRead = inStream.read(buffer)) != -1) {//读取文件内容
                    byteSum += byteRead; //字节数 文件大小
                    System.out.println(byteSum);
                    fs.write(buffer, 0, byteRead);//写入
                }
                inStream.close();
                fs.close();
                SplicingPicUtilsPictools.insertVideoToSystem(mcontext, new File(newPath));
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            return false;
        }
    }

    //去水印
    public static void No_watermark(final int type, final Activity mcontext, final String[] firstCmd, final String[] secondCmd, final String filepath, final JCVideoPlayerStandard mPlayer, final TextView tv_path) {
        // type 0 runs firstCmd and, on success, calls itself with type 1 to run secondCmd. Any other type
        // runs only secondCmd. The finished file is filepath, which is where secondCmd writes.
        if (type == 0) {
            Const.MyProgressDialog(mcontext);
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(firstCmd)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            // The first pass's dialog closes here, and the type 1 call opens a new
                            // one, so the two passes show as separate progress runs.
                            Const.MyProgressDialogDismiss();
                            // The second pass starts only after the first has finished, because
                            // secondCmd reads the file that firstCmd writes.
                            No_watermark(1, mcontext, firstCmd, secondCmd, filepath, mPlayer, tv_path);
                            dispose();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            Const.MyProgressDialogSetText("正在去除水印");
                            Const.MyProgressSet(progress);
                        }

                        @Override
                        public void onCancel() {
                            Log.e("", "");
                            Const.MyProgressDialogDismiss();
                            dispose();
                        }

                        @Override
                        public void onError(String message) {
                            Log.e("message", message);
                            Const.MyProgressDialogDismiss();
                            dispose();
                        }
                    });
        } else {
            Const.MyProgressDialog(mcontext);
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(secondCmd)
                    .subscribe(new RxFFmpegSubscriber() {
                        @Override
                        public void onFinish() {
                            Const.MyProgressDialogDismiss();
                            ToastUtil.showToast(mcontext, "水印去除完成，开始播放！");
                            // When called from Calculate_video_height, filepath is both the source
                            // of the first pass and the target of the second, so the player shows
                            // the cleaned file at the original path.
                            mPlayer.setUp(filepath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                            mPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            mPlayer.startVideo();
                            //更新系统
                            SplicingPicUtilsPictools.insertVideoToSystem(mcontext, new File(filepath));
                            mcontext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_path.setText("存储路径：" + filepath);
                                }
                            });
                            dispose();
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            Const.MyProgressDialogSetText("正在去除水印");
                            Const.MyProgressSet(progress);
                        }

                        @Override
                        public void onCancel() {
                            Const.MyProgressDialogDismiss();
                            Log.e("", "");
                            dispose();
                        }

                        @Override
                        public void onError(String message) {
                            Const.MyProgressDialogDismiss();
                            Log.e("message", message);
                            dispose();
                        }
                    });

        }
    }

    //视频添加水印
    public static void watermark(final Activity mcontext, String[] cmd, final String out) {
        // cmd is the complete ffmpeg command, one argument each. out must be the path it writes,
        // because that path is what gets registered with the media store.
        Const.MyProgressDialog(mcontext);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The rest of the work uses only out and mcontext, so the subscription is
                        // disposed before the background thread registers the file.
                        dispose();
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mcontext, new File(out));
                                mcontext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(mcontext, "温馨提示！", "处理成功", "继续处理", "查看我的视频");
                                    }
                                });

                            }
                        });
                        thread.start();//启动线程

                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在处理中");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Log.e("", "");
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {

                        Log.e("message", message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //视频去声 filter:a(音频)(音量): volume=0
    public static void Video_NoSound(Activity mcontext, String filePath, String musicPath) {
        //保存路径
        File dir = new File(musicPath);
        // musicPath is used as a prefix for the output name, so it must end with a path separator.
        // mkdir creates only the last folder, so its parent must already exist.
        if (!dir.exists()) {
            dir.mkdir();
        }
        Const.MyProgressDialog(mcontext);
        String outPutPath = musicPath + "视频去声-" + System.currentTimeMillis() + UUID.randomUUID() + ".mp4";
        // volume=0 keeps the audio track but silences it, so the output keeps an audio stream of
        // the original length. Both streams are re-encoded because no copy codec is given.
        String[] cmd = new String[]{"ffmpeg", "-i", filePath, "-filter:a", "volume=0", "-preset", "superfast", outPutPath};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        SplicingPicUtilsPictools.insertVideoToSystem(mcontext, new File(outPutPath));
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "去声成功", Toast.LENGTH_SHORT).show();
                        // MyMovieActivity opens without the current activity being finished, so
                        // pressing Back returns to it.
                        mcontext.startActivity(new Intent(mcontext, MyMovieActivity.class));
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在处理中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "已取消", Toast.LENGTH_SHORT).show();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "出错了:" + message, Toast.LENGTH_SHORT).show();
                        dispose();
                    }
                });
    }


    /**
     * Silences the audio in the same way as Video_NoSound, but writes to the caller's outPutPath.
     * It ends with the shared completion dialog instead of opening MyMovieActivity.
     */
    public static void NewVideo_NoSound(final Activity mcontext, String filePath, final String outPutPath) {
        //保存路径
        File dir = new File(Const.save_path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        Const.MyProgressDialog(mcontext);
        String[] cmd = new String[]{"ffmpeg", "-i", filePath, "-filter:a", "volume=0", "-preset", "superfast", outPutPath};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(mcontext, new File(outPutPath));
                                mcontext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        dispose();
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(mcontext, "温馨提示！", "视频去声完成", "继续处理", "查看我的视频");

                                    }
                                });
                            }
                        });
                        thread.start();//启动线程
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在处理中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "已取消", Toast.LENGTH_SHORT).show();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "出错了:" + message, Toast.LENGTH_SHORT).show();
                        dispose();
                    }
                });
    }

    //提取音乐
    public static void ExtractAudioStar(Activity mcontext, String filePath, String musicPath) {

        //保存路径
        File dir = new File(musicPath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        // Checks filePath for an audio track before running ffmpeg. A file with no audio track, or
        // one MediaExtractor cannot open, gets a toast and no ffmpeg job.
        Const.MyProgressDialog(mcontext);
        int index = -1;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(filePath);
            int trackCount = mediaExtractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    // 如果是音频
                    index = i;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The dialog was opened before the check, so it has to be dismissed on this early return.
        if (index == -1) {
            Toast.makeText(mcontext, "此视频中没有声音", Toast.LENGTH_SHORT).show();
            Const.MyProgressDialogDismiss();
            return;
        }

        // musicPath is a prefix, so it needs a trailing separator. The time and the UUID together
        // keep each output name distinct.
        final String outPath = musicPath + "音频提取-" + System.currentTimeMillis() + UUID.randomUUID() + ".mp3";
        String[] cmd = new String[]{"ffmpeg", "-i", filePath, "-vn", outPath};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "提取成功", Toast.LENGTH_SHORT).show();
                        // MyMusicActivity opens without the current activity being finished, so
                        // pressing Back returns to it.
                        mcontext.startActivity(new Intent(mcontext, MyMusicActivity.class));
                        dispose();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在提取中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "已取消", Toast.LENGTH_SHORT).show();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "出错了:" + message, Toast.LENGTH_SHORT).show();
                        dispose();
                    }
                });
    }

    /**
     * Checks for audio and extracts it as the single-file ExtractAudioStar does. On success it
     * shows a completion dialog built here, whose right button opens MyMusicActivity and finishes
     * the current activity.
     */
    public static void NewExtractAudioStar(final Activity mcontext, String filePath, String musicPath) {

        //保存路径
        File dir = new File(musicPath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        Const.MyProgressDialog(mcontext);
        int index = -1;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(filePath);
            int trackCount = mediaExtractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    // 如果是音频
                    index = i;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (index == -1) {
            Toast.makeText(mcontext, "此视频中没有声音", Toast.LENGTH_SHORT).show();
            Const.MyProgressDialogDismiss();
            return;
        }

        final String outPath = musicPath + "音频提取-" + System.currentTimeMillis() + UUID.randomUUID() + ".mp3";
        String[] cmd = new String[]{"ffmpeg", "-i", filePath, "-vn", outPath};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    DialogUtils completeDialog = null;

                    @Override
                    public void onFinish() {
                        // The dialog is built directly in onFinish, without runOnUiThread, unlike
                        // the completion dialogs that run from listener or thread callbacks
                        // elsewhere in this class.
                        Const.MyProgressDialogDismiss();
                        CompleteDialog("温馨提示！", "提取成功~~~", "继续处理", "查看我的音频");
                        dispose();
                    }

                    // Uses the outer mcontext instead of taking an activity parameter, and returns
                    // early while a dialog built by this subscriber is still showing.
                    private void CompleteDialog(String Title, String content, String left, String right) {
                        if (completeDialog != null) {
                            return;
                        }

                        completeDialog = new DialogUtils.Builder(mcontext)
                                .view(R.layout.dialog_complete)
                                .gravity(Gravity.CENTER)
                                .cancelTouchout(false)
                                .setTitle(Title, R.id.title_str)
                                .settext(content, R.id.content)
                                .settextColor(left, mcontext.getResources().getColor(R.color.black), R.id.no)
                                .settextColor(right, mcontext.getResources().getColor(R.color.black), R.id.yes)
                                .addViewOnclick(R.id.no, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        completeDialog.cancel();
                                        completeDialog = null;
                                    }
                                })
                                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        completeDialog.cancel();
                                        completeDialog = null;
                                        Intent intent = new Intent(mcontext, MyMusicActivity.class);
                                        mcontext.startActivity(intent);
                                        mcontext.finish();
                                    }
                                })
                                .style(R.style.dialog)
                                .build();
                        completeDialog.show();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Const.MyProgressDialogSetText("正在提取中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "已取消", Toast.LENGTH_SHORT).show();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mcontext, "出错了:" + message, Toast.LENGTH_SHORT).show();
                        dispose();
                    }
                });
    }
}
