/*
 * Turns RecyclerView drag and swipe gestures into calls on an ItemTouchHelperAdapter.
 * ItemTouchHelper first asks which directions are allowed, then reports moves, swipes, selection
 * and release, and each of these goes straight to the adapter. The adapter owns the data and its
 * reordering. A long press starts a drag, and any item may be swiped.
 */
package org.fenvorix.myapplication.Untils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.fenvorix.myapplication.Adapter.ItemTouchHelperAdapter;

/**
 * 长按拖动排序、侧滑删除，把事件交给 adapter 处理
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every gesture event; this callback keeps no list state of its own.
     */
    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //上下左右都可拖动
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        //侧滑方向与列表方向垂直，避免和滚动冲突
        int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager is checked, so a grid or any other manager keeps left and
        // right swipe whatever its scroll direction.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, so onItemMove is expected to
        // update the data each time a dragged item passes another.
        mAdapter.onItemMove(viewHolder, target);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDissmiss(viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a gesture ends, the idle state arrives with a null holder, so only the start of a
        // drag or swipe reaches onItemSelect; the end is handled in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            mAdapter.onItemSelect(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mAdapter.onItemClear(viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}
