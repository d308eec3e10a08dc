/*
 * Base for screens that take their layout from getLayoutId, get a MainActivityPresent injected
 * through Dagger and receive request results through BaseView. onCreate fixes the order subclasses
 * rely on: content view, injection, initViews, initDatas, then EventBus registration, which
 * onDestroy undoes.
 */
package org.fenvorix.myapplication.APP;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import org.fenvorix.myapplication.Bean.MessageEvent;
import org.fenvorix.myapplication.dagger.component.DaggerCommonActivityComponent;
import org.fenvorix.myapplication.dagger.moudle.CommonActivityModule;
import org.fenvorix.myapplication.net.MainActivityPresent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    @Inject
    public MainActivityPresent mActivityPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that $ and findViewById in initViews find the views.
        setContentView(getLayoutId());
        //注入 MainActivityPresent
        DaggerCommonActivityComponent.builder().commonActivityModule(new CommonActivityModule(this)).build().inject(this);
        initViews();
        initDatas();
        //在 initViews/initDatas 之后注册，粘性事件会立即送达
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus rejects registering a class with no @Subscribe method; the empty event
            // method at the end of this class lets subclasses without their own subscriber
            // register.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract int getLayoutId();

    protected abstract void initViews();

    public void initDatas() {
    }

    /**
     * Returns findViewById's result as whatever type the caller assigns it to; a wrong type fails
     * with ClassCastException at that assignment.
     */
    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    //订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
    }
}
