/*
 * Fragment offering image tools. Two multi-image picks open BitmapShowPicActivity with a
 * horizontal or vertical type, one pick turns images into a GIF, a single pick goes to UCrop, and
 * two buttons open other activities. The GIF path runs onViewClicked, then ChoosePic, then
 * dialog_pic_gif, which parses a loop count and a frame delay into repeat and frameDelay;
 * createGif then encodes on a background thread and insertToSystem registers the file. When
 * Const.appFree parses to 0 and Const.App_jihuo is false, ChooseDialog offers BalanceActivity or a
 * reward ad instead. loadAd runs the same GIF build only when a valid type-0 reward is followed by
 * the ad closing, with gifDialog, chooseDialog and isSuccess carrying state across those
 * callbacks.
 */
package org.fenvorix.myapplication.fragm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import butterknife.OnClick;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.APP.BaseFragment;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.BitmapShowPicActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Activity.PictureCuttingActivity;
import org.fenvorix.myapplication.Activity.WebpageScreenshotActivity;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.AnimatedGifEncoder;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.GlideEngine;
import org.fenvorix.myapplication.Untils.RewardAdvancedInfo;
import org.fenvorix.myapplication.Untils.RewardBundleModel;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.wxapi.BalanceActivity;

public class FragmentPicTools  extends BaseFragment {
    private final String TAG = "FragmentPicTools";
    /**
     * Holds the GIF settings dialog while it exists. It is set to null whenever the dialog is
     * cancelled, so the next dialog_pic_gif call builds a new one with the new paths. On the
     * reward-ad path it stays non-null until the build in onAdClose finishes.
     */
    private DialogUtils gifDialog;
    /**
     * repeat and frameDelay are shared between the settings dialog and createGif. frameDelay is used as the
     * per-frame delay in milliseconds.
     */
    int repeat =0;
    int frameDelay =0;
    @Override
    public int getLayoutId() {
        return R.layout.fragmentpictools;
    }
    @Override
    public void initViews() {
        // Any exception from CreatFile is printed and dropped, so the fragment still builds its
        // views if that call fails.
        try {
            MainActivity.CreatFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Lists the same six IDs that the generated ViewBinder wires. Each click arrives here after
     * its debounce, and the view's ID selects the action.
     */
    @OnClick({R.id.hb, R.id.zb, R.id.wy, R.id.tc, R.id.pic_cj, R.id.pic_gif})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hb://横向拼图
                ChoosePic(R.id.hb);
                break;
            case R.id.zb://纵向拼图
                ChoosePic(R.id.zb);
                break;
            case R.id.wy://网页截屏
                // These two screens need no picked image, so they are started directly with no
                // extras.
                startActivity(new Intent(getContext(), WebpageScreenshotActivity.class));
                break;
            case R.id.tc://图片裁剪
                startActivity(new Intent(getContext(), PictureCuttingActivity.class));
                break;
            case R.id.pic_gif://图片转GIF
                ChoosePic(R.id.pic_gif);
                break;
            case R.id.pic_cj://图片裁剪
                // Single-image pick: maxSelectNum and minSelectNum are both 1, so onResult
                // normally sees one item, and that item is what gets cropped.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())//全部ofAll()/仅图片ofImage()/视频ofVideo()/音频ofAudio()
                        .maxSelectNum(1)//最大图片选择数量 int 9
                        .minSelectNum(1)//最小选择数量 int 1
                        .imageSpanCount(4)//每行显示个数 int 4
                        .selectionMode(PictureConfig.MULTIPLE)//多选模式
                        .isPreviewImage(true)//是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .imageFormat(PictureMimeType.ofJPEG())//结果图片格式 PictureMimeType.JPEG
                        .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                        .isGif(false)// 是否显示gif图片 默认false
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                        .isWeChatStyle(true)//是否是微信风格
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // A null or empty result does nothing. For each item the
                                // compressed path is used if the library marked it compressed, and
                                // the real path otherwise; the list keeps the order of result.
                                if (result != null && result.size() > 0) {
                                    ArrayList<String> photopaths = new ArrayList<>();
                                    for (LocalMedia media : result) {
                                        if (media.isCompressed()) {
                                            photopaths.add(media.getCompressPath());
                                        } else {
                                            photopaths.add(media.getRealPath());
                                        }
                                    }
                                    if (photopaths.size() < 0) {
                                        return;
                                    }

                                    // Only index 0 is used, which is the whole selection when at
                                    // most one image can be picked.
                                    String path = photopaths.get(0);
                                    startUCrop(path);

                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });


                break;
        }
    }

    /**
     * Opens a picker for 1 to 30 images with crop and compression turned off. It then routes the
     * paths by the ID captured from the click: hb and zb open BitmapShowPicActivity, and pic_gif
     * opens the GIF settings dialog. Any other ID gathers the paths and then does nothing with
     * them.
     */
    private void ChoosePic(int id) {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())//全部ofAll()/仅图片ofImage()/视频ofVideo()/音频ofAudio()
                .maxSelectNum(30)//最大图片选择数量 int 9
                .minSelectNum(1)//最小选择数量 int 1
                .imageSpanCount(4)//每行显示个数 int 4
                .selectionMode(PictureConfig.MULTIPLE)//多选模式
                .isPreviewImage(true)//是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.ofJPEG())//结果图片格式 PictureMimeType.JPEG
                .isZoomAnim(true)//图片列表点击 缩放效果 默认true
                .isEnableCrop(false)// 是否裁剪 true or false
                .isCompress(false)// 是否压缩 true or false
                .withAspectRatio(1, 1)//等比例裁剪 16:9 / 3:2 / 3:4 / 1:1 / 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 默认false
                .compressSavePath(Const.ImageCompressionPath)//压缩图片保存地址
                .freeStyleCropEnabled(false)//裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .minimumCompressSize(100)// 压缩大小 KB / 大于100kb的压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(false)//裁剪是否可旋转图片 true or false
                .scaleEnabled(false)//裁剪是否可放大缩小图片 true or false
                .videoQuality(1)//视频录制质量 0 or 1 int
                .videoMaxSecond(15)//显示多少秒以内的视频or音频也可适用 int
                .videoMinSecond(10)//显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(60)//视频秒数录制 默认60s int
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .isWeChatStyle(true)//是否是微信风格
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // Paths are gathered in result order. That order becomes the "url"
                            // extra for the layout screen, or the frame order in createGif.
                            ArrayList<String> photopaths = new ArrayList<>();
                            for (LocalMedia media : result) {
                                if (media.isCompressed()) {
                                    photopaths.add(media.getCompressPath());
                                } else {
                                    photopaths.add(media.getRealPath());
                                }
                            }
                            if (photopaths.size() < 0) {
                                return;
                            }
                            // id is the ChoosePic argument captured by this listener, so the
                            // branch is fixed when the picker opens, not read from any field
                            // later.
                            switch (id) {
                                case R.id.hb://横向拼图
                                    // The two layout cases differ only in the "type" extra,
                                    // "horizontal" here and "vertical" below; both pass the same
                                    // path list as "url".
                                    startActivity(new Intent(getActivity(), BitmapShowPicActivity.class).putStringArrayListExtra("url", photopaths).putExtra("type", "horizontal"));
                                    break;
                                case R.id.zb://纵向拼图
                                    startActivity(new Intent(getActivity(), BitmapShowPicActivity.class).putStringArrayListExtra("url", photopaths).putExtra("type", "vertical"));
                                    break;
                                case R.id.pic_gif://图片转GIF
                                    // This list is the one the settings dialog's OK handler and
                                    // any later reward-ad build will encode.
                                    dialog_pic_gif(photopaths);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
    /**
     * Asks for a loop count and a frame delay, then turns the paths into a GIF. repeat and frameDelay are
     * reset to 0 and 1000 on every call, even when a dialog is already showing and nothing new is
     * built.
     */
    public void dialog_pic_gif(List<String> photopaths) {
        // A failed parse on OK returns before anything is built. A partial update, such as repeat
        // set while frameDelay is still 1000, is therefore never encoded, because the next OK
        // press parses both fields again.
        repeat =0;
        frameDelay =1000;
        // A dialog that is still showing is left as it is and gets no new listeners, so its OK
        // button keeps the photopaths list from the call that built it.
        if (gifDialog == null || !gifDialog.isShowing()) {
            // 自定义Dialog布局
            View customView = View.inflate(getContext(), R.layout.dialog_pic_gif, null);

            //初始化构建对象
            gifDialog = new DialogUtils.Builder(getContext())
                    .view(customView)
                    .gravity(Gravity.CENTER)
                    .cancelTouchout(false)
                    .build();
            //显示
            gifDialog.show();
            EditText ed_Repeat = customView.findViewById(R.id.ed_Repeat);
            EditText ed_fps = customView.findViewById(R.id.ed_fps);
            TextView tv_ok = customView.findViewById(R.id.tv_ok);
            TextView tv_cancle = customView.findViewById(R.id.tv_cancle);

            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nulling the reference lets the next dialog_pic_gif call build a fresh dialog
                    // instead of skipping the build.
                    gifDialog.cancel();
                    gifDialog = null;
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String strRepeat = ed_Repeat.getText().toString();
                    try {
                        // parseInt throws on empty text or on values past int range, for example
                        // "3000000000". The catch shows a toast and returns, so the dialog stays
                        // open. Negative input such as "-1" parses and is kept.
                        repeat = Integer.parseInt(strRepeat);
                    } catch (Exception e) {
                        ToastUtil.showToast(getActivity(),"请输入正确的延时时间");
                        return;
                    }
                    String strFrameDelay = ed_fps.getText().toString();
                    try {
                        // Zero and negative values parse here too, and they reach the encoder
                        // unchanged through frameDelay.
                        frameDelay = Integer.parseInt(strFrameDelay);
                    } catch (Exception e) {
                        ToastUtil.showToast(getActivity(),"请输入正确的时间间隔");
                        return;
                    }
                    // Const.appFree must hold an integer string, because this parse is outside any
                    // try. When it is 0 and Const.App_jihuo is false, the save goes through the
                    // reward-ad prompt instead. Returning here skips the cancel at the end, so
                    // gifDialog stays open and non-null until onAdClose in loadAd closes it.
                    if (Integer.parseInt(Const.appFree) == 0) {
                        if (!Const.App_jihuo) {
                            ChooseDialog(getActivity(), photopaths);
                            return;
                        }
                    }
                    // The progress dialog is shown before the thread starts. The thread dismisses
                    // it on each of its three outcomes: file present, file missing, or
                    // IOException.
                    Const.MyProgressDialog(getActivity());
                    // The activity is captured here on the UI thread because getActivity() returns
                    // null once the fragment is detached. The thread uses this reference for the
                    // media insert and the toasts.
                    final Activity activity = getActivity();
                    new Thread(new Runnable() {
                        @Override
                        public synchronized void run() {
                            try {
                                // createGif decodes every picked image and encodes all frames,
                                // which blocks, so it runs on this thread rather than the UI
                                // thread.
                                String path = createGif(photopaths);
                                File file = new File(path);
                                // The dismissal comes before the file.exists() check, so the
                                // progress dialog closes whichever toast follows.
                                Const.MyProgressDialogDismiss();
                                if (file.exists()) {
                                    // insertToSystem runs on this background thread; only the
                                    // toasts are posted to the UI thread.
                                    SplicingPicUtilsPictools.insertToSystem(activity, file, file.getAbsolutePath());
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(activity, "成功");
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(activity, "失败");
                                        }
                                    });
                                }
                            } catch (IOException ioException) {
                                // An unreadable image arrives here with the message set in
                                // createGif, and the toast shows that message as it is.
                                ioException.printStackTrace();

                                Const.MyProgressDialogDismiss();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(activity, ioException.getMessage());
                                    }
                                });

                            }
                        }
                    }).start();
                    // The background thread never touches gifDialog, so the dialog is closed as soon
                    // as the work starts.
                    gifDialog.cancel();
                    gifDialog = null;
                }
            });
        }
    }


    /**
     * Builds the whole GIF in memory, writes it to a new file under Const.PicturePath and returns
     * that path. The name joins the current milliseconds and a random UUID, so two calls within
     * the same millisecond still get distinct names. Const.PicturePath is concatenated with no
     * separator, so it must end with one for the file to land inside that directory.
     */
    public String createGif(List<String> filedata) throws IOException {
        String gifPath = Const.PicturePath + "图片转GIF" + System.currentTimeMillis() + UUID.randomUUID() + ".gif";

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 生成GIF部分代码
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        // The loop count and delay are set after start but before the first addFrame, so both are
        // in place for every frame added below.
        encoder.start(bos);
        encoder.setRepeat(repeat);//循环次数
        encoder.setDelay(frameDelay);//每帧之间的间隔时间毫秒
        //逐张解码图片，并按第一张的尺寸加入帧
        if (filedata.size() > 0) {
            // w and h stay 0 until the first bitmap is decoded. Every frame, including the first,
            // is passed to resizeBitmap with the first image's size. For example, images of
            // 800x600 and 1200x900 are both sent with w=800 and h=600.
            int h = 0, w = 0;
            for (int i = 0; i < filedata.size(); i++) {
                // decodeFile returns null when a path cannot be decoded. That aborts the whole GIF
                // with an IOException, and since no file has been opened yet, nothing is written
                // to disk.
                Bitmap src = BitmapFactory.decodeFile(filedata.get(i));
                if (src == null) {
                    throw new IOException("图片无法读取");
                }
                if (i == 0) {
                    h = src.getHeight();
                    w = src.getWidth();
                }
                encoder.addFrame(SplicingPicUtilsPictools.resizeBitmap(src, w, h));
            }
        }
        // finish runs even when filedata is empty. In that case no frame is added, but the
        // encoder's bytes are still written to the file.
        encoder.finish();

        // The output file is opened only after encoding succeeds. fos is closed in finally, so an
        // IOException from writeTo still releases it before reaching the caller.
        FileOutputStream fos = new FileOutputStream(gifPath);
        try {
            bos.writeTo(fos);
            bos.flush();
            fos.flush();
            bos.close();
        } finally {
            fos.close();
        }
        return gifPath;
    }
    /**
     * Crops one image with UCrop into a new JPEG under Const.PicturePath, named with a random
     * UUID. The source path becomes a content Uri through FileProvider with the authority string
     * shown. getUriForFile throws IllegalArgumentException when the file is not under a path
     * configured for that authority. The destination is a plain file Uri.
     */
    private void startUCrop(String photoPath) {
        String cropImageName = "图片裁剪-" + UUID.randomUUID() + ".jpg";
        File file = new File(Const.PicturePath, cropImageName);
        Uri uri = FileProvider.getUriForFile(getContext(), "org.fenvorix.myapplication.provider", new File(photoPath));// 通过FileProvider创建一个content类型的Uri
        com.yalantis.ucrop.UCrop.Options options = new UCrop.Options();
        com.yalantis.ucrop.UCrop uCrop = com.yalantis.ucrop.UCrop.of(uri, Uri.fromFile(file)); // 第一个参数是裁剪前的uri,第二个参数是裁剪后的uri
        // A 1:1 ratio is requested here, while the options below also turn on free-style cropping
        // and allow all gestures on the first and third tabs but none on the second.
        uCrop.withAspectRatio(1, 1);//设置裁剪图片的宽高比，比如16：9
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);//设置手势裁剪图片时候的 滚动、缩放、倾斜
        options.setToolbarTitle("图片剪辑");//图片裁剪页面标题

        options.setCropGridStrokeWidth(2);//裁剪框网格的宽度(单位px)
        options.setMaxScaleMultiplier(10);//最大缩放比例
        options.setFreeStyleCropEnabled(true);//自由的剪裁，不受剪裁框的宽高比例限制。
        options.setShowCropGrid(false);//是否显示剪裁框网格
        options.setShowCropFrame(true);//是否显示剪裁框边框线
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));//toolbar上icon颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        options.setToolbarColor(Color.parseColor("#000000"));//标题栏颜色
        options.setStatusBarColor(Color.parseColor("#000000"));//状态栏颜色
        options.setCropGridColor(Color.parseColor("#ffffff"));//裁剪框网格颜色
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        uCrop.withOptions(options);
        // The cast requires the host activity to be an AppCompatActivity and throws
        // ClassCastException otherwise. UCrop starts for result on that activity, so the crop
        // result is delivered to the activity, not to this fragment.
        uCrop.start((AppCompatActivity) getActivity());
    }

    @Override
    public void success(Object... args) {
        // args[0] is unboxed to int, so an empty args array throws ArrayIndexOutOfBoundsException,
        // and a first argument that is not an Integer throws ClassCastException.
        int type = (int) args[0];
    }

    @Override
    public void error(Object... args) {

    }

    /**
     * Non-null while the choice dialog exists; ChooseDialog returns at once in that state, so
     * repeated calls show at most one dialog. Both buttons reset it to null.
     */
    private DialogUtils chooseDialog;

    public void ChooseDialog(Activity context, List<String> data) {
        if (chooseDialog != null) {
            return;
        }
        chooseDialog = new DialogUtils.Builder(context)
                .view(R.layout.dialog_choose_items)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle("温馨提示", R.id.title_str)
                .settextColor("看广告免费保存", context.getResources().getColor(R.color.black), R.id.no)
                .settextColor("开通会员", context.getResources().getColor(R.color.white), R.id.yes)


                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The choice dialog closes right after loading starts, because the ad
                        // callbacks arrive later and do not use chooseDialog. data and context are
                        // captured for the build that follows a reward.
                        loadAd("YOUR_AD_CODE_ID",data,context);
                        chooseDialog.cancel();
                        chooseDialog = null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening BalanceActivity leaves gifDialog open with its listeners, so the
                        // settings dialog is still there when the user comes back.
                        context.startActivity(new Intent(context, BalanceActivity.class));
                        chooseDialog.cancel();
                        chooseDialog = null;
                    }
                }).style(R.style.dialog)
                .build();

        chooseDialog.show();
    }
    /**
     * Set true only by the main ad's onRewardArrived when the reward is valid and of type 0, and
     * read and cleared in onAdClose. loadAd resets it first, so a reward from an earlier ad does
     * not count.
     */
    private Boolean isSuccess = false;

    /**
     * Requests one reward video for codeId, shows it as soon as it loads, and builds the GIF from
     * filedata when the ad closes after a granted reward. A load error sends the user to
     * BalanceActivity instead. gifDialog is closed only by the build's outcomes, so after an error
     * or an unrewarded close the settings dialog stays open for another try.
     */
    private void loadAd(final String codeId, final List<String> filedata,final Activity context) {
        isSuccess = false;

        // The ad native is created from the application context, while showing the ad and the
        // toasts use context, the activity passed in.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(App.getContext());
        mTTAdNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(1080f, 1920f)
                .setImageAcceptedSize(350, 500)
                .build(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> " + "onError: " + code + ", " + message);
                // On a load failure no GIF is built; the toast and BalanceActivity are the whole
                // outcome.
                ToastUtil.showToast(context, "请激活会员！");
                context.startActivity(new Intent(context, BalanceActivity.class));
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> " + "onRewardVideoCached");

            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> " + "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> " + "onRewardVideoAdLoad");
                // The ad is shown first and its listeners are attached right after, within this
                // same callback.
                ad.showRewardVideoAd(context);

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
                        // Only a close that follows a valid type-0 reward builds the GIF.
                        // isSuccess is cleared first, so a second close event cannot start a
                        // second build.
                        if (isSuccess) {
                            isSuccess = false;
                            Const.MyProgressDialog(getActivity());
                            new Thread(new Runnable() {
                                @Override
                                public synchronized void run() {
                                    try {
                                        // repeat and frameDelay are read from the fields only now, so the
                                        // GIF uses the values parsed in the settings dialog before
                                        // the ad was shown.
                                        String path = createGif(filedata);
                                        File file = new File(path);
                                        Const.MyProgressDialogDismiss();
                                        if (file.exists()) {
                                            SplicingPicUtilsPictools.insertToSystem(context, file, file.getAbsolutePath());
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(context, "成功");
                                                    // The OK handler left gifDialog open when it chose
                                                    // the ad path, so each outcome of this build closes
                                                    // it on the UI thread.
                                                    if (gifDialog != null) {
                                                        gifDialog.cancel();
                                                        gifDialog = null;
                                                    }
                                                }
                                            });
                                        } else {
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(context, "失败");
                                                    if (gifDialog != null) {
                                                        gifDialog.cancel();
                                                        gifDialog = null;
                                                    }
                                                }
                                            });
                                        }
                                    } catch (IOException ioException) {
                                        ioException.printStackTrace();

                                        Const.MyProgressDialogDismiss();
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(context, ioException.getMessage());
                                                if (gifDialog != null) {
                                                    gifDialog.cancel();
                                                    gifDialog = null;
                                                }
                                            }
                                        });

                                    }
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
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName +
                                " errorCode:" + errorCode +
                                " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived "
                                + "\n" + "奖励是否有效：" + isRewardValid
                                + "\n" + "奖励类型：" + rewardType
                                + "\n" + "奖励名称：" + rewardBundleModel.getRewardName()
                                + "\n" + "奖励数量：" + rewardBundleModel.getRewardAmount()
                                + "\n" + "建议奖励百分比：" + rewardBundleModel.getRewardPropose());

                        // An invalid reward returns without setting isSuccess, so closing the ad
                        // afterwards builds nothing.
                        if (!isRewardValid) {
                            Log.d(TAG, "发送奖励失败" + " code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                            return;
                        }
                        // 0：普通奖励
                        if (rewardType == 0) {
                            Log.d(TAG, "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\n" + "amount:"
                                    + rewardBundleModel.getRewardAmount());
                            // Only rewardType 0 counts; a valid reward of any other type is logged
                            // above but does not enable the build.
                            isSuccess = true;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");

                    }
                });
                // Play-again callbacks only log, and on a video error show a toast. Nothing here
                // sets isSuccess, so the GIF depends on the first viewing alone.
                ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    //表示再次观看某个广告激励视频广告播放开始，播放中，关闭等回调
                    @Override
                    public void onAdShow() {
                        // mNextPlayAgainCount is written by getPlayAgainCondition below, so the
                        // count in these logs is the value offered when the replay was allowed.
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
                        ToastUtil.showToast(context,"rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName +
                                " errorCode:" + errorCode +
                                " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 " + logString);

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived "
                                + "\n" + "奖励是否有效：" + isRewardValid
                                + "\n" + "奖励类型：" + rewardType
                                + "\n" + "奖励名称：" + rewardBundleModel.getRewardName()
                                + "\n" + "奖励数量：" + rewardBundleModel.getRewardAmount()
                                + "\n" + "建议奖励百分比：" + rewardBundleModel.getRewardPropose());

                        if (rewardType == 0) {
                            Log.d(TAG, "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\n" + "amount:"
                                    + rewardBundleModel.getRewardAmount());
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> " + "第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");

                    }
                });
                ad.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {

                    @Override
                    public void getPlayAgainCondition(int consumeCostPercent,
                                                      final Callback callback) {
                        // Every request to play again is allowed. The bundle gives a reward name
                        // and an amount built from consumeCostPercent plus a unit suffix, and the
                        // same number is kept for the play-again logs.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("play_again_allow", true);
                        bundle.putString("play_again_reward_name", "金币");
                        bundle.putString("play_again_reward_amount", consumeCostPercent + "个");

                        //需要开发者告诉穿山甲，是否可以再看了
                        mNextPlayAgainCount = consumeCostPercent;
                        callback.onConditionReturn(bundle);

                    }
                });

                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // The flag is cleared on idle and set on the first onDownloadActive
                        // report, after which further active reports leave it unchanged.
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
    private final boolean isEnableAdvancedReward = false;
    /**
     * Play-again counters: getPlayAgainCondition writes the next count, and the play-again
     * onAdShow copies it into the current count used by the logs.
     */
    private int mNowPlayAgainCount = 0;
    private int mNextPlayAgainCount = 0;
    private boolean mHasShowDownloadActive = false;
}
