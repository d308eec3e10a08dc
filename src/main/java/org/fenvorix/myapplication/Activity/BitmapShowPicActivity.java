/*
 * Shows the image paths from the launching intent as a vertical or horizontal strip. The user can
 * reorder, swipe away, crop, rotate, insert or replace items, and the whole strip can be saved as
 * one JPEG. The static field type, read from the intent, picks the scroll direction, the item
 * layout, the output file prefix and the capture routine, so onCreate must set it before any
 * binding or saving happens. After onCreate the activity and the adapter hold the same list
 * object, so the dialog actions, picker callbacks and crop results all edit one list and then call
 * upAdapter to redraw. Saving runs saveBigBitmap on a new thread, either directly or, when
 * onViewClicked's gate requires it, after a reward ad reports a valid reward and closes.
 */
package org.fenvorix.myapplication.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Adapter.ItemTouchHelperAdapter;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.BitmapMergeUils;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.GlideEngine;
import org.fenvorix.myapplication.Untils.RewardAdvancedInfo;
import org.fenvorix.myapplication.Untils.RewardBundleModel;
import org.fenvorix.myapplication.Untils.SimpleItemTouchHelperCallback;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.wxapi.BalanceActivity;

public class BitmapShowPicActivity extends AppCompatActivity {

    /*开通会员，一键去除广告*/
    private final String TAG = "BitmapShowPicActivity";
    private final boolean isEnableAdvancedReward = false;
    /**
     * Set to true on the first onDownloadActive callback and back to false on onIdle; only the
     * download listener reads or writes it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Copied from mNextPlayAgainCount when a play-again ad shows, and used only to label the
     * play-again log lines.
     */
    private int mNowPlayAgainCount = 0;
    /**
     * Holds the nextPlayCount last passed to getPlayAgainCondition, so the next play-again
     * onAdShow can report which round is showing.
     */
    private int mNextPlayAgainCount = 0;
    /**
     * Reward gate for the ad flow. loadAd resets it to false, onRewardArrived sets it to true only
     * for a valid reward of type 0, and onAdClose starts a save only when it is true, clearing it
     * first so one reward gives one save.
     */
    private Boolean isSuccess=false;

    /**
     * Non-null while the ad-or-membership dialog exists. ChooseDialog returns early when it is
     * set, and each button nulls it after cancel so the dialog can be built again.
     */
    private DialogUtils ChooseDialog;

    /**
     * Static index of the last tapped item, set by each row's click listener. The crop result and
     * the rotate, insert, replace and delete actions all use it, and being static it is shared by
     * every instance of this activity.
     */
    public static int SelectPosition = 0;
    /**
     * Static layout mode read from the intent. Only the exact string "vertical" selects vertical
     * mode; any other value, including null, gives horizontal.
     */
    public static String type = "";

    /**
     * These four view fields are filled by the generated view binder during ButterKnife.bind and
     * set back to null by its unbind.
     */
    LinearLayout back;
    TextView save;
    RecyclerView recyclerview;
    TextView tips;

    /**
     * onCreate replaces this with the intent's "url" list, which is null when that extra is
     * missing; getItemCount treats null as an empty list.
     */
    public ArrayList<String> mlist = new ArrayList<>();

