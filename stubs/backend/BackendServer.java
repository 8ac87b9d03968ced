/* Stand-in for the maker's cloud, the HTTP servers that command the air conditioners (not to be had
 * here). One small server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that answers every route
 * and every JSON CMD the app sends, keeping in memory what it is sent (class Cloud) and computing
 * each reply from that and the request; the devices live inside it. The app reaches it through its
 * settings (AppPreferences SERIP/SERPORT, and IMIP for the user-info service), which
 * SetServerIPActivity edits.
 *
 * Routes:
 *   POST /pyapp                       the JSON API, one CMD a request (Cloud.pyapp)
 *   GET  /pyapp?suid=<account>        long poll: non-blank once a message waits for the account
 *   GET  /pyapp?sdid=<devID>          the device's state after a command ("" for no such device)
 *   GET  /dns/api/ip/regist/<phone>   IP registry: registers the number, {"ss": server, "im": IM host}
 *   GET  /dns/api/ip/query/<phone>    IP registry: the servers of a number (blank when unknown)
 *   POST /plugins/UserInfoService/userinfoservice   user-info service: SendSMS, UpdatePassword
 *   POST /upload                      image and voice upload (the raw bytes), {"code":0,"file_path":url}
 *   GET  /files/<name>                an uploaded file
 *   GET  /download/<file>             the app package of a release; PUT publishes one (?version=&note=)
 *   GET  /share/<token>.png           the QR code of a share
 *   GET  /report/<devID>, /msg/<id>, /shop   the web pages the app opens
 *   GET  /res/<path>.png              device logos and panel key pictures
 *
 * The app builds the user-info URL with the fixed port 9090 (ForgotPsw, ChangePasswordActivity):
 * new BackendServer(port, userInfoPort) serves everything on a second port too.
 * Run: java -cp <fastjson.jar>:<classes> backend.BackendServer [port [userInfoPort]]
 * (defaults 8080 and 9090, 0 picks a free port); it prints the ports and each SMS code it sends. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** The cloud's HTTP side: listeners, routes, start and stop. */
public final class BackendServer {

    /** How long a GET /pyapp?suid= poll waits for a message (the app's read timeout is 30 s). */
    private static final long POLL_WAIT_MS = 20_000L;
    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final String HTML_TYPE = "text/html;charset=UTF-8";

    private final int port;
    private final int userInfoPort;
    private final Cloud cloud = new Cloud();
    private HttpServer server;
    private HttpServer userInfoServer;
    private ExecutorService executor;
    private ScheduledExecutorService clock;

    /** Listens on 127.0.0.1:port (0 = a free port). */
    public BackendServer(int port) {
        this(port, -1);
    }

