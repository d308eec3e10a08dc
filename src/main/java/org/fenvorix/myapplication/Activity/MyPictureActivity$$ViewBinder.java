/*
 * Connects MyPictureActivity to its layout: bind assigns myRecyclerView and saveId and routes
 * back-view taps to onViewClicked, and unbind clears those two fields.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class MyPictureActivity$$ViewBinder<T extends MyPictureActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mypicture, "field 'myRecyclerView'");
        target.myRecyclerView = finder.castView(view, R.id.mypicture, "field 'myRecyclerView'");
        view = finder.findRequiredView(source, R.id.saveId, "field 'saveId'");
        target.saveId = finder.castView(view, R.id.saveId, "field 'saveId'");
        // The back view is only given a listener and is not stored. Repeated taps that arrive
        // before the first is handled are dropped.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * The field references are cleared, but the back view keeps its listener.
     */
    @Override public void unbind(T target) {
        target.myRecyclerView = null;
        target.saveId = null;
    }
}