    public BitmapShowAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitmap_show_pic);
        StatusBarCompat.setStatusBarColor(BitmapShowPicActivity.this, getResources().getColor(R.color.white), true);
        // Must come after setContentView, because binding looks up back, save, recyclerview and
        // tips in the inflated layout, and recyclerview is used a few lines below.
        ButterKnife.bind(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(BitmapShowPicActivity.this);

        // type is set before the adapter exists, because onCreateViewHolder and onBindViewHolder
        // read it to choose the item layout and to pass it to the decoder.
        type = getIntent().getStringExtra("type");

        if ("vertical".equals(type)) {
            // The output path is fixed once per activity start with a random UUID. Repeated saves
            // in the same session therefore write to the same file.
            filename = Const.PicturePath + "竖版拼图-" + UUID.randomUUID() + ".jpg";
            layoutManager = new LinearLayoutManager(BitmapShowPicActivity.this, LinearLayoutManager.VERTICAL, false);
        } else {
            filename = Const.PicturePath + "横版拼图-" + UUID.randomUUID() + ".jpg";
            layoutManager = new LinearLayoutManager(BitmapShowPicActivity.this, LinearLayoutManager.HORIZONTAL, false);
        }
        recyclerview.setLayoutManager(layoutManager);
        // The adapter starts with the initial empty list, then upAdapter points it at the intent's
        // list. From then on both mlist fields refer to the same ArrayList.
        mAdapter = new BitmapShowAdapter(mlist, BitmapShowPicActivity.this);
        mlist = getIntent().getStringArrayListExtra("url");
        mAdapter.upAdapter(mlist);
        recyclerview.setAdapter(mAdapter);
        // The callback receives the adapter as its ItemTouchHelperAdapter. The adapter's move,
        // dismiss, select and clear methods edit the shared list and the row scale.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerview);


    }

    /**
     * Absolute path of the merged output image, set in onCreate and read by saveBigBitmap on the
     * worker thread.
     */
    String filename = "";

    /**
     * Handles the two views that the binder wires to this method, back and save.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Const.appFree is parsed on every tap, and Integer.parseInt throws
                // NumberFormatException if it is not a decimal integer. Values other than 0 and 1
                // make the save button do nothing.
                if(Integer.parseInt(Const.appFree)==0){
                    // With appFree 0, the save is direct when Const.App_jihuo is true. Otherwise a
                    // strip of three or more items opens the ad-or-membership dialog, and a strip
                    // of one or two saves directly. For example, 3 items gives getItemCount 3 > 2,
                    // so the dialog opens.
                    if(Const.App_jihuo){
                        // The progress dialog is shown on the UI thread before the worker starts,
                        // and saveBigBitmap dismisses it in each outcome it handles through
                        // runOnUiThread.
                        Const.MyProgressDialog(BitmapShowPicActivity.this);
                        new Thread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                saveBigBitmap();
                            }
                        }).start();
                    }else {
                        if(mAdapter.getItemCount()>2){
                            ChooseDialog(BitmapShowPicActivity.this);
                        }else {
                            Const.MyProgressDialog(BitmapShowPicActivity.this);
                            new Thread(new Runnable() {
                                @Override
                                public synchronized void run() {
                                    saveBigBitmap();
                                }
                            }).start();
                        }

                    }
                }else if(Integer.parseInt(Const.appFree)==1){
                    // With appFree 1, every save goes straight to the worker thread, with no
                    // dialog or ad.
                    Const.MyProgressDialog(BitmapShowPicActivity.this);
                    new Thread(new Runnable() {
                        @Override
                        public synchronized void run() {
                            saveBigBitmap();
                        }
                    }).start();
                }

                break;
        }
    }

    /**
     * Runs on a worker thread. It captures the RecyclerView as one bitmap, writes it as
     * quality-100 JPEG to filename, and registers the file through SplicingPicUtilsPictools.insertToSystem.
     * Dialog and toast calls go through runOnUiThread.
     */
    private void saveBigBitmap() {//保存大图片
        Bitmap bitmap;
        try {
            // The capture direction must match the layout manager that onCreate chose from the
            // same type value: shotRecyclerView for vertical, shotRecyclerViewH otherwise.
            if ("vertical".equals(type)) {
                bitmap = BitmapMergeUils.shotRecyclerView(recyclerview);
            } else {
                bitmap = BitmapMergeUils.shotRecyclerViewH(recyclerview);
            }
            File mediafile = new File(filename);
            if (!mediafile.exists()) {
                // A failure to create the file is only logged, and the write below is still
                // attempted.
                try {
                    mediafile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            OutputStream os;
            try {
                os = new FileOutputStream(mediafile);
                // compress returns false when the bitmap cannot be encoded. True leads to
                // registering the file and the success toast; false leads to deleting the file and
                // closing the activity.
                Boolean tf = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                if (tf) {
                    SplicingPicUtilsPictools.insertToSystem(BitmapShowPicActivity.this, mediafile, mediafile.getAbsolutePath());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Const.MyProgressDialogDismiss();
                            ToastUtil.showToast(BitmapShowPicActivity.this, "保存成功~~~");
                        }
                    });

                } else {
                    // The file was opened for writing before compress ran, so a failed encode
                    // leaves an empty or partial file, which is removed here.
                    if (mediafile.exists()) {
                        mediafile.delete();
                    }
                    finish();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Const.MyProgressDialogDismiss();
                            ToastUtil.showToast(BitmapShowPicActivity.this, "保存拼图失败！图片尺寸不符合要求~请选用常规尺寸进行处理、例如1080*1920~");
                        }
                    });
                }
                os.close();
            } catch (Exception e) {
                e.printStackTrace();

                if (mediafile.exists()) {
                    mediafile.delete();
                }
                finish();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(BitmapShowPicActivity.this, "保存拼图失败！图片尺寸不符合要求~请选用常规尺寸进行处理、例如1080*1920~");
                        Const.MyProgressDialogDismiss();

                    }
                });
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Const.MyProgressDialogDismiss();
                    ToastUtil.showToast(BitmapShowPicActivity.this, "手机内存不足~~您可以减少图片数量或去除长图~~");
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Const.MyProgressDialogDismiss();
                    ToastUtil.showToast(BitmapShowPicActivity.this, "手机内存不足~~您可以减少图片数量或去除长图~~");
                }
            });
        }

    }

    /*回收bitmap*/
    public static void recycleBitmap(final Bitmap b) {
        // Null and already-recycled bitmaps are skipped, so calling this twice on the same bitmap
        // does nothing the second time.
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    /**
     * Only results with RESULT_OK are handled, and a crop's RESULT_ERROR is logged. A crop result
     * replaces the entry at SelectPosition with the cropped file's path, so the tapped item is
     * edited in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // startUCrop set the crop output to a new file under Const.ImageCompressionPath,
                // and UCrop.getOutput reads that Uri back from the result intent.
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // The list holds file paths rather than Uris, so the result Uri is turned
                        // back into a path before it is stored.
                        String resultPath = SplicingPicUtilsPictools.getPath(this, resultUri);
                        Log.e("mlist", mlist.get(0));
                        Log.e("REQUEST_CROP", resultPath);
                        // Remove-then-add at SelectPosition keeps the list length the same. For
                        // example, [a,b,c] with SelectPosition 1 becomes [a,cropped,c].
                        mlist.remove(SelectPosition);
                        mlist.add(SelectPosition, resultPath);
                        // The activity's mlist is the same object the adapter holds, so this call
                        // only triggers a full rebind.
                        mAdapter.upAdapter(mlist);
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is only logged, and the list stays unchanged.
            UCrop.getError(data);
            Log.e("RESULT_ERROR", "UCrop_RESULT_ERROR");
        }
    }

    /**
     * A non-static inner class, so it can read the activity's type, SelectPosition and mAdapter
     * directly.
     */
    class BitmapShowAdapter extends RecyclerView.Adapter<BitmapShowAdapter.ViewHolder> implements ItemTouchHelperAdapter {


        /**
         * After upAdapter this is the same list object as the activity's mlist, so every edit
         * below changes both.
         */
        private ArrayList<String> mlist;
        private AppCompatActivity mContext;


        @Override
        public void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {// 条目移动的时候调用
            // These are adapter positions at the moment of this drag step, which ItemTouchHelper
            // reports one step at a time.
            int from = srcHolder.getAdapterPosition();
            int to = targetHolder.getAdapterPosition();
            // Adjacent swaps move the dragged item one slot at a time and keep the other items in
            // order. For example, moving index 0 to 2 in [a,b,c] swaps 0 with 1 and then 1 with 2,
            // giving [b,c,a].
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mlist, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mlist, i, i - 1);
                }
            }
            // Only this move is animated here; the full refresh waits for onItemClear.
            notifyItemMoved(from, to);

        }

        @Override
        public void onItemDissmiss(RecyclerView.ViewHolder srcHolder) {// 条目删除掉调用
            int position = srcHolder.getAdapterPosition();
            // The swiped item is removed from the shared list and only that row is notified, so
            // the rows after it shift up by one without a full rebind.
            mlist.remove(position);
            notifyItemRemoved(position);

        }

        @Override
        public void onItemSelect(RecyclerView.ViewHolder myViewHolder) {// 条目被选中的时候
            // The picked-up row is enlarged by 20% while it is dragged, and onItemClear restores
            // it to 1.0.
            myViewHolder.itemView.setScaleX(1.2f);
            myViewHolder.itemView.setScaleY(1.2f);
        }

        @Override
        public void onItemClear(RecyclerView.ViewHolder myViewHolder) {// 手指松开的时候调用
            myViewHolder.itemView.setScaleX(1.0f);
            myViewHolder.itemView.setScaleY(1.0f);
            // Rebinding every row on release also refreshes the position that each row's click
            // listener captured at bind time.
            notifyDataSetChanged();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_item;

            public ViewHolder(View view) {
                super(view);
                img_item = view.findViewById(R.id.img_item);
            }
        }

        public BitmapShowAdapter(ArrayList<String> mlist, AppCompatActivity mContext) {
            this.mlist = mlist;
            this.mContext = mContext;
        }

        /**
         * Replaces the list reference instead of copying it, then rebinds all rows. Passing null
         * makes getItemCount return 0.
         */
        public void upAdapter(ArrayList<String> mlist) {
            this.mlist = mlist;
            notifyDataSetChanged();
        }

        @Override
        public BitmapShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The item layout follows the same type check that chose the layout manager in
            // onCreate.
            if ("vertical".equals(type)) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bitmap_show, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bitmap_hori, parent, false);
            }
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final BitmapShowAdapter.ViewHolder holder, final int position) {
            String path = mlist.get(position);
            final String pic = mlist.get(position);

            try {
                // Each bind decodes the image again from its path, with type passed along; this
                // adapter keeps no bitmap cache.
                Bitmap bitmap = SplicingPicUtilsPictools.RealBitMap(mContext, path, type);

                holder.img_item.setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                mContext.finish();
                ToastUtil.showToast(mContext, "手机内存不足~~您可以减少图片数量或去除长图~~");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. SelectPosition tells the dialog
                    // actions, and later the crop result, which entry to change.
                    SelectPosition = position;
                    dialog_tools(pic);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is null-safe because the intent's list may be missing.
            return mlist == null ? 0 : mlist.size();

        }

        /**
         * The open tools dialog, or null. Each action cancels it and clears this field so that the
         * next tap can build a new one.
         */
        private DialogUtils Dialog;

        public void dialog_tools(String pic) {
            // A second tap while the dialog is showing is ignored.
            if (Dialog != null && Dialog.isShowing()) {
                return;
            }
            Dialog = new DialogUtils.Builder(mContext)
                    .view(R.layout.dialog_tools)
                    .gravity(Gravity.CENTER)
                    .cancelTouchout(true)
                    .addViewOnclick(R.id.jj, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The crop finishes in the activity's onActivityResult, which puts the
                            // result at SelectPosition.
                            startUCrop(pic);
                            ToastUtil.showToast(mContext, "剪辑");
                            Dialog.cancel();
                            Dialog = null;
                        }
                    })
                    .addViewOnclick(R.id.xz, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // rotateBitmapImages writes a rotated copy to a new file and
                                // returns its path, or null if encoding failed. The original file
                                // is only read, never changed.
                                String url = rotateBitmapImages(pic);
                                if (!TextUtils.isEmpty(url)) {
                                    // Same remove-then-add replacement at SelectPosition as a crop
                                    // result uses.
                                    mlist.remove(SelectPosition);
                                    mlist.add(SelectPosition, url);
                                    mAdapter.upAdapter(mlist);
                                } else {
                                    ToastUtil.showToast(mContext, "图片生成失败！");
                                }

                            } catch (FileNotFoundException e) {
                                // An input or output file that cannot be opened is only logged,
                                // and the dialog still closes.
                                e.printStackTrace();
                            }
                            Dialog.cancel();
                            Dialog = null;
                        }
                    })
                    .addViewOnclick(R.id.cr, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // choosePic reads chooseType in its callback: R.id.cr inserts the
                            // chosen picture at SelectPosition, and R.id.th replaces the item
                            // there.
                            choosePic(R.id.cr);
                            Dialog.cancel();
                            Dialog = null;
                        }
                    })
                    .addViewOnclick(R.id.th, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choosePic(R.id.th);

                            Dialog.cancel();
                            Dialog = null;
                        }
                    })
                    .addViewOnclick(R.id.sc, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting is refused when only one item is left, so this dialog never
                            // empties the strip, and the dialog stays open in that case. Swipe
                            // dismissal has no such check.
                            if (mlist.size() == 1) {
                                ToastUtil.showToast(mContext, "至少添加一张图片");
                                return;
                            }
                            mlist.remove(SelectPosition);
                            mAdapter.upAdapter(mlist);
                            Dialog.cancel();
                            Dialog = null;
                        }
                    })
                    .style(R.style.dialog)//Dialog主题设置
                    .build();

            Dialog.show();
        }

        //选择类型chooseType
        private void choosePic(final int chooseType) {
            // The picker is limited to exactly one image, with its own crop and compression turned
            // off, so the callback receives a single picture as chosen.
            PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)        // 最大图片选择数量
                    .minSelectNum(1)        // 最小选择数量
                    .imageSpanCount(4)      // 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)      // 多选 or 单选
                    .isPreviewImage(true)   // 是否可预览图片
                    .isCamera(true)         // 是否显示拍照按钮
                    .imageFormat(PictureMimeType.ofJPEG())    // 拍照保存图片格式后缀
                    .isZoomAnim(true)                           // 图片选择缩放动画
                    .isEnableCrop(false)                         // 是否裁剪
                    .isCompress(false)                          // 是否压缩
                    .withAspectRatio(1, 1)                      // 裁剪比例
                    .hideBottomControls(true)                  // 是否隐藏uCrop工具栏
                    .isGif(false)                               // 是否显示gif图片
                    .compressSavePath(Const.ImageCompressionPath)       //压缩图片保存地址
                    .freeStyleCropEnabled(false)                // 裁剪框是否可拖拽
                    .circleDimmedLayer(false)                   // 是否圆形裁剪
                    .showCropFrame(false)                       // 是否显示裁剪矩形边框
                    .showCropGrid(false)                        // 是否显示裁剪矩形网格
                    .minimumCompressSize(100)                   // 小于100kb的图片不压缩
                    .synOrAsy(true)
                    .rotateEnabled(false) // 裁剪是否可旋转图片
                    .scaleEnabled(false)// 裁剪是否可放大缩小图片
                    .videoQuality(1)                             // 视频录制质量
                    .videoMaxSecond(15)
                    .videoMinSecond(10)
                    .recordVideoSecond(60)                   //录制视频秒数
                    .isDragFrame(false)                         // 是否可拖动裁剪框(固定)
                    .imageEngine(GlideEngine.createGlideEngine())//图片加载引擎
                    .isWeChatStyle(true)                        // 是否开启微信图片选择功能
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)               // 设置自定义屏幕方向
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // A null or empty result changes nothing.
                            if (result != null && result.size() > 0) {
                                ArrayList<String> list = new ArrayList<>();
                                for (LocalMedia media : result) {
                                    // The compressed path is used when the picker reports one;
                                    // otherwise the real file path is used.
                                    if (media.isCompressed()) {
                                        list.add(media.getCompressPath());
                                    } else {
                                        list.add(media.getRealPath());
                                    }
                                }

                                String resultPath;
                                // Only the first path is used, since maxSelectNum(1) allows just
                                // one image.
                                resultPath = list.get(0);
                                Log.e("mlist", mlist.get(0));
                                Log.e("REQUEST_CROP", resultPath);
                                if (list.size() < 0)
                                    return;
                                switch (chooseType) {
                                    case R.id.cr:
                                        // Insert places the new picture at SelectPosition and
                                        // pushes the tapped item one slot later. For example,
                                        // [a,b] with SelectPosition 1 becomes [a,new,b].
                                        mlist.add(SelectPosition, resultPath);
                                        break;
                                    case R.id.th:
                                        // Replace keeps the length the same. For example, [a,b]
                                        // with SelectPosition 1 becomes [a,new].
                                        mlist.remove(SelectPosition);
                                        mlist.add(SelectPosition, resultPath);
                                        break;
                                }

                                mAdapter.upAdapter(mlist);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }

        /**
         * The whole image is decoded at full size before rotating, so a large picture needs memory
         * for two full bitmaps at once.
         */
        public String rotateBitmapImages(String imagePath) throws FileNotFoundException {
            // Throws FileNotFoundException to the caller if the path cannot be opened. A failure
            // to close the input is only logged.
            FileInputStream fis = new FileInputStream(imagePath);
            Bitmap bm = BitmapFactory.decodeStream(fis);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Matrix matrix = new Matrix();
            // A 90 degree rotation swaps width and height, so a 1080x1920 image becomes 1920x1080;
            // the true filter flag smooths the resampling.
            matrix.postRotate(90);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            // The name joins the current time in milliseconds with a random UUID. Each rotation
            // therefore writes a fresh file, and earlier results are not overwritten.
            String filename = Const.ImageCompressionPath + System.currentTimeMillis() + UUID.randomUUID() + ".jpg";
            FileOutputStream fos = new FileOutputStream(filename);
            // Encoded as JPEG at quality 100. A false result from compress or a failed close both
            // make the method return null.
            boolean tf = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.close();
            } catch (IOException e) {
                // What was not written out makes no usable picture.
                tf = false;
            }
            if (tf) {
                return filename;
            } else {
                return null;
            }
        }

        private void startUCrop(String pic) {
            // Each crop writes to a new, randomly named file under Const.ImageCompressionPath.
            String newName = "图片裁剪-" + UUID.randomUUID() + ".jpg";
            File mTargetFile = new File(Const.ImageCompressionPath,newName);

            // The source is shared as a FileProvider content Uri, whose authority string must
            // match a provider declared in the app manifest. The destination stays a plain file
            // Uri.
            Uri sourceUri = FileProvider.getUriForFile(mContext, "org.fenvorix.myapplication.provider", new File(pic));
            Uri destinationUri = Uri.fromFile(mTargetFile);     //剪切后的图像存放的地址

            UCrop.Options options = new UCrop.Options();

            UCrop uCrop = UCrop.of(sourceUri, destinationUri);
            uCrop = uCrop.withAspectRatio(1, 1);
            //这里设置裁剪后控制器的手势和旋转控件显示
            options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
            //Toolbar的标题
            options.setToolbarTitle("编辑图片");
            //裁剪网格线的宽度
            options.setCropGridStrokeWidth(2);
            //裁剪时放大 / 缩小的最大比例
            options.setMaxScaleMultiplier(10);
            options.setFreeStyleCropEnabled(true);//true,可方框图片全显
            //裁剪网格(false不显示)
            options.setShowCropGrid(false);
            //是否显示裁剪帧
            options.setShowCropFrame(true);
            //设置工具栏颜色
            options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
            //Sets the color of the dimmed layer portion outside the crop area.
            options.setDimmedLayerColor(Color.parseColor("#AA000000"));
            //设置工具栏背景颜色
            options.setToolbarColor(Color.parseColor("#000000"));
            //Sets status bar color
            options.setStatusBarColor(Color.parseColor("#000000"));
            //裁剪网格线颜色
            options.setCropGridColor(Color.parseColor("#ffffff"));
            //裁剪边框线颜色
            options.setCropFrameColor(Color.parseColor("#ffffff"));
            uCrop.withOptions(options);

            // Starting from mContext sends the result back to the activity's onActivityResult with
            // UCrop.REQUEST_CROP.
            uCrop.start(mContext);
        }
    }


    /**
     * Shown only when appFree is 0, App_jihuo is false and the strip has more than two items. It
     * offers either watching an ad or opening BalanceActivity.
     */
    public void ChooseDialog(Activity mContext) {
        // Returns early while a dialog object is held, so repeated taps do not stack dialogs.
        if (ChooseDialog != null) {
            return;
        }
        ChooseDialog = new DialogUtils.Builder(mContext)
                .view(R.layout.dialog_choose_items)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle("温馨提示", R.id.title_str)
                .settextColor("看广告免费保存", mContext.getResources().getColor(R.color.black), R.id.no)
                .settextColor("开通会员", mContext.getResources().getColor(R.color.white), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad flow starts the save itself, and only after a valid reward and
                        // the ad's close, so closing this dialog does not save anything by itself.
                        loadAd("YOUR_REWARD_AD_CODE_ID", mContext);
                        ChooseDialog.cancel();
                        ChooseDialog = null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, BalanceActivity.class));
                        ChooseDialog.cancel();
                        ChooseDialog = null;
                    }
                })
                .style(R.style.dialog)//Dialog主题设置
                .build();
        ChooseDialog.show();
    }

    private void loadAd(String name, Activity mContext) {
        // Cleared for each new request so that a reward from an earlier ad cannot trigger a save.
        isSuccess=false;
        // The ad loader is built from the application context, while the passed activity is used
        // to show the ad and for navigation.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(App.getContext());
        // Requests one reward video, loaded for immediate use.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(name)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setAdLoadType(TTAdLoadType.LOAD)//用于标注此次的广告请求用途为预加载还是即时加载
                .setExpressViewAcceptedSize(1080, 1920) //期望模板广告view的size
                .setImageAcceptedSize(350, 500)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure sends the user to BalanceActivity instead of saving.
                Log.e(TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));
                ToastUtil.showToast(mContext, "请激活会员！");
                mContext.startActivity(new Intent(mContext, BalanceActivity.class));
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");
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
                        // A valid type-0 reward seen earlier in onRewardArrived is checked only
                        // here. Clearing the flag before the save means a second close callback
                        // cannot save twice.
                        if (isSuccess) {
                            isSuccess=false;
                            // Same save path that the direct branches in onViewClicked use.
                            Const.MyProgressDialog(BitmapShowPicActivity.this);
                            new Thread(new Runnable() {
                                @Override
                                public synchronized void run() {
                                    saveBigBitmap();
                                }
                            }).start();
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
                        Log.e(TAG, "Callback --> " + "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived " + "\n奖励是否有效：" + isRewardValid + "\n奖励类型：" + rewardType + "\n奖励名称：" + rewardBundleModel.getRewardName() + "\n奖励数量：" + rewardBundleModel.getRewardAmount() + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());

                        // An invalid reward is logged with the server error code and message, and
                        // isSuccess stays false.
                        if (!isRewardValid) {
                            Log.d(TAG, "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                            return;
                        }

                        // 普通奖励
                        if (rewardType == 0) {
                            Log.d(TAG, "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\n" + "amount:" + rewardBundleModel.getRewardAmount());
                            isSuccess=true;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // The play-again listener only logs and tracks the round. Unlike the main listener
                // it never sets isSuccess, so extra ads do not start saves.
                ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        mNowPlayAgainCount = mNextPlayAgainCount;
                        Log.d(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain error");
                        ToastUtil.showToast(mContext, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 " + "rewardPlayAgain " + "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        Log.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived " + "\n奖励是否有效：" + isRewardValid + "\n奖励类型：" + rewardType + "\n奖励名称：" + rewardBundleModel.getRewardName() + "\n奖励数量：" + rewardBundleModel.getRewardAmount() + "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose());
                        if (rewardType == 0) {
                            Log.d(TAG, "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\n" + "amount:" + rewardBundleModel.getRewardAmount());

                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
                    }
                });

                //设置再看一个回调
                ad.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {

                    @Override
                    public void getPlayAgainCondition(int nextPlayCount, TTRewardVideoAd.RewardAdPlayAgainController.Callback conditionCallback) {
                        // Always allows another round, labels its reward with nextPlayCount, and
                        // stores that count for the next play-again onAdShow.
                        Bundle result = new Bundle();
                        //是否允许播放
                        result.putBoolean("play_again_allow", true);
                        //奖励名称
                        result.putString("play_again_reward_name", "金币");
                        //奖励数量
                        result.putString("play_again_reward_amount", nextPlayCount + "个");
                        mNextPlayAgainCount = nextPlayCount;
                        conditionCallback.onConditionReturn(result);
                    }
                });

                // The download listener only toggles mHasShowDownloadActive and logs progress.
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

            // Both cache callbacks only log, because the ad is already shown in
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }
        });
    }
}
