// Stand-in for the app's own server (working replacement): dynamics, comments, follows, lives, videos, gifts and reports.
package com.velvinex.backend;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.velvinex.backend.Backend.*;

/** Dynamics (posts), comments, follows, fans, rankings, gifts, lives, videos and reports. */
final class SocialApi {
    static void register(Backend b) {
        // ---- dynamics ----
        b.on("dynamic/recommend", false, r -> r.page(dyns(b, r, d -> true, "praiseNum")));
        b.on("dynamic/friend", true, r -> r.page(dyns(b, r, d -> b.has("follow", r.uid(), str(d, "userId")), "createTime")));
        b.on("dynamic/city", false, r -> r.page(dyns(b, r, d -> str(d, "cityCode").equals(r.s("cityCode")), "createTime")));
        b.on("dynamic/other", false, r -> r.page(dyns(b, r, d -> str(d, "typeId").equals(r.s("typeId")), "createTime")));
        b.on("dynamic/search", false, r -> {
            String k = (r.s("keyword") + r.s("keyWord") + r.s("title") + r.s("searchKey")).toLowerCase();
            if (k.isEmpty()) throw new Fail("keyword is empty");
            return r.page(dyns(b, r, d -> (str(d, "title") + " " + str(d, "content")).toLowerCase().contains(k), "createTime"));
        });
        b.on("dynamic/mine", true, r -> r.page(dyns(b, r, d -> str(d, "userId").equals(r.s("userId").isEmpty() ? r.uid() : r.s("userId")), "createTime")));
        b.on("dynamic/collects", true, r -> r.page(dyns(b, r, d -> b.has("fav", r.uid(), str(d, "id")), "-createTime")));
        b.on("ranking/look", false, r -> r.page(dyns(b, r, d -> true, "-viewNum")));
        b.on("ranking/starWork", false, r -> r.page(dyns(b, r, d -> true, "-praiseNum")));
        b.on("ranking/rich", false, r -> r.page(ranking(b, r, "fromUId", since(r))));
        b.on("ranking/endorse", false, r -> {
            Map<String, Long> sum = new HashMap<>();
            for (JsonObject d : b.all("dynamics")) sum.merge(str(d, "userId"), praise(b, d), Long::sum);
            return r.page(rows(b, r, sum));
        });
        b.on("dynamic/publish", true, r -> {
            if (r.s("title").isEmpty() && r.s("content").isEmpty()) throw new Fail("title is empty");
            JsonObject d = copy(r.body);
            d.remove("id");
            d.addProperty("userId", r.uid());
            d.addProperty("createTime", now());
            d.addProperty("viewNum", 0);
            d.addProperty("praiseNum", 0);
            if (str(d, "type").isEmpty()) d.addProperty("type", str(d, "mediaUrl").isEmpty() ? 1 : 2);
            if (str(d, "cityCode").isEmpty()) d.addProperty("cityCode", str(r.me(), "cityCode"));
            b.add("dynamics", d);
            r.info = "published";
            return str(d, "id");
        });
        b.on("dynamic/delete", true, r -> {
            JsonObject d = b.need("dynamics", r.s("id"));
            if (!str(d, "userId").equals(r.uid())) throw new Fail("not your post");
            b.remove("dynamics", d);
            r.info = "deleted";
            return r.s("id");
        });
        b.on("dynamic/blacklist", true, r -> { // the app sends userId = itself, mediaId = the user (or post) to block, state always 0
            String m = r.s("mediaId");
            String who = b.byId("users", m) != null ? m : str(b.byId("dynamics", m), "userId");
            if (who.isEmpty() || who.equals(r.uid())) throw new Fail("nobody to block");
            b.set("black", r.uid(), who, true);
            r.info = "blocked";
            return who;
        });
        b.on("dynamic/endorse", true, r -> toggle(b, r, "praise", b.need("dynamics", r.s("mediaId"))));
        b.on("dynamic/collect", true, r -> toggle(b, r, "fav", b.need("dynamics", r.s("mediaId"))));
        b.on("user/endorses", true, r -> r.page(dyns(b, r, d -> b.has("praise", r.uid(), str(d, "id")), "createTime").stream()
                .map(d -> { d.addProperty("mediaId", str(d, "id")); return d; }).collect(Collectors.toList())));
        b.on("dynamic/merchant", false, r -> r.page(b.all("stores").stream()
                .filter(s -> (r.s("id").isEmpty() || str(s, "id").equals(r.s("id")) || str(s, "merchantId").equals(r.s("id")))
                        && (!r.s("isLike").equals("1") || b.has("followStore", r.uid(), str(s, "id"))))
                .map(s -> {
                    JsonObject m = ShopApi.merchant(b, r, s);
                    m.addProperty("id", str(s, "id"));
                    m.addProperty("merchantId", str(s, "merchantId"));
                    m.addProperty("createTime", str(s, "createTime"));
                    List<JsonObject> vs = videos(b, r).stream().filter(v -> str(v, "merchantId").equals(str(s, "merchantId"))).collect(Collectors.toList());
                    m.addProperty("isPraise", vs.isEmpty() ? 0 : num(vs.get(0), "isPraise")); // the app praises the first video
                    m.addProperty("praiseNum", vs.isEmpty() ? "0" : str(vs.get(0), "praiseNum"));
                    m.add("goodsList", list(ShopApi.goods(b, r, g -> str(g, "storeId").equals(str(s, "id")))));
                    m.add("merchantVideos", list(vs));
                    return m;
                }).collect(Collectors.toList())));

        // ---- follows and fans ----
        b.on("user/attention", true, r -> {
            String who = r.s("likeUserId");
            b.need("users", who);
            if (who.equals(r.uid())) throw new Fail("can't follow yourself");
            b.set("follow", r.uid(), who, !r.s("state").equals("0"));
            r.info = r.s("state").equals("0") ? "unfollowed" : "followed";
            return null;
        });
        b.on("user/attention/status", true, r -> obj("state", b.has("follow", r.s("userId").isEmpty() ? r.uid() : r.s("userId"), r.s("userLikeId")) ? "1" : "0"));
        b.on("user/fans", true, r -> {
            String me = r.s("remandUserId").isEmpty() ? r.uid() : r.s("remandUserId");
            Set<String> direct = b.where("users", u -> str(u, "remandUserId").equals(me)).stream().map(u -> str(u, "id")).collect(Collectors.toSet());
            String type = r.s("fansType");
            return r.page(b.where("users", u -> (!type.equals("2") && direct.contains(str(u, "id"))) || (!type.equals("1") && direct.contains(str(u, "remandUserId"))))
                    .stream().map(u -> obj("id", str(u, "id"), "avatar", str(u, "avatar"), "name", str(u, "nickName"),
                            "mobile", str(u, "mobile").isEmpty() ? str(u, "account") : str(u, "mobile"), "createTime", str(u, "createTime"))).collect(Collectors.toList()));
        });
        b.on("clique/category", false, r -> list(b.all("cliqueCategories")));

        // ---- comments ----
        b.on("comment/list", false, r -> r.page(comments(b, c -> str(c, "mediaId").equals(r.s("mediaId")))));
        b.on("comment/publish", true, r -> {
            if (r.s("content").trim().isEmpty()) throw new Fail("comment is empty");
            if (r.s("mediaId").isEmpty()) throw new Fail("nothing to comment on");
            JsonObject c = b.add("comments", obj("mediaId", r.s("mediaId"), "userId", r.uid(), "replyUserId", r.s("replyUserId"),
                    "content", r.s("content"), "updateTime", String.valueOf(System.currentTimeMillis())));
            r.info = "commented";
            return str(c, "id");
        });
        b.on("comment/mine", true, r -> r.page(comments(b, c -> str(c, "userId").equals(r.uid())).stream().map(c -> {
            JsonObject d = b.byId("dynamics", str(c, "mediaId"));
            c.addProperty("title", str(d, "title"));
            c.addProperty("coverUrl", str(d, "coverUrl"));
            return c;
        }).collect(Collectors.toList())));

        // ---- gifts ----
        b.on("gift/category", false, r -> list(b.all("giftCategories")));
        b.on("gift/list", false, r -> r.page(b.where("gifts", g -> r.s("categoryId").isEmpty() || str(g, "giftTypeId").equals(r.s("categoryId")))));
        b.on("gift/give", true, r -> {
            JsonObject gift = b.need("gifts", r.s("giftId")), me = r.me();
            long n = Math.max(1, r.n("giftNum", 1)), cost = n * num(gift, "giftPrice");
            JsonObject to = b.byId("users", r.s("toUId"));
            if (to == null) {
                JsonObject s = b.byId("stores", r.s("toUId"));
                if (s == null) s = b.find("stores", "merchantId", r.s("toUId"));
                to = s == null ? null : b.byId("users", str(s, "userId"));
            }
            if (to == null) throw new Fail("nobody to give to");
            if (num(me, "balance") < cost * 100) { // the balance the gift panel shows (money/balance, in cents)
                r.info = "balance not enough";
                return obj("status", "0");
            }
            me.addProperty("balance", num(me, "balance") - cost * 100);
            to.addProperty("silver", num(to, "silver") + cost);
            b.add("giftLogs", obj("fromUId", r.uid(), "toUId", str(to, "id"), "giftId", str(gift, "id"), "giftName", str(gift, "giftName"),
                    "giftUrl", str(gift, "giftUrl"), "giftNum", n, "amount", cost, "createTime", now()));
            b.add("awards", obj("userId", str(to, "id"), "type", "gift", "amount", cost, "createTime", now(), "title", str(gift, "giftName") + " x" + n));
            r.info = "gift sent";
            return obj("status", "1", "money", yuan(num(me, "balance")));
        });
        b.on("gift/mine", true, r -> r.page(b.where("giftLogs", g -> str(g, "toUId").equals(r.uid()) || str(g, "fromUId").equals(r.uid())).stream()
                .sorted(Comparator.comparing((JsonObject g) -> str(g, "createTime")).reversed()).map(g -> {
                    JsonObject o = copy(g), from = b.byId("users", str(g, "fromUId"));
                    o.addProperty("nickName", str(from, "nickName"));
                    o.addProperty("avatar", str(from, "avatar"));
                    o.addProperty("received", str(g, "toUId").equals(r.uid()) ? 1 : 0);
                    return o;
                }).collect(Collectors.toList())));

        // ---- lives and videos (live state: 0 notice, 1 living, 2 history, 3 pause) ----
        b.on("live/list", false, r -> r.page(lives(b, r)));
        b.on("activity/live", false, r -> r.page(lives(b, r)).get("rows"));
        b.on("activity/detail", false, r -> {
            String id = r.s("actId").isEmpty() ? r.s("id") : r.s("actId");
            JsonObject l = b.byId("lives", id) == null ? b.need("activities", id) : b.byId("lives", id); // a live, or a venue (meeting place)
            if (!b.has("viewer", r.uid(), id)) l.addProperty("num", num(l, "num") + 1); // a viewer counts once
            b.set("viewer", r.uid(), id, true);
            return live(b, r, l);
        });
        b.on("live/praise", true, r -> {
            String id = r.s("mediaId").isEmpty() ? r.s("actId") : r.s("mediaId");
            if (b.byId("lives", id) == null && b.byId("videos", id) == null && b.byId("goods", id.replaceFirst("^9", "")) == null
                    && b.byId("stores", id.replaceFirst("^s", "")) == null)
                throw new Fail("nothing to praise");
            // the live screen sends its current state ("state"), the video screen none: both mean "turn it over"
            boolean on = r.s("state").isEmpty() ? !b.has("praise", r.uid(), id) : r.s("state").equals("0");
            b.set("praise", r.uid(), id, on);
            r.info = on ? "praised" : "praise cancelled";
            return String.valueOf(on ? 1 : 0);
        });
        b.on("live/attention", true, r -> { // state = the screen's current follow state of the live's store
            JsonObject s = b.need("stores", r.s("storeId"));
            boolean on = r.s("state").isEmpty() ? !b.has("followStore", r.uid(), str(s, "id")) : r.s("state").equals("0");
            b.set("followStore", r.uid(), str(s, "id"), on);
            r.info = on ? "followed" : "unfollowed";
            return String.valueOf(on ? 1 : 0);
        });
        b.on("activity/video", false, r -> { // the videos of the venue's goods (actId, cateId)
            r.q().remove("actType"); // the venue's type, not the goods'
            return r.page(videos(b, r).stream().filter(v -> {
                JsonObject g = b.byId("goods", str(v, "goodsId"));
                v.addProperty("goodsTitle", str(g, "goodsTitle"));
                return ShopApi.match(r, g == null ? new JsonObject() : g, "actId") && (r.s("cateId").isEmpty() || r.s("cateId").equals("0") || ShopApi.cateSet(b, r.s("cateId")).contains(str(g, "cateId")));
            }).collect(Collectors.toList())).get("rows");
        });
        b.on("video/goods/list", false, r -> r.page(b.where("goods", g -> !str(g, "video").isEmpty() && (r.s("id").isEmpty() || str(g, "id").equals(r.s("id")))).stream().map(g -> {
            JsonObject o = ShopApi.out(b, r, g, false), v = ShopApi.video(b, r, g);
            o.addProperty("isPraise", num(v, "isPraise"));
            o.addProperty("praiseNum", str(v, "praiseNum"));
            return o;
        }).collect(Collectors.toList())));
        b.on("index/hotMerchantVideo", false, r -> r.head(videos(b, r).stream().sorted(Comparator.comparingLong(v -> -num(v, "praiseNum"))).map(v -> {
            JsonObject s = b.find("stores", "merchantId", str(v, "merchantId"));
            v.addProperty("merchantName", str(s, "storeName"));
            return v;
        }).collect(Collectors.toList()), 5));
        b.on("report/types", false, r -> list(b.all("reportTypes")));
        b.on("report/submit", true, r -> {
            if (r.s("title").isEmpty() && r.s("description").isEmpty()) throw new Fail("report is empty");
            JsonObject rep = copy(r.body);
            rep.addProperty("reporter", r.uid());
            rep.addProperty("createTime", now());
            b.add("reports", rep);
            r.info = "reported";
            return str(rep, "id");
        });
        b.on("music/category", false, r -> list(b.all("musicCategories")));
    }

