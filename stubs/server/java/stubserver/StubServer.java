// Stand-in for the app's backend (the real one can't be had): a small HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver + Gson) that answers the APIService endpoints the app calls, with
// state kept in memory and seeded from stubs/server/seed.json. SMS codes go to an outbox, never
// to a phone; payments are never made here (see State for what the platform's other side does).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** The app's base-URL setting is http://127.0.0.1:18089/. */
    public static final int PORT = 18089;

    /** AES key of the captcha "param"; must equal com.garderio.repairclient.api.APIClient.PASS. */
    public static final String PASS = "Jsw9XrK2pQ7mLc4T";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint: returns the reply's data (or a Reply), or throws Fail. */
    interface Route {
        Object handle(Req req) throws IOException;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> broken = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final State state;

    private StubServer(int port) throws IOException {
        File baseDir = findBaseDir();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try {
            state = new State(new File(baseDir, "stubs/server/seed.json"), new File(baseDir, "target"),
                    "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
        Accounts.register(this);
        Home.register(this);
        Orders.register(this);
        Pay.register(this);
        Coupons.register(this);
        Uploads.register(this);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port with the state freshly seeded. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    private static StubServer shared;

    /** The one server of this JVM on PORT, started on first use (and again after a stop). */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start(PORT);
        }
        return shared;
    }

    public void stop() {
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * For a test: until the next reset, the endpoint at path (as APIService names it) answers
     * success false with no data when status is 200, an empty body under any other HTTP status,
     * and drops the connection unanswered (the app sees a network failure) when status is 0.
     */
    public void breakRoute(String path, int status) {
        broken.put(path, status);
    }

    /** Puts the state back to the seed (customers, orders, outbox, ...) and mends broken routes. */
    public void reset() {
        broken.clear();
        synchronized (state) {
            state.load();
        }
    }

    public State state() {
        return state;
    }

    public List<State.Sms> outbox() {
        return state.outbox;
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastCode(String phone) {
        return state.lastCode(phone);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) {
        StubServer server = start(PORT);
        System.out.println("stub server: " + server.baseUrl());
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("//")) {
                path = path.substring(1);
            }
            String name = path.startsWith("/") ? path.substring(1) : path;
            Integer status = broken.get(name);
            if (status != null) {
                if (status == 200) {
                    send(ex, 200, "application/json;charset=UTF-8",
                            GSON.toJson(Reply.fail("服务暂不可用")).getBytes(StandardCharsets.UTF_8));
                } else if (status != 0) {
                    send(ex, status, "application/json;charset=UTF-8", new byte[0]);
                }
                return;
            }
            Route route = routes.get(name);
            if (route == null) {
                if ("GET".equals(ex.getRequestMethod()) && Uploads.serveStatic(this, ex, path)) {
                    return;
                }
                send(ex, 404, "application/json;charset=UTF-8",
                        GSON.toJson(Reply.fail("接口不存在: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = Req.parse(ex, state);
            Object out;
            synchronized (state) {
                try {
                    out = route.handle(req);
                } catch (Fail f) {
                    out = Reply.fail(f.getMessage());
                }
            }
            Reply reply = out instanceof Reply ? (Reply) out : Reply.ok(out);
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    GSON.toJson(Reply.fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The project directory: the first of the working directory and its parents that holds the seed. */
    private static File findBaseDir() {
        String prop = System.getProperty("stubserver.base");
        if (prop != null) {
            return new File(prop).getAbsoluteFile();
        }
        File dir = new File("").getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/server/seed.json").isFile()) {
                return d;
            }
        }
        return dir;
    }
}
