// Backend replacement (stands in for the app's server's Register/* paths: login, SMS code stand-in, register, reset password;
// the account paths under My/: passwords, phone, pay password, nickname, profile; Version/version; feedback).
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

class AccountRoutes {

    private static final Pattern PAY_CODE = Pattern.compile("\\d{6}");

    static void register(Backend b) {
        State s = b.state();

        // LoginActivity: phonenumber + password → LoginBean {token, userid, shareURL}
        b.route("Register/login", req -> {
            JsonObject user = s.userByPhone(req.need("phonenumber"));
            if (user == null) {
                throw new Fail(1, "该手机号未注册");
            }
            if (!State.str(user, "password").equals(req.need("password"))) {
                throw new Fail(1, "密码错误");
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("token", s.login(user));
            out.put("userid", State.str(user, "id"));
            out.put("shareURL", s.base() + "/share?userid=" + State.str(user, "id"));
            return out;
        });

        // The SMS gateway stand-in: a fresh code for the phone, logged here and answered as GetCodeBean {code}.
        b.route("Register/phoneMessage", req -> {
            String phone = req.need("phone");
            String code = s.issueCode(phone);
            System.out.println("[sms] code for " + phone + ": " + code);
            Map<String, String> out = new LinkedHashMap<>();
            out.put("code", code);
            return out;
        });

        // RegisterActivity: phonenumber + password + firstuser + code; the code must be the one issued to the phone.
        b.route("Register/register", req -> {
            String phone = req.need("phonenumber");
            String password = req.need("password");
            if (s.userByPhone(phone) != null) {
                throw new Fail(1, "该手机号已注册");
            }
            checkCode(s, phone, req.get("code"));
            JsonObject user = new JsonObject();
            String id = s.newId("users");
            user.addProperty("id", id);
            user.addProperty("phone", phone);
            user.addProperty("password", password);
            user.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("headImg", "Files/User/head.png");
            user.addProperty("QRcode", "Files/User/qr.png");
            user.addProperty("balance", "0.00");
            user.addProperty("payCode", "");
            user.addProperty("inviterId", "");
            user.addProperty("firstuser", req.get("firstuser", ""));
            user.addProperty("created", State.now());
            s.table("users").add(user);
            s.dropCode(phone);
            return id;
        });

        // ForgetActivity: phonenumber + password + code; the code must be the one issued to the phone.
        b.route("Register/updatePassword", req -> {
            String phone = req.need("phonenumber");
            String password = req.need("password");
            JsonObject user = s.userByPhone(phone);
            if (user == null) {
                throw new Fail(1, "该手机号未注册");
            }
            checkCode(s, phone, req.get("code"));
            user.addProperty("password", password);
            s.dropCode(phone);
            return phone;
        });

        // ChangeLoginPwdActivity: password (the old one) + newPassword + token.
        b.route("My/changePassword", req -> {
            JsonObject user = s.user(req);
            String old = req.need("password");
            String password = req.need("newPassword");
            if (!State.str(user, "password").equals(old)) {
                throw new Fail(1, "原密码错误");
            }
            user.addProperty("password", password);
            return "修改成功";
        });

        // BindPhoneActivity: newPhoneNo + token + code; the code must be the one issued to the new phone.
        b.route("My/changePhoneNo", req -> {
            JsonObject user = s.user(req);
            String phone = req.need("newPhoneNo");
            JsonObject owner = s.userByPhone(phone);
            if (owner != null && owner != user) {
                throw new Fail(1, "该手机号已注册");
            }
            checkCode(s, phone, req.get("code"));
            user.addProperty("phone", phone);
            s.dropCode(phone);
            return phone;
        });

        // SetPayPwdActivity without an old pay password (first set, or reset after the SMS check): paymentcode + token.
        b.route("My/setPaymentcode", req -> {
            JsonObject user = s.user(req);
            user.addProperty("payCode", payCode(req.need("paymentcode")));
            return "设置成功";
        });

        // SetPayPwdActivity after VerifyPayPwdActivity: newPaymentcode + token (the old one is not sent).
        b.route("My/changePaymentcode", req -> {
            JsonObject user = s.user(req);
            String code = payCode(req.need("newPaymentcode"));
            if (State.str(user, "payCode").isEmpty()) {
                throw new Fail(1, "尚未设置支付密码");
            }
            user.addProperty("payCode", code);
            return "修改成功";
        });

        // NicknameActivity: nickname + token.
        b.route("My/nickname", req -> {
            JsonObject user = s.user(req);
            String nickname = req.need("nickname");
            user.addProperty("nickname", nickname);
            return nickname;
        });

        // PersonalFragment: token → PersonBean {nickname, headImg, QRcode, payCode ("0" set, "1" none),
        // fk/sy/pj/tk = the user's orders in state 未支付/已支付/待评价/已退款}.
        b.route("My/myload", req -> {
            JsonObject user = s.user(req);
            String id = State.str(user, "id");
            int fk = 0;
            int sy = 0;
            int pj = 0;
            int tk = 0;
            for (JsonObject o : s.rows("orders")) {
                if (!State.str(o, "userId").equals(id)) {
                    continue;
                }
                switch (State.str(o, "state")) {
                    case "未支付":
                        fk++;
                        break;
                    case "已支付":
                        sy++;
                        break;
                    case "待评价":
                        pj++;
                        break;
                    case "已退款":
                        tk++;
                        break;
                    default:
                        break;
                }
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("nickname", State.str(user, "nickname"));
            out.put("headImg", s.url(State.str(user, "headImg")));
            out.put("QRcode", s.url(State.str(user, "QRcode")));
            out.put("payCode", State.str(user, "payCode").isEmpty() ? "1" : "0");
            out.put("fk", String.valueOf(fk));
            out.put("sy", String.valueOf(sy));
            out.put("pj", String.valueOf(pj));
            out.put("tk", String.valueOf(tk));
            return out;
        });

        // UpdateUtils: no params → VersionBean {VersionCode, VersionName, VersionContent, VersionPath} from the seed's app.version.
        b.route("Version/version", req -> {
            JsonObject v = s.data().getAsJsonObject("app").getAsJsonObject("version");
            if (v == null) {
                throw new Fail(1, "暂无版本信息");
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("VersionCode", State.str(v, "code"));
            out.put("VersionName", State.str(v, "name"));
            out.put("VersionContent", State.str(v, "content"));
            out.put("VersionPath", s.url(State.str(v, "path")));
            return out;
        });

    }

    /**
     * Records a feedback (content + token) in the feedbacks table; touches no order. FeedbackActivity posts it to
     * My/cancelindent, the cancel-order path, without an indentid: OrderRoutes hands such requests here.
     */
    static Object feedback(State s, Req req) {
        JsonObject user = s.user(req);
        String content = req.need("content");
        JsonObject row = new JsonObject();
        row.addProperty("id", s.newId("feedbacks"));
        row.addProperty("userId", State.str(user, "id"));
        row.addProperty("token", req.get("token"));
        row.addProperty("content", content);
        row.addProperty("time", State.now());
        s.table("feedbacks").add(row);
        return "已提交反馈";
    }

    private static String payCode(String code) {
        if (!PAY_CODE.matcher(code).matches()) {
            throw new Fail(1, "支付密码须为6位数字");
        }
        return code;
    }

    /** The app compares the code itself and sends it along too; it must be the one issued to the phone. */
    static void checkCode(State s, String phone, String code) {
        String issued = s.code(phone);
        if (issued == null) {
            throw new Fail(1, "请先获取验证码");
        }
        if (!issued.equals(code)) {
            throw new Fail(1, "验证码错误");
        }
    }
}
