/*
 * Shows saved collection entries and works like the history list. Any tap on an entry returns its
 * url with result code 2001. Deletions are saved under the "收藏" key.
 * MyCollectionActivity.EMPTY_VIEW is switched by updateUi, and the rows reuse the item_history
 * layout.
 */
package org.fenvorix.myapplication.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.fenvorix.myapplication.Activity.MyCollectionActivity;
import org.fenvorix.myapplication.Bean.CollectionBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.ToastUtil;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {
    private ArrayList<CollectionBean> mlist; //list集合
    private Activity mContext;

    /**
     * Must be called after the list changes so the placeholder matches it; the check runs on the
     * UI thread of the given activity.
     */
    public void updateUi(Activity mContext){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mlist == null || mlist.size() == 0){
                    MyCollectionActivity.EMPTY_VIEW.setVisibility(View.VISIBLE);
                }else{
                    MyCollectionActivity.EMPTY_VIEW.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Example: a timestamp of 0 formats as "1970-01-01 00:00:00" when the default time zone is
     * UTC.
     */
    public String calData(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }

    /**
     * Finds the same view ids as the history rows because both adapters inflate item_history.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout ll1;
        private TextView createTime;
        private LinearLayout delete;
        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            ll1 = view.findViewById(R.id.ll1);
            delete = view.findViewById(R.id.delete);
            createTime = view.findViewById(R.id.createTime);
        }
    }

    //点击事件
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getCreateTime gives milliseconds since the epoch, formatted by calData.
        holder.createTime.setText(calData(mlist.get(position).getCreateTime()));
        holder.name.setText(mlist.get(position).getTitle());
        holder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 2001 tells the caller that the url came from this collection screen
                // and not from the history screen, which uses 1001.
                Intent intent=mContext.getIntent();
                intent.putExtra("url",mlist.get(position).getUrl());
                mContext.setResult(2001,intent);
                mContext.finish();
            }
        });

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=mContext.getIntent();
                intent.putExtra("url",mlist.get(position).getUrl());
                mContext.setResult(2001,intent);
                mContext.finish();
            }
        });

        holder.createTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=mContext.getIntent();
                intent.putExtra("url",mlist.get(position).getUrl());
                mContext.setResult(2001,intent);
                mContext.finish();
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collection is saved after the removal, so the stored list never still holds
                // the deleted entry.
                mlist.remove(position);
                DataCacheUtils.saveListCache(mContext, mlist,"收藏");
                ToastUtil.showToast("删除成功！");
                // Rebinding every row gives the click handlers below the removed one their new
                // positions.
                notifyDataSetChanged();
            }
        });
    }


    //构造函数
    public MyCollectionAdapter(ArrayList<CollectionBean> mlist, Activity mContext) {
        // The list reference is shared with the caller, not copied.
        this.mlist = mlist;
        this.mContext = mContext;

    }

    /**
     * Replaces the data set and redraws every row.
     */
    public void upAdapter(ArrayList<CollectionBean> mlist){
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    //绑定view，这里绑定该布局即可
    @Override
    public MyCollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the history row layout for collection entries as well.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new MyCollectionAdapter.ViewHolder(view);
    }

    //元素数量
    @Override
    public int getItemCount() {

        // A null list shows as zero rows.
        return mlist == null ? 0 : mlist.size();
    }
}
