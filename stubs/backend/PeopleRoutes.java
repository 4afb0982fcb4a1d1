// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of finding people: lists, banner, greetings, search.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The user lists answer from the users the server holds (never the caller or the customer-service
 * account), a page of {@link #PAGE_SIZE} at a time, each user cut to the fields
 * the app names in "userfield" and marked with issayhello (the caller greeted them) and txstate
 * (signed in now). A greeting is kept on the server: the list shows it, and the same user cannot
 * be greeted twice.
 * <ul>
 * <li>search (高级搜索) by type: 1 everyone, the newest first; 2 the people nearby (the caller's
 * country); 3 the featured members (VIP); any other type the recommended users (VIP first, then
 * those with their own picture, then the newest).</li>
 * <li>selectNear (附近的人): the people nearby; "isphoto" carries the nearby screen's filter
 * buttons: 2 men, 0 women, anything else everyone.</li>
 * <li>homeSlideShow: the carousel, each slide a picture (key) and where it leads (value: "1" the
 * featured members' page, else a web address).</li>
 * <li>sayhello / sayhelloall: the greeting text the server words for each greeted user.</li>
 * </ul>
 * userInfo (the search by id) is BackendServer's own.
 */
public final class PeopleRoutes {
    private PeopleRoutes() {
    }

    /** The app's lists take a page of fewer than five as the last one (RefreshListFragment). */
    public static final int PAGE_SIZE = 5;

    private static final Map<BackendServer, People> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** What this area keeps for one server: greetings and the carousel. */
    public static final class People {
        final BackendServer server;
        /** Every greeting sent, in order: from, to, text, time (seconds). */
        public final List<JSONObject> greetings = new CopyOnWriteArrayList<>();
        /** uid to the uids they greeted. */
        final Map<String, Set<String>> greeted = new ConcurrentHashMap<>();
        /** The carousel: key (picture address) and value (where a tap leads). */
        public final List<JSONObject> slides = new CopyOnWriteArrayList<>();

        People(BackendServer server) {
            this.server = server;
        }

        public boolean hasGreeted(String from, String to) {
            Set<String> set = greeted.get(from);
            return set != null && set.contains(to);
        }

        public JSONObject addSlide(String picture, String link) {
            JSONObject slide = new JSONObject(true);
            slide.put("key", picture);
            slide.put("value", link);
            slides.add(slide);
            return slide;
        }
    }

    /** This area's state on a server. */
    public static People of(BackendServer server) {
        return ALL.get(server);
    }

    static void install(BackendServer server) {
        People people = new People(server);
        ALL.put(server, people);
        people.addSlide(server.picture("slide_featured.png", new Color(0xEB5B6B)), "1");
        server.files.put("meet.html", new BackendServer.StoredFile("text/html;charset=UTF-8",
                "<html><body><h1>Meet new people</h1><p>Say hi to someone new today.</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        people.addSlide(server.picture("slide_web.png", new Color(0x64B5F6)), server.getBaseUrl() + "files/meet.html");

        server.route("qwertyu/csacwa", req -> search(people, req));
        server.route("qwertyu/afsawghw", req -> selectNear(people, req));
        server.route("sdghkgge/homeslideshow", req -> slideShow(people, req));
        server.route("kjgfsbgsji/xczcxasac", req -> sayHello(people, req));
        server.route("kjgfsbgsji/xzcxacsaf", req -> sayHelloAll(people, req));
    }

    /** 高级搜索 */
    static Object search(People people, Wire.Request req) {
        String self = people.server.caller(req);
        JSONObject me = people.server.users.get(self);
        Predicate<JSONObject> which;
        Comparator<JSONObject> order = NEWEST;
        switch (parseInt(req.get("type"))) {
            case 1:
                which = u -> true;
                break;
            case 2:
                which = sameCountry(me);
                break;
            case 3:
                which = u -> u.getIntValue("vip") > 0;
                break;
            default:
                which = u -> true;
                order = Comparator.<JSONObject>comparingInt(u -> -u.getIntValue("vipgrade"))
                        .thenComparing(u -> "1".equals(headId(u)) ? 1 : 0)
                        .thenComparing(NEWEST);
        }
        return page(people, self, which, order, req);
    }

    /** 附近的人 */
    static Object selectNear(People people, Wire.Request req) {
        String self = people.server.caller(req);
        Predicate<JSONObject> which = sameCountry(people.server.users.get(self));
        String filter = req.get("isphoto");
        if ("2".equals(filter)) {
            which = which.and(u -> u.getIntValue("gender") == 1);
        } else if ("0".equals(filter)) {
            which = which.and(u -> u.getIntValue("gender") == 2);
        }
        return page(people, self, which, NEWEST, req);
    }

    /** 首页轮播图 */
    static Object slideShow(People people, Wire.Request req) {
        people.server.caller(req);
        JSONObject out = new JSONObject(true);
        out.put("fields", new JSONArray(new ArrayList<>(people.slides)));
        return out;
    }

    /** 打招呼: the greeting the server words for the user. */
    static Object sayHello(People people, Wire.Request req) {
        String self = people.server.caller(req);
        String touid = req.get("touid").trim();
        JSONObject to = people.server.users.get(touid);
        if (to == null) throw new Wire.Refused(BackendServer.TIP, "用户不存在");
        if (touid.equals(self)) throw new Wire.Refused(BackendServer.TIP, "不能和自己打招呼");
        if (people.hasGreeted(self, touid)) throw new Wire.Refused(BackendServer.TIP, "已经打过招呼了");
        JSONObject out = new JSONObject(true);
        out.put("hellomsg", greet(people, self, to));
        return out;
    }

    /** 批量打招呼: touid "a|b|c"; users already greeted, unknown ones and the caller are left out. */
    static Object sayHelloAll(People people, Wire.Request req) {
        String self = people.server.caller(req);
        JSONArray greeted = new JSONArray();
        for (String touid : req.get("touid").split("\\|")) {
            JSONObject to = people.server.users.get(touid.trim());
            if (to == null || touid.trim().equals(self) || people.hasGreeted(self, touid.trim())) continue;
            greet(people, self, to);
            greeted.add(touid.trim());
        }
        if (greeted.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "没有可以打招呼的用户");
        JSONObject out = new JSONObject(true);
        out.put("count", greeted.size());
        out.put("touid", greeted);
        return out;
    }

    private static String greet(People people, String self, JSONObject to) {
        String from = people.server.users.get(self).getString("nickname");
        String text = "Hi " + to.getString("nickname") + ", I'm " + from + ". Nice to meet you!";
        JSONObject g = new JSONObject(true);
        g.put("from", self);
        g.put("to", to.getString("uid"));
        g.put("text", text);
        g.put("time", System.currentTimeMillis() / 1000);
        people.greetings.add(g);
        people.greeted.computeIfAbsent(self, k -> ConcurrentHashMap.newKeySet()).add(to.getString("uid"));
        return text;
    }

    /** One page of the users that pass, in order, cut to the fields asked for. */
    private static Object page(People people, String self, Predicate<JSONObject> which,
                               Comparator<JSONObject> order, Wire.Request req) {
        BackendServer server = people.server;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : server.users.values()) {
            String uid = u.getString("uid");
            if (uid.equals(self) || u.getIntValue("user_type") == 3) continue;
            if (which.test(u)) found.add(u);
        }
        found.sort(order);
        int page = Math.max(1, parseInt(req.get("page")));
        int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(found.size(), from + PAGE_SIZE);
        String userfield = req.get("userfield").trim();
        JSONArray list = new JSONArray();
        for (JSONObject u : found.subList(from, to)) {
            JSONObject user = server.userReply(u, false).getJSONObject("user");
            user.put("issayhello", people.hasGreeted(self, u.getString("uid")) ? 1 : 0);
            user.put("txstate", server.tokens.containsValue(u.getString("uid")) ? "online" : "offline");
            if (!userfield.isEmpty()) {
                user.keySet().retainAll(List.of(userfield.split("\\|")));
            }
            list.add(user);
        }
        JSONObject out = new JSONObject(true);
        out.put("count", found.size());
        out.put("restcount", found.size() - to);
        out.put("userlist", list);
        return out;
    }

    private static final Comparator<JSONObject> NEWEST =
            Comparator.comparingLong((JSONObject u) -> parseLong(u.getString("uid"))).reversed();

    private static Predicate<JSONObject> sameCountry(JSONObject me) {
        String country = me.getString("country");
        return u -> country == null || country.equals(u.getString("country"));
    }

    private static String headId(JSONObject u) {
        JSONObject head = u.getJSONObject("head");
        return head == null ? "1" : head.getString("id");
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
