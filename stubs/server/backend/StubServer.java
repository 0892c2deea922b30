// Stand-in backend for the app's servers (stubs/server): api.example, account.example,
// pay.api.example, s.sdk-service.example and pay.s.sdk-service.example, all served by one JDK
// com.sun.net.httpserver on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS). Test-only code.
//
// - The path decides the handler (its last segment); host and query string are ignored.
// - POST bodies: form field `data` holding URL-encoded JSON (plain form fields are accepted too),
//   or multipart/form-data (text fields + file parts). Replies: HTTP 200, JSON, UTF-8,
//   {"code":"0000","msg":...} plus the keys each caller reads (see ../../../../shared/notes/api.md).
// - GET serves files: /apk/<game>.apk (with Range), /img/<path> (uploads, else a generated PNG),
//   and small HTML pages for the WebViews (/Infos/activity, /Infos/game/<id>, /Infos/event/<id>,
//   /Infos/vip, /Infos/provicy, /Games/help, /activitys/reward, /backwall.rar, /closejzimg.rar).
// - State: State.java, seeded from seed.json beside this file. Billing never completes a payment.
//
// Start: StubServer.start() (idempotent; stays up for the JVM), or the JUnit rule StubServerRule.
// Ports/keystore: -Dstub.http.port, -Dstub.https.port (default 80/443), -Dstub.keystore (PKCS12,
// password "changeit"; generated with keytool if the file is missing).
// Robolectric loads test classes in its own class loader; every copy of this class hands its
// calls to the copy in the system class loader, so one server and one state serve the whole JVM.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.json.JSONArray;
import org.json.JSONObject;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static StubServer instance;
    private static boolean localOnly;

    final State st;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    private StubServer(State st) { this.st = st; }

    // ================================================================ lifecycle (public API)
    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        Class<?> owner = owner();
        if (owner != StubServer.class) {
            try { call(owner, "start"); return; }
            catch (LinkageError e) { localOnly = true; }  // system loader lacks org.json: serve from here
        }
        if (instance != null) return;
        try {
            StubServer s = new StubServer(new State());
            s.open();
            instance = s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start: " + e, e);
        }
    }

    public static synchronized void stop() {
        Class<?> owner = owner();
        if (owner != StubServer.class) { call(owner, "stop"); return; }
        if (instance == null) return;
        instance.http.stop(0);
        instance.https.stop(0);
        instance.pool.shutdownNow();
        instance = null;
    }

    public static synchronized boolean isRunning() {
        Class<?> owner = owner();
        if (owner != StubServer.class) return (Boolean) call(owner, "isRunning");
        return instance != null;
    }

    /** The server's state (starts the server if needed). */
    public static synchronized State state() {
        Class<?> owner = owner();
        if (owner != StubServer.class) return new State(call(owner, "state"));
        start();
        return instance.st;
    }

    /** Drops every write: the state is reloaded from seed.json. */
    public static void reset() { state().reset(); }

    private static Class<?> owner() {
        ClassLoader sys = ClassLoader.getSystemClassLoader();
        if (localOnly || StubServer.class.getClassLoader() == sys) return StubServer.class;
        try { return Class.forName(StubServer.class.getName(), false, sys); }
        catch (Throwable e) { return StubServer.class; }
    }

    private static Object call(Class<?> owner, String name) {
        try { return owner.getMethod(name).invoke(null); }
        catch (java.lang.reflect.InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof LinkageError) throw (LinkageError) c;
            throw c instanceof RuntimeException ? (RuntimeException) c : new IllegalStateException(c);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private void open() throws Exception {
        String bind = System.getProperty("stub.bind", "127.0.0.1");
        int httpPort = Integer.getInteger("stub.http.port", 80), httpsPort = Integer.getInteger("stub.https.port", 443);
        SSLContext ssl = sslContext();
        Exception[] err = new Exception[1];
        // Created from a daemon thread so that the servers' dispatcher threads are daemons too.
        Thread t = new Thread(() -> {
            try {
                pool = Executors.newCachedThreadPool(r -> { Thread th = new Thread(r, "stub-server"); th.setDaemon(true); return th; });
                http = HttpServer.create(new InetSocketAddress(bind, httpPort), 64);
                https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 64);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                for (HttpServer s : new HttpServer[]{http, https}) {
                    s.createContext("/", this::handle);
                    s.setExecutor(pool);
                    s.start();
                }
            } catch (Exception e) {
                err[0] = e;
                if (http != null) http.stop(0);
                if (pool != null) pool.shutdownNow();
            }
        }, "stub-server-start");
        t.setDaemon(true);
        t.start();
        t.join();
        if (err[0] != null) throw err[0];
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stub.keystore");
        if (path == null) path = System.getProperty("javax.net.ssl.trustStore", "target/stub-keystore.p12");
        File ks = new File(path);
        if (!ks.isFile()) {
            if (ks.getAbsoluteFile().getParentFile() != null) ks.getAbsoluteFile().getParentFile().mkdirs();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=api.example", "-storetype", "PKCS12", "-keystore", ks.getPath(),
                    "-storepass", "changeit", "-keypass", "changeit", "-ext",
                    "SAN=dns:api.example,dns:account.example,dns:pay.api.example,dns:s.sdk-service.example,"
                            + "dns:pay.s.sdk-service.example,dns:localhost,ip:127.0.0.1").inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("keytool failed for " + ks);
            String trust = System.getProperty("javax.net.ssl.trustStore");   // a key entry's certificate is trusted too
            if (trust != null && !new File(trust).exists()) java.nio.file.Files.copy(ks.toPath(), new File(trust).toPath());
        }
        if (System.getProperty("javax.net.ssl.trustStore") == null) {   // helps runs outside Maven
            System.setProperty("javax.net.ssl.trustStore", ks.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { store.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ================================================================ HTTP plumbing
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static final class Req {
        JSONObject q = new JSONObject();
        final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("GET") || method.equals("HEAD")) {
                synchronized (st) { st.log(method + " " + path); }
                serveGet(ex, path, ex.getRequestURI().getRawQuery(), method.equals("HEAD"));
                return;
            }
            Req r = parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
            String seg = path.replaceAll("/+$", "");
            seg = seg.substring(seg.lastIndexOf('/') + 1);
            JSONObject reply;
            int status = 200;
            synchronized (st) {
                st.log("POST " + path + " " + r.q + (r.files.isEmpty() ? "" : " files=" + r.files.keySet()));
                try {
                    reply = route(seg, r);
                    if (reply == null) {
                        status = 404;
                        reply = new JSONObject().put("code", "9404").put("msg", "unknown path " + path);
                        System.err.println("[stub server] no handler for POST " + path);
                    }
                } catch (Fail f) {
                    reply = new JSONObject().put("code", f.code).put("msg", f.getMessage());
                }
            }
            send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8), false);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8",
                        ("{\"code\":\"9500\",\"msg\":\"server error: " + t.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8), false);
            } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, boolean head) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try { ex.getResponseBody().write(body); } catch (java.io.IOException ignored) { } // client stopped reading
        }
    }

    static Req parse(String contentType, byte[] body) throws Exception {
        Req r = new Req();
        Map<String, String> fields = new LinkedHashMap<>();
        String ct = contentType == null ? "" : contentType;
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            String boundary = null;
            for (String p : ct.split(";")) {
                p = p.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
            }
            if (boundary == null) throw new Fail("9400", "multipart without boundary");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
                start += 2;                                                                           // CRLF
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
                String name = null, filename = null;
                for (String line : head.split("\r\n")) {
                    if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
                    for (String p : line.split(";")) {
                        p = p.trim();
                        if (p.startsWith("name=")) name = p.substring(5).replace("\"", "");
                        if (p.startsWith("filename=")) filename = p.substring(9).replace("\"", "");
                    }
                }
                if (name != null) {
                    if (filename != null) r.files.put(name, content);
                    else fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next + 2;
            }
        } else {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) fields.put("data", s);
            else for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                fields.put(k, v);
            }
        }
        String data = fields.remove("data");
        if (data != null) {
            try { r.q = new JSONObject(data); } catch (Exception e) { r.q.put("data", data); }
        }
        for (Map.Entry<String, String> f : fields.entrySet()) if (!r.q.has(f.getKey())) r.q.put(f.getKey(), f.getValue());
        return r;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ================================================================ routing
    private JSONObject route(String seg, Req r) throws Exception {
        JSONObject q = r.q;
        switch (seg) {
            // ---- account.example/UserInfov2 + userv2, s.sdk-service.example/userv4 (sign-in stand-in)
            case "UserAuth": return userAuth(q);
            case "UserLogin": return userLogin(q);
            case "UserReg": return userReg(q);
            case "UserInfo": return userInfo(q);
            case "userGame": return userGame(q);
            case "myCodeBox": return myCodeBox(q);
            // ---- api.example/Gamesv2
            case "gameList": return ok().put("data", page(gameList(null), q)).put("url", urls());
            case "getTypeGames": return ok().put("data", page(gameList(q.optInt("type")), q)).put("url", urls());
            case "getHotGamesOfSign": return ok().put("data", page(hotGames(), q)).put("url", urls());
            case "bannerInfo": who(q); return ok().put("data", new JSONArray(st.banners)).put("url", urls());
            case "searchList": return searchGames(q);
            case "getSameWord": return sameWord(q);
            case "myGames": return myGames(q);
            case "gameInfo": return gameInfo(q);
            case "giftList": return giftList(q);
            case "giftInfo": return giftInfo(q);
            case "getGiftCode": return giftCode(q);
            case "vipCouponList": return vipCouponList(q);
            case "getVipCoupon": return buyVipCoupon(q);
            case "vipInfo": return vipInfo(q);
            case "getCouponOfVLevel": return levelCoupon(q);
            case "shareApp": return shareApp(q);
            case "shareGames": return shareGame(q);
            case "signList": return signList(q);
            case "getSign": return signIn(q);
            case "feedBack": return feedback(q);
            case "mail": return mail(q);
            // ---- api.example/Bbs
            case "topics": return ok().put("data", page(topicList(t -> true, false), q)).put("url", urls());
            case "getBbsBannerList": return ok().put("data", new JSONArray(st.bbsBanners)).put("url", urls());
            case "getplateList": return plateList(q);
            case "topicsofplat": return topicsOfPlate(q);
            case "caiShenBang": case "tuHaoBang": case "renqiBang": who(q); return ranking(seg);
            case "activityList": return ok().put("data", page(new ArrayList<>(st.activities), q)).put("url", urls());
            case "topicInfo": return ok().put("data", topicJson(topicOf(q))).put("url", urls());
            case "commentList": return commentList(q);
            case "replyList": return replyList(q);
            case "addlikes": return like(q);
            case "addComments": return addComment(q, r);
            case "addReply": return addReply(q);
            case "addPost": return addPost(q, r);
            case "rewardPostUser": return tip(q);
            case "getHongBao": return grabHongbao(q);
            case "completeUserInfo": return editProfile(q, r);
            case "search": return searchTopics(q);
            case "myTopics": { State.User u = must(q); return ok().put("data", arr(topicList(t -> t.uid.equals(u.uid), true))).put("url", urls()); }
            case "myRewardOut": case "myRewardIn": return rewardRecords(q, seg.endsWith("Out"));
            case "myHongbaoOut": case "myHongbaoIn": return hongbaoRecords(q, seg.endsWith("Out"));
            // ---- pay.api.example/indexv2, pay.s.sdk-service.example/indexv2 (billing stand-in)
            case "chargeFormApp": return chargeApp(q);
            case "chargeFormSDK": return chargeSdk(q);
            case "buyProduct": return buyProduct(q);
            default:
                if (SMS_PATHS.contains(seg.toLowerCase(Locale.ROOT))) return smsCode(q);
                return null;
        }
    }

    /** The SMS-code request's path is not in the code (GetCodeTask is missing); these names are accepted. */
    static final Set<String> SMS_PATHS = new HashSet<>(Arrays.asList("getcode", "usercode", "usergetcode", "sendcode",
            "usersendcode", "getcheckcode", "checkcode", "smscode", "getsmscode", "sendsms", "usersms", "getverifycode", "verifycode"));

    // ================================================================ helpers
    static JSONObject ok() throws Exception { return new JSONObject().put("code", "0000").put("msg", "成功"); }
    static JSONObject ok(String msg) throws Exception { return ok().put("msg", msg); }
    JSONObject urls() throws Exception { return new JSONObject().put("img", st.imgBase).put("apk", st.apkBase); }

    static String str(JSONObject q, String k) {
        String v = q.optString(k, "").trim();
        return "null".equals(v) ? "" : v;
    }
    static int pageNo(JSONObject q) { return Math.max(1, q.optInt("page", 1)); }

    JSONArray page(List<JSONObject> all, JSONObject q) {
        int from = (pageNo(q) - 1) * st.pageSize;
        JSONArray a = new JSONArray();
        for (int i = from; i < all.size() && i < from + st.pageSize; i++) a.put(all.get(i));
        return a;
    }
    static JSONArray arr(List<JSONObject> l) { return new JSONArray(l); }

    /** The caller's user, or null when the request carries no u_id; a wrong sign fails. */
    State.User who(JSONObject q) {
        String uid = str(q, "u_id"), sign = str(q, "sign");
        if (uid.isEmpty()) return null;
        State.User u = st.users.get(uid);
        if (u == null || !uid.equals(st.sessions.get(sign))) throw new Fail("0002", "登录已失效，请重新登录");
        return u;
    }
    State.User must(JSONObject q) {
        State.User u = who(q);
        if (u == null) throw new Fail("0002", "请先登录");
        return u;
    }
    String icon(String uid) {
        State.User u = st.users.get(uid);
        return u == null || u.icon == null ? "" : u.icon;
    }
    String nick(String uid) {
        State.User u = st.users.get(uid);
        return u == null ? "" : u.nick;
    }
    int vip(String uid) {
        State.User u = st.users.get(uid);
        return u == null ? 1 : st.vipOf(u);
    }
    static Object nul(Object o) { return o == null ? JSONObject.NULL : o; }
    static long cents(int yuan) { return yuan * 100L; }

    static void putImages(JSONObject o, List<String> images) throws Exception {
        o.put("image", images.size() > 0 ? images.get(0) : "");
        o.put("image2", images.size() > 1 ? images.get(1) : "");
        o.put("image3", images.size() > 2 ? images.get(2) : "");
    }
    /** Keeps uploaded file parts (image, image2, ...; or icon) and returns their paths under url.img. */
    List<String> saveUploads(Req r, String prefix) {
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            if (f.getValue().length == 0) continue;
            String path = "upload/" + prefix + "_" + (++st.nextId) + ".jpg";
            st.files.put("/img/" + path, f.getValue());
            paths.add(path);
        }
        return paths;
    }

    // ================================================================ sign-in stand-in
    private JSONObject loginReply(State.User u, String msg) throws Exception {
        return ok(msg).put("data", new JSONObject().put("u_id", u.uid).put("sign", st.session(u)).put("mobile", u.mobile))
                .put("showUrl", new JSONObject().put("tan", 0).put("tan_url", ""));
    }
    String noticeTime() {
        long last = 0;
        for (State.Msg m : st.messages) if (m.uid == null) last = Math.max(last, m.time);
        return State.time(last);
    }

    JSONObject userAuth(JSONObject q) throws Exception {
        String uid = str(q, "u_id"), sign = str(q, "sign");
        State.User u = st.users.get(uid);
        if (u == null || !uid.equals(st.sessions.get(sign))) throw new Fail("0002", "登录已失效，请重新登录");
        return ok("登录成功").put("data", new JSONObject().put("u_id", u.uid).put("sign", sign).put("mobile", u.mobile))
                .put("showUrl", new JSONObject().put("tan", 0).put("tan_url", ""))
                .put("notice_time", noticeTime()).put("fresh_time", st.freshTime);
    }

    JSONObject userLogin(JSONObject q) throws Exception {
        String mobile = str(q, "mobile"), password = str(q, "password");
        State.User u = null;
        for (State.User x : st.users.values()) if (x.mobile.equals(mobile)) u = x;
        if (u == null) throw new Fail("0002", "该手机号尚未注册");
        if (!u.password.equals(password)) throw new Fail("0002", "手机号或密码错误");
        return loginReply(u, "登录成功");
    }

    JSONObject smsCode(JSONObject q) throws Exception {
        String mobile = str(q, "mobile");
        int tag = q.optInt("tag", 2);
        if (!mobile.matches("^1[34578]\\d{9}$")) throw new Fail("0002", "手机号格式不正确");
        boolean known = st.users.values().stream().anyMatch(u -> u.mobile.equals(mobile));
        if (tag == 2 && known) throw new Fail("0002", "该手机号已注册，请直接登录");
        if (tag == 1 && !known) throw new Fail("0002", "该手机号尚未注册");
        String code = st.smsCode();
        st.sms.put(mobile, new String[]{code, String.valueOf(tag)});
        return ok("验证码已发送");
    }

    /** Register (code issued with tag 2) or reset the password (code issued with tag 1); both log in. */
    JSONObject userReg(JSONObject q) throws Exception {
        String mobile = str(q, "mobile"), password = str(q, "password"), code = str(q, "checkcode");
        if (!mobile.matches("^1[34578]\\d{9}$")) throw new Fail("0002", "手机号格式不正确");
        if (password.length() < 6 || password.length() > 16) throw new Fail("0002", "密码长度须为6-16位");
        String[] issued = st.sms.get(mobile);
        if (issued == null || !issued[0].equals(code)) throw new Fail("0002", "验证码错误");
        State.User u = null;
        for (State.User x : st.users.values()) if (x.mobile.equals(mobile)) u = x;
        if (issued[1].equals("1")) {
            if (u == null) throw new Fail("0002", "该手机号尚未注册");
            u.password = password;
            st.sms.remove(mobile);
            return loginReply(u, "密码已重置");
        }
        if (u != null) throw new Fail("0002", "该手机号已注册，请直接登录");
        u = new State.User();
        int n = 10001;
        while (st.users.containsKey(String.valueOf(n))) n++;
        u.uid = String.valueOf(n);
        u.mobile = mobile;
        u.password = password;
        u.nick = "玩家" + mobile.substring(7);
        st.users.put(u.uid, u);
        st.sms.remove(mobile);
        return loginReply(u, "注册成功");
    }

    JSONObject userInfo(JSONObject q) throws Exception {
        State.User u = must(q);
        int vip = st.vipOf(u);
        int cur = st.level(vip) == null ? 0 : st.level(vip).optInt("empire");
        JSONObject next = st.level(vip + 1);
        int nextEmpire = next != null ? next.optInt("empire") : Math.max(u.empire, cur) + 1000;
        JSONObject uinfo = new JSONObject().put("u_id", u.uid).put("vip", vip).put("balance", State.yuan(u.balance))
                .put("coupon", String.valueOf(u.coupon)).put("empire", u.empire).put("vip_empire", cur)
                .put("nextvip_empire", nextEmpire).put("icon", nul(u.icon)).put("nick_name", u.nick)
                .put("mobile", u.mobile).put("sex", nul(u.sex));
        return ok().put("uinfo", uinfo).put("uban", owned(u).put("coupon", String.valueOf(u.coupon)))
                .put("notice_time", noticeTime()).put("url", urls());
    }

    JSONObject userGame(JSONObject q) throws Exception {
        State.User u = must(q);
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : u.gameCoupon.entrySet()) {
            JSONObject g = st.game(e.getKey());
            rows.add(new JSONObject().put("game_id", e.getKey()).put("name", g == null ? "" : g.getString("name"))
                    .put("icon", g == null ? "" : g.getString("icon")).put("coupon", e.getValue()));
        }
        return ok().put("data", page(rows, q)).put("url", urls());
    }

    JSONObject myCodeBox(JSONObject q) throws Exception {
        State.User u = must(q);
        JSONArray ids = new JSONArray(), data = new JSONArray();
        for (Map.Entry<Integer, String> e : u.gifts.entrySet()) {
            State.Gift g = st.gifts.get(e.getKey());
            ids.put(g.id);
            data.put(giftJson(g, u).put("code", e.getValue()));
        }
        return ok().put("gift", ids).put("data", data).put("url", urls());
    }

    // ================================================================ games, gifts, VIP
    JSONObject gameJson(JSONObject g) throws Exception {
        JSONObject o = new JSONObject();
        for (Iterator<String> it = g.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.startsWith("_")) o.put(k, g.get(k));
        }
        return o;
    }
    List<JSONObject> gameList(Integer type) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : st.games) if (type == null || g.optInt("type") == type) out.add(gameJson(g));
        return out;
    }
    List<JSONObject> hotGames() throws Exception {
        List<JSONObject> out = gameList(null);
        out.sort((a, b) -> b.optInt("score") - a.optInt("score"));
        return out;
    }
    JSONObject searchGames(JSONObject q) throws Exception {
        String kw = str(q, "keyword");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject g : gameList(null))
            if (!kw.isEmpty() && (g.getString("name").contains(kw) || g.getString("type_name").contains(kw))) hits.add(g);
        if (hits.isEmpty()) return ok().put("code", "0001").put("msg", "没有找到相关游戏，为您推荐热门游戏")
                .put("data", page(hotGames(), q)).put("url", urls());
        return ok().put("data", page(hits, q)).put("url", urls());
    }
    JSONObject sameWord(JSONObject q) throws Exception {
        // HttpRequester.fetchSameWord posts the typed text itself as data=<text>
        String kw = q.has("keyword") ? str(q, "keyword") : str(q, "data");
        JSONArray a = new JSONArray();
        for (JSONObject g : st.games) {
            String name = g.getString("name");
            boolean hit = false;
            for (char c : kw.toCharArray()) if (name.indexOf(c) >= 0) hit = true;
            if (hit) a.put(new JSONObject().put("name", name).put("id", g.getInt("id")));
        }
        return ok().put("data", a);
    }
    /** Games the user has something in: a claimed gift, a game coupon, a VIP coupon or a share. */
    JSONObject myGames(JSONObject q) throws Exception {
        State.User u = must(q);
        Set<Integer> ids = new HashSet<>(u.gameCoupon.keySet());
        for (Integer g : u.gifts.keySet()) ids.add(st.gifts.get(g).gameId);
        for (String v : u.uvip) ids.add(Integer.parseInt(v) / 100);
        ids.addAll(u.sharedGames);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : st.games) if (ids.contains(g.getInt("id"))) out.add(gameJson(g));
        return ok().put("data", page(out, q)).put("url", urls());
    }
    JSONObject gameOf(JSONObject q) {
        JSONObject g = st.game(q.optInt("game_id"));
        if (g == null) throw new Fail("0002", "游戏不存在");
        return g;
    }
    JSONObject gameInfo(JSONObject q) throws Exception {
        JSONObject g = gameOf(q);
        JSONArray screens = new JSONArray();
        for (int i = 1; i <= g.getInt("_screens"); i++) screens.put("game/" + g.getInt("id") + "/screen" + i + ".png");
        return ok().put("data", gameJson(g)).put("screen", screens).put("url", urls());
    }
    JSONObject giftJson(State.Gift g, State.User u) throws Exception {
        JSONObject game = st.game(g.gameId);
        return new JSONObject().put("id", g.id).put("game_id", g.gameId).put("game_name", game.getString("name"))
                .put("name", g.name).put("icon", game.getString("icon")).put("vip", g.vip).put("p_name", game.getString("p_name"))
                .put("content", g.content).put("get_step", g.step).put("over_time", g.over)
                .put("code", u != null && u.gifts.containsKey(g.id) ? u.gifts.get(g.id) : "")
                .put("total", g.total).put("remain", g.codes.size());
    }
    State.Gift giftOf(JSONObject q) {
        State.Gift g = st.gifts.get(q.optInt("gift_id"));
        if (g == null) throw new Fail("0002", "礼包不存在");
        return g;
    }
    JSONObject giftList(JSONObject q) throws Exception {
        State.User u = who(q);
        int game = q.optInt("game_id");
        List<JSONObject> out = new ArrayList<>();
        for (State.Gift g : st.gifts.values()) if (game == 0 || g.gameId == game) out.add(giftJson(g, u));
        return ok().put("data", page(out, q)).put("url", urls());
    }
    JSONObject giftInfo(JSONObject q) throws Exception {
        return ok().put("data", giftJson(giftOf(q), who(q))).put("url", urls());
    }
    /** One code per user and gift: a second claim returns the code already given; the stock drops once. */
    JSONObject giftCode(JSONObject q) throws Exception {
        State.User u = must(q);
        State.Gift g = giftOf(q);
        String code = u.gifts.get(g.id);
        String msg = "领取成功";
        if (code == null) {
            if (st.vipOf(u) < g.vip) throw new Fail("0002", "VIP" + g.vip + "及以上才能领取该礼包");
            if (g.codes.isEmpty()) throw new Fail("0002", "礼包已经被领完了");
            code = g.codes.remove(0);
            u.gifts.put(g.id, code);
        } else msg = "您已领取过该礼包";
        JSONObject game = st.game(g.gameId);
        return ok(msg).put("data", new JSONObject().put("code", code).put("id", g.gameId).put("game_id", g.gameId)
                        .put("gift_id", g.id).put("p_name", game.getString("p_name")).put("name", g.name)
                        .put("game_name", game.getString("name")).put("over_time", g.over).put("remain", g.codes.size()))
                .put("gift", g.id);
    }

    /** Owned VIP coupons as {gvip_id: coupon}; the uvip/uban shape that VipListAdapter checks with has(). */
    JSONObject owned(State.User u) throws Exception {
        JSONObject o = new JSONObject();
        for (String id : u.uvip) {
            JSONArray c = st.game(Integer.parseInt(id) / 100).getJSONArray("_coupons");
            o.put(id, c.getJSONArray(Integer.parseInt(id) % 100 - 1).getInt(0));
        }
        return o;
    }
    JSONObject vipCouponList(JSONObject q) throws Exception {
        State.User u = who(q);
        JSONObject g = gameOf(q);
        int id = g.getInt("id");
        JSONArray coupons = g.getJSONArray("_coupons");
        JSONObject data = new JSONObject();
        for (int lv = 1; lv <= coupons.length(); lv++)
            data.put(String.valueOf(lv), new JSONObject().put("vip", lv).put("gvip_id", String.valueOf(id * 100 + lv))
                    .put("coupon", coupons.getJSONArray(lv - 1).getInt(0)).put("price", coupons.getJSONArray(lv - 1).getInt(1)));
        JSONObject reply = ok().put("data", data).put("share", g.getJSONObject("_share"));
        if (u != null) {
            JSONObject own = owned(u);
            reply.put("uvip", own.length() == 0 ? new JSONArray() : own).put("gamecoupon", u.gameCoupon.getOrDefault(id, 0));
        }
        return reply;
    }
    /** Buys a game's VIP coupon with the wallet balance: level and balance are checked. */
    JSONObject buyVipCoupon(JSONObject q) throws Exception {
        State.User u = must(q);
        JSONObject g = gameOf(q);
        String gvip = str(q, "gvip_id");
        int lv;
        try { lv = Integer.parseInt(gvip) - g.getInt("id") * 100; } catch (NumberFormatException e) { lv = -1; }
        JSONArray coupons = g.getJSONArray("_coupons");
        if (lv < 1 || lv > coupons.length()) throw new Fail("0002", "现金券不存在");
        if (st.vipOf(u) < lv) throw new Fail("0002", "您的VIP等级不足，升级到VIP" + lv + "即可购买");
        if (u.uvip.contains(gvip)) throw new Fail("0002", "您已购买过该现金券");
        int coupon = coupons.getJSONArray(lv - 1).getInt(0), price = coupons.getJSONArray(lv - 1).getInt(1);
        if (u.balance < cents(price)) throw new Fail("0021", "余额不足，请先充值");
        u.balance -= cents(price);
        u.uvip.add(gvip);
        int gc = u.gameCoupon.getOrDefault(g.getInt("id"), 0) + coupon;
        u.gameCoupon.put(g.getInt("id"), gc);
        return ok("购买成功，获得现金券" + coupon + "元").put("uvip", owned(u)).put("gamecoupon", gc)
                .put("balance", State.yuan(u.balance));
    }
    JSONObject vipInfo(JSONObject q) throws Exception {
        State.User u = who(q);
        JSONArray data = new JSONArray();
        JSONObject prices = new JSONObject();
        for (JSONObject l : st.vipLevels) {
            data.put(new JSONObject().put("vip", l.getInt("vip")).put("name", l.getString("name"))
                    .put("content", l.getString("content")).put("coupon", l.optInt("coupon")));
            prices.put(String.valueOf(l.getInt("vip")), l.optInt("price"));
        }
        return ok().put("data", data).put("vip_level", prices).put("hasget", new JSONArray(u == null ? Collections.emptySet() : u.hasget))
                .put("vip", u == null ? 1 : st.vipOf(u));
    }
    /** Claims the coupon of a VIP level once (levels above 1, up to the user's own). */
    JSONObject levelCoupon(JSONObject q) throws Exception {
        State.User u = must(q);
        int lv = q.optInt("vip");
        JSONObject l = st.level(lv);
        if (l == null || lv == 1) throw new Fail("0002", "该等级没有现金券");
        if (st.vipOf(u) < lv) throw new Fail("0002", "您的VIP等级不足");
        if (u.hasget.contains(lv)) throw new Fail("0002", "您已领取过该等级的现金券");
        u.hasget.add(lv);
        u.coupon += l.optInt("coupon");
        return ok("领取成功").put("coupon", String.valueOf(u.coupon)).put("couponadd", l.optInt("coupon"));
    }
    JSONObject shareApp(JSONObject q) throws Exception {
        State.User u = who(q);
        int reward = 0;
        if (u != null && !LocalDate.now().equals(u.sharedAppOn)) {
            u.sharedAppOn = LocalDate.now();
            reward = st.cfg.optInt("share_app_reward");
            u.coupon += reward;
        }
        st.shares.add(new JSONObject().put("kind", "app").put("u_id", u == null ? JSONObject.NULL : u.uid)
                .put("target", q.optInt("target")).put("reward", reward).put("addtime", State.time(System.currentTimeMillis())));
        JSONObject reply = ok(reward > 0 ? "分享成功，获得现金券" + reward + "元" : "分享成功").put("reward", reward);
        return u == null ? reply : reply.put("coupon", String.valueOf(u.coupon));
    }
    /** Sharing a game gives its share reward as game coupon, once per user and game. */
    JSONObject shareGame(JSONObject q) throws Exception {
        State.User u = must(q);
        JSONObject g = gameOf(q);
        int id = g.getInt("id"), reward = 0;
        if (u.sharedGames.add(id)) {
            reward = g.getJSONObject("_share").optInt("reward");
            u.gameCoupon.put(id, u.gameCoupon.getOrDefault(id, 0) + reward);
        }
        st.shares.add(new JSONObject().put("kind", "game").put("u_id", u.uid).put("game_id", id).put("reward", reward)
                .put("addtime", State.time(System.currentTimeMillis())));
        return ok(reward > 0 ? "分享成功，获得现金券" + reward + "元" : "您已领取过分享奖励").put("reward", reward)
                .put("gamecoupon", u.gameCoupon.getOrDefault(id, 0));
    }
    JSONObject signList(JSONObject q) throws Exception {
        State.User u = must(q);
        JSONArray days = new JSONArray();
        for (LocalDate d : u.signed) days.put(State.day(d));
        LocalDate d = u.signed.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int streak = 0;
        while (u.signed.contains(d)) { streak++; d = d.minusDays(1); }
        return ok().put("data", days).put("content", "已连续签到" + streak + "天")
                .put("desc", "累计签到" + u.signed.size() + "天，共获得现金券" + u.signEarned + "元")
                .put("signed_today", u.signed.contains(LocalDate.now()) ? 1 : 0);
    }
    JSONObject signIn(JSONObject q) throws Exception {
        State.User u = must(q);
        if (u.signed.contains(LocalDate.now())) throw new Fail("0002", "今天已经签到过了");
        int reward = st.cfg.optInt("sign_reward");
        u.signed.add(LocalDate.now());
        u.coupon += reward;
        u.signEarned += reward;
        return ok("签到成功，获得现金券" + reward + "元").put("coupon", String.valueOf(u.coupon)).put("couponadd", reward);
    }
    JSONObject feedback(JSONObject q) throws Exception {
        State.User u = who(q);
        String content = str(q, "content");
        if (content.isEmpty()) throw new Fail("0002", "反馈内容不能为空");
        st.feedback.add(new JSONObject().put("u_id", u == null ? JSONObject.NULL : u.uid).put("imei", str(q, "imei"))
                .put("content", content).put("addtime", State.time(System.currentTimeMillis())));
        return ok("感谢您的反馈");
    }
    JSONObject mail(JSONObject q) throws Exception {
        State.User u = who(q);
        List<State.Msg> list = new ArrayList<>();
        for (State.Msg m : st.messages) if (m.uid == null || (u != null && m.uid.equals(u.uid))) list.add(m);
        list.sort((a, b) -> Long.compare(b.time, a.time));
        JSONArray data = new JSONArray();
        for (State.Msg m : list) data.put(new JSONObject().put("id", m.id).put("title", m.title).put("content", m.content)
                .put("addtime", State.time(m.time)));
        return ok().put("data", data).put("time", list.isEmpty() ? "" : State.time(list.get(0).time));
    }

    // ================================================================ circles (Bbs)
    JSONObject topicJson(State.Topic t) throws Exception {
        int comments = 0, reward = 0;
        for (State.Comment c : st.comments) if (c.topicId == t.id) comments++;
        for (State.Reward r : st.rewards) if (r.topicId == t.id) reward += r.value;
        JSONObject o = new JSONObject().put("id", t.id).put("plate_id", t.plateId).put("u_id", t.uid).put("icon", icon(t.uid))
                .put("nick_name", nick(t.uid)).put("vip", vip(t.uid)).put("addtime", State.time(t.time)).put("title", t.title)
                .put("content", t.content).put("desc", t.desc.isEmpty() ? t.content : t.desc).put("hasHB", t.hb == null ? 0 : 1)
                .put("likes", t.likes.size()).put("comments", comments).put("rewardvalue", reward).put("top", t.top)
                .put("isofficial", t.official).put("goodspost", t.good);
        if (t.hb != null) o.put("hb_num", t.hb.num).put("hb_left", t.hb.left.size());
        putImages(o, t.images);
        return o;
    }
    interface TopicFilter { boolean test(State.Topic t); }
    List<JSONObject> topicList(TopicFilter f, boolean newestOnly) throws Exception {
        List<State.Topic> list = new ArrayList<>();
        for (State.Topic t : st.topics) if (f.test(t)) list.add(t);
        list.sort((a, b) -> newestOnly || a.top == b.top ? Long.compare(b.time, a.time) : b.top - a.top);
        List<JSONObject> out = new ArrayList<>();
        for (State.Topic t : list) out.add(topicJson(t));
        return out;
    }
    State.Topic topicOf(JSONObject q) {
        State.Topic t = st.topic(q.optInt("topic_id"));
        if (t == null) throw new Fail("0002", "帖子不存在或已删除");
        return t;
    }
    JSONObject plateList(JSONObject q) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : st.plates) {
            int n = 0;
            for (State.Topic t : st.topics) if (t.plateId == p.getInt("id")) n++;
            out.add(new JSONObject().put("id", p.getInt("id")).put("pname", p.getString("pname")).put("intro", p.getString("intro"))
                    .put("icon", p.getString("icon")).put("topics", n).put("game_id", p.optInt("game_id")));
        }
        return ok().put("data", page(out, q)).put("url", urls());
    }
    /** type 1 all posts, 2 recommended (goodspost), 3 picture grid (page 1 only), 4 most commented. */
    JSONObject topicsOfPlate(JSONObject q) throws Exception {
        int plate = q.optInt("plat_id"), type = q.optInt("type", 1);
        List<JSONObject> out;
        switch (type) {
            case 2: out = topicList(t -> t.plateId == plate && t.good == 1, false); break;
            case 3: out = topicList(t -> t.plateId == plate && !t.images.isEmpty(), true); break;
            case 4:
                out = topicList(t -> t.plateId == plate, true);
                out.sort((a, b) -> b.optInt("comments") - a.optInt("comments"));
                break;
            default: out = topicList(t -> t.plateId == plate, false);
        }
        JSONArray data = type == 3 ? (pageNo(q) == 1 ? arr(out) : new JSONArray()) : page(out, q);
        return ok().put("data", data).put("url", urls());
    }
    JSONObject ranking(String which) throws Exception {
        Map<String, Integer> score = new LinkedHashMap<>();
        Map<String, State.Topic> best = new HashMap<>();
        Map<String, Integer> bestComments = new HashMap<>();
        for (State.Topic t : st.topics) {
            if (which.equals("caiShenBang") && t.hb != null) score.merge(t.hb.uid, (int) (t.hb.total / 100), Integer::sum);
            if (which.equals("renqiBang")) {
                int c = 0;
                for (State.Comment cm : st.comments) if (cm.topicId == t.id) c++;
                score.merge(t.uid, t.likes.size() + c, Integer::sum);
                if (!best.containsKey(t.uid) || c > bestComments.get(t.uid)) { best.put(t.uid, t); bestComments.put(t.uid, c); }
            }
        }
        if (which.equals("tuHaoBang")) for (State.Reward r : st.rewards) score.merge(r.from, r.value, Integer::sum);
        List<Map.Entry<String, Integer>> rows = new ArrayList<>(score.entrySet());
        rows.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Integer> e : rows) {
            if (e.getValue() <= 0 || data.length() >= 10) continue;
            State.Topic t = best.get(e.getKey());
            data.put(new JSONObject().put("u_id", e.getKey()).put("icon", icon(e.getKey())).put("nick_name", nick(e.getKey()))
                    .put("vip", vip(e.getKey())).put("score", e.getValue()).put("title", t == null ? "" : t.title)
                    .put("comments", t == null ? 0 : bestComments.get(e.getKey())).put("topic_id", t == null ? 0 : t.id));
        }
        return ok().put("data", data).put("url", urls());
    }
    JSONObject replyJson(State.Reply r) throws Exception {
        return new JSONObject().put("id", r.id).put("comment_id", r.commentId).put("topic_id", r.topicId).put("u_id", r.uid)
                .put("nick_name", nick(r.uid)).put("icon", icon(r.uid)).put("vip", vip(r.uid)).put("reply_u_id", r.toUid)
                .put("reply_nick_name", r.toNick).put("content", r.content).put("addtime", State.time(r.time));
    }
    JSONObject commentJson(State.Comment c) throws Exception {
        JSONArray rs = new JSONArray();
        int n = 0;
        for (State.Reply r : st.replies) if (r.commentId == c.id) { if (n < 10) rs.put(replyJson(r)); n++; } // the app expands to 10
        JSONObject o = new JSONObject().put("id", c.id).put("topic_id", c.topicId).put("u_id", c.uid).put("nick_name", nick(c.uid))
                .put("icon", icon(c.uid)).put("vip", vip(c.uid)).put("addtime", State.time(c.time)).put("floor", c.floor)
                .put("content", c.content).put("reply_num", n).put("replys", rs);
        putImages(o, c.images);
        return o;
    }
    JSONObject commentList(JSONObject q) throws Exception {
        State.User u = who(q);
        State.Topic t = topicOf(q);
        List<JSONObject> out = new ArrayList<>();
        for (State.Comment c : st.comments) if (c.topicId == t.id) out.add(commentJson(c));
        return ok().put("data", page(out, q)).put("haslike", u != null && t.likes.contains(u.uid) ? 1 : 0)
                .put("likes", t.likes.size()).put("url", urls());
    }
    JSONObject replyList(JSONObject q) throws Exception {
        int cid = q.optInt("comment_id");
        if (st.comment(cid) == null) throw new Fail("0002", "评论不存在");
        List<JSONObject> out = new ArrayList<>();
        for (State.Reply r : st.replies) if (r.commentId == cid) out.add(replyJson(r));
        return ok().put("data", page(out, q)).put("url", urls());
    }
    JSONObject like(JSONObject q) throws Exception {
        State.User u = must(q);
        State.Topic t = topicOf(q);
        if (!t.likes.add(u.uid)) throw new Fail("0002", "您已经赞过了");
        return ok("点赞成功").put("likes", t.likes.size());
    }
    JSONObject addComment(JSONObject q, Req r) throws Exception {
        State.User u = must(q);
        State.Topic t = topicOf(q);
        String content = str(q, "content");
        if (content.isEmpty() && r.files.isEmpty()) throw new Fail("0002", "评论内容不能为空");
        State.Comment c = new State.Comment();
        c.id = ++st.nextId; c.topicId = t.id; c.uid = u.uid; c.content = content; c.time = System.currentTimeMillis();
        int floor = 0;
        for (State.Comment x : st.comments) if (x.topicId == t.id) floor = Math.max(floor, x.floor);
        c.floor = floor + 1;
        c.images.addAll(saveUploads(r, "c" + c.id));
        st.comments.add(c);
        return ok("评论成功").put("data", commentJson(c));
    }
    JSONObject addReply(JSONObject q) throws Exception {
        State.User u = must(q);
        State.Comment c = st.comment(q.optInt("comment_id"));
        if (c == null) throw new Fail("0002", "评论不存在");
        String content = str(q, "content");
        if (content.isEmpty()) throw new Fail("0002", "回复内容不能为空");
        State.Reply rp = new State.Reply();
        rp.id = ++st.nextId; rp.commentId = c.id; rp.topicId = c.topicId; rp.uid = u.uid; rp.content = content;
        rp.toUid = str(q, "reply_u_id");
        rp.toNick = str(q, "reply_nick_name");
        if (rp.toNick.isEmpty() && st.users.containsKey(rp.toUid)) rp.toNick = nick(rp.toUid);
        rp.time = System.currentTimeMillis();
        st.replies.add(rp);
        String to = rp.toUid.isEmpty() ? c.uid : rp.toUid;
        if (!to.equals(u.uid)) st.message(to, "新回复", u.nick + "回复了你：" + content);
        return ok("回复成功").put("data", replyJson(rp));
    }
    /** A post with a red packet costs its total from the balance; too little balance answers "0021". */
    JSONObject addPost(JSONObject q, Req r) throws Exception {
        State.User u = must(q);
        String title = str(q, "title"), content = str(q, "content");
        if (title.isEmpty()) throw new Fail("0002", "标题不能为空");
        if (content.isEmpty() && r.files.isEmpty()) throw new Fail("0002", "内容不能为空");
        int plate = q.optInt("plate_id");
        if (plate != 0 && st.plates.stream().noneMatch(p -> p.optInt("id") == plate)) throw new Fail("0002", "圈子不存在");
        State.Topic t = new State.Topic();
        t.id = ++st.nextId; t.plateId = plate; t.uid = u.uid; t.title = title; t.content = content; t.desc = "";
        t.time = System.currentTimeMillis();
        if (q.optInt("hasHB") != 0) { // 1 single, 2 group: both send num and the total as value
            int num = q.optInt("num"), per = q.optInt("pervalue"), value = q.optInt("value");
            if (value <= 0) value = num * per;
            if (num <= 0 || value <= 0) throw new Fail("0002", "红包个数和金额必须大于0");
            if (u.balance < cents(value)) throw new Fail("0021", "余额不足，请先充值");
            u.balance -= cents(value);
            t.hb = st.newHongbao(t, u.uid, num, cents(value), t.time);
        }
        t.images.addAll(saveUploads(r, "t" + t.id));
        st.topics.add(t);
        return ok("发布成功").put("data", topicJson(t)).put("balance", State.yuan(u.balance));
    }
    /** Tip (打赏): moves value yuan from the caller's balance to the poster's. */
    JSONObject tip(JSONObject q) throws Exception {
        State.User u = must(q);
        State.Topic t = topicOf(q);
        String to = str(q, "reply_u_id");
        if (to.isEmpty()) to = t.uid;
        State.User target = st.users.get(to);
        int value = q.optInt("value");
        if (target == null) throw new Fail("0002", "用户不存在");
        if (target == u) throw new Fail("0002", "不能打赏自己");
        if (value <= 0) throw new Fail("0002", "打赏金额不正确");
        if (u.balance < cents(value)) throw new Fail("0021", "余额不足，请先充值");
        u.balance -= cents(value);
        target.balance += cents(value);
        State.Reward rw = new State.Reward();
        rw.from = u.uid; rw.to = to; rw.topicId = t.id; rw.value = value; rw.time = System.currentTimeMillis();
        st.rewards.add(rw);
        st.message(to, "收到打赏", u.nick + "打赏了你" + value + "元");
        return ok("打赏成功").put("balance", State.yuan(u.balance));
    }
    JSONObject grabHongbao(JSONObject q) throws Exception {
        State.User u = must(q);
        State.Topic t = topicOf(q);
        if (t.hb == null) throw new Fail("0002", "这个帖子没有红包");
        Object[] mine = null;
        for (Object[] g : t.hb.grabs) if (g[0].equals(u.uid)) mine = g;
        String msg;
        if (mine != null) msg = "您已经领过这个红包了";
        else if (t.hb.uid.equals(u.uid)) msg = "不能领取自己发的红包";
        else if (t.hb.left.isEmpty()) msg = "红包已经被抢光了";
        else {
            mine = new Object[]{u.uid, t.hb.left.poll(), System.currentTimeMillis()};
            t.hb.grabs.add(mine);
            u.balance += (Long) mine[1];
            msg = "恭喜您抢到" + State.yuan((Long) mine[1]) + "元";
        }
        JSONArray rows = new JSONArray();
        for (Object[] g : t.hb.grabs)
            rows.put(new JSONObject().put("u_id", g[0]).put("icon", icon((String) g[0])).put("nick_name", nick((String) g[0]))
                    .put("vip", vip((String) g[0])).put("amount", State.yuan((Long) g[1])).put("addtime", State.time((Long) g[2])));
        return ok(msg).put("amount", mine == null ? "0.00" : State.yuan((Long) mine[1])).put("data", rows)
                .put("num", t.hb.num).put("left", t.hb.left.size()).put("url", urls());
    }
    /** Nick, sex and avatar (multipart part "icon") are kept; an empty nick keeps the old one. */
    JSONObject editProfile(JSONObject q, Req r) throws Exception {
        State.User u = must(q);
        String nickName = str(q, "nick_name");
        if (nickName.length() > 16) throw new Fail("0002", "昵称太长");
        if (!nickName.isEmpty()) u.nick = nickName;
        int sex = q.optInt("sex");
        if (sex == 1 || sex == 2) u.sex = sex;
        List<String> up = saveUploads(r, "u" + u.uid);
        if (!up.isEmpty()) u.icon = up.get(0);
        return ok("资料修改成功").put("data", new JSONObject().put("nick_name", u.nick).put("sex", nul(u.sex)).put("icon", nul(u.icon)))
                .put("url", urls());
    }
    JSONObject searchTopics(JSONObject q) throws Exception {
        String w = str(q, "word");
        List<JSONObject> hits = topicList(t -> !w.isEmpty() && (t.title.contains(w) || t.content.contains(w)), true);
        if (hits.isEmpty()) return ok().put("code", "0001").put("msg", "没有找到相关帖子")
                .put("data", page(topicList(t -> true, false), q)).put("url", urls());
        return ok().put("data", page(hits, q)).put("url", urls());
    }
    JSONObject rewardRecords(JSONObject q, boolean out) throws Exception {
        State.User u = must(q);
        int income = 0, outcome = 0, times = 0;
        List<State.Reward> list = new ArrayList<>();
        for (State.Reward r : st.rewards) {
            if (r.to.equals(u.uid)) { income += r.value; times++; if (!out) list.add(r); }
            if (r.from.equals(u.uid)) { outcome += r.value; if (out) list.add(r); }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        List<JSONObject> rows = new ArrayList<>();
        for (State.Reward r : list) {
            String other = out ? r.to : r.from;
            rows.add(new JSONObject().put("u_id", other).put("icon", icon(other)).put("nick_name", nick(other)).put("vip", vip(other))
                    .put("value", r.value).put("topic_id", r.topicId).put("addtime", State.time(r.time)));
        }
        return ok().put("data", page(rows, q)).put("url", urls()).put("reward", new JSONObject()
                .put("rewardoutcome", outcome).put("rewardincome", income).put("rewardtimes", times));
    }
    JSONObject hongbaoRecords(JSONObject q, boolean out) throws Exception {
        State.User u = must(q);
        long income = 0, outcome = 0;
        int inTimes = 0, outTimes = 0;
        List<Object[]> list = new ArrayList<>();   // {other uid, cents, time, topic}
        for (State.Topic t : st.topics) {
            if (t.hb == null) continue;
            if (t.hb.uid.equals(u.uid)) { outcome += t.hb.total; outTimes++; if (out) list.add(new Object[]{u.uid, t.hb.total, t.hb.time, t}); }
            for (Object[] g : t.hb.grabs)
                if (g[0].equals(u.uid)) { income += (Long) g[1]; inTimes++; if (!out) list.add(new Object[]{t.hb.uid, g[1], g[2], t}); }
        }
        list.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        List<JSONObject> rows = new ArrayList<>();
        for (Object[] x : list) {
            String other = (String) x[0];
            State.Topic t = (State.Topic) x[3];
            rows.add(new JSONObject().put("u_id", other).put("icon", icon(other)).put("nick_name", nick(other)).put("vip", vip(other))
                    .put("amount", State.yuan((Long) x[1])).put("addtime", State.time((Long) x[2])).put("topic_id", t.id)
                    .put("title", t.title).put("num", t.hb.num).put("left", t.hb.left.size()));
        }
        return ok().put("data", page(rows, q)).put("url", urls()).put("reward", new JSONObject()
                .put("HBincome", State.yuan(income)).put("HBoutcome", State.yuan(outcome))
                .put("HBINTimes", inTimes).put("HBOUTTimes", outTimes));
    }

    // ================================================================ billing stand-in (never paid by a third party)
    JSONObject newOrder(State.User u, String channel, long cents, int type, String status, JSONObject q) throws Exception {
        JSONObject o = new JSONObject().put("order_id", "NO" + System.currentTimeMillis() + (++st.nextId)).put("u_id", u.uid)
                .put("channel", channel).put("amount", State.yuan(cents)).put("type", type).put("status", status)
                .put("addtime", State.time(System.currentTimeMillis())).put("request", new JSONObject(q.toString()));
        st.orders.add(o);
        return o;
    }
    /**
     * Returns the Base64 of a plain SHA-256 digest of the text, which anyone can recompute. The
     * real Alipay and WeChat Pay services instead expect a signature made with the merchant's key
     * (RSA for Alipay's mobile pay string, MD5 or HMAC-SHA256 over the sorted parameters for
     * WeChat Pay). Every sign, merchantSign and noncestr value built from this helper therefore
     * differs from what those services issue or check.
     */
    static String sha(String s) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }
    static JSONObject alipay(JSONObject order, String subject) throws Exception {
        // Builds the order string in the key="value"&... layout of Alipay's
        // mobile.securitypay.pay, with a fixed partner and seller. A real order carries the
        // merchant's own partner ID and an RSA signature. Here nothing is sent to Alipay, so the
        // order stays unpaid.
        String str = "partner=\"2088000000000000\"&seller_id=\"pay@example\"&out_trade_no=\"" + order.getString("order_id")
                + "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + order.getString("amount")
                + "\"&notify_url=\"http://pay.api.example/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return new JSONObject().put("str", str).put("sign", sha(str)).put("order_id", order.getString("order_id"));
    }
    /** Amount in yuan from "amount" (or "money"/"price"/"total_fee"), as cents; -1 when absent. */
    static long amountOf(JSONObject q) {
        for (String k : new String[]{"amount", "money", "price", "total_fee"}) {
            String v = str(q, k);
            if (!v.isEmpty()) {
                try { return Math.round(Double.parseDouble(v) * 100); } catch (NumberFormatException e) { throw new Fail("0002", "金额不正确"); }
            }
        }
        return -1;
    }
    /** App recharge (BuyActivity): type 1 Alipay, 2 xml, 3 WePay, 4 WeChat. The order stays unpaid. */
    JSONObject chargeApp(JSONObject q) throws Exception {
        State.User u = must(q);
        long amount = amountOf(q);
        if (amount < cents(10) || amount > cents(5000)) throw new Fail("0002", "充值金额须在10-5000元之间");
        int type = q.optInt("type", 1);
        if (type < 1 || type > 4) throw new Fail("0002", "不支持的支付方式");
        JSONObject o = newOrder(u, "app", amount, type, "unpaid", q);
        String id = o.getString("order_id"), now = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject data;
        // The WePay (type 3) and WeChat (type 4) parameters are made up locally rather than
        // obtained from those services. For WeChat, prepay_id is just "wx" plus the order ID
        // instead of an ID returned by WeChat Pay's unified order call, and noncestr, the signs
        // and merchantSign all come from sha.
        if (type == 3) data = new JSONObject().put("token", "").put("merchantNum", "110000001").put("tradeNum", id)
                .put("tradeName", "账户充值").put("tradeDescription", "账户充值" + o.getString("amount") + "元").put("tradeTime", State.time(System.currentTimeMillis()))
                .put("tradeAmount", String.valueOf(amount)).put("currency", "CNY").put("notifyUrl", "http://pay.api.example/notify")
                .put("merchantSign", sha(id + amount));
        else if (type == 4) data = new JSONObject().put("mch_id", "1900000109").put("prepay_id", "wx" + id).put("noncestr", sha(id).substring(0, 16))
                .put("timeStamp", now).put("sign", sha("wx" + id + now)).put("order_id", id);
        else data = alipay(o, "账户充值");
        return ok("订单已创建").put("order_id", id).put("data", data)
                .put("xml", "<xml><order_id>" + id + "</order_id><amount>" + o.getString("amount") + "</amount><status>unpaid</status></xml>");
    }
    /**
     * SDK pay (XcsPayActivity, not in the code): type 1 pays from the coupon (现金券), 2 from the wallet
     * balance (both complete at once: "paid":1, or "0021" when too little), 3 third party (Alipay
     * params {str, sign}; stays unpaid). Amount in "amount" (yuan).
     */
    JSONObject chargeSdk(JSONObject q) throws Exception {
        State.User u = must(q);
        long amount = amountOf(q);
        if (amount <= 0) throw new Fail("0002", "金额不正确");
        int type = q.optInt("type", q.optInt("paytype", 3));
        if (type == 1 || type == 2) {
            long have = type == 1 ? cents(u.coupon) : u.balance;
            if (have < amount) throw new Fail("0021", type == 1 ? "现金券不足" : "余额不足，请先充值");
            if (type == 1) u.coupon -= (int) ((amount + 99) / 100); else u.balance -= amount;
            JSONObject o = newOrder(u, "sdk", amount, type, "paid", q);
            return ok("支付成功").put("paid", 1).put("order_id", o.getString("order_id"))
                    .put("data", new JSONObject().put("order_id", o.getString("order_id")).put("paid", 1))
                    .put("balance", State.yuan(u.balance)).put("coupon", String.valueOf(u.coupon));
        }
        JSONObject o = newOrder(u, "sdk", amount, type, "unpaid", q);
        return ok("订单已创建").put("paid", 0).put("order_id", o.getString("order_id")).put("data", alipay(o, str(q, "name").isEmpty() ? "游戏充值" : str(q, "name")))
                .put("balance", State.yuan(u.balance)).put("coupon", String.valueOf(u.coupon));
    }
    /** SDK product purchase: an amount of 0 (fully covered) completes at once; otherwise an unpaid order. */
    JSONObject buyProduct(JSONObject q) throws Exception {
        State.User u = must(q);
        long amount = Math.max(0, amountOf(q));
        boolean free = amount == 0;
        JSONObject o = newOrder(u, "sdk-product", amount, 0, free ? "paid" : "unpaid", q);
        String id = o.getString("order_id");
        JSONObject reply = ok(free ? "购买成功" : "订单已创建").put("paid", free ? 1 : 0).put("order_id", id)
                .put("xml", "<xml><order_id>" + id + "</order_id><status>" + o.getString("status") + "</status></xml>");
        return reply.put("data", free ? new JSONObject().put("order_id", id).put("paid", 1) : alipay(o, str(q, "name").isEmpty() ? "游戏道具" : str(q, "name")));
    }

    // ================================================================ GET: files and pages
    private void serveGet(HttpExchange ex, String path, String query, boolean head) throws Exception {
        Map<String, String> qs = new HashMap<>();
        if (query != null) for (String p : query.split("&")) {
            int eq = p.indexOf('=');
            if (eq > 0) qs.put(URLDecoder.decode(p.substring(0, eq), "UTF-8"), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
        }
        byte[] file;
        synchronized (st) { file = st.files.get(path); }
        if (path.startsWith("/apk/")) {
            if (file == null) { send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8), head); return; }
            sendRange(ex, file, head);
            return;
        }
        if (path.startsWith("/img/")) {
            if (file != null) send(ex, 200, "image/jpeg", file, head);
            else send(ex, 200, "image/png", png(path), head);
            return;
        }
        String html;
        synchronized (st) { html = page(path, qs); }
        if (html == null) send(ex, 404, "text/html; charset=utf-8", htmlDoc("404", "<p>页面不存在</p>").getBytes(StandardCharsets.UTF_8), head);
        else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), head);
    }

    private static void sendRange(HttpExchange ex, byte[] file, boolean head) throws Exception {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.startsWith("bytes=")) { send(ex, 200, "application/vnd.android.package-archive", file, head); return; }
        String[] se = range.substring(6).split(",")[0].split("-", -1);
        long start, end = file.length - 1;
        if (se[0].isEmpty()) start = file.length - Long.parseLong(se[1]);
        else { start = Long.parseLong(se[0]); if (se.length > 1 && !se[1].isEmpty()) end = Math.min(end, Long.parseLong(se[1])); }
        if (start < 0 || start >= file.length || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            send(ex, 416, "text/plain", new byte[0], head);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        send(ex, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(file, (int) start, (int) end + 1), head);
    }

    private static final Map<String, byte[]> PNG_CACHE = new HashMap<>();
    private static synchronized byte[] png(String path) throws Exception {
        byte[] b = PNG_CACHE.get(path);
        if (b != null) return b;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, (x / 12 + y / 12) % 2 == 0 ? rgb : ~rgb & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        PNG_CACHE.put(path, b = out.toByteArray());
        return b;
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    static String htmlDoc(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body
                + "<p><a id=\"back\" href=\"/backwall.rar\">返回</a> <a id=\"close\" href=\"/closejzimg.rar\">关闭</a></p></body></html>";
    }

    /** The pages that the WebViews load (VipWebActivity, SpreadActivity, the SDK web screen). */
    private String page(String path, Map<String, String> qs) throws Exception {
        String[] p = path.replaceAll("/+$", "").split("/");
        String last = p.length == 0 ? "" : p[p.length - 1];
        if (path.endsWith(".rar")) return htmlDoc(last, "");
        if (path.equals("/") || path.isEmpty()) return htmlDoc("stub server", "<p>stand-in backend</p>");
        if (path.startsWith("/Infos/activity")) {
            String uid = qs.getOrDefault("u_id", "");
            int n = 0;
            for (JSONObject s : st.shares) if (s.optString("u_id").equals(uid)) n++;
            String link = "http://act.example/activitys/reward?u_id=" + uid;
            return htmlDoc("邀请好友", "<p>邀请好友注册，双方各得现金券。</p><p id=\"shares\">已分享" + n + "次</p>"
                    + "<button onclick=\"webvip.shareWechat('邀请好友','一起来玩','" + link + "')\">微信好友</button>"
                    + "<button onclick=\"webvip.shareWechatTimeline('邀请好友','" + link + "')\">朋友圈</button>"
                    + "<button onclick=\"webvip.shareWeibo('邀请好友','" + link + "')\">微博</button>"
                    + "<button onclick=\"webvip.copyText('" + link + "')\">复制链接</button>");
        }
        if (path.startsWith("/Infos/game/")) {
            JSONObject g = st.game(parseInt(last));
            if (g == null) return null;
            String json = gameJson(g).toString();
            StringBuilder sb = new StringBuilder("<p>" + esc(g.getString("description")) + "</p><ul>");
            for (int i = 1; i <= st.vipLevels.size(); i++) sb.append("<li>VIP").append(i).append("：").append(esc(g.getString("vip" + i))).append("元</li>");
            sb.append("</ul><script>var game=").append(json).append(";</script>")
                    .append("<button onclick=\"webvip.gameVip(JSON.stringify(game))\">VIP特权</button>")
                    .append("<button onclick=\"webvip.intoGameDetail(JSON.stringify(game))\">游戏详情</button>");
            return htmlDoc(g.getString("name"), sb.toString());
        }
        if (path.startsWith("/Infos/event/")) {
            for (JSONObject a : st.activities)
                if (a.getInt("id") == parseInt(last)) return htmlDoc(a.getString("title"), "<p>" + esc(a.getString("content")) + "</p>"
                        + "<button onclick=\"webvip.alertText('" + esc(a.getString("title")) + "')\">参加活动</button>");
            return null;
        }
        if (path.startsWith("/Infos/vip")) {
            StringBuilder sb = new StringBuilder("<ul>");
            for (JSONObject l : st.vipLevels)
                sb.append("<li><a href=\"javascript:webvip.vipJieshao(").append(l.getInt("vip")).append(")\">").append(esc(l.getString("name")))
                        .append("</a> ").append(l.getString("content")).append("</li>");
            return htmlDoc("VIP特权", sb.append("</ul>").toString());
        }
        if (path.startsWith("/Infos/provicy")) return htmlDoc("用户协议", "<p>本服务为测试用的替身服务器，不收集任何个人信息。</p>");
        if (path.startsWith("/Games/help")) return htmlDoc("支付帮助", "<p>支持现金券、余额和第三方支付。第三方支付在本环境中不会完成。</p>");
        if (path.startsWith("/activitys/reward")) {
            String uid = qs.getOrDefault("u_id", "");
            return htmlDoc("好友邀请", "<p>" + esc(nick(uid).isEmpty() ? "你的好友" : nick(uid)) + "邀请你加入，注册即得现金券。</p>");
        }
        return null;
    }
    private static int parseInt(String s) { try { return Integer.parseInt(s); } catch (NumberFormatException e) { return -1; } }
}
