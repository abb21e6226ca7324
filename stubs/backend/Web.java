// Stand-in for the web-translation service (TransDogDefines.YiDongWebsocketAddress + "newtrans/*"), its WebSocket
// (YiDongWsAddress + the connection id) and the translation script (YiDongNowAddress), which can't be had here.
// The newtrans endpoints answer on BackendServer from the links kept per user; the WebSocket and the script are
// served by OkHttp's MockWebServer (the served package, same version as the app's OkHttp) on 127.0.0.1: adding a
// link pushes {"messageType":"1"} to the user's open sockets, as the real service does to ask for a refresh.
// Settings: transdog.yidong, transdog.yidongws, transdog.yidongjs (set to this server when unset).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Web {
    /** A link in a user's message list: usetType 0 pushed from a page / PC, 1 typed in the app. */
    public static class Link {
        public final long id;
        public final int userType;
        public final String url;
        public final String title;
        // 收藏
        public boolean favourite;

        Link(long id, int userType, String url, String title) {
            this.id = id;
            this.userType = userType;
            this.url = url;
            this.title = title;
        }
    }

    private final BackendServer server;
    private final MockWebServer sockets = new MockWebServer();
    private long nextId = 1;
    public final Map<Account, List<Link>> links = new HashMap<>();
    // 连接 id 对应的用户，与各 id 上打开的 WebSocket
    private final Map<String, Account> ids = new HashMap<>();
    private final Map<String, List<WebSocket>> open = new HashMap<>();
    // translateApp.js
    public String script = "function fanyigouTr(t){localStorage.setItem('isChange',''+t);}\n"
            + "function changeLan(o){localStorage.setItem('fanyigoulang',o.lant);}\n";
    // 脚本晚多久才开始返回（毫秒）
    public long scriptDelayMillis;

    Web(BackendServer server) {
        this.server = server;
    }

    void register() throws IOException {
        String ws = System.getProperty("transdog.yidongws");
        sockets.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1);
                if (path.endsWith(".js")) {
                    return new MockResponse().setHeader("Content-Type", "application/javascript").setBody(script)
                            .setHeadersDelay(scriptDelayMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        synchronized (Web.this) {
                            open.computeIfAbsent(path, k -> new ArrayList<>()).add(webSocket);
                        }
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        closed(path, webSocket);
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        closed(path, webSocket);
                    }
                });
            }
        });
        sockets.start(InetAddress.getByName("127.0.0.1"), ws == null ? 0 : URI.create(ws).getPort());
        String base = "127.0.0.1:" + sockets.getPort() + "/";
        if (System.getProperty("transdog.yidongws") == null) {
            System.setProperty("transdog.yidongws", "ws://" + base);
        }
        if (System.getProperty("transdog.yidongjs") == null) {
            System.setProperty("transdog.yidongjs", "http://" + base + "translateApp.js");
        }
        if (System.getProperty("transdog.yidong") == null) {
            System.setProperty("transdog.yidong", server.address() + "webTrans/");
        }

        server.on("webTrans/newtrans/getUserId", r -> {
            Account account = r.user();
            String id = "app" + account.id;
            synchronized (this) {
                ids.put(id, account);
            }
            return id;
        });
        server.on("webTrans/newtrans/getRecommendWebSiteList", r -> {
            List<Link> all = new ArrayList<>(links(r.user()));
            java.util.Collections.reverse(all);
            JSONArray list = new JSONArray();
            for (Link link : BackendServer.page(all, r.intParam("page", 1), r.intParam("size", 5))) {
                list.put(BackendServer.obj("id", link.id, "record", 1, "usetType", link.userType, "title", link.title,
                        "usermess", link.url, "recomend", link.favourite ? 1 : 0));
            }
            return BackendServer.obj("totalCount", all.size(), "contentList", list);
        });
        server.on("webTrans/newtrans/addRecommendWebSite", r -> {
            if (r.param("message").trim().isEmpty()) {
                return BackendServer.fail(-1, "网址不能为空");
            }
            add(r.user(), r.intParam("userType", 1), r.param("message"), r.param("title"));
            return null;
        });
        server.on("webTrans/newtrans/addRecoedWebSite", r -> {
            List<String> chosen = java.util.Arrays.asList(r.param("messId").split(","));
            for (Link link : links(r.user())) {
                if (chosen.contains(String.valueOf(link.id))) {
                    link.favourite = "1".equals(r.param("status"));
                }
            }
            return null;
        });
        server.on("webTrans/newtrans/getRecoedWebSiteList", r -> {
            List<JSONObject> favourites = new ArrayList<>();
            for (Link link : links(r.user())) {
                if (link.favourite) {
                    favourites.add(0, BackendServer.obj("id", link.id, "name", link.title, "url", link.url));
                }
            }
            return BackendServer.obj("totalCount", favourites.size(), "contentList",
                    BackendServer.array(BackendServer.page(favourites, r.intParam("page", 1), r.intParam("size", 10))));
        });
    }

    private List<Link> links(Account account) {
        return links.computeIfAbsent(account, k -> new ArrayList<>());
    }

    /** Adds a link to the user's messages (as a page or the PC plug-in pushes it) and asks the open sockets to refresh. */
    public Link add(Account account, int userType, String url, String title) {
        synchronized (server) {
            return push(account, userType, url, title);
        }
    }

    private synchronized Link push(Account account, int userType, String url, String title) {
        Link link = new Link(nextId++, userType, url, title);
        links(account).add(link);
        for (Map.Entry<String, Account> entry : ids.entrySet()) {
            if (entry.getValue() == account) {
                for (WebSocket socket : open.getOrDefault(entry.getKey(), new ArrayList<>())) {
                    socket.send("{\"messageType\":\"1\"}");
                }
            }
        }
        return link;
    }

    /** The number of sockets open for a user. */
    public synchronized int openSockets(Account account) {
        int count = 0;
        for (Map.Entry<String, Account> entry : ids.entrySet()) {
            if (entry.getValue() == account) {
                count += open.getOrDefault(entry.getKey(), new ArrayList<>()).size();
            }
        }
        return count;
    }

    private synchronized void closed(String id, WebSocket webSocket) {
        List<WebSocket> list = open.get(id);
        if (list != null) {
            list.remove(webSocket);
        }
    }
}
