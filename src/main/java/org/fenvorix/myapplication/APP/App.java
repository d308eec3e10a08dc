/*
 * Application subclass that, once per process in onCreate, keeps the application context in a
 * static field, fills the Const paths and URLs, and starts OkGo; other code reaches that context
 * and one shared Retrofit instance through the static getters.
 */
package org.fenvorix.myapplication.APP;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.fenvorix.myapplication.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends Application {

    private static Context mContext;

    private static Retrofit mRetrofit;

    //微信api，登录页创建
    public static IWXAPI mWxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null, and getRetrofit throws, until this line has run, since both
        // read mContext.
        mContext = getApplicationContext();
        //存储目录和服务器地址
        Const.init(this);
        OkGo.init(this);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 服务器地址取自 R.string.server_url，只建一次
     */
    public static Retrofit getRetrofit() {
        // Double-checked: the outer test skips locking once built, and the inner test stops two
        // threads that both saw null from building it twice.
        if (mRetrofit == null) {
            synchronized (App.class) {
                if (mRetrofit == null) {
                    mRetrofit = new Retrofit.Builder()
                            .baseUrl(mContext.getString(R.string.server_url))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return mRetrofit;
    }
}
