// Backend replacement (stands in for the app's server's order and payment paths): orders, balance payment and refund, reviews of orders, and plain stand-ins for the Alipay and WeChat Pay services.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Table "orders", one row an order:
 * id, number, userId, kind ("goods" | "shop"), shopId, goodsId ("" for a shop bill), count ("" for a shop bill),
 * price, costprice, total (what is paid: price x count, or factdealmoney for a shop bill), dealamount,
 * factdealmoney, discountamount, storeagio, state, payKind ("" until paid; 余额支付 | 支付宝支付 | 微信支付),
 * buytime, paytime, usetime, refundNo, refundtime, refundReason, rqimg (the QR picture of paid goods).
 * state is the label OrderDetailsActivity compares: 未支付, 已支付 (goods waiting to be used), 待评价, 已评价, 已退款.
 * The lists answer it as the code the list screens compare: 1, 0, 2, 3, 4.
 */
class OrderRoutes {

    static final String UNPAID = "未支付";
    static final String PAID = "已支付";
    static final String TO_REVIEW = "待评价";
    static final String REVIEWED = "已评价";
    static final String REFUNDED = "已退款";
    static final String BALANCE = "余额支付";

    static void register(Backend b) {
        State s = b.state();

        // SubmitOrderActivity: commodityid, costprice, number (the count), price, storeid, token, total → the order number.
        b.route("My/goodsorder", req -> {
            JsonObject user = s.user(req);
            JsonObject goods = s.need("goods", req.need("commodityid"));
            int count;
            try {
                count = Integer.parseInt(req.need("number"));
            } catch (NumberFormatException e) {
                throw new Fail(1, "购买数量有误");
            }
            if (count < 1) {
                throw new Fail(1, "购买数量有误");
            }
            BigDecimal price = money(State.str(goods, "nowPrice"));
            String total = text(price.multiply(BigDecimal.valueOf(count)));
            JsonObject shop = s.find("shops", State.str(goods, "shopId"));
            JsonObject order = newOrder(s, user, "goods", State.str(goods, "shopId"));
            order.addProperty("goodsId", State.str(goods, "id"));
            order.addProperty("count", String.valueOf(count));
            order.addProperty("price", text(price));
            order.addProperty("costprice", text(money(State.str(goods, "price"))));
            order.addProperty("total", total);
            order.addProperty("dealamount", total);
            order.addProperty("factdealmoney", total);
            order.addProperty("discountamount", "0.00");
            order.addProperty("storeagio", State.str(shop, "discount"));
            s.table("orders").add(order);
            return State.str(order, "number");
        });

        // PayActivity: dealamount, factdealmoney, discountamount (the part without discount), storeid, storeagio, token
        // → the number of a shop bill; factdealmoney = (dealamount - discountamount) x discount / 10 + discountamount.
        b.route("My/storeSorder", req -> {
            JsonObject user = s.user(req);
            JsonObject shop = s.need("shops", req.need("storeid"));
            BigDecimal deal = money(req.need("dealamount"));
            BigDecimal plain = money(req.get("discountamount", "0"));
            if (deal.signum() <= 0 || plain.signum() < 0 || plain.compareTo(deal) >= 0) {
                throw new Fail(1, "金额有误");
            }
            String agio = State.str(shop, "discount").isEmpty() ? req.get("storeagio", "10") : State.str(shop, "discount");
            BigDecimal fact = deal.subtract(plain).multiply(money(agio)).divide(BigDecimal.TEN)
                    .add(plain).setScale(2, RoundingMode.HALF_UP);
            // The screen works it out in float and shows its own figure: keep it when it is the same to the cent.
            String sent = req.get("factdealmoney", "");
            if (!sent.isEmpty() && money(sent).subtract(fact).abs().compareTo(new BigDecimal("0.01")) <= 0) {
                fact = money(sent);
            }
            JsonObject order = newOrder(s, user, "shop", State.str(shop, "id"));
            order.addProperty("goodsId", "");
            order.addProperty("count", "");
            order.addProperty("price", "");
            order.addProperty("costprice", "");
            order.addProperty("total", text(fact));
            order.addProperty("dealamount", text(deal));
            order.addProperty("factdealmoney", text(fact));
            order.addProperty("discountamount", text(plain));
            order.addProperty("storeagio", agio);
            s.table("orders").add(order);
            return State.str(order, "number");
        });

        // The order lists, each by token, page, rows: WaitPayFragment (goods and shop bills not paid yet),
        // WaitUseFragment (paid goods not used yet), WaitEvaluateFragment, RefundFragment, and AllOrdersActivity
        // (every order, but a shop bill only once paid: the screen shows shop bills in the states 2 and 3 only).
        orders(b, s, "My/waitforpay", "goodsorders", UNPAID, null);
        orders(b, s, "My/waitforemploys", "sorder", PAID, null);
        orders(b, s, "My/waitAssess", "allSorder", TO_REVIEW, null);
        orders(b, s, "My/refundSorders", "allSorder", REFUNDED, null);
        orders(b, s, "My/allSorders", "allSorder", null, o -> !(isShop(o) && State.str(o, "state").equals(UNPAID)));

        // OrderDetailsActivity: token, sorderid → OrderDetailsBean.
        b.route("My/sorderText", req -> {
            JsonObject user = s.user(req);
            JsonObject o = own(user, s.need("orders", req.need("sorderid")));
            Map<String, String> out = new LinkedHashMap<>();
            out.put("number", State.str(o, "number"));
            out.put("state", State.str(o, "state"));
            out.put("picture", s.url(picture(s, o)));
            out.put("count", State.str(o, "count"));
            out.put("price", State.str(o, "price"));
            out.put("costprice", State.str(o, "costprice"));
            out.put("total", State.str(o, "total"));
            out.put("buytime", State.str(o, "buytime"));
            out.put("paytime", State.str(o, "paytime"));
            out.put("usetime", State.str(o, "usetime"));
            out.put("king", State.str(o, "payKind"));
            out.put("rqimg", s.url(State.str(o, "rqimg")));
            out.put("storeagio", State.str(o, "storeagio"));
            out.put("dealamount", State.str(o, "dealamount"));
            out.put("factdealmoney", State.str(o, "factdealmoney"));
            out.put("discountamount", State.str(o, "discountamount"));
            return out;
        });

        // WaitPayFragment, AllOrdersActivity: indentid (the order id), token; only an unpaid order of the user goes.
        b.route("My/cancelindent", req -> {
            if (req.get("indentid") == null) {
                return AccountRoutes.feedback(s, req);
            }
            JsonObject user = s.user(req);
            JsonObject o = own(user, s.need("orders", req.need("indentid")));
            if (!State.str(o, "state").equals(UNPAID)) {
                throw new Fail(1, "只能取消未支付的订单");
            }
            s.table("orders").remove(o);
            return State.str(o, "number");
        });

        // EvaluateActivity (multipart): commentstate ("1" goods, "2" shop bill), commodityid (the order id),
        // environmentgrade, pricegrade, servegrade (0-5), content, token, photos as parts "myfiles"
        // → a review of the goods or the shop; the order becomes 已评价.
        b.route("My/comment", req -> {
            JsonObject user = s.user(req);
            JsonObject o = own(user, s.need("orders", req.need("commodityid")));
            if (!State.str(o, "state").equals(TO_REVIEW)) {
                throw new Fail(1, "该订单不能评价");
            }
            String content = req.need("content");
            float sum = 0;
            int rated = 0;
            for (String field : new String[]{"environmentgrade", "pricegrade", "servegrade"}) {
                float g;
                try {
                    g = Float.parseFloat(req.get(field, "0"));
                } catch (NumberFormatException e) {
                    g = 0;
                }
                if (g > 0) {
                    sum += Math.min(5, g);
                    rated++;
                }
            }
            if (rated == 0) {
                throw new Fail(1, "请评论星级");
            }
            JsonObject review = new JsonObject();
            String id = s.newId("reviews");
            review.addProperty("id", id);
            review.addProperty("kind", isShop(o) ? "shop" : "goods");
            review.addProperty("targetId", isShop(o) ? State.str(o, "shopId") : State.str(o, "goodsId"));
            review.addProperty("shopId", State.str(o, "shopId"));
            review.addProperty("userId", State.str(user, "id"));
            review.addProperty("nickname", State.str(user, "nickname"));
            review.addProperty("headImg", State.str(user, "headImg"));
            review.addProperty("grade", Math.max(1, Math.min(5, Math.round(sum / rated))));
            review.addProperty("text", content);
            review.addProperty("time", State.now());
            JsonArray pictures = new JsonArray();
            int n = 0;
            for (Req.FilePart f : req.files("myfiles")) {
                if (f.data.length > 0) {
                    // /hl/ serves a picture for any path the state holds.
                    pictures.add("Files/Comment/" + id + "-" + (++n) + ".jpg");
                }
            }
            review.add("pictures", pictures);
            review.addProperty("reply", "");
            s.table("reviews").add(review);
            o.addProperty("state", REVIEWED);
            o.addProperty("reviewId", id);
            return id;
        });

        // PaymentActivity (balance): token, total, number, paymentcode → the order paid from the balance:
        // goods wait to be used (已支付), a shop bill waits for its review (待评价).
        b.route("Alipay/updatebalancePays", req -> {
            JsonObject user = s.user(req);
            JsonObject o = byNumber(s, user, req.need("number"));
            if (!State.str(o, "state").equals(UNPAID)) {
                throw new Fail(1, "该订单已支付");
            }
            String code = State.str(user, "payCode");
            if (code.isEmpty()) {
                throw new Fail(1, "支付密码未设置，请先设置支付密码");
            }
            if (!code.equals(req.need("paymentcode"))) {
                throw new Fail(1, "支付密码错误");
            }
            BigDecimal amount = money(State.str(o, "total"));
            if (money(State.str(user, "balance")).compareTo(amount) < 0) {
                throw new Fail(1, "余额不足");
            }
            WalletRoutes.addStream(s, user, subject(s, o), amount.negate().doubleValue(), WalletRoutes.PAY, BALANCE);
            paid(o, BALANCE);
            return State.str(o, "number");
        });

        // RefundActivity (balance): number, token, total, reason → a paid balance order's money goes back; the order
        // becomes 已退款 and keeps the reason.
        b.route("Alipay/updatebalanceRefund", req -> {
            JsonObject user = s.user(req);
            JsonObject o = byNumber(s, user, req.need("number"));
            String reason = req.need("reason");
            if (!State.str(o, "state").equals(PAID)) {
                throw new Fail(1, "该订单不能退款");
            }
            if (!State.str(o, "payKind").equals(BALANCE)) {
                throw new Fail(1, "该订单不是余额支付");
            }
            BigDecimal amount = money(State.str(o, "total"));
            WalletRoutes.addStream(s, user, subject(s, o), amount.doubleValue(), WalletRoutes.REFUND, BALANCE);
            o.addProperty("state", REFUNDED);
            o.addProperty("refundNo", "RE" + State.str(o, "number"));
            o.addProperty("refundtime", State.now());
            o.addProperty("refundReason", reason);
            return State.str(o, "number");
        });

        // PaymentActivity (Alipay): body, out_trade_no, subject, total_amount, partner, service → an order string.
        // Stand-in for the Alipay service: the PayTask stand-in ignores the string and answers unpaid, and nothing here
        // ever reports money received, so the order stays 未支付.
        b.route("Alipay/alipay", req -> {
            JsonObject o = payable(s, req.need("out_trade_no"));
            return "out_trade_no=" + enc(State.str(o, "number")) + "&subject=" + enc(req.get("subject", "惠了"))
                    + "&body=" + enc(req.get("body", "")) + "&total_amount=" + enc(State.str(o, "total"))
                    + "&sign=" + sign(State.str(o, "number"));
        });

        // PaymentActivity (WeChat): body, total_fee (fen), out_trade_no → WxPayBean. Stand-in for the WeChat Pay
        // service: the WeChat stand-in answers cancelled and nothing here ever reports money received.
        b.route("Weixin/createSign", req -> {
            JsonObject o = payable(s, req.need("out_trade_no"));
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nonce.substring(0, 10);
            Map<String, String> out = new LinkedHashMap<>();
            out.put("appid", "YOUR_WX_APP_ID");
            out.put("partnerid", "0000000000");
            out.put("prepayid", prepay);
            out.put("noncestr", nonce);
            out.put("timestamp", timestamp);
            out.put("sign", sign(prepay + nonce + timestamp + State.str(o, "number")));
            return out;
        });

        // RefundActivity (Alipay): out_trade_no, refund_amount, storeid, token, trade_no, reason. No money was ever received
        // through the Alipay stand-in, so there is nothing to give back.
        b.route("Alipay/alipayRefund", req -> {
            s.user(req);
            throw new Fail(1, "支付宝未收到该订单的付款，无法退款");
        });

        // RefundActivity (WeChat): out_trade_no, refund_fee, total_fee (fen), token, reason. As alipayRefund, once
        // total_fee is the order's total in fen, as WeChat Pay checks.
        b.route("Weixin/weixinRefund", req -> {
            JsonObject o = byNumber(s, s.user(req), req.need("out_trade_no"));
            if (money(State.str(o, "total")).movePointRight(2).compareTo(money(req.need("total_fee"))) != 0) {
                throw new Fail(1, "订单金额不符");
            }
            throw new Fail(1, "微信支付未收到该订单的付款，无法退款");
        });
    }

