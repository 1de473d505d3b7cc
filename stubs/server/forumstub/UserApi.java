// Stands in for the forum server's mobile API: the user/* routes.
package forumstub;

import java.time.LocalDate;
import java.util.*;

import static forumstub.Db.*;
import static forumstub.Http.*;

/**
 * Answers the user routes of the mobile API from the in-memory tables imported from Db, reading
 * the signed-in caller from q.me and building each reply map with env, err and page from Http.
 * Routes such as useradmin, userfavorite, updateuserinfo, uploadavatarex, sign and report change
 * those tables or the caller's User in place, so later reads by any route see the change. Most of
 * the routes that change state return an error reply when q.me is null. A route name not in the
 * switch yields null.
 */
final class UserApi {
    static Object route(String r, Req q) {
        User me = q.me;
        long now = now();
        switch (r) {
            case "user/login": {
                String n = q.s("username").trim(), pw = q.s("password");
                for (User u : users.values())
                    if ((u.name.equals(n) || !u.passport.isEmpty() && u.passport.equals(n)) && u.password.equals(pw)) {
                        Map<String, Object> o = env("");
                        o.put("uid", u.uid); o.put("userName", u.name); o.put("avatar", avatar(u.uid));
                        o.put("token", tok(u.uid, "t")); o.put("secret", tok(u.uid, "s"));
                        return o;
                    }
                return err(n.isEmpty() || pw.isEmpty() ? "请输入用户名和密码" : "用户名或密码错误");
            }
            case "user/userinfo": {
                User u = users.get(q.i("userId"));
                if (u == null) return err("用户不存在");
                Map<String, Object> o = env("");
                o.putAll(m("uid", u.uid, "icon", avatar(u.uid), "name", u.name, "email", u.email, "gender", u.gender, "userTitle", userTitle(u),
                        "level", level(u), "credits", u.credits, "gold_num", u.gold,
                        "is_black", me != null && set(blacks, me.uid).contains(u.uid) ? "1" : "0",
                        "is_follow", me != null && rel(follows, me.uid).containsKey(u.uid) ? "1" : "0",
                        "isFriend", me != null && rel(friends, me.uid).containsKey(u.uid) ? "1" : "0"));
                List<Object> prof = new ArrayList<>();
                prof.add(m("title", "性别", "data", "1".equals(u.gender) ? "男" : "2".equals(u.gender) ? "女" : "保密"));
                for (String k : PROFILE) prof.add(m("title", k, "data", u.profile.getOrDefault(k, "")));
                body(o).put("creditList", Arrays.asList(m("title", "积分", "data", "" + u.credits), m("title", "金币", "data", "" + u.gold),
                        m("title", "粮票", "data", "0"), m("title", "家园积分", "data", "0")));
                body(o).put("profileList", prof);
                return o;
            }
            case "user/useradmin": {
                if (me == null) return err("请先登录");
                User u = users.get(q.i("uid"));
                if (u == null) return err("用户不存在");
                if (u == me) return err("不能对自己操作");
                switch (q.s("type")) {
                    case "follow":
                        rel(follows, me.uid).putIfAbsent(u.uid, now);
                        return env("您已经收听了TA");
                    case "unfollow": rel(follows, me.uid).remove(u.uid); return env("取消成功");
                    case "black": set(blacks, me.uid).add(u.uid); return env("拉黑成功");
                    case "delblack": set(blacks, me.uid).remove(u.uid); return env("已取消拉黑");
                }
                return err("未知操作：" + q.s("type"));
            }
            case "user/userlist": {
                String type = q.s("type");
                int uid = q.i("uid", me == null ? 0 : me.uid);
                Map<Integer, Long> rel = new LinkedHashMap<>();
                if (type.equals("friend")) rel.putAll(rel(friends, uid));
                else if (type.equals("follow")) rel.putAll(rel(follows, uid));
                else if (type.equals("followed")) { for (User u : users.values()) if (rel(follows, u.uid).containsKey(uid)) rel.put(u.uid, rel(follows, u.uid).get(uid)); }
                else {
                    String kw = q.s("kw").trim().toLowerCase();
                    boolean search = "search".equals(q.s("orderBy")) || !type.equals("recommend");
                    List<User> l = new ArrayList<>();
                    for (User u : users.values())
                        if (search ? u.name.toLowerCase().contains(kw) : (me == null || u != me && !rel(follows, me.uid).containsKey(u.uid))) l.add(u);
                    if (!search) l.sort((a, b) -> b.credits - a.credits);
                    for (User u : l) rel.put(u.uid, seen(u));
                }
                List<Map.Entry<Integer, Long>> es = new ArrayList<>(rel.entrySet());
                if (type.matches("friend|follow|followed")) es.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<Integer, Long> e : es) if (users.containsKey(e.getKey())) rows.add(userRow(users.get(e.getKey()), e.getValue()));
                return page(env(""), rows, q);
            }
            case "user/topiclist": {
                int uid = q.i("uid", me == null ? 0 : me.uid);
                String type = q.s("type");
                Set<Topic> l = new LinkedHashSet<>();
                if (type.equals("favorite")) {
                    List<Integer> f = new ArrayList<>(set(favs, uid));
                    Collections.reverse(f);
                    for (int t : f) if (topics.containsKey(t)) l.add(topics.get(t));
                } else if (type.equals("reply")) {
                    List<Post> ps = new ArrayList<>(posts.values());
                    ps.sort((a, b) -> Long.compare(b.time, a.time));
                    for (Post p : ps) if (p.author == uid && p.position > 1) l.add(topics.get(p.tid));
                } else {
                    for (Topic t : topics.values()) if (t.author == uid) l.add(t);
                }
                List<Object> rows = new ArrayList<>();
                for (Topic t : l) rows.add(topicRow(t));
                if (type.equals("topic") || type.isEmpty()) Collections.reverse(rows);
                return page(env(""), rows, q);
            }
            case "user/userfavorite": {
                if (me == null) return err("请先登录");
                Topic t = topics.get(q.i("id"));
                if (t == null) return err("主题不存在");
                if ("delfavorite".equals(q.s("action"))) return env(set(favs, me.uid).remove(t.tid) ? "取消收藏成功" : "您还没有收藏这个主题");
                return env(set(favs, me.uid).add(t.tid) ? "收藏成功" : "您已经收藏过了");
            }
            case "user/albumlist": {
                List<Object> rows = new ArrayList<>();
                for (Album a : albums.values())
                    if (a.uid == q.i("uid")) rows.add(m("album_id", a.id, "uid", a.uid, "title", a.title, "pic_num", a.photos.size(), "lastupdate", "" + a.time,
                            "thumb_pic", a.photos.isEmpty() ? "" : attUrl(atts.get(a.photos.get(a.photos.size() - 1)))));
                return page(env(""), rows, q);
            }
            case "user/photolist": {
                Album a = albums.get(q.i("albumId"));
                List<Object> rows = new ArrayList<>();
                if (a != null) for (int i = 0; i < a.photos.size(); i++) {
                    String u = attUrl(atts.get(a.photos.get(i)));
                    rows.add(m("pic_id", a.photos.get(i), "photo_order", i + 1, "phtot_path", u, "thumb_pic", u, "origin_pic", u, "title", ""));
                }
                return page(env(""), rows, q);
            }
            case "user/updateuserinfo": {
                if (q.s("type").equals("password")) {
                    String e = me == null ? "请先登录" : !me.password.equals(q.s("oldPassword")) ? "原密码错误" : q.s("newPassword").isEmpty() ? "新密码不能为空" : null;
                    if (e != null) { Map<String, Object> o = err(e); o.put("errcode", "50000000"); return o; }
                    me.password = q.s("newPassword");
                    Map<String, Object> o = env("");
                    ((Map<String, Object>) o.get("head")).put("errInfo", "修改成功");
                    return o;
                }
                if (me == null) return err("请先登录");
                if (q.s("gender").matches("[012]")) me.gender = q.s("gender");
                java.util.regex.Matcher a = java.util.regex.Pattern.compile("/att/(\\d+)").matcher(q.s("avatar"));
                if (a.find() && atts.containsKey(Integer.parseInt(a.group(1)))) me.avatar = Integer.parseInt(a.group(1));
                return env("修改成功");
            }
            case "user/uploadavatarex": {
                if (me == null) return err("请先登录");
                if (q.file == null) return err("没有上传文件");
                Att a = att(me, q.file, q.mime, false);
                Map<String, Object> o = env("上传成功");
                o.put("pic_path", attUrl(a));
                body(o).put("attachment", Collections.singletonList(m("id", a.id, "urlName", attUrl(a))));
                return o;
            }
            case "user/sign": {
                if (me == null) return err("请先登录");
                if (me.lastSign == LocalDate.now().toEpochDay()) return env("您今天已经签到过了");
                me.lastSign = LocalDate.now().toEpochDay();
                me.credits += 5;
                note(me.uid, "system", 0, 0, 0, "签到成功，积分+5", now);
                return env("签到成功，积分+5");
            }
            case "user/report": {
                if (me == null) return err("请先登录");
                if (q.s("message").replaceFirst("^\\[[^\\]]*\\]", "").trim().isEmpty()) return err("请填写举报内容");
                reports.add(m("id", ++seq, "reporter", me.uid, "idtype", q.s("idtype"), "targetId", q.s("id"), "message", q.s("message"), "time", "" + now));
                note(me.uid, "system", 0, 0, 0, "您的举报已收到，我们会尽快处理", now);
                return env("举报成功");
            }
        }
        return null;
    }
}