    static long praise(Backend b, JsonObject d) { return num(d, "praiseNum") + b.count("praise", str(d, "id")); }

    /** Visible posts (not blocked by the viewer), newest or highest first; filtered by queryObj type (media type) unless order starts with "-" (rankings, collects). */
    static List<JsonObject> dyns(Backend b, Req r, Predicate<JsonObject> p, String sort) {
        String type = sort.startsWith("-") ? "" : r.s("type"), order = sort.replace("-", "");
        return b.where("dynamics", d -> p.test(d) && !b.has("black", r.uid(), str(d, "userId"))
                        && (type.isEmpty() || type.equals("0") || str(d, "type").equals(type))).stream()
                .map(d -> {
                    JsonObject o = copy(d), u = b.byId("users", str(d, "userId"));
                    o.addProperty("nickName", str(u, "nickName"));
                    o.addProperty("avatar", str(u, "avatar"));
                    o.addProperty("praiseNum", praise(b, d));
                    o.addProperty("praiseStatus", b.has("praise", r.uid(), str(d, "id")) ? 1 : 0);
                    o.addProperty("favoriteStatus", b.has("fav", r.uid(), str(d, "id")) ? 1 : 0);
                    o.addProperty("attentionUserStatus", b.has("follow", r.uid(), str(d, "userId")) ? 1 : 0);
                    o.addProperty("commentNum", b.where("comments", c -> str(c, "mediaId").equals(str(d, "id"))).size());
                    return o;
                })
                .sorted(order.equals("createTime") ? Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed()
                        : Comparator.comparingLong((JsonObject o) -> -num(o, order)))
                .collect(Collectors.toList());
    }

