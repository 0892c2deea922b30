// Stand-in backend for the app's servers (stubs/server): the in-memory state behind StubServer,
// seeded from stubs/server/backend/seed.json. Not Android code; test-only (a test source root).
//
// Tests reach it through StubServer.state(). Every public method takes and returns only JDK types
// (String, numbers, lists), because Robolectric loads a second copy of this class in its sandbox:
// such a copy is a proxy that forwards each public call by reflection to the one copy that serves
// (see StubServer.state()). Package-private members are used by the serving copy only.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;

public final class State {

    // ---------------------------------------------------------------- records
    static final class User {
        String uid, mobile, password, nick, icon;
        Integer sex, vipOverride;
        int empire, coupon, signEarned;
        long balance;                                          // cents
        final TreeSet<LocalDate> signed = new TreeSet<>();
        final Map<Integer, Integer> gameCoupon = new LinkedHashMap<>();
        final Set<String> uvip = new LinkedHashSet<>();        // owned VIP coupons (gvip_id)
        final Set<Integer> hasget = new TreeSet<>();           // VIP levels whose coupon was claimed
        final Map<Integer, String> gifts = new LinkedHashMap<>(); // gift id -> code given
        final Set<Integer> sharedGames = new HashSet<>();
        LocalDate sharedAppOn;
    }
    static final class Gift {
        int id, gameId, vip, total;
        String name, content, step, over;
        final List<String> codes = new ArrayList<>();         // not yet given out
    }
    static final class Topic {
        int id, plateId, top, official, good;
        String uid, title, content, desc;
        long time;
        final List<String> images = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
        Hongbao hb;
    }
    static final class Comment {
        int id, topicId, floor;
        String uid, content;
        long time;
        final List<String> images = new ArrayList<>();
    }
    static final class Reply {
        int id, commentId, topicId;
        String uid, toUid, toNick, content;
        long time;
    }
    static final class Hongbao {
        int topicId, num;
        String uid;
        long total, time;
        final Deque<Long> left = new ArrayDeque<>();           // packets still to give, cents
        final List<Object[]> grabs = new ArrayList<>();        // {uid, cents, time}
    }
    static final class Reward { String from, to; int topicId, value; long time; }
    static final class Msg { int id; String uid, title, content; long time; }

    // ---------------------------------------------------------------- data (serving copy)
    JSONObject cfg;
    int pageSize;
    String imgBase, apkBase;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();      // sign -> u_id
    final Map<String, String[]> sms = new HashMap<>();         // mobile -> {code, tag}
    final List<JSONObject> games = new ArrayList<>();
    final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    final List<JSONObject> vipLevels = new ArrayList<>();
    final List<JSONObject> banners = new ArrayList<>(), bbsBanners = new ArrayList<>(),
            plates = new ArrayList<>(), activities = new ArrayList<>();
    final List<Topic> topics = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Reply> replies = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final List<Msg> messages = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>(), shares = new ArrayList<>(), orders = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();         // uploads (img path) and apks (/apk name)
    final Map<String, String> apkMd5 = new HashMap<>();
    final Deque<String> requests = new ArrayDeque<>();
    long freshTime;
    int nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    /** Set in a sandbox copy: the serving copy's State, reached by reflection. */
    private final Object remote;

    State() throws Exception { remote = null; reset(); }
    State(Object remote) { this.remote = remote; }

