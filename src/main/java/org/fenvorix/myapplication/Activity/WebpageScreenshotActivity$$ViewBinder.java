/*
 * Wires the web-address screen's views to its activity. It looks up the address edit box and the
 * title text and stores them in the activity's fields. It also routes clicks from seven buttons
 * (back, http, https, www, com, open, cn) to a single handler, which tells them apart by view id.
 * bind has to run before the activity reads either field. unbind clears the two fields but leaves
 * the click listeners on the views.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class WebpageScreenshotActivity$$ViewBinder<T extends WebpageScreenshotActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is missing
    // from the layout, so a renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.web_url_edit, "field 'web_url_edit'");
    target.web_url_edit = finder.castView(view, R.id.web_url_edit, "field 'web_url_edit'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Every button gets its own debouncing listener, but all of them call the same onViewClicked,
    // passing the clicked view so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.http, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.https, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.www, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.com, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.web_url_edit = null;
    target.title = null;
  }
}
