/*
 * Configures the global RxHttp client once at startup. It sets a cookie store file and an on-disk
 * response cache capped at 100000 bytes, both under the app's external cache directory. It also
 * sets 10-second connect, read and write timeouts and turns on debug logging. The cache mode reads
 * cached responses when the network request fails.
 */
package com.selredex.power.nnine.oss;

import android.app.Application;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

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
        RxHttp.init(new okhttp3.OkHttpClient.Builder()
                .cookieJar(new CookieStore(file))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());

        RxHttp.setDebug(true, true);

        // 配置网络缓存目录与缓存模式
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        // Parameters named "time" are left out of the cache key, so requests that differ only in
        // that value share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
