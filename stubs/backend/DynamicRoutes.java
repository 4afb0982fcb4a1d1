// Part of the stand-in for the app's HTTP backend (BackendServer): the endpoints of dynamics: feed, publish, comments, likes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The dynamics ("moments") a user publishes, kept in memory newest first, each with its pictures or
 * video (served under files/), its comments and the users who liked it. Answers them in the app's
 * models: ae.dynamic.bean.DynamicPage {dynamiclist, page}, DynamicHolder {dynamic}, Dynamic
 * {id, content, time, status, type, obj, comment, support, user, issupport}, DynamicComment
 * {id, user, touser, content, time, status}.
 */
final class DynamicRoutes {
    /** Dynamics a page; the app's list base counts its pages in fives. */
    static final int PAGE_SIZE = 5;

    /** One published dynamic. */
    static final class Post {
        final String id;
        final String uid;
        final String content;
        final long time;
        final int type;
        final JSONArray media;
        final List<JSONObject> comments = new CopyOnWriteArrayList<>();
        final Set<String> likers = Collections.synchronizedSet(new java.util.LinkedHashSet<>());

        Post(String id, String uid, String content, long time, int type, JSONArray media) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.time = time;
            this.type = type;
            this.media = media;
        }
    }

    private final BackendServer server;
    /** All dynamics, newest first. */
    final List<Post> posts = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final AtomicInteger nextFile = new AtomicInteger(1);

    private DynamicRoutes(BackendServer server) {
        this.server = server;
    }

    static void install(BackendServer server) {
        DynamicRoutes d = new DynamicRoutes(server);
        server.route("dongtai/asfdsafa", d::dynamicList);
        server.route("dongtai/safasfas", d::addDynamic);
        server.route("dongtai/sadawcx", d::dynamicDelete);
        server.route("dongtai/adsfhhhw", d::addSupport);
        server.route("dongtai/asdfwvxz", d::deleteSupport);
        server.route("dongtai/safffhs", d::addComment);
        server.route("dongtai/afsgaggsd", d::deleteComment);
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * 动态列表: type 1 every dynamic (推荐), type 2 the caller's own and those of the users they
     * follow (关注), type 3 those of the user touid; newest first, a page at a time.
     */
    private Object dynamicList(Wire.Request req) {
        String self = server.caller(req);
        int type = parseInt(req.get("type"), 1);
        int page = Math.max(1, parseInt(req.get("page"), 1));
        String touid = req.get("touid");
        Set<String> followed = server.follows.get(self);
        List<Post> matching = new ArrayList<>();
        for (Post p : posts) {
            boolean in;
            if (type == 2) {
                in = p.uid.equals(self) || (followed != null && followed.contains(p.uid));
            } else if (type == 3) {
                in = p.uid.equals(touid.isEmpty() ? self : touid);
            } else {
                in = true;
            }
            if (in && server.users.containsKey(p.uid)) matching.add(p);
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            list.add(reply(matching.get(i), self));
        }
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("pagesize", PAGE_SIZE);
        pageInfo.put("page", page);
        pageInfo.put("totalcount", matching.size());
        JSONObject out = new JSONObject(true);
        out.put("dynamiclist", list);
        out.put("page", pageInfo);
        return out;
    }

    /**
     * 发布动态: type 1 text (form), type 2 pictures (multipart, parts file[]), type 3 a video
     * (multipart, part file) with its cover (part imageurl). The files are kept and served under files/.
     */
    private Object addDynamic(Wire.Request req) {
        String uid = server.caller(req);
        String content = req.get("content").trim();
        int type = parseInt(req.get("type"), 1);
        JSONArray media = new JSONArray();
        if (type == 3) {
            Wire.FilePart video = null;
            Wire.FilePart cover = null;
            for (Wire.FilePart f : req.files) {
                if ("imageurl".equals(f.field)) cover = f;
                else if ("file".equals(f.field)) video = f;
            }
            if (video == null) throw new Wire.Refused(BackendServer.TIP, "请选择视频");
            JSONObject item = mediaItem(store(video));
            item.put("imageurl", cover == null ? "" : store(cover));
            media.add(item);
        } else if (type == 2) {
            for (Wire.FilePart f : req.files) {
                media.add(mediaItem(store(f)));
            }
            if (media.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "请选择图片");
            if (media.size() > 9) throw new Wire.Refused(BackendServer.TIP, "最多9张图片");
        } else {
            type = 1;
            if (content.isEmpty()) throw new Wire.Refused(BackendServer.TIP, "请输入内容");
        }
        Post p = new Post(String.valueOf(nextId.getAndIncrement()), uid, content,
                System.currentTimeMillis() / 1000, type, media);
        posts.add(0, p);
        JSONObject out = new JSONObject(true);
        out.put("dynamic", reply(p, uid));
        return out;
    }

    /** 删除动态: only the author's own. */
    private Object dynamicDelete(Wire.Request req) {
        String uid = server.caller(req);
        Post p = find(req.get("id"), BackendServer.TIP);
        if (!p.uid.equals(uid)) throw new Wire.Refused(BackendServer.TIP, "只能删除自己的动态");
        posts.remove(p);
        return new JSONObject();
    }

    /** 点赞: once a user. */
    private Object addSupport(Wire.Request req) {
        String uid = server.caller(req);
        Post p = find(req.get("id"), BackendServer.TIP);
        if (!p.likers.add(uid)) throw new Wire.Refused(BackendServer.TIP, "已经赞过了");
        return new JSONObject();
    }

    /** 取消点赞 */
    private Object deleteSupport(Wire.Request req) {
        String uid = server.caller(req);
        Post p = find(req.get("id"), BackendServer.TIP);
        if (!p.likers.remove(uid)) throw new Wire.Refused(BackendServer.TIP, "还没有赞过");
        return new JSONObject();
    }

    /**
     * 评论 / 回复 (Touid: the user replied to). The comment keeps the id the app made for it
     * (clientid), so the app can delete it by that id. Answers the caller's gold (leftgold), which
     * the app puts in its cached user.
     */
    private Object addComment(Wire.Request req) {
        String uid = server.caller(req);
        // not 201: the app answers 201 on a comment with the gold page
        Post p = find(req.get("id"), 400);
        String content = req.get("content").trim();
        if (content.isEmpty()) throw new Wire.Refused(400, "请输入评论内容");
        String touid = req.get("Touid");
        if (!touid.isEmpty() && !server.users.containsKey(touid)) throw new Wire.Refused(400, "用户不存在");
        String id = req.get("clientid");
        if (id.isEmpty() || findComment(p, id) != null) id = UUID.randomUUID().toString();
        JSONObject c = new JSONObject(true);
        c.put("id", id);
        c.put("uid", uid);
        c.put("touid", touid);
        c.put("content", content);
        c.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        c.put("status", 1);
        p.comments.add(c);
        JSONObject out = new JSONObject(true);
        out.put("id", id);
        out.put("leftgold", server.users.get(uid).getIntValue("gold"));
        return out;
    }

    /** 删除评论: by its id or the app's clientid, in the dynamic danamicid; only the commenter's own. */
    private Object deleteComment(Wire.Request req) {
        String uid = server.caller(req);
        Post p = find(req.get("danamicid"), BackendServer.TIP);
        JSONObject c = findComment(p, req.get("id"));
        if (c == null) c = findComment(p, req.get("clientid"));
        if (c == null) throw new Wire.Refused(BackendServer.TIP, "评论不存在");
        if (!uid.equals(c.getString("uid"))) throw new Wire.Refused(BackendServer.TIP, "只能删除自己的评论");
        p.comments.remove(c);
        return new JSONObject();
    }

    // ---------------------------------------------------------------- helpers

    private Post find(String id, int code) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        throw new Wire.Refused(code, "动态不存在");
    }

    private static JSONObject findComment(Post p, String id) {
        if (id == null || id.isEmpty()) return null;
        for (JSONObject c : p.comments) if (id.equals(c.getString("id"))) return c;
        return null;
    }

    /** The dynamic as the caller sees it (issupport: whether they liked it). */
    private JSONObject reply(Post p, String self) {
        JSONObject d = new JSONObject(true);
        d.put("id", p.id);
        d.put("content", p.content);
        d.put("time", p.time);
        d.put("status", 1);
        d.put("type", p.type);
        d.put("obj", p.media);
        JSONArray comments = new JSONArray();
        for (JSONObject c : p.comments) {
            JSONObject out = new JSONObject(true);
            out.put("id", c.getString("id"));
            out.put("user", publicUser(c.getString("uid")));
            String touid = c.getString("touid");
            out.put("touser", touid.isEmpty() ? null : publicUser(touid));
            out.put("content", c.getString("content"));
            out.put("time", c.getString("time"));
            out.put("status", c.getIntValue("status"));
            comments.add(out);
        }
        d.put("comment", comments);
        JSONArray support = new JSONArray();
        synchronized (p.likers) {
            for (String uid : p.likers) {
                JSONObject s = new JSONObject(true);
                s.put("id", p.id + "_" + uid);
                s.put("user", publicUser(uid));
                support.add(s);
            }
        }
        d.put("support", support);
        d.put("user", publicUser(p.uid));
        d.put("issupport", p.likers.contains(self) ? 1 : 0);
        return d;
    }

    private JSONObject publicUser(String uid) {
        JSONObject u = server.users.get(uid);
        if (u == null) {
            u = new JSONObject(true);
            u.put("uid", uid);
            u.put("nickname", "");
            return u;
        }
        return server.userReply(u, false).getJSONObject("user");
    }

    /** Keeps an uploaded file under files/ and answers its URL. */
    private String store(Wire.FilePart f) {
        String name = "dynamic_" + nextFile.getAndIncrement() + "_" + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        server.files.put(name, new BackendServer.StoredFile(f.contentType, f.bytes));
        return server.getBaseUrl() + "files/" + name;
    }

    /** A picture or video of a dynamic, with the fields of the app's model.PhotoInfo. */
    private JSONObject mediaItem(String url) {
        JSONObject m = new JSONObject(true);
        m.put("id", url.substring(url.lastIndexOf('/') + 1));
        m.put("url", url);
        m.put("thumbnaillarge", url);
        m.put("thumbnailsmall", url);
        m.put("status", 1);
        m.put("seetype", 0);
        m.put("imageurl", "");
        return m;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
