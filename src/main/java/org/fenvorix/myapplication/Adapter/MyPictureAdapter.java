/*
 * Binds a list of image files to RecyclerView rows that show a rounded thumbnail, the name, the
 * size and the modified time, and handles the row actions. Tapping a row or its thumbnail opens a
 * full-screen preview. Rename and delete go through confirm dialogs that edit the shared list in
 * place and then redraw every row. Each of the three dialog fields doubles as a lock: while it is
 * non-null, further requests for that dialog are ignored, and only that dialog's own buttons clear
 * it. When Const.appFree parses to 0 and Const.App_jihuo is false, sharing first asks the user to
 * watch a rewarded video or buy a membership.
 */
package org.fenvorix.myapplication.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.io.File;
import java.util.List;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.ImageShowActivity;
import org.fenvorix.myapplication.Activity.MyPictureActivity;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.FileUtils;
import org.fenvorix.myapplication.Untils.RewardBundleModel;
import org.fenvorix.myapplication.Untils.ShareUtils;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.wxapi.BalanceActivity;

/**
 * 我的图片列表：缩略图、名称、大小、时间，重命名 / 分享（未开通会员需看广告）/ 删除，点击预览
 */
public class MyPictureAdapter extends RecyclerView.Adapter<MyPictureAdapter.ViewHolder> {

    private static final String TAG = "MyPictureAdapter";

    /**
     * Backing list, edited in place by delete and rename and replaced by upAdapter; it may be
     * null, which getItemCount treats as empty.
     */
    private List<File> mlist;
    /**
     * Hosting activity, used for Glide, dialogs and toasts, and to start the preview, share and
     * membership screens.
     */
    private Activity mContext;
    /**
     * Non-null while the watch-ad-or-pay dialog is open; cleared by either of its two buttons.
     */
    private DialogUtils ChooseDialog;
    /**
     * Non-null while the rename dialog is open; cleared by cancel or by a successful rename.
     */
    private DialogUtils renameDialog;
    /**
     * Name input of the current rename dialog. It is looked up after each rename dialog is shown
     * and read when that dialog's confirm button is pressed.
     */
    private EditText confirmName;
    /**
     * Non-null while the delete confirmation is open; cleared by cancel or by a successful delete.
     */
    private DialogUtils DeleteDialog;

