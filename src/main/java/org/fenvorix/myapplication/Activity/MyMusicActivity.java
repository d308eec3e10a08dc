/*
 * Lists the files in Const.MusicPath in a vertical list, newest first. getData runs on every
 * resume. It shows a progress dialog, scans the directory on a worker thread, sorts by
 * modification time, and then on the UI thread hands the list to MyMusicAdapter and dismisses the
 * dialog. onCreate must finish binding views and creating the adapter before that first
 * resume-driven scan. Pull-to-refresh and scrolling go through a LoadDataScrollController that
 * calls refresh and loadMore.
 */
package org.fenvorix.myapplication.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.fenvorix.myapplication.Adapter.MyMusicAdapter;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.LoadDataScrollController;

public class MyMusicActivity extends Activity implements LoadDataScrollController.OnRecycleRefreshListener {
    private static final String TAG = MyMusicActivity.class.getSimpleName();
    /**
     * Static and reassigned in each onCreate, so it refers to the latest instance's empty-state
     * view.
     */
    public static LinearLayout EMPTY_VIEW;
    RecyclerView mRecyclerView;
    TextView saveId;
    public List<File> mlist = new ArrayList<>();
    public MyMusicAdapter MyMusicAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private LoadDataScrollController mController;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so this is also the initial load. Every later return to the
        // screen shows the dialog and rescans.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_music);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), true);

        // Must come before saveId is used, because the generated binder assigns saveId and
        // mRecyclerView.
        ButterKnife.bind(this);
        saveId.setText("存储路径：" + Const.MusicPath);
        saveId.setVisibility(View.GONE);
        EMPTY_VIEW = findViewById(R.id.EMPTY_VIEW);
        //默认滚动交互式一个圆圈哈
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        //顶部进度条滚动颜色
        mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        //滚动控制类啊
        mController = new LoadDataScrollController(this);
        //设置适配器
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // A single-column vertical list, unlike the staggered grid used for videos.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        MyMusicAdapter = new MyMusicAdapter(mlist, this);
        mRecyclerView.setAdapter(MyMusicAdapter);
        mRecyclerView.addOnScrollListener(mController);
        mSwipeRefresh.setOnRefreshListener(mController);


    }

    /**
     * Any id other than back is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 在子线程中读取本地音乐文件，
     * 按修改时间倒序排列后通过 runOnUiThread 更新界面
     */
    public void getData() {
        // The dialog opened here is closed only inside the runOnUiThread block, after the adapter
        // has been updated.
        Const.MyProgressDialog(this);
        // A fresh list per call, filled only by this call's worker. The adapter keeps showing its
        // previous list until upAdapter receives this one.
        final List<File> list = mlist = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {

                // Only regular files directly in MusicPath are added, with no extension check. If
                // the listing is null, i starts at -1 and nothing is added.
                File musicDir = new File(Const.MusicPath);
                if (musicDir.isDirectory()) {
                    File[] files = musicDir.listFiles();
                    //将读取的文件加入列表
                    for (int i = files == null ? -1 : files.length - 1; i >= 0; i--) {
                        if (files[i].isFile()) {
                            list.add(files[i]);
                        }
                    }
                }
                // If sorting throws, the error is logged and the list is posted in scan order.
                try {
                    //按修改时间从新到旧排序
                    Collections.sort(list, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {

                            if (o1.lastModified() == o2.lastModified()) {
                                return 0;
                            }
                            // Newest first. For example, lastModified 500 against 900 returns 1,
                            // so the 500 file sorts after the 900 file.
                            return o1.lastModified() < o2.lastModified() ? 1 : -1;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("异常数据", e.getMessage());
                }

                // Adapter update and dialog dismissal happen together on the main thread, in this
                // order.
                MyMusicActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyMusicAdapter.upAdapter(list);
                        MyMusicAdapter.updateUi(MyMusicActivity.this);
                        Const.MyProgressDialogDismiss();
                    }
                });

            }
        }).start();


    }

    @Override
    public void refresh() {
        // Does not rescan. After 500 ms it hides the spinner and resets the controller's loading
        // flag.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                mController.setLoadDataStatus(false);
            }
        }, 500);
    }


    /**
     * Empty, so load-more requests do nothing.
     */
    @Override
    public void loadMore() {

    }
}
