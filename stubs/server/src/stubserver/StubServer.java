/*
 * Stand-in for the servers that the app talks to and that can't be had here: the config server
 * (ads.example), the template and goods servers, the filing (ICP) lookup, the course-file host and
 * the object store. One HTTP listener (port 80) and one HTTPS listener (port 443) on 127.0.0.1 (or
 * the loopback address given as stub.address) answer by host and path, computing each answer from the request and the data files in
 * stubs/server/data. The app's own urls stay as they are: -Djdk.net.hosts.file=stubs/server/hosts
 * points their hosts here, and javax.net.ssl.trustStore names the trust store that
 * stubs/server/make-keystore.sh makes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** The folder of the data files; the build passes it as stub.data, else the checkout's. */
    static final File DATA = new File(System.getProperty("stub.data", "stubs/server/data"));

    private static boolean started;

    private StubServer() {
    }

    /** Starts both listeners once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        InetAddress loopback = InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"));
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        http.createContext("/", StubServer::handle);
        http.start();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        // The JDK's TLS classes read the EC curves once, through the first security provider; under
        // Robolectric that is Conscrypt, which refuses some of them, so the first engine is made without it.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        java.security.Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, 1);
            }
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::handle);
        https.start();
        started = true;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            Object answer = route(host, path, params);
            if (answer instanceof Integer) {
                send(exchange, (Integer) answer, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(exchange, 200, "application/xml", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof File) {
                send(exchange, 200, contentType((File) answer), Files.readAllBytes(((File) answer).toPath()));
            } else if (answer != null) {
                send(exchange, 200, "application/json; charset=utf-8",
                        new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The answer to one request: a JSON tree, an XML text, a file to send, a refusing status, or
     * null for "not found".
     */
    static Object route(String host, String path, Map<String, String> params) {
        switch (host) {
            case "ads.example":
                if (path.equals("/m/api/queryConfigByKey")) {
                    return config(params.get("key"));
                } else if (path.equals("/m/api/getPolicyInfo")) {
                    return policy(params.get("umengid"), params.get("channelId"));
                }
                return file("pages", path.replaceFirst("^/m/", ""));
            case "api.templates.example":
                if (path.equals("/v1/banner/goods/lists")) {
                    return bannerGoods(params.get("bannerItemId"));
                } else if (path.equals("/v1/goods/details")) {
                    JsonObject goods = goods(params.get("id"));
                    return goods == null ? status(404, "goods not found") : data(goods);
                } else if (path.equals("/v1/down/addr")) {
                    return downAddr(params.get("goodsId"));
                }
                return file("", path);
            case "api.mycat.sousui.cn":
            case "api.goods.example":
                return path.equals("/v1/goods/lists") ? goodsList(params.get("search"), params.get("startGold")) : null;
            case "api.leafone.cn":
                return path.equals("/api/icp") ? icp(params.get("name")) : null;
            case "ppt.oss.example":
                return path.equals("/") ? ossList(params.get("prefix")) : ossObject(path.substring(1), params);
            case "gcdncs.101.com":
                return path.startsWith("/v0.1/static/") ? file("static", path.substring("/v0.1/static/".length())) : null;
            default:
                return null;
        }
    }

    /** The config server's answer for a key: its settings, or code 0 for a key it does not know. */
    private static JsonObject config(String key) {
        JsonElement settings = read("config.json").getAsJsonObject().get(String.valueOf(key));
        if (settings == null) {
            JsonObject answer = status(0, "config not found");
            answer.addProperty("closeAd", 0);
            return answer;
        }
        JsonObject answer = settings.getAsJsonObject().deepCopy();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        return answer;
    }

    /** The policy page of an app id (umengid) for a channel; pages are served from data/pages. */
    private static JsonObject policy(String umengid, String channelId) {
        JsonElement page = read("policy.json").getAsJsonObject().get(String.valueOf(umengid));
        if (page == null) {
            return status(0, "policy not found");
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("privUid", umengid);
        obj.addProperty("channelId", channelId);
        obj.addProperty("pageUrl", page.getAsString());
        JsonObject answer = status(200, "success");
        answer.add("obj", obj);
        return answer;
    }

    /** Goods of the category startGold whose title or tags hold the search text. */
    private static JsonObject goodsList(String search, String startGold) {
        JsonArray found = new JsonArray();
        for (JsonElement element : read("goods.json").getAsJsonArray()) {
            JsonObject goods = element.getAsJsonObject();
            boolean inCategory = isEmpty(startGold) || startGold.equals(goods.get("category").getAsString());
            boolean matches = isEmpty(search) || goods.get("title").getAsString().contains(search)
                    || goods.get("tags").getAsString().contains(search);
            if (inCategory && matches) {
                found.add(goods);
            }
        }
        return data(found);
    }

    /** The goods of one banner item, each wrapped as the template server wraps it. */
    private static JsonObject bannerGoods(String bannerItemId) {
        JsonArray classifys = new JsonArray();
        for (JsonElement element : read("goods.json").getAsJsonArray()) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.has("bannerItemId") && goods.get("bannerItemId").getAsString().equals(bannerItemId)) {
                JsonObject classify = new JsonObject();
                classify.add("goods", goods);
                classifys.add(classify);
            }
        }
        JsonObject list = new JsonObject();
        list.add("classifys", classifys);
        return data(list);
    }

    /** Where the template file of a goods id can be fetched. */
    private static JsonObject downAddr(String goodsId) {
        JsonObject goods = goods(goodsId);
        if (goods == null) {
            return status(404, "goods not found");
        }
        JsonObject address = new JsonObject();
        address.addProperty("downAddr", "https://api.templates.example/files/" + goods.get("file").getAsString());
        return data(address);
    }

    private static JsonObject goods(String id) {
        for (JsonElement element : read("goods.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Filing records of an app name; the lookup sends them as one JSON text under data.list. */
    private static JsonObject icp(String name) {
        JsonArray records = new JsonArray();
        for (JsonElement element : read("icp.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("serviceName").getAsString().equals(name)) {
                records.add(element);
            }
        }
        if (records.size() == 0) {
            return status(201, "no filing record");
        }
        JsonObject data = new JsonObject();
        data.addProperty("list", records.toString());
        JsonObject answer = status(200, "success");
        answer.add("data", data);
        return answer;
    }

    /** The object store's listing of the keys under a prefix (ListBucketResult XML). */
    private static String ossList(String prefix) {
        // A real object-store listing also gives each key's size, date and ETag, honours a
        // delimiter and pages long results with IsTruncated and a marker. This one returns every
        // key under the prefix in one page, with the Key alone, and reads no other query
        // parameter.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult><Name>ppt</Name>");
        xml.append("<Prefix>").append(prefix == null ? "" : prefix).append("</Prefix>");
        File folder = new File(DATA, "oss");
        java.util.List<String> keys = new java.util.ArrayList<>();
        collectKeys(folder, "", keys);
        java.util.Collections.sort(keys);
        for (String key : keys) {
            if (prefix == null || key.startsWith(prefix)) {
                xml.append("<Contents><Key>").append(key).append("</Key></Contents>");
            }
        }
        return xml.append("</ListBucketResult>").toString();
    }

    private static void collectKeys(File folder, String prefix, java.util.List<String> keys) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collectKeys(file, prefix + file.getName() + "/", keys);
            } else {
                keys.add(prefix + file.getName());
            }
        }
    }

    /**
     * An object: public-read when asked for without a signature, else only with a valid signature
     * (HMAC-SHA1 of "GET\n\n\n" + Expires + "\n/ppt/" + key under the app's read secret) that has
     * not expired; a bad or expired one is refused (403).
     */
    private static Object ossObject(String key, Map<String, String> params) {
        // Without a Signature every key is served, as if every object were public-read. With one,
        // only the expiry and the signature are checked; the access key id that a real store also
        // reads from the query is ignored. A refusal comes back as plain text, where a real store
        // sends an XML error document.
        String signature = params.get("Signature");
        if (signature != null) {
            long expires = Long.parseLong(params.get("Expires"));
            if (expires < System.currentTimeMillis() / 1000 || !signature.equals(sign(expires, key))) {
                return 403;
            }
        }
        return file("oss", key);
    }

    static String sign(long expires, String key) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec("ppt-app-read".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sign = mac.doFinal(("GET\n\n\n" + expires + "\n/ppt/" + key).getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(sign);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject status(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = status(200, "success");
        answer.addProperty("stateCode", 200);
        answer.add("data", data);
        return answer;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** A file below data/folder, or null when there is none (or the path leaves the folder). */
    private static File file(String folder, String path) {
        File base = new File(DATA, folder);
        File file = new File(base, path);
        try {
            boolean inside = file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
            return inside && file.isFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query parameters and, for a form post, the form's fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body.toString("UTF-8"), params);
        }
        return params;
    }

    private static void parse(String query, Map<String, String> params) throws UnsupportedEncodingException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String contentType(File file) {
        String name = file.getName();
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
