/*
 * Connects MyMusicActivity to its layout: bind assigns the list and path fields, sends back-view
 * taps to onViewClicked, and unbind clears the two fields.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class MyMusicActivity$$ViewBinder<T extends MyMusicActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mymusic, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mymusic, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.saveId, "field 'saveId'");
        target.saveId = finder.castView(view, R.id.saveId, "field 'saveId'");
        // No field stores the back view. The debouncing listener drops a repeated tap that arrives
        // before the first one is handled.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * The listener set in bind is left attached; only the field references are cleared.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.saveId = null;
    }
}
