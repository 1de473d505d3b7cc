// Stands in for the forum server's mobile API: the message/* and square/* routes (heartbeat, notifications, private messages, nearby).
package forumstub;

import com.google.gson.JsonParser;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static forumstub.Db.*;
import static forumstub.Http.*;

final class MessageApi {
    static Object route(String r, Req q) {
        User me = q.me;
        long now = now();
        switch (r) {
            case "message/heart": {
                Map<String, Object> o = env("");
                Map<String, Object> b = body(o);
                b.put("externInfo", m("padding", "", "heartPeriod", "300000", "pmPeriod", "20000"));
                for (String[] k : new String[][]{{"post", "replyInfo"}, {"at", "atMeInfo"}, {"friend", "friendInfo"}}) {
                    int n = 0;
                    long t = 0;
                    for (Note x : notes) if (me != null && x.uid == me.uid && x.type.equals(k[0]) && !x.read) { n++; t = Math.max(t, x.time); }
                    b.put(k[1], m("count", n, "time", "" + t));
                }
                b.put("pmInfos", new ArrayList<>());
                return o;
            }
            case "message/notifylist": {
                String type = q.s("type");
                if (!type.matches("post|at|friend|system")) return err("未知类型：" + type);
                List<Note> l = new ArrayList<>();
                for (Note x : notes) if (me != null && x.uid == me.uid && x.type.equals(type)) l.add(x);
                l.sort((a, b) -> Long.compare(b.time, a.time));
                List<Object> rows = new ArrayList<>();
                for (Note n : l) {
                    if (type.equals("post") || type.equals("at")) rows.add(noteRow(n));
                    else if (type.equals("system")) rows.add(m("note", n.text, "author", "系统", "authorId", 0, "authorAvatar", avatar(0), "dateline", "" + n.time,
                            "type", "system", "fromId", 0, "fromIdType", ""));
                    else rows.add(m("note", n.text, "author", name(n.from), "authorId", n.from, "authorAvatar", avatar(n.from), "dateline", "" + n.time,
                            "type", "friend", "fromId", n.from, "fromIdType", "friend", "actions", !set(requests, n.from).contains(me.uid) ? new ArrayList<>()
                                    : Collections.singletonList(m("title", "同意", "redirect", API + "user/useradminview&act=add&uid=" + n.from + tk(me), "type", "friend"))));
                }
                for (Note n : l) n.read = true;
                Map<String, Object> o = page(me == null ? err("请先登录") : env(""), rows, q);
                body(o).put("data", type.matches("post|at") ? new ArrayList<>() : o.get("list"));
                if (!type.matches("post|at")) o.put("list", new ArrayList<>());
                return o;
            }
            case "message/pmsessionlist": {
                Map<String, Object> o = me == null ? err("请先登录") : env("");
                Map<Integer, Pm> last = new LinkedHashMap<>();
                Set<Integer> unread = new HashSet<>();
                for (Pm p : pms)
                    if (me != null && (p.from == me.uid || p.to == me.uid)) {
                        int k = p.from == me.uid ? p.to : p.from;
                        last.remove(k);
                        last.put(k, p);
                        if (p.to == me.uid && !p.read) unread.add(k);
                    }
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<Integer, Pm> e : last.entrySet()) {
                    Pm p = e.getValue();
                    rows.add(0, m("toUserId", e.getKey(), "toUserName", name(e.getKey()), "toUserAvatar", avatar(e.getKey()), "lastSummary", cut(p.text, 40),
                            "lastDateline", "" + p.time, "lastUserId", p.from, "lastUserName", name(p.from), "plid", plid(me.uid, e.getKey()), "pmid", p.mid,
                            "isNew", unread.contains(e.getKey()) ? 1 : 0, "toUserIsBlack", set(blacks, me.uid).contains(e.getKey()) ? 1 : 0));
                }
                body(o).putAll(m("count", rows.size(), "hasNext", 0, "list", rows));
                return o;
            }
            case "message/pmlist": {
                Map<String, Object> o = me == null ? err("请先登录") : env("");
                String v = ForumApi.once(q.s("pmlist"), "{");
                User u = users.get(lead(v.replaceAll("(?s).*?fromUid\\W*", ""), 0));
                int limit = Math.max(1, lead(v.replaceAll("(?s).*?pmLimit\\W*", ""), 10));
                List<Object> pl = new ArrayList<>();
                if (me != null && u != null) {
                    List<Object> msgs = new ArrayList<>();
                    for (Pm p : pms)
                        if (p.from == me.uid && p.to == u.uid || p.from == u.uid && p.to == me.uid) {
                            msgs.add(m("mid", p.mid, "sender", p.from, "type", "text", "content", p.text, "time", "" + p.time));
                            if (p.to == me.uid) p.read = true;
                        }
                    pl.add(m("fromUid", u.uid, "plid", plid(me.uid, u.uid), "name", u.name, "avatar", avatar(u.uid), "hasPrev", msgs.size() > limit ? 1 : 0,
                            "msgList", new ArrayList<>(msgs.subList(Math.max(0, msgs.size() - limit), msgs.size()))));
                }
                body(o).put("userInfo", me == null ? m("uid", 0, "name", "游客", "avatar", avatar(0)) : m("uid", me.uid, "name", me.name, "avatar", avatar(me.uid)));
                body(o).put("pmList", pl);
                return o;
            }
            case "message/pmadmin": {
                if (me == null) return err("请先登录");
                String j = ForumApi.once(q.s("json"), "{");
                Matcher c = Pattern.compile("(?s)'content'\\s*:\\s*'(.*)'\\s*}\\s*}\\s*$").matcher(j);
                String text;
                try {
                    text = c.find() ? c.group(1) : JsonParser.parseString(j).getAsJsonObject().getAsJsonObject("msg").get("content").getAsString();
                } catch (Exception e) {
                    text = "";
                }
                User u = users.get(lead(j.replaceAll("(?s).*?toUid\\W*", ""), 0));
                if (u == null) return err("用户不存在");
                if (u == me) return err("不能给自己发消息");
                if (set(blacks, u.uid).contains(me.uid)) return err("对方已将你拉黑");
                if (text.trim().isEmpty()) return err("消息内容不能为空");
                pm(me.uid, u.uid, text, now);
                return env("发送成功");
            }
            case "square/surrounding": {
                double lng = dbl(q.s("longitude")), lat = dbl(q.s("latitude"));
                if (me != null && (lng != 0 || lat != 0)) { me.lng = lng; me.lat = lat; }
                if (me != null && lng == 0 && lat == 0) { lng = me.lng; lat = me.lat; }
                List<Object[]> l = new ArrayList<>();
                if ("topic".equals(q.s("poi"))) {
                    for (Topic t : topics.values()) if (t.lng != 0 || t.lat != 0) l.add(new Object[]{dist(lat, lng, t.lat, t.lng), topicRow(t)});
                } else {
                    for (User u : users.values()) if (u != me && (u.lng != 0 || u.lat != 0)) l.add(new Object[]{dist(lat, lng, u.lat, u.lng), userRow(u, seen(u))});
                }
                l.sort(Comparator.comparingDouble(x -> (Double) x[0]));
                List<Object> rows = new ArrayList<>();
                for (Object[] x : l) { ((Map<String, Object>) x[1]).put("distance", "" + Math.round((Double) x[0])); rows.add(x[1]); }
                return page(env(""), rows, q);
            }
        }
        return null;
    }

    static int plid(int a, int b) { return Math.min(a, b) * 100000 + Math.max(a, b); }

    static double dbl(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
}