    static Object toggle(Backend b, Req r, String kind, JsonObject d) {
        boolean on = r.s("state").isEmpty() ? !b.has(kind, r.uid(), str(d, "id")) : !r.s("state").equals("0");
        b.set(kind, r.uid(), str(d, "id"), on);
        r.info = on ? "done" : "cancelled";
        return String.valueOf(on ? 1 : 0);
    }

    /** Start of the ranking period from queryObj type (1 yesterday, 2 last week, 3 last month; else all time). */
    static String since(Req r) {
        long days = switch (r.s("type")) { case "1" -> 1; case "2" -> 7; case "3" -> 30; default -> 36500; };
        return time(System.currentTimeMillis() - days * 86400_000L);
    }

    static List<JsonObject> ranking(Backend b, Req r, String who, String since) {
        Map<String, Long> sum = new HashMap<>();
        for (JsonObject g : b.where("giftLogs", g -> str(g, "createTime").compareTo(since) >= 0)) sum.merge(str(g, who), num(g, "amount"), Long::sum);
        return rows(b, r, sum);
    }

    static List<JsonObject> rows(Backend b, Req r, Map<String, Long> sum) {
        return sum.entrySet().stream().filter(e -> b.byId("users", e.getKey()) != null).sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(e -> obj("userExtend", AccountApi.profile(b.byId("users", e.getKey())), "totalMoney", e.getValue(),
                        "isMake", b.has("follow", r.uid(), e.getKey()) ? 1 : 0)).collect(Collectors.toList());
    }