    /** Also listens on 127.0.0.1:userInfoPort (0 = a free port, negative = none), for the URLs of the fixed 9090. */
    public BackendServer(int port, int userInfoPort) {
        this.port = port;
        this.userInfoPort = userInfoPort;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        ThreadFactory daemons = r -> {
            Thread t = new Thread(r, "BackendServer");
            t.setDaemon(true);
            return t;
        };
        executor = Executors.newCachedThreadPool(daemons);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer main = HttpServer.create(new InetSocketAddress(loopback, port), 50);
        HttpServer second = null;
        try {
            if (userInfoPort >= 0) {
                second = HttpServer.create(new InetSocketAddress(loopback, userInfoPort), 50);
            }
        } catch (IOException e) {
            main.stop(0);
            executor.shutdownNow();
            throw e;
        }
        cloud.open();
        for (HttpServer s : second == null ? new HttpServer[] {main} : new HttpServer[] {main, second}) {
            s.createContext("/", this::handle);
            s.setExecutor(executor);
            s.start();
        }
        server = main;
        userInfoServer = second;
        clock = Executors.newSingleThreadScheduledExecutor(daemons);
        clock.scheduleAtFixedRate(() -> {
            try {
                cloud.tick();
            } catch (RuntimeException e) {
                // one bad order must not stop the clock
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        cloud.close();
        clock.shutdownNow();
        server.stop(0);
        if (userInfoServer != null) {
            userInfoServer.stop(0);
            userInfoServer = null;
        }
        executor.shutdownNow();
        server = null;
    }

    /** The port of the main listener, -1 when stopped. */
    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The port of the second listener, -1 when there is none. */
    public synchronized int getUserInfoPort() {
        return userInfoServer == null ? -1 : userInfoServer.getAddress().getPort();
    }

    /** The SMS code last sent to the number (the stand-in's text message), null when none. */
    public String getSmsCode(String mobile) {
        return cloud.smsCode(mobile);
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String host = host(ex);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if ("/".equals(path)) {
                send(ex, 200, "text/plain;charset=UTF-8", cloud.statusText());
            } else if ("/pyapp".equals(path) || path.startsWith("/pyapp/")) {
                pyapp(ex, method, host, query);
            } else if (path.startsWith("/dns/api/ip/regist/")) {
                sendJson(ex, 200, cloud.dnsRegister(tail(path, "/dns/api/ip/regist/"), hostName(ex)));
            } else if (path.startsWith("/dns/api/ip/query/")) {
                sendJson(ex, 200, cloud.dnsQuery(tail(path, "/dns/api/ip/query/"), hostName(ex)));
            } else if ("/plugins/UserInfoService/userinfoservice".equals(path)) {
                JSONObject req = body(ex);
                if (req == null) {
                    sendJson(ex, 400, error("请求格式错误"));
                } else {
                    sendJson(ex, 200, cloud.userInfo(req, hostName(ex)));
                }
            } else if ("/upload".equals(path) && "POST".equals(method)) {
                upload(ex, host, query);
            } else if (path.startsWith("/files/")) {
                Cloud.StoredFile f = cloud.file(tail(path, "/files/"));
                if (f == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "no such file");
                } else {
                    send(ex, 200, f.contentType, f.data);
                }
            } else if (path.startsWith("/download/")) {
                download(ex, method, host, tail(path, "/download/"), query);
            } else if (path.startsWith("/share/") && path.endsWith(".png")) {
                share(ex, tail(path, "/share/"));
            } else if (path.startsWith("/report/")) {
                String page = cloud.reportPage(tail(path, "/report/"));
                page(ex, page == null ? 404 : 200, page == null ? "没有这个设备" : page);
            } else if (path.startsWith("/msg/")) {
                JSONObject m = cloud.storedMessage(tail(path, "/msg/"));
                page(ex, m == null ? 404 : 200, m == null ? "没有这条消息"
                        : "<h2>消息</h2><p>" + Cloud.esc(m.getString("content")) + "</p><p>"
                        + Cloud.esc(m.getString("pushTime")) + "</p>");
            } else if ("/shop".equals(path)) {
                page(ex, 200, cloud.shopPage());
            } else if (path.startsWith("/res/")) {
                send(ex, 200, "image/png", Images.iconPng(path));
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", "no such route: " + path);
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void pyapp(HttpExchange ex, String method, String host, Map<String, String> query) throws IOException {
        if ("GET".equals(method)) {
            if (query.containsKey("suid")) {
                send(ex, 200, JSON_TYPE, cloud.poll(query.get("suid"), POLL_WAIT_MS));
            } else if (query.containsKey("sdid")) {
                send(ex, 200, JSON_TYPE, cloud.deviceState(query.get("sdid")));
            } else {
                sendJson(ex, 400, error("GET /pyapp needs suid or sdid"));
            }
            return;
        }
        JSONObject req = body(ex);
        if (req == null) {
            sendJson(ex, 400, error("请求格式错误"));
        } else {
            sendJson(ex, 200, cloud.pyapp(req, host));
        }
    }

    private void upload(HttpExchange ex, String host, Map<String, String> query) throws IOException {
        byte[] data = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String name = query.get("name");
        if (data.length == 0) {
            sendJson(ex, 400, error("上传内容为空"));
            return;
        }
        String id = cloud.storeFile(name, contentType == null ? "application/octet-stream" : contentType, data);
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", "成功");
        o.put("file_path", "http://" + host + "/files/" + id);
        sendJson(ex, 200, o);
    }

    private void download(HttpExchange ex, String method, String host, String file, Map<String, String> query)
            throws IOException {
        if ("PUT".equals(method) || "POST".equals(method)) {
            int version;
            try {
                version = Integer.parseInt(query.getOrDefault("version", ""));
            } catch (NumberFormatException e) {
                sendJson(ex, 400, error("version 要是整数"));
                return;
            }
            cloud.publish(file, version, query.getOrDefault("note", ""), readAll(ex.getRequestBody()));
            JSONObject o = new JSONObject(true);
            o.put("code", 0);
            o.put("version", version);
            o.put("url", "http://" + host + "/download/" + file);
            sendJson(ex, 200, o);
            return;
        }
        Cloud.Release r = cloud.release(file);
        if (r == null) {
            send(ex, 404, "text/plain;charset=UTF-8", "no such release");
        } else {
            send(ex, 200, "application/vnd.android.package-archive", r.data);
        }
    }

    private void share(HttpExchange ex, String rest) throws IOException {
        String token = rest.substring(0, rest.length() - 4);
        if (cloud.share(token) == null) {
            page(ex, 404, "分享码已失效");
            return;
        }
        send(ex, 200, "image/png", Images.qrPng("http://" + host(ex) + "/share/" + token));
    }

    // ---- helpers ----

    /** host:port the request was sent to, as the app wrote it. */
    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) {
            InetSocketAddress local = ex.getLocalAddress();
            return local.getAddress().getHostAddress() + ":" + local.getPort();
        }
        return h;
    }

    /** The host part alone, for the SERIP/IMIP settings. */
    private static String hostName(HttpExchange ex) {
        String h = host(ex);
        if (h.startsWith("[")) {
            return h.substring(0, h.indexOf(']') + 1);
        }
        int colon = h.lastIndexOf(':');
        return colon < 0 ? h : h.substring(0, colon);
    }

    private static String tail(String path, String prefix) {
        return URLDecoder.decode(path.substring(prefix.length()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The request body as a JSON object, null when it is none. */
    private static JSONObject body(HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        try {
            Object parsed = JSON.parse(text);
            return parsed instanceof JSONObject ? (JSONObject) parsed : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static JSONObject error(String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", 1);
        o.put("msg", message);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, JSON_TYPE, body.toJSONString());
    }

    private static void page(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, HTML_TYPE, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + body + "</body></html>");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Starts the servers and runs until the process is stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int userInfoPort = args.length > 1 ? Integer.parseInt(args[1]) : 9090;
        BackendServer backend = new BackendServer(port, userInfoPort);
        backend.start();
        System.out.println("BackendServer listening on 127.0.0.1:" + backend.getPort()
                + " (user-info service also on 127.0.0.1:" + backend.getUserInfoPort() + ")");
        Thread.currentThread().join();
    }
}
