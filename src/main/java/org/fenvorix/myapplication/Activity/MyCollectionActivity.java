/*
 * Shows the user's saved collection, read from the local cache under the key 收藏, in a
 * RecyclerView. Each onResume reloads the list on a background thread, sorts it newest first by
 * createTime and hands it to MyCollectionAdapter on the UI thread. LoadDataScrollController is
 * registered as both the scroll listener and the swipe-refresh listener, with this activity as its
 * callback target.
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

import org.fenvorix.myapplication.Adapter.MyCollectionAdapter;
import org.fenvorix.myapplication.Bean.CollectionBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.LoadDataScrollController;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends AppCompatActivity implements LoadDataScrollController.OnRecycleRefreshListener {
    private static final String TAG = MyCollectionActivity.class.getSimpleName();
    Activity mContext;
    //Adapter
    public MyCollectionAdapter MyCollectionAdapter;

    RecyclerView recyclerView;

    public ArrayList<CollectionBean> mlist = new ArrayList<>();

    TextView saveId;
    /**
     * 显示空数据
     */
    public static LinearLayout EMPTY_VIEW;

    private SwipeRefreshLayout mSwipeRefresh;
    private LoadDataScrollController mController;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen returns to the front, not only
        // when it is created.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myollection);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), true);
        mContext = this;

        recyclerView = findViewById(R.id.mymovie);

        EMPTY_VIEW = findViewById(R.id.EMPTY_VIEW);

        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);

        // The controller takes this activity as its listener; refresh below ends the
        // pull-to-refresh spinner.
        mController = new LoadDataScrollController(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the empty mlist. getData replaces mlist with new objects, so
        // loaded data reaches the adapter only through upAdapter, not through this reference.
        MyCollectionAdapter = new MyCollectionAdapter( mlist, this);
        recyclerView.setAdapter(MyCollectionAdapter);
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
        // mlist is replaced, not cleared, so the list the adapter already holds stays unchanged
        // until upAdapter runs.
        MyCollectionActivity.this.mlist = new ArrayList<>();

        new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // Reads the cache off the UI thread; the result replaces mlist before sorting.
                    MyCollectionActivity.this.mlist = DataCacheUtils.loadListCache(MyCollectionActivity.this.mContext, "收藏");
                    try {
                        Collections.sort(MyCollectionActivity.this.mlist, new Comparator<CollectionBean>() {
                            @Override
                            public int compare(CollectionBean s1, CollectionBean s2) {
                                // Newest first: with times 5 and 9, s1 is smaller and the method
                                // returns 1, so 9 comes first. Equal times return 0, and the
                                // stable sort keeps their order.
                                if (Objects.equals(s1.getCreateTime(), s2.getCreateTime())) {
                                    return 0;
                                }
                                return s1.getCreateTime() < s2.getCreateTime() ? 1 : -1;
                            }
                        });
                    } catch (Exception e) {
                        // A failing sort is only logged; the list is still handed to the adapter.
                        e.printStackTrace();
                        Log.e("异常数据", e.getMessage());
                    }
                    // Adapter updates must run on the UI thread, so they are posted back after
                    // loading.
                    MyCollectionActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyCollectionAdapter.upAdapter(mlist);
                            MyCollectionAdapter.updateUi(MyCollectionActivity.this);

                        }
                    });
                }
            }).start();
    }

    @Override
    public void refresh() {
        // Does not reload data: after 500 ms it only hides the spinner and resets the controller's
        // load flag.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                mController.setLoadDataStatus(false);
            }
        }, 500);
    }

    @Override
    public void loadMore() {

    }
}
