/*
 * Binds the views of a VideoGifActivity to its fields and click handler. bind looks up each view
 * by id in the given source, casts it to the field's type and stores it on the target. The save
 * and back views also get click listeners that forward to the target's onViewClicked. unbind
 * clears the same fields again, so it belongs after bind once the views are no longer needed.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.guyj.BidirectionalSeekBar;

import org.fenvorix.myapplication.R;

public class VideoGifActivity$$ViewBinder<T extends org.fenvorix.myapplication.Activity.VideoGifActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the description string names the field or method in the failure
    // ButterKnife reports when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.video, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.image3, "field 'image3'");
    target.image3 = finder.castView(view, R.id.image3, "field 'image3'");
    view = finder.findRequiredView(source, R.id.image4, "field 'image4'");
    target.image4 = finder.castView(view, R.id.image4, "field 'image4'");
    view = finder.findRequiredView(source, R.id.image5, "field 'image5'");
    target.image5 = finder.castView(view, R.id.image5, "field 'image5'");
    view = finder.findRequiredView(source, R.id.begin, "field 'begin'");
    target.begin = finder.castView(view, R.id.begin, "field 'begin'");
    view = finder.findRequiredView(source, R.id.end, "field 'end'");
    target.end = finder.castView(view, R.id.end, "field 'end'");
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.bSeekBar1, "field 'bSeekBar1'");
    target.bSeekBar1 = finder.castView(view, R.id.bSeekBar1, "field 'bSeekBar1'");
    view = finder.findRequiredView(source, R.id.title_str, "field 'title_str'");
    target.title_str = finder.castView(view, R.id.title_str, "field 'title_str'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // Debouncing listeners ignore further clicks for a short moment after one is handled, so a
    // quick double tap on save reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The back view is looked up only to attach its listener, since the target has no field for
    // it, so unbind has nothing to clear for back.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields bind assigned are reset; the click listeners stay attached to their views.
    target.videoView = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.begin = null;
    target.end = null;
    target.selected = null;
    target.bSeekBar1 = null;
    target.title_str = null;
    target.save = null;
  }
}
