package org.fenvorix.myapplication.APP;

/**
 * 网络请求回调。args[0] 是请求码(Integer)，args[1] 是返回的 bean 或 Throwable。
 */
public interface BaseView {

    void success(Object... args);

    void error(Object... args);
}
