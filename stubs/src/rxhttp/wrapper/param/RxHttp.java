// Stands in for RxHttp 2.x's generated entry class (rxhttp.wrapper.param.RxHttp): requests through
// OkHttp, paths relative to ApiConfig.baseUrl, run on the io scheduler.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;
import com.selredex.power.nnine.entity.ApiConfig;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import rxhttp.RxHttpPlugins;

public abstract class RxHttp<R extends RxHttp<R>> {

    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;

    private final String url;
    protected final Map<String, Object> params = new LinkedHashMap<>();

    RxHttp(String url) {
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs each request and its answer; every log line is whole, so segmentPrint changes nothing. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    @SuppressWarnings("unchecked")
    public R add(String key, Object value) {
        params.put(key, value == null ? "" : value);
        return (R) this;
    }

    /** The request for the resolved url, carrying the parameters. */
    abstract Request request(HttpUrl url);

    /** The response body parsed by Gson; on a network failure the cached body, if caching is set. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            String key = RxHttpPlugins.cacheKey(url, params);
            String body;
            try (Response response = execute()) {
                body = response.body().string();
                RxHttpPlugins.writeCache(key, body);
            } catch (IOException e) {
                body = RxHttpPlugins.readCache(key);
                if (body == null) {
                    throw e;
                }
            }
            return new Gson().fromJson(body, type);
        }).subscribeOn(Schedulers.io());
    }

    /** Writes the response body to destPath and gives that path. */
    public Observable<String> asDownload(String destPath) {
        return Observable.fromCallable(() -> {
            File file = new File(destPath);
            file.getParentFile().mkdirs();
            try (Response response = execute(); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            } catch (IOException e) {
                file.delete();
                throw e;
            }
            return destPath;
        }).subscribeOn(Schedulers.io());
    }

    private Response execute() throws IOException {
        // Resolving drops the base url's path for a url that starts with a slash; RxHttp instead
        // joins its default domain and a relative url as text.
        HttpUrl resolved = HttpUrl.get(ApiConfig.baseUrl).resolve(url);
        if (resolved == null) {
            throw new IOException("Bad url " + url);
        }
        // Through URI, so a bare % in the given url (as in "%@") goes out escaped as %25.
        Request request = request(HttpUrl.get(resolved.uri()));
        Response response = client.newCall(request).execute();
        if (debug) {
            Log.d("RxHttp", request.method() + " " + request.url() + " " + params + " -> " + response.code());
        }
        if (!response.isSuccessful()) {
            response.close();
            // RxHttp throws its HttpStatusCodeException for an unsuccessful answer; this stub
            // throws a plain IOException.
            throw new IOException("HTTP " + response.code() + " for " + request.url());
        }
        return response;
    }
}
