// Stand-in for the app's REST server (which can't be had here): a small JSON:API server on this machine
// (the loopback address only) that keeps its data in memory, seeded from stubs/server/data, and answers the endpoints
// of app.meta.student.api.MetaApi plus file uploads, PDF downloads and broadcasting/auth.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    static final String JSON_API = "application/vnd.api+json";

    /** What a handler answers: a status, a body (a JSON tree, bytes or nothing) and its content type. */
    static final class Reply {
        final int status;
        final Object body;
        final String contentType;

        Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply created(Object doc) {
            return new Reply(201, doc, JSON_API);
        }

        static Reply noContent() {
            return new Reply(204, null, null);
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    /** Who may call a route: anyone, a signed-in student, or one who has also signed the current EULA. */
    enum Access { OPEN, SIGNED_IN, EULA_SIGNED }

    private static final class Route {
        final String method;
        final String[] parts;
        final Access access;
        final Handler handler;

        Route(String method, String pattern, Access access, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.access = access;
            this.handler = handler;
        }

        /** True if the path fits the pattern; fills the {name} parameters. */
        boolean fits(String[] segments, Map<String, String> params) {
            if (segments.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) params.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                else if (!parts[i].equals(segments[i])) return false;
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    final Store store;
    /** Session tokens handed out, to the student id each belongs to. */
    final Map<String, String> tokens = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer http;
    private final String baseUrl;

    private StandInServer(int port, Path dataDir) throws IOException {
        this.store = Store.load(dataDir);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.baseUrl = "http://localhost:" + http.getAddress().getPort() + "/";
        Endpoints.register(this);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the port (0 picks a free one), with the data folder from {@link #dataDir()}. */
    public static StandInServer start(int port) {
        return start(port, dataDir());
    }

    /** Starts a server on the port (0 picks a free one) with seed data from the given folder. */
    public static StandInServer start(int port, Path dataDir) {
        try {
            return new StandInServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server failed to start: " + e, e);
        }
    }

    /** The base URL the app's Retrofit client takes, e.g. http://localhost:8080/ (ends in a slash). */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The last verification code sent by SMS or e-mail to the phone number or address (as printed to
     * the log), or null; lets an in-process test type the code the way a user reads it.
     */
    public String lastCodeSentTo(String phoneOrEmail) {
        String code = null;
        for (String type : new String[] {"phone_verifications", "email_pin_verifications"}) {
            for (Map<String, Object> v : store.all(type)) {
                String to = Store.str(v, type.startsWith("phone") ? "phone" : "email");
                boolean same = type.startsWith("phone") ? Endpoints.samePhone(to, phoneOrEmail) : String.valueOf(to).equalsIgnoreCase(phoneOrEmail);
                if (same) code = Store.str(v, "_pin");
            }
        }
        return code;
    }

    /**
     * The stored records of a type (e.g. "students", "document_requests"), each a live JSON:API
     * resource map; lets an in-process test read what the server now holds.
     */
    public List<Map<String, Object>> records(String type) {
        return store.all(type);
    }

    public void stop() {
        http.stop(0);
    }

    /** The Pusher stand-in that this server's events (message.created) go to; none until attached. */
    private volatile PusherStandIn pusher;

    public void attachPusher(PusherStandIn pusher) {
        this.pusher = pusher;
    }

    /** Sends a server event to a channel of the attached Pusher stand-in, if any. */
    void broadcast(String channel, String event, String data) {
        PusherStandIn p = pusher;
        if (p != null) p.trigger(channel, event, data);
    }

    /** The thread's provider writes a message (the other side of a chat); returns its id. */
    public String providerReply(String threadId, String body) {
        Map<String, Object> thread = store.get("threads", threadId);
        Map<String, Object> message = store.create("messages", Json.obj("body", body, "created_at", Endpoints.now(), "_read", false), null);
        Endpoints.link(message, "thread", "threads", threadId);
        Endpoints.link(message, "creator", "providers", Store.relId(thread, "provider"));
        String id = String.valueOf(message.get("id"));
        broadcast("presence-threads-" + threadId, "message.created", Json.write(Json.obj(
                "data", Json.obj("type", "messages", "id", id),
                "meta", Json.obj("event_name", "message.created", "thread_id", threadId))));
        return id;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("[stand-in] REST server listening at " + server.baseUrl() + " (data: " + dataDir() + ")");
    }

    /** The seed data folder: system property standin.data, else stubs/server/data under the working directory or a parent. */
    static Path dataDir() {
        String override = System.getProperty("standin.data");
        if (override != null) return Paths.get(override);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) return candidate;
        }
        return dir.resolve("stubs/server/data");
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    void route(String method, String pattern, Access access, Handler handler) {
        routes.add(new Route(method, pattern, access, handler));
    }

    /** The student id a session token belongs to, or null. */
    String studentFor(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- transport ----

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = read(ex);
            reply = dispatch(req);
        } catch (ApiError e) {
            reply = new Reply(e.status, e.document(), JSON_API);
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            reply = new Reply(500, new ApiError(500, "500", String.valueOf(e), "/").document(), JSON_API);
        }
        if (req != null) req.responseHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        byte[] bytes = reply.body == null ? new byte[0]
                : reply.body instanceof byte[] ? (byte[]) reply.body
                : Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
        if (reply.contentType != null) ex.getResponseHeaders().set("Content-Type", reply.contentType);
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            raw = buf.toByteArray();
        }
        String type = headers.getOrDefault("content-type", "");
        Object body = null;
        boolean malformed = false;
        if (raw.length > 0 && (type.contains("json") || type.isEmpty())) {
            // Binary uploads may arrive labelled as JSON by the app's header interceptor: a body that doesn't
            // parse only fails the handlers that read a document.
            try {
                body = Json.parse(new String(raw, StandardCharsets.UTF_8));
            } catch (ApiError notJson) {
                malformed = type.contains("json");
            }
        }
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        Req req = new Req(ex.getRequestMethod().toUpperCase(), path, query(ex.getRequestURI().getRawQuery()), headers, raw, body);
        req.malformed = malformed;
        return req;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                q.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    private Reply dispatch(Req req) {
        String[] segments = req.path.split("/");
        boolean pathKnown = false;
        String auth = req.header("Authorization");
        if (auth != null && !auth.startsWith("Basic ")) req.studentId = studentFor(auth.trim());
        for (Route route : routes) {
            req.params.clear();
            if (!route.fits(segments, req.params)) continue;
            pathKnown = true;
            if (!route.method.equals(req.method)) continue;
            if (route.access != Access.OPEN) {
                if (req.studentId == null) throw new ApiError(401, "401", "Invalid or missing session token", "/");
                if (route.access == Access.EULA_SIGNED && !Endpoints.hasSignedCurrentEula(this, req.studentId)) {
                    throw new ApiError(409, "409", "A new EULA must be signed", "/data/relationships/document");
                }
            }
            Object result;
            synchronized (store) {
                result = route.handler.handle(req);
            }
            if (result instanceof Reply) return (Reply) result;
            return result == null ? Reply.noContent() : new Reply(200, result, JSON_API);
        }
        if (pathKnown) throw new ApiError(405, "405", req.method + " is not allowed on /" + req.path, "/");
        throw new ApiError(404, "404", "No route for " + req.method + " /" + req.path, "/");
    }
}
