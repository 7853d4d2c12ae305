// Stand-in for the app's own server (working replacement): goods, categories, cart, orders, stores and RFQ paths.
package com.velvinex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static com.velvinex.backend.Backend.*;

/** Goods, categories, banners, stores, cart, orders, group buying and RFQ chats. Prices are cents. */
final class ShopApi {
    static void register(Backend b) {
        // ---- categories and banners ----
        b.on("goods/category/list", false, r -> list(categories(b, r, r.s("parentId").isEmpty() ? "0" : r.s("parentId"))));
        b.on("goods/category/two", false, r -> list(categories(b, r, r.s("parentId"))));
        b.on("goods/category/tree", false, r -> {
            List<JsonObject> top = categories(b, r, r.s("parentId").isEmpty() ? "0" : r.s("parentId"));
            for (JsonObject c : top) c.add("children", list(categories(b, r, str(c, "id"))));
            return list(top);
        });
        b.on("activity/category", false, r -> list(categories(b, r, "0").stream()
                .filter(c -> goods(b, r, g -> num(g, "actType") > 0 && (r.s("actId").isEmpty() || str(g, "actId").equals(r.s("actId")))
                        && cateSet(b, str(c, "id")).contains(str(g, "cateId"))).size() > 0).collect(Collectors.toList())));
        b.on("goods/brands", false, r -> {
            Set<String> cates = cateSet(b, r.s("cateId"));
            Set<String> used = goods(b, r, g -> r.s("cateId").isEmpty() || cates.contains(str(g, "cateId"))).stream().map(g -> str(g, "brandId")).collect(Collectors.toSet());
            return list(b.where("brands", x -> used.contains(str(x, "id"))));
        });
        b.on("index/banner", false, r -> list(b.where("banners", x -> match(r, x, "cateId") && match(r, x, "actId") && match(r, x, "storeId")
                && (r.s("bannerType").isEmpty() || str(x, "bannerTypeCode").equals(r.s("bannerType"))))));
        b.on("store/banner", false, r -> list(b.where("banners", x -> str(x, "storeId").equals(r.s("storeId")))));

        // ---- goods lists (filters from queryObj; pages of CommonListResp) ----
        b.on("goods/list/params", false, r -> r.page(goods(b, r, g -> true)));
        b.on("goods/list/cate", false, r -> r.page(goods(b, r, g -> true)));
        b.on("goods/list/custom", false, r -> r.page(goods(b, r, g -> r.s("skuCode").isEmpty() || str(g, "skuCode").equals(r.s("skuCode")))));
        b.on("goods/list/sales", false, r -> r.page(sorted(goods(b, r, g -> true), "sales", false)));
        b.on("goods/list/new", false, r -> r.page(sorted(goods(b, r, g -> true), "createTime", false)));
        b.on("goods/list/goldMerchant", false, r -> r.page(goods(b, r, g -> num(b.byId("stores", str(g, "storeId")), "gold") == 1)));
        b.on("goods/list/ontime", false, r -> r.page(goods(b, r, g -> num(g, "ontime") == 1)));
        b.on("goods/recommend", false, r -> {
            JsonObject clique = b.byId("cliqueCategories", r.s("cateId")); // a clique post's category: goods of its goods category
            if (clique != null) {
                JsonObject q = r.q();
                q.addProperty("cateId", str(clique, "goodsCateId"));
                r.body.add("queryObj", q);
                r.body.remove("cateId");
            }
            return r.page(sorted(goods(b, r, g -> true), "sales", false));
        });
        b.on("store/goods", false, r -> r.page(goods(b, r, g -> (r.s("startDate").isEmpty() || str(g, "createTime").compareTo(r.s("startDate")) >= 0)
                && (r.s("endDate").isEmpty() || str(g, "createTime").compareTo(r.s("endDate") + " 23:59:59") <= 0))));
        b.on("activity/goods/home", false, r -> r.page(activity(b, r)));
        b.on("activity/goods/category", false, r -> r.page(activity(b, r)));
        b.on("activity/goods/list", false, r -> {
            r.top.addProperty("responseTime", String.valueOf(System.currentTimeMillis()));
            return r.page(activity(b, r));
        });
        b.on("goods/detail", false, r -> {
            JsonObject g = b.need("goods", r.s("goodsId"));
            return out(b, r, g, true);
        });
        b.on("goods/sku/attrs", false, r -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            for (JsonObject g : skuGoods(b, r)) for (JsonElement a : g.getAsJsonArray("attrs"))
                m.putIfAbsent(str(a.getAsJsonObject(), "name"), obj("skuAttrId", str(a.getAsJsonObject(), "id"), "frontName", str(a.getAsJsonObject(), "name")));
            return m.values();
        });
        b.on("goods/sku/values", false, r -> {
            Map<String, JsonObject> names = new LinkedHashMap<>(), m = new LinkedHashMap<>();
            for (JsonObject g : skuGoods(b, r)) for (JsonElement a : g.getAsJsonArray("attrs")) {
                JsonObject at = a.getAsJsonObject();
                String attrId = names.computeIfAbsent(str(at, "name"), k -> at).get("id").getAsString();
                for (JsonElement i : at.getAsJsonArray("items")) {
                    JsonObject it = i.getAsJsonObject();
                    m.putIfAbsent(attrId + "/" + str(it, "name"), obj("id", str(it, "id"), "skuAttrId", attrId, "skuAttrItemId", str(it, "id"),
                            "skuAttrItemName", str(it, "name"), "frontName", str(it, "name")));
                }
            }
            return m.values();
        });

