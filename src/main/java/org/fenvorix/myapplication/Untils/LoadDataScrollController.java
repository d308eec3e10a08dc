/*
 * Combines pull-to-refresh and load-more for a RecyclerView. Registered as both the list's scroll
 * listener and the SwipeRefreshLayout's refresh listener, it calls refresh or loadMore on the
 * supplied listener. One isLoadData flag blocks further load-more calls while any load is running.
 * The caller must call setLoadDataStatus(false) when data arrives, or load-more stays disabled.
 */
package org.fenvorix.myapplication.Untils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新 + 滑到底部加载更多的控制类
 */
public class LoadDataScrollController extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {

    private OnRecycleRefreshListener mListener;

    //是否正在加载数据
    private boolean isLoadData = false;

    public LoadDataScrollController(OnRecycleRefreshListener onRecycleRefreshListener) {
        this.mListener = onRecycleRefreshListener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checks only when scrolling comes to rest, so one fling triggers at most one check.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || isLoadData) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible = -1;
        // GridLayoutManager extends LinearLayoutManager and is handled here too; any other manager
        // leaves -1 and never triggers a load.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // The staggered layout reports one last position per span, and the largest one is
            // used.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            for (int p : last) {
                lastVisible = Math.max(lastVisible, p);
            }
        }
        int itemCount = layoutManager.getItemCount();
        //滑到最后一项时加载更多
        if (itemCount > 0 && lastVisible == itemCount - 1 && mListener != null) {
            isLoadData = true;
            mListener.loadMore();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        if (mListener != null) {
            // Refresh does not check the flag, but it sets the flag so that no load-more starts
            // during the refresh.
            isLoadData = true;
            mListener.refresh();
        }
    }

    //数据加载完后调用 false
    public void setLoadDataStatus(boolean isLoadData) {
        this.isLoadData = isLoadData;
    }

    public interface OnRecycleRefreshListener {
        void refresh();

        void loadMore();
    }
}
