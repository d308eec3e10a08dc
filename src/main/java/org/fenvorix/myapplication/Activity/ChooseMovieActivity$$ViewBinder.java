/*
 * Binds the views of ChooseMovieActivity through ButterKnife and routes the clicks on three of
 * them to its onViewClicked. bind looks up each view by id in the source, casts it and stores it
 * in the target field, and unbind clears those fields again.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import org.fenvorix.myapplication.R;

public class ChooseMovieActivity$$ViewBinder<T extends org.fenvorix.myapplication.Activity.ChooseMovieActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted text names the
    // field or method to blame in that failure message.
    view = finder.findRequiredView(source, R.id.mymusic, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mymusic, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.selectvideo, "field 'selectvideo'");
    target.selectvideo = finder.castView(view, R.id.selectvideo, "field 'selectvideo'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    // tv_photo gets both a field and a click handler, so the same view reference is cast and also
    // given a listener.
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tv_photo' and method 'onViewClicked'");
    target.tv_photo = finder.castView(view, R.id.tv_photo, "field 'tv_photo'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.apdater_null_data, "field 'apdater_null_data'");
    target.apdater_null_data = finder.castView(view, R.id.apdater_null_data, "field 'apdater_null_data'");
    // back is bound only for its click, so it has no field and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners stay attached to the views and keep their
    // reference to the target.
    target.mRecyclerView = null;
    target.selectvideo = null;
    target.size = null;
    target.tv_photo = null;
    target.no_data = null;
    target.next = null;
    target.apdater_null_data = null;
  }
}
