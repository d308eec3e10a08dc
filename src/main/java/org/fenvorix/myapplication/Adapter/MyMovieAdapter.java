/*
 * Lists saved video files in a RecyclerView, where each row shows a thumbnail, name, size and
 * modified time, and has buttons to play, share, rename and delete. Sharing is gated: when
 * Const.appFree parses to 0 and Const.App_jihuo is false, ChooseDialog offers a reward video
 * through loadAd or a jump to BalanceActivity. In that ad path the file is shared from the ad's
 * close callback only after a valid normal reward has set isSuccess. Otherwise the file goes
 * straight to ShareUtils.shareMP4. Rename and delete change the file on disk first and then edit
 * mlist in place, the same list that getItemCount and onBindViewHolder read.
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

public class MyMovieAdapter extends RecyclerView.Adapter<MyMovieAdapter.ViewHolder> {

    /**
     * Activity used to build the dialogs, show toasts, start activities and scope Glide loads;
     * ChooseDialog and loadAd take their own Activity parameter with the same name, which shadows
     * this field inside them.
     */
    private Activity mContext;
    /**
     * Backing list of rows. It may be null, in which case getItemCount reports 0 and updateUi
     * shows the empty view. Rename and delete call remove and add on it, so it must be a mutable
     * list.
     */
    private List<File> mlist;
    private final String TAG = "MyMovieAdapter";

    /**
     * Both are looked up from renameDialog right after it is shown, and the confirm click reads
     * confirmName, so they belong to the rename dialog currently open.
     */
    private EditText confirmName;
    private TextView confirmTitle;
    /**
     * Each dialog field is non-null only while its dialog is open, and its builder method returns
     * early when it is set, so repeated taps cannot stack a second copy; every button that closes
     * a dialog also nulls its field.
     */
    private DialogUtils renameDialog;
    private DialogUtils ChooseDialog;
    private DialogUtils DeleteDialog;
    private final boolean isEnableAdvancedReward = false;
    /**
     * Flipped to true by the first onDownloadActive event of an ad's app download and back to
     * false by onIdle.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * The play-again controller stores the round it was asked about in mNextPlayAgainCount, and
     * the play-again onAdShow copies it here, so later play-again logs name the round being shown;
     * for example, asked for round 2 and then shown, the logs read round 2.
     */
    private int mNowPlayAgainCount = 0;
    private int mNextPlayAgainCount = 0;
    /**
     * Set to true only by a valid normal reward in onRewardArrived, then read and reset by
     * onAdClose; loadAd clears it first so a reward from an earlier ad cannot trigger a share.
     */
    private Boolean isSuccess = false;


    /**
     * Keeps the given list reference as the live data; later swaps go through upAdapter.
     */
    public MyMovieAdapter(List<File> mlist, Activity mContext) {
        super();
        this.mlist = mlist;
        this.mContext = mContext;
    }

    /**
     * Shows the non-member choice for one file path: one button loads a reward ad for that path,
     * the other opens BalanceActivity. Both buttons cancel the dialog and clear the field, and a
     * second call while it is open does nothing.
     */
    public void ChooseDialog(final Activity mContext, String filepath){

        if (ChooseDialog != null) {
            return;
        }
        ChooseDialog = new DialogUtils.Builder(mContext).view(R.layout.dialog_choose_items).gravity(Gravity.CENTER).cancelTouchout(false)
                .setTitle("温馨提示", R.id.title_str)
                .settextColor("看广告免费分享",mContext.getResources().getColor(R.color.black),R.id.no)
                .settextColor("开通会员",mContext.getResources().getColor(R.color.white),R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // loadAd only starts an asynchronous request, so the dialog closes right
                        // away, and the ad, or the jump to membership on error, arrives later
                        // through the listener.
                        loadAd("YOUR_REWARD_AD_CODE_ID",filepath,mContext);
                        ChooseDialog.cancel();
                        // Nulling the field re-arms the guard above; if it stayed set, every later
                        // share tap on a non-member account would return without showing anything.
                        ChooseDialog=null;
                    }
                }).addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, BalanceActivity.class));
                        ChooseDialog.cancel();
                        ChooseDialog=null;
                    }
                }).style(R.style.dialog).build();

        ChooseDialog.show();

    }

    /**
     * Requests one reward video for codeId and shows it as soon as it loads. The file at filepath
     * is shared only when the ad closes after a valid normal reward. A load error sends the user
     * to BalanceActivity instead, and the play-again and download listeners only log and track
     * counters.
     */
    private void loadAd(String codeId, String filepath , Activity mContext) {

        // Reset before each request so the close callback of this ad only shares if this ad itself
        // paid a reward.
        isSuccess = false;

        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(App.getContext());
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(350,500)
                .build();

        // All callbacks below are invoked by the ad SDK; the captured mContext is used to show the
        // ad, toasts and the membership page.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                // On any load failure the file is not shared; the user gets a toast and the
                // membership screen instead.
                ToastUtil.showToast(mContext,"请激活会员！");
                mContext.startActivity(new Intent(mContext, BalanceActivity.class));
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");

                // The ad is displayed from inside the load callback, so a loaded ad is always
                // shown at once and never kept for later.
                ad.showRewardVideoAd(mContext);
                final RewardAdvancedInfo mRewardAdvancedInfo = new RewardAdvancedInfo();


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
                        // Runs the share only when a valid normal reward arrived, and clears the
                        // flag first so a repeated close cannot share the same file twice.
                        if(isSuccess){
                            isSuccess = false;

                            //文件大小超过10M时提示，仍然转发
                            long length = new File(filepath).length()/(1024*1024);
                            if(length>=10){
                                Toast.makeText(mContext,"温馨提示:"+new File(filepath).getName()+"文件过大！您可以通过添加微信收藏进行分享~",Toast.LENGTH_LONG).show();
                            }
                            // The share happens whatever the size; the warning toast above is only
                            // advice.
                            ShareUtils.shareMP4(mContext,filepath);
                            Log.e("文件名字："+new File(filepath).getName()+"，文件路径：",filepath);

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
                        // Only logged; the share decision rests on onRewardArrived, not on this
                        // verify callback.
                        Log.e(TAG, "Callback --> " + logString);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);

                        Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived " + "\n" + "奖励是否有效：" + isRewardValid + "\n" + "奖励类型：" + rewardType
                                + "\n" + "奖励名称：" + rewardBundleModel.getRewardName() + "\n" + "奖励数量：" + rewardBundleModel.getRewardAmount() + "\n" + "建议奖励百分比：" + rewardBundleModel.getRewardPropose());

                        // An invalid reward leaves isSuccess false, so the later onAdClose shares
                        // nothing.
                        if (!isRewardValid){
                            Log.d(TAG,"发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n" + " msg：" + rewardBundleModel.getServerErrorMsg());
                            return;
                        }

                        // 普通奖励
                        if (rewardType == 0){
                            Log.d(TAG,"普通奖励发放" + "\n" + "name:" + rewardBundleModel.getRewardName() + "\n" + "amount:" + rewardBundleModel.getRewardAmount());
                            // Only rewardType 0 counts; any other type also leaves isSuccess false
                            // and blocks the share.
                            isSuccess = true;

                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // Listener for extra views offered after the main ad. It logs, shows a toast on
                // video error, and never touches isSuccess, so extra views neither grant nor block
                // the share.
                ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Copies the round number recorded by getPlayAgainCondition, which the SDK
                        // asks before this extra view is shown.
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

                        ToastUtil.showToast(mContext,"rewardVideoAd error");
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

                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has" + " onRewardArrived "
                                + "\n" + "奖励是否有效：" + isRewardValid + "\n" + "奖励类型：" + rewardType
                                + "\n" + "奖励名称：" + rewardBundleModel.getRewardName() + "\n"
                                + "奖励数量：" + rewardBundleModel.getRewardAmount() + "\n" + "建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                        // Logged only; play-again rewards grant nothing in this adapter.
                        if (rewardType == 0) {
                            Log.d(TAG, "再看一个普通奖励发放" + "\n" + "name:" + rewardBundleModel.getRewardName() + "\n" + "amount:" + rewardBundleModel.getRewardAmount());
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
                    }
                });
                // Always allows another view and labels its reward with the round number, for
                // example round 3 gives the amount string "3个"; the round is also saved for the
                // play-again listener's onAdShow.
                ad.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {
                    @Override
                    public void getPlayAgainCondition(int playAgainCount, TTRewardVideoAd.RewardAdPlayAgainController.Callback callback) {
                        //playAgainCount代表第几次再看
                        Bundle condition = new Bundle();
                        condition.putBoolean("play_again_allow", true);
                        condition.putString("play_again_reward_name","金币");
                        condition.putString("play_again_reward_amount",playAgainCount + "个");
                        mNextPlayAgainCount = playAgainCount;

                        // The SDK waits for this callback to get its answer, so it must be called
                        // on every path.
                        callback.onConditionReturn(condition);

                    }
                });

                // Progress callbacks for ads that download an app; they only log under the "DML"
                // tag and track mHasShowDownloadActive.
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
     * Shows the static MyMovieActivity.EMPTY_VIEW when mlist is null or empty and hides it
     * otherwise. It posts to the UI thread, so it can be called from a background thread, but
     * EMPTY_VIEW must already be set. Rename, delete and upAdapter do not call it, so callers
     * refresh it themselves.
     */
    public void updateUi(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mlist==null||mlist.size()==0){
                    MyMovieActivity.EMPTY_VIEW.setVisibility(View.VISIBLE);
                }else {
                    MyMovieActivity.EMPTY_VIEW.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // lastModified is milliseconds since the epoch, or 0 when the file is missing;
        // MyMusicAdapter.calData formats it.
        holder.createTime.setText(MyMusicAdapter.calData(mlist.get(position).lastModified()));
        // Raw byte count turned into readable text by FileUtils.getPrintSize.
        holder.size.setText(FileUtils.getPrintSize(mlist.get(position).length()));
        holder.name.setText(mlist.get(position).getName());

        // The membership test parses Const.appFree with Integer.parseInt, so a non-numeric value
        // throws NumberFormatException on tap; only the value 0 together with App_jihuo false
        // counts as non-member.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否为会员
                if (Integer.parseInt(Const.appFree) == 0 && !Const.App_jihuo){

                    // File.toString returns the path the File was built from, which is what
                    // ChooseDialog passes on to the share.
                    ChooseDialog(mContext,mlist.get(position).toString());
                }else{
                    //文件大小
                    long length = new File(mlist.get(position).toString()).length()/(1024*1024);

                    //是会员，则直接转发
                    String urlPath = mlist.get(position).toString();
                    // Members share first and then see the size warning; the ad path warns before
                    // sharing. The size test works the same way in both.
                    ShareUtils.shareMP4(mContext,urlPath);
                    if(length>=10){
                        Toast.makeText(mContext,"温馨提示:"+new File(mlist.get(position).toString()).getName()+"文件过大！您可以通过添加微信收藏进行分享~",Toast.LENGTH_LONG).show();
                    }
                    Log.e("文件名字："+new File(mlist.get(position).toString()).getName()+"，文件路径：",mlist.get(position).toString());
                }


            }
        });

        // Confirms and deletes one file. If delete fails and the file still exists, a toast shows
        // and the dialog stays open. If the file was already gone, delete returns false but exists
        // is false too, so the row is still removed.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (DeleteDialog != null) {
                    return;
                }
                DeleteDialog = new DialogUtils.Builder(mContext)
                        .view(R.layout.dialog_delete)
                        .gravity(Gravity.CENTER)
                        .cancelTouchout(false)
                        .addViewOnclick(R.id.no, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DeleteDialog.dismiss();
                                DeleteDialog=null;
                            }
                        }).addViewOnclick(R.id.yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                File file = new File(mlist.get(position).toString());
                                if (!file.delete() && file.exists()) {
                                    Toast.makeText(mContext,"删除失败",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // notifyItemRemoved gives the removal animation, and
                                // notifyDataSetChanged then rebinds every row so each click
                                // listener captures its new position.
                                mlist.remove(position);
                                notifyItemRemoved(position);
                                notifyDataSetChanged();
                                DeleteDialog.dismiss();
                                DeleteDialog=null;
                            }
                        })
                        .style(R.style.dialog)
                        .build();
                DeleteDialog.show();
            }
        });

        holder.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The absolute path is handed over so the renamed file lands in the same parent
                // directory.
                ReNameDialoug(mlist.get(position).getAbsolutePath(),position);

            }
        });

        // FIT_XY stretches the thumbnail to fill the view and ignores its aspect ratio.
        holder.player.setScaleType(ImageView.ScaleType.FIT_XY);

        // Rounds the thumbnail corners with a radius of 20 pixels.
        RequestOptions options =RequestOptions.bitmapTransform(new RoundedCorners(20));

        // Glide decodes the File itself into the thumbnail; the same downloading image stands in
        // while loading, for a null model and on error.
        Glide.with(mContext)
                .load(mlist.get(position))
                .placeholder(R.mipmap.downloadingimage)
                .fallback(R.mipmap.downloadingimage)
                .error(R.mipmap.downloadingimage)
                .apply(options.error(R.mipmap.downloadingimage))
                .into(holder.player);

        // Tapping the thumbnail or the whole row opens the same player, with the path in the "url"
        // extra.
        holder.player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转视频播放
                String urlPath = mlist.get(position).toString();
                Intent intent = new Intent(mContext, VideoPlayerActivity.class).putExtra("url",urlPath);
                mContext.startActivity(intent);

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转视频播放
                String urlPath = mlist.get(position).toString();
                Intent intent = new Intent(mContext, VideoPlayerActivity.class).putExtra("url",urlPath);
                mContext.startActivity(intent);

            }
        });

    }

    /**
     * Swaps the whole list reference and redraws every row; the empty view is left for updateUi.
     */
    public void upAdapter(List<File> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot must be false, because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mymovie_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reads it.
        return mlist == null ? 0 : mlist.size();
    }

    /**
     * Holds each row's views, found once per inflated layout so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout rename;
        private LinearLayout share;
        private LinearLayout delete;
        private ImageView player;
        private TextView size;
        private TextView createTime;

        public ViewHolder(View view) {
            super(view);
            name=view.findViewById(R.id.name);
            rename =view.findViewById(R.id.rename);
            share =view.findViewById(R.id.share);
            delete =view.findViewById(R.id.delete);
            player=view.findViewById(R.id.player);
            size=view.findViewById(R.id.size);
            createTime=view.findViewById(R.id.createTime);
        }
    }


    /**
     * 重命名弹窗
     */
    private void ReNameDialoug(final String path , final int position) {

        // Only one rename dialog at a time; the confirm and cancel buttons clear this field.
        if (renameDialog != null) {
            return;
        }
        File file = new File(path);

        String namePrefix;

        if(file.getName().lastIndexOf(".")>-1){
            namePrefix = file.getName().substring(0,file.getName().lastIndexOf(".")+1);
        }else {
            namePrefix = file.getName();
        }
        renameDialog = new DialogUtils.Builder(mContext).view(R.layout.dialog_confirmlayout).gravity(Gravity.CENTER).cancelTouchout(false)
                .addViewOnclick(R.id.down_dialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Blank or whitespace-only input shows a toast and keeps the dialog open.
                        if (confirmName.getText().toString().trim().length()>0){
                            File oldFile = new File(path);
                            File newFile ;
                            // Keeps the old extension in lower case: renaming "Clip.MP4" to "trip"
                            // gives "trip.mp4". A name with no dot takes the typed text as is.
                            if(oldFile.getName().lastIndexOf(".")>-1){
                                String suffix = oldFile.getName().substring(oldFile.getName().lastIndexOf(".")+1,oldFile.getName().length()).toLowerCase();
                                String name = confirmName.getText().toString().trim();
                                newFile = new File(oldFile.getParentFile(),name+"."+suffix);
                            }else {
                                String name = confirmName.getText().toString().trim();
                                newFile = new File(oldFile.getParentFile(),name);
                            }
                            // An existing target is never overwritten; the dialog stays open so
                            // another name can be tried.
                            if(newFile.exists()){
                                Toast.makeText(mContext,"文件名已存在",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // renameTo reports failure by returning false, not by throwing; the
                            // list is only changed after it succeeds.
                            if(!oldFile.renameTo(newFile)){
                                Toast.makeText(mContext,"重命名失败",Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Replaces the entry at the same index so the row keeps its place,
                            // then redraws every row.
                            mlist.remove(position);
                            mlist.add(position,newFile);
                            notifyDataSetChanged();


                            renameDialog.dismiss();
                            renameDialog=null;

                        }else {
                            Toast.makeText(mContext,"名字不规范，请输入非空字符",Toast.LENGTH_LONG).show();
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
                .style(R.style.dialog).build();
        renameDialog.show();
        // The title and input views are looked up after show() from the dialog's own layout, and
        // the confirm click reads confirmName from here.
        confirmTitle = renameDialog.findViewById(R.id.confirm_title);
        confirmName = renameDialog.findViewById(R.id.confirm_name);
        confirmTitle.setText("重命名");


    }

}
