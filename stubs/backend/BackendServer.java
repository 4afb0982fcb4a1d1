// Stand-in for the app's HTTP backend, which can't be had here: a small HTTP server on the JDK's
// com.sun.net.httpserver, bound to 127.0.0.1 on a free port, answering the paths of
// com.melrador.kingdate.network.api.ApiService from in-memory state, in the envelope that
// com.app.kingdate.network.converter.JsonConverterFactory reads: {"code":200,"msg":"success","data":…}
// for success, any other code with its msg for a refusal (201 tip, 202 login expired).
// Requests are decoded as the app's interceptors send them (see Wire). The app is pointed here with
// the system property kingdate.api.url = getBaseUrl().
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final int OK = 200;
    /** Refusal shown to the user as a tip (BaseErrorObserver). */
    public static final int TIP = 201;
    /** Token missing or no longer valid: the app logs out (BaseErrorObserver). */
    public static final int LOGIN_EXPIRED = 202;

    /** The customer-service account that the config's "serviceuser" switch names. */
    public static final String SERVICE_UID = "10000";

    /** The product id the app sends with its pay requests (PayRouter, UpgradePresenter). */
    public static final String PRODUCT = "23158";

    /** Where the update dialog's store button leads (AppUpdateInfo.googleurl). */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.melrador.kingdate";

    /** A stored file (upload or generated picture) served under files/. */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final HttpServer server;
    private final String baseUrl;

    /** Users by uid, each a JSON object with the fields of the app's model.UserInfo. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** Signed-in sessions: token to uid. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    /** Every request the server received, decoded. */
    public final List<Wire.Request> calls = new CopyOnWriteArrayList<>();
    /** The shared config that the app's BasicInfoManager stores (UserConfig). */
    public final JSONObject config;
    public volatile int imAppId = 1400000001;
    /** The release the update check offers (publishRelease); null until one is published. */
    public volatile JSONObject release;
    /** Pay prices (PayPriceInfo) that the app keeps in PaidOutCache. */
    public final JSONObject payPrices;
    /** Partner pay apps by product (PayListResponse.payInfoList); a product with any has othergooglepaystatus 1. */
    public final Map<String, JSONArray> partnerPayApps = new ConcurrentHashMap<>();
    /** Slow-request reports (clientruntime): uid, exetime (seconds) and action (the request path). */
    public final List<JSONObject> runtimeReports = new CopyOnWriteArrayList<>();
    /** Who follows whom: a follower's uid to the uids they follow (the follow endpoints; the dynamics' Follow feed). */
    public final Map<String, java.util.Set<String>> follows = new ConcurrentHashMap<>();

    private final Map<String, Function<Wire.Request, Object>> routes = new LinkedHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(100001);
    /** Image ids start above "1", the id of the default head (MineFragment shows the gender picture for it). */
    private final AtomicInteger nextFileId = new AtomicInteger(1001);
    private final SecureRandom random = new SecureRandom();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        config = buildConfig();
        payPrices = buildPayPrices();
        partnerPayApps.put(PRODUCT, new JSONArray());
        JSONObject service = addUser(SERVICE_UID, randomPassword(), "客服", 2);
        service.put("user_type", 3);

        routes.put("wertuy/ghsjakga", this::parameter);
        routes.put("acdfghj/sjahfaj", this::register);
        routes.put("acdfghj/dsjahfas", this::login);
        routes.put("kjhgfd/salsjagfs", this::userInfo);
        routes.put("wertuy/hyjkkrebg", this::imKey);
        routes.put("kjhfbhf/sadlxzjag", this::upload);
        routes.put("kjhfbhf/ffjkiyrcm", this::setUserHead);
        routes.put("qwertyu/ascaw", this::modifyPassword);
        routes.put("qwertyu/sakasgd", this::logout);
        routes.put("vshgskh/hjkkfddvvh", this::update);
        routes.put("jgfdrjs/fggjjkkdd", this::payPrice);
        routes.put("kshfsbfh/jkllllbgd", this::otherPayList);
        routes.put("wertuy/asfghwse", this::clientRuntime);
        // the endpoints of the other screens, one class an area
        PeopleRoutes.install(this);
        ProfileRoutes.install(this);
        ChatRoutes.install(this);
        DynamicRoutes.install(this);
        GoodsRoutes.install(this);
        PayRoutes.install(this);
        MineRoutes.install(this);

        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- for tests

    /** Adds a user with the next free uid; returns the stored record (live). */
    public JSONObject addUser(String nickname, int gender, String password) {
        return addUser(String.valueOf(nextUid.getAndIncrement()), password, nickname, gender);
    }

    public JSONObject addUser(String uid, String password, String nickname, int gender) {
        JSONObject u = new JSONObject(true);
        u.put("uid", uid);
        u.put("password", password);
        u.put("nickname", nickname);
        u.put("gender", gender);
        u.put("age", "");
        u.put("country", "TW");
        u.put("vip", 0);
        u.put("vipgrade", 0);
        u.put("gold", 0);
        u.put("user_type", 1);
        u.put("head", image("1", ""));
        u.put("photos", new JSONArray());
        u.put("regtime", String.valueOf(System.currentTimeMillis() / 1000));
        u.put("signkey", Wire.md5Hex(uid + ":" + password));
        users.put(uid, u);
        return u;
    }

    public JSONObject getUser(String uid) {
        return users.get(uid);
    }

    /** Signs a user in without the app; returns the token the app would send. */
    public String issueToken(String uid) {
        JSONObject u = users.get(uid);
        if (u == null) throw new IllegalArgumentException("no user " + uid);
        String old = u.getString("token");
        if (old != null) tokens.remove(old);
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("token", token);
        tokens.put(token, uid);
        return token;
    }

    public void setSwitch(String key, String value) {
        JSONArray isshow = config.getJSONArray("isshow");
        for (int i = 0; i < isshow.size(); i++) {
            if (key.equals(isshow.getJSONObject(i).getString("key"))) {
                isshow.getJSONObject(i).put("value", value);
                return;
            }
        }
        isshow.add(switchItem(key, key, value));
    }

    /**
     * Publishes a release: the update check offers it to clients of a lower version (Isneedupdate 1,
     * or 2 when forced), with the APK served under files/.
     */
    public JSONObject publishRelease(String version, boolean forced, String message, byte[] apk) {
        String name = "kingdate-" + version + ".apk";
        files.put(name, new StoredFile("application/vnd.android.package-archive", apk));
        JSONObject r = new JSONObject(true);
        r.put("version", version);
        r.put("forced", forced);
        r.put("message", message);
        r.put("url", baseUrl + "files/" + name);
        release = r;
        return r;
    }

    /** Adds a partner pay app to the product's list (PayRouter opens it when installed). */
    public JSONObject addPartnerPayApp(String product, String packagename, String activityname,
                                       String activitynamezuan, int type) {
        JSONObject app = new JSONObject(true);
        app.put("packagename", packagename);
        app.put("activityname", activityname);
        app.put("activitynamezuan", activitynamezuan);
        app.put("type", type);
        partnerPayApps.computeIfAbsent(product, k -> new JSONArray()).add(app);
        return app;
    }

    /** Lets the area classes (PeopleRoutes …) answer a path. */
    void route(String path, Function<Wire.Request, Object> handler) {
        routes.put(path, handler);
    }

    /** The handler a path has now, for an area class that adds to an answer (null when none). */
    Function<Wire.Request, Object> routeOf(String path) {
        return routes.get(path);
    }

    public List<Wire.Request> callsTo(String path) {
        List<Wire.Request> out = new ArrayList<>();
        for (Wire.Request r : calls) if (r.path.equals(path)) out.add(r);
        return out;
    }

    public StoredFile getFile(String name) {
        return files.get(name);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rel = path.startsWith("/") ? path.substring(1) : path;
            if ("GET".equals(ex.getRequestMethod()) && rel.startsWith("files/")) {
                StoredFile f = files.get(rel.substring("files/".length()));
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.contentType, f.bytes);
                }
                return;
            }
            Function<Wire.Request, Object> route = routes.get(rel);
            if (route == null) {
                send(ex, 404, "text/plain", ("no such path: " + rel).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject envelope = new JSONObject(true);
            try {
                byte[] body = Wire.readAll(ex.getRequestBody());
                Wire.Request req = Wire.parse(ex.getRequestMethod(), rel, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                calls.add(req);
                Object data = route.apply(req);
                envelope.put("code", OK);
                envelope.put("msg", "success");
                envelope.put("data", data);
            } catch (Wire.Refused r) {
                envelope.put("code", r.code);
                envelope.put("msg", r.getMessage());
                envelope.put("data", null);
            }
            byte[] out = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json;charset=UTF-8", out);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * 获取参数配置: sections whose time the app already has are left out (the app keeps its copy);
     * of the lists that the app appends to (userinfolistobj, area), only the entries added since the
     * app's time are sent.
     */
    private Object parameter(Wire.Request req) {
        JSONObject out = new JSONObject(true);
        out.put("isscreenshot", config.get("isscreenshot"));
        out.put("isshow", config.get("isshow"));
        out.put("facelist", config.get("facelist"));
        putSection(out, "publicdata", "publicdatatime", req.get("publicdatatime"), "userinfolistobj");
        putSection(out, "areadata", "areatime", req.get("areatime"), "area");
        putSection(out, "giftlist", "giftlisttime", req.get("giftlisttime"), null);
        putSection(out, "sensitive", "sensitivetime", req.get("sensitivetime"), null);
        return out;
    }

    /** What each section held at each time it was handed out ("section time" to its JSON). */
    private final Map<String, String> handedOut = new ConcurrentHashMap<>();

    private synchronized void putSection(JSONObject out, String section, String timeKey, String clientTime, String appended) {
        JSONObject s = config.getJSONObject(section);
        String held = handedOut.get(section + " " + s.getString(timeKey));
        if (held != null && !held.equals(s.toJSONString())) { // changed since its time was handed out
            s.put(timeKey, String.valueOf(Math.max(System.currentTimeMillis() / 1000, Long.parseLong(s.getString(timeKey)) + 1)));
        }
        handedOut.putIfAbsent(section + " " + s.getString(timeKey), s.toJSONString());
        if (s.getString(timeKey).equals(clientTime)) {
            return;
        }
        String before = handedOut.get(section + " " + clientTime);
        if (appended == null || before == null) {
            out.put(section, s);
            return;
        }
        JSONObject changed = (JSONObject) s.clone();
        JSONArray added = new JSONArray(new ArrayList<>(s.getJSONArray(appended)));
        added.removeAll(JSON.parseObject(before).getJSONArray(appended));
        changed.put(appended, added);
        out.put(section, changed);
    }

    /** 注册: creates the user and a session; the reply carries the generated password. */
    private Object register(Wire.Request req) {
        String nickname = req.get("nickname").trim();
        if (nickname.isEmpty()) throw new Wire.Refused(TIP, "请输入昵称");
        int gender = parseInt(req.get("gender"), 0);
        if (gender != 1 && gender != 2) throw new Wire.Refused(TIP, "请选择性别");
        String age = req.get("age");
        if (!age.isEmpty() && !hasOption("age", age)) throw new Wire.Refused(TIP, "年龄选项无效");
        JSONObject u = addUser(nickname, gender, randomPassword());
        u.put("age", age);
        if (!req.get("country").isEmpty()) u.put("country", req.get("country"));
        u.put("platformInfo", platformInfo(req));
        u.put("fcmtoken", req.get("fcmtoken"));
        if (!req.get("photo").isEmpty()) u.put("head", image(String.valueOf(nextFileId.getAndIncrement()), req.get("photo")));
        issueToken(u.getString("uid"));
        return userReply(u, true);
    }

    /** 登录: checks the password that registration stored. */
    private Object login(Wire.Request req) {
        JSONObject u = users.get(req.get("uid"));
        if (u == null || !u.getString("password").equals(req.get("password"))) {
            throw new Wire.Refused(TIP, "账号或密码错误");
        }
        u.put("fcmtoken", req.get("fcmtoken"));
        u.put("platformInfo", platformInfo(req));
        u.put("logintime", System.currentTimeMillis() / 1000);
        issueToken(u.getString("uid"));
        return userReply(u, true);
    }

    /** 获取用户信息: the caller's own record (with password and token) or another user's public one. */
    private Object userInfo(Wire.Request req) {
        String self = caller(req);
        String touid = req.get("touid");
        if (touid.isEmpty()) touid = self;
        JSONObject u = users.get(touid);
        if (u == null) throw new Wire.Refused(TIP, "用户不存在");
        return userReply(u, touid.equals(self));
    }

    /** 获取IM密钥: the IM app id the app initialises its IM SDK with. */
    private Object imKey(Wire.Request req) {
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("key", imAppId);
        return out;
    }

    /**
     * 上传: keeps each file and serves it under files/. type "2" (AvatarUploadActivity) makes the file
     * the user's head and answers that image; otherwise the files are added to the photos and the
     * new images are answered as a list.
     */
    private Object upload(Wire.Request req) {
        String uid = caller(req);
        if (req.files.isEmpty()) throw new Wire.Refused(TIP, "请选择文件");
        JSONObject u = users.get(uid);
        JSONArray added = new JSONArray();
        for (Wire.FilePart f : req.files) {
            String id = String.valueOf(nextFileId.getAndIncrement());
            String name = id + "_" + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, new StoredFile(f.contentType, f.bytes));
            added.add(image(id, baseUrl + "files/" + name));
        }
        if ("2".equals(req.get("type"))) {
            u.put("head", added.getJSONObject(0));
            return added.getJSONObject(0);
        }
        u.getJSONArray("photos").addAll(added);
        return added;
    }

    /** 设置头像: one of the user's photos becomes the head. */
    private Object setUserHead(Wire.Request req) {
        JSONObject u = users.get(caller(req));
        for (Object o : u.getJSONArray("photos")) {
            JSONObject img = (JSONObject) o;
            if (img.getString("id").equals(req.get("id"))) {
                u.put("head", img);
                return img;
            }
        }
        throw new Wire.Refused(TIP, "图片不存在");
    }

    private Object modifyPassword(Wire.Request req) {
        JSONObject u = users.get(caller(req));
        if (!u.getString("password").equals(req.get("password"))) throw new Wire.Refused(TIP, "原密码错误");
        if (req.get("newpassword").length() < 6) throw new Wire.Refused(TIP, "新密码至少6位");
        u.put("password", req.get("newpassword"));
        return new JSONObject();
    }

    private Object logout(Wire.Request req) {
        String token = req.get("token");
        caller(req);
        tokens.remove(token);
        return new JSONObject();
    }

    /**
     * 检测更新: the published release when it is newer than the client's version (platforminfo's
     * "version"); otherwise Isneedupdate 0.
     */
    private Object update(Wire.Request req) {
        JSONObject r = release;
        boolean newer = r != null && compareVersions(r.getString("version"), clientVersion(req)) > 0;
        JSONObject out = new JSONObject(true);
        out.put("Isneedupdate", newer ? (r.getBooleanValue("forced") ? 2 : 1) : 0);
        out.put("message", newer ? r.getString("message") : "");
        out.put("url", newer ? r.getString("url") : "");
        out.put("googleurl", STORE_URL);
        return out;
    }

    /** 获取充值价格: the price list of the signed-in user's pay pages. */
    private Object payPrice(Wire.Request req) {
        caller(req);
        return payPrices;
    }

    /** 获取其他充值商品列表: the partner pay apps of the product the app names. */
    private Object otherPayList(Wire.Request req) {
        JSONArray apps = partnerPayApps.get(req.get("product"));
        if (apps == null) throw new Wire.Refused(TIP, "产品不存在");
        JSONObject out = new JSONObject(true);
        out.put("isSucceed", 1);
        out.put("msg", "");
        out.put("othergooglepaystatus", apps.isEmpty() ? 0 : 1);
        out.put("payInfoList", apps);
        return out;
    }

    /** 上报客户端运行耗时: keeps the report (EncodedFormInterceptor posts it for slow requests). */
    private Object clientRuntime(Wire.Request req) {
        JSONObject report = new JSONObject(true);
        String uid = tokens.get(req.get("token"));
        report.put("uid", uid == null ? "" : uid);
        report.put("exetime", parseInt(req.get("exetime"), 0));
        report.put("action", req.get("action"));
        runtimeReports.add(report);
        return new JSONObject();
    }

    // ---------------------------------------------------------------- helpers

    String caller(Wire.Request req) {
        String uid = tokens.get(req.get("token"));
        if (uid == null || !users.containsKey(uid)) throw new Wire.Refused(LOGIN_EXPIRED, "登录已失效，请重新登录");
        return uid;
    }

    private static String platformInfo(Wire.Request req) {
        String p = req.get("platforminfo");
        return p.isEmpty() ? req.get("platformInfo") : p;
    }

    /** {user, privilege} as model.UserWithPrivilege; password and token only for the user's own record. */
    JSONObject userReply(JSONObject u, boolean own) {
        JSONObject user = (JSONObject) u.clone();
        user.remove("fcmtoken");
        if (!own) {
            user.remove("password");
            user.remove("token");
            user.remove("signkey");
        }
        boolean vip = u.getIntValue("vip") > 0;
        JSONObject privilege = new JSONObject(true);
        for (String k : new String[]{"sendimage", "sendaudio", "sendvideo", "sendlocation", "askgift"}) {
            privilege.put(k, vip ? 1 : 0);
        }
        privilege.put("tuijian", 0);
        privilege.put("tuijianurl", "");
        privilege.put("diyposition", 0);
        JSONObject out = new JSONObject(true);
        out.put("user", user);
        out.put("privilege", privilege);
        return out;
    }

    private String randomPassword() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String clientVersion(Wire.Request req) {
        try {
            String version = JSON.parseObject(platformInfo(req)).getString("version");
            return version == null ? "" : version;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Compares dotted versions number by number ("1.0.10" > "1.0.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parseInt(x[i], 0) : 0, i < y.length ? parseInt(y[i], 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private boolean hasOption(String field, String id) {
        for (Object o : config.getJSONObject("publicdata").getJSONArray("userinfolistobj")) {
            JSONObject info = (JSONObject) o;
            if (field.equals(info.getString("field"))) {
                for (Object opt : info.getJSONArray("option")) {
                    if (id.equals(((JSONObject) opt).getString("id"))) return true;
                }
            }
        }
        return false;
    }

    private static JSONObject image(String id, String url) {
        JSONObject img = new JSONObject(true);
        img.put("id", id);
        img.put("url", url);
        img.put("thumbnaillarge", url);
        img.put("thumbnailsmall", url);
        img.put("status", 1);
        img.put("isblurry", 0);
        img.put("seetype", 0);
        return img;
    }

    private static JSONObject option(String id, String name) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", name);
        return o;
    }

    private static JSONArray options(String... names) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < names.length; i++) a.add(option(String.valueOf(i + 1), names[i]));
        return a;
    }

    private static JSONObject field(int type, String name, String field, JSONArray options) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("name", name);
        o.put("field", field);
        o.put("option", options);
        return o;
    }

    private static JSONObject switchItem(String key, String name, String value) {
        JSONObject o = new JSONObject(true);
        o.put("key", key);
        o.put("name", name);
        o.put("value", value);
        o.put("showad", 0);
        o.put("welcomepageurl", "");
        return o;
    }

    /** A plain coloured square, stored under files/ (gift and face pictures). */
    String picture(String name, Color color) {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            files.put(name, new StoredFile("image/png", out.toByteArray()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return baseUrl + "files/" + name;
    }

    /** A gift's animation as an SVGA 1.x file: a zip whose movie.spec is a 2 s movie with nothing drawn. */
    String animation(String name) {
        String spec = "{\"ver\":\"1.1.0\",\"movie\":{\"viewBox\":{\"width\":300,\"height\":300},"
                + "\"fps\":20,\"frames\":40},\"images\":{},\"sprites\":[]}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write(spec.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put(name, new StoredFile("application/zip", out.toByteArray()));
        return baseUrl + "files/" + name;
    }

    private JSONObject buildConfig() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject c = new JSONObject(true);
        c.put("isscreenshot", "0");

        JSONArray isshow = new JSONArray();
        isshow.add(switchItem("querytime", "请求耗时上报(秒)", "5"));
        isshow.add(switchItem("serviceuser", "客服账号", SERVICE_UID));
        isshow.add(switchItem("free", "表情免费", "0"));
        isshow.add(switchItem("shareuser", "切换账号", "0"));
        isshow.add(switchItem("highopinion", "好评", "0"));
        isshow.add(switchItem("errormsg", "发送失败上报", "0"));
        c.put("isshow", isshow);

        JSONObject publicdata = new JSONObject(true);
        publicdata.put("publicdatatime", time);
        JSONArray countries = new JSONArray();
        countries.add(option("TW", "台灣"));
        countries.add(option("HK", "香港"));
        countries.add(option("MO", "澳門"));
        countries.add(option("SG", "新加坡"));
        countries.add(option("MY", "馬來西亞"));
        publicdata.put("countrylist", countries);
        JSONArray fields = new JSONArray();
        fields.add(field(1, "年龄", "age", options("18-22", "23-26", "27-30", "31-35", "36-40", "41-50", "50以上")));
        fields.add(field(1, "身高", "height", options("150cm以下", "150-160cm", "161-170cm", "171-180cm", "181cm以上")));
        fields.add(field(1, "体重", "weight", options("45kg以下", "45-55kg", "56-65kg", "66-75kg", "76kg以上")));
        fields.add(field(1, "职业", "work", options("学生", "上班族", "自由职业", "企业主", "其他")));
        fields.add(field(1, "婚姻状况", "marriage", options("未婚", "离异", "丧偶")));
        fields.add(field(1, "月收入", "income", options("2万以下", "2-4万", "4-6万", "6万以上")));
        fields.add(field(1, "性取向", "sexual", options("异性恋", "同性恋", "双性恋")));
        publicdata.put("userinfolistobj", fields);
        c.put("publicdata", publicdata);

        JSONObject areadata = new JSONObject(true);
        areadata.put("areatime", time);
        areadata.put("area", options("台北", "新北", "桃園", "台中", "台南", "高雄"));
        c.put("areadata", areadata);

        JSONObject sensitive = new JSONObject(true);
        sensitive.put("sensitivetime", time);
        sensitive.put("sensitiveword", options("加微信", "转账", "银行卡"));
        c.put("sensitive", sensitive);

        JSONObject giftlist = new JSONObject(true);
        giftlist.put("giftlisttime", time);
        JSONArray gifts = new JSONArray();
        String[] giftNames = {"玫瑰", "巧克力", "钻戒"};
        Color[] giftColors = {Color.RED, new Color(0x7B3F00), Color.CYAN};
        int[] prices = {10, 50, 500};
        for (int i = 0; i < giftNames.length; i++) {
            JSONObject g = new JSONObject(true);
            String id = String.valueOf(i + 1);
            String url = picture("gift_" + id + ".png", giftColors[i]);
            g.put("id", id);
            g.put("giftid", id);
            g.put("title", giftNames[i]);
            g.put("content", giftNames[i]);
            g.put("img", url);
            g.put("url", url);
            g.put("quieturl", animation("gift_" + id + ".svga"));
            g.put("price", prices[i]);
            g.put("animationtype", 3);
            gifts.add(g);
        }
        giftlist.put("giftlist", gifts);
        c.put("giftlist", giftlist);

        JSONObject facelist = new JSONObject(true);
        JSONArray faces = new JSONArray();
        String[] faceNames = {"微笑", "爱心", "飞吻"};
        Color[] faceColors = {Color.YELLOW, Color.PINK, Color.ORANGE};
        for (int i = 0; i < faceNames.length; i++) {
            JSONObject f = new JSONObject(true);
            String id = String.valueOf(i + 1);
            f.put("id", id);
            f.put("giftid", id);
            f.put("title", faceNames[i]);
            f.put("content", faceNames[i]);
            f.put("url", picture("face_" + id + ".png", faceColors[i]));
            f.put("quieturl", "");
            f.put("price", 0);
            faces.add(f);
        }
        facelist.put("facelist", faces);
        c.put("facelist", facelist);
        return c;
    }

    /**
     * The pay pages' prices as the app reads them: the gold page (RechargeActivity, SKUs jin1–jin5,
     * the gold amount in vipGrade) reads vipPrices, the VIP page (RechargeActivity2, SKUs king1/3/5,
     * the months in count) reads goldPrices.
     */
    private static JSONObject buildPayPrices() {
        JSONObject p = new JSONObject(true);
        p.put("payType", "");
        p.put("currency", "");
        p.put("isAutoRenew", false);
        JSONArray gold = new JSONArray();
        double[] goldMoney = {19.99, 35.99, 69.99, 159, 299};
        int[] goldAmount = {500, 1000, 2000, 5000, 10000};
        for (int i = 0; i < goldMoney.length; i++) {
            gold.add(priceItem("jin" + (i + 1), goldMoney[i], goldAmount[i], 0, false));
        }
        p.put("vipPrices", gold);
        JSONArray vip = new JSONArray();
        vip.add(priceItem("king1", 19.99, 30, 1, true));
        vip.add(priceItem("king3", 34.99, 30, 2, false));
        vip.add(priceItem("king5", 49.99, 30, 3, false));
        p.put("goldPrices", vip);
        return p;
    }

    private static JSONObject priceItem(String sku, double money, int vipGrade, int count, boolean isAuto) {
        JSONObject o = new JSONObject(true);
        o.put("productId", sku);
        o.put("translateId", sku);
        o.put("money", money);
        o.put("vipGrade", vipGrade);
        o.put("count", count);
        o.put("isAuto", isAuto);
        o.put("vipGradeLevel", 0);
        return o;
    }
}
