// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of chat: send checks, uploads, translation.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * The chat's server side. The messages themselves travel through the IM stand-in; the server
 * hears of each one afterwards (sendmsg) and keeps it in the sender's record under "sentmsgs".
 * A user who is not a VIP (vip and vipgrade both above 0) sends texts out of a quota of free
 * messages, the record's "msgquota" (0 unless given); faces are free while the "free" switch is
 * "1", and service users (the "serviceuser" switch) cost nothing.
 */
final class ChatRoutes {
    /** The sensitive-word reports of the chat (report with status 2). */
    final List<JSONObject> chatReports = new CopyOnWriteArrayList<>();
    /** Messages the IM failed to send, as the app reported them. */
    final List<JSONObject> sendErrors = new CopyOnWriteArrayList<>();
    private final BackendServer server;
    private final AtomicInteger nextUpload = new AtomicInteger(1);

    private ChatRoutes(BackendServer server) {
        this.server = server;
    }

    static void install(BackendServer server) {
        ChatRoutes chat = new ChatRoutes(server);
        server.route("kjgfsbgsji/safaghh", chat::cansendmsg);
        server.route("kjgfsbgsji/vasssssfa", chat::sendmsg);
        server.route("kjgfsbgsji/jkkhdeggh", chat::getstate);
        server.route("cskhga/jkljgdg", chat::errorMsgIndex);
        // the translate host (RetrofitManager's kingdate.translate.url points here in tests)
        server.route("translate_a/single", chat::translate);
        server.route("kjgfsbgsji/asfffffffw", chat::uploadfile);
        // the report of a user (ProfileRoutes, status 1) and of a masked chat text (status 2)
        // share one path: the chat keeps its own, the others go to the handler before it
        final Function<Wire.Request, Object> other = server.routeOf("kjhgfd/asfkhsga");
        server.route("kjhgfd/asfkhsga", req -> {
            if ("2".equals(req.get("status"))) {
                return chat.chatReport(req);
            }
            if (other == null) {
                throw new Wire.Refused(BackendServer.TIP, "举报失败");
            }
            return other.apply(req);
        });
    }

    static boolean isVip(JSONObject u) {
        return u.getIntValue("vip") > 0 && u.getIntValue("vipgrade") > 0;
    }

    private boolean switchOn(String key, String value) {
        for (Object o : server.config.getJSONArray("isshow")) {
            JSONObject item = (JSONObject) o;
            if (key.equals(item.getString("key"))) {
                String v = item.getString("value");
                return v != null && ("1".equals(value) ? v.equals(value) : v.contains(value));
            }
        }
        return false;
    }

    private JSONObject quota(JSONObject u) {
        JSONObject out = new JSONObject(true);
        out.put("cansendmsg", isVip(u) || u.getIntValue("msgquota") > 0 ? 1 : 0);
        out.put("leftgold", u.getIntValue("gold"));
        return out;
    }

    /** 检查是否可以发送消息: 1 while the caller is a VIP or has free messages left. */
    private Object cansendmsg(Wire.Request req) {
        return quota(server.users.get(server.caller(req)));
    }

    /**
     * 发送信息: keeps the message the caller sent through the IM; a text (or a face while faces
     * are not free) to someone who is not a service user uses up one free message of a caller who
     * is not a VIP.
     */
    private Object sendmsg(Wire.Request req) {
        String uid = server.caller(req);
        JSONObject u = server.users.get(uid);
        String touid = req.get("touid");
        if (!server.users.containsKey(touid)) throw new Wire.Refused(BackendServer.TIP, "用户不存在");
        String type = req.get("msgtype");
        JSONObject msg = new JSONObject(true);
        msg.put("touid", touid);
        msg.put("msgtype", type);
        msg.put("content", req.get("content"));
        msg.put("contentbody", req.get("contentbody"));
        msg.put("contentint", req.get("contentint"));
        msg.put("contentsub", req.get("contentsub"));
        msg.put("time", System.currentTimeMillis() / 1000);
        synchronized (u) {
            boolean paid = ("text".equals(type) || ("face".equals(type) && !switchOn("free", "1")))
                    && !isVip(u) && !switchOn("serviceuser", touid);
            if (paid && u.getIntValue("msgquota") > 0) {
                u.put("msgquota", u.getIntValue("msgquota") - 1);
            }
            if ("gift".equals(type)) {
                // 送礼物: the gift's price times the count comes off the sender's gold
                int cost = giftPrice(req.get("contentbody")) * Math.max(1, intOf(req.get("contentint")));
                if (u.getIntValue("gold") < cost) throw new Wire.Refused(BackendServer.TIP, "金币不足，请先充值");
                u.put("gold", u.getIntValue("gold") - cost);
            }
            JSONArray sent = u.getJSONArray("sentmsgs");
            if (sent == null) {
                sent = new JSONArray();
                u.put("sentmsgs", sent);
            }
            sent.add(msg);
            return quota(u);
        }
    }

