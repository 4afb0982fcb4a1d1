// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of VIP and gold purchases, web and partner pay.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 充值 (recharge) credits what a store purchase bought: VIP days and level (types 1, and 2 for
 * touid) by the SKU, gold (types 3, and 4 for touid) by the gold page's price list. The Play
 * purchase API that a real server asks about a purchase token can't be had here, so a token is
 * taken once: a second report of it is refused. 其他支付方式 (otherPay) answers the web pay switch
 * and pages; 上报用户意向 (intention) keeps what a user tried to buy; 金币支付 (goldpay) spends gold.
 */
public final class PayRoutes {
    private PayRoutes() {
    }

    /** The app's package: the one its purchases are made for. */
    public static final String PACKAGE = "com.melrador.kingdate";

    /** VIP SKUs: {vipgrade, days}, as the app's PayPresenter grants them. */
    static final Map<String, int[]> VIP_SKUS = Map.of(
            "king1", new int[]{1, 30}, "king2", new int[]{1, 90},
            "king3", new int[]{2, 30}, "king4", new int[]{2, 90},
            "king5", new int[]{3, 30}, "king6", new int[]{3, 90},
            "kingnv", new int[]{1, 30});

    /** One server's pay data. */
    public static final class State {
        /**
         * The web pay switch and pages, as otherPay answers them (model.GoldInfo): isshow 1 sends the
         * pay route to the web page (url for VIP, goldurl for gold), 0 to the in-app pages.
         */
        public final JSONObject webPay = new JSONObject(true);
        /** The purchases recharge credited: uid, touid, type, productid, translateid, purchasetoken, money, count. */
        public final List<JSONObject> purchases = new CopyOnWriteArrayList<>();
        /** Purchases a user started and did not finish (intention): uid, page, click_gold. */
        public final List<JSONObject> intentions = new CopyOnWriteArrayList<>();
        /** Gold spent (goldpay): uid, type, count, money, touid. */
        public final List<JSONObject> goldPayments = new CopyOnWriteArrayList<>();
        final Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<>());
    }

    private static final Map<BackendServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The pay data of a server (tests switch web pay on here and read what was bought). */
    public static State of(BackendServer server) {
        return STATES.get(server);
    }

    static void install(BackendServer server) {
        State state = new State();
        state.webPay.put("isshow", 0);
        state.webPay.put("url", page(server, "pay_vip.html", "VIP"));
        state.webPay.put("goldurl", page(server, "pay_gold.html", "Gold"));
        STATES.put(server, state);

        server.route("jgfdrjs/jgfdrjs", req -> recharge(server, state, req));
        server.route("jgfdrjs/asfffffffffffffffffff", req -> intention(server, state, req));
        server.route("jgfdrjs/ullkgdedr", req -> {
            server.caller(req);
            return state.webPay.clone();
        });
        server.route("onsyjshf/onsyjshf", req -> goldpay(server, state, req));
    }

    /** The web pay page, served under files/ (the app adds ?uid=…&pkgname=…&product=…). */
    private static String page(BackendServer server, String name, String what) {
        String html = "<html><body><h1>" + what + "</h1><p>Pay on the web for the user named in the address.</p></body></html>";
        server.files.put(name, new BackendServer.StoredFile("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8)));
        return server.getBaseUrl() + "files/" + name;
    }

    /** 充值 */
    private static Object recharge(BackendServer server, State state, Wire.Request req) {
        String uid = server.caller(req);
        int type = parseInt(req.get("type"));
        String sku = req.get("productid");
        String token = req.get("purchasetoken");
        if (!PACKAGE.equals(req.get("packagename"))) throw new Wire.Refused(BackendServer.TIP, "购买的应用不符");
        if (token.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "缺少购买凭证");
        String target = uid;
        if (type == 2 || type == 4) {
            target = req.get("touid").trim();
            if (!server.users.containsKey(target)) throw new Wire.Refused(BackendServer.TIP, "用户不存在");
        }
        JSONObject user = server.users.get(target);
        JSONObject record = new JSONObject(true);
        synchronized (user) {
            if (type == 1 || type == 2) {
                int[] vip = VIP_SKUS.get(sku);
                if (vip == null) throw new Wire.Refused(BackendServer.TIP, "商品不存在");
                if (!state.tokens.add(token)) throw new Wire.Refused(BackendServer.TIP, "该订单已处理");
                user.put("vipgrade", Math.max(user.getIntValue("vipgrade"), vip[0]));
                user.put("vip", user.getIntValue("vip") + vip[1]);
                record.put("count", vip[1]);
            } else if (type == 3 || type == 4) {
                int gold = goldOf(server, sku);
                if (gold <= 0) throw new Wire.Refused(BackendServer.TIP, "商品不存在");
                if (!state.tokens.add(token)) throw new Wire.Refused(BackendServer.TIP, "该订单已处理");
                user.put("gold", user.getIntValue("gold") + gold);
                record.put("count", gold);
            } else {
                throw new Wire.Refused(BackendServer.TIP, "充值类型无效");
            }
        }
        record.put("uid", uid);
        record.put("touid", target);
        record.put("type", type);
        record.put("productid", sku);
        record.put("translateid", req.get("translateid"));
        record.put("purchasetoken", token);
        record.put("money", req.get("money"));
        record.put("isauto", req.get("isauto"));
        state.purchases.add(record);
        return new JSONObject();
    }

    /** The gold a gold-page SKU buys (the price list's vipGrade); 0 when it sells none. */
    private static int goldOf(BackendServer server, String sku) {
        for (Object o : server.payPrices.getJSONArray("vipPrices")) {
            JSONObject item = (JSONObject) o;
            if (sku.equals(item.getString("productId")) || sku.equals(item.getString("translateId"))) {
                return item.getIntValue("vipGrade");
            }
        }
        return 0;
    }

    /** 上报用户意向 */
    private static Object intention(BackendServer server, State state, Wire.Request req) {
        JSONObject record = new JSONObject(true);
        record.put("uid", server.caller(req));
        record.put("page", req.get("page"));
        record.put("click_gold", req.get("click_gold"));
        state.intentions.add(record);
        return new JSONObject();
    }

    /** 金币支付: spends money gold of the caller's; refused when they have less. */
    private static Object goldpay(BackendServer server, State state, Wire.Request req) {
        String uid = server.caller(req);
        int count = parseInt(req.get("count"));
        int money = parseInt(req.get("money"));
        if (count <= 0 || money <= 0) throw new Wire.Refused(BackendServer.TIP, "参数错误");
        JSONObject user = server.users.get(uid);
        int left;
        synchronized (user) {
            int gold = user.getIntValue("gold");
            if (gold < money) throw new Wire.Refused(BackendServer.TIP, "金币不足，请先充值");
            left = gold - money;
            user.put("gold", left);
        }
        JSONObject record = new JSONObject(true);
        record.put("uid", uid);
        record.put("type", parseInt(req.get("type")));
        record.put("count", count);
        record.put("money", money);
        record.put("touid", req.get("touid"));
        state.goldPayments.add(record);
        JSONObject out = new JSONObject(true);
        out.put("cansendmsg", 0);
        out.put("leftgold", left);
        return out;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
