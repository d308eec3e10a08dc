/*
 * Shows the video files chosen for one splice mode and turns them into a joined video. onCreate
 * reads the mode text and the file list from the intent, picks a horizontal list, a vertical list
 * or a two-column grid for that mode, and fills the adapter, whose data is what later steps read.
 * Pressing next checks the clip count for the mode and opens a rename dialog. A sticky RenameBean
 * carrying a path then triggers starFuntion, which probes each clip's size and either resizes all
 * clips first or splices them directly. The EventBus registration made in onCreate is released in
 * onDestroy.
 */
package org.fenvorix.myapplication.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.fenvorix.myapplication.Adapter.ShowPinjieMovieAdapter;
import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.Bean.RenameBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DialogFactory;
import org.fenvorix.myapplication.Untils.Mp4ParserUtils;
import org.fenvorix.myapplication.Untils.RxFFmpegUntil;
import org.fenvorix.myapplication.Untils.SimpleItemTouchHelperCallback;
import org.fenvorix.myapplication.Untils.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowPinjieMovieActivity extends AppCompatActivity {

    RecyclerView my_movie;
    TextView title;
    TextView size;
    TextView next;
    /**
     * Later code compares type against three exact texts, 横向拼接, 纵向拼接 and 四宫格. Any other value
     * matches no branch, so the list gets no layout manager and pressing next does nothing.
     */
    String type = "";
    ShowPinjieMovieAdapter ShowPinjieMovieAdapter;
    ArrayList<String> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpinjiemovie);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // After setNewData, all later code reads the clips through
        // ShowPinjieMovieAdapter.getData(), not through this field.
        list = getIntent().getStringArrayListExtra("list");
        title.setText(type);
        size.setText(list.size() + "");

        my_movie.setHasFixedSize(true);
        if (type.equals("横向拼接")) {
            LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            my_movie.setLayoutManager(linearLayoutmanager);
        }
        if (type.equals("纵向拼接")) {
            LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            my_movie.setLayoutManager(linearLayoutmanager);
        }
        // With two columns, four clips fill a 2 by 2 grid.
        if (type.equals("四宫格")) {
            my_movie.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            //栅格布局管理器,第一个参数：显示列数；第二个参数：展示方向，横向展示还是纵向展示
        }
        ShowPinjieMovieAdapter = new ShowPinjieMovieAdapter(R.layout.item_showpinjiemovie,this);
        my_movie.setAdapter(ShowPinjieMovieAdapter);
        ShowPinjieMovieAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        ShowPinjieMovieAdapter.setNewData(list);
        // The touch helper applies the gestures defined by SimpleItemTouchHelperCallback to the
        // adapter. The adapter's data, in its current order, is what next and starFuntion see.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(ShowPinjieMovieAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(my_movie);
        // Registering here makes EventBus hand any stored sticky RenameBean straight to the sticky
        // subscriber below; onDestroy unregisters to match.
        EventBus.getDefault().register(ShowPinjieMovieActivity.this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event){

    }
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void event(RenameBean event){
        if (event!=null){
            if (!TextUtils.isEmpty(event.getPath())){
     starFuntion( event.getPath());
                EventBus.getDefault().postSticky(new RenameBean());
            }
        }
    }
    /**
     * Handles both bound buttons by id: back closes the screen, and next checks the clip count for
     * the current mode. Four-grid mode needs at least 4 clips and the other two modes at least 2;
     * with 3 clips in four-grid mode a toast appears and no dialog opens. The dialog's default
     * name joins the mode text, the current time in milliseconds and a random UUID, so two presses
     * give different names.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                if (type.equals("四宫格")){
                    if (ShowPinjieMovieAdapter.getData().size()<4){
                        ToastUtil.showToast(this,"至少添加四个视频文件~~~");
                        return;
                    }
                    DialogFactory.RenameDialoug(this,
                            "四宫格" + System.currentTimeMillis()
                                    + UUID.randomUUID());
                }

                if (type.equals("横向拼接")){
                    if (ShowPinjieMovieAdapter.getData().size()<2){
                        ToastUtil.showToast(this,"至少添加两个视频文件~~~");
                        return;
                    }
                    DialogFactory.RenameDialoug(this,
                            "横向拼接" + System.currentTimeMillis()
                                    + UUID.randomUUID());
                }
                if (type.equals("纵向拼接")){
                    if (ShowPinjieMovieAdapter.getData().size()<2){
                        ToastUtil.showToast(this,"至少添加两个视频文件~~~");
                        return;
                    }
                    DialogFactory.RenameDialoug(this,
                            "纵向拼接" + System.currentTimeMillis()
                                    + UUID.randomUUID());
                }
                break;
        }
    }
    /**
     * Chooses between resizing and direct splicing for the current mode. Each clip's width and
     * height are read with Mp4ParserUtils and joined as width:height, and any single clip that
     * differs from targetSize makes needsResize true. For example, clips of 360x480 and 720x1280
     * give 360:480 and 720:1280; the second differs, so Modify_resolution gets all clips,
     * targetSize and the mode text. If every clip gives 360:480, the mode's own splice method runs
     * instead. A clip whose size read throws IOException is logged and skipped, so it cannot set
     * needsResize.
     */
    private void starFuntion(String path) {
        if (type.equals("四宫格")) {
            // 分别解析视频的宽高信息
            String targetSize = "";
            Boolean needsResize = false;
            for (int i = 0; i < ShowPinjieMovieAdapter.getData().size(); i++) {
                try {
                    Map mp4WeightHeight = Mp4ParserUtils.getMp4WidthHeight(ShowPinjieMovieAdapter.getData().get(i));

                    if (i == 0) {
                        // The target size is fixed at "360:480". Every clip, the first too, is
                        // compared against it as a "width:height" string.
                        targetSize = String.valueOf(360) + ":" + String.valueOf(480);
                    }

                    if(!targetSize.equals(mp4WeightHeight.get("width")+":"+mp4WeightHeight.get("height"))){

                        needsResize = true;

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }  
            if (needsResize) {
                Log.e("str999压缩", targetSize);
                RxFFmpegUntil.Modify_resolution(path, ShowPinjieMovieAdapter.getData(), targetSize, "四宫格", this);
            } else {
                Log.e("str999拼接", targetSize);
                RxFFmpegUntil.Four_palace_grid(path, ShowPinjieMovieAdapter.getData(), this);
            }


        }
        // Horizontal mode repeats the four-grid probe with the same fixed target; only the direct
        // splice call, Transverse_splicing, differs.
        if (type.equals("横向拼接")) {
            // 分别解析视频的宽高信息
            String targetSize = "";
            Boolean needsResize = false;
            for (int i = 0; i < ShowPinjieMovieAdapter.getData().size(); i++) {
                try {
                    Map mp4WeightHeight = Mp4ParserUtils.getMp4WidthHeight(ShowPinjieMovieAdapter.getData().get(i));

                    if (i == 0) {
                        targetSize = String.valueOf(360) + ":" + String.valueOf(480);
                    }

                    if(!targetSize.equals(mp4WeightHeight.get("width")+":"+mp4WeightHeight.get("height"))){

                        needsResize = true;

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (needsResize) {
                Log.e("str999压缩", targetSize);

                RxFFmpegUntil.Modify_resolution(path, ShowPinjieMovieAdapter.getData(), targetSize, "横向拼接", this);
            } else {
                Log.e("str999拼接", targetSize);
                RxFFmpegUntil.Transverse_splicing(path, ShowPinjieMovieAdapter.getData(), this);
            }


        }
        // Vertical mode works the same way and ends in Longitudinal_splicing when no resize is
        // needed; unlike the other two branches, it logs nothing.
        if (type.equals("纵向拼接")) {
            // 分别解析视频的宽高信息
            String targetSize = "";
            Boolean needsResize = false;
            for (int i = 0; i < ShowPinjieMovieAdapter.getData().size(); i++) {
                try {
                    Map mp4WeightHeight = Mp4ParserUtils.getMp4WidthHeight(ShowPinjieMovieAdapter.getData().get(i));

                    if (i == 0) {
                        targetSize = String.valueOf(360) + ":" + String.valueOf(480);
                    }

                    if(!targetSize.equals(mp4WeightHeight.get("width")+":"+mp4WeightHeight.get("height"))){

                        needsResize = true;

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (needsResize) {
                RxFFmpegUntil.Modify_resolution(path, ShowPinjieMovieAdapter.getData(), targetSize, "纵向拼接", this);
            } else {
                RxFFmpegUntil.Longitudinal_splicing(path, ShowPinjieMovieAdapter.getData(), this);
            }


        }

    }
}
