/*
 * Connects the activity's layout views to its fields and sends clicks on six of them to one
 * handler, then clears those fields again. bind finds each view id through the ButterKnife Finder,
 * casts the view to the field's type and stores it on the target. For back, video, iv_play,
 * tv_out, close and edit it also adds a debouncing click listener that calls target.onViewClicked.
 * unbind sets every field that bind filled back to null, so the activity stops holding the views.
 * bind must run after the layout is set, because every lookup is required.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

/**
 * Bounding T by WatermarkActivity lets the binder write the activity's package-private view fields
 * directly from the same package.
 */
public class WatermarkActivity$$ViewBinder<T extends WatermarkActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call fails at once on a missing id instead of returning null. The
   * description string names the field, and the method if any, so the failure says which binding
   * broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still being handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handler gets the tapped view and chooses its action by the view's id, so every
        // listener here can forward to the same method.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video, "field 'videoView' and method 'onViewClicked'");
    target.videoView = finder.castView(view, R.id.video, "field 'videoView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl1 gets no listener. The activity only resizes it to the video's width.
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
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
    view = finder.findRequiredView(source, R.id.m11111111, "field 'm11111111'");
    target.m11111111 = finder.castView(view, R.id.m11111111, "field 'm11111111'");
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
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // remove gets no click listener. The activity attaches its touch listener in onCreate and uses
    // it as a resize handle.
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
  }

  /**
   * Every field that bind assigned is cleared here. A field added to bind needs a matching line
   * here, or the activity keeps a view alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.videoView = null;
    target.rl1 = null;
    target.iv_play = null;
    target.tv_end = null;
    target.tv_star = null;
    target.tv_white = null;
    target.rv1 = null;
    target.mHorizontalScrollView = null;
    target.m11111111 = null;
    target.ll_mark = null;
    target.mark = null;
    target.text = null;
    target.image = null;
    target.no_watermark = null;
    target.tv_out = null;
    target.close = null;
    target.edit = null;
    target.remove = null;
  }
}
