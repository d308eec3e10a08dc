/*
 * Lists video files in a RecyclerView and lets each row be played, shared, renamed or deleted.
 * Changes are made on disk first, then mirrored in the backing list. onBindViewHolder wires each
 * row's controls, and the rename, delete and share-choice dialogs are held in fields that also act
 * as guards, so a second tap while one is set does nothing. Sharing goes straight through unless
 * Const.appFree parses to 0 and Const.App_jihuo is false; then a choice dialog offers either
 * BalanceActivity or a rewarded video ad. The ad path shares the file only after the ad grants a
 * normal reward and is then closed, using the isSuccess flag shared between those two callbacks.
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
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.io.File;
import java.util.List;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.MyMovieActivity;
import org.fenvorix.myapplication.Activity.VideoPlayerActivity;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.FileUtils;
import org.fenvorix.myapplication.Untils.RewardAdvancedInfo;
import org.fenvorix.myapplication.Untils.RewardBundleModel;
import org.fenvorix.myapplication.Untils.ShareUtils;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.wxapi.BalanceActivity;

/**
 * Delete and rename touch the file first and only update mlist and notify the adapter once the
 * file is gone or renamed, so a failed file operation leaves the row as it was.
 */
public class NewMyMovieAdapter extends RecyclerView.Adapter<NewMyMovieAdapter.ViewHolder> {

    private static final String TAG = "NewMyMovieAdapter";

    /**
     * Held by reference, not copied, so removals and inserts made here also change the caller's
     * list; a null list shows as zero rows.
     */
    private List<File> mlist;
    private Activity mContext;
    /**
     * Set while the share choice dialog is in use; ChooseDialog() returns early when it is
     * non-null, and both buttons cancel it and reset it to null so a later tap can build a fresh
     * one.
     */
    private DialogUtils ChooseDialog;
    /**
     * Same guard for the rename dialog, cleared by its cancel button and by a successful rename.
     */
    private DialogUtils renameDialog;
    /**
     * Both are looked up from the rename dialog right after it is shown; the confirm handler reads
     * confirmName, so they must be assigned before any click can arrive.
     */
    private TextView confirmTitle;
    private EditText confirmName;
    /**
     * Same guard for the delete dialog, cleared by its cancel button and by a successful delete.
     */
    private DialogUtils DeleteDialog;


