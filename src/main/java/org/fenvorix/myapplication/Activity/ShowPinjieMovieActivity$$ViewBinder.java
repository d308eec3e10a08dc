/*
 * Wires ShowPinjieMovieActivity's views and click handling. bind looks up each required view by id
 * in the source and casts it into the activity's matching field, and it routes clicks on next and
 * back to the same onViewClicked method; unbind clears the four fields again.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class ShowPinjieMovieActivity$$ViewBinder<T extends ShowPinjieMovieActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_movie, "field 'my_movie'");
        target.my_movie = finder.castView(view, R.id.my_movie, "field 'my_movie'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.size, "field 'size'");
        target.size = finder.castView(view, R.id.size, "field 'size'");
        // The next view is both a field and a click target, so its lookup description names both;
        // back below gets only a listener and has no field.
        view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding to
        // onViewClicked, which tells next from back by the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled here; the listeners set in bind stay on their views.
        target.my_movie = null;
        target.title = null;
        target.size = null;
        target.next = null;
    }
}
