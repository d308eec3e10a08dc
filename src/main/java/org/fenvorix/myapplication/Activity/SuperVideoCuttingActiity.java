/*
 * Plays a chosen MP4 and lets the user pick a time range with a two-handle seek bar, then cuts it
 * with ffmpeg in one of three ways. The seek bar listener turns handle positions into starPosition
 * and endPosition, in milliseconds. A repeating timer uses the same fields to keep playback inside
 * that range. onViewClicked sends the three cut buttons to cutting_delete (keeps the head and tail
 * and joins them), cutting_baoliu (keeps only the range) and cutting_all (saves the range, head
 * and tail as separate files). Each cut shows the progress dialog from Const while ffmpeg runs,
 * then adds the output to the system gallery and shows a completion dialog.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.geek.thread.GeekThreadManager;
import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;
import com.geek.thread.task.GeekRunnable;
import com.githang.statusbar.StatusBarCompat;
import com.guyj.BidirectionalSeekBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.Mp4ParserUtils;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;

/**
 * 功能：1.视频剪辑功能 ：删除，保留，全部保留
 *      2、保存之后可查看
 *      3、多线程，发送消息更新进度
 */

public class SuperVideoCuttingActiity extends AppCompatActivity {
    private static final String TAG = SuperVideoCuttingActiity.class.getSimpleName();

    // 视图由 SuperVideoCuttingActiity$$ViewBinder 绑定
    VideoView videoView;
    TextView begin;
    TextView end;
    TextView selected;
    BidirectionalSeekBar bSeekBar1;
    TextView title_str;
    TextView cutting_all;
    TextView cutting_delete;
    TextView cutting_baoliu;
    /**
     * Non-null only while the dialog built by CompleteDialog is open; both of its buttons reset it
     * to null, so a later call can open it again.
     */
    private DialogUtils completeDialog;

    /**
     * Set from the "filePath" intent extra in onCreate; it can be null if the extra is absent,
     * which initVideo checks for.
     */
    String filePath="";
    Timer timer;
    long Duration=0;//视频时长毫秒值
    int left=0;//左边拖动条位置0-999
    int right=0;//右边拖动条位置0-999
    /**
     * This field and endPosition are shared by the seek bar listener, the playback timer, the
     * completion listener and all three cut methods. onCreate sets them to 0 and Duration.
     */
    long starPosition=0;//截取开始位置毫秒值
    long endPosition=0;//截取最终位置毫秒值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_video_cutting_actiity);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        // Binding must happen before initVideo and the listener setup below, because both read
        // videoView and the other bound fields.
        ButterKnife.bind(this);
        filePath=getIntent().getStringExtra("filePath");

        initVideo();

        // If the duration cannot be read, the user is told the file is not an MP4. finish() does
        // not end onCreate, so the timer and seek bar listener below are still set up.
        try {
             //获取视频时长
            Duration=Mp4ParserUtils.getMp4Duration(filePath);
            Log.e("getMp4Duration",""+Duration);
            ///初始开始时间为0
            starPosition=0;
            //初始结束时间为视频时长
            endPosition=Duration;
            //初始开始
            begin.setText(cal(0));
            //初始结束时间
            end.setText(cal(Duration));
            //初始选中时间
            selected.setText(cal(Duration));

        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            ToastUtil.showToast(SuperVideoCuttingActiity.this,"视频不是MP4");
            finish();
        }
        /**
         * 开启定时监测
         */
        openTimer();