    // ---------------------------------------------------------------- public API for tests
    /** Reloads the seed: every write since start is dropped. */
    public synchronized void reset() {
        if (remote != null) { fwd("reset"); return; }
        try { load(readSeed()); } catch (Exception e) { throw new IllegalStateException("seed: " + e, e); }
    }
    /** The only way a wallet balance goes up or down besides the server's own spending logic. */
    public synchronized void setBalance(String uid, double yuan) {
        if (remote != null) { fwd("setBalance", uid, yuan); return; }
        user(uid).balance = Math.round(yuan * 100);
    }
    public synchronized double balance(String uid) {
        if (remote != null) return (Double) fwd("balance", uid);
        return user(uid).balance / 100.0;
    }
    public synchronized void setCoupon(String uid, int coupon) {
        if (remote != null) { fwd("setCoupon", uid, coupon); return; }
        user(uid).coupon = coupon;
    }
    public synchronized int coupon(String uid) {
        if (remote != null) return (Integer) fwd("coupon", uid);
        return user(uid).coupon;
    }
    public synchronized int gameCoupon(String uid, int gameId) {
        if (remote != null) return (Integer) fwd("gameCoupon", uid, gameId);
        return user(uid).gameCoupon.getOrDefault(gameId, 0);
    }
    /** Sets the VIP level (and the level points, empire, to that level's threshold). */
    public synchronized void setVip(String uid, int level) {
        if (remote != null) { fwd("setVip", uid, level); return; }
        User u = user(uid);
        u.vipOverride = level;
        for (JSONObject l : vipLevels) if (l.optInt("vip") == level) u.empire = Math.max(u.empire, l.optInt("empire"));
    }
    public synchronized int vip(String uid) {
        if (remote != null) return (Integer) fwd("vip", uid);
        return vipOf(user(uid));
    }
    /** The last SMS code issued to this phone by the code request (null if none is pending). */
    public synchronized String lastSmsCode(String mobile) {
        if (remote != null) return (String) fwd("lastSmsCode", mobile);
        String[] c = sms.get(mobile);
        return c == null ? null : c[0];
    }
    public synchronized String userIdOf(String mobile) {
        if (remote != null) return (String) fwd("userIdOf", mobile);
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u.uid;
        return null;
    }
    /** Opens a session for a user as a login would, and returns its sign. */
    public synchronized String newSession(String uid) {
        if (remote != null) return (String) fwd("newSession", uid);
        return session(user(uid));
    }
    /** The most recent sign issued to this user, or null. */
    public synchronized String signOf(String uid) {
        if (remote != null) return (String) fwd("signOf", uid);
        String last = null;
        for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equals(uid)) last = e.getKey();
        return last;
    }
    public synchronized int giftRemaining(int giftId) {
        if (remote != null) return (Integer) fwd("giftRemaining", giftId);
        return gifts.get(giftId).codes.size();
    }
    /** The code this user was given for this gift, or null. */
    public synchronized String giftCodeOf(String uid, int giftId) {
        if (remote != null) return (String) fwd("giftCodeOf", uid, giftId);
        return user(uid).gifts.get(giftId);
    }
    /** Signed-in days as "yyyy-M-d", oldest first. */
    public synchronized List<String> signedDays(String uid) {
        if (remote != null) return copyList(fwd("signedDays", uid));
        List<String> out = new ArrayList<>();
        for (LocalDate d : user(uid).signed) out.add(day(d));
        return out;
    }
    public synchronized void setPageSize(int n) {
        if (remote != null) { fwd("setPageSize", n); return; }
        pageSize = n;
    }
    /**
     * A JSON text view of one part of the state: "users", "topics", "comments", "replies",
     * "rewards", "hongbao", "messages", "feedback", "shares", "orders", "gifts", "games".
     */
    public synchronized String dump(String what) {
        if (remote != null) return (String) fwd("dump", what);
        try { return dumpJson(what).toString(); } catch (Exception e) { throw new IllegalStateException(e); }
    }
    /** The last requests served, oldest first, as "METHOD /path {params}". */
    public synchronized List<String> requests() {
        if (remote != null) return copyList(fwd("requests"));
        return new ArrayList<>(requests);
    }
    /** Adds a message for one user (or for everyone when uid is null); returns its id. */
    public synchronized int addMessage(String uid, String title, String content) {
        if (remote != null) return (Integer) fwd("addMessage", uid, title, content);
        return message(uid, title, content).id;
    }

    // ---------------------------------------------------------------- proxy plumbing
    private Object fwd(String name, Object... args) {
        try {
            for (Method m : remote.getClass().getMethods())
                if (m.getName().equals(name) && m.getParameterCount() == args.length) return m.invoke(remote, args);
            throw new NoSuchMethodException(name);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof RuntimeException ? (RuntimeException) c : new IllegalStateException(c);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    private static List<String> copyList(Object o) {
        List<String> out = new ArrayList<>();
        for (Object x : (List<?>) o) out.add((String) x);
        return out;
    }

    // ---------------------------------------------------------------- seed
    static String readSeed() throws Exception {
        String p = System.getProperty("stub.seed");
        List<File> tries = new ArrayList<>();
        if (p != null) tries.add(new File(p));
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile())
            tries.add(new File(d, "stubs/server/backend/seed.json"));
        for (File f : tries) if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        throw new java.io.FileNotFoundException("stubs/server/backend/seed.json (set -Dstub.seed=<path>)");
    }

    private void load(String text) throws Exception {
        users.clear(); sessions.clear(); sms.clear(); games.clear(); gifts.clear(); vipLevels.clear();
        banners.clear(); bbsBanners.clear(); plates.clear(); activities.clear(); topics.clear();
        comments.clear(); replies.clear(); rewards.clear(); messages.clear(); feedback.clear();
        shares.clear(); orders.clear(); files.clear(); apkMd5.clear(); requests.clear();
        nextId = 1000;
        long now = System.currentTimeMillis();
        freshTime = now;
        JSONObject s = new JSONObject(text);
        cfg = s.getJSONObject("config");
        pageSize = cfg.optInt("page_size", 10);
        imgBase = cfg.getString("img");
        apkBase = cfg.getString("apk");
        for (JSONObject j : list(s.optJSONArray("vip_levels"))) vipLevels.add(j);
        for (JSONObject j : list(s.optJSONArray("users"))) {
            User u = new User();
            u.uid = j.getString("u_id"); u.mobile = j.getString("mobile"); u.password = j.getString("password");
            u.nick = j.optString("nick_name", "用户" + u.uid);
            u.icon = j.has("icon") ? j.getString("icon") : null;
            u.sex = j.has("sex") ? j.getInt("sex") : null;
            u.empire = j.optInt("empire"); u.coupon = j.optInt("coupon");
            for (int d : ints(j.optJSONArray("signed_days_ago"))) u.signed.add(LocalDate.now().minusDays(d));
            u.signEarned = u.signed.size() * cfg.optInt("sign_reward");
            users.put(u.uid, u);
        }
        for (JSONObject g : list(s.optJSONArray("games"))) {
            int id = g.getInt("id");
            byte[] apk = makeApk(g.getString("p_name"), id);
            String file = "game" + id + ".apk";
            files.put("/apk/" + file, apk);
            apkMd5.put(file, md5(apk));
            JSONObject game = new JSONObject();
            for (String k : new String[]{"id", "name", "p_name", "type", "type_name", "score", "description",
                    "new_server", "show_type", "header_type"}) game.put(k, g.get(k));
            game.put("title", g.getString("name"));
            game.put("header_url", g.optString("header_url", "http://api.example/Infos/game/" + id));
            game.put("icon", "game/" + id + "/icon.png");
            game.put("image", "game/" + id + "/cover.png");
            game.put("dl_url", file);
            game.put("md5", apkMd5.get(file));
            game.put("size", String.format(Locale.US, "%.1fKB", apk.length / 1024.0));
            JSONArray vip = g.getJSONArray("vip");
            for (int i = 1; i <= 8; i++) game.put("vip" + i, vip.getString(Math.min(i, vip.length()) - 1));
            game.put("_coupons", g.getJSONArray("coupons"));
            game.put("_share", g.getJSONObject("share"));
            game.put("_screens", g.optInt("screens", 2));
            games.add(game);
            for (JSONObject gj : list(g.optJSONArray("gifts"))) {
                Gift gift = new Gift();
                gift.id = gj.getInt("id"); gift.gameId = id; gift.vip = gj.optInt("vip", 1);
                gift.name = gj.getString("name"); gift.content = gj.optString("content");
                gift.step = gj.optString("get_step"); gift.over = gj.optString("over_time");
                JSONArray codes = gj.getJSONArray("codes");
                for (int i = 0; i < codes.length(); i++) gift.codes.add(codes.getString(i));
                gift.total = gift.codes.size();
                gifts.put(gift.id, gift);
            }
        }
        banners.addAll(list(s.optJSONArray("banners")));
        bbsBanners.addAll(list(s.optJSONArray("bbs_banners")));
        for (JSONObject p : list(s.optJSONArray("plates"))) {
            p.put("icon", "plate/" + p.getInt("id") + ".png");
            plates.add(p);
        }
        for (JSONObject a : list(s.optJSONArray("activities"))) {
            a.put("actimg", "activity/" + a.getInt("id") + ".png");
            if (!a.has("eventurl")) a.put("eventurl", "");
            if (!a.has("postid")) a.put("postid", 0);
            activities.add(a);
        }
        for (JSONObject t : list(s.optJSONArray("topics"))) {
            Topic tp = new Topic();
            tp.id = t.getInt("id"); tp.plateId = t.optInt("plate_id"); tp.uid = t.getString("u_id");
            tp.title = t.getString("title"); tp.content = t.getString("content"); tp.desc = t.optString("desc", "");
            tp.time = now - t.optLong("ago") * 60000; tp.top = t.optInt("top"); tp.official = t.optInt("isofficial");
            tp.good = t.optInt("goodspost");
            for (int i = 1; i <= t.optInt("images"); i++) tp.images.add("post/" + tp.id + "_" + i + ".png");
            for (String l : strings(t.optJSONArray("likes"))) tp.likes.add(l);
            JSONObject hb = t.optJSONObject("hongbao");
            if (hb != null) {
                tp.hb = newHongbao(tp, tp.uid, hb.getInt("num"), hb.getInt("pervalue") * 100L * hb.getInt("num"), tp.time);
                for (String g : strings(hb.optJSONArray("grabs"))) tp.hb.grabs.add(new Object[]{g, tp.hb.left.poll(), tp.time + 60000});
            }
            topics.add(tp);
        }
        for (JSONObject c : list(s.optJSONArray("comments"))) {
            Comment cm = new Comment();
            cm.id = c.getInt("id"); cm.topicId = c.getInt("topic_id"); cm.uid = c.getString("u_id");
            cm.content = c.getString("content"); cm.time = now - c.optLong("ago") * 60000;
            cm.floor = (int) comments.stream().filter(x -> x.topicId == cm.topicId).count() + 1;
            for (int i = 1; i <= c.optInt("images"); i++) cm.images.add("comment/" + cm.id + "_" + i + ".png");
            comments.add(cm);
            for (JSONObject r : list(c.optJSONArray("replies"))) {
                Reply rp = new Reply();
                rp.id = ++nextId; rp.commentId = cm.id; rp.topicId = cm.topicId; rp.uid = r.getString("u_id");
                rp.toUid = r.optString("to", ""); rp.toNick = users.containsKey(rp.toUid) ? users.get(rp.toUid).nick : "";
                rp.content = r.getString("content"); rp.time = now - r.optLong("ago") * 60000;
                replies.add(rp);
            }
        }
        for (JSONObject r : list(s.optJSONArray("rewards"))) {
            Reward rw = new Reward();
            rw.from = r.getString("from"); rw.to = r.getString("to"); rw.topicId = r.getInt("topic_id");
            rw.value = r.getInt("value"); rw.time = now - r.optLong("ago") * 60000;
            rewards.add(rw);
        }
        for (JSONObject m : list(s.optJSONArray("messages"))) {
            Msg msg = new Msg();
            msg.id = m.getInt("id"); msg.title = m.getString("title"); msg.content = m.getString("content");
            msg.time = now - m.optLong("ago") * 60000;
            messages.add(msg);
        }
    }

    // ---------------------------------------------------------------- helpers for the server
    User user(String uid) {
        User u = users.get(uid);
        if (u == null) throw new IllegalArgumentException("no user " + uid);
        return u;
    }
    int vipOf(User u) {
        if (u.vipOverride != null) return u.vipOverride;
        int v = 1;
        for (JSONObject l : vipLevels) if (u.empire >= l.optInt("empire")) v = Math.max(v, l.optInt("vip"));
        return v;
    }
    JSONObject level(int vip) {
        for (JSONObject l : vipLevels) if (l.optInt("vip") == vip) return l;
        return null;
    }
    String session(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        sessions.put(sb.toString(), u.uid);
        return sb.toString();
    }
    String smsCode() { return String.format("%06d", random.nextInt(1000000)); }
    JSONObject game(int id) {
        for (JSONObject g : games) if (g.optInt("id") == id) return g;
        return null;
    }
    Topic topic(int id) {
        for (Topic t : topics) if (t.id == id) return t;
        return null;
    }
    Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }
    Hongbao newHongbao(Topic t, String uid, int num, long totalCents, long time) {
        Hongbao hb = new Hongbao();
        hb.topicId = t.id; hb.uid = uid; hb.num = num; hb.total = totalCents; hb.time = time;
        long each = totalCents / num, rest = totalCents - each * num;
        for (int i = 0; i < num; i++) hb.left.add(each + (i == num - 1 ? rest : 0));
        return hb;
    }
    Msg message(String uid, String title, String content) {
        Msg m = new Msg();
        m.id = ++nextId; m.uid = uid; m.title = title; m.content = content; m.time = System.currentTimeMillis();
        messages.add(m);
        return m;
    }
    void log(String line) {
        requests.addLast(line.length() > 600 ? line.substring(0, 600) + "…" : line);
        while (requests.size() > 300) requests.removeFirst();
    }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
    static String day(LocalDate d) { return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth(); }
    static String yuan(long cents) { return String.format(Locale.US, "%.2f", cents / 100.0); }
    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }
    static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return out;
    }
    static List<Integer> ints(JSONArray a) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optInt(i));
        return out;
    }

    /** A small real zip named .apk: a manifest text naming the package, plus stored filler bytes. */
    static byte[] makeApk(String pkg, int id) throws Exception {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bos)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            // The manifest is plain-text XML and the zip is unsigned, while Android installs only
            // packages with a compiled binary manifest and a signature, so these files match their
            // size and MD5 but cannot be installed, unlike the real game packages they imitate.
            zip.write(("<manifest package=\"" + pkg + "\" versionCode=\"" + id + "\"/>").getBytes(StandardCharsets.UTF_8));
            byte[] filler = new byte[3000 + 512 * id];
            new Random(id).nextBytes(filler);
            java.util.zip.ZipEntry e = new java.util.zip.ZipEntry("assets/data.bin");
            e.setMethod(java.util.zip.ZipEntry.STORED);
            e.setSize(filler.length);
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(filler);
            e.setCrc(crc.getValue());
            zip.putNextEntry(e);
            zip.write(filler);
        }
        return bos.toByteArray();
    }

    private JSONArray dumpJson(String what) throws Exception {
        JSONArray a = new JSONArray();
        switch (what) {
            case "users":
                for (User u : users.values()) {
                    JSONObject o = new JSONObject().put("u_id", u.uid).put("mobile", u.mobile).put("nick_name", u.nick)
                            .put("sex", u.sex == null ? JSONObject.NULL : u.sex).put("icon", u.icon == null ? JSONObject.NULL : u.icon)
                            .put("vip", vipOf(u)).put("empire", u.empire).put("coupon", u.coupon).put("balance", yuan(u.balance))
                            .put("gamecoupon", new JSONObject(stringKeys(u.gameCoupon))).put("uvip", new JSONArray(u.uvip))
                            .put("hasget", new JSONArray(u.hasget)).put("gifts", new JSONObject(stringKeys(u.gifts)));
                    JSONArray days = new JSONArray();
                    for (LocalDate d : u.signed) days.put(day(d));
                    a.put(o.put("signed", days));
                }
                break;
            case "topics":
                for (Topic t : topics) a.put(new JSONObject().put("id", t.id).put("plate_id", t.plateId).put("u_id", t.uid)
                        .put("title", t.title).put("content", t.content).put("likes", t.likes.size())
                        .put("images", new JSONArray(t.images)).put("hasHB", t.hb == null ? 0 : 1));
                break;
            case "comments":
                for (Comment c : comments) a.put(new JSONObject().put("id", c.id).put("topic_id", c.topicId).put("u_id", c.uid)
                        .put("content", c.content).put("floor", c.floor).put("images", new JSONArray(c.images)));
                break;
            case "replies":
                for (Reply r : replies) a.put(new JSONObject().put("id", r.id).put("comment_id", r.commentId)
                        .put("topic_id", r.topicId).put("u_id", r.uid).put("reply_u_id", r.toUid).put("content", r.content));
                break;
            case "rewards":
                for (Reward r : rewards) a.put(new JSONObject().put("from", r.from).put("to", r.to)
                        .put("topic_id", r.topicId).put("value", r.value).put("addtime", time(r.time)));
                break;
            case "hongbao":
                for (Topic t : topics) if (t.hb != null) {
                    JSONArray g = new JSONArray();
                    for (Object[] x : t.hb.grabs) g.put(new JSONObject().put("u_id", x[0]).put("amount", yuan((Long) x[1])));
                    a.put(new JSONObject().put("topic_id", t.id).put("u_id", t.hb.uid).put("num", t.hb.num)
                            .put("total", yuan(t.hb.total)).put("left", t.hb.left.size()).put("grabs", g));
                }
                break;
            case "messages":
                for (Msg m : messages) a.put(new JSONObject().put("id", m.id).put("u_id", m.uid == null ? JSONObject.NULL : m.uid)
                        .put("title", m.title).put("content", m.content).put("addtime", time(m.time)));
                break;
            case "gifts":
                for (Gift g : gifts.values()) a.put(new JSONObject().put("id", g.id).put("game_id", g.gameId).put("name", g.name)
                        .put("total", g.total).put("remain", g.codes.size()));
                break;
            case "games": for (JSONObject g : games) a.put(g); break;
            case "feedback": for (JSONObject o : feedback) a.put(o); break;
            case "shares": for (JSONObject o : shares) a.put(o); break;
            case "orders": for (JSONObject o : orders) a.put(o); break;
            default: throw new IllegalArgumentException("dump: unknown part " + what);
        }
        return a;
    }
    private static Map<String, Object> stringKeys(Map<Integer, ?> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<Integer, ?> e : m.entrySet()) out.put(String.valueOf(e.getKey()), e.getValue());
        return out;
    }
}
