/*
 * Works with one bucket through a shared OkHttpClient. listObjects sends an asynchronous GET with
 * a prefix query and parses the XML answer into OssFile entries. getSignedUrl builds a GET address
 * with the signature in its query string, locally and without any network call. Listing results
 * reach the caller only through ListCallback: null for a network error, a failed status or
 * unreadable XML, and an empty list when nothing matches.
 */
package com.selredex.power.nnine.oss.request;

import android.util.Base64;
import android.util.Xml;

import com.selredex.power.nnine.oss2.ListCallback;
import com.selredex.power.nnine.oss2.OssFile;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's bucket on the object store: lists the objects under a prefix, and signs addresses
 * that fetch one object for a limited time.
 */
public class OssRequest {

    private static final String ENDPOINT = "https://ppt.oss.example/";
    private static final String BUCKET = "ppt";
    private static final String ACCESS_KEY_ID = "ppt-app";
    private static final String ACCESS_KEY_SECRET = "ppt-app-read";
    /** How long a signed address stays valid, in seconds. */
    private static final long EXPIRES = 3600;

    /**
     * Created lazily under the class lock by getInstance, so all callers share one client and its
     * connection pool.
     */
    private static OssRequest instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OssRequest getInstance() {
        if (instance == null) {
            instance = new OssRequest();
        }
        return instance;
    }

    /**
     * Lists the object keys under the prefix (GET ?prefix=, a ListBucketResult), folder entries
     * left out. The callback runs on OkHttp's thread.
     */
    public void listObjects(String prefix, ListCallback callback) {
        // OkHttp percent-encodes the prefix as a query value.
        HttpUrl url = HttpUrl.get(ENDPOINT).newBuilder().addQueryParameter("prefix", prefix).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                List<OssFile> files = null;
                // try-with-resources closes the response on every path, including a parse failure.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        files = parseKeys(r.body().string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs once per request, whatever happened; files stays null unless the answer
                // succeeded and parsed fully.
                callback.onResult(files);
            }
        });
    }

    private static List<OssFile> parseKeys(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        List<OssFile> files = new ArrayList<>();
        // inContents takes Key tags only inside a Contents element, so a Key outside Contents is
        // ignored.
        boolean inContents = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "Contents".equals(parser.getName())) {
                inContents = true;
            } else if (event == XmlPullParser.END_TAG && "Contents".equals(parser.getName())) {
                inContents = false;
            } else if (inContents && event == XmlPullParser.START_TAG && "Key".equals(parser.getName())) {
                String key = parser.nextText();
                // Keys ending in "/" are folders: "img/" is dropped, while "img/a.mp4" becomes an
                // OssFile.
                if (!key.endsWith("/")) {
                    files.add(new OssFile(key));
                }
            }
        }
        return files;
    }

    /**
     * An address that fetches the object with this key until EXPIRES seconds from now:
     * Signature is Base64(HMAC-SHA1(secret, "GET\n\n\n" + Expires + "\n/" + bucket + "/" + key)).
     */
    public String getSignedUrl(String key) {
        // Expires is an absolute Unix time in seconds: a call at 1700000000000 ms gives 1700000000
        // + 3600 = 1700003600.
        long expires = System.currentTimeMillis() / 1000 + EXPIRES;
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ACCESS_KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // The empty lines take the place of the unused Content-MD5 and Content-Type values.
            // The same expires value has to go into the address, or the server's signature will
            // not match.
            byte[] sign = mac.doFinal(("GET\n\n\n" + expires + "\n/" + BUCKET + "/" + key).getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line, since a line break would corrupt the query
            // value.
            signature = Base64.encodeToString(sign, Base64.NO_WRAP);
        } catch (Exception e) {
            // HmacSHA1 is a standard JCA algorithm, so this only turns an unexpected provider
            // failure into an unchecked exception.
            throw new IllegalStateException(e);
        }
        return HttpUrl.get(ENDPOINT).newBuilder()
                .addPathSegments(key)
                .addQueryParameter("OSSAccessKeyId", ACCESS_KEY_ID)
                .addQueryParameter("Expires", String.valueOf(expires))
                .addQueryParameter("Signature", signature)
                .build()
                .toString();
    }
}
