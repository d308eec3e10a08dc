/*
 * Connects the speed-change screen's views to its fields once its layout exists. bind finds each
 * required view by id in source, casts it into the matching field on target, and sends clicks on
 * export, save and back to the one onViewClicked handler through debounced listeners. unbind
 * clears the five fields again.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class Video_speed_change_Activity$$ViewBinder<T extends Video_speed_change_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // export is both a field and a click target, so the found view is kept in view for the
    // listener instead of being looked up twice.
    view = finder.findRequiredView(source, R.id.export, "field 'export' and method 'onViewClicked'");
    target.export = finder.castView(view, R.id.export, "field 'export'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.player = finder.castView(finder.findRequiredView(source, R.id.video, "field 'player'"), R.id.video, "field 'player'");
    target.speed = finder.castView(finder.findRequiredView(source, R.id.speed, "field 'speed'"), R.id.speed, "field 'speed'");
    target.title_str = finder.castView(finder.findRequiredView(source, R.id.title_str, "field 'title_str'"), R.id.title_str, "field 'title_str'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back only needs a click listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here; the listeners set in bind are not removed from the
   * views.
   */
  @Override public void unbind(T target) {
    target.export = null;
    target.player = null;
    target.speed = null;
    target.title_str = null;
    target.save = null;
  }
}
