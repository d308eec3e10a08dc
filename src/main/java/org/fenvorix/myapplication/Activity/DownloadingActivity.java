/*
 * Download list screen: the RecyclerView adapter is built once over an empty list, and getData
 * reloads the cached list under the key "下载列表" on every onResume and on pull-to-refresh, hands it
 * to the adapter and lets the adapter update the static EMPTY_VIEW.
 */
package org.fenvorix.myapplication.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;

import org.fenvorix.myapplication.Adapter.DownloadingAdapter;
import org.fenvorix.myapplication.Bean.DownloadBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DataCacheUtils;

/**
 * 下载列表
 */
public class DownloadingActivity extends AppCompatActivity {
    public ArrayList<DownloadBean> mlist = new ArrayList<>();
    public DownloadingAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;

    /**
     * 显示空数据, read by DownloadingAdapter.updateUi
     */
    public static LinearLayout EMPTY_VIEW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.themcolor), true);

        RecyclerView recyclerView = findViewById(R.id.mymovie);
        // Static, so it refers to the views of the most recently created instance of this screen.
        EMPTY_VIEW = findViewById(R.id.EMPTY_VIEW);
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts empty; onCreate reads nothing, and the first load comes from onResume.
        mAdapter = new DownloadingAdapter(mlist, this);
        recyclerView.setAdapter(mAdapter);
        //下拉重新读取缓存
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // The load is synchronous, so the spinner is turned off right after it.
                mSwipeRefresh.setRefreshing(false);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    public void getData() {
        // mlist is replaced, not filled, so the new list reaches the adapter only through
        // upAdapter; updateUi runs after that so it sees the new data.
        mlist = DataCacheUtils.loadListCache(this, "下载列表");
        mAdapter.upAdapter(mlist);
        mAdapter.updateUi(this);
    }
}
