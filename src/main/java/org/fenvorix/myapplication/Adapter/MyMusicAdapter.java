/*
 * Lists audio files in a RecyclerView. Each row shows one File's modification time, size and name,
 * and its buttons share, delete, rename or play that file. Sharing goes straight to ShareUtils
 * when the app is free or activated. Otherwise a choice dialog offers either the membership screen
 * or a rewarded video ad, and the share runs only after that ad reports a valid reward and then
 * closes. Delete and rename change the file on disk first and touch mlist only on success,
 * followed by a notify call. Each dialog is kept in a field that also acts as a guard, so only one
 * of each kind is open at a time, and its buttons clear it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.MusicPlayerActivity;
import org.fenvorix.myapplication.Activity.MyMusicActivity;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.FileUtils;
import org.fenvorix.myapplication.Untils.RewardAdvancedInfo;
import org.fenvorix.myapplication.Untils.RewardBundleModel;
import org.fenvorix.myapplication.Untils.ShareUtils;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.wxapi.BalanceActivity;

public class MyMusicAdapter extends RecyclerView.Adapter<MyMusicAdapter.ViewHolder> {

    private static final String TAG = "MyMusicAdapter";
    /**
     * Stored as passed, not copied, so the remove and add calls in delete and rename change this
     * same list object. Row i always shows element i.
     */
    private List<File> mlist;
    /**
     * The hosting Activity, used to build dialogs, show toasts and start the player, membership
     * and share screens.
     */
    private Activity mContext;
    /**
     * Non-null while the share choice dialog is open. ChooseDialog() returns early while it is
     * set, and both buttons reset it to null after cancel.
     */
    private DialogUtils ChooseDialog;

    private DialogUtils DeleteDialog;
    private DialogUtils renameDialog;
    private EditText confirmName;
    private TextView confirmTitle;

    //是否开启高阶功能
    private final boolean isEnableAdvancedReward = false;
    //是否已进入下载中状态
    private boolean mHasShowDownloadActive = false;
    //第几次再看一个
    private int mNowPlayAgainCount = 0;
    /**
     * Set from the type the ad SDK passes to getPlayAgainCondition, then copied into
     * mNowPlayAgainCount when a play-again ad shows, so the later play-again logs print that
     * number.
     */
    private int mNextPlayAgainCount = 0;
    /**
     * Carries the reward result from onRewardArrived to onAdClose of the same ad. It is reset to
     * false when loading starts and again after a share, and set to true only for a valid reward
     * of type 0.
     */
    private Boolean isSuccess=false;

    public MyMusicAdapter(List<File> mlist,Activity mContext) {
        this.mlist = mlist;
        this.mContext=mContext;
    }

    /**
     * 刷新UI
     */
    public void updateUi(Activity context) {
        // EMPTY_VIEW is a static view of MyMusicActivity, so the visibility change is posted to
        // the UI thread and this method can be called from any thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null list counts as empty, the same way getItemCount returns 0 for null.
                if(mlist==null||mlist.size()==0){
                    MyMusicActivity.EMPTY_VIEW.setVisibility(View.VISIBLE);
                }else{
                    MyMusicActivity.EMPTY_VIEW.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 选择
     */
    public void ChooseDialog(Activity context,String filepath) {
        // A second tap while the dialog is open does nothing, so two dialogs never stack.
        if (ChooseDialog != null)
            return;
        ChooseDialog = new DialogUtils.Builder(context)
                .view(R.layout.dialog_choose_items)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle("温馨提示", R.id.title_str)
                .settextColor("看广告免费分享", context.getResources().getColor(R.color.black), R.id.no)
                .settextColor("开通会员", context.getResources().getColor(R.color.white), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the ad request starts here. The share happens later, from the ad's
                        // close callback, and only if a valid reward arrived first.
                        loadAd("YOUR_AD_CODE_ID",filepath, context);
                        ChooseDialog.cancel();
                        ChooseDialog = null;

                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 开通会员
                        context.startActivity(new Intent(context, BalanceActivity.class));
                        // Clearing the field lets the next share tap build a fresh dialog.
                        ChooseDialog.cancel();
                        ChooseDialog = null;
                    }
                })
                .style(R.style.dialog).build();
        ChooseDialog.show();
    }

    /**
     * 激励视频
     */
    private void loadAd(String codeId, String filepath,Activity mContext) {
        // Cleared at the start of every request so a reward left over from an earlier ad cannot
        // trigger a share of this file.
        isSuccess=false;
        // The loader is created with the application context, while showing the ad and all toasts
        // use the Activity passed in.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(App.getContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                //期望模板广告的大小
                .setExpressViewAcceptedSize(1080, 1920)
                //表示请求的模板广告的大小，单位px
                .setImageAcceptedSize(350, 500)
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Any load failure shows a toast and opens the membership screen, so when no ad is
            // available the only way left to share is membership.
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> " + "onError: " + code + ", " + String.valueOf(message));
                ToastUtil.showToast(mContext,"请激活会员！");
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

            //广告加载完成后直接展示
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is shown as soon as it loads instead of being cached, and the listeners
                // below are attached right after the show call.
                Log.e(TAG, "Callback --> " + "onRewardVideoAdLoad");
                //展示广告
                ad.showRewardVideoAd(mContext);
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

                    // Sharing waits for the close, not for the reward callback, so the share sheet
                    // opens once the ad screen is gone. If the user closes without a valid type-0
                    // reward, isSuccess is false and nothing is shared.
                    @Override
                    public void onAdClose() {
                        //奖励发放成功后分享文件
                        if (isSuccess) {
                            isSuccess=false;
                            // Whole MiB by integer division: 15,000,000 bytes gives 14, so the
                            // file-too-large toast appears, while 10,485,759 bytes gives 9 and it
                            // does not. The share runs either way.
                            if(new File(filepath).length()/ (1024 * 1024)>=10)
                                Toast.makeText(mContext, "温馨提示:"+new File(filepath).getName()+"文件过大！您可以通过添加微信收藏进行分享~",Toast.LENGTH_LONG).show();
                            ShareUtils.shareMp3(mContext, filepath);
                            Log.e("文件名字："+new File(filepath).getName()+"，文件路径：", filepath);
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
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Wraps the extra bundle to read the reward name, amount, proposed
                        // percentage and server error fields for the logs.
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived "
                                + "\n奖励是否有效：" + isRewardValid
                                + "\n奖励类型：" + rewardType
                                + "\n奖励名称：" + rewardBundleModel.getRewardName()
                                + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                                + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
                        );
                        // An invalid reward returns before isSuccess is touched, so the close that
                        // follows does not share.
                        if(!isRewardValid){
                            Log.d(TAG,"发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                            return;
                        }
                        // Only reward type 0 marks success. A valid reward of any other type
                        // leaves isSuccess false and blocks the share.
                        if (rewardType == 0) {
                            Log.d(TAG, "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
                            isSuccess=true;
                        }
                    }
                });

                //再看一个的回调
                ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // The count the controller stored for the upcoming play-again becomes the
                        // current one here, and every play-again log below reads it.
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
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
                    }

                    // Play-again rewards are only logged and never set isSuccess, so sharing
                    // depends only on the first ad's reward.
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived "
                                + "\n奖励是否有效：" + isRewardValid
                                + "\n奖励类型：" + rewardType
                                + "\n奖励名称：" + rewardBundleModel.getRewardName()
                                + "\n奖励数量：" + rewardBundleModel.getRewardAmount()
                                + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
                        );
                        if (rewardType == 0) {
                            Log.d(TAG, "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
                        }
                    }
                });
                //再看一个的条件：允许再看，并设置奖励名称和数量
                ad.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {
                    @Override
                    public void getPlayAgainCondition(int type, TTRewardVideoAd.RewardAdPlayAgainController.Callback callback) {
                        // The answer goes to the SDK in a Bundle: play-again is always allowed,
                        // and the amount text is the type number followed by a fixed suffix.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("play_again_allow", true);//是否展示再看一个
                        bundle.putString("play_again_reward_name", "金币");//奖励名称
                        bundle.putString("play_again_reward_amount", type + "个");//奖励数目，String类型
                        mNextPlayAgainCount = type;
                        // The condition is built on the spot and handed back through the supplied
                        // callback before the method returns.
                        callback.onConditionReturn(bundle);
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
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

    /**
     * Swaps in a new list and redraws every row. The empty view is not updated here; that is done
     * through updateUi.
     */
    public void upAdapter(List<File> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    /**
     * Inflated with the parent so the row gets its layout params, but not attached, because
     * RecyclerView attaches rows itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载布局，返回ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mymusic, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every click listener set here reads mlist.get(position) at click time, using the position
     * passed in this call.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 绑定数据
        holder.createTime.setText(calData(mlist.get(position).lastModified()));
        // The raw byte count is turned into display text by FileUtils.getPrintSize.
        holder.size.setText(FileUtils.getPrintSize(mlist.get(position).length()));
        holder.name.setText(mlist.get(position).getName());

        // 分享：免费或已激活时直接分享，否则弹出选择框
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is open when Const.appFree parses to any non-zero integer or
                // Const.App_jihuo is true. appFree must be an integer string, because parseInt
                // throws otherwise. For example, "0" together with App_jihuo false leads to the
                // choice dialog.
                if (  Integer.parseInt(Const.appFree) != 0 || Const.App_jihuo) {
                    // Same integer-MiB size test as the ad path. Here the warning toast is shown
                    // after the share has started.
                    long length = new File(mlist.get(position).toString()).length() / (1024 * 1024);
                    String filepath = mlist.get(position).toString();
                    ShareUtils.shareMp3(mContext, filepath);
                    if (length >= 10)
                        Toast.makeText(mContext, "温馨提示:" + new File(mlist.get(position).toString()).getName() + "文件过大！您可以通过添加微信收藏进行分享~", Toast.LENGTH_LONG).show();
                    Log.e("文件名字：" + new File(mlist.get(position).toString()).getName() + "，文件路径：", mlist.get(position).toString());
                } else {
                    // Passes the file's path string, which the rewarded-ad path later shares.
                    ChooseDialog(mContext, mlist.get(position).toString());
                }
            }
        });

        // 删除
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against opening a second delete dialog while one is still showing.
                if (DeleteDialog != null)
                    return;
                DeleteDialog = new DialogUtils.Builder(mContext)
                        .view(R.layout.dialog_delete)
                        .gravity(Gravity.CENTER)
                        .cancelTouchout(false)  //点击外部不取消
                        .addViewOnclick(R.id.no, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DeleteDialog.dismiss();
                                DeleteDialog = null;
                            }
                        })
                        .addViewOnclick(R.id.yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                File delectFile = new File(mlist.get(position).toString());
                                // Counts as a failure only when delete returns false and the file
                                // still exists. A file that is already gone is treated as deleted
                                // and its row is removed.
                                if (!delectFile.delete() && delectFile.exists()) {//删除文件
                                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The list is changed only after the disk step succeeds, so a row
                                // is never dropped for a file that is still on disk.
                                mlist.remove(position);
                                notifyItemRemoved(position);
                                notifyDataSetChanged();
                                DeleteDialog.dismiss();
                                DeleteDialog = null;
                            }
                        })
                        .style(R.style.dialog)//设置样式
                        .build();
                DeleteDialog.show();
            }
        });



        holder.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The absolute path locates the file on disk, and the position tells which list
                // slot to replace after a successful rename.
                ReNameDialoug(mlist.get(position).getAbsolutePath(), position);
            }
        });

        holder.files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到播放页面
                String filepath = mlist.get(position).toString();
                // The player receives the file path in the "url" extra. Tapping the whole row
                // below does the same thing.
                mContext.startActivity(new Intent(mContext, MusicPlayerActivity.class).putExtra("url", filepath));

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filepath = mlist.get(position).toString();
                mContext.startActivity(new Intent(mContext, MusicPlayerActivity.class).putExtra("url", filepath));

            }
        });
    }

    /**
     * A null list reports zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        // 返回数据长度
        return mlist == null ? 0 : mlist.size();
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding only sets text and
     * listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rename, share,delete;
        private TextView name,size

                ,createTime

                ;
        private ImageView files;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);

            rename = itemView.findViewById(R.id.rename);
            share = itemView.findViewById(R.id.share);
            delete = itemView.findViewById(R.id.delete);
            files = itemView.findViewById(R.id.files);
            size = itemView.findViewById(R.id.size);
            createTime = itemView.findViewById(R.id.createTime);

        }
    }


    /**
     * 重命名
     */
    private void ReNameDialoug(String path, int position) {
        // Guards against a second rename dialog while one is still open.
        if (renameDialog != null)
            return;
        File file = new File(path);
        String fileName = file.getName();
        int index = fileName.lastIndexOf(".");
        String namePrefix = "";
        if (index > -1) {
            namePrefix = file.getName().substring(0, index + 1);
        } else {
            namePrefix = file.getName();
        }

        renameDialog = new DialogUtils.Builder(mContext)
                .view(R.layout.dialog_confirmlayout)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .addViewOnclick(R.id.down_dialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Input is trimmed. A blank or all-space name shows a toast and keeps the
                        // dialog open for another try.
                        if (confirmName.getText().toString().trim().length() > 0) {
                            File source = new File(path);
                            String changeName = "";
                            File dest;
                            // The extension is split at the last dot and lowercased, and the input
                            // replaces everything before it. So x.y.MP3 with input c becomes c.mp3
                            // in the same folder, and a name with no dot takes the input as it is.
                            int index = source.getName().lastIndexOf(".");
                            if (index > -1) {
                                // 保留原后缀（小写）
                                String suffix = source.getName().substring(source.getName().lastIndexOf(".") + 1, source.getName().length()).toLowerCase();
                                changeName = confirmName.getText().toString().trim();
                                // The new file is put in the old one's folder with the suffix, so
                                // /music/a.mp3 with input b becomes /music/b.mp3.
                                dest = new File(source.getParentFile(), changeName + "." + suffix);
                            } else {
                                changeName = confirmName.getText().toString().trim();
                                dest = new File(source.getParentFile(), changeName);
                            }
                            // An existing target, including the file's own current name, stops the
                            // rename with a toast and leaves the dialog open.
                            if (dest.exists()) {
                                Toast.makeText(mContext, "文件名已存在", Toast.LENGTH_SHORT).show();
                            } else {
                                // If renameTo fails, the list is left as it was and the dialog
                                // stays open.
                                if (!source.renameTo(dest)) {
                                    Toast.makeText(mContext, "重命名失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The old File is replaced at the same index, so the row keeps its
                                // place and shows the new name after the refresh.
                                mlist.remove(position);
                                mlist.add(position, dest);
                                notifyDataSetChanged();
                                renameDialog.dismiss();
                                renameDialog = null;
                            }
                        } else {
                            Toast.makeText(mContext, "名字不规范，请输入非空字符", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .addViewOnclick(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        renameDialog.dismiss();
                        renameDialog = null;
                    }
                })
                .style(R.style.dialog)
                .build();
        // Views are looked up after show(). The confirm handler reads confirmName only when
        // clicked, which happens after these fields are set.
        renameDialog.show();
        confirmTitle = renameDialog.findViewById(R.id.confirm_title);
        confirmName = renameDialog.findViewById(R.id.confirm_name);
        confirmTitle.setText("重命名");
    }

    /**
     * Formats epoch milliseconds in the device's default time zone. A new formatter is made on
     * each call, because SimpleDateFormat is not thread-safe.
     */
    public static String calData(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }

}
