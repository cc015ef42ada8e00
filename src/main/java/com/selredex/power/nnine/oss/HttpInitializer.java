package com.selredex.power.nnine.oss;

import android.app.Application;

import h.f.b.b;
import h.f.i.r;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpInitializer {
    static {
        new OkHttpClient.Builder().build();
    }

    public static void initHttp(Application application) {
        //OkHttpClient配置
        File file = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // Connect, read and write timeouts are each 10 seconds.
        r.q(new okhttp3.OkHttpClient.Builder()
                .cookieJar(new h.f.e.a(file))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());

        r.t(true, true);

        // 配置网络缓存目录与缓存模式
        h.e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, b.REQUEST_NETWORK_FAILED_READ_CACHE);

        h.e_2.j("time");
    }
}
