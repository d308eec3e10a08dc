/*
 * Lets the user gather a list of MP4 files and then runs the video operation named by the "type"
 * intent extra on them. onCreate fills a four-column grid with files found on disk (getData, on a
 * worker thread), and the user adds files to a horizontal, drag-reorderable "selected" list,
 * either from the grid or from the gallery picker (selectDICMVideo, then onActivityResult and
 * AddMp4Files). Each add or remove calls Change_quantity, which refreshes the count and hides the
 * next button while the list is empty. Pressing next calls SelectFunction. It either opens another
 * editor activity with the first file's path, starts an RxFFmpegUntil task, or opens a naming
 * dialog. A sticky RenameBean posted on EventBus then carries the output path to
 * event(RenameBean), which starts the FFmpeg job. For the "视频倒放" type, the variant chosen in the
 * bottom popup (state) decides the FFmpeg command.
 */
package org.fenvorix.myapplication.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Adapter.ChooseMovieAdapter;
import org.fenvorix.myapplication.Adapter.SelectMovieAdapter;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.GlideEngine;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.SimpleItemTouchHelperCallback;
import org.fenvorix.myapplication.Untils.SplicingPicUtilsPictools;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseMovieActivity extends AppCompatActivity {
    private final static String TAG = "ChooseMovieActivity";
    @Bind(R.id.mymusic)
    RecyclerView mRecyclerView;
    @Bind(R.id.selectvideo)
    RecyclerView selectvideo;
    @Bind(R.id.size)
    TextView size;
    @Bind(R.id.tv_photo)
    TextView tv_photo;
    @Bind(R.id.no_data)
    LinearLayout no_data;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.apdater_null_data)
    TextView apdater_null_data;
    /**
     * Holds every MP4 found by getData. Each item offers a play button and an add button that
     * copies the file into the selected list.
     */
    public ChooseMovieAdapter MyChooseMovieAdapter;
    /**
     * The files the user picked, in the order later handed to the FFmpeg helpers. The drag helper
     * attached in onCreate can reorder it.
     */
    SelectMovieAdapter SelectMovieAdapter;
    /**
     * Replaced by a new list at the start of each getData. The worker thread fills it, and it is
     * handed to the grid adapter on the UI thread.
     */
    public List<File> mlist = new ArrayList<>();
    /**
     * Operation name taken from the "type" intent extra. It decides the per-type limits on the
     * selected list, the text of the next button and the branch taken in SelectFunction and
     * event(RenameBean).
     */
    public String Type = "";
    /**
     * Non-null only while the variant popup is open. Select_function refuses to open a second
     * popup while it is set.
     */
    public PopupWindow mPopupWindow;
    /**
     * Variant picked in the popup (1 to 4). While it is still 0, starDaoFang returns without
     * running anything.
     */
    private int state=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_movie);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        ButterKnife.bind(this);
        Type = getIntent().getStringExtra("type");
        //性能优化
        mRecyclerView.setHasFixedSize(true);

        // Four columns, so files show as a grid of thumbnails. The list below uses a horizontal
        // LinearLayoutManager instead.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        MyChooseMovieAdapter = new ChooseMovieAdapter(R.layout.item_choosemovie, ChooseMovieActivity.this);
        MyChooseMovieAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(MyChooseMovieAdapter);
        // Handles the buttons inside each grid item. "play" opens the file in VideoPlayerActivity,
        // and "add" appends it to the selected list, subject to a per-type cap.
        MyChooseMovieAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<File> mData = adapter.getData();
                switch (view.getId()) {
                    case R.id.play:
                        startActivity(new Intent(ChooseMovieActivity.this, VideoPlayerActivity.class).
                                putExtra("url", mData.get(position).toString()));
                        break;
                    case R.id.add:
                        // The caps here match those in onViewClicked: 3 for "横向拼接" and "纵向拼接", 4
                        // for "四宫格" and 2 for "画中画". "视频拼接" and "提取音频" have no cap from the grid,
                        // and any other type accepts one file only.
                        if (Type.equals("视频拼接")) {
                            SelectMovieAdapter.addData(mData.get(position));
                            SelectMovieAdapter.notifyDataSetChanged();
                            // Scrolls the horizontal list to the newly appended last item, which
                            // could otherwise sit off screen when the list is long.
                            selectvideo.scrollToPosition(SelectMovieAdapter.getData().size() - 1);
                            Change_quantity();
                        } else if (Type.equals("提取音频")) {
                            SelectMovieAdapter.addData(mData.get(position));
                            SelectMovieAdapter.notifyDataSetChanged();
                            Change_quantity();
                        } else if (Type.equals("横向拼接")) {
                            // The check is for exact equality, so the cap holds only while every
                            // add goes through these checks or through a picker limited to the
                            // remaining room.
                            if (SelectMovieAdapter.getData().size() == 3) {
                                ToastUtil.showToast(ChooseMovieActivity.this, "最多添加三个视频");
                            } else {
                                SelectMovieAdapter.addData(mData.get(position));
                                SelectMovieAdapter.notifyDataSetChanged();
                                Change_quantity();
                            }
                        } else if (Type.equals("四宫格")) {
                            if (SelectMovieAdapter.getData().size() == 4) {
                                ToastUtil.showToast(ChooseMovieActivity.this, "最多添加四个视频");
                            } else {
                                SelectMovieAdapter.addData(mData.get(position));
                                SelectMovieAdapter.notifyDataSetChanged();
                                Change_quantity();
                            }
                        } else if (Type.equals("纵向拼接")) {
                            if (SelectMovieAdapter.getData().size() == 3) {
                                ToastUtil.showToast(ChooseMovieActivity.this, "最多添加三个视频");
                            } else {
                                SelectMovieAdapter.addData(mData.get(position));
                                SelectMovieAdapter.notifyDataSetChanged();
                                Change_quantity();
                            }
                        } else if (Type.equals("画中画")) {
                            if (SelectMovieAdapter.getData().size() == 2) {
                                ToastUtil.showToast(ChooseMovieActivity.this, "最多添加两个视频");
                            } else {
                                SelectMovieAdapter.addData(mData.get(position));
                                SelectMovieAdapter.notifyDataSetChanged();
                                Change_quantity();
                            }
                        } else {
                            // For single-file types, one selected file blocks further adds until
                            // it is deleted from the selected list.
                            if (SelectMovieAdapter.getData().size() == 0) {
                                SelectMovieAdapter.addData(mData.get(position));
                                SelectMovieAdapter.notifyDataSetChanged();
                                Change_quantity();
                            } else {
                                ToastUtil.showToast(ChooseMovieActivity.this, "最多添加一个视频文件~");
                            }
                        }
                        break;
                }
            }
        });

        //设置为横向列表
        selectvideo.setLayoutManager(new LinearLayoutManager(ChooseMovieActivity.this, RecyclerView.HORIZONTAL, false));
        SelectMovieAdapter = new SelectMovieAdapter(R.layout.item_selectmovie, ChooseMovieActivity.this);
        selectvideo.setAdapter(SelectMovieAdapter);
        SelectMovieAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // In the selected list, "play" previews the file and "delete" removes it. Removing it
        // refreshes the count so the next button hides when the list becomes empty.
        SelectMovieAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<File> mData = adapter.getData();
                switch (view.getId()) {
                    case R.id.play:
                        startActivity(new Intent(ChooseMovieActivity.this, VideoPlayerActivity.class).
                                putExtra("url", mData.get(position).toString()));
                        break;
                    case R.id.delete:
                        SelectMovieAdapter.remove(position);
                        SelectMovieAdapter.notifyDataSetChanged();
                        Change_quantity();
                        break;
                }
            }
        });

        //设置拖动效果
        ItemTouchHelper.Callback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(SelectMovieAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        touchHelper.attachToRecyclerView(selectvideo);


        // Runs once before any file is chosen, so the count starts at 0 and the next button starts
        // hidden.
        Change_quantity();
        getData();
        // Only these two types relabel the next button. Every other type keeps the label from the
        // layout.
        if (Type.equals("视频拼接")) {
            next.setText("立即拼接");
        }
        if (Type.equals("提取音频")) {
            next.setText("立即提取");
        }
        // The RenameBean subscriber is sticky, so registering here at once delivers any RenameBean
        // that is already sticky on the bus.
        EventBus.getDefault().register(this);
    }

    /**
     * Posts to the UI thread, so callers on any thread may use it. Whether the list is empty is
     * decided by comparing the count text with "0".
     */
    private void Change_quantity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                size.setText(String.valueOf(SelectMovieAdapter.getData().size()));
                if (size.getText().toString().trim().equals("0")) {
                    // INVISIBLE rather than GONE keeps the button's space in the layout while it
                    // cannot be pressed. This also keeps next from being clicked on an empty list,
                    // which would break get(0) in onViewClicked.
                    next.setVisibility(View.INVISIBLE);
                    apdater_null_data.setVisibility(View.VISIBLE);
                    selectvideo.setVisibility(View.GONE);
                } else {
                    apdater_null_data.setVisibility(View.GONE);
                    selectvideo.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.next, R.id.tv_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_photo:
                // The picker is allowed only the room left under the type's cap. For example,
                // "横向拼接" with 1 file already selected opens the picker with min 1 and max 3 - 1 =
                // 2.
                if (Type.equals("横向拼接")) {
                    if (SelectMovieAdapter.getData().size() == 3) {
                        ToastUtil.showToast(ChooseMovieActivity.this, "最多添加三个视频");
                    } else {
                        selectDICMVideo(1, 3 - SelectMovieAdapter.getData().size());
                    }
                } else if (Type.equals("四宫格")) {
                    if (SelectMovieAdapter.getData().size() == 4) {
                        ToastUtil.showToast(ChooseMovieActivity.this, "最多添加四个视频");
                    } else {
                        selectDICMVideo(1, 4 - SelectMovieAdapter.getData().size());
                    }
                } else if (Type.equals("纵向拼接")) {
                    if (SelectMovieAdapter.getData().size() == 3) {
                        ToastUtil.showToast(ChooseMovieActivity.this, "最多添加三个视频");
                    } else {
                        selectDICMVideo(1, 3 - SelectMovieAdapter.getData().size());
                    }
                } else if (Type.equals("画中画")) {
                    if (SelectMovieAdapter.getData().size() == 2) {
                        ToastUtil.showToast(ChooseMovieActivity.this, "最多添加两个视频");
                    } else {
                        selectDICMVideo(1, 2 - SelectMovieAdapter.getData().size());
                    }
                } else if (Type.equals("视频拼接")) {
                    // "视频拼接" is capped at 100 files in total, so with 5 selected the picker allows
                    // up to 95.
                    selectDICMVideo(1, 100 - SelectMovieAdapter.getData().size());
                } else {
                    if (SelectMovieAdapter.getData().size() == 0) {
                        selectDICMVideo(1, 1);
                    } else {
                        ToastUtil.showToast(ChooseMovieActivity.this, "最多添加一个视频文件~");
                    }
                }
                break;
            case R.id.next:
                // Passes the first selected file's path. Multi-file types ignore it and read the
                // whole selected list inside SelectFunction.
                SelectFunction(Type, SelectMovieAdapter.getData().get(0).getAbsolutePath());
                break;
            case R.id.back:
                // If the video player consumes the back press, the activity stays open.
                if (JCVideoPlayerStandard.backPress()) {
                    return;
                }
                finish();
                break;
        }
    }

    //从图库选择
    private void selectDICMVideo(int min, int max) {
        if (checkPermission(this)) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .selectionMode(PictureConfig.MULTIPLE)//单选or多选
                    .isCompress(true)
                    .compressSavePath(Const.ImageCompressionPath)
                    .synOrAsy(true)
                    .videoQuality(1)
                    .maxVideoSelectNum(max)// 视频最大选择数量
                    .minVideoSelectNum(min)
                    .maxSelectNum(max)// 图片最大选择数量
                    .minSelectNum(min)
                    .recordVideoSecond(60)//视频秒数录制
                    .previewVideo(true)// 是否可预览视频
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isWeChatStyle(true)// 是否微信样式
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置横竖屏显示
                    .forResult(1006);
        }
    }

    /**
     * Acts only on RESULT_OK with request code 1006. Cancelled picks and other codes fall through
     * without changing the selected list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 选择视频
         */
        Log.d("TAG", "onActivityResult: " + requestCode);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1006:
                        AddMp4Files(data);
                        break;
                }
                break;
        }
    }


    /**
     * Appends each picked video, preferring the compressed copy's path when it is non-empty and
     * falling back to the real path otherwise. The count limit is not rechecked here; it comes
     * from the max given to the picker.
     */
    public void AddMp4Files(Intent data) {
        // 图片选择结果回调
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // An empty result leaves the list and the count as they were.
        if (selectList.size() == 0) return;
        for (int i = 0; i < selectList.size(); i++) {
            if (!TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                SelectMovieAdapter.addData(new File(selectList.get(i).getCompressPath()));
            } else {
                SelectMovieAdapter.addData(new File(selectList.get(i).getRealPath()));
            }
        }
        // The adapter refresh and the count update go through the UI thread together, after all
        // files have been added.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SelectMovieAdapter.notifyDataSetChanged();
                Change_quantity();
            }
        });
    }


    /**
     * Shared between checkPermission and its listener callback.
     */
    Boolean granted = false;

    /**
     * Requests the camera permission through Acp and returns the value of granted at the moment
     * the request call returns. onGranted sets granted to true, and granted is reset to false on
     * each call.
     */
    private Boolean checkPermission(Context context) {
        granted = false;
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        granted = true;
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
        return granted;
    }

    /**
     * Shows the four-variant bottom popup for "视频倒放". Each variant button records its number in
     * state and opens the naming dialog; the cancel button only closes the popup. oldpath is not
     * read here, because starDaoFang takes the input from the selected list.
     */
    public void Select_function(Activity mContext, String oldpath) {
        // A popup is already showing, so the call returns to avoid stacking a second one.
        if (null != mPopupWindow) {
            return;
        }
        View contentview = View.inflate(mContext, R.layout.dialog_select_function_df, null);
        contentview.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each close path also nulls mPopupWindow, which is what lets Select_function open
                // the popup again later.
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        contentview.findViewById(R.id.state1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // state is set before the dialog opens, so the later event(RenameBean) call sees
                // the chosen variant when it runs starDaoFang.
                state=1;
                Video_playback();
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        contentview.findViewById(R.id.state2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state=2;
                Video_playback();
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        contentview.findViewById(R.id.state3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state=3;
                Video_playback();
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        contentview.findViewById(R.id.state4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state=4;
                Video_playback();
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        // Full width and as tall as its content. It is anchored to the bottom of the window by
        // showAtLocation below.
        mPopupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//底部显示自适应
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the naming dialog with a suggested name built from the type text, the current time in
     * milliseconds and a random UUID, which makes repeated runs unlikely to collide.
     */
    public void Video_playback() {
        DialogFactory.RenameDialoug(ChooseMovieActivity.this,"视频倒放"+System.currentTimeMillis()+ UUID.randomUUID());
    }

    //进行下一步，功能选择
    public void SelectFunction(String type, String path) {
        if (type.equals("视频调色")) {
            // Receivers read different extra keys: some get the path under "url", others under
            // "filePath".
            startActivity(new Intent(ChooseMovieActivity.this, Video_color_change_Activity.class).
                    putExtra("url", path));
            finish();
        } else if (type.equals("视频变速")) {
            startActivity(new Intent(ChooseMovieActivity.this, Video_speed_change_Activity.class).
                    putExtra("url", path));
            finish();
        } else if (type.equals("视频编辑")) {
            startActivity(new Intent(ChooseMovieActivity.this, Video_editingkActivity.class).
                    putExtra("filePath", path));
            finish();
        } else if (type.equals("视频水印")) {
            startActivity(new Intent(ChooseMovieActivity.this, WatermarkActivity.class).
                    putExtra("filePath", path));
            finish();
        } else if (type.equals("区域剪辑")) {
            startActivity(new Intent(ChooseMovieActivity.this, VideoQuyujianjiActivity.class).
                    putExtra("filePath", path));
            finish();
        } else if (type.equals("视频去声")) {
            DialogFactory.RenameDialoug(ChooseMovieActivity.this, "视频去声" + System.currentTimeMillis() + UUID.randomUUID());
        } else if (type.equals("视频转图片")) {
            RxFFmpegUntil.Video_toPNG(path, this);
        } else if (type.equals("视频倒放")) {
            Select_function(this, path);
        } else if (type.equals("提取音频")) {
            RxFFmpegUntil.ExtractAudioStar(SelectMovieAdapter.getData(), this);
        } else if (type.equals("滤镜")) {
            startActivity(new Intent(ChooseMovieActivity.this, VideoFilterActivity.class).
                    putExtra("filePath", path));
            finish();
        } else if (type.equals("画中画")) {
            // Minimum counts checked at run time: 2 for "画中画", 4 for "四宫格", and 2 for "横向拼接",
            // "纵向拼接" and "视频拼接".
            if (SelectMovieAdapter.getData().size() < 2) {
                ToastUtil.showToast(ChooseMovieActivity.this, "至少添加两个视频文件~~~");
            } else {
                DialogFactory.RenameDialoug(this, "画中画" + System.currentTimeMillis() + UUID.randomUUID());
            }
        } else if (type.equals("四宫格")) {
            if (SelectMovieAdapter.getData().size() < 4) {
                ToastUtil.showToast(ChooseMovieActivity.this, "至少添加四个视频文件~~~");
            } else {
                // Copies the selected list's absolute paths in their current order, as dragged by
                // the user, into the string list passed to ShowPinjieMovieActivity together with
                // the type.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < SelectMovieAdapter.getData().size(); i++) {
                    list.add(SelectMovieAdapter.getData().get(i).getAbsolutePath());
                }
                startActivity(new Intent(ChooseMovieActivity.this, ShowPinjieMovieActivity.class).putStringArrayListExtra("list", list).putExtra("type", type));
                finish();
            }
        } else if (type.equals("横向拼接")) {
            if (SelectMovieAdapter.getData().size() < 2) {
                ToastUtil.showToast(ChooseMovieActivity.this, "至少添加两个视频文件~~~");
            } else {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < SelectMovieAdapter.getData().size(); i++) {
                    list.add(SelectMovieAdapter.getData().get(i).getAbsolutePath());
                }
                startActivity(new Intent(ChooseMovieActivity.this, ShowPinjieMovieActivity.class).putStringArrayListExtra("list", list).putExtra("type", type));
                finish();
            }
        } else if (type.equals("纵向拼接")) {
            if (SelectMovieAdapter.getData().size() < 2) {
                ToastUtil.showToast(ChooseMovieActivity.this, "至少添加两个视频文件~~~");
            } else {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < SelectMovieAdapter.getData().size(); i++) {
                    list.add(SelectMovieAdapter.getData().get(i).getAbsolutePath());
                }
                startActivity(new Intent(ChooseMovieActivity.this, ShowPinjieMovieActivity.class).putStringArrayListExtra("list", list).putExtra("type", type));
                finish();
            }
        } else if (type.equals("视频拼接")) {
            if (SelectMovieAdapter.getData().size() < 2) {
                ToastUtil.showToast(ChooseMovieActivity.this, "至少添加两个视频文件~~~");
            } else {
                DialogFactory.RenameDialoug(ChooseMovieActivity.this, "视频拼接" + System.currentTimeMillis() + UUID.randomUUID());
            }
        } else if (type.equals("视频旋转")) {
            startActivity(new Intent(ChooseMovieActivity.this, VideoRotationActivity.class).
                    putExtra("filePath", path));
            finish();
        } else if (type.equals("视频压缩")) {
            startActivity(new Intent(ChooseMovieActivity.this, Video_Compression_Activity.class).
                    putExtra("filePath", path));
            finish();
        } else if (type.equals("视频剪辑")) {
            startActivity(new Intent(ChooseMovieActivity.this, SuperVideoCuttingActiity.class).
                    putExtra("filePath", path));
            finish();
        } else if (type.equals("视频转GIF")) {
            startActivity(new Intent(ChooseMovieActivity.this, VideoGifActivity.class).
                    putExtra("url", path).putExtra("type", 1010));
            finish();
        } else if (type.equals("添加音乐")) {
            startActivity(new Intent(ChooseMovieActivity.this, MovieAddMusicActivity.class).putExtra("url", path));
            finish();
        }
    }

    /**
     * Delivered on the main thread with the output path chosen in the naming dialog. A null bean
     * or an empty path is ignored, and only the four dialog-driven types act on it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(RenameBean renameBean) {
        if (renameBean == null || TextUtils.isEmpty(renameBean.getPath())) return;
        if (Type.equals("视频拼接")) {
            // Posting a new sticky RenameBean replaces the one just consumed, so a later
            // registration does not receive the same path again and repeat the job.
            RxFFmpegUntil.Video_splicinStar(SelectMovieAdapter.getData(), renameBean.getPath(), this);
            EventBus.getDefault().postSticky(new RenameBean());
        } else if (Type.equals("视频去声")) {
            // "视频去声" works on the first selected file only.
            RxFFmpegUntil.NewVideo_NoSound(this, SelectMovieAdapter.getData().get(0).getAbsolutePath(), renameBean.getPath());
            EventBus.getDefault().postSticky(new RenameBean());
        } else if (Type.equals("画中画")) {
            RxFFmpegUntil.Picture_in_picture(renameBean.getPath(), SelectMovieAdapter.getData(), this);
            EventBus.getDefault().postSticky(new RenameBean());
        } else if (Type.equals("视频倒放")) {
            starDaoFang(renameBean.getPath());
            EventBus.getDefault().postSticky(new RenameBean());
        }
    }

    /**
     * Reverses the first selected file into outpath using the variant in state. 1 reverses video
     * only and maps only the video stream, so the output has no audio. 2 reverses video and leaves
     * audio in forward order. 3 copies the video stream as is and reverses only the audio. 4
     * reverses both. "-y" overwrites an existing output, and keyint=1 makes every frame a
     * keyframe.
     */
    private void starDaoFang(String outpath) {
        String[] commands;
        String in = SelectMovieAdapter.getData().get(0).getPath();
        switch (state){
            case 1:
                commands=new String[]{"ffmpeg", "-y", "-i", in, "-filter_complex", "[0:v]reverse[v]", "-map", "[v]", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath};
                break;
            case 2:
                commands=new String[]{"ffmpeg", "-y", "-i", in, "-vf", "reverse", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath};
                break;
            case 3:
                commands=new String[]{"ffmpeg", "-y", "-i", in, "-map", "0", "-c:v", "copy", "-af", "areverse", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath};
                break;
            case 4:
                commands=new String[]{"ffmpeg", "-y", "-i", in, "-vf", "reverse", "-af", "areverse", "-c:v", "libx264", "-x264opts", "keyint=1", "-preset", "ultrafast", outpath};
                break;
            default:
                return;
        }
        // Each path is one argument of its own, so a space in it stays part of the path.
        Log.e("str999", TextUtils.join(" ", commands));
        // The progress dialog opened here is closed on finish, cancel and error alike.
        Const.MyProgressDialog(ChooseMovieActivity.this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {

                        // Adding the file to the system media store runs on a fresh thread, then
                        // disposal, closing the dialog and showing the result dialog go back to
                        // the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public synchronized  void run() {
                                SplicingPicUtilsPictools.insertVideoToSystem(ChooseMovieActivity.this, new File(outpath));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispose();
                                        Const.MyProgressDialogDismiss();
                                        DialogFactory.CompleteDialog(ChooseMovieActivity.this,"温馨提示！","制作成功","继续处理","查看我的视频");
                                    }
                                });
                            }
                        }).start();
                    }
                    @Override
                    public void onProgress(int progress, long progressTime) {
                        // The text and progress value are set again on every callback, so the
                        // dialog keeps showing the current percentage.
                        Const.MyProgressDialogSetText("视频倒放制作中~");
                        Const.MyProgressSet(progress);
                    }

                    @Override
                    public void onCancel() {
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(ChooseMovieActivity.this, "出错了 onError：" + message);
                        Const.MyProgressDialogDismiss();
                        dispose();
                    }
                });
    }

    //获取SD卡里的MP4文件
    public void getData() {
        Const.MyProgressDialog(ChooseMovieActivity.this);
        mlist = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                File dir = new File(Const.save_path);
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    for (int i = files.length - 1; i >= 0; i--) {
                        if (files[i].isFile()) {
                            File file = files[i];
                            if (checkType(file)) {
                                mlist.add(file);
                            }
                        }
                    }
                }

                dir = new File(Const.agentweb_cache);
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        Log.e("998", "" + files.toString());
                        //这里是文件夹，再往下走
                        if (files[i].isDirectory()) {
                            File[] subFiles = files[i].listFiles();
                            for (int j = subFiles.length - 1; j >= 0; j--) {
                                if (subFiles[j].isFile() && checkType(subFiles[j])) {
                                    File file = subFiles[j];
                                    mlist.add(file);
                                }
                            }
                        }
                    }
                }

                // Sorts newest first. For example, lastModified 2000 against 1000 returns -1, so
                // the 2000 file comes first. Equal times return 0, and Collections.sort is stable,
                // so ties keep their scan order.
                try {
                    Collections.sort(mlist, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            if (o1.lastModified() == o2.lastModified()) {
                                return 0;
                            }
                            return o1.lastModified() < o2.lastModified() ? 1 : -1;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("异常数据", e.getMessage());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If nothing was found, the grid is hidden and the no_data view is shown
                        // instead.
                        MyChooseMovieAdapter.setNewData(mlist);
                        if (MyChooseMovieAdapter.getData().size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        Const.MyProgressDialogDismiss();
                    }
                });
            }
        }).start();

    }


    /**
     * Accepts a file when the text after its last dot is "mp4" in any letter case, so "clip.MP4"
     * passes. A name with no dot gives lastIndexOf -1 and substring(0), so only a file named
     * exactly "mp4" passes that way.
     */
    private Boolean checkType(File file) {
        String fileName = file.getName();      //获取文件名字 包含后缀
        String backName = fileName.substring(fileName.lastIndexOf(".") + 1); //获取后缀文件名
        backName = backName.toLowerCase(); //转换小写
        if (backName.equals("mp4")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Lets the video player take the back press first, just as the back button does in
        // onViewClicked.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any player still holding a video and unregisters from EventBus, so no further
        // events reach this destroyed activity.
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives MessageEvent posts and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent bean) {

    }

}
