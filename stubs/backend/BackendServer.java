// Stand-in for the app's backend (the server behind TransDogDefines' addresses), which can't be had here.
// A plain JDK HTTP server on 127.0.0.1: each endpoint a compiled job calls answers with the fields its caller
// reads, computed from the request and this server's in-memory state. The app is pointed at it by the system
// property transdog.address (TransDogDefines.NowAddress); the real address stays the default.
//
// The endpoints are grouped by area, one class each, all sharing this server's state:
//   Accounts  login, SMS codes, registration, profile, third-party binding, the user's index info
//   Home      server time, adverts, version check, activation, promotions, hint texts
//   Shop      top-up goods, coupons, orders and payment status, CD keys, records, invoices, addresses
//   Coins     sign-in, coin tasks, coin shop, coin ledger
//   Messages  notices, unread count, feedback tickets
//   Docs      languages, document upload / quote / translation / records / recycle bin / download
//   Tools     text, photo and format-conversion jobs
//   Web       web translation: pushed links, favourites, its WebSocket and script
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BackendServer {
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** A file sent in a multipart request (MyOKHtm.postFile / postPic / postPhoto / postHeadImg). */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request as the server saw it. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String token;
        public final Upload file;
        // 服务器的答复（处理完后设置）
        public JSONObject answer;
        private final BackendServer server;

        Request(BackendServer server, String path, Map<String, String> params, String token, Upload file) {
            this.server = server;
            this.path = path;
            this.params = params;
            this.token = token;
            this.file = file;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The logged-in account of the Qx-Normal-Token cookie, or null. */
        public Account account() {
            return server.accounts.byToken(token);
        }

        /** The logged-in account; a request without a valid token is answered with the login-expired code. */
        public Account user() {
            Account account = account();
            if (account == null) {
                throw new NotLoggedIn();
            }
            return account;
        }
    }

    /** An answer sent as it is, not wrapped in {code, msg, data} (other services' formats, e.g. Baidu). */
    static final class Raw {
        final JSONObject json;

        Raw(JSONObject json) {
            this.json = json;
        }
    }

    static Raw raw(JSONObject json) {
        return new Raw(json);
    }

    /** Thrown by Request.user(): answered with code -4000000, which BaseBean.isHttpLoginExpiration() knows. */
    static class NotLoggedIn extends RuntimeException {
    }

    private static BackendServer instance;

    // 与 CmnObjectDefines.TransDogPrivateKey 相同的签名私钥
    public static String privateKey = "YOUR_TRANSDOG_PRIVATE_KEY";

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    public final List<Request> requests = new ArrayList<>();

    // 开屏广告（getAdverOpen），null 表示没有广告
    public JSONObject openAdvert;
    // 弹窗广告（getAdverNoun，type 3）：每项 id, image, url, name, jumpStatus, sort, site（1首页 5我的页）
    public final List<JSONObject> popupAdverts = new ArrayList<>();
    // 信息流 banner（getAdverBanner，type 1）：每项 messageId, image, url, name, jumpStatus, time, site（10首页 6签到页）
    public final List<JSONObject> bannerAdverts = new ArrayList<>();
    // 广告被展示/点击的次数（chickAdvert），按广告 id
    public final Map<String, Integer> advertShows = new HashMap<>();

    // 版本检测（queryVersion）：status 1 无更新 / 2 可选更新 / 3 强制更新；当前版本即应用自己的版本（436），测试可设更新的版本
    public int versionStatus = 1;
    public int apkVersionCode = 436;
    public String apkVersionName = "43.6.1";
    public String apkSize = "52.3";
    public String apkContent = "";
    // 以 .apk 结尾的路径下载到的内容
    public byte[] apkBytes = "translationdog-apk".getBytes(StandardCharsets.UTF_8);
    // 服务器保存的文件（上传的头像、图片，生成的译文），地址为 address() + "files/" + 名称
    public final Map<String, byte[]> files = new HashMap<>();

    public final Accounts accounts = new Accounts(this);
    public final Home home = new Home(this);
    public final Shop shop = new Shop(this);
    public final Coins coins = new Coins(this);
    public final Messages messages = new Messages(this);
    public final Docs docs = new Docs(this);
    public final Tools tools = new Tools(this);
    public final Web web = new Web(this);

    /**
     * Starts the server once per class loader, on the port of the system property transdog.address (or a free one);
     * sets transdog.address, and transdog.baidu when unset, to this server.
     */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            String address = System.getProperty("transdog.address");
            int port = address == null ? 0 : URI.create(address).getPort();
            instance = new BackendServer(port);
            if (address == null) {
                System.setProperty("transdog.address", instance.address());
            }
            // 百度联想、语种检测也由本服务回答
            if (System.getProperty("transdog.baidu") == null) {
                System.setProperty("transdog.baidu", instance.address());
            }
        }
        return instance;
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        accounts.register();
        home.register();
        shop.register();
        coins.register();
        messages.register();
        docs.register();
        tools.register();
        web.register();
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds or replaces the answer of one endpoint; the value becomes the "data" field. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    /** The last request to a path (as in TransDogDefines, without the address; double slashes don't matter). */
    public synchronized Request lastRequest(String path) {
        String wanted = normalize(path);
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(wanted)) {
                return requests.get(i);
            }
        }
        return null;
    }

    // GaoTuo_Address + "/userMonitor/..." 这类地址带双斜杠，按单斜杠处理
    private static String normalize(String path) {
        return path.replaceAll("/{2,}", "/").replaceAll("^/", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = normalize(exchange.getRequestURI().getPath());
        byte[] body = readAll(exchange.getRequestBody());
        byte[] file = staticFile(path);
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType(path));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Upload upload = null;
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            upload = parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params);
        }
        String token = "";
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null && cookie.contains("Qx-Normal-Token=")) {
            token = cookie.substring(cookie.indexOf("Qx-Normal-Token=") + 16).split(";")[0];
        }
        Request request = new Request(this, path, params, token, upload);
        JSONObject answer = new JSONObject();
        int status = 200;
        synchronized (this) {
            requests.add(request);
            try {
                Endpoint endpoint = endpoints.get(path);
                if (endpoint == null) {
                    status = 404;
                    answer.put("code", 404).put("msg", "no such endpoint: " + path);
                } else if (params.containsKey("token") && !params.get("token").equals(sign(params))) {
                    answer.put("code", -1).put("msg", "签名错误");
                } else {
                    Object data = endpoint.answer(request);
                    if (data instanceof Raw) {
                        answer = ((Raw) data).json;
                    } else if (data instanceof JSONObject && ((JSONObject) data).has("code")) {
                        answer = (JSONObject) data;
                    } else {
                        answer.put("code", 0).put("msg", "success");
                        if (data != null) {
                            answer.put("data", data);
                        }
                    }
                }
            } catch (NotLoggedIn e) {
                answer = fail(-4000000, "登录已失效，请重新登录");
            } catch (Exception e) {
                status = 500;
                answer = fail(500, String.valueOf(e));
            }
            request.answer = answer;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Files the stand-in hands out: the APK, kept files (uploads, translations), pictures and plain pages. */
    private synchronized byte[] staticFile(String path) {
        if (path.endsWith(".apk")) {
            return apkBytes;
        }
        if (path.startsWith("files/")) {
            byte[] bytes = files.get(path.substring(6));
            if (bytes != null) {
                return bytes;
            }
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return PNG;
        }
        if (path.endsWith(".html") || path.startsWith("faq/")) {
            return ("<html><head><meta charset=\"utf-8\"></head><body><h3>翻译狗</h3><p>" + path + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String contentType(String path) {
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/png";
        }
        if (path.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (path.endsWith(".html") || path.startsWith("faq/")) {
            return "text/html;charset=UTF-8";
        }
        return "application/octet-stream";
    }

    // 1x1 的透明 PNG
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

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
        return md5(sb.toString()).toUpperCase();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small helpers shared by the areas ----

    /** A JSONObject of key/value pairs. */
    static JSONObject obj(Object... keyValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    /** A whole answer with an error code (code != 0). */
    static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps a file and returns its address. */
    String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return address() + "files/" + name;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static final long DAY = 24L * 3600 * 1000;

    /** The page (1-based) of a list, rows per page. */
    static <T> List<T> page(List<T> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        if (rows <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    static JSONArray array(List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        return array;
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

    /** Puts the text parts into params and returns the (last) file part. */
    private static Upload parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Upload upload = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                upload = new Upload(fileName, content);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return upload;
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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
