/*
 * Shows the app's modal dialogs (help page, membership prompt, update download, file rename,
 * completion notice) through one shared static slot, mDialog. Each public method returns early
 * while a dialog is already showing, builds its layout with DialogUtils.Builder, shows it, then
 * finds views in it and wires click handlers. Handlers that close a dialog also set mDialog to
 * null, so the next call can build a new one. The update flow goes from a permission request to
 * downloading and then to Installapk, which hands the downloaded package to the system installer.
 */
package org.fenvorix.myapplication.Untils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.just.agentweb.AgentWeb;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.List;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.MyMovieActivity;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.wxapi.BalanceActivity;
import org.greenrobot.eventbus.EventBus;

public class DialogFactory {
    /**
     * The one dialog currently owned by this class; every method reads and replaces it, so only
     * one of these dialogs is up at a time.
     */
    public static DialogUtils mDialog;

    /** A dialog whose screen was destroyed has lost its window but still reads as showing. */
    private static boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing() && mDialog.getWindow().getDecorView().getParent() != null;
    }

    /**
     * Shows a help page loaded into an embedded web view, unless the user earlier ticked the box
     * to skip it.
     */
    public static void helpDialog(Activity mContext){


        // The "checked" preferences file holds only the skip flag under "isChecked"; it defaults
        // to false, so a fresh install shows the help.
        SharedPreferences helpPrefs = mContext.getSharedPreferences("checked", Context.MODE_PRIVATE); //私有数据
        SharedPreferences.Editor helpEditor = helpPrefs.edit();//获取编辑器
        boolean dontShowAgain =   helpPrefs.getBoolean("isChecked", false);



        if(dontShowAgain){
            return;
        }

        if (isDialogShowing()) {
            return;
        }
        mDialog = new DialogUtils.Builder(mContext)
                .view(R.layout.dialog_help)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .style(R.style.dialog)
                .build();
        mDialog.show();


        // The web view is attached into the webviewCon container only after show(), because
        // findViewById on the dialog needs its content view set in DialogUtils.onCreate.
        AgentWeb.with(mContext).setAgentWebParent(mDialog.findViewById(R.id.webviewCon), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).closeIndicator().createAgentWeb().ready().go(Const.App_helpCenter);


        // Captured by the click handler below, which reads the box's state only when OK is
        // pressed.
        CheckBox cb = mDialog.findViewById(R.id.cb);

        Button ok = mDialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb.isChecked()){
                    helpEditor.putBoolean("isChecked",true);
                    // commit writes synchronously, so the flag is stored before the dialog closes;
                    // the flag is only ever set to true here, never cleared.
                    helpEditor.commit();
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }

            }
        });
    }

    /**
     * Prompts for membership unless Const.appFree parses to 0 and Const.App_jihuo is true; a
     * non-numeric appFree makes parseInt throw here.
     */
    public static void isVipDialog(final Activity mContent){
        if(Integer.parseInt(Const.appFree) == 0 && Const.App_jihuo){
            return;
        }


        // Unlike the other methods, this guard checks only isShowing, not whether the dialog's
        // window is still attached.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new DialogUtils.Builder(mContent)
                .view(R.layout.dialog_vip_jihuo)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .style(R.style.dialog)
                .build();
        mDialog.show();

        ImageView close = mDialog.findViewById(R.id.close);
        TextView pay = mDialog.findViewById(R.id.pay);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the balance screen but leaves this dialog open, so it is still there when
                // the user comes back.
                Intent intent = new Intent(mContent, BalanceActivity.class);
                mContent.startActivity(intent);
            }
        });
    }


    /**
     * Offers an update whose message is mess; when noButtonFlag is "2" the decline button is
     * hidden. A null noButtonFlag throws at the equals call.
     */
    public static void UpdateApkDialog(final Activity mContext, String mess, final String url, String noButtonFlag) {
        if (isDialogShowing()) {
            return;
        }
        mDialog = new DialogUtils.Builder(mContext)
                .view(R.layout.dialog_updateapk)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(mess,R.id.content)
                .style(R.style.dialog)
                .build();
        mDialog.show();



        // With cancelTouchout(false), DialogUtils also turns off back-button cancel, so hiding
        // "no" leaves "yes" as the only way out of the dialog.
        if (noButtonFlag.equals("2")) {
            mDialog.findViewById(R.id.no).setVisibility(View.GONE);
        }

        mDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }
            }
        });

        mDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Storage read and write permissions are requested before the file is written; if
                 // they are denied, onDenied does nothing and the dialog stays open.
                 Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpListener() {
                     @Override
                     public void onGranted() {

                         if (mDialog != null) {
                             mDialog.cancel();
                             mDialog = null;
                         }


                         // The target path is the compression directory plus the app's name plus
                         // ".apk", so every update reuses the same file.
                         String path = Const.ImageCompressionPath + mContext.getResources().getString(R.string.app_name) + ".apk";
                         File apkFile = new File(path);

                         // the name is fixed: a package left by an earlier update is not the one offered now
                         if (apkFile.exists()) {
                             apkFile.delete();
                         }
                         // The download runs asynchronously; this dialog is already gone and its
                         // progress is shown through Const's progress dialog.
                         downloading(mContext,path,url);
                     }

                     @Override
                     public void onDenied(List<String> permissions) {

                     }
                 });
            }
        });
    }




    /**
     * Asks for a GIF file name and publishes the chosen full path; name pre-fills the field.
     */
    public static void GifRenameDialoug(final Activity mContext, String name) {
        if (isDialogShowing()) {
            return;
        }
        mDialog = new DialogUtils.Builder(mContext)
                .view(R.layout.dialog_confirmlayout)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .style(R.style.dialog)
                .build();
        mDialog.show();
        ((TextView) mDialog.findViewById(R.id.confirm_title)).setText("为文件命名");
        final EditText confirm_name = mDialog.findViewById(R.id.confirm_name);
        confirm_name.setText(name);

        TextView down_dialog = mDialog.findViewById(R.id.down_dialog);
        TextView cancle = mDialog.findViewById(R.id.cancle);

        down_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed first, so a name of only spaces counts as empty.
                if (confirm_name.getText().toString().trim().length() > 0) {

                    // For example, " clip " becomes "clip.gif" and then Const.PicturePath +
                    // "clip.gif".
                    String path = confirm_name.getText().toString().trim()+".gif";

                    path = Const.PicturePath + path;

                    File gifFile = new File(path);

                    // An existing file with that name is rejected: the field is cleared and the
                    // dialog stays open for another try.
                    if(gifFile.exists()){
                        confirm_name.setText("");
                        Toast.makeText(mContext, "名字重复！请重输！", Toast.LENGTH_LONG).show();
                        return;
                    }

                    RenameBean rename = new RenameBean();
                    rename.setPath(path);
                    // Posted sticky, so a subscriber that registers after this call still receives
                    // the latest RenameBean.
                    EventBus.getDefault().postSticky(rename);
                    mDialog.dismiss();
                    mDialog = null;

                } else {
                    Toast.makeText(mContext, "名字不规范，请输入非空字符", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }

    /**
     * Same flow as GifRenameDialoug, but the name gets ".mp4" and is placed under Const.save_path.
     */
    public static void RenameDialoug(final Activity mContext, String name) {
        if (isDialogShowing()) {
            return;
        }
        mDialog = new DialogUtils.Builder(mContext)
                .view(R.layout.dialog_confirmlayout)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .style(R.style.dialog)
                .build();
        mDialog.show();
        ((TextView) mDialog.findViewById(R.id.confirm_title)).setText("为文件命名");
        final EditText confirm_name = mDialog.findViewById(R.id.confirm_name);
        confirm_name.setText(name);

        TextView down_dialog = mDialog.findViewById(R.id.down_dialog);
        TextView cancle = mDialog.findViewById(R.id.cancle);

        down_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm_name.getText().toString().trim().length() > 0) {
                    String path = confirm_name.getText().toString().trim()+".mp4";

                    path =  Const.save_path + path;

                    File videoFile = new File(path);

                    if(videoFile.exists()){
                        confirm_name.setText("");
                        Toast.makeText(mContext, "名字重复！请重输！", Toast.LENGTH_LONG).show();
                        return;
                    }

                    RenameBean rename = new RenameBean();
                    rename.setPath(path);
                    EventBus.getDefault().postSticky(rename);
                    mDialog.dismiss();
                    mDialog = null;

                } else {
                    Toast.makeText(mContext, "名字不规范，请输入非空字符", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }

    /**
     * Shows a finish notice with a title, a prompt and two button labels; all text and click
     * handlers are set on the builder before build().
     */
    public static void CompleteDialog(final Activity     mContext,  String mess,String promptStr,String noButtonStr,String yesButtonStr){
        if (isDialogShowing()) {
            return;
        }
        mDialog = new DialogUtils.Builder(mContext)
                .view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(mess,R.id.title_str)
                .settext(promptStr,R.id.content)
                .settextColor(noButtonStr,mContext.getResources().getColor(R.color.black),R.id.no)
                .settextColor(yesButtonStr,mContext.getResources().getColor(R.color.white),R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.cancel();
                        mDialog = null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The slot is cleared before the new activity starts, and finish() closes
                        // the calling screen so going back does not return to it.
                        mDialog.cancel();
                        mDialog = null;
                        Intent intent = new Intent(mContext, MyMovieActivity.class);
                        mContext.startActivity(intent);
                        mContext.finish();
                    }
                })
                .style(R.style.dialog)
                .build();
        mDialog.show();
    }


    /**
     * Downloads url into path and drives Const's shared progress dialog through the download
     * listener's callbacks.
     */
    private static void downloading(Activity mContext,String path,String url){

        // setForceReDownload(true) makes the downloader fetch again even when it has a completed
        // file at this path.
        FileDownloader.getImpl().create(url).setPath(path).setForceReDownload(true).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Const.MyProgressDialog(mContext);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Const.MyProgressDialogSetText("下载中~");
                // The 100L makes the multiplication long: for 30,000,000 of 60,000,000 bytes, 100
                // × 30,000,000 would overflow an int, while the long result gives 50.
                int progress = (int) ((100L * soFarBytes) / totalBytes);
                Const.MyProgressSet(progress);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Const.MyProgressDialogDismiss();
                Installapk(mContext, path);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Const.MyProgressDialogDismiss();
                // String.valueOf turns a null message into "null", so the log call always gets a
                // non-null string.
                Log.e("下载出错。",String.valueOf(e.getMessage()));
                Toast.makeText(mContext, "下载出错。" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }


            // Dismisses the progress dialog and only shows a toast; this callback does not start a
            // new download.
            @Override
            protected void warn(BaseDownloadTask task){
                Const.MyProgressDialogDismiss();
                Toast.makeText(mContext, "正在下载中...", Toast.LENGTH_SHORT).show();
            }

        }).start();
    }
    /**
     * Opens the system package installer on the downloaded file, then clears any dialog still held
     * in mDialog.
     */
    private static void Installapk(Activity mContext,String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The installer runs in another app, so it needs this grant to read the content Uri
        // created below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority string has to match a FileProvider declared in the manifest, and the file
        // has to lie under a path that provider exposes, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mContext, "org.fenvorix.myapplication.provider", new File(filePath));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }


}
