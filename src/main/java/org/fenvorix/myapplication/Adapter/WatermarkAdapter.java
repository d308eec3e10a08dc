/*
 * Shows a list of in-memory bitmaps as image rows, with no drag or removal, and registers no child
 * click ids.
 */
package org.fenvorix.myapplication.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.fenvorix.myapplication.R;

public class WatermarkAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {

    public WatermarkAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bitmap bitmap) {
        helper.setIsRecyclable(false);
        ImageView imageView = helper.getView(R.id.image);
        // Glide takes the row view's own context, since this adapter holds no activity.
        Glide.with(helper.getConvertView().getContext()).load(bitmap).into(imageView);
    }
}
