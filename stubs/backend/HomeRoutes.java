// Backend replacement (stands in for the app's server's home, merchants, income, partner and scan-to-pay paths).
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeRoutes {

    static void register(Backend b) {
        State s = b.state();

        // HomeFragment: city, mid, x (longitude), y (latitude) → MainBean for that city. The device's place is
        // remembered under its mid (table "devices"), for the lists that post mid alone.
        b.route("HomePage/homePages", req -> {
            String city = req.get("city", "");
            double[] from = ShopRoutes.point(req.get("x"), req.get("y"));
            if (from != null) {
                JsonObject device = s.find("devices", req.get("mid", ""));
                if (device == null) {
                    device = new JsonObject();
                    device.addProperty("id", req.get("mid", ""));
                    s.table("devices").add(device);
                }
                device.addProperty("x", req.get("x"));
                device.addProperty("y", req.get("y"));
                device.addProperty("city", city);
            } else {
                from = ShopRoutes.origin(s, req);
                if (from == null) {
                    JsonObject c = city(s, city);
                    from = c == null ? null : ShopRoutes.point(State.str(c, "x"), State.str(c, "y"));
                }
            }

            List<Map<String, Object>> ads = new ArrayList<>();
            for (JsonObject ad : s.rows("ads")) {
                JsonObject shop = s.find("shops", State.str(ad, "shopId"));
                if (shop == null || inCity(shop, city)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("picture", s.url(State.str(ad, "picture")));
                    row.put("title", State.str(ad, "title"));
                    row.put("kind", shop == null ? "ad_h5" : "ad_store");
                    row.put("adID", State.str(ad, "id"));
                    ads.add(row);
                }
            }
            List<Map<String, Object>> kinds = new ArrayList<>();
            for (JsonObject c : s.rows("categories")) {
                if (State.str(c, "parentId").equals("0")) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", State.str(c, "name"));
                    row.put("picture", s.url(State.str(c, "picture")));
                    row.put("keycode", State.str(c, "id"));
                    kinds.add(row);
                }
            }
            List<Map<String, Object>> activities = new ArrayList<>();
            for (JsonObject a : s.rows("activities")) {
                JsonObject shop = s.find("shops", State.str(a, "shopId"));
                if (shop == null || inCity(shop, city)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("title", State.str(a, "title"));
                    row.put("picture", s.url(State.str(a, "picture")));
                    row.put("kind", shop == null ? "ex_h5" : "ex_store");
                    row.put("adID", State.str(a, "id"));
                    activities.add(row);
                }
            }
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : s.rows("shops")) {
                if (inCity(shop, city)) {
                    shops.add(shop);
                }
            }
            ShopRoutes.sortByDistance(shops, from);
            List<Map<String, Object>> hot = new ArrayList<>();
            for (JsonObject shop : State.page(shops, "1", "10")) {
                hot.add(ShopRoutes.storeRow(s, shop, from));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("adList", ads);
            out.put("classifyList", kinds);
            out.put("exerciseList", activities);
            out.put("searchList", hot);
            return out;
        });

        // MerchantFragment's category menu (no params) → MerchantPopBean. Its default choice is "全部"/"全部": the
        // first entry (code "") stands for every shop, and each category's first child "全部" carries the
        // category's own code.
        b.route("Store/searchStoreCodeList", req -> {
            List<Map<String, Object>> first = new ArrayList<>();
            List<Map<String, Object>> all = new ArrayList<>();
            all.add(second("", "全部"));
            first.add(first("", "全部", all));
            for (JsonObject c : s.rows("categories")) {
                if (State.str(c, "parentId").equals("0")) {
                    List<Map<String, Object>> children = new ArrayList<>();
                    children.add(second(State.str(c, "id"), "全部"));
                    for (JsonObject child : s.rows("categories")) {
                        if (State.str(child, "parentId").equals(State.str(c, "id"))) {
                            children.add(second(State.str(child, "id"), State.str(child, "name")));
                        }
                    }
                    first.add(first(State.str(c, "id"), State.str(c, "name"), children));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("firstCodeList", first);
            return out;
        });

        // MerchantFragment before any sort choice: kindcode ("" all), mid, page, rows → MerchantBean in the
        // shops' own order.
        b.route("Store/searchStorees", req -> merchants(s, req, "", req.get("page"), req.get("rows")));

        // MerchantFragment after a sort choice: kindcode, orderstate ("" default, "1" grade first, "2" nearest first),
        // mid, pageNo, pageCount → MerchantBean.
        b.route("Store/searchStoreByClass", req ->
                merchants(s, req, req.get("orderstate", ""), req.get("pageNo"), req.get("pageCount")));

        // ShareFragment: token → ShareBean {QRcode, fansCount (users invited by the user), rebateCount (the sum of the
        // user's rebates in yuan, shown as "累计获得收益…元")}.
        b.route("Share/share", req -> {
            JsonObject user = s.user(req);
            String id = State.str(user, "id");
            int fans = 0;
            for (JsonObject u : s.rows("users")) {
                if (State.str(u, "inviterId").equals(id)) {
                    fans++;
                }
            }
            BigDecimal rebates = BigDecimal.ZERO;
            for (JsonObject r : s.rows("rebates")) {
                if (State.str(r, "userId").equals(id)) {
                    try {
                        rebates = rebates.add(new BigDecimal(State.str(r, "money").trim()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("QRcode", s.url(State.str(user, "QRcode")));
            out.put("fansCount", String.valueOf(fans));
            out.put("rebateCount", rebates.setScale(2, RoundingMode.HALF_UP).toPlainString());
            return out;
        });

        // CooperationActivity: token, name, tel, code (the city chosen) → the new row's id in the table "partners".
        b.route("My/addPartner", req -> {
            JsonObject user = s.user(req);
            JsonObject p = new JsonObject();
            p.addProperty("id", s.newId("partners"));
            p.addProperty("userId", State.str(user, "id"));
            p.addProperty("name", req.need("name"));
            p.addProperty("tel", req.need("tel"));
            p.addProperty("city", req.get("code", ""));
            p.addProperty("time", State.now());
            s.table("partners").add(p);
            return State.str(p, "id");
        });

        // The scan tab: storeid (the id a shop's QR code holds) → RqPayBean {storename, storediscount}.
        b.route("Alipay/rqpay", req -> {
            JsonObject shop = s.find("shops", req.need("storeid"));
            if (shop == null) {
                throw new Fail(1, "无效的商家二维码");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("storename", State.str(shop, "name"));
            out.put("storediscount", State.str(shop, "discount"));
            return out;
        });
    }

    private static Map<String, Object> merchants(State s, Req req, String order, String pageNo, String pageCount) {
        List<JsonObject> shops = ShopRoutes.ofKind(s, req.get("kindcode", ""));
        double[] from = ShopRoutes.origin(s, req);
        if (order.equals("1")) {
            shops.sort(Comparator.comparingDouble((JsonObject shop) -> ShopRoutes.number(State.str(shop, "grade"), 0)).reversed());
        } else if (order.equals("2")) {
            ShopRoutes.sortByDistance(shops, from);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject shop : State.page(shops, pageNo, pageCount)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("storeId", State.str(shop, "id"));
            row.put("storeName", State.str(shop, "name"));
            row.put("storediscount", State.str(shop, "discount"));
            row.put("address", State.str(shop, "address"));
            row.put("distance", ShopRoutes.distanceText(ShopRoutes.meters(from, shop)));
            row.put("picture", s.url(ShopRoutes.picture(shop)));
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("storeList", rows);
        return out;
    }

    private static Map<String, Object> first(String code, String value, List<Map<String, Object>> children) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("firstCode", code);
        row.put("firstValue", value);
        row.put("secondCodeList", children);
        return row;
    }

    private static Map<String, Object> second(String code, String value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("secondCode", code);
        row.put("secondValue", value);
        return row;
    }

    /** A city's name with or without its "市"; "" (no city posted) takes every shop. */
    private static boolean inCity(JsonObject shop, String city) {
        return city.isEmpty() || bare(State.str(shop, "city")).equals(bare(city));
    }

    private static JsonObject city(State s, String name) {
        for (JsonObject c : s.rows("cities")) {
            if (!name.isEmpty() && bare(State.str(c, "name")).equals(bare(name))) {
                return c;
            }
        }
        return null;
    }

    private static String bare(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }
}
