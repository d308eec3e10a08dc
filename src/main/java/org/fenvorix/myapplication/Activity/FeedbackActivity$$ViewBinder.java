/*
 * Wires the feedback screen's views into a FeedbackActivity. bind looks up each view by resource
 * id, casts it into the matching field, and sends clicks on the back row, the submit button and
 * the upload row to the target's single onViewClicked handler through debouncing listeners. unbind
 * clears the same seven fields. bind has to run before the target reads any of these fields, and
 * FeedbackActivity.onCreate triggers it through ButterKnife.bind right after setContentView.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the description
    // string is used in that error. The found view is kept in view, so the click listener goes on
    // that same view.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one expression.
    target.edit_remark = finder.castView(finder.findRequiredView(source, R.id.edit_remark, "field 'edit_remark'"), R.id.edit_remark, "field 'edit_remark'");
    target.edit_phone = finder.castView(finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'"), R.id.edit_phone, "field 'edit_phone'");
    target.edit_email = finder.castView(finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'"), R.id.edit_email, "field 'edit_email'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_uploadImages, "field 'uploadImages' and method 'onViewClicked'");
    target.uploadImages = finder.castView(view, R.id.ll_uploadImages, "field 'uploadImages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field mRecyclerView is bound to the layout id rv1.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv1, "field 'mRecyclerView'"), R.id.rv1, "field 'mRecyclerView'");
  }

  /**
   * Only the fields are cleared here; this method does not touch the listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.tv_back = null;
    target.edit_remark = null;
    target.edit_phone = null;
    target.edit_email = null;
    target.submit = null;
    target.uploadImages = null;
    target.mRecyclerView = null;
  }
}
