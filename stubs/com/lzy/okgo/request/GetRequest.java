// Stand-in for OkGo 2.x's GetRequest: runs the GET and answers on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest {

    private final String mUrl;

    public GetRequest(String url) {
        mUrl = url;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(mUrl).get().build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, response, e));
                    return;
                }
                if (response.isSuccessful()) {
                    main.post(() -> callback.onSuccess(body, call, response));
                } else {
                    IOException e = new IOException("HTTP " + response.code());
                    main.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
