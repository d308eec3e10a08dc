/*
 * Lists DownloadBean records, showing each one's creation time and saved name. Tapping a row opens
 * VideoPlayerActivity with that record's download URL. Tapping delete empties the preference
 * stored under Const.save_path plus the saved name, removes the record from the list, saves the
 * shortened list to the "下载列表" cache, shows a toast and redraws. updateUi switches
 * DownloadingActivity's static EMPTY_VIEW on or off depending on whether the list is empty. This
 * class never calls updateUi itself, so callers have to call it after the list changes.
 */
package org.fenvorix.myapplication.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.fenvorix.myapplication.APP.Const;
import org.fenvorix.myapplication.Activity.DownloadingActivity;
import org.fenvorix.myapplication.Activity.VideoPlayerActivity;
import org.fenvorix.myapplication.Bean.DownloadBean;
import org.fenvorix.myapplication.R;
import org.fenvorix.myapplication.Untils.DataCacheUtils;
import org.fenvorix.myapplication.Untils.DialogUtils;
import org.fenvorix.myapplication.Untils.SharedPreferenceUtils;
import org.fenvorix.myapplication.Untils.ToastUtil;

public class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.ViewHolder> {

    private ArrayList<DownloadBean> mlist;
    private Activity mContext;
    private DialogUtils DeleteDialog;

    /**
     * Posts to the UI thread so it can be called from any thread. EMPTY_VIEW must already be set
     * by DownloadingActivity, or this throws when it runs.
     */
    public void updateUi(Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mlist == null || mlist.size() == 0) {
                    DownloadingActivity.EMPTY_VIEW.setVisibility(View.VISIBLE);
                } else {
                    DownloadingActivity.EMPTY_VIEW.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Unlike the elapsed-time helpers, this formats a full date and time in the device's default
     * time zone.
     */
    public String calData(long time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(time);
    }

    //RecylcerView滑动时调用该方法，用于将每一个holder与其数据绑定
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The position is captured by the listeners below. This works because delete calls
        // notifyDataSetChanged, which rebinds every row with fresh positions.
        holder.createTime.setText(calData(mlist.get(position).getCreateTimes()));
        holder.name.setText(mlist.get(position).getSaveName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mlist.get(position).getDownloadUrl().toString();
                mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class).putExtra("url", url));

            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the preference key that is about to be emptied.
                Log.e("数据", Const.save_path + mlist.get(position).getSaveName());
                // The key is kept but set to an empty string, not removed.
                SharedPreferenceUtils.setStringData(Const.save_path + mlist.get(position).getSaveName(), "");
                // Removes the record from the same list the caller passed in, so the caller's list
                // shrinks too.
                mlist.remove(position);
                // Saved after the removal, so the cached list matches what is shown.
                DataCacheUtils.saveListCache(mContext, mlist, "下载列表");
                ToastUtil.showToast("删除成功！");
                // A full refresh rebinds every row, which keeps the positions captured above in
                // line with the shortened list.
                notifyDataSetChanged();
            }
        });

    }


    public DownloadingAdapter(ArrayList<DownloadBean> mlist, Activity mContext) {
        this.mlist = mlist;
        this.mContext = mContext;

    }

    public void upAdapter(ArrayList<DownloadBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    //创建view，把布局全部填充完，这里仅仅是为了滑动复用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //实例化布局视图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        return new ViewHolder(view);
    }

    //得到总共需要显示的条数
    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return mlist == null ? 0 : mlist.size();

    }

    /**
     * Caches the row's child views so each bind does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView createTime;
        private TextView delete;
        private TextView name;
        private ImageView player;

        public ViewHolder(View view) {
            super(view);
            delete = view.findViewById(R.id.delete);
            name = view.findViewById(R.id.name);
            player = view.findViewById(R.id.player);
            createTime = view.findViewById(R.id.createTime);
        }
    }


}
