// Stand-in for the app's backend (https://service.example/api/v2) and its config service
// (http://config.example, http://config-backup.example): the in-memory store behind StubServer.
// Loaded from stubs/server/store.json; every answer is computed from it and the params sent, and the
// writing calls change it. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.Collator;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    static final int PAGE_SIZE = 10;
    static final String UPLOAD_AK = "stubAccessKey";
    static final byte[] UPLOAD_SK = "stub-secret-key".getBytes(StandardCharsets.UTF_8);
    static final DateTimeFormatter T_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter SPACE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Last SMS code per phone: tel -> {code, smstype}. Static so in-process tests can read it. */
    static final Map<String, String[]> SMS = new ConcurrentHashMap<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    final JSONObject db;

    Store(JSONObject db) {
        this.db = db;
    }

    static Store load(Path file) throws java.io.IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new Store(JSON.parseObject(text, Feature.OrderedField));
    }

    // ---------------------------------------------------------------- envelope

    static JSONObject ok(Object data, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", "200");
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    static JSONObject fail(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", new JSONObject());
        return o;
    }

    /** Thrown by the checks below; becomes a failure envelope (HTTP 200, code != 200). */
    static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Refused refuse(String msg) {
        return new Refused("400", msg);
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one call of the API (path without /api/v2) or the config service; null = no such path. */
    synchronized JSONObject call(String path, Map<String, String> p) {
        try {
            switch (path) {
                case "/center/getMachineData": return machines(p);
                case "/center/SearchMachineData": return searchMachines(p);
                case "/center/getPartnerData": return partners(p);
                case "/center/SearchPartnerData": return searchPartners(p);
                case "/center/getMerchantData": return merchants(p);
                case "/center/getOrderData": return orders(p);
                case "/center/getOrderMachineData": return orderMachines(p);
                case "/center/notifyOrder": return notifyOrder(p);
                case "/center/DeleteOrderData": return deleteOrder(p);
                case "/center/WalletToUserList": return withdrawalList(p);
                case "/center/version": return ok(db.getJSONObject("version"));
                case "/profit/profitdata": return profitData(p);
                case "/profit/profitDetail": return profitDetail(p);
                case "/profit/Channel": return channels();
                case "/profit/WalletToUser": return wallet(p);
                case "/profit/WalletToUserCash": return withdraw(p);
                case "/index/getIndexNewsData": return index(p);
                case "/index/schoolbrand": return schoolBrand();
                case "/index/schoolvideo": return schoolVideo(p);
                case "/index/cardattacklist": return cardTips(p);
                case "/index/cardattack": return cardTip(p);
                case "/index/merchantopen": return merchantOpen(p);
                case "/Product/channel": return cyChannels(p);
                case "/Product/ProductList": return productList(p);
                case "/Product/GetAddress": return getAddress(p);
                case "/Product/UpdateAddress": return updateAddress(p);
                case "/Product/Order": return createOrder(p);
                case "/Product/pay": return pay(p);
                case "/Product/payNotify": return payNotify(p);
                case "/share/templet": return posters(p);
                case "/user/UploadImageToken": return uploadToken(p);
                case "/User/sendSMS": return sendSms(p);
                case "/User/register": return register(p);
                case "/User/login": return login(p);
                case "/User/resertPassword": return changePassword(p);
                case "/User/resetPassword": return resetPassword(p);
                case "/User/messages": return messages(p);
                case "/User/message": return message(p);
                case "/User/msgIsRead": return markRead(p);
                case "/User/RealName": return realName(p);
                case "/User/isRealName": return isRealName(p);
                case "/User/bankCard": return bankCard(p);
                case "/User/defaultbankCard": return defaultBankCard(p);
                case "/User/avatar": return avatar(p);
                case "/index.php/Admin/interface/get": return appConfig(p);
                default: return null;
            }
        } catch (Refused r) {
            return fail(r.code, r.getMessage());
        }
    }

    // ---------------------------------------------------------------- helpers

    JSONArray table(String name) {
        return db.getJSONArray(name);
    }

    List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            if (filter.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    JSONObject first(String table, Predicate<JSONObject> filter) {
        List<JSONObject> r = rows(table, filter);
        return r.isEmpty() ? null : r.get(0);
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static boolean same(JSONObject row, String key, String value) {
        return value.equals(row.getString(key));
    }

    /** The user named by the param (id or userId); refused when unknown. */
    JSONObject user(Map<String, String> p, String key) {
        String id = str(p, key);
        JSONObject u = first("users", r -> same(r, "id", id));
        if (u == null) {
            throw new Refused("401", "用户不存在，请重新登录");
        }
        return u;
    }

    JSONObject user(Map<String, String> p) {
        return user(p, "id");
    }

    JSONObject userById(String id) {
        return first("users", r -> same(r, "id", id));
    }

    JSONObject userByTel(String tel) {
        return first("users", r -> same(r, "tel", tel));
    }

    static int pageNo(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(str(p, "page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static int pageSize(Map<String, String> p) {
        try {
            int n = Integer.parseInt(str(p, "pagesize"));
            return n > 0 ? n : PAGE_SIZE;
        } catch (NumberFormatException e) {
            return PAGE_SIZE;
        }
    }

    /** One page (1-based) of the rows; empty past the end. */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = pageSize(p);
        int from = (pageNo(p) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            Object v = row.get(k);
            o.put(k, v == null ? "" : v);
        }
        return o;
    }

    static JSONArray pickAll(List<JSONObject> rows, String... keys) {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) {
            a.add(pick(r, keys));
        }
        return a;
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s == null || s.isEmpty() ? "0" : s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now(DateTimeFormatter f) {
        return LocalDateTime.now().format(f);
    }

    static String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    static String randomHex(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return b.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isReal(JSONObject u) {
        return "3".equals(u.getString("isRealName"));
    }

    static void checkPassword(String pw) {
        if (pw.length() < 6 || pw.length() > 16) {
            throw refuse("密码长度为6-16位");
        }
    }

    /** Checks and uses up the SMS code last sent to tel for that purpose. */
    static void checkSms(String tel, String smstype, String sms) {
        String[] sent = SMS.get(tel);
        if (sent == null || !sent[1].equals(smstype) || !sent[0].equals(sms)) {
            throw refuse("验证码错误");
        }
        SMS.remove(tel);
    }

    // ---------------------------------------------------------------- users

    JSONObject sendSms(Map<String, String> p) {
        String tel = str(p, "tel");
        String type = str(p, "smstype");
        if (!tel.matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        boolean known = userByTel(tel) != null;
        if ("register".equals(type) && known) {
            throw refuse("该手机号已注册");
        }
        if (("reset".equals(type) || "other".equals(type)) && !known) {
            throw refuse("该手机号未注册");
        }
        if (!type.equals("register") && !type.equals("reset") && !type.equals("other")) {
            throw refuse("未知的验证码类型");
        }
        String code = randomDigits(6);
        SMS.put(tel, new String[]{code, type});
        System.out.println("[stub-server] SMS code for " + tel + " (" + type + "): " + code);
        return ok(new JSONObject(), "验证码已发送");
    }

    JSONObject register(Map<String, String> p) {
        String tel = str(p, "tel");
        String password = str(p, "password");
        if (!tel.matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        if (userByTel(tel) != null) {
            throw refuse("该手机号已注册");
        }
        checkPassword(password);
        String code = str(p, "code");
        JSONObject superior = first("users", r -> same(r, "sharecode", code));
        if (superior == null) {
            throw refuse("邀请码不存在");
        }
        checkSms(tel, "register", str(p, "sms"));
        int id = 0;
        for (Object o : table("users")) {
            id = Math.max(id, Integer.parseInt(((JSONObject) o).getString("id")));
        }
        id++;
        JSONObject u = new JSONObject(true);
        u.put("id", String.valueOf(id));
        u.put("tel", tel);
        u.put("password", password);
        u.put("name", "");
        u.put("avatar", "/img/avatar_default.png");
        u.put("sharecode", "A" + id);
        u.put("superiorId", superior.getString("id"));
        u.put("isRealName", "1");
        u.put("idCard", "");
        u.put("idCardHeld", "");
        u.put("idCardFront", "");
        u.put("idCardBack", "");
        u.put("bank", null);
        u.put("address", null);
        u.put("wallets", new JSONObject(true));
        u.put("readMsgs", new JSONArray());
        u.put("token", "");
        table("users").add(u);
        return ok(new JSONObject(), "注册成功");
    }

    JSONObject login(Map<String, String> p) {
        JSONObject u = userByTel(str(p, "tel"));
        if (u == null || !u.getString("password").equals(str(p, "password"))) {
            throw new Refused("401", "账号或密码错误");
        }
        u.put("token", randomHex(32));
        JSONObject sup = userById(u.getString("superiorId"));
        JSONObject d = new JSONObject(true);
        d.put("id", u.getString("id"));
        d.put("tel", u.getString("tel"));
        d.put("name", u.getString("name"));
        d.put("avatar", u.getString("avatar"));
        d.put("isRealName", u.getString("isRealName"));
        d.put("isBankCard", u.get("bank") != null);
        d.put("superiorName", sup == null ? "" : sup.getString("name"));
        d.put("superiorTel", sup == null ? "" : sup.getString("tel"));
        d.put("sharecode", u.getString("sharecode"));
        d.put("token", u.getString("token"));
        return ok(d, "登录成功");
    }

    JSONObject changePassword(Map<String, String> p) {
        JSONObject u = user(p);
        if (!u.getString("password").equals(str(p, "password"))) {
            throw refuse("原密码错误");
        }
        String pw = str(p, "newPassword");
        checkPassword(pw);
        u.put("password", pw);
        return ok(new JSONObject(), "密码修改成功");
    }

    JSONObject resetPassword(Map<String, String> p) {
        String tel = str(p, "tel");
        JSONObject u = userByTel(tel);
        if (u == null) {
            throw refuse("该手机号未注册");
        }
        String pw = str(p, "password");
        checkPassword(pw);
        checkSms(tel, "reset", str(p, "sms"));
        u.put("password", pw);
        return ok(new JSONObject(), "密码重置成功");
    }

    JSONObject realName(Map<String, String> p) {
        JSONObject u = user(p);
        if (isReal(u)) {
            throw refuse("已完成实名认证");
        }
        String name = str(p, "name");
        String idCard = str(p, "idCard");
        if (name.isEmpty()) {
            throw refuse("请输入姓名");
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw refuse("身份证号格式错误");
        }
        u.put("name", name);
        u.put("idCard", idCard);
        u.put("idCardHeld", str(p, "idCardHeld"));
        u.put("idCardFront", str(p, "idCardFront"));
        u.put("idCardBack", str(p, "idCardBack"));
        u.put("isRealName", "2");
        return ok(new JSONObject(), "提交成功，等待审核");
    }

    JSONObject isRealName(Map<String, String> p) {
        JSONObject u = user(p);
        JSONObject d = new JSONObject(true);
        d.put("isReal", u.getString("isRealName"));
        d.put("name", u.getString("name"));
        d.put("idCard", u.getString("idCard"));
        return ok(d);
    }

    JSONObject bankCard(Map<String, String> p) {
        JSONObject u = user(p);
        String card = str(p, "bankCard");
        if (!card.matches("\\d{12,19}")) {
            throw refuse("银行卡号格式错误");
        }
        if (str(p, "backName").isEmpty() || str(p, "bankBranch").isEmpty()) {
            throw refuse("请填写开户银行");
        }
        checkSms(u.getString("tel"), "other", str(p, "sms"));
        JSONObject b = new JSONObject(true);
        b.put("bankCard", card);
        b.put("backName", str(p, "backName"));
        b.put("bankBranch", str(p, "bankBranch"));
        b.put("bankCardFront", str(p, "bankCardFront"));
        b.put("bankCardBack", str(p, "bankCardBack"));
        u.put("bank", b);
        return ok(new JSONObject(), "绑定成功");
    }

    JSONObject defaultBankCard(Map<String, String> p) {
        JSONObject b = user(p).getJSONObject("bank");
        if (b == null) {
            throw refuse("尚未绑定银行卡");
        }
        return ok(pick(b, "bankCard", "backName", "bankBranch", "bankCardFront", "bankCardBack"));
    }

    JSONObject avatar(Map<String, String> p) {
        JSONObject u = user(p);
        if (str(p, "url").isEmpty()) {
            throw refuse("头像地址为空");
        }
        u.put("avatar", str(p, "url"));
        return ok(new JSONObject(), "头像已更新");
    }

    JSONObject getAddress(Map<String, String> p) {
        JSONObject a = user(p).getJSONObject("address");
        // a user without a saved address gets none of the three fields
        JSONObject d = new JSONObject(true);
        if (a != null) {
            d.put("name", a.getString("name"));
            d.put("tel", a.getString("tel"));
            d.put("address", a.getString("address"));
        }
        return ok(d);
    }

    JSONObject updateAddress(Map<String, String> p) {
        JSONObject u = user(p);
        if (str(p, "name").isEmpty() || str(p, "tel").isEmpty() || str(p, "address").isEmpty()) {
            throw refuse("请填写完整的收货信息");
        }
        JSONObject a = new JSONObject(true);
        a.put("name", str(p, "name"));
        a.put("tel", str(p, "tel"));
        a.put("address", str(p, "address"));
        u.put("address", a);
        return ok(new JSONObject(), "保存成功");
    }

    JSONObject uploadToken(Map<String, String> p) {
        user(p);
        return ok(new JSONObject(java.util.Collections.singletonMap("token", (Object) makeUploadToken())));
    }

    /** A qiniu upload token: AK:urlsafe-b64(hmac-sha1(policy)):urlsafe-b64(policy), policy with scope and deadline. */
    static String makeUploadToken() {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", "partner-stub");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return UPLOAD_AK + ":" + sign(encoded) + ":" + encoded;
    }

    static String sign(String data) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(UPLOAD_SK, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the token was made by makeUploadToken and its deadline has not passed. */
    static boolean validUploadToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !UPLOAD_AK.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
            return false;
        }
        try {
            JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
            return policy.getLongValue("deadline") >= System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- team

    List<JSONObject> direct(String id) {
        return rows("users", r -> same(r, "superiorId", id));
    }

    /** Every user below the direct partners, at any depth. */
    List<JSONObject> indirect(String id) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> level = direct(id);
        while (!level.isEmpty()) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject u : level) {
                next.addAll(direct(u.getString("id")));
            }
            out.addAll(next);
            level = next;
        }
        return out;
    }

    static JSONObject partnerList(List<JSONObject> counted, List<JSONObject> shown) {
        long rn = counted.stream().filter(Store::isReal).count();
        JSONObject d = new JSONObject(true);
        d.put("isRN", String.valueOf(rn));
        d.put("notRN", String.valueOf(counted.size() - rn));
        JSONArray list = new JSONArray();
        for (JSONObject u : shown) {
            JSONObject r = new JSONObject(true);
            r.put("name", u.getString("name"));
            r.put("tel", u.getString("tel"));
            r.put("type", isReal(u) ? "已实名" : "未实名");
            r.put("imgUrl", u.getString("avatar"));
            list.add(r);
        }
        d.put("list", list);
        return d;
    }

    JSONObject partners(Map<String, String> p) {
        String id = user(p).getString("id");
        List<JSONObject> team = "indirect".equals(str(p, "type")) ? indirect(id) : direct(id);
        String rn = str(p, "RealName");
        List<JSONObject> shown = team.stream()
                .filter(u -> rn.isEmpty() || ("T".equals(rn) == isReal(u)))
                .collect(Collectors.toList());
        return ok(partnerList(team, page(shown, p)));
    }

    JSONObject searchPartners(Map<String, String> p) {
        String id = user(p).getString("id");
        String q = str(p, "search");
        List<JSONObject> team = direct(id);
        team.addAll(indirect(id));
        List<JSONObject> found = team.stream()
                .filter(u -> u.getString("name").contains(q) || u.getString("tel").contains(q))
                .collect(Collectors.toList());
        return ok(partnerList(found, found));
    }

    // ---------------------------------------------------------------- machines, merchants

    static final String[] MACHINE_KEYS = {"machineId", "machineSN", "MachineType", "money", "activationDate", "closingDate", "withdrawDate"};

    static boolean activated(JSONObject row) {
        return !row.getString("activationDate").isEmpty();
    }

    JSONObject machineBean(List<JSONObject> counted, List<JSONObject> shown) {
        JSONObject d = new JSONObject(true);
        d.put("sum", String.valueOf(counted.size()));
        d.put("act", String.valueOf(counted.stream().filter(Store::activated).count()));
        d.put("list", pickAll(shown, MACHINE_KEYS));
        return d;
    }

    JSONObject machines(Map<String, String> p) {
        String id = user(p).getString("id");
        List<JSONObject> mine = rows("machines", r -> same(r, "ownerId", id));
        String act = str(p, "isAct");
        List<JSONObject> shown = mine.stream()
                .filter(m -> act.isEmpty() || "T".equals(act) == activated(m))
                .collect(Collectors.toList());
        return ok(machineBean(mine, page(shown, p)));
    }

    JSONObject searchMachines(Map<String, String> p) {
        String id = user(p).getString("id");
        String sn = str(p, "sn").toUpperCase(Locale.ROOT);
        List<JSONObject> found = rows("machines", r -> same(r, "ownerId", id)
                && r.getString("machineSN").toUpperCase(Locale.ROOT).contains(sn));
        return ok(machineBean(found, found));
    }

    JSONObject merchants(Map<String, String> p) {
        String id = user(p).getString("id");
        List<JSONObject> mine = rows("merchants", r -> same(r, "ownerId", id));
        String act = str(p, "isAct");
        List<JSONObject> shown = mine.stream()
                .filter(m -> act.isEmpty() || "T".equals(act) == activated(m))
                .collect(Collectors.toList());
        if ("name".equals(str(p, "sort"))) {
            Collator c = Collator.getInstance(Locale.CHINA);
            shown.sort((a, b) -> c.compare(a.getString("merchantName"), b.getString("merchantName")));
        } else {
            shown.sort(Comparator.comparing((JSONObject m) -> dec(m.getString("money"))).reversed());
        }
        JSONObject d = new JSONObject(true);
        d.put("sum", String.valueOf(mine.size()));
        d.put("act", String.valueOf(mine.stream().filter(Store::activated).count()));
        d.put("list", pickAll(page(shown, p), "merchantName", "merchantPhone", "number", "money", "activationDate"));
        return ok(d);
    }

    JSONObject merchantOpen(Map<String, String> p) {
        JSONObject u = user(p);
        for (String k : new String[]{"channel", "machineSN", "merchantName", "merchantPhone", "backName", "address"}) {
            if (str(p, k).isEmpty()) {
                throw refuse("请填写完整的商户资料");
            }
        }
        for (String k : new String[]{"bankCardFront", "bankCardBack", "idCardFront", "idCardBack"}) {
            if (str(p, k).isEmpty()) {
                throw refuse("请上传证件照片");
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("ownerId", u.getString("id"));
        m.put("merchantName", str(p, "merchantName"));
        m.put("merchantPhone", str(p, "merchantPhone"));
        m.put("number", "");
        m.put("money", "0.00");
        m.put("activationDate", "");
        for (String k : new String[]{"machineSN", "channel", "machineType", "backName", "address", "bankCardFront",
                "bankCardBack", "idCardFront", "idCardBack", "license", "outside", "inside", "cashier"}) {
            m.put(k, str(p, k));
        }
        m.put("applyTime", now(T_FORMAT));
        table("merchants").add(m);
        return ok(new JSONObject(), "提交成功，等待审核");
    }

    // ---------------------------------------------------------------- orders

    JSONObject order(String userId, String orderId) {
        JSONObject o = first("orders", r -> same(r, "orderId", orderId));
        if (o == null || (userId != null && !same(o, "userId", userId))) {
            throw refuse("订单不存在");
        }
        return o;
    }

    JSONObject orders(Map<String, String> p) {
        String id = user(p).getString("id");
        String status = str(p, "oderType");
        if (status.isEmpty()) {
            status = str(p, "orderType").isEmpty() ? str(p, "status") : str(p, "orderType");
        }
        String st = status;
        List<JSONObject> mine = rows("orders", r -> same(r, "userId", id) && (st.isEmpty() || same(r, "status", st)));
        mine.sort(Comparator.comparing((JSONObject o) -> o.getString("applyTime")).reversed());
        return ok(pickAll(page(mine, p), "orderId", "number", "money", "imgUrl", "applyTime", "tracking"));
    }

    JSONObject orderMachines(Map<String, String> p) {
        JSONObject o = order(user(p).getString("id"), str(p, "orderId"));
        JSONArray a = new JSONArray();
        for (Object sn : o.getJSONArray("machineSNs")) {
            a.add(new JSONObject(java.util.Collections.singletonMap("POSSN", sn)));
        }
        return ok(a);
    }

    JSONObject notifyOrder(Map<String, String> p) {
        JSONObject o = order(null, str(p, "orderId"));
        if (!same(o, "status", "NotSendGoods")) {
            throw refuse("该订单无需催发货");
        }
        o.put("remind", o.getIntValue("remind") + 1);
        o.put("remindTime", now(T_FORMAT));
        return ok(new JSONObject(), "已为您通知客服发货！");
    }

    JSONObject deleteOrder(Map<String, String> p) {
        JSONObject o = order(user(p).getString("id"), str(p, "orderId"));
        if (!same(o, "status", "Pay")) {
            throw refuse("已付款的订单不能删除");
        }
        table("orders").remove(o);
        return ok(new JSONObject(), "删除成功");
    }

    JSONObject createOrder(Map<String, String> p) {
        JSONObject u = user(p, "userId");
        String pid = str(p, "productId");
        JSONObject prod = first("products", r -> same(r, "productID", pid));
        if (prod == null) {
            throw refuse("产品不存在");
        }
        int n;
        try {
            n = Integer.parseInt(str(p, "number"));
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1 || n > prod.getIntValue("max")) {
            throw refuse("购买数量须为1-" + prod.getString("max") + "台");
        }
        int seq = table("orders").size() + 1;
        String orderId;
        do {
            orderId = "O" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", seq++);
        } while (first("orders", orderIdIs(orderId)) != null);
        JSONObject a = u.getJSONObject("address");
        JSONObject o = new JSONObject(true);
        o.put("orderId", orderId);
        o.put("userId", u.getString("id"));
        o.put("productId", pid);
        o.put("number", String.valueOf(n));
        o.put("money", money(dec(prod.getString("money")).multiply(BigDecimal.valueOf(n))));
        o.put("imgUrl", prod.getString("img"));
        o.put("applyTime", now(T_FORMAT));
        o.put("status", "Pay");
        o.put("tracking", "");
        o.put("machineSNs", new JSONArray());
        o.put("address", a == null ? "" : a.getString("address"));
        o.put("transactionId", "");
        o.put("payType", "");
        o.put("remind", 0);
        table("orders").add(o);
        return ok(new JSONObject(java.util.Collections.singletonMap("orderid", (Object) orderId)), "下单成功");
    }

    static Predicate<JSONObject> orderIdIs(String orderId) {
        return r -> orderId.equals(r.getString("orderId"));
    }

    /** The payment parameters for an unpaid order (WeChat type 2, Alipay type 3); the amount is the server's. */
    JSONObject pay(Map<String, String> p) {
        JSONObject o = order(user(p, "userId").getString("id"), str(p, "orderId"));
        if (!same(o, "status", "Pay")) {
            throw refuse("订单已支付");
        }
        String type = str(p, "type");
        String tx = str(p, "transactionId");
        if (!"2".equals(type) && !"3".equals(type)) {
            throw refuse("不支持的支付方式");
        }
        o.put("transactionId", tx);
        o.put("payType", type);
        JSONObject d = new JSONObject(true);
        if ("2".equals(type)) {
            String prepay = "wx" + now(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + randomHex(12);
            String nonce = randomHex(32);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            d.put("partnerid", "1900000109");
            d.put("prepayid", prepay);
            d.put("noncestr", nonce);
            d.put("timestamp", ts);
            // The sign is an uppercase MD5 over the joined fields plus the fixed key "stub".
            // WeChat Pay's app signature also covers the appid, which this sign leaves out, and
            // WeChat checks the sign against the merchant's real API key.
            d.put("sign", md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepay
                    + "&timestamp=" + ts + "&key=stub"));
        } else {
            String biz = "{\"out_trade_no\":\"" + o.getString("orderId") + "\",\"total_amount\":\"" + o.getString("money")
                    + "\",\"subject\":\"partner order\"}";
            String content = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + now(SPACE_FORMAT) + "&version=1.0";
            // The string claims sign_type RSA2, but its sign is an MD5 hex of the content plus the
            // transaction id rather than an RSA2 signature. Its values are also not URL-encoded.
            // The Alipay SDK would reject such a string.
            d.put("aliStr", content + "&sign=" + md5(content + tx));
        }
        return ok(d);
    }

    /** Stand-in for the payment provider's notify: the order paid with the transaction of its last pay call. */
    JSONObject payNotify(Map<String, String> p) {
        // A real WeChat Pay or Alipay notification carries a signature that the receiver verifies.
        // This call needs only a matching orderId and the transactionId stored by the last pay
        // call.
        JSONObject o = order(null, str(p, "orderId"));
        if (!same(o, "status", "Pay") || o.getString("transactionId").isEmpty()
                || !same(o, "transactionId", str(p, "transactionId"))) {
            throw refuse("交易不存在");
        }
        o.put("status", "NotSendGoods");
        return ok(new JSONObject(), "success");
    }

    // ---------------------------------------------------------------- profit, wallet

    JSONObject platform(String channel) {
        JSONObject pl = first("platforms", r -> same(r, "channel", channel));
        if (pl == null) {
            throw refuse("平台不存在");
        }
        return pl;
    }

    JSONObject channels() {
        JSONArray a = new JSONArray();
        for (Object o : table("platforms")) {
            JSONObject pl = (JSONObject) o;
            JSONObject r = pick(pl, "channel", "name");
            r.put("pickerViewText", pl.getString("name"));
            a.add(r);
        }
        return ok(a);
    }

    static BigDecimal amount(JSONObject record) {
        String v = record.containsKey("reward") ? record.getString("reward") : record.getString("profit");
        BigDecimal b = dec(v);
        return b == null ? BigDecimal.ZERO : b;
    }

    JSONObject walletOf(JSONObject u, String channel) {
        JSONObject ws = u.getJSONObject("wallets");
        JSONObject w = ws.getJSONObject(channel);
        if (w == null) {
            w = new JSONObject(true);
            w.put("walletProfit", "0.00");
            w.put("walletAct", "0.00");
            w.put("taxPoint", "6");
            ws.put(channel, w);
        }
        return w;
    }

    JSONObject profitData(Map<String, String> p) {
        JSONObject u = user(p);
        String ch = str(p, "channel");
        JSONObject pl = platform(ch);
        List<JSONObject> mine = rows("profits", r -> same(r, "userId", u.getString("id")) && same(r, "channel", ch));
        BigDecimal me = BigDecimal.ZERO;
        BigDecimal agent = BigDecimal.ZERO;
        JSONArray list = new JSONArray();
        for (Object o : table("profitTypes")) {
            JSONObject t = (JSONObject) o;
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONObject r : mine) {
                if (same(r, "type", t.getString("type"))) {
                    sum = sum.add(amount(r));
                }
            }
            if ("profitMe".equals(t.getString("type"))) {
                me = me.add(sum);
            } else {
                agent = agent.add(sum);
            }
            JSONObject row = pick(t, "text", "icon", "type");
            row.put("money", money(sum));
            list.add(row);
        }
        JSONObject w = walletOf(u, ch);
        JSONObject d = new JSONObject(true);
        d.put("explain", pl.getString("explain"));
        d.put("profit", money(me.add(agent)));
        d.put("wallet", money(dec(w.getString("walletProfit")).add(dec(w.getString("walletAct")))));
        d.put("moneyMe", money(me));
        d.put("moneyAgent", money(agent));
        d.put("list", list);
        return ok(d);
    }

    JSONObject profitDetail(Map<String, String> p) {
        String id = user(p).getString("id");
        String type = str(p, "type");
        String ch = str(p, "channel");
        if (first("profitTypes", r -> same(r, "type", type)) == null) {
            throw refuse("未知的收益类型");
        }
        List<JSONObject> mine = rows("profits", r -> same(r, "userId", id) && same(r, "channel", ch) && same(r, "type", type));
        mine.sort(Comparator.comparing((JSONObject r) -> r.getString("date")).reversed());
        JSONArray a = new JSONArray();
        for (JSONObject r : page(mine, p)) {
            JSONObject row = new JSONObject(true);
            row.putAll(r);
            row.remove("userId");
            a.add(row);
        }
        return ok(a);
    }

    JSONObject wallet(Map<String, String> p) {
        JSONObject u = user(p);
        String ch = str(p, "channel");
        platform(ch);
        JSONObject w = walletOf(u, ch);
        JSONObject b = u.getJSONObject("bank");
        JSONObject d = new JSONObject(true);
        d.put("walletAll", money(dec(w.getString("walletProfit")).add(dec(w.getString("walletAct")))));
        d.put("walletProfit", w.getString("walletProfit"));
        d.put("walletAct", w.getString("walletAct"));
        d.put("name", u.getString("name"));
        d.put("bankCard", b == null ? "" : b.getString("bankCard"));
        d.put("bankBranch", b == null ? "" : b.getString("bankBranch"));
        d.put("taxPoint", w.getString("taxPoint"));
        return ok(d);
    }

    JSONObject withdraw(Map<String, String> p) {
        JSONObject u = user(p);
        String ch = str(p, "channel");
        platform(ch);
        String type = str(p, "type");
        String field = "1".equals(type) ? "walletProfit" : "2".equals(type) ? "walletAct" : null;
        if (field == null) {
            throw refuse("未知的提现类型");
        }
        if (u.get("bank") == null) {
            throw refuse("请先绑定银行卡");
        }
        BigDecimal m = dec(str(p, "money"));
        if (m == null || m.signum() <= 0) {
            throw refuse("请输入正确的金额");
        }
        if ("1".equals(type) && m.compareTo(new BigDecimal("100")) < 0) {
            throw refuse("最低提现金额为100元");
        }
        JSONObject w = walletOf(u, ch);
        BigDecimal balance = dec(w.getString(field));
        if (m.compareTo(balance) > 0) {
            throw refuse("余额不足");
        }
        w.put(field, money(balance.subtract(m)));
        BigDecimal tax = m.multiply(dec(w.getString("taxPoint"))).divide(new BigDecimal("100"));
        JSONObject r = new JSONObject(true);
        r.put("userId", u.getString("id"));
        r.put("channel", ch);
        r.put("type", type);
        r.put("money", money(m));
        r.put("fee", money(m.subtract(tax)));
        r.put("withdrawalsDate", now(T_FORMAT));
        r.put("acceptanceDate", "");
        table("withdrawals").add(r);
        return ok(new JSONObject(), "提现申请已提交，等待审核");
    }

    JSONObject withdrawalList(Map<String, String> p) {
        String id = user(p).getString("id");
        String ch = str(p, "channel");
        List<JSONObject> mine = rows("withdrawals", r -> same(r, "userId", id) && (ch.isEmpty() || same(r, "channel", ch)));
        mine.sort(Comparator.comparing((JSONObject r) -> r.getString("withdrawalsDate")).reversed());
        String month = now(DateTimeFormatter.ofPattern("yyyy-MM"));
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject r : mine) {
            if (r.getString("withdrawalsDate").startsWith(month)) {
                sum = sum.add(dec(r.getString("money")));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("monthCount", money(sum));
        d.put("list", pickAll(page(mine, p), "money", "fee", "withdrawalsDate", "acceptanceDate"));
        return ok(d);
    }

    // ---------------------------------------------------------------- messages

    List<JSONObject> visibleMessages(String userId, String type) {
        List<JSONObject> r = rows("messages", m -> same(m, "type", type)
                && ("sys".equals(type) ? m.getString("userId").isEmpty() : same(m, "userId", userId)));
        r.sort(Comparator.comparing((JSONObject m) -> m.getString("date")).reversed());
        return r;
    }

    static boolean read(JSONObject u, JSONObject m) {
        return u.getJSONArray("readMsgs").contains(m.getString("msgID"));
    }

    JSONObject messages(Map<String, String> p) {
        JSONObject u = user(p);
        String type = "user".equals(str(p, "type")) ? "user" : "sys";
        String id = u.getString("id");
        JSONObject d = new JSONObject(true);
        d.put("sysNum", String.valueOf(visibleMessages(id, "sys").stream().filter(m -> !read(u, m)).count()));
        d.put("userNum", String.valueOf(visibleMessages(id, "user").stream().filter(m -> !read(u, m)).count()));
        JSONArray list = new JSONArray();
        for (JSONObject m : page(visibleMessages(id, type), p)) {
            JSONObject r = pick(m, "msgID", "title", "date");
            r.put("isRead", String.valueOf(read(u, m)));
            list.add(r);
        }
        d.put("list", list);
        return ok(d);
    }

    JSONObject message(Map<String, String> p) {
        JSONObject u = user(p);
        String id = u.getString("id");
        String msgId = str(p, "msgId");
        JSONObject m = first("messages", r -> same(r, "msgID", msgId)
                && (r.getString("userId").isEmpty() || same(r, "userId", id)));
        if (m == null) {
            throw refuse("消息不存在");
        }
        if (!read(u, m)) {
            u.getJSONArray("readMsgs").add(msgId);
        }
        JSONObject d = pick(m, "title", "date", "content");
        d.put("from", " " + m.getString("from"));
        return ok(d);
    }

    JSONObject markRead(Map<String, String> p) {
        JSONObject u = user(p);
        String type = "user".equals(str(p, "type")) ? "user" : "sys";
        for (JSONObject m : visibleMessages(u.getString("id"), type)) {
            if (!read(u, m)) {
                u.getJSONArray("readMsgs").add(m.getString("msgID"));
            }
        }
        return ok(new JSONObject(), "已全部标记为已读");
    }

    // ---------------------------------------------------------------- content

    JSONObject index(Map<String, String> p) {
        String id = str(p, "id");
        JSONObject u = userById(id);
        JSONObject d = new JSONObject(true);
        BigDecimal volume = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        int merchants = 0;
        int team = 0;
        if (u != null) {
            for (JSONObject m : rows("machines", r -> same(r, "ownerId", id))) {
                volume = volume.add(dec(m.getString("money")));
            }
            for (JSONObject r : rows("profits", r -> same(r, "userId", id))) {
                profit = profit.add(amount(r));
            }
            merchants = rows("merchants", r -> same(r, "ownerId", id)).size();
            team = direct(id).size() + indirect(id).size();
        }
        d.put("avatar", u == null ? "" : u.getString("avatar"));
        d.put("sharecode", u == null ? "" : u.getString("sharecode"));
        d.put("money", money(volume));
        d.put("profit", money(profit));
        d.put("mercchant", String.valueOf(merchants));
        d.put("partner", String.valueOf(team));
        JSONObject content = db.getJSONObject("index");
        d.put("btn", content.getJSONArray("btn"));
        d.put("nav", content.getJSONArray("nav"));
        return ok(d);
    }

    JSONObject posters(Map<String, String> p) {
        // the posters carry the partner's invitation: they are handed out once the real name is verified
        return ok(isReal(user(p)) ? table("posters") : new JSONArray());
    }

    JSONObject cyChannels(Map<String, String> p) {
        user(p);
        JSONObject d = new JSONObject(true);
        d.put("img", db.getString("cyImg"));
        JSONArray list = new JSONArray();
        for (Object o : table("platforms")) {
            JSONObject pl = (JSONObject) o;
            JSONObject r = pick(pl, "name", "product", "license", "img");
            r.put("channeId", pl.getString("channel"));
            list.add(r);
        }
        d.put("list", list);
        return ok(d);
    }

    JSONObject productList(Map<String, String> p) {
        String ch = str(p, "channeId");
        JSONObject pl = platform(ch);
        JSONObject d = new JSONObject(true);
        d.put("about", pl.getString("about"));
        d.put("aboutUrl", pl.getString("aboutUrl"));
        d.put("productList", pickAll(rows("products", r -> same(r, "channel", ch)),
                "productID", "title", "type", "money", "moneyBack", "number", "remarks", "img", "max"));
        return ok(d);
    }

    JSONObject schoolBrand() {
        JSONObject c = db.getJSONObject("classroom");
        JSONArray a = new JSONArray();
        for (Object o : c.getJSONArray("brands")) {
            JSONObject b = pick((JSONObject) o, "type", "title", "image");
            b.put("list", videos(b.getString("type")));
            a.add(b);
        }
        if (a.isEmpty()) {
            throw refuse("暂无课程");
        }
        return ok(a);
    }

    JSONArray videos(String type) {
        JSONArray a = new JSONArray();
        for (Object o : db.getJSONObject("classroom").getJSONArray("videos")) {
            JSONObject v = (JSONObject) o;
            if (same(v, "type", type)) {
                a.add(pick(v, "title", "body", "image", "jump"));
            }
        }
        return a;
    }

    JSONObject schoolVideo(Map<String, String> p) {
        String type = str(p, "type");
        boolean known = false;
        for (Object o : db.getJSONObject("classroom").getJSONArray("brands")) {
            known |= same((JSONObject) o, "type", type);
        }
        if (!known) {
            throw refuse("课程分类不存在");
        }
        return ok(videos(type));
    }

    JSONObject cardTips(Map<String, String> p) {
        JSONObject c = db.getJSONObject("cardTips");
        List<JSONObject> items = new ArrayList<>();
        for (Object o : c.getJSONArray("items")) {
            items.add((JSONObject) o);
        }
        JSONObject d = new JSONObject(true);
        d.put("head", c.getString("head"));
        d.put("body", pickAll(page(items, p), "attackid", "image", "title", "body", "jump"));
        return ok(d);
    }

    JSONObject cardTip(Map<String, String> p) {
        String id = str(p, "attackid");
        for (Object o : db.getJSONObject("cardTips").getJSONArray("items")) {
            JSONObject t = (JSONObject) o;
            if (same(t, "attackid", id)) {
                JSONObject d = pick(t, "title", "date", "content");
                d.put("from", " " + t.getString("from"));
                return ok(d);
            }
        }
        throw refuse("攻略不存在");
    }

    JSONObject appConfig(Map<String, String> p) {
        JSONObject c = db.getJSONObject("config").getJSONObject(str(p, "appid"));
        if (c == null) {
            throw refuse("未知的应用");
        }
        return ok(c);
    }
}
