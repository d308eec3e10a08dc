/*
 * Binds Video_Compression_Activity's five resolution rows into its line1 to line5 fields and sends
 * clicks from them, back and start to onViewClicked. Each row is found by id, cast into its field
 * and given a DebouncingOnClickListener. Back and start get only a listener. unbind clears just
 * the five row fields.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class Video_Compression_Activity$$ViewBinder<T extends Video_Compression_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing required id raises an error that quotes this description, which names both the
    // field and the click method.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1' and method 'onViewClicked'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap selects or starts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line2, "field 'line2' and method 'onViewClicked'");
    target.line2 = finder.castView(view, R.id.line2, "field 'line2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line3, "field 'line3' and method 'onViewClicked'");
    target.line3 = finder.castView(view, R.id.line3, "field 'line3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line4, "field 'line4' and method 'onViewClicked'");
    target.line4 = finder.castView(view, R.id.line4, "field 'line4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line5, "field 'line5' and method 'onViewClicked'");
    target.line5 = finder.castView(view, R.id.line5, "field 'line5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and start only need a click handler, so they get no field and stay out of unbind.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields bound above are cleared; back and start hold no references on the activity.
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
  }
}
