/*
 * Attaches the cutting screen's views to its fields and sends clicks on four views to one handler.
 * bind resolves each view by id from the source, casts it to the field's type and stores it on the
 * target. The delete, keep, keep-all and back views get debounced listeners that all call
 * onViewClicked. unbind clears the nine fields afterwards.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.guyj.BidirectionalSeekBar;

import org.fenvorix.myapplication.R;

public class SuperVideoCuttingActiity$$ViewBinder<T extends SuperVideoCuttingActiity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted text names the
    // field in that error, so a layout without one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.video, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video, "field 'videoView'");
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
    view = finder.findRequiredView(source, R.id.cutting_all, "field 'cutting_all' and method 'onViewClicked'");
    target.cutting_all = finder.castView(view, R.id.cutting_all, "field 'cutting_all'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a fast double tap does not start the same cut twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cutting_delete, "field 'cutting_delete' and method 'onViewClicked'");
    target.cutting_delete = finder.castView(view, R.id.cutting_delete, "field 'cutting_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cutting_baoliu, "field 'cutting_baoliu' and method 'onViewClicked'");
    target.cutting_baoliu = finder.castView(view, R.id.cutting_baoliu, "field 'cutting_baoliu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views and still hold the
    // target.
    target.videoView = null;
    target.begin = null;
    target.end = null;
    target.selected = null;
    target.bSeekBar1 = null;
    target.title_str = null;
    target.cutting_all = null;
    target.cutting_delete = null;
    target.cutting_baoliu = null;
  }
}
