// Backend replacement (stands in for the app's server's shop, goods, review and collection paths): Store/* and My/*fans*.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopRoutes {

    static void register(Backend b) {
        State s = b.state();

        // ShopDetailActivity: storeid (+ mid, token) → ShopDetailBean; nearby shops measured from the shop itself.
        b.route("Store/storeDetail", req -> shopDetail(s, s.need("shops", req.need("storeid")), req));

        // ShopDetailActivity from a Home ad or activity: adId + kind ("ad_…" an ad, "ex_…" an activity) → the ad's shop.
        b.route("HomePage/enterAds", req -> {
            String kind = req.get("kind", "");
            JsonObject ad = s.need(kind.startsWith("ex") ? "activities" : "ads", req.need("adId"));
            return shopDetail(s, s.need("shops", State.str(ad, "shopId")), req);
        });

        // ProductDetailActivity: commodityid (+ token) → ProductsBean.
        b.route("Store/commodityDetail", req -> {
            JsonObject goods = s.need("goods", req.need("commodityid"));
            JsonObject shop = s.find("shops", State.str(goods, "shopId"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("storeid", State.str(goods, "shopId"));
            out.put("storeName", State.str(shop, "name"));
            out.put("tradename", State.str(goods, "name"));
            out.put("currentprice", State.str(goods, "nowPrice"));
            out.put("originalcost", State.str(goods, "price"));
            out.put("fans", collected(s, userOrNull(s, req), "goods", State.str(goods, "id")) ? "0" : "1");
            out.put("pictureList", pictures(s, goods, "picture"));
            List<Map<String, Object>> custom = new ArrayList<>();
            custom.add(text("商品介绍", State.str(goods, "intro")));
            custom.add(text("适用商家", State.str(shop, "name") + "（" + State.str(shop, "address") + "）"));
            out.put("customList", custom);
            List<Map<String, Object>> reviews = new ArrayList<>();
            for (JsonObject r : State.page(reviews(s, "goods", State.str(goods, "id"), 1, 5), "1", "3")) {
                reviews.add(review(s, r, false));
            }
            out.put("reviewList", reviews);
            return out;
        });

        // ProductsMoreActivity: storeid, pageNo, pageCount → ProductsMroeBean.
        b.route("Store/commodityMore", req -> {
            JsonObject shop = s.need("shops", req.need("storeid"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("commodityList", State.page(goodsRows(s, State.str(shop, "id")), req.get("pageNo"), req.get("pageCount")));
            return out;
        });

        // DetailAllEvalueActivity: storeid or commodityid → CommentShopAllBean (numbers).
        b.route("Store/storeCount", req -> counts(s, "shop", s.need("shops", req.need("storeid"))));
        b.route("Store/commodityCount", req -> counts(s, "goods", s.need("goods", req.need("commodityid"))));

        // Good/Medium/BadEvalueFragment: storeid or commodityid, pageNo, pageCount; good 4-5, middle 3, bad 1-2.
        comments(b, s, "Store/goodStoreComment", "shop", "goodCommentList", 4, 5);
        comments(b, s, "Store/middleStoreComment", "shop", "middleCommentList", 3, 3);
        comments(b, s, "Store/badStoreComment", "shop", "badCommentList", 1, 2);
        comments(b, s, "Store/goodCommodityComment", "goods", "goodCommentList", 4, 5);
        comments(b, s, "Store/middleCommodityComment", "goods", "middleCommentList", 3, 3);
        comments(b, s, "Store/badCommodityComment", "goods", "badCommentList", 1, 2);

        // NearStroeActivity: kindcode (a category, top or second level), mid, pageNo, pageCount → NearStroeBean.
        b.route("Store/nearMoreStore", req -> {
            List<JsonObject> shops = ofKind(s, req.get("kindcode", ""));
            double[] from = origin(s, req);
            sortByDistance(shops, from);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject shop : State.page(shops, req.get("pageNo"), req.get("pageCount"))) {
                Map<String, Object> row = storeRow(s, shop, from);
                JsonArray keys = shop.has("keywords") && shop.get("keywords").isJsonArray() ? shop.getAsJsonArray("keywords") : new JsonArray();
                row.put("nearcount", String.valueOf(shops.size()));
                row.put("storediscount", State.str(shop, "discount"));
                row.put("keyword1", keys.size() > 0 ? keys.get(0).getAsString() : "");
                row.put("keyword2", keys.size() > 1 ? keys.get(1).getAsString() : "");
                rows.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("nearMoreStoreList", rows);
            return out;
        });

        // Collections: rows {id, userId, kind shop|goods, targetId, time} in the table "collections".
        b.route("My/shopfansCollect", req -> collect(s, s.user(req), "shop", s.need("shops", req.need("storeid"))));
        b.route("My/shopfansCancel", req -> uncollect(s, s.user(req), "shop", req.need("storeid")));
        b.route("My/commodityfansCollect", req -> collect(s, s.user(req), "goods", s.need("goods", req.need("commodityid"))));
        b.route("My/commodityCancel", req -> uncollect(s, s.user(req), "goods", req.need("commodityid")));

        // ShopCollectFragment: token, pageNo, pageCount → ShopCollectBean.
        b.route("My/shopfansShow", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject shop : State.page(collection(s, s.user(req), "shop", "shops"), req.get("pageNo"), req.get("pageCount"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("storeid", State.str(shop, "id"));
                row.put("name", State.str(shop, "name"));
                row.put("storefeature", State.str(shop, "feature"));
                row.put("address", State.str(shop, "address"));
                row.put("grade", grade(shop));
                row.put("picture", s.url(picture(shop)));
                rows.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("shopfansCollectList", rows);
            return out;
        });

        // GoodsCollectFragment: token, pageNo, pageCount → ProductsCollectBean.
        b.route("My/commodityfansShow", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject goods : State.page(collection(s, s.user(req), "goods", "goods"), req.get("pageNo"), req.get("pageCount"))) {
                JsonObject shop = s.find("shops", State.str(goods, "shopId"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("commodityId", State.str(goods, "id"));
                row.put("tradename", State.str(goods, "name"));
                row.put("originalcost", State.str(goods, "price"));
                row.put("currentprice", State.str(goods, "nowPrice"));
                row.put("picture", s.url(picture(goods)));
                row.put("storeid", State.str(goods, "shopId"));
                row.put("storeAddress", State.str(shop, "address"));
                row.put("grade", grade(shop));
                rows.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("commodityCollectList", rows);
            return out;
        });
    }

    // ---- the shop page ----

    private static Map<String, Object> shopDetail(State s, JsonObject shop, Req req) {
        String id = State.str(shop, "id");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("storeid", id);
        out.put("storeName", State.str(shop, "name"));
        out.put("storeDiscount", State.str(shop, "discount"));
        out.put("storeAddress", State.str(shop, "address"));
        out.put("storeGrade", grade(shop));
        out.put("storeTel", State.str(shop, "phone"));
        out.put("storekind", State.str(shop, "categoryId"));
        out.put("type", "");
        out.put("x", State.str(shop, "x"));
        out.put("y", State.str(shop, "y"));
        out.put("fans", collected(s, userOrNull(s, req), "shop", id) ? "0" : "1");
        out.put("pictureList", pictures(s, shop, "picture"));
        List<Map<String, Object>> custom = new ArrayList<>();
        custom.add(text("商家介绍", State.str(shop, "intro")));
        custom.add(text("商家特色", State.str(shop, "feature")));
        custom.add(text("人均消费", "￥" + State.str(shop, "avgPrice")));
        out.put("customList", custom);
        out.put("commodityList", State.page(goodsRows(s, id), "1", "3"));
        List<Map<String, Object>> reviews = new ArrayList<>();
        for (JsonObject r : State.page(reviews(s, "shop", id, 1, 5), "1", "3")) {
            reviews.add(review(s, r, true));
        }
        out.put("storereviewList", reviews);
        // Shops of the same kind around this one, nearest first; the "more" row lists that kind (Store/nearMoreStore).
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject other : ofKind(s, State.str(shop, "categoryId"))) {
            if (!State.str(other, "id").equals(id)) {
                near.add(other);
            }
        }
        double[] here = point(State.str(shop, "x"), State.str(shop, "y"));
        sortByDistance(near, here);
        List<Map<String, Object>> nearRows = new ArrayList<>();
        for (JsonObject other : State.page(near, "1", "3")) {
            nearRows.add(storeRow(s, other, here));
        }
        out.put("nearList", nearRows);
        return out;
    }

    private static Map<String, Object> text(String title, String content) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("title", title);
        row.put("content", content);
        return row;
    }

    private static List<Map<String, Object>> pictures(State s, JsonObject o, String field) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String path : strings(o, "pictures")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(field, s.url(path));
            out.add(row);
        }
        return out;
    }

    private static List<Map<String, Object>> goodsRows(State s, String shopId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject goods : s.rows("goods")) {
            if (State.str(goods, "shopId").equals(shopId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", State.str(goods, "id"));
                row.put("tradename", State.str(goods, "name"));
                row.put("originalcost", State.str(goods, "price"));
                row.put("currentprice", State.str(goods, "nowPrice"));
                row.put("picture", s.url(picture(goods)));
                out.add(row);
            }
        }
        return out;
    }

    // ---- reviews ----

    /** Reviews of a shop or goods whose grade lies in [low, high], newest first. */
    private static List<JsonObject> reviews(State s, String kind, String targetId, int low, int high) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.rows("reviews")) {
            if (State.str(r, "kind").equals(kind) && State.str(r, "targetId").equals(targetId)) {
                double g = number(State.str(r, "grade"), 0);
                if (g >= low && g <= high) {
                    out.add(r);
                }
            }
        }
        out.sort(Comparator.comparing((JsonObject r) -> State.str(r, "time")).reversed());
        return out;
    }

    /** One review row; the reply text ("" for none) goes with it where the screen shows it. */
    private static Map<String, Object> review(State s, JsonObject r, boolean withReply) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("headImg", s.url(State.str(r, "headImg")));
        row.put("nickname", State.str(r, "nickname"));
        row.put("grade", gradeText(State.str(r, "grade")));
        row.put("reviewtime", State.str(r, "time"));
        row.put("reviewcontent", State.str(r, "text"));
        if (withReply) {
            row.put("recoilcontent", State.str(r, "reply"));
        }
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (String path : strings(r, "pictures")) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("commentImg", s.url(path));
            imgs.add(img);
        }
        row.put("commentImgList", imgs);
        return row;
    }

    private static Map<String, Object> counts(State s, String kind, JsonObject target) {
        String id = State.str(target, "id");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("goodCount", reviews(s, kind, id, 4, 5).size());
        out.put("middleCount", reviews(s, kind, id, 3, 3).size());
        out.put("badCount", reviews(s, kind, id, 1, 2).size());
        return out;
    }

    private static void comments(Backend b, State s, String path, String kind, String listName, int low, int high) {
        b.route(path, req -> {
            JsonObject target = kind.equals("shop") ? s.need("shops", req.need("storeid")) : s.need("goods", req.need("commodityid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject r : State.page(reviews(s, kind, State.str(target, "id"), low, high), req.get("pageNo"), req.get("pageCount"))) {
                rows.add(review(s, r, true));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(listName, rows);
            return out;
        });
    }

    // ---- collections ----

    static JsonObject userOrNull(State s, Req req) {
        try {
            return s.user(req);
        } catch (Fail f) {
            return null;
        }
    }

    private static JsonObject collectionRow(State s, JsonObject user, String kind, String targetId) {
        if (user == null) {
            return null;
        }
        for (JsonObject c : s.rows("collections")) {
            if (State.str(c, "userId").equals(State.str(user, "id")) && State.str(c, "kind").equals(kind)
                    && State.str(c, "targetId").equals(targetId)) {
                return c;
            }
        }
        return null;
    }

    private static boolean collected(State s, JsonObject user, String kind, String targetId) {
        return collectionRow(s, user, kind, targetId) != null;
    }

    /** Adds the row unless the user collects the target already; answers the target's id. */
    private static String collect(State s, JsonObject user, String kind, JsonObject target) {
        String targetId = State.str(target, "id");
        if (!collected(s, user, kind, targetId)) {
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId("collections"));
            c.addProperty("userId", State.str(user, "id"));
            c.addProperty("kind", kind);
            c.addProperty("targetId", targetId);
            c.addProperty("time", State.now());
            s.table("collections").add(c);
        }
        return targetId;
    }

    /** Removes the user's row for the target, if any; answers the target's id. */
    private static String uncollect(State s, JsonObject user, String kind, String targetId) {
        JsonObject c = collectionRow(s, user, kind, targetId);
        if (c != null) {
            s.table("collections").remove(c);
        }
        return targetId;
    }

    /** The user's collected shops or goods that still exist, latest collected first. */
    private static List<JsonObject> collection(State s, JsonObject user, String kind, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : s.rows("collections")) {
            if (State.str(c, "userId").equals(State.str(user, "id")) && State.str(c, "kind").equals(kind)) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparing((JsonObject c) -> State.str(c, "time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            JsonObject target = s.find(table, State.str(c, "targetId"));
            if (target != null) {
                out.add(target);
            }
        }
        return out;
    }

    // ---- shops in lists, distances ----

    /** Shops whose category or second-level category is kindcode; all shops for "". */
    static List<JsonObject> ofKind(State s, String kindcode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : s.rows("shops")) {
            if (kindcode.isEmpty() || State.str(shop, "categoryId").equals(kindcode)
                    || State.str(shop, "subCategoryId").equals(kindcode)) {
                out.add(shop);
            }
        }
        return out;
    }

    /**
     * The device's place: the posted x (longitude) and y (latitude), else the place the same device (mid) last
     * posted to HomePage/homePages (table "devices"); null when neither is known.
     */
    static double[] origin(State s, Req req) {
        double[] posted = point(req.get("x"), req.get("y"));
        if (posted != null) {
            return posted;
        }
        JsonObject device = s.find("devices", req.get("mid", ""));
        return device == null ? null : point(State.str(device, "x"), State.str(device, "y"));
    }

    static double[] point(String x, String y) {
        double lon = number(x, Double.NaN);
        double lat = number(y, Double.NaN);
        return Double.isNaN(lon) || Double.isNaN(lat) ? null : new double[]{lon, lat};
    }

    /** Metres between a point and a shop (haversine), or -1 when either place is unknown. */
    static double meters(double[] from, JsonObject shop) {
        double[] to = point(State.str(shop, "x"), State.str(shop, "y"));
        if (from == null || to == null) {
            return -1;
        }
        double lat1 = Math.toRadians(from[1]);
        double lat2 = Math.toRadians(to[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to[0] - from[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** As the lists show it (they add no unit): "850m" under a kilometre, else "2.3km"; "" when unknown. */
    static String distanceText(double m) {
        if (m < 0) {
            return "";
        }
        return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }

    /** Nearest first when the place is known; otherwise the list keeps its order. */
    static void sortByDistance(List<JsonObject> shops, double[] from) {
        if (from != null) {
            shops.sort(Comparator.comparingDouble((JsonObject shop) -> {
                double m = meters(from, shop);
                return m < 0 ? Double.MAX_VALUE : m;
            }));
        }
    }

    /** The STORE row: {storeName, storefeature, address, distance, grade, picture, storeid}. */
    static Map<String, Object> storeRow(State s, JsonObject shop, double[] from) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("storeName", State.str(shop, "name"));
        row.put("storefeature", State.str(shop, "feature"));
        row.put("address", State.str(shop, "address"));
        row.put("distance", distanceText(meters(from, shop)));
        row.put("grade", grade(shop));
        row.put("picture", s.url(picture(shop)));
        row.put("storeid", State.str(shop, "id"));
        return row;
    }

    /** The grade as a number in a string ("0" when missing), as the rating bars parse it. */
    static String grade(JsonObject shop) {
        return gradeText(State.str(shop, "grade"));
    }

    private static String gradeText(String g) {
        double v = number(g, 0);
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** The first of "pictures", else "picture"; "" for none. */
    static String picture(JsonObject o) {
        List<String> all = strings(o, "pictures");
        return all.isEmpty() ? State.str(o, "picture") : all.get(0);
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                if (v.isJsonPrimitive()) {
                    out.add(v.getAsString());
                }
            }
        }
        return out;
    }

    static double number(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