    // ---- orders ----

    private static JsonObject newOrder(State s, JsonObject user, String kind, String shopId) {
        JsonObject order = new JsonObject();
        String id = s.newId("orders");
        order.addProperty("id", id);
        order.addProperty("number", new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%05d", Long.parseLong(id) % 100000));
        order.addProperty("userId", State.str(user, "id"));
        order.addProperty("kind", kind);
        order.addProperty("shopId", shopId);
        order.addProperty("state", UNPAID);
        order.addProperty("payKind", "");
        order.addProperty("buytime", State.now());
        order.addProperty("paytime", "");
        order.addProperty("usetime", "");
        order.addProperty("refundNo", "");
        order.addProperty("rqimg", "");
        return order;
    }

    /** Paid by the kind: goods wait to be used and get the QR picture shown at the shop; a shop bill waits for its review. */
    static void paid(JsonObject o, String payKind) {
        o.addProperty("payKind", payKind);
        o.addProperty("paytime", State.now());
        if (isShop(o)) {
            o.addProperty("state", TO_REVIEW);
        } else {
            o.addProperty("state", PAID);
            o.addProperty("rqimg", "Files/Order/" + State.str(o, "number") + ".png");
        }
    }

    private static boolean isShop(JsonObject o) {
        return State.str(o, "kind").equals("shop");
    }

    private static JsonObject own(JsonObject user, JsonObject o) {
        if (!State.str(o, "userId").equals(State.str(user, "id"))) {
            throw new Fail(1, "记录不存在");
        }
        return o;
    }

    private static JsonObject byNumber(State s, JsonObject user, String number) {
        for (JsonObject o : s.rows("orders")) {
            if (State.str(o, "number").equals(number)) {
                return own(user, o);
            }
        }
        throw new Fail(1, "订单不存在");
    }

    /** The order a payment service is asked to collect; those services take no token. */
    private static JsonObject payable(State s, String number) {
        for (JsonObject o : s.rows("orders")) {
            if (State.str(o, "number").equals(number)) {
                if (!State.str(o, "state").equals(UNPAID)) {
                    throw new Fail(1, "该订单已支付");
                }
                return o;
            }
        }
        throw new Fail(1, "订单不存在");
    }

    /** What was bought, as the payment screen titles it: the shop, or the shop(goods). */
    private static String subject(State s, JsonObject o) {
        String shop = State.str(s.find("shops", State.str(o, "shopId")), "name");
        return isShop(o) ? shop : shop + "(" + State.str(s.find("goods", State.str(o, "goodsId")), "name") + ")";
    }

    private static String picture(State s, JsonObject o) {
        JsonObject from = isShop(o) ? s.find("shops", State.str(o, "shopId")) : s.find("goods", State.str(o, "goodsId"));
        JsonElement pics = from == null ? null : from.get("pictures");
        return pics != null && pics.isJsonArray() && pics.getAsJsonArray().size() > 0 ? pics.getAsJsonArray().get(0).getAsString() : "";
    }

    private interface Filter {
        boolean keep(JsonObject o);
    }

    /** A list path: {key: the user's orders in that state (any when null) that pass filter, paged}. */
    private static void orders(Backend b, State s, String path, String key, String state, Filter filter) {
        b.route(path, req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(key, list(s, s.user(req), req, state, filter));
            return out;
        });
    }

