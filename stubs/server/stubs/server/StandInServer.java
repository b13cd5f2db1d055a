package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers (customer API, soft-token API, checkout API), which are not at
 * hand: a small HTTP server on 127.0.0.1 with in-memory state. Each API registers its paths; the
 * app reaches it through the "ixdebex.server" system property.
 */
public class StandInServer {

    /** Answers one request; the body is the request's text. */
    public interface Handler {
        Reply handle(HttpExchange exchange, String body) throws Exception;
    }

    /** A status, a JSON (or text) body and extra headers. */
    public static class Reply {
        public final int status;
        public final String body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
    }

    /** Starts the server with every API of the app registered. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        CustomerApi.register(server);
        SoftTokenApi.register(server);
        CheckoutApi.register(server);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Registers a handler for a path (the full path of the request, without its query); a path
     * ending with "*" takes every path that starts with what comes before it.
     */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, body instanceof String ? (String) body : GSON.toJson(body));
    }

    public static JsonObject parse(String body) {
        return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                String key = route.getKey();
                if (handler == null && key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                    handler = route.getValue();
                }
            }
            reply = handler == null ? new Reply(404, "{}") : handler.handle(exchange, body);
        } catch (Exception e) {
            reply = new Reply(500, "{}");
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
