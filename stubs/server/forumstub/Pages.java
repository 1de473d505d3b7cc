// Stands in for the forum server's member API and the pages and files it serves (WebView forms, avatars, attachments, captcha).
package forumstub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static forumstub.Db.*;
import static forumstub.Http.*;

final class Pages {
    static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    static final int[] COLORS = {0x9E9E9E, 0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292};

    static Object member(Req q) throws IOException {
        String a = q.s("a"), ip = q.s("ip");
        switch (a) {
            case "code": {
                String code = String.format("%04d", new Random().nextInt(10000));
                captchas.put(ip, code);
                return m("status", "1", "data", H + "/captcha.png?ip=" + URLEncoder.encode(ip, "UTF-8"), "info", "");
            }
            case "username": return res(checkName(q.s("value").trim()));
            case "email": return res(checkEmail(q.s("value").trim()));
            case "register": {
                String code = captchas.get(ip), name = q.s("username").trim(), pass = q.s("passport").trim(), e;
                if (code == null || !code.equalsIgnoreCase(q.s("sendcode").trim())) e = "验证码错误";
                else if ((e = checkName(name)) == null && (e = checkEmail(q.s("email").trim())) == null) {
                    if (q.s("password").isEmpty()) e = "密码不能为空";
                    else if (!pass.isEmpty() && taken(pass)) e = "账号已存在";
                }
                if (e != null) return res(e);
                User u = addUser(nextUid, name, pass, q.s("password"), q.s("email").trim());
                captchas.remove(ip);
                note(u.uid, "system", 0, 0, 0, "欢迎来到论坛，" + u.name + "！", now());
                return m("status", "1", "data", "" + u.uid, "info", "注册成功");
            }
        }
        System.err.println("forumstub: unknown member action " + q.target);
        return res("未知操作：" + a);
    }

    static Map<String, Object> res(String e) { return m("status", e == null ? "1" : "0", "data", "", "info", e == null ? "" : e); }

    static boolean taken(String v) {
        for (User u : users.values()) if (u.name.equalsIgnoreCase(v) || u.passport.equalsIgnoreCase(v)) return true;
        return false;
    }

    static String checkName(String v) {
        return v.isEmpty() ? "用户名不能为空" : v.length() > 15 || v.contains(" ") ? "用户名不合法" : taken(v) ? "用户名已存在" : null;
    }

