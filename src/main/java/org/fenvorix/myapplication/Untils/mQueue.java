/*
 * Runs asynchronous HTTP GETs on one shared OkHttp client and hands the results back to a BaseView
 * on the main thread. The caller's tag is passed first, so one view can tell several requests
 * apart. Network failures, non-2xx codes and missing bodies all end in error, and only a read body
 * reaches success.
 */
package org.fenvorix.myapplication.Untils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.fenvorix.myapplication.APP.BaseView;

/**
 * 异步 GET 请求，结果在主线程回调 BaseView：success(tag, 响应文本) / error(tag, 异常)
 */
public class mQueue {

    private static OkHttpClient mClient;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls share one client and its connection pool.
     */
    private static synchronized OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        return mClient;
    }

    /**
     * @param headers 请求头，可为 null
     */
    public static void get(Context context, String url, Map<String, String> headers, final BaseView view, final int tag) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value with the same name, so each map key yields
                // exactly one header.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.error(tag, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // A non-2xx status such as 404 becomes an IOException "HTTP 404", so it
                    // follows the same path as a network failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    body = response.body().string();
                } catch (final IOException e) {
                    // Reuses onFailure so that error is also posted to the main thread; the return
                    // skips success, and finally still closes the response.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final String result = body;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.success(tag, result);
                    }
                });
            }
        });
    }
}
