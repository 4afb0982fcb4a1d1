// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of my own account and
// album: password reset, profile edit, deleting an album photo, and messages to customer service.
// (Upload, set-avatar, change-password, logout and update are answered by BackendServer itself.)
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class MineRoutes {
    private MineRoutes() {
    }

    /** The profile fields modifyUserInfo accepts (ProfileEditActivity sends these). */
    static final List<String> PROFILE_FIELDS = Arrays.asList("mood", "nickname", "area", "height", "age",
            "weight", "work", "education", "marriage", "income", "sexual");
    /** Fields whose value is an option id of the config (publicdata.userinfolistobj). */
    static final Set<String> OPTION_FIELDS = new HashSet<>(Arrays.asList("age", "height", "weight", "work",
            "marriage", "income", "sexual", "education"));

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Each server's messages to customer service (ContactUsActivity): uid, type, content, time. */
    private static final Map<BackendServer, List<JSONObject>> SERVICE_INBOX =
            Collections.synchronizedMap(new WeakHashMap<>());

    static List<JSONObject> serviceInbox(BackendServer server) {
        return SERVICE_INBOX.computeIfAbsent(server, k -> new CopyOnWriteArrayList<>());
    }

    static void install(BackendServer server) {
        server.route("acdfghj/ascs", req -> getPassword(server, req));
        server.route("asdfjggk/shajsfaj", req -> modifyUserInfo(server, req));
        server.route("kjhfbhf/sadkzajga", req -> deletePhoto(server, req));
        server.route("kjhgfd/sagksgta", req -> service(server, req));
    }

    /**
     * 密码重置: field "uid" names the account. A new password is made only for a request from the
     * device the account last signed in or registered on (platforminfo's phoneid); the reply is the
     * account with the new password, which from then on is the one sign-in needs.
     */
    private static Object getPassword(BackendServer server, Wire.Request req) {
        if (!"uid".equals(req.get("field"))) throw new Wire.Refused(BackendServer.TIP, "不支持的找回方式");
        JSONObject u = server.users.get(req.get("value").trim());
        if (u == null) throw new Wire.Refused(BackendServer.TIP, "用户不存在");
        String device = phoneId(req.get("platforminfo").isEmpty() ? req.get("platformInfo") : req.get("platforminfo"));
        String known = phoneId(u.getString("platformInfo"));
        if (device.isEmpty() || !device.equals(known)) {
            throw new Wire.Refused(BackendServer.TIP, "请在注册或登录过此账号的手机上找回密码");
        }
        u.put("password", String.format("%06d", RANDOM.nextInt(1_000_000)));
        u.put("signkey", Wire.md5Hex(u.getString("uid") + ":" + u.getString("password")));
        // the sessions of the old password end
        String token = u.getString("token");
        if (token != null) server.tokens.remove(token);
        u.remove("token");
        return server.userReply(u, true);
    }

    private static String phoneId(String platformInfo) {
        try {
            String id = JSON.parseObject(platformInfo).getString("phoneid");
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** 更新用户信息: the fields sent replace the stored ones; options must be ones the config lists. */
    private static Object modifyUserInfo(BackendServer server, Wire.Request req) {
        JSONObject u = server.users.get(server.caller(req));
        JSONObject changes = new JSONObject(true);
        for (String field : PROFILE_FIELDS) {
            if (!req.params.containsKey(field)) continue;
            String value = req.get(field).trim();
            if ("nickname".equals(field) && value.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "请输入昵称");
            if (OPTION_FIELDS.contains(field) && !value.isEmpty() && !hasOption(server, field, value)) {
                throw new Wire.Refused(BackendServer.TIP, "选项无效");
            }
            if ("area".equals(field) && !value.isEmpty() && !hasArea(server, value)) {
                throw new Wire.Refused(BackendServer.TIP, "地区无效");
            }
            changes.put(field, "mood".equals(field) ? req.get(field) : value);
        }
        u.putAll(changes);
        return new JSONObject();
    }

    /** 删除已上传的图片: the photo leaves the album; a deleted head goes back to the default head. */
    private static Object deletePhoto(BackendServer server, Wire.Request req) {
        JSONObject u = server.users.get(server.caller(req));
        JSONArray photos = u.getJSONArray("photos");
        for (int i = 0; i < photos.size(); i++) {
            JSONObject img = photos.getJSONObject(i);
            if (img.getString("id").equals(req.get("id"))) {
                photos.remove(i);
                JSONObject head = u.getJSONObject("head");
                if (head != null && img.getString("id").equals(head.getString("id"))) {
                    JSONObject dflt = new JSONObject(true);
                    dflt.put("id", "1");
                    dflt.put("url", "");
                    dflt.put("status", 1);
                    u.put("head", dflt);
                }
                return new JSONObject();
            }
        }
        throw new Wire.Refused(BackendServer.TIP, "图片不存在");
    }

    /** 联系客服: keeps the message for customer service. */
    private static Object service(BackendServer server, Wire.Request req) {
        String uid = server.caller(req);
        String content = req.get("content").trim();
        if (content.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "请输入内容");
        JSONObject m = new JSONObject(true);
        m.put("uid", uid);
        m.put("type", req.get("type"));
        m.put("content", content);
        m.put("time", System.currentTimeMillis() / 1000);
        serviceInbox(server).add(m);
        return "提交成功";
    }

    private static boolean hasOption(BackendServer server, String field, String id) {
        for (Object o : server.config.getJSONObject("publicdata").getJSONArray("userinfolistobj")) {
            JSONObject info = (JSONObject) o;
            if (field.equals(info.getString("field"))) {
                for (Object opt : info.getJSONArray("option")) {
                    if (id.equals(((JSONObject) opt).getString("id"))) return true;
                }
                return false;
            }
        }
        // a field the config does not list takes any value
        return true;
    }

    private static boolean hasArea(BackendServer server, String id) {
        for (Object o : server.config.getJSONObject("areadata").getJSONArray("area")) {
            if (id.equals(((JSONObject) o).getString("id"))) return true;
        }
        return false;
    }
}
