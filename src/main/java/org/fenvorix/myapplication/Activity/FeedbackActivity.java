/*
 * Collects a feedback report and sends it to a server: a required description, an optional phone
 * and email, and up to four gallery or camera images. Every click arrives in onViewClicked. The
 * upload row opens PictureSelector, limited to the free slots, and adds the chosen paths to
 * MyPicsAdapter, whose list is the only place selected images are held. Submit checks the
 * description, then either uploads the images first or calls submit() directly. uploadImage builds
 * two parallel comma-joined strings and calls submit() only after a "200" reply; submit() then
 * sends the generated names with the text fields, a timestamp and the stored token.
 */
package org.fenvorix.myapplication.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Bean.Success;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.Base64Tool;
import org.fenvorix.myapplication.Untils.GlideEngine;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.fenvorix.myapplication.net.RetrofitAdminHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends AppCompatActivity {
    /**
     * These view fields are written by FeedbackActivity$$ViewBinder during ButterKnife.bind and
     * cleared by its unbind. They are package-private so the binder can assign them.
     */
    LinearLayout tv_back;
    EditText edit_remark;
    EditText edit_phone;
    EditText edit_email;
    Button submit;
    LinearLayout uploadImages;

    MyPicsAdapter mAdapter;
    RecyclerView mRecyclerView;

    /**
     * The "login" preferences file. It is read for "username", which prefixes the generated image
     * names, and for "token", which is sent with the report.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Comma-separated generated file names, one per image and in list order. It is reset on each
     * submit click and stays "" when no image is attached.
     */
    String images = "";
    /**
     * Base64 payloads joined with commas, in the same order as the names in images.
     */
    String base64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView, because the binder finds views in the inflated layout;
        // mRecyclerView is still null before this call.
        ButterKnife.bind(this);
        preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        editor = preferences.edit();
        mRecyclerView.setHasFixedSize(true);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The adapter's data is the list of local image paths. Adding, deleting and the four-image
        // limit all work on this list.
        mAdapter = new MyPicsAdapter(R.layout.item_pics, this);
// item子布局中的点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // data is the adapter's backing list, so position indexes the same path shown in
                // the clicked row.
                final List<String> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.pic_image:
                        String path = data.get(position);
                        // Opens the full-size viewer with the local path passed under the "url"
                        // extra.
                        startActivity(new Intent(FeedbackActivity.this, ImageShowActivity.class).putExtra("url", path));
                        break;
                    case R.id.delete:
                        // Removing a path frees a slot, because the next upload click computes 4
                        // minus the current size. notifyDataSetChanged redraws every row, since
                        // the rows after the removed one shift up.
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * The single handler for the three views the binder wires up. It branches on the clicked
     * view's id.
     */
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_uploadImages:
                // Example: with 3 images, maxSelectNum is 1 and the picker allows one more pick.
                // With 4 images it is 0, and a toast stops the picker from opening.
                int maxSelectNum = 4 - mAdapter.getData().size();
                if (maxSelectNum == 0) {
                    ToastUtil.showToast("最多添加4张图片");
                    return;
                }
                selectPics(maxSelectNum);
                break;
            case R.id.submit:
                if (TextUtils.isEmpty(edit_remark.getText().toString().trim())) {
                    ToastUtil.showToast("请输入问题描述");
                    return;
                }
                // Reset is required: uploadImage appends to images whenever it is non-empty, so
                // without it a second attempt would carry over the first attempt's names.
                images = "";
                base64 = "";
                // With images attached, the report is sent only after the upload succeeds. Without
                // images it goes straight out with images as "".
                if (mAdapter.getData().size() > 0)
                    uploadImage();
                else
                    submit();
                break;
        }
    }

    /**
     * Turns every path into one name (username + random UUID + ".jpg") and one base64 string, so
     * the i-th name pairs with the i-th payload. Example: with two images, images becomes
     * "nameA.jpg,nameB.jpg" and base64 becomes "dataA,dataB". The first pass starts both strings,
     * and each later pass adds a comma before the new entry.
     */
    private void uploadImage() {
        // Defaults to "" when the preference is absent, and the names are then just the UUID plus
        // ".jpg".
        String username = preferences.getString("username", "");
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.isEmpty(images)) {
                base64 = Base64Tool.imageToBase64(mAdapter.getData().get(i));
                images = username + UUID.randomUUID() + ".jpg";
            } else {
                images = images + "," + username + UUID.randomUUID() + ".jpg";
                base64 = base64 + "," + Base64Tool.imageToBase64(mAdapter.getData().get(i));
            }
        }
        // The progress dialog is dismissed in onError and onNext; onCompleted leaves it alone.
        Const.MyProgressDialog(this);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toasts and the dialog are handled on the UI thread.
        RetrofitAdminHelper.getInstance().Base64Toimg2(base64, images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure submit() is never reached. images and base64 keep their
                        // values until the next submit click resets them.
                        Const.MyProgressDialogDismiss();
                        ToastUtil.showToast("提交失败");
                    }

                    @Override
                    public void onNext(Success s) {
                        // Dismissed before submit() opens a dialog of its own.
                        Const.MyProgressDialogDismiss();
                        // Only code "200" goes on to submit. Any other code just closes the
                        // dialog and leaves the form as it is.
                        if (s.getCode().equals("200")) {
                            submit();
                        }
                    }
                });
    }

    /**
     * Reads the form at call time, so edits made while the image upload is running are included.
     */
    private void submit() {
        String remark = edit_remark.getText().toString().trim();
        // Holds the names uploadImage generated, or "" when no image is attached.
        String images1 = images;
        String phone = edit_phone.getText().toString().trim();
        String email = edit_email.getText().toString().trim();
        // The current time in epoch milliseconds, written as a decimal string.
        String handleTime = String.valueOf(System.currentTimeMillis());
        // Sent as "" when no token is stored.
        String token = preferences.getString("token", "");
        Const.MyProgressDialog(this);
        RetrofitAdminHelper.getInstance().feedbacksumbit(remark, images1, phone, email, handleTime, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Success>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Const.MyProgressDialogDismiss();
                        ToastUtil.showToast("提交失败");
                    }

                    @Override
                    public void onNext(Success s) {
                        Const.MyProgressDialogDismiss();
                        // A "200" reply closes the screen. Any other code shows the server's
                        // message and keeps the form open for another try.
                        if (s.getCode().equals("200")) {
                            ToastUtil.showToast("提交成功！");
                            finish();
                        } else {
                            ToastUtil.showToast(s.getMessage());
                        }
                    }
                });
    }

    /**
     * Opens the PictureSelector gallery for images with multiple selection, between 1 and
     * maxSelectNum picks. This is the only place paths are added to the adapter, so the free-slot
     * cap keeps the list at four or fewer.
     */
    private void selectPics(int maxSelectNum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.ofJPEG())// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(false)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .compressSavePath(Const.ImageCompressionPath)//压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(false)// 裁剪是否可放大缩小图片
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(15)// 显示多少秒以内的视频
                .videoMinSecond(10)// 显示多少秒以上的视频
                .recordVideoSecond(60)//视频录制秒数
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        if (result != null && result.size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (LocalMedia media : result) {
                                // Takes the compressed copy when the picker produced one, and the
                                // real file path otherwise. These strings are what the rows
                                // display and what uploadImage encodes.
                                if (media.isCompressed()) {
                                    list.add(media.getCompressPath());
                                } else
                                    list.add(media.getRealPath());
                            }
                            // addData appends the new paths after the existing ones and refreshes
                            // the list.
                            mAdapter.addData(list);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * Binds each image path to an item_pics row and reports clicks on the thumbnail and the delete
     * control to the listener set in onCreate.
     */
    public class MyPicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        Activity mContext;

        public MyPicsAdapter(int layoutResId, Activity context) {
            super(layoutResId);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Marks the holder non-recyclable, so RecyclerView will not reuse it for another
            // position.
            helper.setIsRecyclable(false);

            ImageView imageView = helper.getView(R.id.pic_image);
            // Glide loads the local path into the thumbnail, with the request tied to the activity
            // passed to the constructor.
            Glide.with(mContext).load(item).into(imageView);
            //点击事件
            helper.addOnClickListener(R.id.pic_image);
            helper.addOnClickListener(R.id.delete);
        }
    }

}
