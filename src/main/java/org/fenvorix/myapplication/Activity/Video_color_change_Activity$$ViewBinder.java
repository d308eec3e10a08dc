/*
 * Fills the activity's view fields from its layout and sends their clicks to one handler, in the
 * form Butter Knife's binder interface expects. bind looks up each id in the source through the
 * Finder, casts the view to the field's type and stores it on the target. The export, back, init
 * and ms1 to ms4 views also get debounced listeners, and each of these passes the clicked view to
 * onViewClicked. unbind sets the same fields back to null so the activity no longer holds the
 * views.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

/**
 * The type bound lets this binder serve the activity or any subclass; ButterKnife.bind(this) in
 * the activity's onCreate is what calls bind.
 */
public class Video_color_change_Activity$$ViewBinder<T extends Video_color_change_Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that needs a listener, because the view must stay in
        // hand after lookup to attach it.
        View view;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string names both the field and the method so that error says which binding failed.
        view = finder.findRequiredView(source, R.id.export, "field 'export' and method 'onViewClicked'");
        target.export = finder.castView(view, R.id.export, "field 'export'");
        // The debouncing listener drops a second click arriving before the first is handled, so a
        // quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // Views without a listener are found and cast in one expression; castView throws if the
        // view found is not of the field's declared type.
        target.player = finder.castView(finder.findRequiredView(source, R.id.video, "field 'player'"), R.id.video, "field 'player'");
        target.title_str = finder.castView(finder.findRequiredView(source, R.id.title_str, "field 'title_str'"), R.id.title_str, "field 'title_str'");
        target.rs = finder.castView(finder.findRequiredView(source, R.id.rs, "field 'rs'"), R.id.rs, "field 'rs'");
        target.gs = finder.castView(finder.findRequiredView(source, R.id.gs, "field 'gs'"), R.id.gs, "field 'gs'");
        target.bs = finder.castView(finder.findRequiredView(source, R.id.bs, "field 'bs'"), R.id.bs, "field 'bs'");
        target.rm = finder.castView(finder.findRequiredView(source, R.id.rm, "field 'rm'"), R.id.rm, "field 'rm'");
        target.gm = finder.castView(finder.findRequiredView(source, R.id.gm, "field 'gm'"), R.id.gm, "field 'gm'");
        target.bm = finder.castView(finder.findRequiredView(source, R.id.bm, "field 'bm'"), R.id.bm, "field 'bm'");
        target.rh = finder.castView(finder.findRequiredView(source, R.id.rh, "field 'rh'"), R.id.rh, "field 'rh'");
        target.gh = finder.castView(finder.findRequiredView(source, R.id.gh, "field 'gh'"), R.id.gh, "field 'gh'");
        target.bh = finder.castView(finder.findRequiredView(source, R.id.bh, "field 'bh'"), R.id.bh, "field 'bh'");
        target.color = finder.castView(finder.findRequiredView(source, R.id.color, "field 'color'"), R.id.color, "field 'color'");
        target.baohedu = finder.castView(finder.findRequiredView(source, R.id.baohedu, "field 'baohedu'"), R.id.baohedu, "field 'baohedu'");
        target.liangdu = finder.castView(finder.findRequiredView(source, R.id.liangdu, "field 'liangdu'"), R.id.liangdu, "field 'liangdu'");
        // These ids bind only a listener and no field, which is why unbind has nothing to clear
        // for them.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ms1, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ms2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ms3, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ms4, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.init, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.export = null;
        target.player = null;
        target.title_str = null;
        target.rs = null;
        target.gs = null;
        target.bs = null;
        target.rm = null;
        target.gm = null;
        target.bm = null;
        target.rh = null;
        target.gh = null;
        target.bh = null;
        target.color = null;
        target.baohedu = null;
        target.liangdu = null;
    }
}
