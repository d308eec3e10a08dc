/*
 * Lists saved history entries, each with its title and creation time. Tapping the row, the title
 * or the time puts the entry's url into the activity's own intent, sets result code 1001 and
 * finishes the activity. The delete control removes the entry, writes the rest back through
 * DataCacheUtils under the "历史记录" key and redraws the list. The empty placeholder,
 * HistoryActivity.EMPTY_VIEW, changes only when updateUi is called.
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

import org.fenvorix.myapplication.Activity.HistoryActivity;
import org.fenvorix.myapplication.Bean.HistoryBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.ToastUtil;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private ArrayList<HistoryBean> mlist; //list集合
    private Activity mContext;

    /**
     * Posts to the UI thread of the activity passed in, so it can be called from a background
     * thread; the placeholder shows when the list is null or empty.
     */
    public void updateUi(Activity mContext){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mlist == null || mlist.size() == 0){
                    HistoryActivity.EMPTY_VIEW.setVisibility(View.VISIBLE);
                }else{
                    HistoryActivity.EMPTY_VIEW.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * SimpleDateFormat takes the boxed long as milliseconds since the epoch and formats it in the
     * device's default time zone.
     */
    public String calData(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }

    /**
     * ll1 is the row container, and delete is a LinearLayout used as a button.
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
        // The creation time is a millisecond timestamp, turned into text by calData.
        holder.createTime.setText(calData(mlist.get(position).getCreateTime()));
        holder.name.setText(mlist.get(position).getTitle());
        // The row, the title and the time each get their own listener, so a tap anywhere on the
        // text still returns the entry.
        holder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused as the result data; setResult must come before
                // finish so the caller gets code 1001 with the "url" extra.
                Intent intent=mContext.getIntent();
                intent.putExtra("url",mlist.get(position).getUrl());
                mContext.setResult(1001,intent);
                mContext.finish();
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is saved after the removal so the cached history matches what is shown.
                mlist.remove(position);
                DataCacheUtils.saveListCache(mContext, mlist, "历史记录");
                ToastUtil.showToast("删除成功！");
                // A full refresh rebinds every row, so the listeners below the deleted entry take
                // their new positions.
                notifyDataSetChanged();
            }
        });

        holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=mContext.getIntent();
                        intent.putExtra("url",mlist.get(position).getUrl());
                        mContext.setResult(1001,intent);
                        mContext.finish();
                    }
                });

        holder.createTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=mContext.getIntent();
                intent.putExtra("url",mlist.get(position).getUrl());
                mContext.setResult(1001,intent);
                mContext.finish();
            }
        });
    }


    //构造函数
    public HistoryAdapter(ArrayList<HistoryBean> mlist, Activity mContext) {
        // Keeps the caller's list by reference; deletions here change that same list.
        this.mlist = mlist;
        this.mContext = mContext;

    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void upAdapter(ArrayList<HistoryBean> mlist){
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    //绑定view，这里绑定该布局即可
    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies the RecyclerView layout params without attaching
        // the view, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new HistoryAdapter.ViewHolder(view);
    }

    //元素数量
    @Override
    public int getItemCount() {

        // A null list shows as zero rows.
        return mlist == null ? 0 : mlist.size();
    }
}
