/*
 * Shows a list of file paths as numbered thumbnails that the user can reorder by dragging, remove
 * by swiping or with a delete button, and open by tapping. The touch callbacks from
 * ItemTouchHelperAdapter change the shared list in place, and each of them or the delete button
 * then notifies RecyclerView so the row numbers are recomputed on rebind. A tap reads the static
 * FilesSelectShowActivity.AudioType. If it is 1, the path is sent to VideoPlayerActivity.
 * Otherwise the position is written to FilesSelectShowActivity.SelectPosition and the path goes to
 * startUCrop.
 */
package org.fenvorix.myapplication.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

import org.fenvorix.myapplication.Activity.FilesSelectShowActivity;
import org.fenvorix.myapplication.Activity.VideoPlayerActivity;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.ToastUtil;

public class FilesSelectShowAdapter extends RecyclerView.Adapter<FilesSelectShowAdapter.ViewHolder>  implements ItemTouchHelperAdapter {
    /**
     * Holds the file paths in display order; the index of a path sets both its position and its
     * shown number.
     */
    private List<String> mlist; //list集合
    /**
     * Used to show toasts and to start activities from click handlers.
     */
    private AppCompatActivity mContext;
    /**
     * Moves the dragged item by swapping neighbours one step at a time, so the items in between
     * shift by one instead of trading places with it.
     */
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //数据交换
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Example: moving from 1 to 4 swaps (1,2), (2,3) and (3,4); the item ends at 4 and the old
        // items 2 to 4 move up to 1 to 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mlist, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mlist, i, i - 1);
            }
        }
        // A single move notification fits the shifted order that the chain of swaps leaves.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Called after a swipe; notifyItemRemoved animates only this row instead of redrawing the
     * whole list.
     */
    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder viewHolder) {
        //数据移除
        int position = viewHolder.getAdapterPosition();
        mlist.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Enlarges the row to 120% while it is being dragged.
     */
    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        //动画，交互
        viewHolder.itemView.setScaleX(1.2f);
        viewHolder.itemView.setScaleY(1.2f);
    }

    /**
     * The full refresh after a drop rebinds every row, so the two-digit numbers and the positions
     * held by the click handlers match the new order.
     */
    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        //动画，交互
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
        notifyDataSetChanged();
    }


    /**
     * Caches the delete icon, the thumbnail and the number label from item_files_select_show.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView delete;
        private ImageView files;
        private TextView number;
        public ViewHolder(View view) {
            super(view);
            delete = view.findViewById(R.id.delete);
            files = view.findViewById(R.id.files);
            number = view.findViewById(R.id.number);
        }
    }

    //点击事件
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String files = mlist.get(position);
        // Numbers start at 1 and are padded to two digits: position 0 shows "01", position 8 shows
        // "09", and position 9 shows "10".
        if (position + 1 < 10) {
            holder.number.setText("0" + (position + 1));
        } else {
            holder.number.setText(String.valueOf((position + 1)));
        }
        // Glide loads the image from the local file path and places it in the thumbnail view.
        Glide.with(holder.files.getContext()).load(new File(mlist.get(position))).into(holder.files);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps at least one file in the list; when only one is left, the button shows a
                // toast and removes nothing.
                if (mlist.size() == 1){
                    ToastUtil.showToast(mContext, "至少添加一个文件~~~");
                }else{
                    // After the removal animation, the full refresh renumbers the rows that follow
                    // and rebinds their listeners with the new positions.
                    mlist.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from this bind, so it picks the path at that index in the
                // list as it stands when the row is tapped.
                String item = mlist.get(position).toString();
                setIntent(item, position);
            }
        });
    }

    private void setWmark(String path, TextView type){
        File file = new File(path);
        String fileName = file.getName();
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        if (fileType.equals("mp3") || fileType.equals("mp4")) {

        }else{
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new FileInputStream(path));
                Double widths = Double.parseDouble(bitmap.getWidth() + "");
                Double heights = Double.parseDouble(bitmap.getHeight() + "");
                Double ratio = widths / heights;
                Log.e("width", widths + "");
                Log.e("height", heights + "");
                Log.e("sum", ratio + "");
                type.setText("");
                if (ratio <= 0.125) {
                    type.setText("异常尺寸\n建议移除");
                }
                if (ratio >= 8) {
                    type.setText("异常尺寸\n建议移除");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks what to do with a tapped path from the static mode in FilesSelectShowActivity.
     */
    private void setIntent(String url, int position){
        File file = new File(url);
        String file_name = file.getName();

        // In mode 1 the path is passed as the "url" extra to VideoPlayerActivity.
        if (FilesSelectShowActivity.AudioType == 1){
            mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class).putExtra("url", url));
        }else{
            // The tapped index is stored in shared static state on the activity before the path is
            // handed to startUCrop.
            FilesSelectShowActivity.SelectPosition = position;
            startUCrop(url);
        }
    }

    public void startUCrop(String imgPath){

    }


    //构造函数
    public FilesSelectShowAdapter(List<String> mlist, AppCompatActivity mContext) {
        // Keeps a reference to the caller's list, so moves and removals made here change that same
        // list.
        this.mlist = mlist;
        this.mContext = mContext;

    }

    /**
     * Replaces the whole data set and redraws every row.
     */
    public void upAdapter(List<String> mlist){
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    //绑定view，这里绑定该布局即可
    @Override
    public FilesSelectShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files_select_show, parent, false);
        return new FilesSelectShowAdapter.ViewHolder(view);
    }

    //元素数量
    @Override
    public int getItemCount() {

        // A null list shows as zero rows.
        return mlist == null ? 0 : mlist.size();
    }
}
