/*
 * Base for fragments: onCreateView inflates getLayoutId, binds ButterKnife fields, injects
 * MainActivityPresent through Dagger, then calls initViews, so subclasses can use both bound views
 * and mActivityPresent there; onDestroyView releases the bindings.
 */
package org.fenvorix.myapplication.APP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import javax.inject.Inject;

import org.fenvorix.myapplication.dagger.component.DaggerCommonFragmentComponent;
import org.fenvorix.myapplication.dagger.moudle.CommonFragmentModule;
import org.fenvorix.myapplication.net.MainActivityPresent;

public abstract class BaseFragment extends Fragment implements BaseView {

    @Inject
    public MainActivityPresent mActivityPresent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        //注入 MainActivityPresent
        DaggerCommonFragmentComponent.builder().commonFragmentModule(new CommonFragmentModule(this)).build().inject(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds once the view is gone so bound fields stop pointing at the destroyed hierarchy;
        // the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