    static String checkEmail(String v) {
        if (!v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "邮箱格式不正确";
        for (User u : users.values()) if (u.email.equalsIgnoreCase(v)) return "邮箱已被注册";
        return null;
    }

    static Out file(Req q) throws IOException {
        String p = q.path;
        int id = lead(p.replaceAll("^/[a-z]+/", ""), 0);
        if (p.startsWith("/avatar/")) {
            User u = users.get(id);
            if (u != null && atts.containsKey(u.avatar)) return bin(atts.get(u.avatar).mime, atts.get(u.avatar).data);
            int[] px = new int[48 * 48];
            Arrays.fill(px, COLORS[u == null ? 0 : 1 + id % (COLORS.length - 1)]);
            return bin("image/png", png(48, 48, px));
        }
        if (p.startsWith("/att/") && atts.containsKey(id)) return bin(atts.get(id).mime, atts.get(id).data);
        if (p.startsWith("/captcha")) {
            String code = captchas.getOrDefault(q.s("ip"), "");
            int s = 6, w = 12 + Math.max(1, code.length()) * 4 * s - s, h = 5 * s + 12;
            int[] px = new int[w * h];
            Arrays.fill(px, 0xF4F1E6);
            for (int i = 0; i < code.length(); i++)
                for (int y = 0; y < 5 * s; y++)
                    for (int x = 0; x < 3 * s; x++)
                        if (Character.isDigit(code.charAt(i)) && FONT[code.charAt(i) - '0'].charAt(y / s * 3 + x / s) == '1') px[(6 + y) * w + 6 + i * 4 * s + x] = 0x203080;
            return bin("image/png", png(w, h, px));
        }
        return html("未找到", "<p>" + esc(p) + " 不存在</p>");
    }

    static Object route(String r, Req q) {
        User me = q.me;
        long now = now();
        if (r.matches("user/userinfoadminview|user/useradminview|forum/topicrate|forum/manage") && me == null) return html("提示", "<p>请先登录</p>");
        switch (r) {
            case "user/userinfoadminview": {
                String msg = "";
                if (q.post()) {
                    if (q.s("gender").matches("[012]")) me.gender = q.s("gender");
                    for (int i = 0; i < PROFILE.length; i++) if (q.p.containsKey("f" + i)) me.profile.put(PROFILE[i], q.s("f" + i).trim());
                    msg = "<p>保存成功</p>";
                }
                StringBuilder b = new StringBuilder("<p>性别：<select name=gender>");
                String[] g = {"保密", "男", "女"};
                for (int i = 0; i < 3; i++) b.append("<option value=").append(i).append(me.gender.equals("" + i) ? " selected>" : ">").append(g[i]).append("</option>");
                b.append("</select></p>");
                for (int i = 0; i < PROFILE.length; i++)
                    b.append("<p>").append(PROFILE[i]).append("：<input name=f").append(i).append(" value=\"").append(esc(me.profile.getOrDefault(PROFILE[i], ""))).append("\"></p>");
                return html("编辑资料", msg + form(q, b.toString(), "保存"));
            }
            case "user/useradminview": {
                User u = users.get(q.i("uid"));
                String title = "ignore".equals(q.s("act")) ? "删除好友" : "加好友";
                if (u == null || u == me) return html(title, u == null ? "<p>用户不存在</p>" : "<p>不能加自己为好友</p>");
                String n = esc(u.name);
                boolean fr = rel(friends, me.uid).containsKey(u.uid), asked = set(requests, u.uid).contains(me.uid), sent = set(requests, me.uid).contains(u.uid);
                if ("ignore".equals(q.s("act"))) {
                    if (!fr) return html(title, "<p>你和 " + n + " 还不是好友</p>");
                    if (!q.post()) return html(title, "<p>确定删除好友 " + n + " 吗？</p>" + form(q, "", "确定删除"));
                    rel(friends, me.uid).remove(u.uid);
                    rel(friends, u.uid).remove(me.uid);
                    return html(title, "<p>已删除好友 " + n + "</p>");
                }
                if (fr) return html(title, "<p>你和 " + n + " 已经是好友了</p>");
                if (asked && q.post()) {
                    befriend(me.uid, u.uid, now);
                    note(u.uid, "system", 0, 0, 0, me.name + " 同意了您的好友请求", now);
                    return html(title, "<p>已添加 " + n + " 为好友</p>");
                }
                if (asked) return html(title, "<p>" + n + " 请求加您为好友</p>" + form(q, "", "同意"));
                if (sent) return html(title, "<p>已向 " + n + " 发送好友请求，请等待对方确认</p>");
                if (!q.post()) return html(title, "<p>加 " + n + " 为好友</p>" + form(q, "<p>附言：<input name=note></p>", "发送请求"));
                request(me, u.uid, q.s("note").trim(), now);
                return html(title, "<p>好友请求已发送，请等待 " + n + " 确认</p>");
            }
            case "forum/topicrate": {
                Post p = posts.get(q.i("pid"));
                if (p == null) return html("评分", "<p>帖子不存在</p>");
                Topic t = topics.get(p.tid);
                if (p.author == me.uid) return html("评分", "<p>不能给自己的帖子评分</p>");
                for (Rate x : rates) if (x.pid == p.pid && x.rater == me.uid) return html("评分", "<p>您已经评过分了</p>");
                int sc = q.i("score");
                if (q.post() && sc != 0 && Math.abs(sc) <= 5) {
                    Rate x = new Rate();
                    x.tid = t.tid; x.pid = p.pid; x.rater = me.uid; x.score = sc; x.reason = q.s("reason").trim(); x.time = now;
                    rates.add(x);
                    users.get(p.author).credits += sc;
                    note(p.author, "system", 0, t.tid, p.pid, me.name + " 给您在《" + t.title + "》的帖子评分 " + ForumApi.sign(sc) + (x.reason.isEmpty() ? "" : "：" + x.reason), now);
                    return html("评分", "<p>评分成功：积分 " + ForumApi.sign(sc) + "</p>");
                }
                StringBuilder b = new StringBuilder("<p>积分：<select name=score>");
                for (int i = 5; i >= -5; i--) if (i != 0) b.append("<option value=").append(i).append(i == 1 ? " selected>" : ">").append(ForumApi.sign(i)).append("</option>");
                b.append("</select></p><p>理由：<input name=reason></p>");
                return html("评分", "<p>《" + esc(t.title) + "》 " + esc(name(p.author)) + " 的帖子</p>" + form(q, b.toString(), "评分"));
            }
            case "forum/ratelistview": {
                int pid = q.i("pid");
                Topic t = topics.get(q.i("tid"));
                if (t == null) return html("评分记录", "<p>主题不存在</p>");
                StringBuilder b = new StringBuilder();
                int n = 0;
                for (Rate x : rates)
                    if (x.tid == t.tid && (pid == 0 || x.pid == pid)) {
                        n++;
                        b.append("<tr><td>").append(esc(name(x.rater))).append("</td><td>").append(ForumApi.sign(x.score)).append("</td><td>")
                                .append(esc(x.reason)).append("</td><td>").append(date(x.time)).append("</td></tr>");
                    }
                return html("评分记录", "<p>《" + esc(t.title) + "》共 " + n + " 条评分</p><table border=1><tr><th>用户</th><th>积分</th><th>理由</th><th>时间</th></tr>" + b + "</table>");
            }
            case "forum/manage": {
                Post p = posts.get(q.i("pid"));
                if (p == null) return html("删除", "<p>帖子不存在</p>");
                if (p.author != me.uid) return html("删除", "<p>无权操作</p>");
                Topic t = topics.get(p.tid);
                boolean whole = p.pid == t.firstPid;
                if (!q.post()) return html("删除", "<p>确定删除" + (whole ? "主题《" + esc(t.title) + "》及其全部回复" : "这条回复") + "吗？</p>" + form(q, "", "确定删除"));
                if (whole) { topics.remove(t.tid); posts.values().removeIf(x -> x.tid == t.tid); }
                else posts.remove(p.pid);
                return html("删除", whole ? "<p>主题已删除</p>" : "<p>回复已删除</p>");
            }
        }
        return null;
    }

    static String form(Req q, String inner, String button) {
        return "<form method=post accept-charset=utf-8 action=\"" + esc(q.target) + "\">" + inner + "<p><input type=submit value=\"" + button + "\"></p></form>";
    }

    static String date(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)); }

    static byte[] png(int w, int h, int[] px) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), o = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { int c = px[y * w + x]; raw.write(c >> 16); raw.write(c >> 8); raw.write(c); }
        }
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw.toByteArray()); }
        DataOutputStream d = new DataOutputStream(o);
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream hd = new ByteArrayOutputStream();
        new DataOutputStream(hd).writeInt(w);
        new DataOutputStream(hd).writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", hd.toByteArray());
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return o.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 c = new CRC32();
        c.update(type.getBytes(L1));
        c.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) c.getValue());
    }
}
