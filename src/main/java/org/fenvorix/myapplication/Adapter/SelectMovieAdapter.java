/*
 * Shows video files as numbered rows with a thumbnail and a duration, and lets drag and swipe
 * callbacks reorder or remove them. Each touch callback changes getData() before notifying the
 * adapter, so the list and the screen stay in step. Meanwhile convert reads each duration on a
 * background thread and posts the text back through the activity.
 */
package org.fenvorix.myapplication.Adapter;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.TimeZone;

import org.fenvorix.myapplication.R;

public class SelectMovieAdapter extends BaseQuickAdapter<File, BaseViewHolder> implements ItemTouchHelperAdapter {

    Activity mContext;

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        int srcPos = srcHolder.getAdapterPosition();  //初始位置
        int targetPos = targetHolder.getAdapterPosition(); //移动后位置
        //交换数据
        if (srcPos < targetPos) {
            // Adjacent swaps move the item rather than exchange two items: going from 1 to 3 swaps
            // (1,2) then (2,3), so the items at 2 and 3 shift to 1 and 2, as notifyItemMoved
            // expects.
            for (int i = srcPos; i < targetPos; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = srcPos; i > targetPos; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        //调用adapter.notifyItemMoved(src,target);方法实现Item交换
        notifyItemMoved(srcPos, targetPos);  //将数据和界面进行交换
    }
    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder holder) {
        //删除实体对象集合中的数据 然后调用adapter.notifyItemRemoved(position);方法删除该Item
        int position = holder.getAdapterPosition();
        getData().remove(position);
        //删除界面显示的数据
        notifyItemRemoved(position);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder holder) {
        //选中状态下的Item 放大显示
        holder.itemView.setScaleX(1.2f);
        holder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
        //清除选中状态
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
        // Rebinding every row after a drag refreshes the 1-based number labels, which would
        // otherwise still show the old positions.
        notifyDataSetChanged();

    }

    public SelectMovieAdapter(int layoutResId, Activity context) {
        super(layoutResId);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, File file) {
        // Marking the holder non-recyclable keeps RecyclerView from pooling it for other items,
        // which the delayed duration text relies on.
        helper.setIsRecyclable(false);
        String path = file.getAbsolutePath();
        ImageView imageView = helper.getView(R.id.video_image);
        Glide.with(mContext).load(path).into(imageView);
        helper.setText(R.id.number, String.valueOf(helper.getAdapterPosition()+1));
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                long videoLength=0;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(path);
                    // A failed read or a missing duration (null makes parseInt throw) is caught
                    // and leaves 0, which shows as 00:00:00.
                    videoLength = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                }catch (RuntimeException e)
                {

                }
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final long duration=videoLength;
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        helper.setText(R.id.text, cal(duration));
                    }
                });

            }
        }).start();
        // These ids route taps to the adapter's item child click listener.
        helper.addOnClickListener(R.id.video_image);
        helper.addOnClickListener(R.id.play);
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.add);
    }

    /**
     * Formats milliseconds as HH:mm:ss in GMT so no local offset is added; 3725000 gives 01:02:05,
     * and a day or more wraps past 23.
     */
    public String cal(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }
}
