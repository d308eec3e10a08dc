/*
 * Binds ChoosePictureActivity's layout views to its fields and sends clicks on the next and back
 * views to onViewClicked. unbind clears those fields again. bind must run before the activity
 * reads any of the six fields. findRequiredView throws if an id is missing from the source layout,
 * so every id listed here must exist in the bound layout.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class ChoosePictureActivity$$ViewBinder<T extends ChoosePictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mymusic, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mymusic, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.selectvideo, "field 'selectvideo'");
    target.selectvideo = finder.castView(view, R.id.selectvideo, "field 'selectvideo'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
    // The next view is looked up once. It is used both as a field and as a click source, so both
    // bindings share the same view object.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.apdater_null_data, "field 'apdater_null_data'");
    target.apdater_null_data = finder.castView(view, R.id.apdater_null_data, "field 'apdater_null_data'");
    // The back view has no field. It is looked up only to attach the listener, which is why unbind
    // has nothing to clear for it.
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

  /**
   * Only the field references are dropped. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.selectvideo = null;
    target.size = null;
    target.no_data = null;
    target.next = null;
    target.apdater_null_data = null;
  }
}