    /**
     * mContext hosts every dialog, toast and activity launch in this adapter and is the Glide
     * lifecycle owner for thumbnails.
     */
    public NewMyMovieAdapter(List<File> mlist, Activity mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    //列表项的视图持有者
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout rename;
        private LinearLayout share;
        private LinearLayout delete;
        private ImageView player;
        private TextView size;
        private TextView createTime;

        /**
         * Looks up each child view once per inflated row so onBindViewHolder can rebind without
         * repeating the lookups.
         */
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
        // Posted with runOnUiThread so callers on any thread can use it. A null or empty list
        // shows MyMovieActivity.EMPTY_VIEW and anything else hides it; mlist is read when the
        // Runnable runs, not when updateUi is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mlist == null || mlist.size() == 0) {
                    MyMovieActivity.EMPTY_VIEW.setVisibility(View.VISIBLE);
                } else {
                    MyMovieActivity.EMPTY_VIEW.setVisibility(View.GONE);
                }
            }
        });
    }


    //替换数据源并刷新
    public void upAdapter(List<File> mlist) {
        // Takes the new list by reference and redraws every row; the empty view is not touched
        // here, so it only changes when updateUi is called.
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    /**
     * Opens the share choice for filepath. The no button starts the rewarded ad for that path and
     * the yes button opens BalanceActivity; either one closes the dialog and clears the field.
     */
    public void ChooseDialog(Activity mContext, String filepath) {
        if (ChooseDialog != null) {
            return;
        }
        ChooseDialog = new DialogUtils.Builder(mContext).view(R.layout.dialog_choose_items).gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle("温馨提示", R.id.title_str)
                .settextColor("看广告免费分享", mContext.getResources().getColor(R.color.black), R.id.no)
                .settextColor("开通会员", mContext.getResources().getColor(R.color.white), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //加载广告
                        loadAd("YOUR_REWARD_AD_CODE_ID", filepath, mContext);
                        // The ad result arrives later through the listener in loadAd, so the
                        // dialog can be closed and released right away.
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

    private final boolean isEnableAdvancedReward = false;//判断是否开启高阶激励验证
    /**
     * Set true on the first onDownloadActive of an app download started from the ad, and reset by
     * onIdle.
     */
    private boolean mHasShowDownloadActive = false;//是否已处于下载中状态
    /**
     * mNextPlayAgainCount is stored by getPlayAgainCondition and copied into mNowPlayAgainCount
     * when the play-again ad shows, so log lines name the extra viewing they belong to.
     */
    private int mNowPlayAgainCount = 0;
    private int mNextPlayAgainCount = 0;
    /**
     * Gate between the reward and close callbacks: loadAd resets it, a valid normal reward sets
     * it, and onAdClose shares the file only when it is true and then clears it. It is a Boolean
     * object, read through auto-unboxing.
     */
    private Boolean isSuccess = false;

    /**
     * 加载激励视频广告
     *
     * @param codeId   广告id
     * @param filepath 分享对象
     * @param mContext 展示广告的页面
     */
    private void loadAd(String codeId, String filepath, Activity mContext) {
        // Cleared first so a reward left over from an earlier ad cannot make this ad's close share
        // the file.
        isSuccess = false;
        // A new ad loader is created from the application context on each request.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(App.getContext());
        // Requests a single reward video with express size 1080x1920 and image size 350x500, deep
        // links allowed and the plain load type.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(350, 500)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load gives no free share: the user gets a toast and is sent to
                // BalanceActivity instead.
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                ToastUtil.showToast(mContext, "请激活会员！");
                mContext.startActivity(new Intent(mContext, BalanceActivity.class));
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> " + "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(TAG, "Callback --> " + "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is shown as soon as it loads, and its interaction, play-again, controller
                // and download listeners are attached right after inside this same callback.
                Log.e(TAG, "Callback --> " + "onRewardVideoAdLoad");
                //可以Show出激励视频广告
                ad.showRewardVideoAd(mContext);

                //高阶功能：
                RewardAdvancedInfo mRewardAdvancedInfo = new RewardAdvancedInfo();
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        // Sharing only happens when onRewardArrived set isSuccess before the
                        // close. Size uses integer division by 1048576 bytes, so a 12,000,000-byte
                        // file gives 11 and shows the size tip, while 10,000,000 bytes gives 9 and
                        // does not.
                        if (isSuccess) {
                            isSuccess = false;
                            if ((new File(filepath).length() / 1048576) >= 10) {
                                Toast.makeText(mContext, "温馨提示:" + new File(filepath).getName() + "文件过大！您可以通过添加微信收藏进行分享~", Toast.LENGTH_LONG).show();
                            }
                            ShareUtils.shareMP4(mContext, filepath);
                            Log.e("文件名字：" + new File(filepath).getName() + "，文件路径：", filepath);
                        }
                        Log.d(TAG, "Callback --> rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid +
                                "\n奖励类型：" + rewardType +
                                "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                                "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                        // An invalid reward is logged with the server's error code and message and
                        // leaves isSuccess false, so closing the ad shares nothing.
                        if (!isRewardValid) {
                            Log.d(TAG, "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() +
                                    "\n msg：" + rewardBundleModel.getServerErrorMsg());
                            return;
                        }
                        // Only reward type 0 unlocks the share; other valid types are logged above
                        // and otherwise ignored.
                        if (rewardType == 0) {//普通奖励
                            Log.d(TAG, "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
                            //发放奖励
                            isSuccess = true;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // Play-again viewings get their own listener that logs and toasts on error only;
                // its reward callback never touches isSuccess, so extra viewings neither grant nor
                // block the share.
                ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Copies the count recorded by getPlayAgainCondition so the following log
                        // lines carry the right viewing number.
                        mNowPlayAgainCount = mNextPlayAgainCount;
                        Log.d(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain error");
                        ToastUtil.showToast(mContext, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 " + logString);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid +
                                "\n奖励类型：" + rewardType +
                                "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                                "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                        if (rewardType == 0) {//普通奖励
                            Log.d(TAG, "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
                    }
                });
                // Always allows another viewing. With playAgainCount 2 the bundle carries the
                // reward name 金币 and amount "2个", and 2 is saved into mNextPlayAgainCount for the
                // next play-again onAdShow.
                ad.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {
                    @Override
                    public void getPlayAgainCondition(final int playAgainCount, @NonNull final TTRewardVideoAd.RewardAdPlayAgainController.Callback callback) {
                        // 允许再看一个，并配置奖励名称、数量
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("play_again_allow", true);
                        bundle.putString("play_again_reward_name",
                                "金币");
                        bundle.putString("play_again_reward_amount",
                                playAgainCount + "个");
                        mNextPlayAgainCount = playAgainCount;
                        callback.onConditionReturn(bundle);
                    }
                });
                // Every download event is logged under the DML tag; only onIdle and
                // onDownloadActive change state.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // Only the first active event flips the flag; later progress events just
                        // log.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row shows the last-modified time, the size text and the file name, all read from
        // the File at this position when the row is bound.
        holder.createTime.setText(MyMusicAdapter.calData(mlist.get(position).lastModified()));
        holder.size.setText(FileUtils.getPrintSize(mlist.get(position).length()));
        holder.name.setText(mlist.get(position).getName());
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException if Const.appFree is not a number.
                // When it is 0 and Const.App_jihuo is false, sharing goes through ChooseDialog and
                // the ad; otherwise the file is shared at once.
                if (Integer.parseInt(Const.appFree) == 0 && !Const.App_jihuo) {
                    ChooseDialog(mContext, mlist.get(position).toString());
                    return;
                }
                // Integer division by 1048576 gives whole megabytes; 10 or more adds a long toast
                // after the share starts, e.g. 15,000,000 bytes gives 14 and shows it.
                long sizeInMb = (new File(mlist.get(position).toString()).length() / 1048576);
                String filepath = mlist.get(position).toString();
                ShareUtils.shareMP4(mContext, filepath);
                if (sizeInMb >= 10) {
                    Toast.makeText(mContext, "温馨提示:" + new File(mlist.get(position).toString()).getName() + "文件过大！您可以通过添加微信收藏进行分享~", Toast.LENGTH_LONG).show();
                }
                Log.e("文件名字：" + new File(mlist.get(position).toString()).getName() + "，文件路径：", mlist.get(position).toString());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one delete dialog at a time; it is built on each tap and its confirm button
                // acts on this row's position.
                if (DeleteDialog != null) {
                    return;
                }
                DeleteDialog = new DialogUtils.Builder(mContext).view(R.layout.dialog_delete).gravity(Gravity.CENTER)
                        .cancelTouchout(false)
                        .addViewOnclick(R.id.no, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //取消
                                DeleteDialog.dismiss();
                                DeleteDialog = null;
                            }
                        }).addViewOnclick(R.id.yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //确认删除
                                File file = new File(mlist.get(position).toString());
                                // Failure is reported only when delete() returns false and the
                                // file still exists; a file that is already gone counts as deleted
                                // and its row is removed.
                                if (!file.delete() && file.exists()) {
                                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Removes the entry and animates its removal, then rebinds all
                                // rows, which also refreshes the positions captured by the other
                                // rows' click listeners.
                                mlist.remove(position);
                                notifyItemRemoved(position);
                                notifyDataSetChanged();
                                //关闭对话框
                                DeleteDialog.dismiss();
                                DeleteDialog = null;
                            }
                        }).style(R.style.dialog).build();
                DeleteDialog.show();
            }
        });
        // Passes the absolute path and this row's position; the rename handler later replaces the
        // entry at that position.
        holder.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重命名
                ReNameDialoug(mlist.get(position).getAbsolutePath(), position);
            }
        });

        // Glide loads the File itself into the thumbnail with 20 px rounded corners, showing the
        // downloadingimage mipmap while loading, for a null model and on error.
        holder.player.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        Glide.with(mContext)
                .load(mlist.get(position))
                .placeholder(R.mipmap.downloadingimage)
                .fallback(R.mipmap.downloadingimage)
                .error(R.mipmap.downloadingimage)
                .apply(options.error(R.mipmap.downloadingimage))
                .into(holder.player);
        // Tapping the thumbnail or anywhere else on the row opens VideoPlayerActivity with the
        // file path in the "url" extra.
        holder.player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filepath = mlist.get(position).toString();
                mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class).putExtra("url", filepath));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filepath = mlist.get(position).toString();
                mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class).putExtra("url", filepath));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mymovie_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //该方法返回数据源元素个数
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, matching the null check in updateUi.
        return mlist == null ? 0 : mlist.size();
    }

    /**
     * Opens the rename dialog for the file at path, returning at once if one is already set.
     * Confirm renames on disk keeping the old extension and puts the new File into mlist at the
     * same position; cancel just closes it.
     */
    private void ReNameDialoug(String path, int position) {
        if (renameDialog != null) {
            return;
        }
        String namePrefix = "";
        File file = new File(path);
        if (file.getName().lastIndexOf(".") > -1) {
            namePrefix = file.getName().substring(0, file.getName().lastIndexOf(".") + 1);
        } else {
            namePrefix = file.getName();
        }
        renameDialog = new DialogUtils.Builder(mContext).view(R.layout.dialog_confirmlayout).gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .addViewOnclick(R.id.down_dialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = "";
                        // Blank or whitespace-only input is rejected with a toast and the dialog
                        // stays open.
                        if (confirmName.getText().toString().trim().length() <= 0) {
                            Toast.makeText(mContext, "名字不规范，请输入非空字符", Toast.LENGTH_LONG).show();
                            return;
                        }
                        File oldfile = new File(path);
                        File newfile;
                        // The old extension after the last dot is kept, lower-cased; renaming
                        // clip.MP4 to holiday gives holiday.mp4 in the same folder. A name with no
                        // dot takes the trimmed input as it is.
                        if (oldfile.getName().lastIndexOf(".") > -1) {
                            String suffix = oldfile.getName().substring(oldfile.getName().lastIndexOf(".") + 1, oldfile.getName().length()).toLowerCase();
                            name = confirmName.getText().toString().trim();
                            newfile = new File(oldfile.getParentFile(), name + "." + suffix);
                        } else {
                            name = confirmName.getText().toString().trim();
                            newfile = new File(oldfile.getParentFile(), name);
                        }
                        // An existing target only shows a toast; the dialog stays open so another
                        // name can be typed.
                        if (newfile.exists()) {
                            Toast.makeText(mContext, "文件名已存在", Toast.LENGTH_SHORT).show();
                        } else {
                            // renameTo reports failure by returning false, so the toast and early
                            // return leave both the list and the dialog unchanged.
                            if (!oldfile.renameTo(newfile)) {
                                Toast.makeText(mContext, "重命名失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Replaces the entry in place so the row keeps its position, then
                            // redraws all rows.
                            mlist.remove(position);
                            mlist.add(position, newfile);
                            notifyDataSetChanged();
                            //关闭对话框
                            renameDialog.dismiss();
                            renameDialog = null;
                        }
                    }
                }).addViewOnclick(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //关闭对话框
                        renameDialog.dismiss();
                        renameDialog = null;
                    }
                }).style(R.style.dialog).build();
        renameDialog.show();
        // Looked up only after show(), and stored in fields that the confirm handler reads when it
        // is clicked.
        confirmTitle = renameDialog.findViewById(R.id.confirm_title);
        confirmName = renameDialog.findViewById(R.id.confirm_name);
        confirmTitle.setText("重命名");
    }


}
