// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of gifts, charm, orders, props and the treasure box.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Gifts sent and received are kept on the user records (receivedgifts / sendgifts, the app's
 * UserInfo fields, newest first), as is the charm: conversiongift (what men redeem for props) and
 * totalmoney (what women withdraw) both hold it. A gift raises the receiver's charm by price ×
 * count. Order records and treasure boxes are kept here, by uid.
 */
final class GoodsRoutes {

    /** The app's list screens count a page of fewer than five as the last one (RefreshListActivity). */
    static final int PAGE_SIZE = 5;

    /** Order record types (OtherPayItem.type): gift received, deduction. */
    static final int ORDER_GIFT = 3;
    static final int ORDER_DEDUCTION = 6;

    final BackendServer server;
    /** The prop shop by goods id; the id is also the prop's kind ("4" unlocks a photo, "5" translates). */
    final Map<String, JSONObject> shop = new LinkedHashMap<>();
    /** uid to order records (OtherPayItem), newest first. */
    final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
    /** uid to (goods id to how many the box holds), in the order first redeemed. */
    final Map<String, Map<String, Integer>> boxes = new ConcurrentHashMap<>();

    private GoodsRoutes(BackendServer server) {
        this.server = server;
        goods("4", "照片解锁卡", "解锁一张模糊照片", 20);
        goods("5", "翻译卡", "翻译一条聊天消息", 10);
        goods("6", "置顶卡", "个人资料在推荐列表置顶一天", 50);
    }

    static void install(BackendServer server) {
        GoodsRoutes g = new GoodsRoutes(server);
        server.route("llliwuss/safjfghvf", req -> g.gifts(req, "receivedgifts"));
        server.route("llliwuss/fhbvdsfgh", req -> g.gifts(req, "sendgifts"));
        server.route("wishgngsf/gghjklng", g::charisma);
        server.route("wishgngsf/kllllhfd", g::order);
        server.route("sdghkgge/sadfdsad", g::propShop);
        server.route("sdghkgge/asdffsvxc", g::conversionProp);
        server.route("sdghkgge/njjhfdsssv", g::treasureBox);
        server.route("sdghkgge/asfaghh", g::useProp);
        // A gift sent in a chat (sendmsg, answered by ChatRoutes) lands in both users' gift lists.
        Function<Wire.Request, Object> sendmsg = server.routeOf("kjgfsbgsji/vasssssfa");
        if (sendmsg != null) {
            server.route("kjgfsbgsji/vasssssfa", req -> g.sendmsg(sendmsg, req));
        }
    }

    private void goods(String id, String name, String describe, int charm) {
        JSONObject o = new JSONObject(true);
        o.put("goodsId", id);
        o.put("id", id);
        o.put("price", id);
        o.put("goodsName", name);
        o.put("describe", describe);
        o.put("imageUrl", "");
        o.put("showGo", true);
        o.put("stock", charm);
        shop.put(id, o);
    }

    // ---------------------------------------------------------------- gifts

    /** 礼物列表: the caller's received or sent gifts, newest first. */
    private Object gifts(Wire.Request req, String which) {
        JSONArray list = server.users.get(server.caller(req)).getJSONArray(which);
        return list == null ? new JSONArray() : list;
    }

    /** 发消息: after the chat has taken the message, a gift is recorded for both users. */
    private Object sendmsg(Function<Wire.Request, Object> chat, Wire.Request req) {
        Object reply = chat.apply(req);
        if ("gift".equals(req.get("msgtype"))) {
            int count = Math.max(1, parseInt(req.get("contentint")));
            giveGift(server.caller(req), req.get("touid"), req.get("contentbody"), count);
        }
        return reply;
    }

    void giveGift(String fromUid, String toUid, String giftId, int count) {
        JSONObject from = server.users.get(fromUid);
        JSONObject to = server.users.get(toUid);
        JSONObject gift = configGift(giftId);
        if (from == null || to == null || gift == null) return;
        long now = System.currentTimeMillis() / 1000;
        JSONObject received = giftRecord(gift, count);
        received.put("senduid", fromUid);
        received.put("sendnickname", from.getString("nickname"));
        received.put("gettime", now);
        JSONObject sent = giftRecord(gift, count);
        sent.put("getuid", toUid);
        sent.put("getnickname", to.getString("nickname"));
        sent.put("sendtime", now);
        synchronized (this) {
            list(to, "receivedgifts").add(0, received);
            list(from, "sendgifts").add(0, sent);
            int income = gift.getIntValue("price") * count;
            setCharm(to, charm(to) + income);
            JSONObject order = order(ORDER_GIFT, now);
            order.put("giftName", gift.getString("title"));
            order.put("giftIcon", gift.getString("url"));
            order.put("giftCount", String.valueOf(count));
            order.put("income", String.valueOf(income));
            orders(toUid).add(0, order);
        }
    }

