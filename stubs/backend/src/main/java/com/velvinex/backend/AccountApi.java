// Stand-in for the app's own server (working replacement): account, profile, address, wallet, payment and upload paths.
package com.velvinex.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.velvinex.backend.Backend.*;

/** Account, profile, addresses, wallet, payment and upload paths. */
final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        // ---- account ----
        b.on("system/user/email/code", false, r -> {
            String account = r.s("email");
            if (account.isEmpty()) throw new Fail("account is empty");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            b.codes.put(account, new String[]{code, String.valueOf(System.currentTimeMillis())});
            System.out.println("verification code for " + account + ": " + code);
            r.info = "code sent";
            return obj("vcode", code);
        });
        b.on("system/user/mobile/register", false, r -> {
            String account = r.s("account"), password = r.s("password");
            if (account.isEmpty() || password.isEmpty()) throw new Fail("account and password are required");
            if (b.find("users", "account", account) != null) throw new Fail("account already registered");
            useCode(b, account, r.s("code"));
            JsonObject u = newUser(b, account, password, r.s("remandUserMobile"));
            r.info = "registered";
            return login(b, u);
        });
        b.on("system/user/mobile/loginPassword", false, r -> {
            JsonObject u = b.find("users", "account", r.s("account"));
            if (u == null || !str(u, "password").equals(r.s("password"))) throw new Fail("wrong account or password");
            return login(b, u);
        });
        b.on("system/user/mobile/login", false, r -> { // code login, or password reset when a password comes along
            String account = r.s("mobile");
            useCode(b, account, r.s("code"));
            JsonObject u = b.find("users", "account", account);
            if (!r.s("password").isEmpty()) {
                if (u == null) throw new Fail("no such account");
                u.addProperty("password", r.s("password"));
                r.info = "password reset";
            } else if (u == null) {
                u = newUser(b, account, "", r.s("remandUserMobile"));
            }
            return login(b, u);
        });
        b.on("system/user/token/refresh", false, r -> {
            String refresh = r.s("refresh_token"), uid = b.refreshes.remove(refresh);
            if (uid == null) throw new Fail(TOKEN_PAST, "refresh token expired");
            // the access tokens given before keep their time: the app refreshes at every start while
            // the tabs' first requests are still under way with the old one
            return login(b, b.need("users", uid));
        });
        b.on("index/protocol/info", false, r -> {
            JsonObject p = b.find("protocols", "id", r.s("id"));
            if (p == null) throw new Fail("no such protocol");
            String lang = r.s("languageMarket").equals("2") ? "En" : "";
            return obj("id", str(p, "id"), "title", str(p, "title" + lang), "content", str(p, "content" + lang));
        });

        // ---- profile ----
        b.on("user/info", true, r -> {
            JsonObject u = r.s("id").isEmpty() ? r.me() : b.need("users", r.s("id"));
            JsonObject ext = profile(u);
            for (String k : new String[]{"cityCode", "cityName", "countyCode", "countyName", "fullAddress", "lat", "lng", "sex"}) ext.addProperty(k, str(u, k));
            ext.addProperty("createTime", str(u, "createTime"));
            return obj("levelId", str(u, "levelId"), "userExtend", ext);
        });
        b.on("user/modify", true, r -> {
            for (String k : new String[]{"nickName", "avatar", "sex", "cityCode", "cityName", "countyCode", "countyName", "fullAddress", "lat", "lng"})
                if (!str(r.body, k).isEmpty()) r.me().addProperty(k, str(r.body, k));
            r.info = "saved";
            return null;
        });
        b.on("user/password/modify", true, r -> {
            JsonObject u = r.me();
            String[] c = b.codes.get(str(u, "account"));
            boolean byCode = c != null && c[0].equals(r.s("account"));
            if (!byCode && !str(u, "password").equals(r.s("oldpassword"))) throw new Fail("wrong code or old password");
            if (r.s("password").isEmpty()) throw new Fail("new password is empty");
            if (byCode) b.codes.remove(str(u, "account"));
            u.addProperty("password", r.s("password"));
            r.info = "password changed";
            return null;
        });
        b.on("user/merchant", true, r -> {
            String id = r.s("id").isEmpty() ? r.uid() : r.s("id");
            if (b.find("stores", "userId", id) == null) throw new Fail("not a merchant");
            return true;
        });
        b.on("user/qrcode", true, r -> b.base + "user/card?id=" + (r.s("id").isEmpty() ? r.uid() : r.s("id")));
        b.on("user/contacts", true, r -> profile(b.need("users", r.s("friendId"))));
        b.on("user/certification/info", true, r -> b.find("certifications", "userId", r.s("userId").isEmpty() ? r.uid() : r.s("userId")));
        b.on("user/certification/submit", true, r -> {
            if (r.s("picUrl").isEmpty()) throw new Fail("picture is missing");
            JsonObject c = b.find("certifications", "userId", r.uid());
            if (c == null) c = b.add("certifications", obj("userId", r.uid()));
            c.addProperty("cardSize", r.s("cardSize"));
            c.addProperty("picUrl", r.s("picUrl"));
            c.addProperty("state", 0);
            c.addProperty("createTime", now());
            r.info = "submitted";
            return null;
        });
        b.on("user/binding/alipay", true, r -> bind(b, r, 1));
        b.on("user/binding/wechat", true, r -> bind(b, r, 2));
        b.on("user/binding/info", true, r -> {
            for (JsonObject o : b.where("bindings", o -> str(o, "userId").equals(r.uid())))
                if (str(o, "bankName").equals(r.s("bankName")) || str(o, "type").equals(r.s("bankName"))) return o;
            return null;
        });

        // ---- uploads ----
        b.on("cos/sign", false, r -> {
            long t = System.currentTimeMillis() / 1000;
            // Tencent Cloud COS temporary credentials are checked by the COS service, but these
            // random UUID values are checked only by this server's cos/upload, through
            // sessionToken and expiredTime, and uploadUrl points back at this server.
            JsonObject s = obj("tmpSecretId", "id-" + UUID.randomUUID(), "tmpSecretKey", UUID.randomUUID().toString(),
                    "sessionToken", UUID.randomUUID().toString(), "beginTime", t, "expiredTime", t + 1800, "uploadUrl", b.base + "cos/upload");
            b.add("signs", copy(s));
            return s;
        });
        b.on("cos/upload", false, r -> { // body = the file (raw or multipart); ?path=dir/name.jpg [&sessionToken=]
            String token = r.query.getOrDefault("sessionToken", "");
            if (!token.isEmpty() && b.where("signs", s -> str(s, "sessionToken").equals(token) && num(s, "expiredTime") * 1000 > System.currentTimeMillis()).isEmpty())
                throw new Fail("upload sign expired");
            String name = r.query.getOrDefault("path", r.query.getOrDefault("key", "upload.bin")).replaceAll("[^A-Za-z0-9._/-]", "_").replaceFirst("^/+", "");
            name = b.newId() + "/" + name;
            b.files.put(name, r.contentType.startsWith("multipart") ? filePart(r) : r.raw);
            r.top.addProperty("accessUrl", b.url(name)); // the COS client reads accessUrl at the top
            return obj("url", b.url(name), "size", b.files.get(name).length);
        });

        // ---- addresses ----
        b.on("address/cities", false, r -> {
            String parent = r.s("parentCode").isEmpty() ? "0" : r.s("parentCode");
            return list(b.where("cities", c -> str(c, "parentCode").equals(parent)));
        });
        b.on("address/list", true, r -> list(addresses(b, r)));
        b.on("address/default", true, r -> list(addresses(b, r).stream().limit(1).collect(Collectors.toList())));
        b.on("address/save", true, r -> {
            JsonObject a = str(r.body, "id").isEmpty() ? null : b.byId("addresses", str(r.body, "id"));
            if (a != null && !str(a, "userId").equals(r.uid())) throw new Fail("not your address");
            if (r.s("consignee").isEmpty() || r.s("contactsWay").isEmpty()) throw new Fail("consignee and phone are required");
            JsonObject n = copy(r.body);
            n.addProperty("userId", r.uid());
            if (a == null) {
                n.remove("id");
                if (addresses(b, r).isEmpty()) n.addProperty("checkStatus", 1);
                b.add("addresses", n);
            } else {
                n.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
            }
            JsonObject saved = a == null ? n : a;
            if (num(saved, "checkStatus") == 1)
                for (JsonObject o : addresses(b, r)) if (o != saved) o.addProperty("checkStatus", 0);
            r.info = "saved";
            return saved;
        });
        b.on("address/delete", true, r -> {
            JsonObject a = b.need("addresses", r.s("id"));
            if (!str(a, "userId").equals(r.uid())) throw new Fail("not your address");
            b.remove("addresses", a);
            List<JsonObject> rest = addresses(b, r);
            if (num(a, "checkStatus") == 1 && !rest.isEmpty()) rest.get(0).addProperty("checkStatus", 1);
            r.info = "deleted";
            return r.s("id");
        });

        // ---- wallet ----
        b.on("money/virtual", true, r -> obj("moneyGold", num(r.me(), "gold"), "moneySilver", num(r.me(), "silver"),
                "money", yuan(num(r.me(), "balance")), "gold", num(r.me(), "gold"), "silver", num(r.me(), "silver")));
        b.on("money/balance", true, r -> obj("money", yuan(num(r.me(), "balance")), "balance", num(r.me(), "balance")));
        b.on("money/recharge/list", false, r -> list(b.all("recharges")));
        b.on("money/recharge/order", true, r -> { // a bought pack stays unpaid until paid through pay/pay
            JsonObject pack = b.need("recharges", r.s("id").isEmpty() ? r.s("rechargeId") : r.s("id"));
            String id = b.newId();
            b.add("orders", obj("id", id, "mainId", id, "userId", r.uid(), "orderType", 3, "orderStatus", 1, "createTime", now(),
                    "goodsTotal", str(pack, "price"), "rechargeId", str(pack, "id"), "orderGoodsList", new Object[0]));
            return obj("id", id, "mainId", id, "orderTotal", str(pack, "price"), "orderTime", now(), "gold", num(pack, "gold"));
        });
        b.on("money/topUp", true, r -> { // gold bought with balance (price in cents)
            JsonObject pack = b.need("recharges", r.s("id").isEmpty() ? r.s("rechargeId") : r.s("id"));
            JsonObject u = r.me();
            if (num(u, "balance") < num(pack, "price")) throw new Fail("balance not enough");
            u.addProperty("balance", num(u, "balance") - num(pack, "price"));
            u.addProperty("gold", num(u, "gold") + num(pack, "gold"));
            b.add("awards", obj("userId", r.uid(), "type", "topUp", "amount", num(pack, "gold"), "createTime", now(), "title", str(pack, "title")));
            r.info = "topped up";
            return obj("moneyGold", num(u, "gold"), "money", yuan(num(u, "balance")));
        });
        b.on("money/silver/summary", true, r -> {
            List<JsonObject> l = b.where("awards", a -> str(a, "userId").equals(r.uid()) && str(a, "type").equals("gift"));
            long today = l.stream().filter(a -> str(a, "createTime").startsWith(now().substring(0, 10))).mapToLong(a -> num(a, "amount")).sum();
            return obj("silver", num(r.me(), "silver"), "total", l.stream().mapToLong(a -> num(a, "amount")).sum(), "today", today);
        });
        b.on("money/award/detail", true, r -> r.page(b.where("awards", a -> str(a, "userId").equals(r.uid())).stream()
                .sorted(Comparator.comparing((JsonObject a) -> str(a, "createTime")).reversed()).collect(Collectors.toList())));
        b.on("money/accounting/dates", false, r -> list(b.where("dicts", d -> str(d, "groupCode").equals(r.s("groupCode")))));
        b.on("money/withdraw", true, r -> {
            long amount = r.n("amount", r.n("money", 0));
            JsonObject u = r.me();
            if (amount <= 0 || amount > num(u, "silver")) throw new Fail("amount not available");
            u.addProperty("silver", num(u, "silver") - amount);
            b.add("awards", obj("userId", r.uid(), "type", "withdraw", "amount", -amount, "createTime", now(), "title", "withdraw"));
            r.info = "withdrawal requested";
            return null;
        });

        // ---- payment (payType: 3 wechat, 4 alipay, 5 balance, 6 virtual money) ----
        b.on("pay/info", true, r -> payInfo(b, r, r.s("mainId")));
        b.on("pay/pay", true, r -> {
            String mainId = r.s("mainId");
            List<JsonObject> orders = b.where("orders", o -> str(o, "mainId").equals(mainId) && str(o, "userId").equals(r.uid()));
            if (orders.isEmpty()) throw new Fail("no such order");
            long total = orders.stream().mapToLong(o -> num(o, "goodsTotal")).sum(), type = r.n("payType", 0);
            boolean unpaid = orders.stream().anyMatch(o -> num(o, "orderStatus") == 1);
            JsonObject u = r.me();
            if (unpaid && (type == 5 || type == 6)) {
                String field = type == 5 ? "balance" : "gold";
                long cost = type == 5 ? total : (total + 99) / 100; // one gold = 1 yuan
                if (num(u, field) < cost) throw new Fail(type == 5 ? "balance not enough" : "virtual money not enough");
                u.addProperty(field, num(u, field) - cost);
                for (JsonObject o : orders) {
                    o.addProperty("orderStatus", num(o, "orderType") == 3 ? 5 : 2);
                    o.addProperty("payTime", now());
                    o.addProperty("payType", type);
                    if (num(o, "orderType") == 3) u.addProperty("gold", num(u, "gold") + num(b.need("recharges", str(o, "rechargeId")), "gold"));
                }
                r.info = "paid";
            } else if (unpaid && (type == 3 || type == 4)) {
                // Billing stand-in: the outside payment never completes here, the order stays unpaid.
                r.info = "waiting for payment";
            } else if (unpaid) {
                throw new Fail("unknown pay type");
            }
            JsonObject info = payInfo(b, r, mainId);
            // The official WeChat and Alipay SDKs would not accept this payload as a payment
            // request, because paysign is empty, appid and partnerid are fixed placeholder text,
            // and sign is the literal "unsigned"; only the field layout resembles theirs.
            if (type == 3 || type == 4) info.add("res", obj("code", "app_id=stand-in&out_trade_no=" + mainId + "&total_amount=" + yuan(total),
                    "payCode", GSON.toJson(obj("appid", "stand-in", "noncestr", UUID.randomUUID().toString(), "paysign", "", "timestamp",
                            String.valueOf(System.currentTimeMillis() / 1000), "partnerid", "stand-in", "prepay_id", "prepay-" + mainId, "package", "Sign=WXPay")),
                    "sign", "unsigned"));
            return info;
        });
    }

    private static JsonObject payInfo(Backend b, Req r, String mainId) {
        List<JsonObject> orders = b.where("orders", o -> str(o, "mainId").equals(mainId) && str(o, "userId").equals(r.uid()));
        if (orders.isEmpty()) throw new Fail("no such order");
        boolean paid = orders.stream().noneMatch(o -> num(o, "orderStatus") == 1);
        return obj("mainId", mainId, "payStatus", paid ? 1 : 0, "orderTotal", String.valueOf(orders.stream().mapToLong(o -> num(o, "goodsTotal")).sum()),
                "orderTime", str(orders.get(0), "createTime"));
    }

    static JsonObject profile(JsonObject u) {
        return obj("id", str(u, "id"), "userId", str(u, "id"), "nickName", str(u, "nickName"), "avatar", str(u, "avatar"),
                "mobile", str(u, "mobile").isEmpty() ? str(u, "account") : str(u, "mobile"), "name", str(u, "nickName"), "state", 0);
    }

    private static List<JsonObject> addresses(Backend b, Req r) {
        return b.where("addresses", a -> str(a, "userId").equals(r.uid())).stream()
                .sorted(Comparator.comparingLong(a -> -num(a, "checkStatus"))).collect(Collectors.toList());
    }

    private static Object bind(Backend b, Req r, int type) {
        if (r.s("account").isEmpty()) throw new Fail("account is empty");
        JsonObject o = b.where("bindings", x -> str(x, "userId").equals(r.uid()) && num(x, "accountType") == type).stream().findFirst().orElse(null);
        if (o == null) o = b.add("bindings", obj("userId", r.uid(), "accountType", type));
        o.addProperty("account", r.s("account"));
        o.addProperty("bankName", r.s("bankName"));
        o.addProperty("type", r.s("type"));
        o.addProperty("updateTime", now());
        r.info = "bound";
        return null;
    }

    private static void useCode(Backend b, String account, String code) {
        String[] c = b.codes.get(account);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000) throw new Fail("wrong verification code");
        b.codes.remove(account);
    }

    private static JsonObject newUser(Backend b, String account, String password, String remandMobile) {
        JsonObject ref = remandMobile.isEmpty() ? null : b.find("users", "account", remandMobile);
        return b.add("users", obj("account", account, "password", password, "nickName", account.replaceFirst("@.*", ""), "avatar", "",
                "mobile", account.contains("@") ? "" : account, "sex", 0, "createTime", now(), "levelId", "1", "balance", 0, "gold", 0, "silver", 0,
                "remandUserId", ref == null ? "" : str(ref, "id")));
    }

    static JsonObject login(Backend b, JsonObject u) {
        String access = UUID.randomUUID().toString().replace("-", ""), refresh = UUID.randomUUID().toString().replace("-", "");
        b.sessions.put(access, new String[]{str(u, "id"), refresh, String.valueOf(System.currentTimeMillis() + b.tokenTtl)});
        b.refreshes.put(refresh, str(u, "id"));
        JsonObject o = profile(u);
        o.addProperty("userName", str(u, "account"));
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("levelId", str(u, "levelId"));
        o.addProperty("isLogin", 1);
        return o;
    }

    private static byte[] filePart(Req r) { // the first part's content of a multipart body
        String ct = r.contentType, boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(r.raw, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf(boundary)) + 4, end = s.indexOf("\r\n" + boundary, start);
        return s.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
