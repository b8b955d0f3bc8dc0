// Backend replacement (stands in for the app's server's wallet, bank card and friend paths: My/balances, streams,
// streamDetailses, drawMoneys, bankCards, removeBankCards, addBankLists, addBankCards; Share/findFansNumber, fansList,
// sharerebate; Version/shareURL).
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Tables: streams (the balance records: id, userId, title, time, money "+8.50"/"-50.00", state, tradeNumber, pattern,
 * type), cards (id, userId, bankCode = a banks id, cardnumber, name, idnumber, phone, onceLimit, daysLimit, created),
 * rebates (id, userId who receives, fromUserId ("" = the system), userkind "0" system / "1" / "2" friend level,
 * money, time). A fan of level 1 is a user whose inviterId is the user; level 2, one whose inviter's inviterId is.
 *
 * Stream states, as TouchBalanceActivity and InformationDetailActivity read them:
 * "0" 返利 (a rebate, money in), "1" 消费 (a payment from the balance), "2" 退款 (a refund back to the balance),
 * "3" 提现 (a withdrawal to the bound card).
 */
public class WalletRoutes {

    public static final String REBATE = "0";
    public static final String PAY = "1";
    public static final String REFUND = "2";
    public static final String WITHDRAW = "3";

    private static final Pattern CARD = Pattern.compile("\\d{12,19}");

