/*
 * Cuts a picture into a grid of tiles, previews the tiles in a RecyclerView and saves each one as
 * a JPEG in the system gallery. onCreate measures the screen width and cuts a bundled example
 * image. Picking a photo (request 3306) stores its path in picPath and shows it as a single tile.
 * The use and type buttons set the grid size, then either open a uCrop session whose aspect ratio
 * matches the grid (block mode) or cut picPath directly. A crop result replaces picPath and is cut
 * again. Saving writes mlist on a worker thread; in paid mode without activation, a rewarded ad
 * has to pay out first.
 */
package org.fenvorix.myapplication.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.fenvorix.myapplication.APP.App;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.GlideEngine;
import org.fenvorix.myapplication.Untils.RewardAdvancedInfo;
import org.fenvorix.myapplication.Untils.RewardBundleModel;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.wxapi.BalanceActivity;

public class PictureCuttingActivity extends AppCompatActivity {

    TextView titleStr;
    LinearLayout back;
    RecyclerView recyclerView;
    EditText span;
    EditText line;
    TextView use;
    TextView save;
    Switch SwitchButton;
    TextView open;
    TextView choose;
    /**
     * Screen width in pixels, set once in onCreate. It is static so that the static ViewWidth()
     * getter used by the worker threads can read it when scaling tiles.
     */
    public static int ViewWidth = 0;
    public pic_cuttingAdapter mAdapter;
    /**
     * The tiles currently shown and saved. Each cut replaces this list with a new one rather than
     * clearing it. The adapter was built around the first list, so later lists reach it only
     * through upAdapter.
     */
    public static ArrayList<Bitmap> mlist = new ArrayList<>();
    AppCompatActivity activity;
    /**
     * Shared slot for the message dialogs. A non-null value means one is showing, and each dialog
     * builder returns early in that case. Every button handler cancels the dialog and sets the
     * slot back to null.
     */
    private DialogUtils Dialog;
    /**
     * Separate slot for the ad-or-membership dialog, so that dialog neither blocks nor is blocked
     * by the message dialogs in Dialog.
     */
    private DialogUtils ChooseDialog;
    /**
     * spanCount is the number of rows and lineCount the number of columns: the cutting loops
     * divide the image height by spanCount and the width by lineCount.
     */
    int spanCount=3;
    int lineCount=3;
    /**
     * Path of the picked or cropped image. An empty string means none has been chosen yet, and
     * each click handler checks for that before cutting or saving.
     */
    String picPath="";
    /**
     * In block mode the use and type buttons go through uCrop first, so the image matches the
     * grid's aspect ratio. Otherwise the whole image is cut as it is.
     */
    Boolean isBlock=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_cutting_);
        // bind has to come after setContentView so the views exist when the fields are filled and
        // the click listeners are attached.
        ButterKnife.bind(this);
        activity = this;
        StatusBarCompat.setStatusBarColor(activity, getResources().getColor(R.color.white), true);//改变状态栏的颜色为白色 黑色文字
        // This must run before any cut, because every tile's target width is derived from
        // ViewWidth.
        getWindowsWidth();//获取屏幕宽度
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        // The adapter receives the current static list. initPictureShow then swaps in a fresh list
        // and hands it over through upAdapter.
        mAdapter = new pic_cuttingAdapter(mlist, activity);
        recyclerView.setAdapter(mAdapter);
        initPictureShow();
    }

    /**
     * Cuts the bundled example image into the current grid (3 by 3 from the field defaults) on a
     * worker thread, so a sample is on screen before any photo is picked.
     */
    private void initPictureShow() {
        // The new list is stored in mlist before the thread starts, so the loop below fills the
        // field directly.
        mlist=new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                Bitmap mBitmap = ((BitmapDrawable)getResources().getDrawable(R.mipmap.example_image)).getBitmap();
                // tileHeight is image height / spanCount and tileWidth is image width /
                // lineCount. Integer division drops the leftover pixels, so a 1000 px
                // wide image cut into 3 columns uses 3 x 333 px and ignores the last pixel column.
                int tileHeight = mBitmap.getHeight() / spanCount;  //拆分后的每个小图片的高和宽
                int tileWidth = mBitmap.getWidth() / lineCount;
                // Tile (i, j) starts at x = j * tileWidth and y = i * tileHeight. For a 900x600
                // image in 3 rows and 3 columns, tile (1, 2) covers x 600 to 899 and y 200 to 399.
                for (int i = 0; i < spanCount; i++) {         //从上到下遍历
                    for (int j = 0; j < lineCount; j++) { //从左到右
                        Bitmap bp = Bitmap.createBitmap(mBitmap, j * tileWidth, i * tileHeight, tileWidth, tileHeight);     //生成小图片
                        // Each tile is scaled to one grid column's width and keeps its aspect
                        // ratio. With a 1080 px screen, 3 columns and a 300x200 tile: newWidth =
                        // 360 and newHeight = 200 * 360 / 300 = 240.
                        double newWidth = Double.parseDouble(ViewWidth() / lineCount+"");
                        double newHeight = Double.parseDouble(bp.getHeight() + "") * newWidth / Double.parseDouble(bp.getWidth() + "");
                        Bitmap bm = SplicingPicUtilsPictools.resizeBitmap(bp, newWidth, newHeight);
                        mlist.add(bm);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The span count equals the column count and the orientation is vertical, so
                        // the preview uses the same grid the image was cut into. Views may only be
                        // touched on the UI thread, which is why this runs here.
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(lineCount, StaggeredGridLayoutManager.VERTICAL));
                        // The adapter receives the same list the thread has just filled, in
                        // row-major order, matching the grid.
                        mAdapter.upAdapter(mlist);
                    }
                });
            }
        }).start();
    }

    /**
     * Does the same grid cut as initPictureShow, but decodes the image at path and shows a
     * progress dialog until the tiles are handed to the adapter.
     */
    private void Cutting(String path) {
        mlist=new ArrayList<>();
        // Each cut fills its own list, so two cuts running at once do not mix their tiles.
        final ArrayList<Bitmap> list = mlist;
        // The progress dialog is shown on the UI thread before the worker starts. It is dismissed
        // in the runOnUiThread block after the list is handed over.
        Const.MyProgressDialog(activity);
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                // The file is decoded at full size, and the tile sizes below come from its real
                // pixel dimensions.
                Bitmap mBitmap = BitmapFactory.decodeFile(path);
                int tileHeight = mBitmap.getHeight() / spanCount;  //拆分后的每个小图片的高和宽
                int tileWidth = mBitmap.getWidth() / lineCount;
                for (int i = 0; i < spanCount; i++) {         //从上到下遍历
                    for (int j = 0; j < lineCount; j++) { //从左到右
                        Bitmap bp = Bitmap.createBitmap(mBitmap, j * tileWidth, i * tileHeight, tileWidth, tileHeight);     //生成小图片
                        double newWidth = Double.parseDouble(ViewWidth() / lineCount+"");
                        double newHeight = Double.parseDouble(bp.getHeight() + "") * newWidth / Double.parseDouble(bp.getWidth() + "");
                        Bitmap bm = SplicingPicUtilsPictools.resizeBitmap(bp, newWidth, newHeight);
                        list.add(bm);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The layout manager is rebuilt on every cut, because lineCount may have
                        // changed since the last one.
                        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(lineCount, StaggeredGridLayoutManager.VERTICAL));
                        // Points mlist at this cut's list. If another cut replaced mlist in the
                        // meantime, the last cut to finish decides what is shown and saved.
                        mlist = list;
                        mAdapter.upAdapter(mlist);
                        Const.MyProgressDialogDismiss();
                    }
                });
            }
        }).start();
    }


    /**
     * Crop and compression are off in the picker, because cropping happens later through
     * startUCrop. With a minimum and maximum of 1, the MULTIPLE mode acts as a single pick, and
     * the picker is held in portrait orientation.
     */
    private void SelectPhotoPic() {
        //单张选图，结果以请求码3306返回
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.ofJPEG())
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(false)
                .isMultipleSkipCrop(false)
                .isMultipleRecyclerAnimation(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .compressSavePath(Const.ImageCompressionPath)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .minimumCompressSize(100)
                .compressQuality(100)
                .synOrAsy(true)
                .rotateEnabled(false)
                .scaleEnabled(false)
                .isDragFrame(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .forResult(3306);
    }


    /**
     * Stores the width of the default display in pixels in the static ViewWidth, which every tile
     * is scaled from.
     */
    public void getWindowsWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        ViewWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Static getter that the cutting threads call when they compute each tile's target width.
     */
    public static int ViewWidth() {
        return ViewWidth;
    }

    /**
     * Opens uCrop on the image at path with aspect ratio x:y and a guide grid that matches the
     * cut. The result is written to a new, uniquely named JPEG in Const.PicturePath and comes back
     * through onActivityResult under UCrop.REQUEST_CROP.
     */
    public void startUCrop(String path, int x, int y) {
        String fileName = "图片裁剪" + "-" + UUID.randomUUID() + ".jpg";
        File picfile = new File(Const.PicturePath, fileName);
        File file = new File(path);
        // getUriForFile needs this authority to match a FileProvider that covers the file's
        // directory, or it throws. The output uses a plain file Uri instead.
        Uri uri = FileProvider.getUriForFile(activity, "org.fenvorix.myapplication.provider", file);
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(picfile));
        // Callers pass columns as x and rows as y. A 3-column, 2-row grid gives 3:2, so each tile
        // cut from the cropped image comes out square.
        uCrop.withAspectRatio(x, y);
        // The three arguments are the gestures allowed on uCrop's scale, rotate and aspect-ratio
        // tabs, and the rotate tab allows none.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        options.setToolbarTitle("裁剪选取要分割的图片区域~");
        options.setCropGridStrokeWidth(2);
        options.setCropFrameStrokeWidth(1);
        options.setMaxScaleMultiplier(10);
        // Free-style crop is off, so the crop frame stays locked to the x:y ratio set above.
        options.setFreeStyleCropEnabled(false);
        options.setShowCropGrid(true);
        // A grid with n columns needs n - 1 lines, so a 3-column, 2-row cut draws 2 vertical guide
        // lines and 1 horizontal one on the tile borders. A count of 1 draws none.
        options.setCropGridColumnCount(x - 1);
        options.setCropGridRowCount(y - 1);
        options.setShowCropFrame(true);
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));    //设置为白色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));//设置为半透明黑色
        options.setToolbarColor(Color.parseColor("#000000"));  //设置为黑色
        options.setStatusBarColor(Color.parseColor("#000000"));//设置为黑色
        options.setCropGridColor(Color.parseColor("#ffffff"));
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        uCrop.withOptions(options);
        uCrop.start(activity);
    }

    /**
     * The single click handler for every bound button. It branches on the view id, and most
     * branches first check that a picture has been chosen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.use:
                if (picPath.equals("")) {
                    ChooseImageDialog("温馨提示~","您需要添加一张图片~","取消","立即添加");
                } else {
                    try {
                        // parseInt throws NumberFormatException on empty or non-numeric text, and
                        // the catch turns that into a toast. Both fields are assigned before the
                        // range check, so an out-of-range entry still overwrites spanCount and
                        // lineCount.
                        lineCount=Integer.parseInt(line.getText().toString());
                        spanCount=Integer.parseInt(span.getText().toString());
                        if(lineCount>10||spanCount>10){
                            ToastUtil.showToast(activity,"请输入小于等于10的数字~~");
                        }else if(lineCount<1||spanCount<1){
                            ToastUtil.showToast(activity,"请输入大于等于1的数字~~");
                        }else{
                            if(isBlock){
                                // Block mode crops first, and the crop result is cut in
                                // onActivityResult. Without block mode the image is cut at once.
                                startUCrop(picPath,lineCount,spanCount);
                            }else{
                                Cutting(picPath);
                            }
                        }
                    } catch (Exception e){
                        ToastUtil.showToast(activity,"请输入数字~~");
                    }
                }
                break;
            case R.id.save:
                // With no picture chosen, the dialog offers to save the example tiles or to pick a
                // picture.
                if (picPath.equals("")) {
                    // Another message dialog is already open, so the tap is ignored.
                    if (Dialog != null) {
                        return;
                    }
                    Dialog = new DialogUtils.Builder(activity)
                            .view(R.layout.dialog_complete)
                            .gravity(Gravity.CENTER)
                            .cancelTouchout(false)
                            .setTitle("温馨提示",R.id.title_str)
                            .settext("保存样例图片or添加图片？",R.id.content)
                            .settextColor("保存样例", getResources().getColor(R.color.black), R.id.no)
                            .settextColor("添加图片", getResources().getColor(R.color.white), R.id.yes)
                            .addViewOnclick(R.id.no, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Dialog.cancel();
                                    Dialog = null;
                                    saveBigBitmap();
                                }
                            })
                            .addViewOnclick(R.id.yes, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Dialog.cancel();
                                    Dialog = null;
                                    SelectPhotoPic();
                                }
                            })
                            .style(R.style.dialog)
                            .build();
                    Dialog.show();
                } else {
                    // Const.appFree is parsed as an int, so it must hold a numeric string. A value
                    // of 0 with App_jihuo false sends the user to the ad-or-membership choice
                    // instead of saving.
                    if(Integer.parseInt(Const.appFree)==0&&Const.App_jihuo==false){//付费不激活
                        ChooseDialog(activity);
                    }else{
                        saveBigBitmap();
                    }
                }
                break;
            case R.id.SwitchButton:
                // The switch has already toggled by the time this runs. Its new state is copied
                // into isBlock and into the label text.
                if (SwitchButton.isChecked()) {
                    isBlock=true;
                    open.setText("已打开");
                    ToastUtil.showToast(activity,"开启方块模式~");
                } else {
                    isBlock=false;
                    open.setText("已关闭");
                    ToastUtil.showToast(activity,"关闭方块模式~");
                }
            break;
            case R.id.choose:
                SelectPhotoPic();
            break;
            // type01 to type07 are preset grids in rows by columns: 3x3, 2x3, 1x3, 2x2, 1x2, 2x1
            // and 3x1. Each then takes the same crop-or-cut path as the use button.
            case R.id.type01:
                if (picPath.equals("")) {
                    ChooseImageDialog("温馨提示~","您需要添加一张图片~","取消","立即添加");
                } else {
                    spanCount=3;
                    lineCount=3;
                    if(isBlock){
                        startUCrop(picPath,lineCount,spanCount);
                    }else{
                        Cutting(picPath);
                    }
                }
                break;
            case R.id.type02:
                if (picPath.equals("")) {
                    ChooseImageDialog("温馨提示~","您需要添加一张图片~","取消","立即添加");
                } else {
                    spanCount=2;
                    lineCount=3;
                    if(isBlock){
                        startUCrop(picPath,lineCount,spanCount);
                    }else{
                        Cutting(picPath);
                    }
                }
                break;
            case R.id.type03:
                if (picPath.equals("")) {
                    ChooseImageDialog("温馨提示~","您需要添加一张图片~","取消","立即添加");
                } else {
                    // One row of three columns, which gives a crop ratio of 3:1 in block mode.
                    spanCount=1;
                    lineCount=3;
                    if(isBlock){
                        startUCrop(picPath,lineCount,spanCount);
                    }else{
                        Cutting(picPath);
                    }
                }
                break;
            case R.id.type04:
                if (picPath.equals("")) {
                    ChooseImageDialog("温馨提示~","您需要添加一张图片~","取消","立即添加");
                } else {
                    // Two rows of two columns, which gives a square 1:1 crop in block mode.
                    spanCount=2;
                    lineCount=2;
                    if(isBlock){
                        startUCrop(picPath,lineCount,spanCount);
                    }else{
                        Cutting(picPath);
                    }
                }
                break;
            case R.id.type05:
                if (picPath.equals("")) {
                    ChooseImageDialog("温馨提示~","您需要添加一张图片~","取消","立即添加");
                } else {
                    // One row of two columns, which gives a crop ratio of 2:1 in block mode.
                    spanCount=1;
                    lineCount=2;
                    if(isBlock){
                        startUCrop(picPath,lineCount,spanCount);
                    }else{
                        Cutting(picPath);
                    }
                }
                break;
            case R.id.type06:
                if (picPath.equals("")) {
                    ChooseImageDialog("温馨提示~","您需要添加一张图片~","取消","立即添加");
                } else {
                    spanCount=2;
                    // Two rows of one column, which gives a crop ratio of 1:2 in block mode.
                    lineCount=1;
                    if(isBlock){
                        startUCrop(picPath,lineCount,spanCount);
                    }else{
                        Cutting(picPath);
                    }
                }
                break;
            case R.id.type07:
                if (picPath.equals("")) {
                    ChooseImageDialog("温馨提示~","您需要添加一张图片~","取消","立即添加");
                } else {
                    spanCount=3;
                    // Three rows of one column, which gives a crop ratio of 1:3 in block mode.
                    lineCount=1;
                    if(isBlock){
                        startUCrop(picPath,lineCount,spanCount);
                    }else{
                        Cutting(picPath);
                    }
                }
                break;
        }
    }

    /**
     * Only RESULT_OK and the crop's RESULT_ERROR are handled, so cancelling the picker or the crop
     * leaves the current tiles and picPath unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3306://选择图片返回
                    // Takes the first path from the picker result, since the picker allows exactly
                    // one image.
                    String srcPath = SplicingPicUtilsPictools.ImagePathList(data).get(0);
                    picPath = srcPath;
                    // A new photo starts as a 1 x 1 grid, so it is previewed whole as a single
                    // tile until a grid is chosen.
                    spanCount=1;
                    lineCount=1;
                    Cutting(srcPath);
                    break;
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // The cropped file replaces picPath, so later cuts and crops start from
                        // the cropped image rather than the original.
                        picPath = SplicingPicUtilsPictools.getPath(activity, resultUri);
                        Cutting(picPath);
                        // This toast appears as soon as the cut thread starts, before the tiles
                        // are ready.
                        ToastUtil.showToast(activity,"切割成功~");
                    } else {
                        ToastUtil.showToast(activity,"切割失败~");
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // RESULT_ERROR is checked whatever the request code is, and it only leads to a log
            // line and a toast.
            UCrop.getError(data);
            Log.e("RESULT_ERROR","UCrop_RESULT_ERROR");
            ToastUtil.showToast(activity,"切割失败~");
        }
    }

    /**
     * Writes every tile in mlist to its own uniquely named JPEG at quality 100 in
     * Const.PicturePath on a worker thread and registers each file with the gallery. After the
     * loop it shows the success dialog on the UI thread.
     */
    private void saveBigBitmap() {
        Const.MyProgressDialog(activity);
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                // An empty mlist writes nothing and still reports success.
                for(int i=0;i<mlist.size();i++){
                    String filepath=Const.PicturePath+"图片切割-"+UUID.randomUUID()+".jpg";//需要保存的图片地址
                    File file = new File(filepath);
                    if(!file.exists()){
                        try {
                            // A failure here is only logged. FileOutputStream below then creates
                            // the file or fails on its own, and that failure takes the catch path.
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        mlist.get(i).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);//强制转换为JPEG图片
                        SplicingPicUtilsPictools.insertToSystem(activity, file, file.getAbsolutePath());//将保存的图片插入到系统相册
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(outputStream!=null){
                            try {
                                outputStream.close();
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            }
                        }
                        // The partly written file is deleted and the loop ends. Tiles already
                        // saved stay, and the success dialog is not shown: the progress dialog
                        // closes with a failure toast instead.
                        if(file.exists()){
                            file.delete();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Const.MyProgressDialogDismiss();
                                ToastUtil.showToast(activity,"保存失败~");
                            }
                        });
                        return;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Const.MyProgressDialogDismiss();
                        ToastUtil.showToast(activity,"保存成功~");
                        // The first button only closes the dialog. The second calls openWx.
                        SaveSuccessDialog("温馨提示！","成功保存到系统相册~","继续分割","分享朋友圈");
                    }
                });
            }
        }).start();
    }

    /**
     * A confirmation dialog that turns block mode on and then both cuts and crops picPath. It
     * shares the Dialog slot with the other message dialogs.
     */
    public void CuttingDialog(String title,String content,String no,String yes) {
        if (Dialog != null) {
            return;

        }
        Dialog = new DialogUtils.Builder(activity)
                .view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(title,R.id.title_str)
                .settext(content,R.id.content)
                .settextColor(no, getResources().getColor(R.color.line_color), R.id.no)
                .settextColor(yes, getResources().getColor(R.color.themcolor), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog.cancel();
                        Dialog = null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog.cancel();
                        Dialog = null;
                        isBlock=true;
                        SwitchButton.setChecked(true);
                        open.setText("已打开");
                        // Cutting starts a background cut of the current image while uCrop opens,
                        // and the crop result later triggers another cut.
                        Cutting(picPath);
                        startUCrop(picPath,lineCount,spanCount);
                    }
                })
                .style(R.style.dialog)
                .build();
        Dialog.show();

    }

    /**
     * A message dialog whose confirm button opens the picker. Because it shares the Dialog slot,
     * it does nothing while another message dialog is showing.
     */
    public void ChooseImageDialog(String title,String content,String no,String yes) {
        if (Dialog != null) {
            return;

        }
        Dialog = new DialogUtils.Builder(activity)
                .view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(title,R.id.title_str)
                .settext(content,R.id.content)
                .settextColor(no, getResources().getColor(R.color.black), R.id.no)
                .settextColor(yes, getResources().getColor(R.color.white), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog.cancel();
                        Dialog = null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog.cancel();
                        Dialog = null;
                        SelectPhotoPic();
                    }
                })
                .style(R.style.dialog)
                .build();
        Dialog.show();

    }

    /**
     * Shown after a successful save. Both buttons free the Dialog slot, and only the second leaves
     * the app.
     */
    public void SaveSuccessDialog(String title,String content,String no,String yes) {
        if (Dialog != null) {
            return;

        }
        Dialog = new DialogUtils.Builder(activity)
                .view(R.layout.dialog_complete)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle(title,R.id.title_str)
                .settext(content,R.id.content)
                .settextColor(no, getResources().getColor(R.color.black), R.id.no)
                .settextColor(yes, getResources().getColor(R.color.white), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog.cancel();
                        Dialog = null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog.cancel();
                        Dialog = null;
                        try {
                            // openWx throws ActivityNotFoundException when the target package is
                            // not installed, and that becomes a toast.
                            openWx();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(activity,"请安装微信~");
                        }
                    }
                })
                .style(R.style.dialog)
                .build();
        Dialog.show();

    }

    /**
     * Launches the main launcher activity of one fixed external package through an explicit
     * component. NEW_TASK starts it in its own task.
     */
    private void openWx() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    /**
     * Offers two ways past the paid-save gate. Watching a rewarded ad saves the tiles once a valid
     * reward has arrived and the ad closes; the other button opens BalanceActivity.
     */
    public void ChooseDialog(Activity mContext) {//开通会员弹出框
        if (ChooseDialog != null) {
            return;

        }
        ChooseDialog = new DialogUtils.Builder(mContext)
                .view(R.layout.dialog_choose_items)
                .gravity(Gravity.CENTER)
                .cancelTouchout(false)
                .setTitle("温馨提示",R.id.title_str)
                .settextColor("看广告免费保存", mContext.getResources().getColor(R.color.black), R.id.no)
                .settextColor("开通会员", mContext.getResources().getColor(R.color.white), R.id.yes)
                .addViewOnclick(R.id.no, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ad load starts before the dialog closes. Its callbacks keep
                        // mContext, not this dialog.
                        loadAd("YOUR_REWARD_AD_CODE_ID",mContext);
                        ChooseDialog.cancel();
                        ChooseDialog = null;
                    }
                })
                .addViewOnclick(R.id.yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, BalanceActivity.class));
                        ChooseDialog.cancel();
                        ChooseDialog = null;
                    }
                })
                .style(R.style.dialog)
                .build();
        ChooseDialog.show();

    }

    private final String TAG="PictureCuttingActivity";
    private final boolean isEnableAdvancedReward = false;//是否开启高级激励功能
    /**
     * Set when an ad's download first becomes active and reset on idle. Only the download listener
     * touches it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Copied from mNextPlayAgainCount when a replay shows, and used only in log lines.
     */
    private int mNowPlayAgainCount = 0;
    /**
     * Set by the play-again controller from its countDown argument.
     */
    private int mNextPlayAgainCount = 0;
    /**
     * Set by a valid normal reward and consumed in onAdClose, which then saves the tiles.
     */
    private Boolean isSuccess=false;

    private void loadAd(String codeId,Activity mContext) {

        // Reset at each load, so a reward from an earlier ad cannot make this ad's close save.
        isSuccess=false;
        // The ad native is created from the application context, while the ad itself is shown on
        // mContext.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(App.getContext());

        //创建激励广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(350, 500)
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error sends the user to BalanceActivity, so failing to get an ad falls
                // back to the membership screen.
                Log.e(TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));
                ToastUtil.showToast(mContext, "请激活会员！");
                mContext.startActivity(new Intent(mContext, BalanceActivity.class));
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }

            //广告加载成功的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Showing starts at once. The interaction, play-again and download listeners are
                // set right after on the same ad object.
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");

                //在获取到广告后展示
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

                    @Override
                    public void onAdClose() {
                        // Saving runs only if a valid normal reward arrived before the close.
                        // isSuccess is cleared first, so a second close cannot save twice.
                        if(isSuccess){
                            isSuccess=false;
                            saveBigBitmap();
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
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);

                        Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid +
                                "\n奖励类型：" + rewardType +
                                "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                                "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
                        );

                        // An invalid reward returns before isSuccess is set, so closing the ad
                        // will not save.
                        if (!isRewardValid) {
                            Log.d(TAG, "发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                            return;
                        }

                        // Only reward type 0 unlocks the save. Any other valid type leaves
                        // isSuccess false.
                        if (rewardType == 0) {
                            //普通广告奖励
                            Log.d(TAG, "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
                            isSuccess=true;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // Replay callbacks only log or toast. None of them sets isSuccess, so a replay
                // reward never triggers a save.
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

                    // Closing a replay does nothing. Saving is driven only by the main listener's
                    // onAdClose.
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
                        String logString = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 " + logString);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);

                        Log.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid +
                                "\n奖励类型：" + rewardType +
                                "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                                "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
                        );
                        if (rewardType == 0) {
                            Log.d(TAG, "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
                    }
                });

                ad.setRewardPlayAgainController(new TTRewardVideoAd.RewardAdPlayAgainController() {
                    @Override
                    public void getPlayAgainCondition(int countDown, Callback callback) {
                        // A replay is always allowed, and its reward label carries countDown.
                        // countDown is also kept so the next replay's onAdShow can log it.
                        Bundle bundle = new Bundle();
                        //允许弹出再看
                        bundle.putBoolean("play_again_allow", true);
                        bundle.putString("play_again_reward_name", "金币");
                        bundle.putString("play_again_reward_amount", countDown + "个");

                        mNextPlayAgainCount = countDown;
                        // The bundle is returned through the callback, which is how the SDK
                        // receives the replay condition.
                        callback.onConditionReturn(bundle);
                    }
                });
                // The download callbacks only write logs and track mHasShowDownloadActive.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        //重置下载状态
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        //下载中
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // The flag flips only on the first active event after idle, and later
                        // progress events leave it set.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        //下载暂停
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        //下载失败
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        //下载完成
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        //安装完成
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });

    }
}
