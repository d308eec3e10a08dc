/*
 * Shows a list of bitmaps in a RecyclerView, each drawn at its own pixel size. Tapping an item
 * writes that bitmap as a full-quality JPEG to a newly named file under
 * Const.ImageCompressionPath, on a background thread. upAdapter replaces the whole list and
 * redraws every row.
 */
package org.fenvorix.myapplication.Activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.R;

class pic_cuttingAdapter extends RecyclerView.Adapter<pic_cuttingAdapter.ViewHolder> {

    private ArrayList<Bitmap> mlist;
    private AppCompatActivity mContext;

    public pic_cuttingAdapter(ArrayList<Bitmap> mlist, AppCompatActivity mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up on
     * the next bind.
     */
    public void upAdapter(ArrayList<Bitmap> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    //创建view，把布局全部填充完，这里仅仅是为了滑动复用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //实例化布局视图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic_cutting, parent, false);
        return new ViewHolder(view);
    }

    //对每一个view进行绑定数据，滑到哪一个就绑定哪个一个
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Bitmap bitmap = mlist.get(position);
        // Sets the row's ImageView to the bitmap's pixel size, so a 1080x600 bitmap gets 1080x600
        // layout params and is not scaled to fit.
        ViewGroup.LayoutParams lp = holder.img_item.getLayoutParams();
        lp.width = bitmap.getWidth();
        lp.height = bitmap.getHeight();
        holder.img_item.setLayoutParams(lp);
        holder.img_item.setImageBitmap(bitmap);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A random UUID in the name means each tap writes a new file rather than
                // overwriting an earlier one.
                final String filename = Const.ImageCompressionPath + "小清新记账本-图片预览-" + UUID.randomUUID() + ".jpg";
                // The JPEG encoding and file write run off the main thread. Each tap creates its
                // own Runnable, so the synchronized run locks only that instance and two taps can
                // write at the same time.
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        File file = new File(filename);
                        // If createNewFile fails, the error is only printed and the write below is
                        // still attempted.
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            OutputStream stream = new FileOutputStream(file);
                            // Quality 100 is the top JPEG setting, favouring fidelity over file
                            // size.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (file.exists())
                                file.delete();
                        }
                    }
                }).start();
            }
        });
    }

    //得到总共需要显示图片的条数
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mlist == null ? 0 : mlist.size();

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_item;

        public ViewHolder(View view) {
            super(view);
            img_item = view.findViewById(R.id.img_item);
        }
    }


}
