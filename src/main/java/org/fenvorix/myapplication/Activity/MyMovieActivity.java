/*
 * Shows locally stored videos in a two-column staggered grid. Each time the screen resumes,
 * getData starts a worker thread that gathers plain files from Const.save_path and mp4 files from
 * subdirectories of Const.agentweb_cache. It sorts them newest first and posts the list to
 * MyMovieAdapter on the UI thread. ButterKnife fills the grid and path fields in onCreate. A
 * LoadDataScrollController serves as both the scroll listener and the pull-to-refresh listener,
 * and it calls back into refresh and loadMore.
 */
package org.fenvorix.myapplication.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Adapter.MyMovieAdapter;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.LoadDataScrollController;

public class MyMovieActivity extends AppCompatActivity implements LoadDataScrollController.OnRecycleRefreshListener {
    private static final String TAG = MyMovieActivity.class.getSimpleName();
    /**
     * Static and reassigned in every onCreate, so it holds the empty-state view of the most
     * recently created instance.
     */
    public static LinearLayout EMPTY_VIEW;
    RecyclerView movieRecyclerView;
    TextView saveId;
    /**
     * Replaced by a new list on every getData call; the list the adapter receives in onCreate is
     * this initial empty one.
     */
    public List<File> mlist = new ArrayList<>();
    public MyMovieAdapter MyMovieAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private LoadDataScrollController mController;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_movie);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), true);

        // Must run before saveId or movieRecyclerView is touched, because the binder is what
        // assigns those fields.
        ButterKnife.bind(this);
        saveId.setText("存储路径：" + Const.save_path);
        // The path text is filled in but the view is hidden.
        saveId.setVisibility(View.GONE);
        EMPTY_VIEW = findViewById(R.id.EMPTY_VIEW);
        //默认滚动交互式一个圆圈哈
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        //顶部进度条滚动颜色
        mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        //滚动控制类啊
        mController = new LoadDataScrollController(this);
        //设置适配器

        movieRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        movieRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the empty initial list. Later scans reach it through upAdapter,
        // not by changing this list.
        MyMovieAdapter = new MyMovieAdapter(mlist, this);
        movieRecyclerView.setAdapter(MyMovieAdapter);
        // The same controller object is registered for scrolling and for the swipe gesture, and it
        // reports back through refresh and loadMore.
        movieRecyclerView.addOnScrollListener(mController);
        mSwipeRefresh.setOnRefreshListener(mController);


    }

    /**
     * Only the back id is handled; a click from any other id falls through the switch without
     * effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 在子线程中读取本地视频文件，
     * 按修改时间倒序排列后通过 runOnUiThread 更新界面
     */
    public void getData() {
        // A new list per call, so the worker never appends to the list the adapter currently
        // holds, nor to a later call's list. The adapter keeps its old list until upAdapter runs.
        final List<File> list = mlist = new ArrayList<>();
        // The directory listing runs off the main thread. The views are touched only inside the
        // runOnUiThread block at the end.
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {

                // Only regular files directly in save_path are taken, in reverse listing order. If
                // the path is missing or is not a directory, this step adds nothing.
                File saveDir = new File(Const.save_path);
                if (saveDir.isDirectory()) {
                    File[] files = saveDir.listFiles();
                    //将读取的文件加入列表
                    for (int i = files == null ? -1 : files.length - 1; i >= 0; i--) {
                        if (files[i].isFile()) {
                            list.add(files[i]);
                        }
                    }
                }
                // Only files inside the immediate subdirectories of the cache directory are
                // checked. Files lying directly in it, and deeper levels, are skipped.
                File cacheDir = new File(Const.agentweb_cache);
                if (cacheDir.isDirectory()) {
                    File[] files = cacheDir.listFiles();
                    //将缓存子目录中的 mp4 文件加入列表
                    for (int i = 0; files != null && i < files.length; i++) {
                        Log.e("998", "" + files.toString());
                        if (files[i].isDirectory()) {
                            File[] subFiles = files[i].listFiles();
                            // A subdirectory that cannot be listed gives null, so j starts at -1
                            // and the loop body never runs.
                            for (int j = subFiles == null ? -1 : subFiles.length - 1; j >= 0; j--) {
                                if (subFiles[j].isFile()) {
                                    if (checkType(subFiles[j])) {
                                        list.add(subFiles[j]);
                                    }
                                }
                            }
                        }
                    }
                }


                // An exception during sorting is logged, and the list is still posted in its
                // unsorted scan order.
                try {
                    //按修改时间从新到旧排序
                    Collections.sort(list, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            if (o1.lastModified() == o2.lastModified()) {
                                return 0;
                            }
                            // Newest first: with o1 at 100 and o2 at 200, o1 < o2 returns 1, so o1
                            // is placed after o2. Files whose times are equal keep their scan
                            // order.
                            return o1.lastModified() < o2.lastModified() ? 1 : -1;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("异常数据", e.getMessage());
                }

                // The adapter is handed this call's list and updateUi gets the activity. Both run
                // on the main thread because they change views.
                MyMovieActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyMovieAdapter.upAdapter(list);
                        MyMovieAdapter.updateUi(MyMovieActivity.this);
                    }
                });

            }
        }).start();


    }

    /**
     * Compares the text after the last dot, lowercased, with mp4. For example, clip.MP4 gives true
     * and clip.mp4.tmp gives tmp, so false. A name with no dot is compared whole: for movie,
     * lastIndexOf returns -1, substring(0) gives movie, so false.
     */
    public static Boolean checkType(File file) {
        String fileName = file.getName();
        String filetype = fileName.substring((fileName.lastIndexOf(".") + 1)).toLowerCase();
        if (filetype.equals("mp4")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Reloads nothing. After 500 ms it only hides the spinner and clears the controller's loading
     * flag, so another pull or load can start.
     */
    @Override
    public void refresh() {
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                mController.setLoadDataStatus(false);
            }
        }, 500);
    }


    /**
     * Left empty, so reaching the end of the list loads nothing more.
     */
    @Override
    public void loadMore() {

    }
}
