/*
 * Wires the views of a FragmentWorks instance for ButterKnife. bind looks up the list, the three
 * tab labels and the empty-state layout by id and stores them into the fragment's package-private
 * fields; it also attaches click listeners to the three tab rows, and each of them forwards to
 * target.onViewClicked. unbind clears only the stored view fields.
 */
package org.fenvorix.myapplication.fragm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class FragmentWorks$$ViewBinder<T extends FragmentWorks> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the description
    // string becomes part of that error, so renaming an id needs the matching layout change.
    view = finder.findRequiredView(source, R.id.mRv1, "field 'mRv1'");
    target.mRv1 = finder.castView(view, R.id.mRv1, "field 'mRv1'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
    // All three tab rows share one handler, which tells them apart by the clicked view's id.
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending.
    view = finder.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared, and the click listeners stay attached to the views. The
    // fragment must not touch these fields after unbind.
    target.mRv1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.no_data = null;
  }
}
