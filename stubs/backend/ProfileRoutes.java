// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of another user's profile, follows, remarks, reports, the black list, my account and album.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class ProfileRoutes {
    private ProfileRoutes() {
    }

    private static final Map<BackendServer, Relations> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** This area's state on a server. */
    public static Relations of(BackendServer server) {
        return ALL.get(server);
    }

    /** The app's list screens count a page of fewer than five as the last one (RefreshListActivity). */
    static final int PAGE_SIZE = 5;

    /**
     * What users do to each other: follows (kept in BackendServer.follows, which the dynamics' Follow
     * feed reads), black lists, remarks (by the uid of the one who did it), reports.
     */
    public static final class Relations {
        final BackendServer server;
        /** uid to the uids they put on their black list, the latest first. */
        public final Map<String, List<String>> blacks = new ConcurrentHashMap<>();
        /** uid to (uid of the other user to the remark given to them). */
        public final Map<String, Map<String, String>> remarks = new ConcurrentHashMap<>();
        /** Reports received: uid, touid, reasons, content, status, files. */
        public final List<JSONObject> reports = new CopyOnWriteArrayList<>();

        Relations(BackendServer server) {
            this.server = server;
        }

        List<String> list(Map<String, List<String>> of, String uid) {
            return of.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
        }

        /** The uids a user follows, in the order they followed them. */
        public Set<String> follows(String uid) {
            return server.follows.computeIfAbsent(uid, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        }

        /** The uids a user follows, the latest first. */
        List<String> followList(String uid) {
            List<String> out;
            synchronized (follows(uid)) {
                out = new ArrayList<>(follows(uid));
            }
            Collections.reverse(out);
            return out;
        }

        /** The other user the request names (touid); refused when there is none or it is the caller. */
        String other(Wire.Request req, String self) {
            String touid = req.get("touid").trim();
            if (touid.isEmpty() || !server.users.containsKey(touid)) throw new Wire.Refused(BackendServer.TIP, "用户不存在");
            if (touid.equals(self)) throw new Wire.Refused(BackendServer.TIP, "不能对自己操作");
            return touid;
        }

        /** 用户信息: another user's record says what the caller did to them (remark, follow, black list). */
        Object userInfo(Function<Wire.Request, Object> plain, Wire.Request req) {
            Object reply = plain.apply(req);
            String self = server.caller(req);
            JSONObject user = ((JSONObject) reply).getJSONObject("user");
            String uid = user.getString("uid");
            int fans = 0;
            for (Set<String> f : server.follows.values()) if (f.contains(uid)) fans++;
            user.put("fansnumber", String.valueOf(fans));
            user.put("follownumber", String.valueOf(follows(uid).size()));
            if (!uid.equals(self)) {
                String remark = remarks.getOrDefault(self, Map.of()).get(uid);
                user.put("remark", remark == null ? "" : remark);
                user.put("isfollow", follows(self).contains(uid) ? 1 : 0);
                user.put("isblack", list(blacks, self).contains(uid) ? 1 : 0);
                PeopleRoutes.People people = PeopleRoutes.of(server);
                user.put("issayhello", people != null && people.hasGreeted(self, uid) ? 1 : 0);
            }
            return reply;
        }

        /** 关注 */
        Object follow(Wire.Request req) {
            String self = server.caller(req);
            String touid = other(req, self);
            follows(self).add(touid);
            return "关注成功";
        }

        /** 取消关注 */
        Object unfollow(Wire.Request req) {
            String self = server.caller(req);
            String touid = other(req, self);
            follows(self).remove(touid);
            return "已取消关注";
        }

        /** 我关注的人 */
        Object followList(Wire.Request req) {
            return page(req, followList(server.caller(req)));
        }

        /** 设置备注 */
        Object setRemark(Wire.Request req) {
            String self = server.caller(req);
            String touid = other(req, self);
            String value = req.get("value").trim();
            if (value.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "备注不能为空");
            if (value.length() > 20) throw new Wire.Refused(BackendServer.TIP, "备注最多20个字");
            remarks.computeIfAbsent(self, k -> new ConcurrentHashMap<>()).put(touid, value);
            return new JSONObject();
        }

        /** 拉黑 */
        Object addBlack(Wire.Request req) {
            String self = server.caller(req);
            String touid = other(req, self);
            List<String> mine = list(blacks, self);
            if (!mine.contains(touid)) mine.add(0, touid);
            return new JSONObject();
        }

        /** 移出黑名单 */
        Object removeBlack(Wire.Request req) {
            String self = server.caller(req);
            String touid = other(req, self);
            list(blacks, self).remove(touid);
            return new JSONObject();
        }

        /** 黑名单 */
        Object blackList(Wire.Request req) {
            return page(req, list(blacks, server.caller(req)));
        }

        /**
         * 举报: status 1 is a user's report (FeedbackFragment: reasons "3|1|9" of 1..9, text, photos
         * or a video); status 2 is the app's own report of a sensitive chat text (ChatPresenter).
         * The files are kept and served under files/.
         */
        Object report(Wire.Request req) {
            String self = server.caller(req);
            String touid = other(req, self);
            String status = req.get("status");
            JSONArray reasons = new JSONArray();
            for (String id : req.get("id").split("\\|")) {
                if (id.isEmpty()) continue;
                int n;
                try {
                    n = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    n = 0;
                }
                if (n < 1 || n > 9) throw new Wire.Refused(BackendServer.TIP, "举报原因无效");
                reasons.add(id);
            }
            if ("1".equals(status) && reasons.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "请选择举报原因");
            if (!"1".equals(status) && !"2".equals(status)) throw new Wire.Refused(BackendServer.TIP, "举报类型无效");
            JSONArray urls = new JSONArray();
            for (Wire.FilePart f : req.files) {
                String name = "report_" + (reports.size() + 1) + "_" + urls.size() + "_"
                        + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                server.files.put(name, new BackendServer.StoredFile(f.contentType, f.bytes));
                urls.add(server.getBaseUrl() + "files/" + name);
            }
            JSONObject r = new JSONObject(true);
            r.put("uid", self);
            r.put("touid", touid);
            r.put("status", Integer.parseInt(status));
            r.put("reasons", reasons);
            r.put("content", req.get("content"));
            r.put("files", urls);
            r.put("time", System.currentTimeMillis() / 1000);
            reports.add(r);
            return "举报成功";
        }

        /**
         * One page (page 1 first) of the users the uids name, in UserListResponse's shape, each
         * with only the fields userfield asks for ("uid|head|nickname|…"; all public ones without it).
         */
        JSONObject page(Wire.Request req, List<String> uids) {
            int page = 1;
            try {
                page = Math.max(1, Integer.parseInt(req.get("page").trim()));
            } catch (NumberFormatException ignored) {
                // the first page
            }
            String fields = req.get("userfield").trim();
            List<String> present = new ArrayList<>();
            for (String uid : uids) if (server.users.containsKey(uid)) present.add(uid);
            JSONArray out = new JSONArray();
            int to = Math.min(present.size(), page * PAGE_SIZE);
            for (int i = (page - 1) * PAGE_SIZE; i < to; i++) {
                JSONObject full = server.userReply(server.users.get(present.get(i)), false).getJSONObject("user");
                JSONObject u = new JSONObject(true);
                if (fields.isEmpty()) {
                    u.putAll(full);
                } else {
                    u.put("uid", full.get("uid"));
                    for (String f : fields.split("\\|")) if (full.containsKey(f)) u.put(f, full.get(f));
                }
                out.add(u);
            }
            JSONObject info = new JSONObject(true);
            info.put("pagesize", PAGE_SIZE);
            info.put("page", page);
            info.put("totalcount", present.size());
            JSONObject reply = new JSONObject(true);
            reply.put("count", present.size());
            reply.put("userlist", out);
            reply.put("restcount", present.size() - to);
            reply.put("page", info);
            return reply;
        }
    }

    static void install(BackendServer server) {
        Relations r = new Relations(server);
        ALL.put(server, r);
        Function<Wire.Request, Object> userInfo = server.routeOf("kjhgfd/salsjagfs");
        server.route("kjhgfd/salsjagfs", req -> r.userInfo(userInfo, req));
        server.route("kjhgfd/wwcsqwf", r::follow);
        server.route("kjhgfd/casasa", r::unfollow);
        server.route("kjhgfd/ashfkahga", r::followList);
        server.route("kjhgfd/dadsdqwfv", r::setRemark);
        server.route("kjhgfd/asfafsafsdg", r::addBlack);
        server.route("kjhgfd/afgherhx", r::removeBlack);
        server.route("kjhgfd/afsafegzasf", r::blackList);
        server.route("kjhgfd/asfkhsga", r::report);
    }
}
