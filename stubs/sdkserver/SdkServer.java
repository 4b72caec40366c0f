package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the game's sign-in and billing server: a small HTTP server on 127.0.0.1 that
 * serves both init URLs (/device_init, /init) and every URL its init answer hands out
 * (/api/NAME, /web/NAME). Each API request is checked against its sign (sorted keys, empty values
 * left out, "&" after each pair, the app key appended, MD5), its Base64 form_data is decoded, and
 * the answer {code, msg, data} is computed from accounts, SMS codes, tokens and orders kept in
 * memory. Orders stay unpaid until {@link #markPaid} is called.
 */
public class SdkServer {

    public static final int OK = 200;
    public static final int BAD_SIGN = 1001;
    public static final int BAD_PARAMS = 1002;
    public static final int BAD_TOKEN = 1003;
    public static final int UNKNOWN_ACCOUNT = 1004;
    public static final int WRONG_PASSWORD = 1005;
    public static final int WRONG_CODE = 1006;
    public static final int BAD_MOBILE = 1007;
    public static final int BAD_ID = 1008;
    public static final int UNKNOWN_ORDER = 1009;
    public static final int UNPAID = 1010;
    public static final int MOBILE_MISMATCH = 1011;
    public static final int NO_MOBILE = 1012;
    public static final int MOBILE_TAKEN = 1013;
    public static final int CARRIER_FAILED = 1014;
    public static final int ANTI_ADDICTION = -999;

    private static final String[] API = {"check_mobile", "check_account", "send_vcode", "sms_login", "auto_login",
            "account_login", "mobile_validate_login", "realname_auth", "bind_mobile", "find_passwd", "change_passwd",
            "app_update", "online_check", "role_report", "create_order", "query_order", "order_pay", "advert_info",
            "channel_login"};
    private static final String[] WEB = {"user_agreement", "用户协议", "privacy_policy", "隐私政策", "service_center", "客服中心"};
    private static final String[] ORDER_KEYS = {"cp_order_no", "order_amt", "currency", "role_id", "role_name",
            "role_level", "server_id", "server_name", "product_id", "product_name", "product_amount", "product_desc",
            "notify_url", "cp_ext", "cchid", "appid", "mdid", "access_token"};

    /** Value of switch.realname_switch in the init answer ("true" opens the real-name screen). */
    public String realNameSwitch = "false";
    /** The number the carrier gateway reports for the device's SIM (one-click login). */
    public String carrierPhone = "13800138000";
    /** Inits still to refuse (each refused one counts down), as a busy server would. */
    public int refuseInits;
    /** The pay ways an order offers: key shown by PayDialog, value sent back as order_pay's payment. */
    public String payment = "{\"alipay\":\"alipay\",\"wxpay\":\"wxpay\"}";

    private final String appKey;
    private final int port;
    private HttpServer server;
    private ExecutorService executor;
    private String base;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Set<String> banned = new HashSet<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private int updateCode;
    private String updateName;
    private File updateFile;
    private int lastUid = 10000;

    static class Account {
        int uid;
        String name, password, mobile = "", realName = "", idCard = "", token;
    }

    public SdkServer(String appKey) {
        this(appKey, 0);
    }

    public SdkServer(String appKey, int port) {
        this.appKey = appKey;
        this.port = port;
    }

    /** Starts listening and returns the base URL, e.g. http://127.0.0.1:40123 */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized void addAccount(String name, String password) {
        addAccount(name, password, "", "", "");
    }

    /** mobile, realName and idCard may be "" (not bound / not verified). */
    public synchronized void addAccount(String name, String password, String mobile, String realName, String idCard) {
        Account a = newAccount(name, password, mobile);
        a.realName = realName;
        a.idCard = idCard;
    }

    /** The online check answers state false for this account. */
    public synchronized void ban(String name) {
        banned.add(name);
    }

    /** Offers this version (code compared with app_verno) and serves its file. */
    public synchronized void setUpdate(int versionCode, String versionName, File apk) {
        updateCode = versionCode;
        updateName = versionName;
        updateFile = apk;
    }

    /** Marks the order with this m_order_no or cp_order_no paid; false if there is none. */
    public synchronized boolean markPaid(String orderNo) {
        for (JSONObject o : orders.values()) {
            if (orderNo.equals(o.optString("m_order_no")) || orderNo.equals(o.optString("cp_order_no"))) {
                put(o, "state", "1");
                return true;
            }
        }
        return false;
    }

    /** The last code sent to this number and not yet used, or null. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** Every request that reached /api/NAME (or "init"): its params with form_data's fields merged in. */
    public synchronized List<JSONObject> received(String name) {
        return new ArrayList<>(received.getOrDefault(name, new ArrayList<>()));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String type = "application/json;charset=utf-8";
            byte[] body = null;
            if (path.startsWith("/web/")) {
                for (int i = 0; i < WEB.length; i += 2) {
                    if (path.equals("/web/" + WEB[i])) {
                        body = html("<h3>" + WEB[i + 1] + "</h3>");
                    }
                }
                type = "text/html;charset=utf-8";
            } else if (path.equals("/pay/alipay")) {
                String no = params(ex).getOrDefault("m_order_no", "");
                body = html("<p>支付宝支付 订单 " + no + "</p><button onclick=\"androidPayJSPlug.backGame()\">返回游戏</button>");
                type = "text/html;charset=utf-8";
            } else if (path.startsWith("/download/")) {
                File f = updateFile;
                if (f != null && path.equals("/download/" + f.getName())) {
                    body = Files.readAllBytes(f.toPath());
                }
                type = "application/vnd.android.package-archive";
            } else {
                String name = path.equals("/device_init") || path.equals("/init") ? "init"
                        : path.startsWith("/api/") ? path.substring(5) : "";
                JSONObject answer = answer(name, params(ex));
                if (answer != null) {
                    body = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject answer(String name, Map<String, String> p) throws JSONException {
        if (!name.equals("init") && !name.equals("pay_check") && !contains(API, name)) {
            return null;
        }
        JSONObject f = new JSONObject(p);
        String formData = p.get("form_data");
        boolean formOk = true;
        try {
            if (formData != null) {
                JSONObject form = new JSONObject(new String(java.util.Base64.getDecoder().decode(formData)));
                for (Iterator<String> it = form.keys(); it.hasNext(); ) {
                    String k = it.next();
                    f.put(k, form.get(k));
                }
                f.remove("form_data");
            }
        } catch (IllegalArgumentException | JSONException e) {
            formOk = false;
        }
        received.computeIfAbsent(name, k -> new ArrayList<>()).add(f);
        if (!sign(p).equals(p.get("sign"))) {
            return reply(BAD_SIGN, "签名错误", null);
        }
        if (!formOk) {
            return reply(BAD_PARAMS, "form_data无法解析", null);
        }
        String mobile = f.optString("mobile");
        Account token = tokens.get(f.optString("access_token"));
        Account named = accounts.get(f.optString("vname"));
        switch (name) {
            case "init": {
                if (refuseInits > 0) {
                    refuseInits--;
                    return reply(500, "服务器繁忙", null);
                }
                JSONObject api = new JSONObject();
                for (String k : API) {
                    api.put(k, base + "/api/" + k);
                }
                JSONObject web = new JSONObject();
                for (int i = 0; i < WEB.length; i += 2) {
                    web.put(WEB[i], base + "/web/" + WEB[i]);
                }
                JSONObject d = new JSONObject().put("api", api).put("web", web)
                        .put("switch", new JSONObject().put("realname_switch", realNameSwitch));
                Map<String, String> flat = new HashMap<>();
                for (Iterator<String> it = d.keys(); it.hasNext(); ) {
                    String k = it.next();
                    flat.put(k, d.getString(k));
                }
                return ok(d.put("sign", sign(flat)));
            }
            case "check_mobile":
                if (!mobile.matches("1\\d{10}")) {
                    return badMobile();
                }
                return ok(new JSONObject().put("mobile", mobile).put("registered", byMobile(mobile) != null));
            case "send_vcode": {
                if (!mobile.matches("1\\d{10}")) {
                    return badMobile();
                }
                if (!f.optString("vname").isEmpty()) {
                    if (named == null) {
                        return reply(UNKNOWN_ACCOUNT, "账号不存在", null);
                    }
                    if (!mobile.equals(named.mobile)) {
                        return reply(MOBILE_MISMATCH, "手机号与账号绑定的手机号不一致", null);
                    }
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[SMS] " + mobile + " code " + code);
                return ok(new JSONObject().put("mobile", mobile));
            }
            case "sms_login": {
                if (!mobile.matches("1\\d{10}")) {
                    return badMobile();
                }
                if (!codeOk(f)) {
                    return reply(WRONG_CODE, "验证码错误", null);
                }
                Account a = byMobile(mobile);
                return login(a != null ? a : newAccount(mobile, "", mobile));
            }
            case "account_login":
                if (named == null) {
                    return reply(UNKNOWN_ACCOUNT, "账号不存在", null);
                }
                if (named.password.isEmpty() || !named.password.equals(f.optString("pwd"))) {
                    return reply(WRONG_PASSWORD, "密码错误", null);
                }
                return login(named);
            case "auto_login":
                if (token == null || !mobile.equals(token.mobile)) {
                    return noLogin();
                }
                return login(token);
            case "mobile_validate_login": {
                if (f.optString("token").isEmpty() || !contains(new String[]{"telecom", "mobile", "unicom"}, f.optString("carrier"))) {
                    return reply(CARRIER_FAILED, "本机号码校验失败", null);
                }
                Account a = byMobile(carrierPhone);
                return login(a != null ? a : newAccount(carrierPhone, "", carrierPhone));
            }
            case "channel_login": {
                String openId = f.optString("open_id");
                String type = f.optString("login_type");
                if (openId.isEmpty() || f.optString("access_token").isEmpty() || !(type.equals("1") || type.equals("2"))) {
                    return reply(BAD_PARAMS, "渠道登录参数错误", null);
                }
                String uname = "ysdk" + type + "_" + openId;
                Account a = accounts.get(uname);
                return login(a != null ? a : newAccount(uname, "", ""));
            }
            case "check_account":
                if (named == null) {
                    return reply(UNKNOWN_ACCOUNT, "账号不存在", null);
                }
                if (named.mobile.isEmpty()) {
                    return reply(NO_MOBILE, "该账号未绑定手机号，无法找回密码", null);
                }
                return ok(new JSONObject().put("vname", named.name).put("mobile", mask(named.mobile, 3, 7)));
            case "find_passwd":
            case "change_passwd": {
                Account a = name.equals("find_passwd") ? named : token;
                if (a == null) {
                    return name.equals("find_passwd") ? reply(UNKNOWN_ACCOUNT, "账号不存在", null)
                            : noLogin();
                }
                if (a.mobile.isEmpty() || !mobile.equals(a.mobile)) {
                    return reply(MOBILE_MISMATCH, "手机号与账号绑定的手机号不一致", null);
                }
                if (!codeOk(f)) {
                    return reply(WRONG_CODE, "验证码错误", null);
                }
                if (f.optString("pwd").isEmpty()) {
                    return reply(BAD_PARAMS, "密码不能为空", null);
                }
                a.password = f.optString("pwd");
                return reply(OK, name.equals("find_passwd") ? "密码重置成功" : "密码修改成功", new JSONObject().put("vname", a.name));
            }
            case "bind_mobile": {
                if (token == null) {
                    return noLogin();
                }
                if (!mobile.matches("1\\d{10}")) {
                    return badMobile();
                }
                if (!codeOk(f)) {
                    return reply(WRONG_CODE, "验证码错误", null);
                }
                Account other = byMobile(mobile);
                if (other != null && other != token) {
                    return reply(MOBILE_TAKEN, "该手机号已绑定其他账号", null);
                }
                token.mobile = mobile;
                return reply(OK, "绑定成功", new JSONObject().put("mobile", mobile));
            }
            case "realname_auth":
                if (token == null) {
                    return noLogin();
                }
                if (f.optString("real_name").trim().isEmpty()) {
                    return reply(BAD_PARAMS, "姓名不能为空", null);
                }
                if (birthday(f.optString("idcard")) == null) {
                    return reply(BAD_ID, "身份证号码格式错误", null);
                }
                token.realName = f.optString("real_name").trim();
                token.idCard = f.optString("idcard").toUpperCase();
                return reply(OK, "实名认证成功", identity(token));
            case "online_check": {
                if (token == null) {
                    return noLogin();
                }
                boolean ban = banned.contains(token.name);
                boolean minor = isMinor(token);
                return ok(new JSONObject().put("state", !ban).put("enter_game", !minor).put("notice_msg",
                        ban ? "您的账号已被封禁" : minor ? "根据国家防沉迷规定，未成年人当前时段无法进入游戏" : ""));
            }
            case "role_report":
                if (token == null) {
                    return noLogin();
                }
                if (!f.optString("action").equals("create") && !f.optString("action").equals("enter")) {
                    return reply(BAD_PARAMS, "上报类型错误", null);
                }
                return ok(new JSONObject().put("action", f.optString("action")).put("roleId", f.optString("roleId")));
            case "create_order": {
                if (token == null) {
                    return noLogin();
                }
                if (f.optString("cp_order_no").isEmpty() || f.optDouble("order_amt", 0) <= 0) {
                    return reply(BAD_PARAMS, "订单参数错误", null);
                }
                if (isMinor(token)) {
                    return reply(ANTI_ADDICTION, "根据国家防沉迷规定，未成年人暂无法充值", null);
                }
                String no = "XY" + System.currentTimeMillis() + (orders.size() + 1);
                JSONObject o = new JSONObject();
                for (String k : ORDER_KEYS) {
                    o.put(k, f.optString(k));
                }
                o.put("uid", token.uid).put("m_order_no", no).put("ext", f.optString("cp_ext")).put("payment", payment).put("state", "0")
                        .put("cch_data", new JSONObject().put("ZoneId", "1").put("saveValue", f.optString("order_amt"))
                                .put("isCanChange", false).put("ysdkExtInfo", no)
                                .put("notify_url", base + "/api/pay_check").toString());
                orders.put(no, o);
                return ok(new JSONObject(o.toString()));
            }
            case "order_pay": {
                JSONObject o = orders.get(f.optString("m_order_no"));
                if (token == null) {
                    return noLogin();
                }
                if (o == null || o.getInt("uid") != token.uid) {
                    return reply(UNKNOWN_ORDER, "订单不存在", null);
                }
                JSONObject ways = new JSONObject(payment);
                String way = f.optString("payment");
                String v = way.isEmpty() ? "" : way.equals(ways.optString("alipay")) ? base + "/pay/alipay?m_order_no=" + o.getString("m_order_no")
                        : way.equals(ways.optString("wxpay")) ? "weixin://wxpay/bizpayurl?pr=" + o.getString("m_order_no") : "";
                if (v.isEmpty()) {
                    return reply(BAD_PARAMS, "不支持的支付方式", null);
                }
                return ok(new JSONObject().put("m_order_no", o.getString("m_order_no")).put("payment", way).put("v", v));
            }
            case "query_order":
            case "pay_check": {
                JSONObject o = orders.get(f.optString("m_order_no"));
                if (o == null) {
                    return reply(UNKNOWN_ORDER, "订单不存在", null);
                }
                JSONObject d = new JSONObject().put("m_order_no", o.getString("m_order_no")).put("state", o.getString("state"));
                return name.equals("pay_check") && !o.getString("state").equals("1") ? reply(UNPAID, "订单未支付", d) : ok(d);
            }
            case "app_update": {
                int verno;
                try {
                    verno = Integer.parseInt(f.optString("app_verno"));
                } catch (NumberFormatException e) {
                    verno = 0;
                }
                if (updateFile == null || updateCode <= verno) {
                    return ok(new JSONObject().put("is_update", 0));
                }
                return ok(new JSONObject().put("is_update", 1).put("version", updateName).put("version_code", updateCode)
                        .put("desc", "发现新版本" + updateName).put("size", updateFile.length())
                        .put("down_url", base + "/download/" + updateFile.getName()));
            }
            default: // advert_info
                if (token == null) {
                    return noLogin();
                }
                return ok(new JSONObject().put("site_id", f.optString("site_id")).put("adv_type", f.optString("adv_type")));
        }
    }

    /** A fresh token each login; the account's previous one stops working. */
    private JSONObject login(Account a) throws JSONException {
        tokens.remove(a.token);
        a.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(a.token, a);
        Object bind = a.mobile.isEmpty() && a.idCard.isEmpty() ? new JSONArray() : new JSONObject().put("mobile", a.mobile)
                .put("real_name", a.realName).put("idcard", a.idCard.isEmpty() ? "" : mask(a.idCard, 4, 14));
        JSONObject uinfo = new JSONObject().put("uid", a.uid).put("uname", a.name).put("bind_info", bind);
        return reply(OK, "登录成功", new JSONObject().put("access_token", a.token).put("uinfo", uinfo).put("auth_info", identity(a)));
    }

    /** identify 1 = verified, 2 = not verified; birthday, age and sex (1 male, 2 female) come from the ID number. */
    private static JSONObject identity(Account a) throws JSONException {
        LocalDate b = birthday(a.idCard);
        if (b == null) {
            return new JSONObject().put("identify", 2).put("birthday", "").put("age", 0).put("sex", 0);
        }
        return new JSONObject().put("identify", 1).put("birthday", b.toString())
                .put("age", Period.between(b, LocalDate.now()).getYears()).put("sex", (a.idCard.charAt(16) - '0') % 2 == 1 ? 1 : 2);
    }

    private static boolean isMinor(Account a) {
        LocalDate b = birthday(a.idCard);
        return b != null && Period.between(b, LocalDate.now()).getYears() < 18;
    }

    /** The birth date of a well-formed 18-digit ID number (ISO 7064 check digit), else null. */
    static LocalDate birthday(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return null;
        }
        try {
            LocalDate b = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return b.isAfter(LocalDate.now()) ? null : b;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean codeOk(JSONObject f) {
        String code = codes.get(f.optString("mobile"));
        if (code == null || !code.equals(f.optString("vcode"))) {
            return false;
        }
        codes.remove(f.optString("mobile"));
        return true;
    }

    private Account newAccount(String name, String password, String mobile) {
        Account a = new Account();
        a.uid = ++lastUid;
        a.name = name;
        a.password = password;
        a.mobile = mobile;
        accounts.put(name, a);
        return a;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (!mobile.isEmpty() && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** MD5 (lowercase hex) of "k=v&" for the sorted non-empty params other than sign, then the app key. */
    private String sign(Map<String, String> p) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                b.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest((b + appKey).getBytes())) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query and url-encoded form body together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return reply(OK, "成功", data);
    }

    private static JSONObject reply(int code, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? "" : data);
    }

    private static JSONObject noLogin() throws JSONException {
        return reply(BAD_TOKEN, "登录已失效，请重新登录", null);
    }

    private static JSONObject badMobile() throws JSONException {
        return reply(BAD_MOBILE, "手机号格式错误", null);
    }

    private static void put(JSONObject o, String k, String v) {
        try {
            o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String mask(String s, int from, int to) {
        return s.length() < to ? s : s.substring(0, from) + "*".repeat(to - from) + s.substring(to);
    }

    private static boolean contains(String[] a, String s) {
        for (String x : a) {
            if (x.equals(s)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] html(String content) {
        return ("<html><head><meta charset=\"utf-8\"></head><body>" + content + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
