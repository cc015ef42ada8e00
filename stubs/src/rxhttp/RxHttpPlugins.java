// Stands in for RxHttp 2.x's rxhttp.RxHttpPlugins: the response cache (directory, size limit, mode,
// and parameters left out of the cache key).
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {

    private static File cacheDir;
    private static long cacheMaxSize;
    private static List<String> excludeCacheKeys = Collections.emptyList();

    /** REQUEST_NETWORK_FAILED_READ_CACHE: answers are kept, and read back when the network fails. */
    public static void setCache(File directory, long maxSize, CacheMode cacheMode) {
        // The mode is ignored, so every request acts as REQUEST_NETWORK_FAILED_READ_CACHE once a
        // directory is set; RxHttp applies the given mode as the default for all requests.
        cacheDir = directory;
        cacheMaxSize = maxSize;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }

    /** The cache file name for a url and its parameters, without the excluded ones. */
    public static String cacheKey(String url, Map<String, Object> params) {
        Map<String, Object> kept = new TreeMap<>(params);
        kept.keySet().removeAll(excludeCacheKeys);
        return ByteString.encodeUtf8(url + kept).md5().hex();
    }

    public static String readCache(String key) throws IOException {
        if (cacheDir == null || !new File(cacheDir, key).exists()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(new File(cacheDir, key)))) {
            return source.readUtf8();
        }
    }

    /** Keeps the body, then drops the oldest entries while the cache is over its size. */
    public static synchronized void writeCache(String key, String body) throws IOException {
        if (cacheDir == null) {
            return;
        }
        cacheDir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(new File(cacheDir, key)))) {
            sink.writeUtf8(body);
        }
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        for (int i = 0; size > cacheMaxSize && i < files.length - 1; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