    /** The user's orders in the state (null = any) that pass the filter, newest first, page "page" of "rows". */
    private static List<Map<String, Object>> list(State s, JsonObject user, Req req, String state, Filter filter) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : s.rows("orders")) {
            if (State.str(o, "userId").equals(State.str(user, "id"))
                    && (state == null || State.str(o, "state").equals(state))
                    && (filter == null || filter.keep(o))) {
                mine.add(o);
            }
        }
        mine.sort((a, c) -> Long.compare(number(State.str(c, "id")), number(State.str(a, "id"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject o : State.page(mine, req.get("page", "1"), req.get("rows", "10"))) {
            out.add(row(s, o));
        }
        return out;
    }

    /** One list row, the fields of WaitPayBean.GoodsordersBean, WaitUseBean.SorderBean and AllOrderBean.AllSorderBean. */
    private static Map<String, Object> row(State s, JsonObject o) {
        JsonObject shop = s.find("shops", State.str(o, "shopId"));
        JsonObject goods = isShop(o) ? null : s.find("goods", State.str(o, "goodsId"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", State.str(o, "id"));
        r.put("indentnumber", State.str(o, "number"));
        r.put("state", code(State.str(o, "state")));
        r.put("kind", State.str(o, "payKind"));
        r.put("storeName", State.str(shop, "name"));
        r.put("tradeName", goods == null ? "" : State.str(goods, "name"));
        r.put("picture", s.url(picture(s, o)));
        r.put("count", State.str(o, "count"));
        r.put("price", State.str(o, "price"));
        r.put("total", State.str(o, "total"));
        r.put("dealamount", State.str(o, "dealamount"));
        r.put("factdealmoney", State.str(o, "factdealmoney"));
        r.put("storediscount", State.str(o, "storeagio"));
        r.put("storegrade", State.str(shop, "grade"));
        r.put("address", State.str(shop, "address"));
        r.put("rqcode", s.url(State.str(o, "rqimg")));
        r.put("refundNo", State.str(o, "refundNo"));
        r.put("applyNo", "");
        r.put("noapplyNo", "");
        return r;
    }

    /** The code the list screens compare: 1 unpaid, 0 paid goods to use, 2 to review, 3 reviewed, 4 refunded. */
    private static String code(String state) {
        switch (state) {
            case UNPAID:
                return "1";
            case PAID:
                return "0";
            case TO_REVIEW:
                return "2";
            case REVIEWED:
                return "3";
            case REFUNDED:
                return "4";
            default:
                return "";
        }
    }

    // ---- small helpers ----

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            throw new Fail(1, "金额有误");
        }
    }

    private static String text(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** A stand-in signature: the MD5 of the text in hex. */
    private static String sign(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }
}
