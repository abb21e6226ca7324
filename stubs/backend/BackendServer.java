// Stand-in for the app's backend (the server behind TransDogDefines' addresses), which can't be had here.
// A plain JDK HTTP server on 127.0.0.1: each endpoint a compiled job calls answers with the fields its caller
// reads, computed from the request and this server's in-memory state. The app is pointed at it by the system
// property transdog.address (TransDogDefines.NowAddress); the real address stays the default.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BackendServer {
    public interface Endpoint {
        Object answer(Request request) throws JSONException;
    }

    /** One request as the server saw it. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String token;

        Request(String path, Map<String, String> params, String token) {
            this.path = path;
            this.params = params;
            this.token = token;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static BackendServer instance;

    // 与 CmnObjectDefines.TransDogPrivateKey 相同的签名私钥
    public static String privateKey = "YOUR_TRANSDOG_PRIVATE_KEY";

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    public final List<Request> requests = new ArrayList<>();
    // 开屏广告（getAdverOpen），null 表示没有广告
    public JSONObject openAdvert;
    public final Map<String, Integer> advertShows = new HashMap<>();

    /** Starts the server once per class loader, on the port of the system property transdog.address (or a free one). */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            String address = System.getProperty("transdog.address");
            int port = address == null ? 0 : URI.create(address).getPort();
            instance = new BackendServer(port);
            if (address == null) {
                System.setProperty("transdog.address", instance.address());
            }
        }
        return instance;
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        on("system/getTime", r -> System.currentTimeMillis());
        on("notice/adver/getAdverOpen", r -> openAdvert);
        on("notice/adver/chickAdvert", r -> {
            advertShows.merge(r.param("id"), 1, Integer::sum);
            return null;
        });
        on("notice/message/newMeassage", r -> null);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds or replaces the answer of one endpoint; the value becomes the "data" field. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public synchronized Request lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        String token = "";
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null && cookie.contains("Qx-Normal-Token=")) {
            token = cookie.substring(cookie.indexOf("Qx-Normal-Token=") + 16).split(";")[0];
        }
        Request request = new Request(path, params, token);
        synchronized (this) {
            requests.add(request);
        }
        JSONObject answer = new JSONObject();
        int status = 200;
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                status = 404;
                answer.put("code", 404).put("msg", "no such endpoint: " + path);
            } else if (params.containsKey("token") && !params.get("token").equals(sign(params))) {
                answer.put("code", -1).put("msg", "签名错误");
            } else {
                Object data = endpoint.answer(request);
                if (data instanceof JSONObject && ((JSONObject) data).has("code")) {
                    answer = (JSONObject) data;
                } else {
                    answer.put("code", 0).put("msg", "success");
                    if (data != null) {
                        answer.put("data", data);
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = new JSONObject();
            try {
                answer.put("code", 500).put("msg", String.valueOf(e));
            } catch (JSONException ignored) {
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The request signature the app computes in HzUtils.getStringA, checked with the server's own key. */
    public static String sign(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>(params);
        sorted.remove("token");
        sorted.put("privatekey", privateKey);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
