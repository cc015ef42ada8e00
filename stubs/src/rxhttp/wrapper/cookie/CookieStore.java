// Stands in for RxHttp 2.x's cookie jar (rxhttp.wrapper.cookie.CookieStore): cookies kept on disk,
// a file per host under the given directory.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Keeps one file per host, one cookie per line. A save replaces stored cookies of the same name,
 * domain and path and rewrites the file without expired ones. A load returns the unexpired cookies
 * that match the url.
 */
public class CookieStore implements CookieJar {

    private final File directory;

    public CookieStore(File directory) {
        this.directory = directory;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = stored(url);
        for (Cookie cookie : cookies) {
            kept.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path()));
            kept.add(cookie);
        }
        directory.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(new File(directory, url.host())))) {
            for (Cookie cookie : kept) {
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    sink.writeUtf8(cookie.toString()).writeUtf8("\n");
                }
            }
        } catch (IOException ignored) {
            // Cookies that cannot be written are only not kept.
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : stored(url)) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    /** The cookies on file for the url's host. */
    private List<Cookie> stored(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        File file = new File(directory, url.host());
        if (file.exists()) {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                for (String line; (line = source.readUtf8Line()) != null; ) {
                    Cookie cookie = Cookie.parse(url, line);
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            } catch (IOException ignored) {
                // An unreadable file holds no cookies.
            }
        }
        return cookies;
    }
}