    private JSONObject configGift(String giftId) {
        for (Object o : server.config.getJSONObject("giftlist").getJSONArray("giftlist")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("giftid").equals(giftId) || g.getString("id").equals(giftId)) return g;
        }
        return null;
    }

    private static JSONObject giftRecord(JSONObject gift, int count) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "giftid", "title", "content", "img", "url", "quieturl", "price", "animationtype"}) {
            r.put(k, gift.get(k));
        }
        r.put("count", count);
        return r;
    }

    private static JSONArray list(JSONObject user, String key) {
        JSONArray a = user.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            user.put(key, a);
        }
        return a;
    }

    // ---------------------------------------------------------------- charm and orders

    static long charm(JSONObject user) {
        String c = user.getString("conversiongift");
        return c == null || c.isEmpty() ? 0 : Long.parseLong(c);
    }

    static void setCharm(JSONObject user, long charm) {
        user.put("conversiongift", String.valueOf(charm));
        user.put("totalmoney", String.valueOf(charm));
    }

    /** 魅力值: the caller's charm; women are told how withdrawing works. */
    private Object charisma(Wire.Request req) {
        JSONObject u = server.users.get(server.caller(req));
        JSONObject out = new JSONObject(true);
        out.put("charm", charm(u));
        out.put("remark", u.getIntValue("gender") == 2 ? "魅力值来自收到的礼物，满100可申请提现，审核后3个工作日内到账。" : "");
        return out;
    }

    /** 订单列表: the caller's records, newest first, PAGE_SIZE a page from page 1. */
    private Object order(Wire.Request req) {
        List<JSONObject> all = new ArrayList<>(orders(server.caller(req)));
        int page = Math.max(1, parseInt(req.get("page")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        JSONObject out = new JSONObject(true);
        out.put("items", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)))));
        return out;
    }

    private List<JSONObject> orders(String uid) {
        return orders.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    private static JSONObject order(int type, long time) {
        JSONObject o = new JSONObject(true);
        o.put("time", String.valueOf(time));
        o.put("type", type);
        o.put("income", "0");
        o.put("expense", "0");
        o.put("status", 0);
        return o;
    }

    // ---------------------------------------------------------------- props

    /** 道具商城: every prop and the charm it costs (stock). */
    private Object propShop(Wire.Request req) {
        server.caller(req);
        JSONObject out = new JSONObject(true);
        out.put("goodsList", new JSONArray(new ArrayList<Object>(shop.values())));
        return out;
    }

    /**
     * 道具兑换: count 1 when the prop went into the box (its charm taken, a deduction recorded),
     * count 2 for goods the shop does not have; too little charm is refused with the reason.
     */
    private Object conversionProp(Wire.Request req) {
        String uid = server.caller(req);
        JSONObject u = server.users.get(uid);
        JSONObject goods = shop.get(req.get("id"));
        JSONObject out = new JSONObject(true);
        if (goods == null) {
            out.put("count", 2);
            return out;
        }
        int cost = goods.getIntValue("stock");
        synchronized (this) {
            if (charm(u) < cost) throw new Wire.Refused(BackendServer.TIP, "魅力值不足，兑换" + goods.getString("goodsName") + "需要" + cost + "魅力值");
            setCharm(u, charm(u) - cost);
            box(uid).merge(goods.getString("goodsId"), 1, Integer::sum);
            JSONObject order = order(ORDER_DEDUCTION, System.currentTimeMillis() / 1000);
            order.put("expense", String.valueOf(cost));
            orders(uid).add(0, order);
        }
        out.put("count", 1);
        return out;
    }

    /** 宝箱列表: the props the caller holds, each with how many (price and count). */
    private Object treasureBox(Wire.Request req) {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> e : box(server.caller(req)).entrySet()) {
            if (e.getValue() <= 0) continue;
            JSONObject item = new JSONObject(true);
            item.put("goods", shop.get(e.getKey()));
            item.put("price", e.getValue());
            item.put("count", e.getValue());
            out.add(item);
        }
        return out;
    }

    /** 使用道具: one of the prop leaves the box; refused when the box has none. */
    private Object useProp(Wire.Request req) {
        Map<String, Integer> box = box(server.caller(req));
        synchronized (this) {
            Integer have = box.get(req.get("id"));
            if (have == null || have <= 0) throw new Wire.Refused(BackendServer.TIP, "没有这个道具，请先去道具商城兑换");
            if (have == 1) box.remove(req.get("id"));
            else box.put(req.get("id"), have - 1);
        }
        return new JSONObject();
    }

    private Map<String, Integer> box(String uid) {
        return boxes.computeIfAbsent(uid, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
