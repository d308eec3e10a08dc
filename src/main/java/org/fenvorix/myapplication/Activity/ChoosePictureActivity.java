/*
 * Lets the user pick local pictures from Const.PicturePath and gather them in a horizontal
 * selection strip. The user then chooses background music in a full-screen popup, and the pictures
 * and music path go to RxFFmpegUntil for conversion. The "type" intent extra, held in Type, sets
 * the file filter (png/jpg or gif), the selection limit and which conversion runs. initViews
 * creates the views and adapters that getData, Change_quantity and the popup use later. initDatas
 * scans pictures and local music on worker threads and asks the presenter for the online
 * catalogue, which success sorts into list1 to list8. The popup handlers, the download callbacks
 * and onBackPressed share mp, mPopupWindow and musicurl.
 */
package org.fenvorix.myapplication.Activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Adapter.AddBgMusicAdapter;
import org.fenvorix.myapplication.Adapter.ChoosePictureAdapter;
import org.fenvorix.myapplication.Adapter.SelectPictureAdapter;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.SimpleItemTouchHelperCallback;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePictureActivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder. mRecyclerView is the grid of candidate pictures,
     * selectvideo the strip of chosen ones and size their count. no_data and apdater_null_data are
     * the empty states of the grid and the strip.
     */
    RecyclerView mRecyclerView;
    RecyclerView selectvideo;
    TextView size;
    LinearLayout no_data;
    TextView next;
    TextView apdater_null_data;

    private static final String TAG = "ChoosePictureActivity";

    /**
     * Grid adapter whose items are File objects found by getData.
     */
    public ChoosePictureAdapter ChoosePictureAdapter;
    /**
     * Holds the chosen pictures in strip order. Its whole list is passed to the picture
     * conversion, and only its first item to the GIF conversion.
     */
    SelectPictureAdapter SelectPictureAdapter;
    /**
     * One player is reused for every preview. It is created lazily, reset before each new source,
     * and paused and reset when the popup closes.
     */
    MediaPlayer mp;
    public PopupWindow mPopupWindow;
    /**
     * Holds the music path handed to the conversion. During a preview download it briefly holds
     * the remote URL instead.
     */
    public String musicurl = "";
    /**
     * Pictures found by getData. The worker thread fills it before the UI thread hands it to the
     * grid adapter.
     */
    public List<File> mlist = new ArrayList<>();
    /**
     * The caller must supply the "type" extra. getStringExtra returns null when it is missing, and
     * the Type.equals calls below would then throw.
     */
    public String Type = "";
    /**
     * Index of the selected music tab: 0 for local files and 1 to 8 for list1 to list8. It starts
     * at 1 because the popup opens on list1.
     */
    int type = 1;
    /**
     * Absolute paths of audio files under Const.MusicPath, newest first. The thread started in
     * initDatas fills it.
     */
    public ArrayList<String> list = new ArrayList<>();
    /**
     * Online music names. success groups them by category keyword into list1 to list8 and sorts
     * each list with ArrayListPX.
     */
    public ArrayList<String> list1 = new ArrayList<>();
    public ArrayList<String> list2 = new ArrayList<>();
    public ArrayList<String> list3 = new ArrayList<>();
    public ArrayList<String> list4 = new ArrayList<>();
    public ArrayList<String> list5 = new ArrayList<>();
    public ArrayList<String> list6 = new ArrayList<>();
    public ArrayList<String> list7 = new ArrayList<>();
    public ArrayList<String> list8 = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // The status bar colour is set here as a side effect, at the moment the layout id is
        // requested.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        return R.layout.activity_choose_picture;
    }

    @Override
    protected void initViews() {
        // Must come first. Every bound field used below is null until ButterKnife fills it.
        ButterKnife.bind(this);
        Type = getIntent().getStringExtra("type");
        mRecyclerView.setHasFixedSize(true);
        // Four columns, scrolling vertically.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)); //设置瀑布流布局
        ChoosePictureAdapter = new ChoosePictureAdapter(R.layout.item_choosepicture, this);
        ChoosePictureAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(ChoosePictureAdapter);
        ChoosePictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<File> data = adapter.getData();
                switch (view.getId()) {
                    // In picture-to-video mode each tap appends, so the same file can be added
                    // more than once. In any other mode only one picture may be selected, and
                    // further taps only show a toast.
                    case R.id.add:
                        if (Type.equals("图片转视频")) {
                            SelectPictureAdapter.addData(data.get(position));
                            SelectPictureAdapter.notifyDataSetChanged();
                            // addData appended at the end, so size - 1 is the new item. For
                            // example, with 6 items the strip scrolls to index 5.
                            selectvideo.scrollToPosition(SelectPictureAdapter.getData().size() - 1);
                            Change_quantity();
                        } else {
                            if (SelectPictureAdapter.getData().size()==0){
                                SelectPictureAdapter.addData(data.get(position));
                                SelectPictureAdapter.notifyDataSetChanged();
                                Change_quantity();
                            }else {
                                ToastUtil.showToast(ChoosePictureActivity.this,"最多添加一个图片~");
                            }
                        }
                        break;
                }
            }
        });
        selectvideo.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        SelectPictureAdapter = new SelectPictureAdapter(R.layout.item_selectpicture, this);
        selectvideo.setAdapter(SelectPictureAdapter);
        SelectPictureAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        selectvideo.setAdapter(SelectPictureAdapter);
        SelectPictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<File> data = adapter.getData();
                switch (view.getId()) {
                    // Removing shifts the later items left. Change_quantity then hides the strip
                    // and Next if the count has reached zero.
                    case R.id.delete:
                        SelectPictureAdapter.remove(position);
                        SelectPictureAdapter.notifyDataSetChanged();
                        Change_quantity();
                        break;
                    case R.id.add:
                        // Tapping the picture inside a selected item opens a full-size view,
                        // passing the file path as the "url" extra.
                        startActivity(new Intent(ChoosePictureActivity.this, ImageShowActivity.class).putExtra("url",data.get(position).toString()));
                        break;

                }
            }
        });
        // Gives touch gestures on the selection strip to SimpleItemTouchHelperCallback, which is
        // built around the same adapter whose list order is later passed to the conversion.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(SelectPictureAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(selectvideo);
        // Runs once with an empty selection, so the screen starts with Next hidden and the empty
        // hint shown.
        Change_quantity();
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // getData starts its own thread and the music scan below starts a second one. The two
        // finish in no fixed order.
        getData();
        Thread getmusic = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                File file = new File(Const.MusicPath);
                /**
                 * 如果存在便读取该路径所有音频文件
                 */
                if (file.isDirectory()) {
                    // The loop walks backwards, but the sort that follows sets the final order
                    // anyway. Only plain files are kept; subdirectories are skipped.
                    File files[] = file.listFiles();
                    for (int i = files.length - 1; i >= 0; i--) {//如果需要排序,这里是降序
                        if (files[i].isFile()) {
                            list.add(files[i].getAbsolutePath());
                        }
                    }
                }
                try {
                    // Sorts by last-modified time, newest first. For times 100 and 200, compare
                    // returns 1, so the file with time 200 goes first. Each comparison reads both
                    // timestamps from disk again.
                    Collections.sort(list, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            if (new File(o1).lastModified() == new File(o2).lastModified()) {
                                return 0;
                            } else if (new File(o1).lastModified() < new File(o2).lastModified()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("异常数据", e.getMessage());
                }
            }
        });
        getmusic.start();
        // Requests the online music catalogue. The answer comes back through success with
        // objects[0] equal to 1.
        mActivityPresent.Query_background_music();
    }

    /**
     * Shows the current selection count and switches between the empty and non-empty layouts. It
     * posts to the UI thread, so it can be called from any thread.
     */
    private void Change_quantity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                size.setText(String.valueOf(SelectPictureAdapter.getData().size()));
                // The decision reads back the label just written, so a count of 0 is the only
                // empty case. Next becomes INVISIBLE and keeps its space, while the strip becomes
                // GONE and gives up its space.
                if (size.getText().toString().trim().equals("0")){
                    next.setVisibility(View.INVISIBLE);
                    apdater_null_data.setVisibility(View.VISIBLE);
                    selectvideo.setVisibility(View.GONE);
                }else {
                    apdater_null_data.setVisibility(View.GONE);
                    selectvideo.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both ViewBinder click listeners call this method.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // If the video player reports that it handled the press, the screen stays open.
                // Otherwise it closes.
                if (JCVideoPlayerStandard.backPress()) {
                    return;
                }
                finish();
                break;
            case R.id.next:
                // Next is visible only while the selection is non-empty (see Change_quantity),
                // which is why get(0) here has an element to return.
                SelectFunction(Type, SelectPictureAdapter.getData().get(0).getAbsolutePath());
                break;
        }
    }

    /**
     * Opens the music popup once the selection meets the mode's minimum. Picture-to-video needs at
     * least five pictures; GIF-to-video accepts any count. Any other Type value does nothing.
     */
    public void SelectFunction(String Type, String url) {
        //判断功能
        if (Type.equals("图片转视频")) {
            if (SelectPictureAdapter.getData().size() < 5) {
                ToastUtil.showToast(this, "至少添加五张图片");
            } else {
                ChooseMusicPopDialog(this);
            }
        } else if (Type.equals("Gif转视频")) {
            //选择背景音乐
            ChooseMusicPopDialog(this);
        }
    }

    /**
     * Shows the shared progress dialog and scans Const.PicturePath on a worker thread for files
     * that checkType accepts. It sorts them newest first, then on the UI thread fills the grid,
     * switches the empty view and dismisses the dialog.
     */
    public void getData() {
        Const.MyProgressDialog(this);
        // A new list on each call, so a repeated scan starts empty instead of adding to the
        // previous results.
        mlist = new ArrayList<>();
        Thread getpictures = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                File file = new File(Const.PicturePath);
                /**
                 * 如果存在便读取该路径所有符合类型的图片文件
                 */
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (int i = files.length - 1; i >= 0; i--) {//如果需要排序,这里是降序
                        // Only regular files pass, and checkType filters them by extension
                        // according to Type.
                        if (files[i].isFile() && checkType(files[i])) {
                            mlist.add(files[i]);
                        }
                    }
                }
                try {
                    // Same newest-first order as the music scan. A larger lastModified value sorts
                    // earlier.
                    Collections.sort(mlist, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            if (o1.lastModified() == o2.lastModified()) {
                                return 0;
                            } else if (o1.lastModified() < o2.lastModified()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("异常数据", e.getMessage());
                }
                // Adapter and view changes must happen on the UI thread, hence the switch back.
                // The dialog is dismissed on this path whether or not any picture was found.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChoosePictureAdapter.setNewData(mlist);
                        if (ChoosePictureAdapter.getData().size() == 0) {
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
        });
        getpictures.start();
    }

    /**
     * Compares the text after the last dot, lower-cased: "Photo.JPG" gives "jpg". A name with no
     * dot is compared whole, because lastIndexOf returns -1 and substring then starts at 0.
     */
    private Boolean checkType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        Boolean matches = false;
        // Picture-to-video accepts png and jpg. Every other Type accepts only gif.
        if (Type.equals("图片转视频")) {
            if (extension.equals("png") || extension.equals("jpg")) {
                matches = true;
            }
        } else {
            if (extension.equals("gif")) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back first closes the music popup and stops any preview. Only when no popup is showing does
     * the press go to the video player and then to the default handling.
     */
    @Override
    public void onBackPressed() {
        //释放所有
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mp != null) {
                mp.pause();
                mp.reset();
            }
            mPopupWindow.dismiss();
            // Clearing the field stops later isShowing checks from acting on a dismissed window.
            // ChooseMusicPopDialog builds a new window each time it is called.
            mPopupWindow = null;
        } else {
            if (JCVideoPlayerStandard.backPress()) {
                return;
            }
            super.onBackPressed();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any playback started through the JC video player.
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Builds a full-screen popup that lists music under nine tabs. Tapping a name previews the
     * track, and tapping the download control chooses it and starts the conversion. Local entries
     * are absolute paths that contain Const.MusicPath and are used directly. Online entries are
     * names, cached under Const.BgcMusicPath and fetched from Const.bgcmusicUrl when no cached
     * file exists.
     */
    public void ChooseMusicPopDialog(Activity mActivity){
        View view =
                View.inflate(mActivity, R.layout.dialog_choose_music, null);
        // bdyy shows the local list. The other eight tabs, in the order declared here, show list1
        // to list8.
        TextView bdyy = view.findViewById(R.id.bdyy);
        TextView rmwq = view.findViewById(R.id.rmwq);
        TextView etgq = view.findViewById(R.id.etgq);
        TextView jqgq = view.findViewById(R.id.jqgq);
        TextView jg = view.findViewById(R.id.jg);
        TextView qyy = view.findViewById(R.id.qyy);
        TextView sdyy = view.findViewById(R.id.sdyy);
        TextView ysyy = view.findViewById(R.id.ysyy);
        TextView qtyy = view.findViewById(R.id.qtyy);
        RecyclerView musicRecyclerView = view.findViewById(R.id.mbgcmusic);
        AddBgMusicAdapter mAdapter = new AddBgMusicAdapter(R.layout.item_choosebgmusic,this);
        musicRecyclerView.setAdapter(mAdapter);
        musicRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The rebind is requested first and the tapped row is highlighted 50 ms later,
                    // so the new background is set after the rebind has had time to run.
                    case R.id.name:
                        mAdapter.notifyDataSetChanged();
                        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
                        mCompositeDisposable.add(Flowable.timer(50, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getViewByPosition returns null when the row is not laid
                                        // out, so this depends on the tapped row still being on
                                        // screen.
                                        LinearLayout rl  = (LinearLayout) adapter.getViewByPosition(musicRecyclerView, position, R.id.ll);
                                        rl.setBackground(getResources().getDrawable(R.drawable.buttonbgcyellow));
                                        String name = adapter.getData().get(position).toString();
                                        // Local files play straight from their path. Online names
                                        // go through the cache check below.
                                        if (name.contains(Const.MusicPath)){
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Uri uri = Uri.fromFile(new File(name));
//创建一个mediaplayer通过一个Uri对象去直接实例
                                                    if (mp==null){
                                                        mp = new MediaPlayer();
                                                    }
                                                    // reset returns the player to its idle state so a
                                                    // new data source can be set. pause stops the
                                                    // current preview first.
                                                    mp.pause();
                                                    mp.reset();
                                                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                    try {
                                                        mp.setDataSource(ChoosePictureActivity.this,uri);
                                                        // prepare runs synchronously on the UI thread here.
                                                        // An IOException is only printed, and nothing plays.
                                                        mp.prepare();
                                                        mp.start();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }else {
                                            // A cached file plays at once. Otherwise it is
                                            // downloaded with isExists false, which means preview
                                            // it when the download finishes rather than convert
                                            // it.
                                            String mPath = Const.BgcMusicPath + name;
                                            Boolean ishave = new File(mPath).exists();
                                            if (!ishave) {
                                                musicurl =Const.bgcmusicUrl + name;
                                                downloading(false,musicurl,mActivity,mPath);
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Uri uri = Uri.fromFile(new File(mPath));
//创建一个mediaplayer通过一个Uri对象去直接实例
                                                        if (mp==null){
                                                            mp = new MediaPlayer();
                                                        }
                                                        mp.pause();
                                                        mp.reset();
                                                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                        try {
                                                            mp.setDataSource(ChoosePictureActivity.this,uri);
                                                            mp.prepare();
                                                            mp.start();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                })));

                        break;
                    // Stops any preview before choosing the track and starting the conversion.
                    case R.id.download:
                        //释放播放器资源
                        if (mp != null) {
                            mp.pause();
                            mp.reset();
                        }
                        //拼接音频地址
                        String name = adapter.getData().get(position).toString();
                        if (name.contains(Const.MusicPath)) {
                            //直接执行功能
                            musicurl = name;
                            if (Type.equals("图片转视频")) {
                                // Picture-to-video receives every selected picture in strip order.
                                // GIF-to-video receives only the first one.
                                RxFFmpegUntil.PNG_toVideo(SelectPictureAdapter.getData(), musicurl, ChoosePictureActivity.this);
                            }
                            if (Type.equals("Gif转视频")) {
                                RxFFmpegUntil.Gif_toVideo(SelectPictureAdapter.getData().get(0).getAbsolutePath(), musicurl, ChoosePictureActivity.this);

                            }
                            // The popup closes once the conversion has been started.
                            if (mPopupWindow!=null&&mPopupWindow.isShowing()){
                                mPopupWindow.dismiss();
                                mPopupWindow = null;
                            }
                        }else {
                            String mPath = Const.BgcMusicPath + name;
                            Boolean ishave = new File(mPath).exists();
                            if (!ishave) {
                                // Downloads with isExists true, so completed() runs the conversion
                                // and closes the popup.
                                String url = Const.bgcmusicUrl + name;
                                downloading(true,url,mActivity,mPath);
                            }else {
                                //直接执行功能
                                musicurl = mPath;
                                // In this branch any Type other than picture-to-video runs the GIF
                                // conversion. The local-file branch above tests both strings
                                // explicitly.
                                if (Type.equals("图片转视频")) RxFFmpegUntil.PNG_toVideo(SelectPictureAdapter.getData(), musicurl, ChoosePictureActivity.this);
                                else RxFFmpegUntil.Gif_toVideo(SelectPictureAdapter.getData().get(0).getAbsolutePath(), musicurl, ChoosePictureActivity.this);
                                if (mPopupWindow!=null&&mPopupWindow.isShowing()){
                                    mPopupWindow.dismiss();
                                    mPopupWindow = null;
                                }
                            }
                        }
                        break;
                }
            }

        });
        // Opens on the first online category, matching type's starting value of 1. The list is
        // empty if the presenter reply has not arrived yet.
        mAdapter.setNewData(list1);


        //pop
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's own back button stops the preview and closes the popup without
                // leaving the activity.
                if (mp != null) {
                    mp.pause();
                    mp.reset();
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        //点击事件
        bdyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab swaps the adapter's data for its list, gives itself the buttonbgc
                // background with white text, and resets the other eight to no background with
                // black text.
                type = 0;
                mAdapter.setNewData(list);
                bdyy.setBackground(getDrawable(R.drawable.buttonbgc));
                rmwq.setBackground(null);
                etgq.setBackground(null);
                jqgq.setBackground(null);
                jg.setBackground(null);
                qyy.setBackground(null);
                sdyy.setBackground(null);
                ysyy.setBackground(null);
                qtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.white));
                rmwq.setTextColor(getResources().getColor(R.color.black));
                etgq.setTextColor(getResources().getColor(R.color.black));
                jqgq.setTextColor(getResources().getColor(R.color.black));
                jg.setTextColor(getResources().getColor(R.color.black));
                qyy.setTextColor(getResources().getColor(R.color.black));
                sdyy.setTextColor(getResources().getColor(R.color.black));
                ysyy.setTextColor(getResources().getColor(R.color.black));
                qtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        // Same pattern for list1. The remaining tabs differ only in their index, list and
        // highlighted view.
        rmwq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                mAdapter.setNewData(list1);
                bdyy.setBackground(null);
                rmwq.setBackground(getDrawable(R.drawable.buttonbgc));
                etgq.setBackground(null);
                jqgq.setBackground(null);
                jg.setBackground(null);
                qyy.setBackground(null);
                sdyy.setBackground(null);
                ysyy.setBackground(null);
                qtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                rmwq.setTextColor(getResources().getColor(R.color.white));
                etgq.setTextColor(getResources().getColor(R.color.black));
                jqgq.setTextColor(getResources().getColor(R.color.black));
                jg.setTextColor(getResources().getColor(R.color.black));
                qyy.setTextColor(getResources().getColor(R.color.black));
                sdyy.setTextColor(getResources().getColor(R.color.black));
                ysyy.setTextColor(getResources().getColor(R.color.black));
                qtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        etgq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                mAdapter.setNewData(list2);
                bdyy.setBackground(null);
                rmwq.setBackground(null);
                etgq.setBackground(getDrawable(R.drawable.buttonbgc));
                jqgq.setBackground(null);
                jg.setBackground(null);
                qyy.setBackground(null);
                sdyy.setBackground(null);
                ysyy.setBackground(null);
                qtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                rmwq.setTextColor(getResources().getColor(R.color.black));
                etgq.setTextColor(getResources().getColor(R.color.white));
                jqgq.setTextColor(getResources().getColor(R.color.black));
                jg.setTextColor(getResources().getColor(R.color.black));
                qyy.setTextColor(getResources().getColor(R.color.black));
                sdyy.setTextColor(getResources().getColor(R.color.black));
                ysyy.setTextColor(getResources().getColor(R.color.black));
                qtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        jqgq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 3;
                mAdapter.setNewData(list3);
                bdyy.setBackground(null);
                rmwq.setBackground(null);
                etgq.setBackground(null);
                jqgq.setBackground(getDrawable(R.drawable.buttonbgc));
                jg.setBackground(null);
                qyy.setBackground(null);
                sdyy.setBackground(null);
                ysyy.setBackground(null);
                qtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                rmwq.setTextColor(getResources().getColor(R.color.black));
                etgq.setTextColor(getResources().getColor(R.color.black));
                jqgq.setTextColor(getResources().getColor(R.color.white));
                jg.setTextColor(getResources().getColor(R.color.black));
                qyy.setTextColor(getResources().getColor(R.color.black));
                sdyy.setTextColor(getResources().getColor(R.color.black));
                ysyy.setTextColor(getResources().getColor(R.color.black));
                qtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        jg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 4;
                mAdapter.setNewData(list4);
                bdyy.setBackground(null);
                rmwq.setBackground(null);
                etgq.setBackground(null);
                jqgq.setBackground(null);
                jg.setBackground(getDrawable(R.drawable.buttonbgc));
                qyy.setBackground(null);
                sdyy.setBackground(null);
                ysyy.setBackground(null);
                qtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                rmwq.setTextColor(getResources().getColor(R.color.black));
                etgq.setTextColor(getResources().getColor(R.color.black));
                jqgq.setTextColor(getResources().getColor(R.color.black));
                jg.setTextColor(getResources().getColor(R.color.white));
                qyy.setTextColor(getResources().getColor(R.color.black));
                sdyy.setTextColor(getResources().getColor(R.color.black));
                ysyy.setTextColor(getResources().getColor(R.color.black));
                qtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        qyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 5;
                mAdapter.setNewData(list5);
                bdyy.setBackground(null);
                rmwq.setBackground(null);
                etgq.setBackground(null);
                jqgq.setBackground(null);
                jg.setBackground(null);
                qyy.setBackground(getDrawable(R.drawable.buttonbgc));
                sdyy.setBackground(null);
                ysyy.setBackground(null);
                qtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                rmwq.setTextColor(getResources().getColor(R.color.black));
                etgq.setTextColor(getResources().getColor(R.color.black));
                jqgq.setTextColor(getResources().getColor(R.color.black));
                jg.setTextColor(getResources().getColor(R.color.black));
                qyy.setTextColor(getResources().getColor(R.color.white));
                sdyy.setTextColor(getResources().getColor(R.color.black));
                ysyy.setTextColor(getResources().getColor(R.color.black));
                qtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        sdyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 6;
                mAdapter.setNewData(list6);
                bdyy.setBackground(null);
                rmwq.setBackground(null);
                etgq.setBackground(null);
                jqgq.setBackground(null);
                jg.setBackground(null);
                qyy.setBackground(null);
                sdyy.setBackground(getDrawable(R.drawable.buttonbgc));
                ysyy.setBackground(null);
                qtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                rmwq.setTextColor(getResources().getColor(R.color.black));
                etgq.setTextColor(getResources().getColor(R.color.black));
                jqgq.setTextColor(getResources().getColor(R.color.black));
                jg.setTextColor(getResources().getColor(R.color.black));
                qyy.setTextColor(getResources().getColor(R.color.black));
                sdyy.setTextColor(getResources().getColor(R.color.white));
                ysyy.setTextColor(getResources().getColor(R.color.black));
                qtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        ysyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 7;
                mAdapter.setNewData(list7);
                bdyy.setBackground(null);
                rmwq.setBackground(null);
                etgq.setBackground(null);
                jqgq.setBackground(null);
                jg.setBackground(null);
                qyy.setBackground(null);
                sdyy.setBackground(null);
                ysyy.setBackground(getDrawable(R.drawable.buttonbgc));
                qtyy.setBackground(null);
                bdyy.setTextColor(getResources().getColor(R.color.black));
                rmwq.setTextColor(getResources().getColor(R.color.black));
                etgq.setTextColor(getResources().getColor(R.color.black));
                jqgq.setTextColor(getResources().getColor(R.color.black));
                jg.setTextColor(getResources().getColor(R.color.black));
                qyy.setTextColor(getResources().getColor(R.color.black));
                sdyy.setTextColor(getResources().getColor(R.color.black));
                ysyy.setTextColor(getResources().getColor(R.color.white));
                qtyy.setTextColor(getResources().getColor(R.color.black));
            }
        });
        // Last tab, showing list8.
        qtyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 8;
                mAdapter.setNewData(list8);
                bdyy.setBackground(null);
                rmwq.setBackground(null);
                etgq.setBackground(null);
                jqgq.setBackground(null);
                jg.setBackground(null);
                qyy.setBackground(null);
                sdyy.setBackground(null);
                ysyy.setBackground(null);
                qtyy.setBackground(getDrawable(R.drawable.buttonbgc));
                bdyy.setTextColor(getResources().getColor(R.color.black));
                rmwq.setTextColor(getResources().getColor(R.color.black));
                etgq.setTextColor(getResources().getColor(R.color.black));
                jqgq.setTextColor(getResources().getColor(R.color.black));
                jg.setTextColor(getResources().getColor(R.color.black));
                qyy.setTextColor(getResources().getColor(R.color.black));
                sdyy.setTextColor(getResources().getColor(R.color.black));
                ysyy.setTextColor(getResources().getColor(R.color.black));
                qtyy.setTextColor(getResources().getColor(R.color.white));
            }
        });
        // MATCH_PARENT in both directions makes the popup fill the screen, and Gravity.TOP with
        // offsets 0, 0 places it at the top.
        mPopupWindow =
                new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //点击外界其他地方消失
        mPopupWindow.setOutsideTouchable(true);
        //弹窗位置，设置全屏
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }


    /**
     * Downloads url to outPath with FileDownloader and shows progress in the shared dialog.
     * setForceReDownload(true) fetches the file again even when the library already has a record
     * of it. isExists chooses what happens on completion: true converts with the new file and
     * closes the popup, false previews it with mp.
     */
    final void downloading(Boolean isExists,String url,Activity mActivity,String outPath) {
        FileDownloader.getImpl().create(url).setPath(outPath).setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFar, int total) {
                        Const.MyProgressDialog(mActivity);
                    }
                    @Override
                    protected void progress(BaseDownloadTask task, int soFar, int total) {
                        Const.MyProgressDialogSetText("下载中~");
                        // Integer percent: soFar 512 of total 2048 gives 512 * 100 / 2048 = 25.
                        // soFar * 100 is int arithmetic and exceeds Integer.MAX_VALUE once soFar
                        // passes 21,474,836 bytes.
                        Const.MyProgressSet(soFar * 100 / total);
                    }
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mActivity,"下载完成。",Toast.LENGTH_SHORT).show();
                        // Same conversion choice as the cached-file branch: any Type other than
                        // picture-to-video runs the GIF conversion.
                        if(isExists){//执行
                            //直接执行功能
                            musicurl = outPath;
                            if (Type.equals("图片转视频")) RxFFmpegUntil.PNG_toVideo(SelectPictureAdapter.getData(), musicurl, ChoosePictureActivity.this);
                            else RxFFmpegUntil.Gif_toVideo(SelectPictureAdapter.getData().get(0).getAbsolutePath(), musicurl, ChoosePictureActivity.this);
                            if (mPopupWindow!=null&&mPopupWindow.isShowing()){
                                mPopupWindow.dismiss();
                                mPopupWindow = null;
                            }
                        }else {//播放
                            // The preview repeats the player steps used in ChooseMusicPopDialog,
                            // reusing mp or creating it.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Uri uri = Uri.fromFile(new File(outPath));
//创建一个mediaplayer通过一个Uri对象去直接实例
                                    if (mp==null){
                                        mp = new MediaPlayer();
                                    }
                                    mp.pause();
                                    mp.reset();
                                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    try {
                                        mp.setDataSource(mActivity,uri);
                                        mp.prepare();
                                        mp.start();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }

                    // A paused download leaves the progress dialog on screen.
                    @Override
                    protected void paused(BaseDownloadTask task, int soFar, int total) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed download closes the dialog and shows the message. Nothing is
                        // converted or played.
                        Const.MyProgressDialogDismiss();
                        Log.e("下载出错。",e.getMessage());
                        Toast.makeText(mActivity,"解析出错。" + e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // Handled like an error: the dialog closes, a toast is shown, and nothing
                        // is converted or played.
                        Const.MyProgressDialogDismiss();
                        Toast.makeText(mActivity,"正在下载中...",Toast.LENGTH_SHORT).show();
                    }
                }).start();
    }
    /**
     * Presenter callback in which objects[0] is a request code and objects[1] the payload. Code 1
     * carries the music catalogue as a JSON object whose keys are music names. Other codes are
     * ignored.
     */
    @Override
    public void success(Object... objects) {
        if ((int) objects[0] == 1) {
            Log.e("Query_background_music",new Gson().toJson(objects[1]));
            JSONObject object = null;
            try {
                // objects[1].toString() must be JSON object text. A JSONException is only printed,
                // and the lists stay as they were.
                object = new JSONObject(objects[1].toString());//首先取出json数据
                try {
                    Iterator<String> keyit = object.keys();//键迭代器
                    while (keyit.hasNext()) {
                        // Each key goes to the first category whose keyword it contains, in the
                        // order tested. A key matching none is dropped. Keys are appended, so a
                        // second reply adds to the entries already there.
                        String key = keyit.next();//按分类名归入对应列表
                        if (key.contains("热门舞曲")) {
                            list1.add(key);
                        }else if (key.contains("儿童歌曲")){
                            list2.add(key);
                        }else if (key.contains("节庆歌曲")){
                            list3.add(key);
                        }else if (key.contains("劲歌")){
                            list4.add(key);
                        }else if (key.contains("轻音乐")){
                            list5.add(key);
                        }else if (key.contains("圣诞节音乐")){
                            list6.add(key);
                        }else if (key.contains("影视音乐")){
                            list7.add(key);
                        }else if (key.contains("其他音乐")){
                            list8.add(key);
                        }
                    }
                        // Each category is sorted once after all keys have been filed, so the
                        // popup lists names in ascending order.
                        ArrayListPX(list1);
                        ArrayListPX(list2);
                        ArrayListPX(list3);
                        ArrayListPX(list4);
                        ArrayListPX(list5);
                        ArrayListPX(list6);
                        ArrayListPX(list7);
                        ArrayListPX(list8);



                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sorts the given names ascending with String.compareTo, which compares UTF-16 code units. "A"
     * (65) therefore sorts before "a" (97), and "b", "a" becomes "a", "b".
     */
    public void ArrayListPX(ArrayList list){
        //集合中按字母升序排序
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1.compareTo(o2) > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }
    /**
     * Presenter failures are ignored, and the music lists stay as they are.
     */
    @Override
    public void error(Object... objects) {

    }

}
