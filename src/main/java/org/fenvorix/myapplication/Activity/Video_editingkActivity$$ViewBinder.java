/*
 * Connects the editing activity's layout to its fields and its click handling. bind looks up each
 * view by id in source through the finder, casts it, and stores it in the matching field of
 * target. For clickable views it also attaches a DebouncingOnClickListener that forwards the click
 * to target.onViewClicked, so a single handler has to tell the views apart by id. Some ids get
 * both a field and a listener, some only a field, and the rest only a listener. unbind nulls each
 * field bind set, and bind must run after the layout is present, because findRequiredView throws
 * for an id it cannot find.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

/**
 * T is bounded by Video_editingkActivity, so every field and onViewClicked below are reached on
 * the activity type itself.
 */
public class Video_editingkActivity$$ViewBinder<T extends Video_editingkActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object searched for views and target is the object that receives them; the
   * finder decides how source is searched. The quoted strings only name the field or method in the
   * error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
    // One local is reused for each view that also gets a listener, because the listener is
    // attached after the field has been stored.
    View view;
      // back is both stored and clickable. The same view found here is cast into the field and
      // then given the listener.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has come round
    // again after an earlier one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this method calls the same method with the clicked view, so
        // onViewClicked must branch on v's id.
        target.onViewClicked(v);
      }
    });
    // Field-only views are found and cast in a single expression. castView throws if the view is
    // not of the field's declared type. videoView is the player that the music list pauses and
    // rewinds when a track is chosen.
    target.videoView = finder.castView(finder.findRequiredView(source, R.id.video, "field 'videoView'"),R.id.video,"field 'videoView'");
    target.rl1 = finder.castView(finder.findRequiredView(source, R.id.rl1, "field 'rl1'"),R.id.rl1,"field 'rl1'");
    target.m11111111 = finder.castView(finder.findRequiredView(source, R.id.m11111111, "field 'm11111111'"),R.id.m11111111,"field 'm11111111'");
    target.ll_mark = finder.castView(finder.findRequiredView(source, R.id.ll_mark, "field 'll_mark'"),R.id.ll_mark,"field 'll_mark'");
    target.mark = finder.castView(finder.findRequiredView(source, R.id.mark, "field 'mark'"),R.id.mark,"field 'mark'");
    target.text = finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"),R.id.text,"field 'text'");
    target.image = finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"),R.id.image,"field 'image'");
    target.no_watermark = finder.castView(finder.findRequiredView(source, R.id.no_watermark, "field 'no_watermark'"),R.id.no_watermark,"field 'no_watermark'");
      // tv_out, close, btnOk and edit follow the same pattern as back: the field first, then the
      // forwarding listener.
      view = finder.findRequiredView(source, R.id.tv_out, "field 'tv_out' and method 'onViewClicked'");
    target.tv_out = finder.castView(view, R.id.tv_out, "field 'tv_out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
      view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
      view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
      view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // remove gets a field but no listener here, so this binder does not route its clicks to
    // onViewClicked.
    target.remove = finder.castView(finder.findRequiredView(source, R.id.remove, "field 'remove'"),R.id.remove,"field 'remove'");
    target.ll_Ok = finder.castView(finder.findRequiredView(source, R.id.ll_Ok, "field 'll_Ok'"),R.id.ll_Ok,"field 'll_Ok'");
    target.lvjing = finder.castView(finder.findRequiredView(source, R.id.lvjing, "field 'lvjing'"),R.id.lvjing,"field 'lvjing'");
    target.ll_tools = finder.castView(finder.findRequiredView(source, R.id.ll_tools, "field 'll_tools'"),R.id.ll_tools,"field 'll_tools'");
    target.ll_volume = finder.castView(finder.findRequiredView(source, R.id.ll_volume, "field 'll_volume'"),R.id.ll_volume,"field 'll_volume'");
    // music_name is the label the music list's click listener writes the chosen file name into.
    target.music_name = finder.castView(finder.findRequiredView(source, R.id.music_name, "field 'music_name'"),R.id.music_name,"field 'music_name'");
    target.video_volume = finder.castView(finder.findRequiredView(source, R.id.video_volume, "field 'video_volume'"),R.id.video_volume,"field 'video_volume'");
    target.music_volume = finder.castView(finder.findRequiredView(source, R.id.music_volume, "field 'music_volume'"),R.id.music_volume,"field 'music_volume'");
    // Both seek bars and the two volume views are bound only as fields; this binder attaches no
    // listener to them.
    target.videoSeekBar = finder.castView(finder.findRequiredView(source, R.id.videoSeekBar, "field 'videoSeekBar'"),R.id.videoSeekBar,"field 'videoSeekBar'");
    target.musicSeekBar = finder.castView(finder.findRequiredView(source, R.id.musicSeekBar, "field 'musicSeekBar'"),R.id.musicSeekBar,"field 'musicSeekBar'");
    target.begin = finder.castView(finder.findRequiredView(source, R.id.begin, "field 'begin'"),R.id.begin,"field 'begin'");
    target.end = finder.castView(finder.findRequiredView(source, R.id.end, "field 'end'"),R.id.end,"field 'end'");
    target.selected = finder.castView(finder.findRequiredView(source, R.id.selected, "field 'selected'"),R.id.selected,"field 'selected'");
    target.ll_jianji = finder.castView(finder.findRequiredView(source, R.id.ll_jianji, "field 'll_jianji'"),R.id.ll_jianji,"field 'll_jianji'");
    target.bSeekBar1 = finder.castView(finder.findRequiredView(source, R.id.bSeekBar1, "field 'bSeekBar1'"),R.id.bSeekBar1,"field 'bSeekBar1'");
      // cutting_baoliu is the last view bound both ways; every view after it gets only a listener.
      view = finder.findRequiredView(source, R.id.cutting_baoliu, "field 'cutting_baoliu' and method 'onViewClicked'");
    target.cutting_baoliu = finder.castView(view, R.id.cutting_baoliu, "field 'cutting_baoliu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Listener-only views are looked up for their click and not kept, so target holds no reference
    // to them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.watermark, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Mute, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Inverted, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.init, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rotate, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tool views from watermark through Filter differ only in id; each passes itself to
    // onViewClicked as the argument.
    view = finder.findRequiredView(source, R.id.compress, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Soundtrack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.changeVolume, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Audition, Clip_video and cutting_baoliu_cancle are handled the same way. The order of these
    // lookups does not change the result, as long as each id exists in the layout.
    view = finder.findRequiredView(source, R.id.Audition, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Clip_video, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cutting_baoliu_cancle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Picture_in_picture, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.Filter, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll0 through ll12 each get the same forwarding listener. Each id is looked up as required, so
    // a layout without one of these rows makes bind throw at that lookup.
    view = finder.findRequiredView(source, R.id.ll0, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll5, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll6, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll7, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll8, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll9, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll10, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll11, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll12, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the fields bind assigned, in the same order. Click listeners are not removed, so the
   * views keep forwarding to target for as long as they exist.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.videoView = null;
    target.rl1 = null;
    target.m11111111 = null;
    target.ll_mark = null;
    target.mark = null;
    target.text = null;
    target.image = null;
    target.no_watermark = null;
    target.tv_out = null;
    target.close = null;
    target.btnOk = null;
    target.edit = null;
    target.remove = null;
    target.ll_Ok = null;
    target.lvjing = null;
    target.ll_tools = null;
    target.ll_volume = null;
    target.music_name = null;
    target.video_volume = null;
    target.music_volume = null;
    target.videoSeekBar = null;
    target.musicSeekBar = null;
    target.begin = null;
    target.end = null;
    target.selected = null;
    target.ll_jianji = null;
    target.bSeekBar1 = null;
    // cutting_baoliu is the last field to clear; listener-only views have no field here.
    target.cutting_baoliu = null;
  }
}
