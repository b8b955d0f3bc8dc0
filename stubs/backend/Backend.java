// Backend replacement (stands in for the app's server behind /hlAppService/ and /hl/): a small HTTP server on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Backend {
    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private static byte[] placeholder;

    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Gson envelope = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService pool;

    private Backend(State state) {
        this.state = state;
        AccountRoutes.register(this);
        WalletRoutes.register(this);
        OrderRoutes.register(this);
        ShopRoutes.register(this);
        MessageRoutes.register(this);
        HomeRoutes.register(this);
    }

    /** Binds 127.0.0.1:port (0 = a free port) and serves until stop(). */
    public static Backend start(int port) {
        Backend b = new Backend(State.load());
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.state.base = "http://127.0.0.1:" + b.server.getAddress().getPort();
        b.pool = Executors.newFixedThreadPool(4);
        b.server.setExecutor(b.pool);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement listening on " + b.base());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String base() {
        return state.base;
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** name is "Module/name", e.g. "Register/login". */
    public void route(String name, Route route) {
        routes.put(name, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/hlAppService/")) {
                service(ex, path.substring("/hlAppService/".length()));
            } else if (path.startsWith("/hl/")) {
                String pic = path.substring("/hl/".length());
                if (state.names(pic)) {
                    send(ex, 200, "image/png", placeholder());
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/share")) {
                share(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void service(HttpExchange ex, String name) throws IOException {
        int cut = name.indexOf(".action");
        Route route = cut < 0 ? null : routes.get(name.substring(0, cut));
        if (route == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req req = new Req(name.substring(0, cut));
        form(ex.getRequestURI().getRawQuery(), req);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), req);
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), req);
        }

        JsonObject out = new JsonObject();
        try {
            JsonElement data;
            synchronized (state) {
                data = gson.toJsonTree(route.handle(req));
            }
            out.addProperty("code", 0);
            out.addProperty("msg", "ok");
            out.add("data", data);
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
            out.add("data", JsonNull.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
            out.addProperty("code", 500);
            out.addProperty("msg", String.valueOf(e));
            out.add("data", JsonNull.INSTANCE);
        }
        send(ex, 200, "application/json; charset=utf-8", envelope.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** The page a shareURL points at: an invitation from the user. */
    private void share(HttpExchange ex) throws IOException {
        Req req = new Req("share");
        form(ex.getRequestURI().getRawQuery(), req);
        String who;
        synchronized (state) {
            who = State.str(state.find("users", req.get("userid", "")), "nickname");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>惠了</title></head><body><h3>注册惠了，赚钱省钱都惠了</h3>"
                + (who.isEmpty() ? "" : "<p>邀请人：" + who.replace("<", "&lt;") + "</p>") + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void form(String text, Req req) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");

    /** Text parts go to params, parts with a file name to files. */
    static void multipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd + 4 <= end) {
                String name = null;
                String fileName = null;
                String type = null;
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String key = line.substring(0, colon).trim();
                    String value = line.substring(colon + 1).trim();
                    if (key.equalsIgnoreCase("Content-Disposition")) {
                        Matcher m = NAME.matcher(value);
                        name = m.find() ? m.group(1) : null;
                        Matcher f = FILE_NAME.matcher(value);
                        fileName = f.find() ? f.group(1) : null;
                    } else if (key.equalsIgnoreCase("Content-Type")) {
                        type = value;
                    }
                }
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
                if (name != null && fileName != null) {
                    req.files.add(new Req.FilePart(name, fileName, type, content));
                } else if (name != null) {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static synchronized byte[] placeholder() {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xEEEEEE));
            g.fillRect(0, 0, 240, 240);
            g.setColor(new Color(0xFF7043));
            g.fillOval(60, 60, 120, 120);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            placeholder = bytes.toByteArray();
        }
        return placeholder;
    }
}