    static void register(Backend b) {
        State s = b.state();

        // WalletActivity: token → WalletBean {balance, bankCard ("0" none, "1" bound)}.
        b.route("My/balances", req -> {
            JsonObject user = s.user(req);
            Map<String, String> out = new LinkedHashMap<>();
            out.put("balance", money(balance(user)));
            out.put("bankCard", card(s, user) == null ? "0" : "1");
            return out;
        });

        // TouchBalanceActivity: token, page, rows → TouchBalanceBean {streamList:[{memuID, title, time, money, state}]}, newest first.
        b.route("My/streams", req -> {
            JsonObject user = s.user(req);
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonObject o : streams(s, user)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("memuID", State.str(o, "id"));
                row.put("title", State.str(o, "title"));
                row.put("time", State.str(o, "time"));
                row.put("money", State.str(o, "money"));
                row.put("state", State.str(o, "state"));
                list.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("streamList", State.page(list, req.get("page"), req.get("rows")));
            return out;
        });

        // InformationDetailActivity: memuID, state, token → InformationDetailBean {tradeNumber, time, pattern, type}.
        b.route("My/streamDetailses", req -> {
            JsonObject user = s.user(req);
            JsonObject o = s.find("streams", req.need("memuID"));
            if (o == null || !State.str(o, "userId").equals(State.str(user, "id"))) {
                throw new Fail(1, "记录不存在");
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("tradeNumber", State.str(o, "tradeNumber"));
            out.put("time", State.str(o, "time"));
            out.put("pattern", State.str(o, "pattern"));
            out.put("type", State.str(o, "type"));
            return out;
        });

        // WithdrawalActivity: token, money, bankCode, paymentcode, cardNumber → the stream's trade number.
        b.route("My/drawMoneys", req -> {
            JsonObject user = s.user(req);
            JsonObject card = card(s, user);
            if (card == null) {
                throw new Fail(1, "请先绑定银行卡");
            }
            if (!State.str(card, "cardnumber").equals(req.get("cardNumber", State.str(card, "cardnumber")))
                    || !State.str(card, "bankCode").equals(req.get("bankCode", State.str(card, "bankCode")))) {
                throw new Fail(1, "银行卡信息不符");
            }
            String payCode = State.str(user, "payCode");
            if (payCode.isEmpty()) {
                throw new Fail(1, "支付密码未设置");
            }
            if (!payCode.equals(req.need("paymentcode"))) {
                throw new Fail(1, "支付密码错误");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(req.need("money")).setScale(2, RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw new Fail(1, "提现金额不正确");
            }
            if (money.compareTo(BigDecimal.ONE) <= 0) {
                throw new Fail(1, "提现金额必须大于一元");
            }
            if (money.compareTo(balance(user)) > 0) {
                throw new Fail(1, "余额不足");
            }
            JsonObject stream = addStream(s, user, "提现", money.negate().doubleValue(), WITHDRAW, cardLabel(s, card));
            return State.str(stream, "tradeNumber");
        });

        // BankDetailsActivity, WithdrawalActivity: token → BankCardBean; every field "" when no card is bound.
        b.route("My/bankCards", req -> {
            JsonObject card = card(s, s.user(req));
            Map<String, String> out = new LinkedHashMap<>();
            JsonObject bank = card == null ? null : s.find("banks", State.str(card, "bankCode"));
            out.put("bankName", State.str(bank, "name"));
            out.put("bankCode", State.str(card, "bankCode"));
            out.put("cardnumber", State.str(card, "cardnumber"));
            out.put("pictureAddress", s.url(State.str(bank, "picture")));
            out.put("onceLimit", State.str(card, "onceLimit"));
            out.put("daysLimit", State.str(card, "daysLimit"));
            return out;
        });

        // BankDetailsActivity: token → unbinds the user's card.
        b.route("My/removeBankCards", req -> {
            JsonObject user = s.user(req);
            JsonObject card = card(s, user);
            if (card == null) {
                throw new Fail(1, "未绑定银行卡");
            }
            s.table("cards").remove(card);
            return "解绑成功";
        });

        // AddBankActivity: token → AddBankListBean {bankList:[{bankName, bankCode}]} from the banks table.
        b.route("My/addBankLists", req -> {
            s.user(req);
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonObject bank : s.rows("banks")) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("bankName", State.str(bank, "name"));
                row.put("bankCode", State.str(bank, "id"));
                list.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("bankList", list);
            return out;
        });

        // VerifyPhoneActivity (bank mode, after its own compare of the SMS code): bankCode, bankphone, cardnumber,
        // idnumber, name, token, code. The code must be the one issued to the reserved phone; one card per user.
        b.route("My/addBankCards", req -> {
            JsonObject user = s.user(req);
            String bankCode = req.need("bankCode");
            String phone = req.need("bankphone");
            String number = req.need("cardnumber").replace(" ", "");
            String idnumber = req.need("idnumber");
            String name = req.need("name");
            if (s.find("banks", bankCode) == null) {
                throw new Fail(1, "不支持该银行");
            }
            if (!CARD.matcher(number).matches()) {
                throw new Fail(1, "银行卡号不正确");
            }
            if (card(s, user) != null) {
                throw new Fail(1, "已绑定银行卡，请先解绑");
            }
            AccountRoutes.checkCode(s, phone, req.get("code"));
            JsonObject card = new JsonObject();
            card.addProperty("id", s.newId("cards"));
            card.addProperty("userId", State.str(user, "id"));
            card.addProperty("bankCode", bankCode);
            card.addProperty("cardnumber", number);
            card.addProperty("name", name);
            card.addProperty("idnumber", idnumber);
            card.addProperty("phone", phone);
            card.addProperty("onceLimit", "50000元");
            card.addProperty("daysLimit", "200000元");
            card.addProperty("created", State.now());
            s.table("cards").add(card);
            s.dropCode(phone);
            return State.str(card, "id");
        });

        // FriendActivity: token → FriendBean {nickname (the inviter's, "无" when none), headImg (the inviter's),
        // firstfansnumber, secondfansnumber, thirdfansnumbe}.
        b.route("Share/findFansNumber", req -> {
            JsonObject user = s.user(req);
            String inviterId = State.str(user, "inviterId");
            JsonObject inviter = inviterId.isEmpty() ? null : s.find("users", inviterId);
            Map<String, String> out = new LinkedHashMap<>();
            out.put("nickname", inviter == null ? "无" : State.str(inviter, "nickname"));
            out.put("headImg", inviter == null ? "" : s.url(State.str(inviter, "headImg")));
            out.put("firstfansnumber", String.valueOf(fans(s, State.str(user, "id"), 1).size()));
            out.put("secondfansnumber", String.valueOf(fans(s, State.str(user, "id"), 2).size()));
            out.put("thirdfansnumbe", String.valueOf(fans(s, State.str(user, "id"), 3).size()));
            return out;
        });

        // PeopleListActivity: token, fansKind ("1" or "2"), page, rows → PeopleListBean {fansList:[{nickname, headImg,
        // QRcode, shareURL, firstfansnumber, secondfansnumber, thirdfansnumber}]} (the counts are the fan's own).
        b.route("Share/fansList", req -> {
            JsonObject user = s.user(req);
            String kind = req.need("fansKind");
            if (!kind.equals("1") && !kind.equals("2")) {
                throw new Fail(1, "好友级别不正确");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonObject fan : fans(s, State.str(user, "id"), Integer.parseInt(kind))) {
                String id = State.str(fan, "id");
                Map<String, String> row = new LinkedHashMap<>();
                row.put("nickname", State.str(fan, "nickname"));
                row.put("headImg", s.url(State.str(fan, "headImg")));
                row.put("QRcode", s.url(State.str(fan, "QRcode")));
                row.put("shareURL", s.base() + "/share?userid=" + id);
                row.put("firstfansnumber", String.valueOf(fans(s, id, 1).size()));
                row.put("secondfansnumber", String.valueOf(fans(s, id, 2).size()));
                row.put("thirdfansnumber", String.valueOf(fans(s, id, 3).size()));
                list.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("fansList", State.page(list, req.get("page"), req.get("rows")));
            return out;
        });

        // ShareRevenueActivity: token, page, rows → RevenueBean {sharerebateList:[{nickname, headImg, userkind,
        // rebatemoney, rebatetime}]}, newest first; a system rebate (userkind "0") shows the app's name and logo.
        b.route("Share/sharerebate", req -> {
            JsonObject user = s.user(req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.rows("rebates")) {
                if (State.str(o, "userId").equals(State.str(user, "id"))) {
                    rows.add(o);
                }
            }
            rows.sort((x, y) -> State.str(y, "time").compareTo(State.str(x, "time")));
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonObject o : rows) {
                String fromId = State.str(o, "fromUserId");
                JsonObject from = fromId.isEmpty() ? null : s.find("users", fromId);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("nickname", from == null ? "惠了" : State.str(from, "nickname"));
                row.put("headImg", s.url(from == null ? State.str(s.data().getAsJsonObject("app"), "logo")
                        : State.str(from, "headImg")));
                row.put("userkind", State.str(o, "userkind"));
                row.put("rebatemoney", State.str(o, "money"));
                row.put("rebatetime", State.str(o, "time"));
                list.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("sharerebateList", State.page(list, req.get("page"), req.get("rows")));
            return out;
        });

        // ShareWebActivity: no params → ShareRuleBean {shareURL}, the seed's app.shareRule page.
        b.route("Version/shareURL", req -> {
            Map<String, String> out = new LinkedHashMap<>();
            out.put("shareURL", s.url(State.str(s.data().getAsJsonObject("app"), "shareRule")));
            return out;
        });
    }

    /**
     * Changes the user's balance by money (negative = paid out) and appends a stream record: title, time, money
     * ("+8.50" / "-50.00"), state (REBATE "0", PAY "1", REFUND "2", WITHDRAW "3"), a new tradeNumber, pattern
     * (交易方式, e.g. "余额支付" or "中国工商银行(尾号1234)"), type ("收入" / "支出"). Refuses with Fail(1, "余额不足"),
     * changing nothing, when the balance would go below zero. Returns the record. Call it holding the State lock.
     */
    public static JsonObject addStream(State st, JsonObject user, String title, double money, String state, String pattern) {
        BigDecimal amount = BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP);
        BigDecimal after = balance(user).add(amount);
        if (after.signum() < 0) {
            throw new Fail(1, "余额不足");
        }
        user.addProperty("balance", money(after));
        String id = st.newId("streams");
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("userId", State.str(user, "id"));
        row.addProperty("title", title);
        row.addProperty("time", State.now());
        row.addProperty("money", (amount.signum() < 0 ? "" : "+") + money(amount));
        row.addProperty("state", state);
        row.addProperty("tradeNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", Long.parseLong(id)));
        row.addProperty("pattern", pattern == null ? "" : pattern);
        row.addProperty("type", amount.signum() < 0 ? "支出" : "收入");
        st.table("streams").add(row);
        return row;
    }

