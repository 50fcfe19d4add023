// Stands in for the app's API server: answers the app's POST calls in its envelope BaseJson (code, message, data, time)
// from the state in Store, serves the login captcha page (/verify/), placeholder images (/media/<name>.png) and the objects
// uploaded through the COS stand-in (/cos/<bucket>/<key>, FilesApi).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ApiServer {
    static final int OK = 200;

    /** One endpoint: computes the envelope's data from the call, or throws ApiError for an error envelope. */
    interface Endpoint {
        Object answer(Call call);
    }

    /** A file endpoint (a GET of a page, audio, video, document): the bytes of the path, or null for 404. */
    interface FileEndpoint {
        byte[] answer(String path, String baseUrl) throws IOException;
    }

    /** A request as the endpoints see it: the JSON body, the Authorization header and this server's base URL. */
    static final class Call {
        final JsonObject body;
        final String authorization;
        final String baseUrl;

        Call(JsonObject body, String authorization, String baseUrl) {
            this.body = body;
            this.authorization = authorization;
            this.baseUrl = baseUrl;
        }

        String text(String name) {
            JsonElement value = body.get(name);
            if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                throw new ApiError(400, "缺少参数 " + name);
            }
            return value.getAsString();
        }

        /** The token of the Authorization header ("Basic <token>", as BasicAuthInterceptor sends it), or null. */
        String token() {
            return authorization != null && authorization.startsWith("Basic ") ? authorization.substring(6).trim() : null;
        }

        String optText(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Store store = new Store();
    private final Map<String, Endpoint> routes = new HashMap<>();
    final FilesApi files = new FilesApi(this);
    /** path prefix -> {content type, endpoint} of the parts' file endpoints. */
    private final Map<String, Object[]> fileRoutes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        new AccountApi(this).register();
        files.register();
        new ExerciseApi(this).register();
        // one part of the server per part of the app, each with its seed file (stubs/src/main/resources/seed/<part>.json)
        new MainPageApi(this).register();
        new StudyApi(this).register();
        new MeApi(this).register();
        new BooksApi(this).register();
        new ReachApi(this).register();
        new HybridApi(this).register();
        new MediaApi(this).register();
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base URL to give the app (its services' paths are relative to it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code v3/register/send issued for the phone (for tests; a manual run reads it on stdout). */
    public synchronized String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Serves the paths that start with [prefix] (such as "/pages/") from [endpoint], as [contentType]. */
    void files(String prefix, String contentType, FileEndpoint endpoint) {
        fileRoutes.put(prefix, new Object[]{contentType, endpoint});
    }

    private Object[] fileRoute(String path) {
        for (Map.Entry<String, Object[]> e : fileRoutes.entrySet()) if (path.startsWith(e.getKey())) return e.getValue();
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            if (path.startsWith("/verify")) {
                send(exchange, 200, "text/html; charset=utf-8", CAPTCHA_PAGE.getBytes(StandardCharsets.UTF_8));
            } else if (fileRoute(path) != null) {
                byte[] file = ((FileEndpoint) fileRoute(path)[1]).answer(path, baseUrl);
                if (file == null) send(exchange, 404, "text/plain", new byte[0]);
                else send(exchange, 200, (String) fileRoute(path)[0], file);
            } else if (path.startsWith("/cos/") && exchange.getRequestMethod().equals("PUT")) {
                int status = files.put(path, host, exchange.getRequestHeaders().getFirst("Authorization"), readAll(exchange));
                send(exchange, status, "text/plain", new byte[0]);
            } else if (path.startsWith("/cos/")) {
                byte[] file = files.get(path);
                if (file == null) send(exchange, 404, "text/plain", new byte[0]);
                else send(exchange, 200, "application/octet-stream", file);
            } else if (path.startsWith("/media/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", placeholder(path));
            } else {
                Endpoint endpoint = routes.get(path.substring(1));
                int status = endpoint == null ? 404 : 200;
                JsonObject envelope = endpoint == null ? envelope(404, "没有这个接口: " + path, null)
                        : answer(endpoint, new Call(body(exchange), exchange.getRequestHeaders().getFirst("Authorization"), baseUrl));
                send(exchange, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(Endpoint endpoint, Call call) {
        try {
            return envelope(OK, "success", gson.toJsonTree(endpoint.answer(call)));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", data);
        json.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        return json;
    }

    private static JsonObject body(HttpExchange exchange) {
        try {
            JsonElement json = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64 * 1024];
        int count;
        while ((count = exchange.getRequestBody().read(buffer)) >= 0) out.write(buffer, 0, count);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain image in a colour that tells the names apart. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Stand-in for the web captcha that VerifyView loads: verifyType(t) is called when it has loaded; passing posts
     *  Verify {code, data: {token, scene, sig, session_id}} to the app's RCLoginVerify.post (code 0 would mean not passed). */
    private static final String CAPTCHA_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head>"
            + "<body style=\"margin:0\"><button id=\"pass\" style=\"width:100%;height:44px\" onclick=\"pass()\">点击按钮进行验证</button>"
            + "<script>var scene = 'nc_message';"
            + "function verifyType(t) { scene = t == '1' ? 'nc_login' : 'nc_message'; }"
            + "function id() { return Math.random().toString(36).slice(2); }"
            + "function pass() { var b = document.getElementById('pass'); b.disabled = true; b.textContent = '验证通过';"
            + " RCLoginVerify.post(JSON.stringify({code: 200, data: {token: id(), scene: scene, sig: id(), session_id: id()}})); }"
            + "</script></body></html>";

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server: " + server.baseUrl() + "  (captcha page: " + server.baseUrl() + "verify/)");
    }
}
