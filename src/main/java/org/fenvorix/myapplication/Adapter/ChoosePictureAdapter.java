/*
 * Binds image files into list rows by loading each file's absolute path into the row's image view
 * with Glide. Clicks on the image and add children are reported through BaseQuickAdapter's
 * child-click listener.
 */
package org.fenvorix.myapplication.Adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.fenvorix.myapplication.R;

public class ChoosePictureAdapter extends BaseQuickAdapter<File, BaseViewHolder> {


    Activity mContext;

    public ChoosePictureAdapter(int layoutResId, Activity mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, File item) {
        // Not recycling the holder keeps each row bound to its own file.
        helper.setIsRecyclable(false);
        final String imagePath = item.getAbsolutePath();
        ImageView imagev = helper.getView(R.id.image);
        Glide.with(mContext).load(imagePath).into(imagev);
        helper.addOnClickListener(R.id.image);
        helper.addOnClickListener(R.id.add);
    }

    /**
     * Formats milliseconds as HH:mm:ss in GMT; for example, 61000 gives "00:01:01". The binding in
     * this class does not call it.
     */
    public String cal(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");// 这个是你要转成后的时间的格式
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(time);
    }

}
