/*
 * Shows locally cached history entries, newest first, in a list with swipe-to-refresh. Each
 * onResume calls getData, which loads the "历史记录" cache on a background thread, sorts it by
 * createTime descending and gives it to HistoryAdapter on the UI thread. onResume runs after
 * onCreate, so the adapter already exists by then. This activity is passed to
 * LoadDataScrollController as its listener. Its refresh only stops the spinner after 500 ms
 * without reloading, and its loadMore is empty.
 */
package org.fenvorix.myapplication.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

import org.fenvorix.myapplication.Adapter.HistoryAdapter;
import org.fenvorix.myapplication.Bean.HistoryBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.LoadDataScrollController;

public class HistoryActivity extends AppCompatActivity implements LoadDataScrollController.OnRecycleRefreshListener {
    Activity mContext;
    private static final String TAG = HistoryActivity.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Handed to the adapter at construction. getData later replaces it with a fresh empty list,
     * and loaded entries reach the adapter through upAdapter, not through this field.
     */
    public ArrayList<HistoryBean> mlist = new ArrayList<>();
    RecyclerView recyclerView;
    public HistoryAdapter HistoryAdapter;
    TextView saveId;

    /**
     * Static and reassigned in every onCreate, so it holds the empty view of the most recently
     * created instance.
     */
    public static LinearLayout EMPTY_VIEW;

    /**
     * 上拉下拉加载控制器
     */
    private LoadDataScrollController mController;

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to the screen, so changes made to the cache while away show up.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), true);

        mContext = this;
        recyclerView = findViewById(R.id.mymovie);

        EMPTY_VIEW = findViewById(R.id.EMPTY_VIEW);
        mSwipeRefresh = findViewById(R.id.swipe_refresh);

        mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        // 上下加载控制器
        mController = new LoadDataScrollController(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        HistoryAdapter = new HistoryAdapter(mlist, this);
        recyclerView.setAdapter(HistoryAdapter);
        recyclerView.addOnScrollListener(mController);
        mSwipeRefresh.setOnRefreshListener(mController);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    public void getData() {

        mlist = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public synchronized void run() {

                // This local list shadows the field. The thread sorts and displays its own freshly
                // loaded list.
                ArrayList<HistoryBean> mlist = DataCacheUtils.loadListCache(mContext, "历史记录");
                try {
                    // Returns 1 when lhs is older, which puts larger createTime values first;
                    // equal times compare as 0. Example: times 5 and 9 end up ordered 9, then 5.
                    Collections.sort(mlist, new Comparator<HistoryBean>() {
                        @Override
                        public int compare(HistoryBean lhs, HistoryBean rhs) {
                            if (Objects.equals(lhs.getCreateTime(), rhs.getCreateTime())) {
                                return 0;
                            }
                            return lhs.getCreateTime() < rhs.getCreateTime() ? 1 : -1;
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("异常数据", e.getMessage());
                }

                // The adapter has to be updated on the main thread, so the result is posted back
                // from the worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HistoryAdapter.upAdapter(mlist);
                        HistoryAdapter.updateUi(HistoryActivity.this);
                    }
                });


            }
        }).start();


    }

    @Override
    public void refresh() {
        // Does not reload. After 500 ms it hides the spinner and marks the controller as no longer
        // loading.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 数据加载完毕，隐藏掉下拉动作条
                mSwipeRefresh.setRefreshing(false);
                // 设置状态为加载完毕
                mController.setLoadDataStatus(false);
            }
        }, 500);
    }

    @Override
    public void loadMore() {

    }


}
