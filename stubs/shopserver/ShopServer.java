/*
 * Stand-in for the shop server (api.example, shop.example), a whole backend that can't be had
 * here: a plain HTTP server on 127.0.0.1 on a free port. A path answers with the reply set for
 * it, else with {"error":0,"message":"ok"} and the method, path and params it got. A request
 * without a cookie gets a session cookie. Every request is kept for reading back.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopServer {

    /** One request as the server got it. */
    public static class Received {
        public String method;
        public String path;
        public Map<String, String> params = new LinkedHashMap<>();
        public String cookie;
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Object[]> replies = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();

    public ShopServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** From now on the path answers with this status and body. */
    public void reply(String path, int status, String body) {
        replies.put(path, new Object[]{status, body});
    }

    /** The requests to the path, oldest first. */
    public List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received request : received) {
            if (request.path.equals(path)) {
                list.add(request);
            }
        }
        return list;
    }

    /** Forgets the replies set and the requests got. */
    public void reset() {
        replies.clear();
        received.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Received request = new Received();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.cookie = exchange.getRequestHeaders().getFirst("Cookie");
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
        received.add(request);

        Object[] reply = replies.get(request.path);
        int status = 200;
        String body;
        if (reply != null) {
            status = (Integer) reply[0];
            body = (String) reply[1];
        } else {
            JsonObject echo = new JsonObject();
            echo.addProperty("error", 0);
            echo.addProperty("message", "ok");
            echo.addProperty("method", request.method);
            echo.addProperty("path", request.path);
            echo.add("params", GSON.toJsonTree(request.params));
            body = echo.toString();
        }
        if (request.cookie == null) {
            exchange.getResponseHeaders().add("Set-Cookie", "session=" + UUID.randomUUID() + "; Path=/");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
