/*
 * Connects MyMovieActivity to its inflated layout: bind looks up the grid and path views and
 * routes taps on the back view to onViewClicked, and unbind clears the two view fields again.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

/**
 * Writes package-private fields directly, so movieRecyclerView and saveId must stay non-private
 * under these names. A missing id fails at bind time through findRequiredView.
 */
public class MyMovieActivity$$ViewBinder<T extends MyMovieActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mymovie, "field 'movieRecyclerView'");
        target.movieRecyclerView = finder.castView(view, R.id.mymovie, "field 'movieRecyclerView'");
        view = finder.findRequiredView(source, R.id.saveId, "field 'saveId'");
        target.saveId = finder.castView(view, R.id.saveId, "field 'saveId'");
        // The back view is looked up only to attach a listener, and no field keeps it. The
        // debouncing listener drops a repeated tap that arrives before the first one has been
        // handled.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listener stays attached to the back view.
     */
    @Override public void unbind(T target) {
        target.movieRecyclerView = null;
        target.saveId = null;
    }
}
