/*
 * Declares a Dagger component built from CommonActivityModule whose single inject method fills the
 * injectable members of a BaseActivity.
 */
package org.fenvorix.myapplication.dagger.component;

import dagger.Component;

import org.fenvorix.myapplication.APP.BaseActivity;
import org.fenvorix.myapplication.dagger.moudle.CommonActivityModule;

@Component(modules = {CommonActivityModule.class})
public interface CommonActivityComponent {

    //管理所有继承了BaseActivity的对象
    void inject(BaseActivity baseActivity);
}
