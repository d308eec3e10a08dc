/*
 * Callbacks that a drag-and-swipe touch helper calls on its adapter: a move while dragging, a
 * dismiss on swipe, a select when dragging starts and a clear on release.
 */
package org.fenvorix.myapplication.Adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    void onItemMove(RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder targetViewHolder);

    void onItemDissmiss(RecyclerView.ViewHolder viewHolder);//侧滑删除

    void onItemSelect(RecyclerView.ViewHolder viewHolder);//长按后,没有松开,则进入onItemSelect,动画等交互

    void onItemClear(RecyclerView.ViewHolder viewHolder);//当松开时

}
