/*
 * Connects WXRegisterActivity's views. The phone and code inputs and the ss label are stored on
 * target, and clicks on ss and login both go to onViewClicked through debounced listeners. unbind
 * nulls the three stored fields.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class WXRegisterActivity$$ViewBinder<T extends WXRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvphone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'tvphone'"), R.id.phone, "field 'tvphone'");
    target.code = finder.castView(finder.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'");
    // ss is both a field and a click target, so the found view is kept in view for its listener.
    view = finder.findRequiredView(source, R.id.ss, "field 'ss' and method 'onViewClicked'");
    target.ss = finder.castView(view, R.id.ss, "field 'ss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login only needs a listener, so no field holds it.
    view = finder.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvphone = null;
    target.code = null;
    target.ss = null;
  }
}