    static List<JsonObject> comments(Backend b, Predicate<JsonObject> p) {
        return b.where("comments", p).stream().sorted(Comparator.comparingLong((JsonObject c) -> -num(c, "updateTime"))).map(c -> {
            JsonObject o = copy(c), u = b.byId("users", str(c, "userId"));
            o.addProperty("nickName", str(u, "nickName"));
            o.addProperty("avatar", str(u, "avatar"));
            o.addProperty("replyNickName", str(b.byId("users", str(c, "replyUserId")), "nickName"));
            return o;
        }).collect(Collectors.toList());
    }

    static List<JsonObject> lives(Backend b, Req r) {
        return b.where("lives", l -> ShopApi.match(r, l, "actType") && ShopApi.match(r, l, "storeId")
                        && (r.s("cateId").isEmpty() || r.s("cateId").equals("0") || ShopApi.cateSet(b, r.s("cateId")).contains(str(l, "cateId")))
                        && (r.s("actId").isEmpty() || str(l, "id").equals(r.s("actId")) || str(l, "parentActId").equals(r.s("actId"))))
                .stream().map(l -> live(b, r, l)).sorted(Comparator.comparingLong(l -> Math.floorMod(num(l, "state") - 1, 4))).collect(Collectors.toList());
    }

    static JsonObject live(Backend b, Req r, JsonObject l) {
        JsonObject o = copy(l), s = b.byId("stores", str(l, "storeId"));
        o.addProperty("storeName", str(s, "storeName"));
        o.addProperty("logo", str(s, "logo"));
        o.addProperty("merchantId", str(s, "merchantId"));
        o.addProperty("isPraise", b.has("praise", r.uid(), str(l, "id")) ? 1 : 0);
        o.addProperty("praiseNum", String.valueOf(num(l, "praiseNum") + b.count("praise", str(l, "id"))));
        o.addProperty("isLike", b.has("followStore", r.uid(), str(l, "storeId")) ? 1 : 0);
        Set<String> ids = strings(l.get("goodsIds"));
        o.add("actGoodsList", list(ShopApi.goods(b, r, g -> ids.contains(str(g, "id")))));
        return o;
    }

    /** Merchant videos from the seed plus the videos of goods. */
    static List<JsonObject> videos(Backend b, Req r) {
        List<JsonObject> l = b.all("videos").stream().map(v -> {
            JsonObject o = copy(v);
            o.addProperty("isPraise", b.has("praise", r.uid(), str(v, "id")) ? 1 : 0);
            o.addProperty("praiseNum", String.valueOf(num(v, "praiseNum") + b.count("praise", str(v, "id"))));
            return o;
        }).collect(Collectors.toList());
        b.where("goods", g -> !str(g, "video").isEmpty() && (r.s("actType").isEmpty() || str(g, "actType").equals(r.s("actType"))))
                .forEach(g -> l.add(ShopApi.video(b, r, g)));
        return l;
    }
}
