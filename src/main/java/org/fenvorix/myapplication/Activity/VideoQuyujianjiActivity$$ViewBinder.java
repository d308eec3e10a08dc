/*
 * Binds the activity's layout views into its fields and sends clicks on four of them to one
 * handler. bind looks up each view by resource id through the Finder, casts it to the field's type
 * and stores it on the target. For back, video, iv_play and tv_out it also attaches a listener
 * that calls target.onViewClicked with the clicked view, and that method tells the views apart by
 * id. unbind sets the same sixteen fields back to null.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

/**
 * The generated code writes the target's fields directly, so those fields must stay visible from
 * this package and must not be made private. The bound T may be the activity or any subclass of
 * it.
 */
public class VideoQuyujianjiActivity$$ViewBinder<T extends VideoQuyujianjiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the click method. A required view that
        // is missing from the layout makes the Finder report a failure that uses this text.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled. A quick double tap therefore runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The video view is both stored and clickable. What a tap on it does is decided in
        // onViewClicked by switching on the id.
        view = finder.findRequiredView(source, R.id.video, "field 'videoView' and method 'onViewClicked'");
        target.videoView = finder.castView(view, R.id.video, "field 'videoView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click binding are only looked up, cast and stored.
        view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
        target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
        view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
        target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
        target.tv_end = finder.castView(view, R.id.tv_end, "field 'tv_end'");
        view = finder.findRequiredView(source, R.id.tv_star, "field 'tv_star'");
        target.tv_star = finder.castView(view, R.id.tv_star, "field 'tv_star'");
        view = finder.findRequiredView(source, R.id.tv_white, "field 'tv_white'");
        target.tv_white = finder.castView(view, R.id.tv_white, "field 'tv_white'");
        view = finder.findRequiredView(source, R.id.rv1, "field 'rv1'");
        target.rv1 = finder.castView(view, R.id.rv1, "field 'rv1'");
        view = finder.findRequiredView(source, R.id.mHorizontalScrollView, "field 'mHorizontalScrollView'");
        target.mHorizontalScrollView = finder.castView(view, R.id.mHorizontalScrollView, "field 'mHorizontalScrollView'");
        view = finder.findRequiredView(source, R.id.ll_mark, "field 'll_mark'");
        target.ll_mark = finder.castView(view, R.id.ll_mark, "field 'll_mark'");
        view = finder.findRequiredView(source, R.id.mark, "field 'mark'");
        target.mark = finder.castView(view, R.id.mark, "field 'mark'");
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.no_watermark, "field 'no_watermark'");
        target.no_watermark = finder.castView(view, R.id.no_watermark, "field 'no_watermark'");
        view = finder.findRequiredView(source, R.id.tv_out, "field 'tv_out' and method 'onViewClicked'");
        target.tv_out = finder.castView(view, R.id.tv_out, "field 'tv_out'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
        target.remove = finder.castView(view, R.id.remove, "field 'remove'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.videoView = null;
        target.rl1 = null;
        target.iv_play = null;
        target.tv_end = null;
        target.tv_star = null;
        target.tv_white = null;
        target.rv1 = null;
        target.mHorizontalScrollView = null;
        target.ll_mark = null;
        target.mark = null;
        target.text = null;
        target.image = null;
        target.no_watermark = null;
        target.tv_out = null;
        target.remove = null;
    }
}