        /**
         * 滑动监听
         */
        bSeekBar1.setOnSeekBarChangeListener(new BidirectionalSeekBar.OnSeekBarChangeListener() {
            // Handle positions run from 0 to 999, as the field comments state. The handles can
            // cross, so the smaller value is stored in left and the larger in right.
            @Override
            public void onProgressChanged(int leftProgress, int rightProgress) {
                Log.e("leftProgress",""+leftProgress);
                Log.e("rightProgress",""+rightProgress);
                if(leftProgress<rightProgress){
                    left=leftProgress;
                    right=rightProgress;
                }else if (leftProgress==rightProgress){
                    left=leftProgress;
                    right=rightProgress;
                }else {
                    left=rightProgress;
                    right=leftProgress;
                    }
                // The positions are turned into times and the text views are updated on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long selectedLength;
                        // After the swap above, left is never greater than right, so the else
                        // branch runs only when the handles are equal and gives the same start and
                        // end.
                        if(left<right ){

                            // Each step is Duration/1000 milliseconds, cut down to a whole number.
                            // For Duration 60500, a handle at 500 gives 500*60 = 30000 ms.
                            // Position 999 gives only 59940, which is why the check below moves
                            // endPosition to Duration whenever a handle is at 999.
                            starPosition=left*(Duration/1000);//截取开始位置毫秒值
                            endPosition=right*(Duration/1000);//截取最终位置毫秒值
                        }else{

                            starPosition=right*(Duration/1000);//截取开始位置毫秒值
                            endPosition=left*(Duration/1000);//截取最终位置毫秒值
                        }

                        //end
                        if(right==999||left==999){
                            //有一个在最后一个位置
                            endPosition=Duration;//截取最终位置毫秒值
                        }

                        selectedLength=endPosition-starPosition;
                        selected.setText(cal(selectedLength));
                        /**
                         * 可拖动时跳转到开始位置
                         */
                        if (videoView.canSeekForward()&&
                                videoView.canSeekBackward()) {
                            // Seeking to the new start lets the user watch the selection from its
                            // beginning; the int cast limits positions to about 24 days, far
                            // beyond any video.
                            videoView.seekTo((int)starPosition);
                        }
                        begin.setText(cal(starPosition));
                        end.setText(cal(endPosition));

                        Log.e("starPosition",""+starPosition);
                        Log.e("(int)starPosition",""+(int)starPosition);
                        Log.e("videoView.seekTo",""+videoView.getCurrentPosition());
                    }
                });

            }
        });

    }
    public void onViewClicked(View view) {
        // The four ids are the views given click listeners in
        // SuperVideoCuttingActiity$$ViewBinder; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.back:
                // finish() only schedules teardown, so the timer is cancelled here as well;
                // onDestroy cancels it again, which Timer allows.
                finish();
                closeTimer();
                break;
            case R.id.cutting_all:
//                全部保留
                cutting_all();
                break;
            case R.id.cutting_baoliu:
//                截取保留
                cutting_baoliu();
                break;
            case R.id.cutting_delete:
//                删除
                cutting_delete();
                break;
        }
    }

    /**
     * Writes content to txtFilePath, replacing any file already there. createNewFile throws
     * IOException if the parent directory does not exist. A write failure is only printed, but a
     * failure in close is passed to the caller.
     */
    public void createFile(String content, String txtFilePath) throws IOException
    {
        File txtFile = null;
        txtFile = new File(txtFilePath);
        // The old file is deleted and a new empty one created, so opening in append mode below
        // still leaves exactly the given content in the file.
        if (txtFile.exists()) {
            txtFile.delete();
            txtFile.createNewFile();
        } else {
            txtFile.createNewFile();
        }

        FileWriter fw = null;
        try {
            fw = new FileWriter(txtFile, true);
            fw.append(content);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fw != null)
            {
                fw.close();
            }
        }
    }
    /**
     * 删除指定时间。多线程，合并视频
     */
    private void cutting_delete() {
//      分为三段处理（两端和中段），裁剪出两端后合并，即删除中段。

        int sum_int = (int) (endPosition / 1000) - (int) (starPosition / 1000);
        // 分割点一 头位置
        int vt1 = 0;
        // 分割点一 尾位置
        int vt2 = (int) (starPosition / 1000);
        // 分割点二 头位置
        int vt3 = (int) (endPosition / 1000);
        // 分割点二 尾位置
        int vt4 = (int) (Duration / 1000);
        // Holds the ffmpeg argument arrays in run order: the head and tail cuts first, and the
        // concat command added last.
        final ArrayList<String[]> command = new ArrayList<>();
        ArrayList<String> CompleteSize = new ArrayList<>();
        ArrayList<String> CutPath = new ArrayList<>();

//        用于合并输入文件的txt
        String filePath_txt = Const.ImageCompressionPath + "filelist.txt";

        // The range is measured in whole seconds after truncation. For a start of 10500 ms and an
        // end of 20900 ms, vt2 = 10, vt3 = 20 and sum_int = 10; a range shorter than one whole
        // second is refused.
        if (sum_int < 1) {
            ToastUtil.showToast(SuperVideoCuttingActiity.this, "选取时间应大于1秒~~~");
            return;
        } else {
//            头部
            if (vt2 > 0) {
                // The head piece runs from 0 for vt2 seconds. It is skipped when the range starts
                // in the first second, so no empty file is made.
                String cutOut = Const.ImageCompressionPath + "视频片段一-" + UUID.randomUUID() + ".mp4";
                command.add(new String[]{"ffmpeg", "-y", "-ss", String.valueOf(vt1), "-i", filePath, "-vcodec", "copy", "-acodec", "copy", "-t", String.valueOf(vt2), cutOut});
                CutPath.add(cutOut);
            }

//            尾部
            if (vt3 < vt4) {
                String cutOut1 = Const.ImageCompressionPath + "视频片段二-" + UUID.randomUUID() + ".mp4";
                // The tail piece starts at vt3 and lasts vt4 - vt3 seconds, up to the truncated
                // duration. Both pieces use stream copy, so ffmpeg does not re-encode them.
                command.add(new String[]{"ffmpeg", "-y", "-ss", String.valueOf(vt3), "-i", filePath, "-vcodec", "copy", "-acodec", "copy", "-t", String.valueOf(vt4 - vt3), cutOut1});
                CutPath.add(cutOut1);
            }
        }

        // No commands means the range covers the whole video in whole seconds, so there is nothing
        // left to keep.
        if (command.size() == 0) {
            ToastUtil.showToast(SuperVideoCuttingActiity.this, "操作失败！不可全选");
            return;
        }

//        最终合并视频地址
        String finalOutPath = Const.save_path + "视频剪辑-" + UUID.randomUUID() + ".mp4";

//        拼接命令内容
        String concatLine = "";
        // Builds the concat demuxer list, one line per piece, each line of the form file '<path>'
        // with CRLF endings, in head-then-tail order so the joined video keeps the original order.
        String finalInList = "";
        try {
            for (int i = 0; i < CutPath.size(); i++) {
                // Each path is wrapped in single quotes, as the concat list syntax expects.
                concatLine = "file '" + CutPath.get(i) + "'\r\n";
                finalInList += concatLine;
            }
            createFile(finalInList, filePath_txt);
        } catch (IOException e) {
            e.printStackTrace();
            // Without the list the concat has nothing to join: nothing is run.
            ToastUtil.showToast(SuperVideoCuttingActiity.this, "出错了：" + e.getMessage());
            return;
        }
        // "-safe 0" lets the list hold absolute paths, and "-c copy" joins the pieces without
        // re-encoding. With only one piece the output is a copy of that piece.
        command.add(new String[]{"ffmpeg", "-f", "concat", "-safe", "0", "-i", filePath_txt, "-c", "copy", finalOutPath});

        // The dialog opens before the worker is queued. Every outcome below dismisses it: success,
        // error, cancel, or a failure among earlier commands.
        Const.MyProgressDialog(this);
        /**
         * 子线程执行命令，完成后在主线程提示
         */
        GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.LOW) {
            @Override
            public void run() {
                // The commands are started in list order from this one worker thread. CompleteSize
                // records one entry per command that reports back, "1" for finish and "0" for
                // error.
                for (String[] commands : command) {
                    RxFFmpegInvoke.getInstance().runCommand(commands, new RxFFmpegInvoke.IFFmpegListener() {
                        @Override
                        public void onFinish() {
                            CompleteSize.add("1");
                            // The finished video is registered with the gallery, and the dialog is
                            // shown, only once the count reaches every command, including the
                            // concat, and none of them failed; after a failure (its toast already
                            // shown) only the progress dialog closes.
                            if(CompleteSize.size()== command.size()&&CompleteSize.contains("0")){
                                Const.MyProgressDialogDismiss();
                            }else if(CompleteSize.size()== command.size()){
                                //启动线程，使其添加到系统相册视频
                                new Thread(new Runnable() {
                                    @Override
                                    public synchronized void run() {
                                        // The gallery insert runs on its own thread so that this
                                        // callback does not wait for it.
                                        SplicingPicUtilsPictools.insertVideoToSystem(SuperVideoCuttingActiity.this, new File(finalOutPath));
                                    }
                                }).start();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(SuperVideoCuttingActiity.this, "温馨提示！", "视频剪辑成功", "继续处理", "查看我的视频");
                                    }
                                });
                            }

                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            // centNum is the number of the command now running. For three commands
                            // (head, tail, concat), the cut text is shown only while centNum is 1.
                            // From centNum 2 onward the concat text is shown and the progress is
                            // set to -1.
                            int centNum = CompleteSize.size()+1;
                            if (centNum < command.size()-1){
                                Const.MyProgressDialogSetText("正在裁剪第"+centNum+"部分~");
                                Const.MyProgressSet(progress);
                            }else {
                                Const.MyProgressDialogSetText("正在拼接中~");
                                Const.MyProgressSet(-1);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // A cancel adds nothing to CompleteSize, so the count can no longer
                            // reach command.size(). The completion dialog is then never shown for
                            // this run.
                            ToastUtil.showToast(SuperVideoCuttingActiity.this, "已取消");
                            Const.MyProgressDialogDismiss();
                        }

                        @Override
                        public void onError(String message) {
                            CompleteSize.add("0");
                            ToastUtil.showToast(SuperVideoCuttingActiity.this, "出错了 onError：" + message);
                            // The progress dialog closes once every command has reported.
                            if(CompleteSize.size()== command.size()){
                                Const.MyProgressDialogDismiss();
                            }
                        }
                    });
                }

            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * 裁剪保留
     */
    private void cutting_baoliu(){
//        转换为秒

        int sum_int = (int) (endPosition/1000) - (int) (starPosition/1000);
        // ffmpeg's -ss takes the start in whole seconds here, so any fraction of a second in
        // starPosition is dropped. The length is sum_int seconds.
        int start_int = (int) (starPosition/1000);
        Log.e("starPosition", "" + starPosition / 1000);
        Log.e("endPosition", "" + endPosition / 1000);
        Log.e("sum", "" + sum_int);

//        -ss：开始位置（秒），-t：持续时间（秒）

        if(sum_int<1){
            ToastUtil.showToast(SuperVideoCuttingActiity.this,"选取时间应大于1秒~~~");
            return;
        }else{
//        输出视频地址
            String cutOut = Const.save_path+"视频剪辑-"+UUID.randomUUID()+".mp4";
            // The single output goes straight to Const.save_path with a random UUID name, so
            // repeated cuts never overwrite one another.
            final String[] commands = new String[]{"ffmpeg", "-y", "-ss", String.valueOf(start_int), "-i", filePath, "-vcodec", "copy", "-acodec", "copy", "-t", String.valueOf(sum_int), cutOut};
            Const.MyProgressDialog(this);
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    // The subscription is disposed on every terminal callback (finish, cancel,
                    // error), so nothing more is delivered to this subscriber.
                    dispose();
                    //启动线程，使其添加到系统相册视频
                    new Thread(new Runnable() {
                        @Override
                        public synchronized void run() {
                            // The gallery insert runs first, on a background thread. The dialogs
                            // are switched on the UI thread only after it returns.
                            SplicingPicUtilsPictools.insertVideoToSystem(SuperVideoCuttingActiity.this, new File(cutOut));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Const.MyProgressDialogDismiss();
                                    DialogFactory.CompleteDialog(SuperVideoCuttingActiity.this,"温馨提示！", "视频剪辑成功", "继续处理", "查看我的视频");
                                }
                            });
                        }
                    }).start();

                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    Const.MyProgressDialogSetText("视频剪辑中~");
                    Const.MyProgressSet(progress);
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(SuperVideoCuttingActiity.this, "已取消");
                    Const.MyProgressDialogDismiss();
                    dispose();

                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(SuperVideoCuttingActiity.this, "出错了 onError：" + message);
                    Const.MyProgressDialogDismiss();
                    dispose();
                }
            });
        }

    }

    /**
     * 剪切全部保留
     */
    private void cutting_all(){
        // Makes up to three separate files in Const.save_path with no concat step: the chosen
        // range, then the head, then the tail. The same one-second minimum applies.
        int sum_int = (int) (endPosition / 1000) - (int) (starPosition / 1000);
        // 分割点一 头位置 0-start
        int vt1 = 0;
        // 分割点一 尾位置
        int vt2 = (int) (starPosition / 1000);
        // 分割点二 头位置  end-duration
        int vt3 = (int) (endPosition / 1000);
        // 分割点二 尾位置
        int vt4 = (int) (Duration / 1000);
        final ArrayList<String[]> command = new ArrayList<>();
        ArrayList<String> CompleteSize = new ArrayList<>();
        ArrayList<String> CutPath = new ArrayList<>();

        if(sum_int<1){
            ToastUtil.showToast(SuperVideoCuttingActiity.this,"选取时间应大于1秒~~~");
            return;
        }else{
//            中间部分
        String cutOut3 = Const.save_path+"视频剪辑-"+UUID.randomUUID()+".mp4";
            // The middle piece is always added first, so it is cut even when the head or tail is
            // skipped for lying inside the first second or past the last whole second.
            command.add(new String[]{"ffmpeg", "-y", "-ss", String.valueOf(vt2), "-i", filePath, "-vcodec", "copy", "-acodec", "copy", "-t", String.valueOf(sum_int), cutOut3});
            CutPath.add(cutOut3);
            /**
             * 头部
             */
            if (vt2 > 0) {
                String cutOut1 = Const.save_path+"视频剪辑-"+UUID.randomUUID()+".mp4";
                command.add(new String[]{"ffmpeg", "-y", "-ss", String.valueOf(vt1), "-i", filePath, "-vcodec", "copy", "-acodec", "copy", "-t", String.valueOf(vt2), cutOut1});
                CutPath.add(cutOut1);
            }
            /**
             * 尾部
             */
            if (vt3 < vt4) {
                String cutOut2 = Const.save_path+"视频剪辑-"+UUID.randomUUID()+".mp4";
                command.add(new String[]{"ffmpeg", "-y", "-ss", String.valueOf(vt3), "-i", filePath, "-vcodec", "copy", "-acodec", "copy", "-t", String.valueOf(vt4 - vt3), cutOut2});
                CutPath.add(cutOut2);
            }

            Const.MyProgressDialog(this);
            /**
             * 子线程执行命令，完成后在主线程提示
             */
            GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.LOW) {
                @Override
                public void run() {
                    for (String[] commands : command) {
                        RxFFmpegInvoke.getInstance().runCommand(commands, new RxFFmpegInvoke.IFFmpegListener() {
                            @Override
                            public void onFinish() {
                                CompleteSize.add("1");
                                //启动线程，使其添加到系统相册视频
                                new Thread(new Runnable() {
                                    @Override
                                    public synchronized void run() {
                                        // The file to register is taken from CutPath at index
                                        // CompleteSize.size()-1, read when the new thread runs, so
                                        // it depends on how many commands have reported by then.
                                        SplicingPicUtilsPictools.insertVideoToSystem(SuperVideoCuttingActiity.this, new File(CutPath.get(CompleteSize.size()-1)));
                                    }
                                }).start();
                                // The completion dialog waits until every piece has reported,
                                // and is not shown after a failed piece (its toast already shown).
                                if(CompleteSize.size()== command.size()&&CompleteSize.contains("0")){
                                    Const.MyProgressDialogDismiss();
                                }else if(CompleteSize.size()== command.size()){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Const.MyProgressDialogDismiss();
                                            DialogFactory.CompleteDialog(SuperVideoCuttingActiity.this,"温馨提示！", "视频剪辑成功", "继续处理", "查看我的视频");
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onProgress(int progress, long progressTime) {
                                // The part number is the count of reported commands plus one. It
                                // follows the order of the command list: middle, head, tail.
                                Const.MyProgressDialogSetText("正在裁剪第"+(CompleteSize.size()+1)+"部分~");
                                Const.MyProgressSet(progress);
                            }

                            @Override
                            public void onCancel() {
                                ToastUtil.showToast(SuperVideoCuttingActiity.this, "已取消");
                                Const.MyProgressDialogDismiss();
                            }

                            @Override
                            public void onError(String message) {
                                CompleteSize.add("0");
                                ToastUtil.showToast(SuperVideoCuttingActiity.this, "出错了 onError：" + message);
                                // The progress dialog closes once every piece has reported.
                                if(CompleteSize.size()== command.size()){
                                    Const.MyProgressDialogDismiss();
                                }
                            }
                        });
                    }

                }
            }, ThreadType.NORMAL_THREAD);

        }


    }
    /**
     * Every 100 ms, starting after 100 ms, the timer checks playback. Once the position reaches
     * endPosition it jumps back to starPosition, so playback loops over the chosen range.
     */
    private void openTimer() {
        timer = new Timer();
        // 每100毫秒检测一次播放进度
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread is not the UI thread, so the VideoView is read and moved only
                // inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        /**
                         * 监测视频播放进度
                         */

                        if (videoView.isPlaying()
                                &&videoView.getCurrentPosition() >=endPosition) {
                            /**
                             * 监测是否可拖动
                             */
                            if (videoView.canSeekForward()&&
                                    videoView.canSeekBackward()) {
                                /**
                                 * 跳转到开始位置
                                 */
                                videoView.seekTo((int)starPosition);
                            }
                        }
                    }});            }
        }, 100, 100);
    }
    /**
     * The null check covers calls made before openTimer has run. A cancelled Timer cannot be
     * scheduled again, so openTimer makes a new one each time.
     */
    private void closeTimer()
    {
        if (timer != null)
            timer.cancel();
    }
    private void initVideo() {
        // With no path or no file, the method returns before any URI or listener is set, and the
        // view stays empty.
        if(filePath == null){
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(filePath);
        if(!file.exists()){
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // 设置播放路径
        videoView.setVideoURI(Uri.parse(filePath));
        // 设置控制条
        videoView.setMediaController(new MediaController(this));
        // 设置监听
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                Log.i("tag", "--------------视频准备完毕,可以进行播放.......");
            }
        });
        // When playback ends it is restarted and moved to starPosition, so the loop over the range
        // goes on after the natural end of the file.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                Log.e("tag", "------------------视频播放完毕..........");
                videoView.start();
                /**
                 * 跳转到开始位置
                 */
                if (videoView.canSeekForward()&&
                        videoView.canSeekBackward()) {
                    // new Double(...).intValue() gives the same int as a plain cast for any
                    // millisecond value a video can have.
                    videoView.seekTo(new Double(starPosition).intValue());
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("tag", "---------------------视频播放失败...........");
                // Returning false leaves the error unhandled here, so VideoView's own error
                // handling runs.
                return false;
            }
        });
        // Playback starts at once; the timer and the completion listener then keep it inside the
        // selected range.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled before the default back handling finishes the activity.
        closeTimer();
        super.onBackPressed();
    }
    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String cal(long time) {
        // Formats a millisecond count as hours, minutes and seconds at UTC, so the time zone adds
        // no offset. For example, 3723000 gives "01:02:03". HH is the hour of the day, so 24 hours
        // or more wraps back to 00.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timer threads outlive the activity unless cancelled; this stops the 100 ms checks from
        // touching the destroyed VideoView.
        closeTimer();
    }

    /*----------------------------------------------------------自定义Dialog----------------------------------------------------------------*/
    public void CompleteDialog(String textTop,String textMiddle,String textBottomLeft,String textBottomRight){
        // While a dialog is open, later calls return at once, so only one completion dialog is
        // shown at a time.
        if(completeDialog!=null){
            return;
        }
        completeDialog= new DialogUtils.Builder(this)
                .view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(textTop,R.id.title_str)
                .settext(textMiddle, R.id.content)
                .settextColor(textBottomLeft,getResources().getColor(R.color.black), R.id.no)
                .settextColor(textBottomRight,getResources().getColor(R.color.black), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // cancel closes the dialog and the field is cleared, so the next call to
                        // CompleteDialog builds a new one.
                        completeDialog.cancel();
                        completeDialog=null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        completeDialog.cancel();
                        completeDialog=null;
                        // The saved-videos screen is started and this activity finished, so Back
                        // from there does not return to the cutting screen.
                        startActivity(new Intent(SuperVideoCuttingActiity.this, MyMovieActivity.class));
                        finish();
                    }
                })
                .style(R.style.dialog)
                .build();
        completeDialog.show();
    }
}
