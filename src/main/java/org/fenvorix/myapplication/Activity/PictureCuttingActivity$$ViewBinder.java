/*
 * Binds the views of the PictureCuttingActivity layout to the activity's fields and sends every
 * click to the activity's single onViewClicked method. bind looks up each required view by id
 * through the Finder and casts it into the matching field. For clickable ids it also installs a
 * DebouncingOnClickListener that passes the clicked view on. The seven type buttons get a listener
 * but no field. unbind later clears the ten fields, so the activity stops holding the views; it
 * does not touch the listeners.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class PictureCuttingActivity$$ViewBinder<T extends PictureCuttingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. After each findRequiredView call it holds the view
        // that the following cast and listener apply to.
        View view;
        // findRequiredView throws, quoting the description string, when the id is not in the
        // inflated layout. So every id used here has to exist in the layout the activity sets
        // before binding.
        view = finder.findRequiredView(source, R.id.title_str, "field 'titleStr'");
        target.titleStr = finder.castView(view, R.id.title_str, "field 'titleStr'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being handled. A quick double tap on back, use or save therefore runs onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, and onViewClicked picks its branch
                // by that view's id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.span, "field 'span'");
        target.span = finder.castView(view, R.id.span, "field 'span'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = finder.castView(view, R.id.line, "field 'line'");
        // The use button needs both a field and a listener, so one lookup serves the cast and the
        // click wiring.
        view = finder.findRequiredView(source, R.id.use, "field 'use' and method 'onViewClicked'");
        target.use = finder.castView(view, R.id.use, "field 'use'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Clicking the switch toggles it before this listener runs. onViewClicked therefore reads
        // the new checked state.
        view = finder.findRequiredView(source, R.id.SwitchButton, "field 'SwitchButton' and method 'onViewClicked'");
        target.SwitchButton = finder.castView(view, R.id.SwitchButton, "field 'SwitchButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.open, "field 'open'");
        target.open = finder.castView(view, R.id.open, "field 'open'");
        view = finder.findRequiredView(source, R.id.choose, "field 'choose' and method 'onViewClicked'");
        target.choose = finder.castView(view, R.id.choose, "field 'choose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // type01 to type07 have no field on the activity. Only their click listener is wired, and
        // all of them go to the same handler as the other buttons.
        view = finder.findRequiredView(source, R.id.type01, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type02, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type03, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type04, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type05, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type06, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type07, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the ten fields bound in bind are cleared. The type buttons had no field to clear, and
     * the listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.titleStr = null;
        target.back = null;
        target.recyclerView = null;
        target.span = null;
        target.line = null;
        target.use = null;
        target.save = null;
        target.SwitchButton = null;
        target.open = null;
        target.choose = null;
    }
}