        // ---- collects and browse history ----
        b.on("goods/collect", true, r -> collect(b, r, true));
        b.on("goods/collect/cancel", true, r -> collect(b, r, false));
        b.on("goods/collect/list", true, r -> r.page(b.targets("collect", r.uid()).stream().map(id -> b.byId("goods", id)).filter(g -> g != null)
                .map(g -> { JsonObject o = out(b, r, g, false); o.addProperty("salePrice", yuan(num(g, "salePrice"))); // My collect shows it as given: yuan, not cents
                    return obj("id", str(g, "id"), "goodsId", str(g, "id"), "goods", o); }).collect(Collectors.toList())));
        b.on("goods/browse/add", true, r -> {
            b.need("goods", r.s("goodsId"));
            b.where("browses", x -> str(x, "userId").equals(r.uid()) && str(x, "goodsId").equals(r.s("goodsId"))).forEach(x -> b.remove("browses", x));
            b.add("browses", obj("userId", r.uid(), "goodsId", r.s("goodsId"), "createTime", now()));
            return null;
        });
        b.on("goods/browse/list", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : b.where("browses", x -> str(x, "userId").equals(r.uid()))) l.add(0, out(b, r, b.byId("goods", str(x, "goodsId")), false));
            return r.page(l);
        });

        // ---- stores ----
        b.on("index/store/info", false, r -> {
            JsonObject s = store(b, r, b.need("stores", r.s("id")));
            s.add("goodsList", list(goods(b, r, g -> str(g, "storeId").equals(r.s("id")))));
            return s;
        });
        b.on("store/shop/info", false, r -> store(b, r, b.need("stores", r.s("id"))));
        b.on("store/merchant/info", false, r -> {
            JsonObject s = b.byId("stores", r.s("id"));
            if (s == null) s = b.find("stores", "merchantId", r.s("id"));
            if (s == null) throw new Fail("no such merchant");
            return merchant(b, r, s);
        });
        b.on("store/collect", true, r -> {
            b.need("stores", r.s("storeId"));
            b.set("followStore", r.uid(), r.s("storeId"), true);
            r.info = "collected";
            return "1";
        });
        b.on("store/attention", true, r -> follow(b, r));
        b.on("store/apply", true, r -> {
            if (r.s("merchantName").isEmpty() || r.s("mobile").isEmpty()) throw new Fail("merchant name and phone are required");
            if (b.find("stores", "userId", r.uid()) != null || b.find("storeApplies", "userId", r.uid()) != null) throw new Fail("already applied");
            JsonObject a = copy(r.body);
            a.addProperty("userId", r.uid());
            a.addProperty("state", 0);
            a.addProperty("createTime", now());
            b.add("storeApplies", a);
            r.info = "application submitted";
            return str(a, "id");
        });
        b.on("store/business/types", false, r -> list(b.where("businessTypes", x -> r.s("type").isEmpty() || str(x, "type").equals(r.s("type")))));

        // ---- cart ----
        b.on("cart/add", true, r -> {
            JsonObject g = b.need("goods", r.s("goodsId"));
            long count = r.n("buyCount", 1);
            String sku = r.s("goodsSkuId");
            if (g.has("skus") && g.getAsJsonArray("skus").size() > 0 && sku(g, sku) == null) throw new Fail("please choose the specification");
            JsonObject c = b.where("carts", x -> str(x, "userId").equals(r.uid()) && str(x, "goodsId").equals(str(g, "id"))
                    && str(x, "goodsSkuId").equals(sku) && str(x, "actId").equals(r.s("actId"))).stream().findFirst().orElse(null);
            long total = count + (c == null ? 0 : num(c, "buyCount"));
            if (count <= 0 || total > stock(g, sku)) throw new Fail("stock not enough");
            if (c == null) c = b.add("carts", obj("userId", r.uid(), "goodsId", str(g, "id"), "goodsSkuId", sku, "actId", r.s("actId"), "createTime", now()));
            c.addProperty("buyCount", total);
            r.info = "added to the shopping cart";
            return str(c, "id");
        });
        b.on("cart/list", true, r -> {
            Map<String, JsonObject> stores = new LinkedHashMap<>();
            for (JsonObject c : b.where("carts", x -> str(x, "userId").equals(r.uid()))) {
                JsonObject g = b.byId("goods", str(c, "goodsId")), s = b.byId("stores", str(g, "storeId")), sku = sku(g, str(c, "goodsSkuId"));
                JsonObject sc = stores.computeIfAbsent(str(c, "id"), k -> obj("storeId", str(s, "id"), "storeName", str(s, "storeName"), "logo", str(s, "logo"),
                        "remark", "", "isSelected", false, "cartList", new JsonArray()));
                sc.getAsJsonArray("cartList").add(obj("cartId", str(c, "id"), "goodsId", str(g, "id"), "actId", str(c, "actId"), "goodsSkuId", str(c, "goodsSkuId"),
                        "goodsUrl", first(g), "goodsTitle", str(g, "goodsTitle"), "storeId", str(s, "id"), "storeName", str(s, "storeName"),
                        "salePrice", String.valueOf(price(b, g, str(c, "goodsSkuId"), str(c, "actId"))), "income1", "0", "buyCount", num(c, "buyCount"),
                        "state", 0, "preCount", 0, "stock", stock(g, str(c, "goodsSkuId")), "skuAttrItemList", skuItems(g, sku)));
            }
            return stores.values();
        });
        b.on("cart/update", true, r -> {
            JsonObject c = mine(b, r, "carts", r.s("cartId"));
            long n = r.n("buyCount", 0);
            if (n <= 0 || n > stock(b.need("goods", str(c, "goodsId")), str(c, "goodsSkuId"))) throw new Fail("stock not enough");
            c.addProperty("buyCount", n);
            return str(c, "id");
        });
        b.on("cart/delete", true, r -> {
            for (String id : strings(r.body.get("cartIds"))) {
                JsonObject c = mine(b, r, "carts", id);
                if ("true".equals(r.s("move2Fav"))) b.set("collect", r.uid(), str(c, "goodsId"), true);
                b.remove("carts", c);
            }
            r.info = "deleted";
            return null;
        });

        // ---- orders (orderStatus: 1 wait pay, 2 wait deliver, 3 wait receive, 4 wait appraise, 5 finished, 9 cancelled) ----
        b.on("order/create", true, r -> {
            JsonObject ship = shipping(b, r, r.body.get("userShipping"));
            String mainId = b.newId();
            List<JsonObject> made = new ArrayList<>();
            JsonArray storeCarts = r.body.has("storeCartList") && r.body.get("storeCartList").isJsonArray() ? r.body.getAsJsonArray("storeCartList") : new JsonArray();
            for (JsonElement e : storeCarts) {
                JsonObject sc = e.getAsJsonObject();
                JsonArray lines = new JsonArray();
                long total = 0;
                String storeId = "";
                for (JsonElement ce : sc.has("cartList") && sc.get("cartList").isJsonArray() ? sc.getAsJsonArray("cartList") : new JsonArray()) {
                    JsonObject c = ce.getAsJsonObject(), g = b.need("goods", str(c, "goodsId"));
                    String skuId = str(c, "goodsSkuId");
                    long n = num(c, "buyCount");
                    if (n <= 0 || n > stock(g, skuId)) throw new Fail("stock not enough: " + str(g, "goodsTitle"));
                    long p = price(b, g, skuId, str(c, "actId"));
                    total += p * n;
                    storeId = str(g, "storeId");
                    lines.add(obj("goodsId", str(g, "id"), "goodsSkuId", skuId, "goodsUrl", first(g), "goodsTitle", str(g, "goodsTitle"),
                            "goodsSkuName", skuName(g, sku(g, skuId)), "salePrice", String.valueOf(p), "buyCount", n, "cartId", str(c, "cartId")));
                }
                if (lines.size() == 0) continue;
                made.add(order(b, r, mainId, storeId, lines, total, num(r.body, "orderType") == 0 ? 1 : num(r.body, "orderType"), ship, str(sc, "remark")));
            }
            if (made.isEmpty()) throw new Fail("no goods to settle");
            for (JsonObject o : made) for (JsonElement l : o.getAsJsonArray("orderGoodsList")) {
                JsonObject line = l.getAsJsonObject();
                takeStock(b, line);
                JsonObject cart = b.byId("carts", str(line, "cartId"));
                if (cart != null && str(cart, "userId").equals(r.uid())) b.remove("carts", cart);
            }
            return obj("mainId", mainId, "orderTotal", String.valueOf(made.stream().mapToLong(o -> num(o, "goodsTotal")).sum()), "orderTime", str(made.get(0), "createTime"));
        });
        b.on("order/spellGroup/create", true, r -> groupOrder(b, r, null));
        b.on("order/spellGroup/join", true, r -> groupOrder(b, r, b.need("spellGroups", r.s("groupId"))));
        b.on("goods/spellGroup/list", false, r -> list(b.where("spellGroups", x -> str(x, "goodsId").equals(r.s("goodsId"))
                && num(x, "curNumbers") < num(x, "numbers") && num(x, "actualEndTime") > System.currentTimeMillis()).stream()
                .map(x -> { JsonObject o = copy(x); o.addProperty("currentTime", String.valueOf(System.currentTimeMillis())); return o; }).collect(Collectors.toList())));
        b.on("order/list", true, r -> {
            long status = r.n("orderStatus", 0);
            String key = r.s("keyword").isEmpty() ? r.s("id") : r.s("keyword");
            return r.page(b.where("orders", o -> str(o, "userId").equals(r.uid()) && num(o, "orderType") != 3 && (status == 0 || num(o, "orderStatus") == status)
                    && (key.isEmpty() || str(o, "id").equals(key) || str(o, "mainId").equals(key) || o.get("orderGoodsList").toString().contains(key)))
                    .stream().sorted(Comparator.comparing((JsonObject o) -> str(o, "createTime")).thenComparing(o -> num(o, "id")).reversed()).collect(Collectors.toList()));
        });
        b.on("order/detail", true, r -> { // by its id or by the number the app shows (mainId)
            JsonObject byNumber = b.byId("orders", r.s("id")) == null ? b.find("orders", "mainId", r.s("id")) : null;
            return mine(b, r, "orders", byNumber == null ? r.s("id") : str(byNumber, "id"));
        });
        b.on("order/cancel", true, r -> { // a paid order (wait deliver) gives its money back to the balance
            JsonObject o = mine(b, r, "orders", r.s("id"));
            if (num(o, "orderStatus") == 2) r.me().addProperty("balance", num(r.me(), "balance") + num(o, "goodsTotal"));
            return orderStep(b, r, Set.of(1L, 2L), 9, "order cancelled");
        });
        b.on("order/confirm", true, r -> orderStep(b, r, Set.of(2L, 3L), 4, "receipt confirmed"));
        b.on("order/delete", true, r -> {
            orderStep(b, r, Set.of(4L, 5L, 8L, 9L), 0, "order deleted");
            b.remove("orders", mine(b, r, "orders", r.s("id")));
            return r.s("id");
        });

        // ---- RFQ chats (a chat per user and store; own messages come back with an empty replyUserId) ----
        b.on("rfq/release", true, r -> {
            String storeId = r.s("storeId").isEmpty() ? str(b.byId("goods", r.s("goodsId")), "storeId") : r.s("storeId");
            if (storeId.isEmpty()) { // a buying request to all stores (the RFQ release screen): kept as an open request
                if (r.s("title").isEmpty()) throw new Fail("title is required");
                JsonObject q = copy(r.body);
                q.addProperty("userId", r.uid());
                q.addProperty("createTime", now());
                return str(b.add("rfqs", q), "id");
            }
            JsonObject store = b.need("stores", storeId);
            JsonObject chat = b.where("chats", c -> str(c, "userId").equals(r.uid()) && str(c, "storeId").equals(storeId)).stream().findFirst()
                    .orElseGet(() -> b.add("chats", obj("userId", r.uid(), "storeId", storeId, "merchantId", str(store, "merchantId"), "createTime", now())));
            chat.addProperty("title", r.s("title"));
            if (!r.s("goodsId").isEmpty()) say(b, r, chat, r.s("goodsId"), 1);
            if (!r.s("description").isEmpty()) say(b, r, chat, r.s("description") + (r.n("purchaseNum", 0) > 0 ? " x" + r.s("purchaseNum") : ""), 0);
            if (r.body.has("mediaSourceList") && r.body.get("mediaSourceList").isJsonArray())
                for (JsonElement m : r.body.getAsJsonArray("mediaSourceList")) say(b, r, chat, str(m.getAsJsonObject(), "url"), 0);
            return str(chat, "id");
        });
        b.on("rfq/message/send", true, r -> {
            if (r.s("content").isEmpty()) throw new Fail("message is empty");
            return str(say(b, r, chat(b, r, r.s("mediaId")), r.s("content"), (int) r.n("type", 0)), "id");
        });
        b.on("rfq/message/read", true, r -> {
            chat(b, r, r.s("mediaId")).addProperty(owner(b, r, chat(b, r, r.s("mediaId"))) ? "storeUnread" : "userUnread", 0);
            return null;
        });
        b.on("rfq/message/list", true, r -> {
            JsonObject chat = chat(b, r, r.s("mediaId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : b.where("rfqMessages", m -> str(m, "mediaId").equals(str(chat, "id")))) {
                JsonObject o = copy(m), from = b.byId("users", str(m, "userId"));
                o.addProperty("replyUserId", str(m, "userId").equals(r.uid()) ? "" : str(m, "userId"));
                o.addProperty("avatar", str(m, "fromStore").equals("1") ? str(b.byId("stores", str(chat, "storeId")), "logo") : str(from, "avatar"));
                l.add(0, o);
            }
            return r.page(l);
        });
        b.on("user/messages", true, r -> r.page(b.where("chats", c -> (str(c, "userId").equals(r.uid()) || owner(b, r, c))
                && (r.s("storeId").isEmpty() || str(c, "storeId").equals(r.s("storeId")))).stream()
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "updateTime")).reversed()).map(c -> {
                    JsonObject s = b.byId("stores", str(c, "storeId"));
                    boolean own = owner(b, r, c);
                    JsonObject other = own ? b.byId("users", str(c, "userId")) : null;
                    return obj("id", str(c, "id"), "storeId", str(c, "storeId"), "logo", own ? str(other, "avatar") : str(s, "logo"),
                            "merchantName", own ? str(other, "nickName") : str(s, "storeName"), "description", str(c, "lastMessage"),
                            "createTime", str(c, "updateTime"), "unread", num(c, own ? "storeUnread" : "userUnread"));
                }).collect(Collectors.toList())));
    }

    // ---- goods ----
    static List<JsonObject> goods(Backend b, Req r, java.util.function.Predicate<JsonObject> extra) {
        String title = r.s("goodsTitle").isEmpty() ? (r.s("keyword").isEmpty() ? r.s("keyValue") : r.s("keyword")) : r.s("goodsTitle");
        Set<String> cates = cateSet(b, r.s("cateId")), cateIds = strings(r.q().get("cateIds")), brands = strings(r.q().get("brandIds")), skus = strings(r.q().get("skuIds"));
        cateIds.addAll(new ArrayList<>(cateIds).stream().flatMap(c -> cateSet(b, c).stream()).collect(Collectors.toSet()));
        long min = (long) (Double.parseDouble("0" + r.s("minPrice").replaceAll("[^0-9.]", "")) * 100), max = (long) (Double.parseDouble("0" + r.s("maxPrice").replaceAll("[^0-9.]", "")) * 100);
        List<JsonObject> l = b.where("goods", g -> extra.test(g)
                && (r.s("cateId").isEmpty() || r.s("cateId").equals("0") || cates.contains(str(g, "cateId")))
                && (cateIds.isEmpty() || cateIds.contains(str(g, "cateId")))
                && (r.s("storeId").isEmpty() || str(g, "storeId").equals(r.s("storeId")))
                && (brands.isEmpty() || brands.contains(str(g, "brandId")))
                && (skus.isEmpty() || String.valueOf(g.get("attrs")).matches(".*\"id\":\"(" + String.join("|", skus) + ")\".*"))
                && (title.isEmpty() || (str(g, "goodsTitle") + " " + str(g, "keyword") + " " + str(g, "keyword2")).toLowerCase().contains(title.toLowerCase()))
                && (min == 0 || num(g, "salePrice") >= min) && (max == 0 || num(g, "salePrice") <= max)
                && (r.s("goodsTag").isEmpty() || r.s("goodsTag").equals("0") || str(g, "goodsTag").equals(r.s("goodsTag"))));
        String[][] sorts = {{"salesDesc", "sales"}, {"priceDesc", "salePrice"}, {"priceAsc", "salePrice"}};
        for (String[] s : sorts) if (!r.s(s[0]).isEmpty()) l = sorted(l, s[1], asc(r.s(s[0])));
        return l.stream().map(g -> out(b, r, g, false)).collect(Collectors.toList());
    }

    static boolean asc(String sortValue) { return sortValue.equalsIgnoreCase("asc") || sortValue.equals("0"); }

    static List<JsonObject> sorted(List<JsonObject> l, String key, boolean asc) {
        Comparator<JsonObject> c = key.equals("createTime") ? Comparator.comparing(g -> str(g, key)) : Comparator.comparingLong(g -> num(g, key));
        return l.stream().sorted(asc ? c : c.reversed()).collect(Collectors.toList());
    }

    /** Goods of running activities: queryObj actType (2 seckill, 3 group buying; any when absent), actId, goodsId, isTomorrow. */
    static List<JsonObject> activity(Backend b, Req r) {
        long now = System.currentTimeMillis();
        boolean tomorrow = r.n("isTomorrow", 0) == 1;
        return goods(b, r, g -> num(g, "actType") > 0 && (r.s("actType").isEmpty() || str(g, "actType").equals(r.s("actType")))
                && match(r, g, "actId") && (r.s("goodsId").isEmpty() || str(g, "id").equals(r.s("goodsId")))
                && (actEnd(b, g) > now) && (tomorrow == (actStart(b, g) > now)));
    }

    static long actStart(Backend b, JsonObject g) { return b.boot + (long) (Double.parseDouble("0" + str(g, "actStartHours")) * 3600_000); }

    static long actEnd(Backend b, JsonObject g) { return b.boot + (long) (Double.parseDouble("0" + str(g, "actHours")) * 3600_000); }

    /** The goods as the app reads it (Goods entity), with per-user isFav and computed activity times. */
    static JsonObject out(Backend b, Req r, JsonObject g, boolean detail) {
        JsonObject o = copy(g), s = b.byId("stores", str(g, "storeId"));
        String id = str(g, "id");
        o.addProperty("goodsId", id);
        o.addProperty("goodsName", str(g, "goodsTitle"));
        o.addProperty("goodsUrl", first(g));
        o.addProperty("cateid_M", str(g, "cateId"));
        o.addProperty("storeName", str(s, "storeName"));
        o.addProperty("salePrice", str(g, "salePrice"));
        o.addProperty("income1", "0");
        o.addProperty("isFav", b.has("collect", r.uid(), id) ? 1 : 0);
        o.addProperty("createTime", str(g, "createTime"));
        JsonArray prices = g.has("prices") ? g.getAsJsonArray("prices").deepCopy() : new JsonArray();
        if (prices.size() == 0) prices.add(obj("minNum", Math.max(1, num(g, "minSaleNum")), "maxNum", num(g, "stock"), "realPrice", num(g, "salePrice")));
        for (JsonElement p : prices) p.getAsJsonObject().addProperty("salePrice", num(g, "salePrice")); // the chat's goods card shows the tier's sale price too
        o.addProperty("salePriceMin", prices.size() > 1 ? prices.asList().stream().mapToLong(p -> num(p.getAsJsonObject(), "realPrice")).min().orElse(0) : 0);
        o.add("goodsPrices", prices);
        if (num(g, "actType") > 0) {
            o.addProperty("actEndTime", String.valueOf(Math.max(0, actEnd(b, g) - System.currentTimeMillis()) * 1000)); // microseconds left
            o.addProperty("discountRatio", num(g, "salePrice") == 0 ? "" : (100 - num(g, "actPrice") * 100 / num(g, "salePrice")) + "%");
        }
        JsonArray images = new JsonArray(), videos = new JsonArray();
        if (!str(g, "video").isEmpty()) {
            images.add(obj("url", str(g, "video"), "type", 3));
            videos.add(video(b, r, g));
        }
        for (JsonElement u : g.has("images") ? g.getAsJsonArray("images") : new JsonArray()) images.add(obj("url", u.getAsString(), "type", 1));
        for (JsonElement u : g.has("detailImages") ? g.getAsJsonArray("detailImages") : new JsonArray()) images.add(obj("url", u.getAsString(), "type", 2));
        o.add("goodsImages", images);
        o.add("goodsImage", images);
        o.add("goodsVideos", videos);
        JsonArray skus = new JsonArray(), attrs = new JsonArray(), colors = new JsonArray();
        for (JsonElement a : g.has("attrs") ? g.getAsJsonArray("attrs") : new JsonArray()) {
            JsonObject at = a.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement i : at.getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject();
                items.add(obj("skuAttrId", str(at, "id"), "skuAttrItemId", str(it, "id"), "skuAttrItemName", str(it, "name"), "enable", true, "selected", false));
                if (!str(it, "image").isEmpty()) colors.add(obj("skuAttrItemId", str(it, "id"), "url", str(it, "image"), "colourId", str(it, "id")));
            }
            attrs.add(obj("skuAttrId", str(at, "id"), "skuAttrName", str(at, "name"), "items", items));
        }
        for (JsonElement k : g.has("skus") ? g.getAsJsonArray("skus") : new JsonArray()) {
            JsonObject sk = k.getAsJsonObject();
            skus.add(obj("id", str(sk, "id"), "salePrice", price(b, g, str(sk, "id"), str(g, "actId")), "stock", num(sk, "stock"), "preCount", 0, "income1", 0,
                    "skuAttrItemIds", sk.get("items"), "skuName", skuName(g, sk)));
        }
        o.add("attrList", attrs);
        o.add("goodsSkuList", skus);
        o.add("colorImages", colors);
        o.addProperty("goodsSkuId", skus.size() > 0 ? str(skus.get(0).getAsJsonObject(), "id") : "");
        if (s != null) o.add("merchant", merchant(b, r, s));
        for (String k : new String[]{"attrs", "skus", "images", "detailImages", "prices", "video", "videoPraise", "actHours", "actStartHours"}) o.remove(k);
        if (!detail) o.remove("goodsDetail");
        return o;
    }

    static JsonObject video(Backend b, Req r, JsonObject g) {
        String vid = "9" + str(g, "id");
        return obj("id", vid, "url", str(g, "video"), "coverUrl", first(g), "goodsId", str(g, "id"), "goodsTitle", str(g, "goodsTitle"),
                "merchantId", str(b.byId("stores", str(g, "storeId")), "merchantId"), "storeId", str(g, "storeId"),
                "isPraise", b.has("praise", r.uid(), vid) ? 1 : 0, "praiseNum", String.valueOf(num(g, "videoPraise") + b.count("praise", vid)));
    }

    static String first(JsonObject g) { return g != null && g.has("images") && g.getAsJsonArray("images").size() > 0 ? g.getAsJsonArray("images").get(0).getAsString() : ""; }

    static JsonObject sku(JsonObject g, String skuId) {
        if (g == null || !g.has("skus")) return null;
        for (JsonElement e : g.getAsJsonArray("skus")) if (str(e.getAsJsonObject(), "id").equals(skuId)) return e.getAsJsonObject();
        return null;
    }

    static long stock(JsonObject g, String skuId) {
        JsonObject s = sku(g, skuId);
        return s != null ? num(s, "stock") : num(g, "stock");
    }

    static long price(Backend b, JsonObject g, String skuId, String actId) {
        long now = System.currentTimeMillis();
        if (!actId.isEmpty() && actId.equals(str(g, "actId")) && actStart(b, g) <= now && actEnd(b, g) > now) return num(g, "actPrice");
        JsonObject s = sku(g, skuId);
        return s != null && num(s, "salePrice") > 0 ? num(s, "salePrice") : num(g, "salePrice");
    }

    static JsonArray skuItems(JsonObject g, JsonObject sku) {
        JsonArray l = new JsonArray();
        if (sku == null) return l;
        Set<String> ids = strings(sku.get("items"));
        for (JsonElement a : g.getAsJsonArray("attrs")) for (JsonElement i : a.getAsJsonObject().getAsJsonArray("items"))
            if (ids.contains(str(i.getAsJsonObject(), "id")))
                l.add(obj("skuAttrId", str(a.getAsJsonObject(), "id"), "skuAttrItemId", str(i.getAsJsonObject(), "id"), "skuAttrItemName", str(i.getAsJsonObject(), "name")));
        return l;
    }

    static String skuName(JsonObject g, JsonObject sku) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : skuItems(g, sku)) names.add(str(e.getAsJsonObject(), "skuAttrItemName"));
        return String.join(" ", names);
    }

    static List<JsonObject> skuGoods(Backend b, Req r) {
        String id = r.s("goodsId");
        JsonObject g = b.byId("goods", id);
        if (g != null) return List.of(g);
        Set<String> cates = cateSet(b, id);
        return b.where("goods", x -> x.has("attrs") && (id.isEmpty() || cates.contains(str(x, "cateId"))));
    }

    static Object collect(Backend b, Req r, boolean on) {
        b.need("goods", r.s("goodsId"));
        b.set("collect", r.uid(), r.s("goodsId"), on);
        r.info = on ? "collected" : "collect cancelled";
        return r.s("goodsId");
    }

    static boolean match(Req r, JsonObject x, String key) { return r.s(key).isEmpty() || r.s(key).equals(str(x, key)); }

    // ---- categories ----
    static List<JsonObject> categories(Backend b, Req r, String parent) {
        String lang = r.s("languageMarket").equals("2") ? "En" : "";
        return b.where("categories", c -> str(c, "parentId").equals(parent)
                && (r.s("storeId").isEmpty() || b.where("goods", g -> str(g, "storeId").equals(r.s("storeId")) && cateSet(b, str(c, "id")).contains(str(g, "cateId"))).size() > 0))
                .stream().map(c -> obj("id", str(c, "id"), "cateId", str(c, "id"), "parentId", parent, "cateName", str(c, "cateName" + lang).isEmpty() ? str(c, "cateName") : str(c, "cateName" + lang),
                        "cateUrl", str(c, "cateUrl"), "state", "1")).collect(Collectors.toList());
    }

    /** The category and all below it. */
    static Set<String> cateSet(Backend b, String id) {
        Set<String> s = new java.util.HashSet<>(Set.of(id));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : b.all("categories")) if (s.contains(str(c, "parentId")) && s.add(str(c, "id"))) grew = true;
        }
        return s;
    }

    // ---- stores ----
    static JsonObject store(Backend b, Req r, JsonObject s) {
        JsonObject o = copy(s);
        o.remove("merchant");
        o.addProperty("isLike", b.has("followStore", r.uid(), str(s, "id")) ? 1 : 0);
        o.addProperty("likeNum", num(s, "likeNum") + b.count("followStore", str(s, "id")));
        return o;
    }

    static JsonObject merchant(Backend b, Req r, JsonObject s) {
        JsonObject m = s.has("merchant") ? copy(s.getAsJsonObject("merchant")) : new JsonObject();
        m.addProperty("id", str(s, "merchantId"));
        m.addProperty("storeId", str(s, "id"));
        m.addProperty("merchantName", str(s, "storeName"));
        m.addProperty("logo", str(s, "logo"));
        m.addProperty("isLike", b.has("followStore", r.uid(), str(s, "id")) ? 1 : 0);
        return m;
    }

    /** Follow (state 1) or unfollow (0) a store; the target is storeId, merchantId or likeUserId. */
    static Object follow(Backend b, Req r) {
        JsonObject s = b.byId("stores", r.s("storeId"));
        if (s == null) s = b.find("stores", "merchantId", r.s("merchantId"));
        if (s == null) s = b.find("stores", "merchantId", r.s("likeUserId"));
        if (s == null) s = b.find("stores", "userId", r.s("likeUserId"));
        if (s == null) throw new Fail("no such store");
        boolean on = r.s("state").isEmpty() ? !b.has("followStore", r.uid(), str(s, "id")) : !r.s("state").equals("0");
        b.set("followStore", r.uid(), str(s, "id"), on);
        r.info = on ? "followed" : "unfollowed";
        return String.valueOf(on ? 1 : 0);
    }

    // ---- orders ----
    static JsonObject mine(Backend b, Req r, String table, String id) {
        JsonObject o = b.need(table, id);
        if (!str(o, "userId").equals(r.uid())) throw new Fail("not yours");
        return o;
    }

    static JsonObject shipping(Backend b, Req r, JsonElement given) {
        JsonObject a = given != null && given.isJsonObject() && !str(given.getAsJsonObject(), "consignee").isEmpty() ? given.getAsJsonObject() : null;
        if (a == null && !r.s("shippingId").isEmpty()) a = mine(b, r, "addresses", r.s("shippingId"));
        if (a == null) a = b.where("addresses", x -> str(x, "userId").equals(r.uid())).stream().max(Comparator.comparingLong(x -> num(x, "checkStatus"))).orElse(null);
        if (a == null) throw new Fail("please add a shipping address");
        return copy(a);
    }

    static JsonObject order(Backend b, Req r, String mainId, String storeId, JsonArray lines, long total, long type, JsonObject ship, String remark) {
        JsonObject s = b.byId("stores", storeId);
        return b.add("orders", obj("mainId", mainId, "userId", r.uid(), "storeId", storeId, "storeName", str(s, "storeName"), "logo", str(s, "logo"),
                "orderType", type, "orderStatus", 1, "status", 1, "createTime", now(), "payTime", "", "goodsTotal", String.valueOf(total),
                "remark", remark, "orderGoodsList", lines, "orderShipping", ship));
    }

    static void takeStock(Backend b, JsonObject line) {
        JsonObject g = b.need("goods", str(line, "goodsId")), s = sku(g, str(line, "goodsSkuId"));
        JsonObject holder = s != null ? s : g;
        holder.addProperty("stock", num(holder, "stock") - num(line, "buyCount"));
        g.addProperty("sales", num(g, "sales") + num(line, "buyCount"));
    }

    static Object groupOrder(Backend b, Req r, JsonObject group) {
        JsonObject g = b.need("goods", group == null ? r.s("goodsId") : str(group, "goodsId"));
        if (num(g, "actType") != 3) throw new Fail("not a group buying goods");
        long n = Math.max(1, r.n("buyCount", 1)), now = System.currentTimeMillis();
        String skuId = r.s("goodsSkuId");
        if (n > stock(g, skuId)) throw new Fail("stock not enough");
        if (group != null) {
            if (num(group, "curNumbers") >= num(group, "numbers") || num(group, "actualEndTime") <= now) throw new Fail("this group is closed");
            if (strings(group.get("members")).contains(r.uid())) throw new Fail("already in this group");
        }
        JsonObject ship = shipping(b, r, null);
        long p = price(b, g, skuId, str(g, "actId"));
        JsonArray lines = new JsonArray();
        lines.add(obj("goodsId", str(g, "id"), "goodsSkuId", skuId, "goodsUrl", first(g), "goodsTitle", str(g, "goodsTitle"),
                "goodsSkuName", skuName(g, sku(g, skuId)), "salePrice", String.valueOf(p), "buyCount", n));
        if (group == null) group = b.add("spellGroups", obj("actId", str(g, "actId"), "actName", str(g, "actName"), "actType", 3, "goodsId", str(g, "id"),
                "userId", r.uid(), "createTime", now(), "numbers", Math.max(2, num(g, "groupNumbers")), "curNumbers", 0, "state", 1,
                "actualEndTime", String.valueOf(Math.min(actEnd(b, g), now + 24 * 3600_000L)), "user", AccountApi.profile(r.me()), "members", new JsonArray()));
        group.addProperty("curNumbers", num(group, "curNumbers") + 1);
        group.addProperty("isFull", num(group, "curNumbers") >= num(group, "numbers") ? 1 : 0);
        group.getAsJsonArray("members").add(r.uid());
        String mainId = b.newId();
        JsonObject o = order(b, r, mainId, str(g, "storeId"), lines, p * n, 2, ship, "");
        o.addProperty("groupId", str(group, "id"));
        takeStock(b, lines.get(0).getAsJsonObject());
        return obj("mainId", mainId, "orderTotal", str(o, "goodsTotal"), "orderTime", str(o, "createTime"), "groupId", str(group, "id"));
    }

    static Object orderStep(Backend b, Req r, Set<Long> from, int to, String info) {
        JsonObject o = mine(b, r, "orders", r.s("id"));
        if (!from.contains(num(o, "orderStatus"))) throw new Fail("the order can't do that now");
        if (to > 0) {
            o.addProperty("orderStatus", to);
            o.addProperty("status", to);
        }
        if (to == 9) for (JsonElement l : o.getAsJsonArray("orderGoodsList")) { // stock goes back
            JsonObject line = l.getAsJsonObject().deepCopy();
            line.addProperty("buyCount", -num(line, "buyCount"));
            takeStock(b, line);
        }
        r.info = info;
        return r.s("id");
    }

    // ---- chats ----
    static boolean owner(Backend b, Req r, JsonObject chat) { return str(b.byId("stores", str(chat, "storeId")), "userId").equals(r.uid()); }

    static JsonObject chat(Backend b, Req r, String id) {
        JsonObject c = b.need("chats", id);
        if (!str(c, "userId").equals(r.uid()) && !owner(b, r, c)) throw new Fail("not your chat");
        return c;
    }

    static JsonObject say(Backend b, Req r, JsonObject chat, String content, int type) {
        boolean fromStore = owner(b, r, chat) && !str(chat, "userId").equals(r.uid());
        JsonObject m = b.add("rfqMessages", obj("mediaId", str(chat, "id"), "userId", r.uid(), "content", content, "type", type,
                "createTime", now(), "fromStore", fromStore ? "1" : "0"));
        chat.addProperty("lastMessage", type == 1 ? "[goods]" : content);
        chat.addProperty("updateTime", now());
        String unread = fromStore ? "userUnread" : "storeUnread";
        chat.addProperty(unread, num(chat, unread) + 1);
        return m;
    }
}
