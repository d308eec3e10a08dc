/*
 * Plays a video passed in the "filePath" extra, lets the user rotate or flip it through
 * RxFFmpegUntil, and saves the result under a name chosen in a rename dialog. filePath always
 * keeps the original. The static TempPaht holds the path that each transform and the save step
 * read from, and tv5 resets it to filePath. Save counts any TempPaht that differs from filePath as
 * processed. A sticky RenameBean with a non-empty path, handled in event(RenameBean), copies
 * TempPaht to that path on a background thread. It then adds the file to the system media and
 * shows a result dialog. The EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package org.fenvorix.myapplication.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoRotationActivity extends AppCompatActivity {

    /**
     * The ViewBinder fills these fields in onCreate's ButterKnife.bind call and clears them on
     * unbind.
     */
    TextView back;
    JCVideoPlayerStandard player;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView save;
    String filePath;
    /**
     * Being static, TempPaht is shared by every instance and outlives this one. onCreate and tv5
     * set it to filePath, and save compares it against filePath.
     */
    public static String TempPaht;
    /**
     * While a failure dialog is showing, this field is non-null, and CompleteDialog refuses to
     * open a second one.
     */
    private DialogUtils completeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videorotation);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent; TempPaht is then null too, and
        // save treats null equal to null as unprocessed.
        filePath = getIntent().getStringExtra("filePath");
        TempPaht = filePath;
        player.setUp(filePath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
        player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads a frame from the video file itself as the thumbnail shown before playback.
        Glide.with(this).load(filePath).into(player.thumbImageView);

        // Registration comes last because EventBus delivers the latest sticky RenameBean at once
        // on register, and event() needs the player and fields already set.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(RenameBean mRenameBean) {
        // The empty RenameBean posted below has no path, so it fails this check and does nothing
        // when it is delivered again.
        if (mRenameBean != null && !TextUtils.isEmpty(mRenameBean.getPath())) {
            Const.MyProgressDialog(this);
            Const.MyProgressDialogSetText("正在处理中~");
            // The copy runs off the main thread; both outcomes dismiss the progress dialog through
            // runOnUiThread, since dialogs must be touched on the UI thread.
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // SvaeFile returns whether copying TempPaht to the chosen path worked; only on
                    // true is the file added to the system media.
                    if (RxFFmpegUntil.SvaeFile(VideoRotationActivity.this, TempPaht, mRenameBean.getPath())) {
                        new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(VideoRotationActivity.this, new File(mRenameBean.getPath()));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Const.MyProgressDialogDismiss();
                                        // Success uses DialogFactory's dialog, while failure uses
                                        // this class's own CompleteDialog below.
                                        DialogFactory.CompleteDialog(VideoRotationActivity.this, "温馨提示！", "保存成功", "继续处理", "查看我的视频");
                                    }
                                });
                            }
                        }).start();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Const.MyProgressDialogDismiss();
                               CompleteDialog("温馨提示！", "保存失败", "继续处理", "查看我的视频");
                            }
                        });
                    }
                }
            }).start();
            // This replaces the sticky event at once, not when the copy ends, so no later
            // subscriber reprocesses the same path. The running thread keeps its own mRenameBean
            // reference.
            EventBus.getDefault().postSticky(new RenameBean());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent msg) {
    }

    /**
     * The ViewBinder routes clicks from back, tv1 to tv5 and save here, and each case is chosen by
     * the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv1://顺时针
                // Each click builds a new output name from Const.ImageCompressionPath, the current
                // milliseconds, a random UUID and ".mp4", so no earlier result is overwritten.
                // TempPaht, not filePath, is the input, so transforms can stack.
                RxFFmpegUntil.Clockwise(VideoRotationActivity.this, TempPaht, Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4", player);
                break;
            case R.id.tv2://逆时针
                RxFFmpegUntil.anti_clockwise(VideoRotationActivity.this, TempPaht, Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4", player);
                break;
            case R.id.tv3://水平翻转
                RxFFmpegUntil.level(VideoRotationActivity.this, TempPaht, Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4", player);
                break;
            case R.id.tv4://垂直翻转
                RxFFmpegUntil.vertical(VideoRotationActivity.this, TempPaht, Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID().toString() + ".mp4", player);
                break;
            case R.id.tv5://恢复
                // Restoring points TempPaht back at the original and reloads it into the player,
                // which also makes save report "not processed" again.
                TempPaht = filePath;
                player.setUp(filePath, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                player.startVideo();

                break;
            case R.id.save:
                // TextUtils.equals also accepts nulls; equal paths mean no transform has been
                // applied since onCreate or the last restore.
                if (TextUtils.equals(TempPaht, filePath)) {
                    ToastUtil.showToast(this, "视频未处理！");
                } else {
                    // The suggested name is "视频旋转" followed by milliseconds and a UUID, so two
                    // suggestions never collide.
                    DialogFactory.RenameDialoug(this, "视频旋转" + System.currentTimeMillis() + UUID.randomUUID());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the back press itself, and the activity then
        // stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All players are released before unregistering, so no playback keeps running after the
        // activity is gone.
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }


    /**
     * At most one dialog shows at a time. Both buttons cancel it and clear completeDialog so a
     * later call can show a new one, and "yes" also opens MyMovieActivity and finishes this
     * activity.
     */
    public void CompleteDialog(final String titleStr, String content, String no, String yes) {
        if (completeDialog != null) return;
        completeDialog = new DialogUtils.Builder(this).view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER).cancelTouchout(false)
                .setTitle(titleStr, R.id.title_str)//标题
                .settext(content, R.id.content)//内容
                .settextColor(no, getResources().getColor(R.color.black), R.id.no)//左边
                .settextColor(yes, getResources().getColor(R.color.black), R.id.yes)//右边
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeDialog.cancel();
                        completeDialog = null;

                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeDialog.cancel();
                        completeDialog = null;
                        startActivity(new Intent(VideoRotationActivity.this, MyMovieActivity.class));
                        finish();
                    }
                })
                .style(R.style.dialog)
                .build();
        completeDialog.show();
    }
}
