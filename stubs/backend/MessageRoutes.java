// Backend replacement (stands in for the app's server's HomePage/* message, nearby and search paths).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageRoutes {

    static void register(Backend b) {
        State s = b.state();

        // MessageActivity: token, page, rows → MessageBean, newest first; readtype "1" read, "0" not.
        b.route("HomePage/messagees", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject m : State.page(messages(s, s.user(req)), req.get("page"), req.get("rows"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("messageId", State.str(m, "id"));
                row.put("readtype", read(m) ? "1" : "0");
                row.put("time", State.str(m, "time"));
                row.put("messagetitle", State.str(m, "title"));
                row.put("message", State.str(m, "text"));
                row.put("picture", s.url(State.str(s.data().getAsJsonObject("app"), "logo")));
                rows.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("messageList", rows);
            return out;
        });

        // MessageDetailActivity: token, messageId → MessageDetailBean; the message is read from now on.
        b.route("HomePage/messageMatters", req -> {
            JsonObject m = own(s, s.user(req), req.need("messageId"));
            m.addProperty("read", true);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("messagetitle", State.str(m, "title"));
            out.put("messagematter", State.str(m, "text"));
            out.put("time", State.str(m, "time"));
            return out;
        });

        // MessageActivity (long press): token, messageId → the removed message's id.
        b.route("HomePage/removeMessagees", req -> {
            JsonObject m = own(s, s.user(req), req.need("messageId"));
            s.table("messages").remove(m);
            return State.str(m, "id");
        });

        // HomeFragment: token → the number of unread messages (CallBack<Integer>).
        b.route("HomePage/readNumber", req -> {
            int unread = 0;
            for (JsonObject m : messages(s, s.user(req))) {
                if (!read(m)) {
                    unread++;
                }
            }
            return unread;
        });

        // NearMoreActivity: mid (x, y when posted), page, rows → NearMoreBean, nearest first.
        b.route("HomePage/moreAccessoryLists", req -> storeList(s, req, ShopRoutes.ofKind(s, "")));

        // SearchActivity: keyword, mid, page, rows → SearchBean: shops whose name or feature holds the keyword.
        b.route("HomePage/homeSearchs", req -> {
            String keyword = req.get("keyword", "").trim();
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : s.rows("shops")) {
                if (State.str(shop, "name").contains(keyword) || State.str(shop, "feature").contains(keyword)) {
                    shops.add(shop);
                }
            }
            return storeList(s, req, shops);
        });
    }

    private static Map<String, Object> storeList(State s, Req req, List<JsonObject> shops) {
        double[] from = ShopRoutes.origin(s, req);
        ShopRoutes.sortByDistance(shops, from);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject shop : State.page(shops, req.get("page"), req.get("rows"))) {
            rows.add(ShopRoutes.storeRow(s, shop, from));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("searchList", rows);
        return out;
    }

    /** The user's messages, newest first. */
    private static List<JsonObject> messages(State s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.rows("messages")) {
            if (State.str(m, "userId").equals(State.str(user, "id"))) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((JsonObject m) -> State.str(m, "time")).reversed());
        return out;
    }

    private static JsonObject own(State s, JsonObject user, String id) {
        JsonObject m = s.find("messages", id);
        if (m == null || !State.str(m, "userId").equals(State.str(user, "id"))) {
            throw new Fail(1, "消息不存在");
        }
        return m;
    }

    /** "read" is true, or "true"/"1" in a row written as text. */
    private static boolean read(JsonObject m) {
        JsonElement e = m.get("read");
        if (e == null || !e.isJsonPrimitive()) {
            return false;
        }
        String v = e.getAsString();
        return v.equals("true") || v.equals("1");
    }
}
