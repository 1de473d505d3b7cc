// Stands in for the forum server's mobile API / member API: its in-memory state, seeded from stubs/seed.json.
package forumstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.*;

import static forumstub.Http.m;

final class Db {
    static final String H = "http://bbs.example", API = H + "/mobcent/app/web/index.php?r=";
    static final String[] PROFILE = {"毕业学校", "学历", "个人主页", "来源调查", "行业专业"};

    static final class User { int uid, credits, gold, avatar; String name, passport, password, email, gender = "0"; final Map<String, String> profile = new HashMap<>(); double lng, lat; long lastSign; }
    static final class Board { int id, cat; String catName, name, desc; final Map<Integer, String> types = new LinkedHashMap<>(); }
    static final class Topic { int tid, board, type, author, firstPid, hits, essence, top, onlyAuthor; String title; long created, last; double lng, lat; }
    static final class Post { int pid, tid, author, position, quote; long time; List<Map<String, Object>> content; final Set<Integer> support = new HashSet<>(); }
    static final class Note { int id, uid, from, tid, pid; String type, text; long time; boolean read; }
    static final class Pm { int mid, from, to; String text; long time; boolean read; }
    static final class Album { int id, uid; String title; long time; final List<Integer> photos = new ArrayList<>(); }
    static final class Att { int id, uid; String mime; byte[] data; }
    static final class Rate { int tid, pid, rater, score; String reason; long time; }

    static int seq, nextUid;
    static long clock;
    static Map<Integer, User> users;
    static Map<Integer, Board> boards;
    static Map<Integer, Topic> topics;
    static Map<Integer, Post> posts;
    static Map<Integer, Album> albums;
    static Map<Integer, Att> atts;
    static List<Note> notes;
    static List<Pm> pms;
    static List<Rate> rates;
    static List<Object> reports;
    static Map<Integer, Map<Integer, Long>> follows, friends;
    static Map<Integer, Set<Integer>> favs, blacks, requests;
    static Map<String, String> captchas;