    /** The price of a gift of the config's gift list; a gift it does not list is refused. */
    private int giftPrice(String giftId) {
        for (Object o : server.config.getJSONObject("giftlist").getJSONArray("giftlist")) {
            JSONObject g = (JSONObject) o;
            if (g.getString("giftid").equals(giftId) || g.getString("id").equals(giftId)) return g.getIntValue("price");
        }
        throw new Wire.Refused(BackendServer.TIP, "礼物不存在");
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 获取在线状态列表: "Online" for a user with a live session, with the last login time. */
    private Object getstate(Wire.Request req) {
        server.caller(req);
        JSONArray states = new JSONArray();
        for (String uid : req.get("uids").split("\\|")) {
            JSONObject u = server.users.get(uid.trim());
            if (u == null) continue;
            JSONObject s = new JSONObject(true);
            s.put("uid", u.getString("uid"));
            s.put("State", server.tokens.containsValue(u.getString("uid")) ? "Online" : "Offline");
            s.put("logintime", u.getLongValue("logintime"));
            states.add(s);
        }
        JSONObject out = new JSONObject(true);
        out.put("state", states);
        return out;
    }

    /**
     * 上传文件 (type 1 picture, 2 voice, 3 video): keeps the bytes of each file part (the "file",
     * and a video's "imageurl" cover) and serves them under files/; answers their URLs, file first.
     */
    private Object uploadfile(Wire.Request req) {
        String uid = server.caller(req);
        String type = req.get("type");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) throw new Wire.Refused(BackendServer.TIP, "文件类型错误");
        if (req.files.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "请选择文件");
        JSONArray urls = new JSONArray();
        for (String field : new String[]{"file", "imageurl"}) {
            for (Wire.FilePart f : req.files) {
                if (!field.equals(f.field)) continue;
                String name = "chat_" + uid + "_" + nextUpload.getAndIncrement() + "_"
                        + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                server.files.put(name, new BackendServer.StoredFile(contentType(f.fileName, f.contentType), f.bytes));
                urls.add(server.getBaseUrl() + "files/" + name);
            }
        }
        if (urls.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "请选择文件");
        JSONObject out = new JSONObject(true);
        out.put("url", urls);
        return out;
    }

    private static String contentType(String fileName, String sent) {
        String n = fileName.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".m4a") || n.endsWith(".aac")) return "audio/mp4";
        return sent == null || sent.isEmpty() ? "application/octet-stream" : sent;
    }

    /**
     * The translate host's stand-in: no real translation can be had here, so the text comes back
     * marked with the language asked for ("[en] Hola"), in the host's shape [[[translation, text]], null, from].
     */
    private Object translate(Wire.Request req) {
        String text = req.get("q");
        if (text.isEmpty() || req.get("tl").isEmpty()) throw new Wire.Refused(BackendServer.TIP, "nothing to translate");
        JSONArray sentence = new JSONArray();
        sentence.add("[" + req.get("tl") + "] " + text);
        sentence.add(text);
        JSONArray sentences = new JSONArray();
        sentences.add(sentence);
        JSONArray out = new JSONArray();
        out.add(sentences);
        out.add(null);
        out.add(req.get("sl"));
        return out;
    }

    /** 错误日志上报: a message the IM failed to send. */
    private Object errorMsgIndex(Wire.Request req) {
        JSONObject e = new JSONObject(true);
        for (String k : new String[]{"sender", "receiver", "phonetype", "version", "systemversion", "content"}) {
            e.put(k, req.get(k));
        }
        sendErrors.add(e);
        return new JSONObject();
    }

    /** 举报 (status 2): a text the app masked for a sensitive word. */
    private Object chatReport(Wire.Request req) {
        JSONObject r = new JSONObject(true);
        r.put("uid", server.caller(req));
        r.put("content", req.get("content"));
        r.put("touid", req.get("touid"));
        chatReports.add(r);
        return "";
    }
}
