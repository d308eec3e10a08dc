/*
 * Lists the files in Const.PicturePath in a vertical list, newest first. Each resume calls
 * getData, which opens a progress dialog and scans the directory on a worker thread. The worker
 * sorts the files by modification time and posts the result to MyPictureAdapter on the UI thread,
 * where the dialog is closed. onCreate binds the views and registers one LoadDataScrollController
 * for scrolling and pull-to-refresh, and the controller calls back into refresh and loadMore.
 */
package org.fenvorix.myapplication.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Adapter.MyPictureAdapter;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.LoadDataScrollController;

public class MyPictureActivity extends AppCompatActivity implements LoadDataScrollController.OnRecycleRefreshListener {
    private static final String TAG = MyPictureActivity.class.getSimpleName();
    /**
     * Static and overwritten in every onCreate, so it holds the latest instance's empty-state
     * view.
     */
    public static LinearLayout EMPTY_VIEW;
    RecyclerView myRecyclerView;
    TextView saveId;
    public List<File> mlist = new ArrayList<>();
    public MyPictureAdapter MyPictureAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private LoadDataScrollController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_picture);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), true);
        // Has to precede saveId.setText, because the binder is what fills saveId and
        // myRecyclerView.
        ButterKnife.bind(this);
        saveId.setText("存储路径：" + Const.PicturePath);
        // The storage path is written to the view but kept hidden.
        saveId.setVisibility(View.GONE);
        EMPTY_VIEW = findViewById(R.id.EMPTY_VIEW);
        //默认滚动交互式一个圆圈哈
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        //顶部进度条滚动颜色
        mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        //滚动控制类啊
        mController = new LoadDataScrollController(this);
        //未来瀑布流只需要在这里换一个管理器就好啦
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter begins with the empty initial list; each scan later passes a new list
        // through upAdapter.
        MyPictureAdapter = new MyPictureAdapter(mlist, this);
        myRecyclerView.setAdapter(MyPictureAdapter);
        myRecyclerView.addOnScrollListener(mController);
        mSwipeRefresh.setOnRefreshListener(mController);
    }


    /**
     * Also covers the first load, since onResume always follows onCreate. Each return to the
     * screen triggers a new scan and a new dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Only the back id finishes the screen; other ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 在子线程中读取本地图片文件，
     * 按修改时间倒序排列后通过 runOnUiThread 更新界面
     */
    public void getData() {
        // Paired with Const.MyProgressDialogDismiss in the UI-thread block below, which runs after
        // the adapter update.
        Const.MyProgressDialog(this);
        // New list per scan, filled and shown by this scan's thread alone. The adapter keeps its
        // current list until upAdapter is called.
        mlist = new ArrayList<>();
        final List<File> list = mlist;
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {

                File file = new File(Const.PicturePath);
                if (file.isDirectory()) {
                    // Only plain files directly in PicturePath are taken. The reverse walk decides
                    // the order of equal timestamps, since Collections.sort is stable. A listing that
                    // fails (e.g. without storage permission) is null and leaves the list empty.
                    File[] files = file.listFiles();
                    //将读取的文件加入列表
                    if (files != null)
                    for (int i = files.length - 1; i >= 0; i--) {
                        if (files[i].isFile()) {
                            list.add(files[i]);
                        }
                    }
                }
                // A failure while sorting is logged, and the list is still shown in scan order.
                try {
                    //按修改时间从新到旧排序
                    Collections.sort(list, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {

                            if (o1.lastModified() == o2.lastModified()) {
                                return 0;
                            }
                            // Newest first. For example, times 300 and 700 give 1, so the 300 file
                            // is placed after the 700 file.
                            return o1.lastModified() < o2.lastModified() ? 1 : -1;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("异常数据", e.getMessage());
                }

                // The adapter is updated, updateUi is called and the dialog is closed, all on the
                // main thread.
                MyPictureActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyPictureAdapter.upAdapter(list);
                        MyPictureAdapter.updateUi(MyPictureActivity.this);
                        Const.MyProgressDialogDismiss();
                    }
                });

            }
        }).start();

    }


    @Override
    public void refresh() {
        // No new scan happens. After 500 ms the spinner is hidden and the controller's loading
        // flag is cleared.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                mController.setLoadDataStatus(false);
            }
        }, 500);
    }


    /**
     * Empty, so the end of the list triggers nothing.
     */
    @Override
    public void loadMore() {

    }
}
