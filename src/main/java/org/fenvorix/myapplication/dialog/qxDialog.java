/*
 * Shows a storage-permission prompt over an Activity and acts on the user's answer. mQxDialog
 * builds the dialog from a fixed layout through DialogUtils, shows it and only then fills its
 * title, message and two buttons. The dialog lives in a static field, so one instance is shared by
 * all qxDialog objects and qxDialogdismiss can close it from anywhere. Cancel dismisses the dialog
 * and clears the field. The grant button either requests the runtime storage permissions or, once
 * they are held on Android 11 or later, opens the all-files-access settings screen.
 */
package org.fenvorix.myapplication.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.fenvorix.myapplication.R;

//请求权限dialog提示提出权限请求
public class qxDialog {

    public  qxDialog(Activity mContext) {
        this.mContext = mContext;
    }

    public Activity mContext;
    /**
     * Static so that the duplicate check and qxDialogdismiss see the same dialog whichever
     * qxDialog created it; each dismiss path resets it to null.
     */
    public static DialogUtils mDialog;

    public void mQxDialog(){
        // This early return is the only guard against duplicates, and it only works while the
        // current dialog is still showing in a window: one left on a destroyed screen has lost it.
        if (mDialog!=null&&mDialog.isShowing()&&mDialog.getWindow().getDecorView().getParent()!=null){
            return;
        }
        mDialog = new DialogUtils.Builder(mContext)
                .view(R.layout.dialog_updateapk)
                .gravity(Gravity.CENTER)//可选默认居中
                .cancelTouchout(false)
                .style(R.style.dialog)
                .build();
        mDialog.show();
        // Must run after show: DialogUtils sets its content view only in onCreate, so findViewById
        // on the dialog finds nothing before the first show.
        initView();
    }

    public static void qxDialogdismiss() {
        // The field is cleared only while the dialog is showing; a dialog already hidden by other
        // means stays referenced.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void   initView(){
        TextView title_str = mDialog.findViewById(R.id.title_str);
        TextView content = mDialog.findViewById(R.id.content);
        Button no = mDialog.findViewById(R.id.no);
        Button yes = mDialog.findViewById(R.id.yes);
        title_str.setText("对视频的处理需要");
        title_str.setTextColor(mContext.getResources().getColor(R.color.black));
        content.setText("[①读取和存储权限：用于读取、存储文件]\n\n需要您授权同意后才能使用！");
        content.setTextColor(mContext.getResources().getColor(R.color.themcolor));
        no.setText("取消");
        no.setTextColor(mContext.getResources().getColor(R.color.black));
        no.setBackground(null);
        yes.setText("授权");
        yes.setBackground(null);
        yes.setTextColor(mContext.getResources().getColor(R.color.themcolor));
        //取消
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
//授权
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permissions come first; the all-files settings screen is offered only
                // once both storage permissions are granted, so the button may need a second
                // press.
                if (!has_permission(mContext)) {
                    request_permission(mContext);
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                            // The result returns to the Activity's onActivityResult under request
                            // code 888.
                            mContext.startActivityForResult(intent, 888);
                        }
                    }
                }

            }
        });
    }

    /**
     * 判断权限集合
     * @param activity
     * @return
     */
    private boolean has_permission(Activity activity){
        // Below Android 6.0 permissions are granted at install, so this returns true without
        // checking; from 6.0 on, a denial of either read or write counts as missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED)){
            return  false;
        }
        return true;

    }

    /**
     *
     * 动态申请权限
     * @param activity
     */
    private void request_permission(Activity activity){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==PackageManager.PERMISSION_DENIED){
                // Asks for both permissions together even if one is already granted; the answer
                // arrives in the Activity's onRequestPermissionsResult under request code 1.
                activity.requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,},1);
            }

        }
    }

}
