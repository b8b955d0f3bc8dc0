// Backend replacement (stands in for the app's server's data): the seed from /backend/seed.json, kept in memory while it runs.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Tables are JSON arrays of objects with a string "id"; Backend calls every route holding this object's lock. */
public class State {
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    String base = "";

    State(JsonObject seed) {
        this.data = seed;
    }

    static State load() {
        try (InputStream in = State.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/backend/seed.json is not on the class path");
            }
            return new State(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized JsonObject data() {
        return data;
    }

    public synchronized JsonArray table(String name) {
        JsonElement t = data.get(name);
        if (t == null || !t.isJsonArray()) {
            t = new JsonArray();
            data.add(name, t);
        }
        return t.getAsJsonArray();
    }

    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public synchronized JsonObject find(String table, String id) {
        for (JsonObject o : rows(table)) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    public synchronized JsonObject need(String table, String id) {
        JsonObject o = id == null ? null : find(table, id);
        if (o == null) {
            throw new Fail(1, "记录不存在");
        }
        return o;
    }

    /** One more than the largest numeric id of the table. */
    public synchronized String newId(String table) {
        long max = 0;
        for (JsonObject o : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** The full URL of a picture path such as "Files/Shop/1.jpg"; "" for none. */
    public String url(String path) {
        return path == null || path.isEmpty() ? "" : base + "/hl/" + path;
    }

    public String base() {
        return base;
    }

    // ---- accounts ----

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : rows("users")) {
            if (str(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        return token;
    }

    /** The user whose token the request carries, or Fail(2). */
    public synchronized JsonObject user(Req req) {
        String token = req.get("token");
        String id = token == null ? null : tokens.get(token);
        JsonObject u = id == null ? null : find("users", id);
        if (u == null) {
            throw new Fail(2, "请先登录");
        }
        return u;
    }

    /** A fresh 6-digit SMS code for the phone, remembered until used. */
    public synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    public synchronized void dropCode(String phone) {
        codes.remove(phone);
    }

    // ---- pictures ----

    /** True when some string value in the state equals the path. */
    public synchronized boolean names(String path) {
        return names(data, path);
    }

    private static boolean names(JsonElement e, String path) {
        if (e == null || e.isJsonNull()) {
            return false;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsJsonPrimitive().isString() && e.getAsString().equals(path);
        }
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                if (names(c, path)) {
                    return true;
                }
            }
            return false;
        }
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
            if (names(c.getValue(), path)) {
                return true;
            }
        }
        return false;
    }

    // ---- small helpers ----

    /** The field as a string, "" when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Page pageNo (1-based) of pageCount rows; page 1 of 10 when the numbers are missing or bad. */
    public static <T> List<T> page(List<T> all, String pageNo, String pageCount) {
        int no = number(pageNo, 1);
        int count = number(pageCount, 10);
        long from = (long) (no - 1) * count;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + count)));
    }

    private static int number(String s, int def) {
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : def;
        } catch (RuntimeException e) {
            return def;
        }
    }
}