    /** The users whose inviter chain reaches userId in exactly level steps (1 = invited by the user). */
    public static List<JsonObject> fans(State st, String userId, int level) {
        List<String> ids = Collections.singletonList(userId);
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < level; i++) {
            found = new ArrayList<>();
            for (JsonObject u : st.rows("users")) {
                String inviter = State.str(u, "inviterId");
                if (!inviter.isEmpty() && ids.contains(inviter)) {
                    found.add(u);
                }
            }
            ids = new ArrayList<>();
            for (JsonObject u : found) {
                ids.add(State.str(u, "id"));
            }
        }
        return found;
    }

    /** The user's bound card, or null. */
    public static JsonObject card(State st, JsonObject user) {
        for (JsonObject c : st.rows("cards")) {
            if (State.str(c, "userId").equals(State.str(user, "id"))) {
                return c;
            }
        }
        return null;
    }

    private static List<JsonObject> streams(State st, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.rows("streams")) {
            if (State.str(o, "userId").equals(State.str(user, "id"))) {
                out.add(o);
            }
        }
        // Newest first: by time, then by id for records of the same second.
        out.sort((x, y) -> {
            int c = State.str(y, "time").compareTo(State.str(x, "time"));
            return c != 0 ? c : Long.compare(number(State.str(y, "id")), number(State.str(x, "id")));
        });
        return out;
    }

    private static String cardLabel(State st, JsonObject card) {
        String number = State.str(card, "cardnumber");
        return State.str(st.find("banks", State.str(card, "bankCode")), "name")
                + "(尾号" + number.substring(Math.max(0, number.length() - 4)) + ")";
    }

    private static BigDecimal balance(JsonObject user) {
        String b = State.str(user, "balance");
        return b.isEmpty() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(b).setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
