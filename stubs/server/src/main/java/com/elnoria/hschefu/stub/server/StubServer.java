// Stand-in backend for the supplier app: one HTTP server on 127.0.0.1 for the supplier API (POST),
// the OSS object store of the ID photos and car pictures (PUT/GET /<bucket>/<key>) and the two
// agreement pages (GET /page/*.html). Settings: server.properties. Run standalone with main().
package com.elnoria.hschefu.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;

public final class StubServer {
    private final HttpServer http;
    private final Store store;
    private final String bucket;

    private StubServer(Properties settings, int port) throws IOException {
        store = Seed.load(settings.getProperty("version"));
        bucket = "/" + settings.getProperty("bucket") + "/";
        http = HttpServer.create(new InetSocketAddress(settings.getProperty("host"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with freshly seeded state on the port of server.properties. */
    public static StubServer start() {
        return start(Integer.parseInt(settings().getProperty("port")));
    }

    /** Starts a server with freshly seeded state on the given port (0 picks a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(settings(), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The SMS code last sent to this mobile and not yet used to log in, or null. */
    public String captchaFor(String mobile) {
        return store.captcha(mobile);
    }

    public static void main(String[] args) {
        StubServer s = start();
        System.out.println("stub-server: listening on http://" + s.http.getAddress().getHostString() + ":" + s.port() + "/");
    }

    private static Properties settings() {
        Properties p = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream("/server.properties")) {
            p.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return p;
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
            if ("POST".equals(method)) {
                api(x, path);
            } else if ("PUT".equals(method) && path.startsWith(bucket) && path.length() > bucket.length()) {
                byte[] body = x.getRequestBody().readAllBytes();
                String key = path.substring(bucket.length()), type = x.getRequestHeaders().getFirst("Content-Type");
                synchronized (store) {
                    store.objects.put(key, body);
                    // Any Content-Type that does not start with image/ (or none at all) is
                    // replaced by image/png for keys ending in .png and image/jpeg for all others,
                    // so a later GET never returns the type that was sent; OSS stores the
                    // Content-Type header as the upload gave it.
                    store.objectTypes.put(key, type != null && type.startsWith("image/") ? type
                            : key.endsWith(".png") ? "image/png" : "image/jpeg");
                }
                StringBuilder etag = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) etag.append(String.format("%02X", b));
                x.getResponseHeaders().set("ETag", "\"" + etag + "\"");
                x.sendResponseHeaders(200, -1);
            } else if ("GET".equals(method) && path.startsWith(bucket)) {
                String key = path.substring(bucket.length());
                byte[] body;
                String type;
                synchronized (store) {
                    body = store.objects.get(key);
                    type = store.objectTypes.get(key);
                }
                // A key that was never uploaded gets a bare 404 with no body, unlike OSS, which
                // answers a missing object with an XML NoSuchKey error document.
                send(x, body == null ? 404 : 200, type, body);
            } else if ("GET".equals(method) && path.matches("/page/\\w+\\.html")) {
                InputStream in = StubServer.class.getResourceAsStream("/stub-server" + path);
                send(x, in == null ? 404 : 200, in == null ? null : "text/html; charset=utf-8", in == null ? null : in.readAllBytes());
            } else {
                send(x, 404, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, null, null);
        } finally {
            x.close();
        }
    }

    /** A supplier API call: the envelope {header: {token, ...}, data} in, {header: {ret, msg}, ext, data} out. */
    private void api(HttpExchange x, String path) throws IOException {
        String out;
        try {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement req = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body);
            JsonObject o = req.isJsonObject() ? req.getAsJsonObject() : new JsonObject();
            String token = x.getRequestHeaders().getFirst("token");
            if ((token == null || token.isEmpty()) && o.has("header") && o.get("header").isJsonObject()) {
                token = Store.str(o.getAsJsonObject("header").get("token"));
            }
            out = store.handle(path, token == null || token.isEmpty() ? null : token, o.get("data"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = store.gson.toJson(new Store.Reply("E", null, null, "服务器内部错误"));
        }
        if (out == null) send(x, 404, null, null);
        else send(x, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream os = x.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