    /**
     * Each call drops all state and rebuilds it from the seed file named by the forumstub.seed
     * property, so the data lives only in these static fields, not in a database as on the forum
     * server.
     */
    static synchronized void load() {
        seq = 0; nextUid = 1; clock = 0;
        users = new LinkedHashMap<>(); boards = new LinkedHashMap<>(); topics = new LinkedHashMap<>(); posts = new LinkedHashMap<>();
        albums = new LinkedHashMap<>(); atts = new HashMap<>(); notes = new ArrayList<>(); pms = new ArrayList<>(); rates = new ArrayList<>();
        reports = new ArrayList<>(); follows = new HashMap<>(); friends = new HashMap<>(); favs = new HashMap<>(); blacks = new HashMap<>();
        requests = new HashMap<>(); captchas = new HashMap<>();
        JsonObject s;
        try {
            s = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("forumstub.seed", "stubs/seed.json"))), Http.U8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("forumstub: cannot read the seed file", e);
        }
        long now = now();
        for (JsonElement ce : s.getAsJsonArray("categories")) {
            JsonObject c = ce.getAsJsonObject();
            for (JsonElement be : c.getAsJsonArray("boards")) {
                JsonObject o = be.getAsJsonObject();
                Board b = new Board();
                b.id = num(o, "id"); b.cat = num(c, "id"); b.catName = str(c, "name"); b.name = str(o, "name"); b.desc = str(o, "desc");
                for (JsonElement t : o.getAsJsonArray("types")) b.types.put(t.getAsJsonArray().get(0).getAsInt(), t.getAsJsonArray().get(1).getAsString());
                boards.put(b.id, b);
            }
        }
        for (JsonElement ue : s.getAsJsonArray("users")) {
            JsonObject o = ue.getAsJsonObject();
            User u = addUser(num(o, "uid"), str(o, "name"), str(o, "passport"), str(o, "password"), str(o, "email"));
            u.gender = str(o, "gender"); u.credits = num(o, "credits"); u.gold = num(o, "gold");
            u.lng = o.has("lng") ? o.get("lng").getAsDouble() : 0; u.lat = o.has("lat") ? o.get("lat").getAsDouble() : 0;
            if (o.has("profile")) for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("profile").entrySet()) u.profile.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : s.getAsJsonArray("follows")) rel(follows, e.getAsJsonArray().get(0).getAsInt()).put(e.getAsJsonArray().get(1).getAsInt(), now - 86400000L);
        for (JsonElement e : s.getAsJsonArray("friends")) befriend(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt(), now - 86400000L);
        for (JsonElement e : s.getAsJsonArray("requests")) { JsonArray a = e.getAsJsonArray(); request(users.get(a.get(0).getAsInt()), a.get(1).getAsInt(), a.get(2).getAsString(), now - 3600000L); }
        for (JsonElement te : s.getAsJsonArray("topics")) {
            JsonObject o = te.getAsJsonObject();
            User u = users.get(num(o, "author"));
            Topic t = newTopic(u, boards.get(num(o, "board")), num(o, "type"), str(o, "title"), text(str(o, "text")), now - num(o, "ago") * 60000L, 0);
            t.essence = num(o, "essence"); t.top = num(o, "top"); t.hits = 5 + t.tid * 3;
            if (num(o, "pos") == 1) { t.lng = u.lng; t.lat = u.lat; }
            for (JsonElement re : o.getAsJsonArray("replies")) {
                JsonObject r = re.getAsJsonObject();
                reply(users.get(num(r, "author")), t, 0, text(str(r, "text")), now - num(r, "ago") * 60000L);
            }
        }
        for (JsonElement e : s.getAsJsonArray("pms")) { JsonArray a = e.getAsJsonArray(); pm(a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsString(), now - a.get(3).getAsInt() * 60000L); }
        for (User u : users.values()) note(u.uid, "system", 0, 0, 0, "欢迎来到论坛，" + u.name + "！", now - 86400000L);
    }

    static long now() { return clock = Math.max(clock + 1, java.time.Instant.now().toEpochMilli()); }

    private static int num(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsInt() : 0; }

    private static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    static User addUser(int uid, String name, String passport, String pw, String email) {
        User u = new User();
        u.uid = uid; u.name = name; u.passport = passport; u.password = pw; u.email = email;
        users.put(uid, u);
        nextUid = Math.max(nextUid, uid + 1);
        Album a = new Album();
        a.id = ++seq; a.uid = uid; a.title = "默认相册"; a.time = now();
        albums.put(a.id, a);
        return u;
    }

    static Map<Integer, Long> rel(Map<Integer, Map<Integer, Long>> m, int k) { return m.computeIfAbsent(k, x -> new LinkedHashMap<>()); }

    static Set<Integer> set(Map<Integer, Set<Integer>> m, int k) { return m.computeIfAbsent(k, x -> new LinkedHashSet<>()); }

    static void befriend(int a, int b, long time) {
        rel(friends, a).put(b, time); rel(friends, b).put(a, time);
        set(requests, a).remove(b); set(requests, b).remove(a);
    }

    static void request(User from, int to, String text, long time) {
        set(requests, from.uid).add(to);
        note(to, "friend", from.uid, 0, 0, from.name + " 请求加您为好友" + (text.isEmpty() ? "" : "：" + text), time);
    }

    static Pm pm(int from, int to, String text, long time) {
        Pm p = new Pm();
        p.mid = ++seq; p.from = from; p.to = to; p.text = text; p.time = time;
        pms.add(p);
        return p;
    }

    static Note note(int uid, String type, int from, int tid, int pid, String text, long time) {
        Note n = new Note();
        n.id = ++seq; n.uid = uid; n.type = type; n.from = from; n.tid = tid; n.pid = pid; n.text = text; n.time = time;
        notes.add(n);
        return n;
    }

    static List<Map<String, Object>> text(String s) {
        List<Map<String, Object>> l = new ArrayList<>();
        l.add(m("type", 0, "infor", s, "url", ""));
        return l;
    }

    static String text(Post p) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> c : p.content) if (Integer.valueOf(0).equals(c.get("type"))) b.append(c.get("infor"));
        return b.toString();
    }

    static String cut(String s, int n) { return s.length() > n ? s.substring(0, n) + "…" : s; }

    static Topic newTopic(User u, Board b, int type, String title, List<Map<String, Object>> content, long time, int onlyAuthor) {
        Topic t = new Topic();
        t.tid = ++seq; t.board = b.id; t.type = type; t.author = u.uid; t.title = title; t.created = time; t.onlyAuthor = onlyAuthor;
        topics.put(t.tid, t);
        Post p = addPost(u, t, content, 0, time);
        t.firstPid = p.pid;
        mentions(u, t, p);
        return t;
    }

    static Post addPost(User u, Topic t, List<Map<String, Object>> content, int quote, long time) {
        Post p = new Post();
        p.pid = ++seq; p.tid = t.tid; p.author = u.uid; p.quote = quote; p.time = time; p.content = content;
        for (Post o : posts.values()) if (o.tid == t.tid) p.position = Math.max(p.position, o.position);
        p.position++;
        posts.put(p.pid, p);
        t.last = time;
        return p;
    }

    static Post reply(User u, Topic t, int quote, List<Map<String, Object>> content, long time) {
        Post p = addPost(u, t, content, quote, time);
        if (t.author != u.uid) note(t.author, "post", u.uid, t.tid, p.pid, text(p), time);
        Post q = posts.get(quote);
        if (q != null && q.author != u.uid && q.author != t.author) note(q.author, "post", u.uid, t.tid, p.pid, text(p), time);
        mentions(u, t, p);
        return p;
    }

    static void mentions(User u, Topic t, Post p) {
        String s = text(p);
        for (User o : users.values()) if (o.uid != u.uid && s.contains("@" + o.name)) note(o.uid, "at", u.uid, t.tid, p.pid, s, p.time);
    }

    static List<Post> postsOf(Topic t) {
        List<Post> l = new ArrayList<>();
        for (Post p : posts.values()) if (p.tid == t.tid) l.add(p);
        l.sort(Comparator.comparingInt(p -> p.position));
        return l;
    }

    static int replies(Topic t) { return postsOf(t).size() - 1; }

    static String tok(int uid, String k) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(("forumstub-" + k + uid).getBytes(Http.U8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String tk(User u) { return u == null ? "&accessToken=null&accessSecret=null" : "&accessToken=" + tok(u.uid, "t") + "&accessSecret=" + tok(u.uid, "s"); }

    static User auth(Http.Req q) {
        for (User u : users.values()) if (tok(u.uid, "t").equals(q.s("accessToken")) && tok(u.uid, "s").equals(q.s("accessSecret"))) return u;
        return null;
    }

    static long seen(User u) {
        long t = now() - 86400000L;
        for (Post p : posts.values()) if (p.author == u.uid) t = Math.max(t, p.time);
        return t;
    }

    static Att att(User u, byte[] data, String mime, boolean audio) {
        Att a = new Att();
        a.id = ++seq; a.uid = u.uid; a.data = data;
        a.mime = mime.startsWith(audio ? "audio/" : "image/") ? mime : audio ? "audio/mpeg" : data.length > 3 && data[1] == 'P' && data[2] == 'N' ? "image/png" : "image/jpeg";
        atts.put(a.id, a);
        return a;
    }

    static String name(int uid) { User u = users.get(uid); return u == null ? "游客" : u.name; }

    static String avatar(int uid) { return H + "/avatar/" + uid + ".png"; }

    static String attUrl(Att a) { return H + "/att/" + a.id + (a.mime.contains("audio") ? ".mp3" : a.mime.contains("png") ? ".png" : ".jpg"); }

    static int level(User u) { return Math.max(1, Math.min(5, u.credits / 100 + 1)); }

    static String userTitle(User u) { return "Lv" + level(u) + " " + new String[]{"新手上路", "初级会员", "中级会员", "高级会员", "论坛元老"}[level(u) - 1]; }

    static Map<String, Object> userRow(User u, long time) {
        return m("uid", "" + u.uid, "name", u.name, "icon", avatar(u.uid), "dateline", "" + time, "gender", u.gender, "credits", u.credits, "userTitle", userTitle(u));
    }

    static Map<String, Object> topicRow(Topic t) {
        Post f = posts.get(t.firstPid);
        String pic = "";
        for (Map<String, Object> c : f.content) if (pic.isEmpty() && Integer.valueOf(1).equals(c.get("type"))) pic = (String) c.get("infor");
        int n = replies(t);
        return m("topic_id", t.tid, "board_id", t.board, "board_name", boards.get(t.board).name, "type_id", t.type, "sort_id", 0, "user_id", t.author,
                "user_nick_name", name(t.author), "title", t.title, "subject", cut(text(f), 60), "replies", n, "hits", t.hits, "dateline", "" + t.created,
                "last_reply_date", "" + t.last, "essence", t.essence, "top", t.top, "hot", n >= 10 ? 1 : 0, "status", 1, "vote", 0, "pic_path", pic);
    }

    static Map<String, Object> noteRow(Note n) {
        Topic t = topics.get(n.tid);
        return m("topic_id", n.tid, "reply_remind_id", n.pid, "topic_subject", t == null ? "（主题已删除）" : t.title,
                "topic_content", t == null ? "" : cut(text(posts.get(t.firstPid)), 60), "reply_content", n.text, "reply_nick_name", name(n.from),
                "user_id", n.from, "icon", avatar(n.from), "replied_date", "" + n.time, "board_name", t == null ? "" : boards.get(t.board).name,
                "board_id", t == null ? 0 : t.board, "is_read", n.read ? 1 : 0, "reply_url", "", "topic_url", t == null ? "" : H + "/topic/" + t.tid + ".html");
    }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(a));
    }
}
