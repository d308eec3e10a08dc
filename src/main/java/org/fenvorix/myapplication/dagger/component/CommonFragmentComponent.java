/*
 * Declares a Dagger component built from CommonFragmentModule whose single inject method fills the
 * injectable members of a BaseFragment.
 */
package org.fenvorix.myapplication.dagger.component;

import dagger.Component;

import org.fenvorix.myapplication.APP.BaseFragment;
import org.fenvorix.myapplication.dagger.moudle.CommonFragmentModule;

@Component(modules = {CommonFragmentModule.class})
public interface CommonFragmentComponent {

    //管理所有继承了BaseFragment的对象
    void inject(BaseFragment baseFragment);
}
