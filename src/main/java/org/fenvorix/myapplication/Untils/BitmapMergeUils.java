/*
 * Renders every adapter item of a RecyclerView into one long bitmap, including items that are off
 * screen, by creating, binding, measuring, laying out and drawing each item apart from the list.
 * Each item's bitmap is collected first so the total length is known, then the parts are painted
 * in order onto a white canvas and recycled. Vertical mode fixes the width to the list's width,
 * and horizontal mode fixes the height. The result is null when there is no adapter, no item has a
 * size, or the fixed side is zero.
 */
package org.fenvorix.myapplication.Untils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 长截图：逐项创建、绑定、绘制后拼成一张图（含屏幕外的项）
 */
public class BitmapMergeUils {

    //纵向拼接，宽度取 RecyclerView 的宽
    public static Bitmap shotRecyclerView(RecyclerView view) {
        return shot(view, true);
    }

    //横向拼接，高度取 RecyclerView 的高
    public static Bitmap shotRecyclerViewH(RecyclerView view) {
        return shot(view, false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Bitmap shot(RecyclerView view, boolean vertical) {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter == null) {
            return null;
        }
        // Taken from the current layout, so the RecyclerView must already be laid out; a value of
        // 0 makes the method return null.
        int fixed = vertical ? view.getWidth() : view.getHeight();
        int total = 0;
        List<Bitmap> parts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is made for each position outside the recycler, so the views on
            // screen are not rebound or moved.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View item = holder.itemView;
            int fixedSpec = View.MeasureSpec.makeMeasureSpec(fixed, View.MeasureSpec.EXACTLY);
            // UNSPECIFIED lets each item take its natural length along the stacking axis.
            int freeSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            if (vertical) {
                item.measure(fixedSpec, freeSpec);
            } else {
                item.measure(freeSpec, fixedSpec);
            }
            int w = item.getMeasuredWidth();
            int h = item.getMeasuredHeight();
            // Items that measure empty are skipped because createBitmap rejects a zero width or
            // height.
            if (w <= 0 || h <= 0) {
                continue;
            }
            // Layout must come before draw so that child views have positions inside the item.
            item.layout(0, 0, w, h);
            Bitmap part = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(part));
            parts.add(part);
            // For example, vertical items of height 100, 250 and 100 give a total of 450.
            total += vertical ? h : w;
        }
        if (parts.isEmpty() || fixed <= 0) {
            return null;
        }
        Bitmap result = vertical
                ? Bitmap.createBitmap(fixed, total, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(total, fixed, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        //白底，避免保存 JPEG 时透明处变黑
        canvas.drawColor(Color.WHITE);
        // offset is where the next part starts; each part is recycled right after it is drawn, so
        // only the result bitmap remains.
        int offset = 0;
        for (Bitmap part : parts) {
            if (vertical) {
                canvas.drawBitmap(part, 0, offset, null);
                offset += part.getHeight();
            } else {
                canvas.drawBitmap(part, offset, 0, null);
                offset += part.getWidth();
            }
            part.recycle();
        }
        return result;
    }
}
