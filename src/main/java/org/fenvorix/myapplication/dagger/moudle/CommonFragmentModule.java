/*
 * Holds the BaseView given at construction and builds a new MainActivityPresent around it on each
 * provides call, so every presenter it makes shares that one view.
 */
package org.fenvorix.myapplication.dagger.moudle;

import dagger.Module;
import dagger.Provides;

import org.fenvorix.myapplication.APP.BaseView;
import org.fenvorix.myapplication.net.MainActivityPresent;

/*
*CommonFragmentModule，其目的是为fragent提供MainActivityPresent对象
*/
@Module
public class CommonFragmentModule {

    BaseView mBaseView;

    //CommonFragmentModule需要BaseView对象
    public CommonFragmentModule(BaseView baseView) {
        mBaseView = baseView;
    }

    @Provides
    public MainActivityPresent providesMainActivityPresent() {
        return new MainActivityPresent(mBaseView);
    }
}
