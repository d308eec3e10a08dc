// Stand-in for OkGo 2.x's OkGo: GET requests through okhttp3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static OkHttpClient sClient;

    /**
     * The Application is ignored here, unlike OkGo 2.x, which keeps it as its context.
     */
    public static void init(Application app) {
        sClient = new OkHttpClient();
    }

    public static OkHttpClient getOkHttpClient() {
        return sClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
