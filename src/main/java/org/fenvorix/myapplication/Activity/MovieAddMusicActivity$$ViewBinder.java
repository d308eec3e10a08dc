/*
 * Generated ButterKnife binder for MovieAddMusicActivity. bind looks up each required view by id
 * in the source, casts it into the matching activity field and wires the clickable ones to the
 * activity's single onViewClicked handler. unbind clears the same eighteen fields afterwards. The
 * views with ids back, add and changeVolume get only a click listener and no field.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

/**
 * The type bound T lets the same binder fill a subclass of the activity, since every access goes
 * through the fields declared on MovieAddMusicActivity.
 */
public class MovieAddMusicActivity$$ViewBinder<T extends MovieAddMusicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when an id is absent
   * from the layout, so every id here must exist in the inflated view. castView then converts the
   * view to the field's declared type and uses the same description in its error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id maps to exactly one field, so a renamed layout id or field must be changed here
    // together with its description string.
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
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap runs onViewClicked once. All nine clickable views share that
    // handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Audition, "field 'Audition' and method 'onViewClicked'");
    target.Audition = finder.castView(view, R.id.Audition, "field 'Audition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.init, "field 'init' and method 'onViewClicked'");
    target.init = finder.castView(view, R.id.init, "field 'init'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.music_name, "field 'music_name' and method 'onViewClicked'");
    target.music_name = finder.castView(view, R.id.music_name, "field 'music_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_volume, "field 'll_volume'");
    target.ll_volume = finder.castView(view, R.id.ll_volume, "field 'll_volume'");
    view = finder.findRequiredView(source, R.id.ll_tools, "field 'll_tools'");
    target.ll_tools = finder.castView(view, R.id.ll_tools, "field 'll_tools'");
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onViewClicked'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_volume, "field 'video_volume'");
    target.video_volume = finder.castView(view, R.id.video_volume, "field 'video_volume'");
    view = finder.findRequiredView(source, R.id.music_volume, "field 'music_volume'");
    target.music_volume = finder.castView(view, R.id.music_volume, "field 'music_volume'");
    view = finder.findRequiredView(source, R.id.videoSeekBar, "field 'videoSeekBar'");
    target.videoSeekBar = finder.castView(view, R.id.videoSeekBar, "field 'videoSeekBar'");
    view = finder.findRequiredView(source, R.id.musicSeekBar, "field 'musicSeekBar'");
    target.musicSeekBar = finder.castView(view, R.id.musicSeekBar, "field 'musicSeekBar'");
    // back, add and changeVolume are looked up only to attach the listener. The activity holds no
    // field for them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changeVolume, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fields so the activity no longer references the views. The click listeners stay
   * attached to the views and still capture target.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.begin = null;
    target.end = null;
    target.selected = null;
    target.bSeekBar1 = null;
    target.title_str = null;
    target.save = null;
    target.Audition = null;
    target.init = null;
    target.music_name = null;
    target.ll_volume = null;
    target.ll_tools = null;
    target.cancle = null;
    target.ok = null;
    target.video_volume = null;
    target.music_volume = null;
    target.videoSeekBar = null;
    target.musicSeekBar = null;
  }
}
