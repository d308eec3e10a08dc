/*
 * Connects LoginActivity to its layout. bind looks up each view by id and casts five of them into
 * the activity's fields. It also gives five clickable views a debouncing listener that forwards to
 * onViewClicked, which then switches on the view id. unbind clears the five fields.
 */
package org.fenvorix.myapplication.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the inflated layout, so every id here
        // must exist there; the quoted text only names the binding in that error message.
        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        // All five listeners call the same onViewClicked. The debouncing listener drops further
        // clicks that arrive right after one has been handled.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.check = finder.castView(finder.findRequiredView(source, R.id.check, "field 'check'"), R.id.check, "field 'check'");
        target.tvphone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'tvphone'"), R.id.phone, "field 'tvphone'");
        target.code = finder.castView(finder.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'");
        view = finder.findRequiredView(source, R.id.ss, "field 'ss' and method 'onViewClicked'");
        target.ss = finder.castView(view, R.id.ss, "field 'ss'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views are bound only for their clicks, so they have no field and nothing to
        // clear in unbind.
        view = finder.findRequiredView(source, R.id.yonghuxieyi, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.yinsizhengce, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wxlogin, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.login = null;
        target.check = null;
        target.tvphone = null;
        target.code = null;
        target.ss = null;
    }
}