    public MyPictureAdapter(List<File> mlist, Activity mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    //列表项的视图持有者（复用 item_mymovie_new）
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout rename;
        private LinearLayout share;
        private LinearLayout delete;
        private ImageView player;
        private TextView size;
        private TextView createTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            rename = itemView.findViewById(R.id.rename);
            share = itemView.findViewById(R.id.share);
            delete = itemView.findViewById(R.id.delete);
            player = itemView.findViewById(R.id.player);
            size = itemView.findViewById(R.id.size);
            createTime = itemView.findViewById(R.id.createTime);
        }
    }

    //实现有无数据的检测，需要调用此方法
    public void updateUi(Activity activity) {
        // Posts to the UI thread so it can be called from a worker thread, then shows or hides
        // MyPictureActivity's static EMPTY_VIEW. Delete, rename and upAdapter do not call it, so
        // callers must invoke it after the list changes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mlist == null || mlist.size() == 0) {
                    MyPictureActivity.EMPTY_VIEW.setVisibility(View.VISIBLE);
                } else {
                    MyPictureActivity.EMPTY_VIEW.setVisibility(View.GONE);
                }
            }
        });
    }

    //替换数据源并刷新
    public void upAdapter(List<File> mlist) {
        // Swaps the list reference and does not copy it, so later edits the caller makes to the
        // same list show up here; the full refresh redraws every row.
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses item_mymovie_new, so that layout must keep every id ViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mymovie_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final File file = mlist.get(position);
        // lastModified is epoch milliseconds (0 if the file is missing) and is formatted by
        // MyMusicAdapter.calData; length is in bytes and is formatted by FileUtils.getPrintSize.
        holder.createTime.setText(MyMusicAdapter.calData(file.lastModified()));
        holder.size.setText(FileUtils.getPrintSize(file.length()));
        holder.name.setText(file.getName());

        //分享：付费模式且未开通会员时先选择看广告或开通会员
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException if Const.appFree is not an integer
                // string. With appFree "0" and App_jihuo false, the tap opens the choice dialog;
                // in every other case the image is shared at once.
                if (Integer.parseInt(Const.appFree) == 0 && !Const.App_jihuo) {
                    ChooseDialog(mContext, file.getAbsolutePath());
                    return;
                }
                ShareUtils.shareImage(mContext, file.getAbsolutePath());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and rename both receive the position from bind time and use it to index
                // mlist when the user confirms.
                showDeleteDialog(position);
            }
        });
        holder.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReNameDialoug(file.getAbsolutePath(), position);
            }
        });

        // RoundedCorners(20) rounds the corners by 20 pixels. The same mipmap serves as the
        // placeholder while loading and as the fallback on error.
        holder.player.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        Glide.with(mContext)
                .load(file)
                .placeholder(R.mipmap.downloadingimage)
                .error(R.mipmap.downloadingimage)
                .apply(options)
                .into(holder.player);
        //点击预览大图
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImageShowActivity receives the absolute file path under the extra key "url".
                mContext.startActivity(new Intent(mContext, ImageShowActivity.class).putExtra("url", file.getAbsolutePath()));
            }
        };
        holder.player.setOnClickListener(open);
        holder.itemView.setOnClickListener(open);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mlist == null ? 0 : mlist.size();
    }

    public void ChooseDialog(Activity mContext, String filepath) {
        // Repeat taps are ignored while this dialog is already showing.
        if (ChooseDialog != null) {
            return;
        }
        // The "no" button starts the rewarded ad and the "yes" button opens BalanceActivity. Both
        // buttons close the dialog and null the field, which allows the next share tap to open it
        // again.
        ChooseDialog = new DialogUtils.Builder(mContext).view(R.layout.dialog_choose_items).gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle("温馨提示", R.id.title_str)
                .settextColor("看广告免费分享", mContext.getResources().getColor(R.color.black), R.id.no)
                .settextColor("开通会员", mContext.getResources().getColor(R.color.white), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //加载广告，看完后在 onAdClose 分享
                        loadAd("YOUR_REWARD_AD_CODE_ID", filepath, mContext);
                        ChooseDialog.cancel();
                        ChooseDialog = null;
                    }
                }).addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, BalanceActivity.class));
                        ChooseDialog.cancel();
                        ChooseDialog = null;
                    }
                }).style(R.style.dialog).build();
        ChooseDialog.show();
    }

    /*------------------------------------- 激励广告 -------------------------------------*/

    private boolean isSuccess = false;

    /**
     * 加载激励视频广告，获得有效奖励并关闭广告后才分享；加载失败则去开通会员
     */
    private void loadAd(String codeId, String filepath, Activity mContext) {
        // Resets the shared reward flag so that a reward earned in an earlier ad cannot trigger
        // this share.
        isSuccess = false;
        // The ad loader is built from the application context; the activity is only needed later
        // to show the ad.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(App.getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(350, 500)
                .build();
        // The callbacks run after this method returns; filepath and mContext are captured for the
        // eventual share.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // If the ad fails to load, the user sees a toast and is sent to BalanceActivity
                // instead of sharing.
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                ToastUtil.showToast(mContext, "请激活会员！");
                mContext.startActivity(new Intent(mContext, BalanceActivity.class));
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is shown as soon as it loads; the listener attached next handles the
                // reward and the close.
                ad.showRewardVideoAd(mContext);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Shares only if onRewardArrived marked a valid normal reward, so closing
                        // the ad early shares nothing. The flag is cleared so that a second close
                        // cannot share twice.
                        if (isSuccess) {
                            isSuccess = false;
                            ShareUtils.shareImage(mContext, filepath);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // The bundle is wrapped only to log the server error code and message when
                        // the reward is invalid.
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        if (!isRewardValid) {
                            Log.d(TAG, "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() +
                                    "\n msg：" + rewardBundleModel.getServerErrorMsg());
                            return;
                        }
                        //普通奖励
                        if (rewardType == 0) {
                            isSuccess = true;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }
        });
    }

    private void showDeleteDialog(int position) {
        // Repeat taps are ignored while this dialog is already showing.
        if (DeleteDialog != null) {
            return;
        }
        DeleteDialog = new DialogUtils.Builder(mContext).view(R.layout.dialog_delete).gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeleteDialog.dismiss();
                        DeleteDialog = null;
                    }
                }).addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //确认删除
                        if (!mlist.get(position).delete() && mlist.get(position).exists()) {
                            Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Removes the entry and redraws all rows; the empty placeholder is not
                        // updated here.
                        mlist.remove(position);
                        notifyDataSetChanged();
                        DeleteDialog.dismiss();
                        DeleteDialog = null;
                    }
                }).style(R.style.dialog).build();
        DeleteDialog.show();
    }

    private void ReNameDialoug(String path, int position) {
        // Repeat taps are ignored while this dialog is already showing.
        if (renameDialog != null) {
            return;
        }
        renameDialog = new DialogUtils.Builder(mContext).view(R.layout.dialog_confirmlayout).gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .addViewOnclick(R.id.down_dialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The input is trimmed, so a name made only of spaces is rejected.
                        String name = confirmName.getText().toString().trim();
                        if (name.length() <= 0) {
                            Toast.makeText(mContext, "名字不规范，请输入非空字符", Toast.LENGTH_LONG).show();
                            return;
                        }
                        //保留原扩展名（小写）
                        File oldfile = new File(path);
                        String oldName = oldfile.getName();
                        File newfile;
                        // For example, "Photo.JPG" renamed to "trip" becomes "trip.jpg", and for
                        // "a.tar.gz" only "gz" is kept. A name without a dot gets no extension.
                        // The new file stays in the same directory.
                        if (oldName.lastIndexOf(".") > -1) {
                            String ext = oldName.substring(oldName.lastIndexOf(".") + 1).toLowerCase();
                            newfile = new File(oldfile.getParentFile(), name + "." + ext);
                        } else {
                            newfile = new File(oldfile.getParentFile(), name);
                        }
                        // If the target already exists, a toast reports it and the dialog stays
                        // open for another name.
                        if (newfile.exists()) {
                            Toast.makeText(mContext, "文件名已存在", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!oldfile.renameTo(newfile)) {
                                Toast.makeText(mContext, "重命名失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Replacing the entry at the same index keeps the row's position; the
                            // dialog closes only after renameTo succeeds.
                            mlist.remove(position);
                            mlist.add(position, newfile);
                            notifyDataSetChanged();
                            renameDialog.dismiss();
                            renameDialog = null;
                        }
                    }
                }).addViewOnclick(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        renameDialog.dismiss();
                        renameDialog = null;
                    }
                }).style(R.style.dialog).build();
        renameDialog.show();
        // Views are looked up on the dialog after show(). confirmName must be set before the
        // confirm button is pressed, because its handler reads it.
        TextView confirmTitle = renameDialog.findViewById(R.id.confirm_title);
        confirmName = renameDialog.findViewById(R.id.confirm_name);
        confirmTitle.setText("重命名");
    }
}
