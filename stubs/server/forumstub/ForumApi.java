// Stands in for the forum server's mobile API: the forum/* routes (boards, topic lists, topic page, posting, uploads).
package forumstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

import static forumstub.Db.*;
import static forumstub.Http.*;

final class ForumApi {
    static final Comparator<Topic> BY_LAST = (a, b) -> a.last != b.last ? Long.compare(b.last, a.last) : b.tid - a.tid;

    static Object route(String r, Req q) {
        User me = q.me;
        long now = now();
        switch (r) {
            case "forum/forumlist": {
                long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                Map<Integer, Map<String, Object>> cats = new LinkedHashMap<>();
                for (Board b : boards.values()) {
                    int tn = 0, pn = 0, td = 0;
                    long last = 0;
                    for (Post p : posts.values())
                        if (topics.get(p.tid).board == b.id) { pn++; tn += p.position == 1 ? 1 : 0; td += p.time >= today ? 1 : 0; last = Math.max(last, p.time); }
                    Map<String, Object> c = cats.computeIfAbsent(b.cat, k -> m("board_category_id", b.cat, "board_category_name", b.catName,
                            "board_category_type", 2, "board_list", new ArrayList<>()));
                    ((List<Object>) c.get("board_list")).add(m("board_id", b.id, "board_name", b.name, "description", b.desc, "board_img", "",
                            "topic_total_num", tn, "posts_total_num", pn, "td_posts_num", td, "last_posts_date", "" + last));
                }
                Map<String, Object> o = env("");
                o.put("list", new ArrayList<>(cats.values()));
                return o;
            }
            case "forum/topiclist": {
                Board b = boards.get(q.i("boardId"));
                String sort = q.s("sortby");
                int type = q.s("filterType").equals("typeid") ? q.i("filterId") : 0;
                List<Topic> l = new ArrayList<>();
                for (Topic t : topics.values())
                    if ((q.i("boardId") == 0 || t.board == q.i("boardId")) && (type == 0 || t.type == type)
                            && (!sort.equals("marrow") || t.essence == 1) && (!sort.equals("top") || t.top > 0)) l.add(t);
                l.sort(sort.equals("new") ? (a, c) -> a.created != c.created ? Long.compare(c.created, a.created) : c.tid - a.tid : BY_LAST);
                List<Object> rows = new ArrayList<>(), ct = new ArrayList<>();
                for (Topic t : l) rows.add(topicRow(t));
                if (b != null) for (Map.Entry<Integer, String> e : b.types.entrySet()) ct.add(m("classificationType_id", e.getKey(), "classificationType_name", e.getValue()));
                Map<String, Object> o = page(env(""), rows, q);
                o.put("classificationType_list", ct);
                return o;
            }
            case "forum/postlist": {
                Topic t = topics.get(q.i("topicId", q.i("tid")));
                if (t == null) { Map<String, Object> o = err("主题不存在或已被删除"); o.put("list", new ArrayList<>()); return o; }
                if (q.i("page", 1) <= 1) t.hits++;
                List<Post> all = postsOf(t);
                Post first = all.remove(0);
                if (t.onlyAuthor == 1 && (me == null || me.uid != t.author)) all.removeIf(p -> me == null || p.author != me.uid);
                if (q.i("order") == 1) Collections.reverse(all);
                List<Object> rows = new ArrayList<>();
                for (Post p : all) {
                    User a = users.get(p.author);
                    Post qp = posts.get(p.quote);
                    rows.add(m("reply_id", p.author, "reply_type", "normal", "reply_name", a.name, "reply_posts_id", p.pid, "position", p.position,
                            "posts_date", "" + p.time, "icon", avatar(a.uid), "level", level(a), "userTitle", userTitle(a), "location", "", "mobileSign", "",
                            "reply_status", 1, "status", 1, "role_num", 1, "title", "", "is_quote", qp == null ? 0 : 1, "quote_pid", qp == null ? 0 : qp.pid,
                            "quote_content", qp == null ? "" : cut(text(qp), 60), "quote_user_name", qp == null ? "" : name(qp.author),
                            "reply_content", p.content, "managePanel", manage(p, me), "extraPanel", Collections.singletonList(m("title", "支持", "type", "support",
                                    "recommendAdd", "" + p.support.size(), "action", API + "forum/support&tid=" + t.tid + "&pid=" + p.pid + "&type=post" + tk(me),
                                    "extParams", m("recommendAdd", p.support.size(), "isHasRecommendAdd", me != null && p.support.contains(me.uid) ? 1 : 0, "beforeAction", "")))));
                }
                Map<String, Object> o = page(env(""), rows, q);
                User a = users.get(t.author);
                List<Object> rb = new ArrayList<>();
                int sum = 0;
                for (Rate x : rates) if (x.pid == first.pid) { rb.add(m("field1", name(x.rater), "field2", sign(x.score), "field3", x.reason)); sum += x.score; }
                o.putAll(m("forumName", boards.get(t.board).name, "boardId", t.board, "forumTopicUrl", H + "/topic/" + t.tid + ".html", "img_url", "", "icon_url", "", "pageH", ""));
                o.put("topic", m("topic_id", t.tid, "title", t.title, "type", "normal", "sortId", t.type, "user_id", t.author, "user_nick_name", a.name,
                        "replies", replies(t), "hits", t.hits, "essence", t.essence, "vote", 0, "status", 1, "hot", replies(t) >= 10 ? 1 : 0, "top", t.top,
                        "is_favor", me != null && set(favs, me.uid).contains(t.tid) ? 1 : 0, "create_date", "" + t.created, "icon", avatar(a.uid),
                        "level", level(a), "userTitle", userTitle(a), "location", "", "mobileSign", "", "reply_status", 1, "flag", 0,
                        "gender", "1".equals(a.gender) ? 1 : "2".equals(a.gender) ? 2 : 0, "reply_posts_id", first.pid,
                        "rateList", m("head", m("field1", "参与人数", "field2", "积分", "field3", "理由"), "total", m("field1", "" + rb.size(), "field2", sign(sum), "field3", ""),
                                "body", rb, "showAllUrl", API + "forum/ratelistview&tid=" + t.tid + "&pid=0" + tk(me)),
                        "content", first.content, "managePanel", manage(first, me), "extraPanel", Arrays.asList(
                                m("title", "顶", "type", "support", "action", API + "forum/support&tid=" + t.tid + "&pid=" + first.pid + "&type=topic" + tk(me),
                                        "extParams", m("beforeAction", "", "recommendAdd", first.support.size())),
                                m("title", "评分", "type", "rate", "action", API + "forum/topicrate&tid=" + t.tid + "&pid=" + first.pid + tk(me), "extParams", m("beforeAction", "")))));
                return o;
            }
            case "forum/support": {
                if (me == null) return err("请先登录");
                Post p = posts.get(q.i("pid"));
                if (p == null) return err("帖子不存在");
                boolean top = "topic".equals(q.s("type"));
                if (!p.support.add(me.uid)) return env(top ? "您已经顶过了" : "您已经支持过了");
                return env(top ? "顶成功" : "支持成功");
            }
            case "forum/search": {
                String kw = q.s("keyword").trim().toLowerCase();
                List<Topic> l = new ArrayList<>();
                for (Topic t : topics.values())
                    if (!kw.isEmpty() && (t.title.toLowerCase().contains(kw) || text(posts.get(t.firstPid)).toLowerCase().contains(kw))) l.add(t);
                l.sort(BY_LAST);
                List<Object> rows = new ArrayList<>();
                for (Topic t : l) rows.add(topicRow(t));
                Map<String, Object> o = page(env(""), rows, q);
                o.put("searchid", 0);
                return o;
            }
            case "forum/topicadmin": {
                if (me == null) return err("请先登录");
                JsonObject j;
                List<Map<String, Object>> content = new ArrayList<>();
                try {
                    j = JsonParser.parseString(once(q.s("json"), "{")).getAsJsonObject().getAsJsonObject("body").getAsJsonObject("json");
                    for (JsonElement e : JsonParser.parseString(once(js(j, "content"), "[")).getAsJsonArray()) {
                        JsonObject c = e.getAsJsonObject();
                        int ty = c.has("type") ? c.get("type").getAsInt() : 0;
                        String inf = js(c, "infor");
                        if (ty != 0 || !inf.trim().isEmpty()) content.add(m("type", ty, "infor", inf, "url", ty == 0 ? "" : inf));
                    }
                } catch (Exception e) {
                    return err("参数错误：" + e.getMessage());
                }
                if (content.isEmpty()) return err("内容不能为空");
                if ("new".equals(q.s("act"))) {
                    Board b = boards.get(num(js(j, "fid")));
                    if (b == null) return err("请选择版块");
                    if (js(j, "title").trim().isEmpty()) return err("标题不能为空");
                    int type = num(js(j, "typeId"));
                    Topic t = newTopic(me, b, b.types.containsKey(type) ? type : 0, js(j, "title").trim(), content, now, num(js(j, "isOnlyAuthor")));
                    if ("1".equals(js(j, "isShowPostion"))) {
                        try { t.lat = Double.parseDouble(js(j, "latitude")); t.lng = Double.parseDouble(js(j, "longitude")); } catch (NumberFormatException e) { t.lat = me.lat; t.lng = me.lng; }
                    }
                    return env("发帖成功");
                }
                Post qp = posts.get(num(js(j, "replyId")));
                Topic t = topics.get(num(js(j, "tid")));
                if (t == null && qp != null) t = topics.get(qp.tid);
                if (t == null) return err("回复失败：缺少主题");
                reply(me, t, qp != null && qp.tid == t.tid ? qp.pid : 0, content, now);
                return env("回复成功");
            }
            case "forum/sendattachmentex": {
                if (me == null) return err("请先登录");
                if (q.file == null) { Map<String, Object> o = err("没有上传文件"); body(o).put("attachment", new ArrayList<>()); return o; }
                // Uploaded bytes stay in memory under the new attachment id and are linked at the
                // stub host's /att/ path, not saved to disk as the forum server does.
                Att a = att(me, q.file, q.mime, "audio".equals(q.s("type")));
                if ("album".equals(q.s("module"))) {
                    Album al = albums.get(q.i("albumId"));
                    if (al == null || al.uid != me.uid) for (Album x : albums.values()) if (x.uid == me.uid) { al = x; break; }
                    al.photos.add(a.id);
                    al.time = now;
                }
                Map<String, Object> o = env("上传成功");
                o.put("pic_path", attUrl(a));
                body(o).put("attachment", Collections.singletonList(m("id", a.id, "urlName", attUrl(a), "type", q.s("type"))));
                return o;
            }
        }
        return null;
    }

    static List<Object> manage(Post p, User me) {
        List<Object> l = new ArrayList<>();
        if (me != null && me.uid == p.author) l.add(m("action", API + "forum/manage&act=delete&tid=" + p.tid + "&pid=" + p.pid + tk(me), "title", "删除", "type", "delete"));
        return l;
    }

    static String sign(int n) { return n > 0 ? "+" + n : "" + n; }

    static String once(String s, String start) { return s.trim().startsWith(start) ? s : dec(s); }

    static String js(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    static int num(String s) { return lead(s, 0); }
}
