// Stands in for the forum server's mobile API / member API: its HTTP layer (tolerant parsing, JSON and HTML answers).
package forumstub;

import com.google.gson.Gson;
import java.io.*;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class Http {
    static final Gson G = new Gson();
    static final java.nio.charset.Charset U8 = StandardCharsets.UTF_8, L1 = StandardCharsets.ISO_8859_1;

    static final class Req {
        String method, path, target, mime = "";
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        Db.User me;

        String s(String k) { String v = p.get(k.toLowerCase()); return v == null ? "" : v; }

        int i(String k, int def) { return lead(s(k), def); }

        int i(String k) { return i(k, 0); }

        boolean post() { return "POST".equals(method); }
    }

    static int lead(String v, int def) {
        v = v.trim();
        int n = 0;
        while (n < v.length() && (Character.isDigit(v.charAt(n)) || n == 0 && v.charAt(0) == '-')) n++;
        try { return Integer.parseInt(v.substring(0, n)); } catch (NumberFormatException e) { return def; }
    }

    static final class Out {
        final String type, cache;
        final byte[] body;
        int status = 200;
        Out(String type, String cache, byte[] body) { this.type = type; this.cache = cache; this.body = body; }
    }

    static Out json(Object o) { return new Out("application/json; charset=utf-8", "no-store", G.toJson(o).getBytes(U8)); }

    static Out bin(String mime, byte[] b) { return new Out(mime, "no-cache", b); }

    static Out html(String title, String body) {
        return new Out("text/html; charset=utf-8", "no-store", ("<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>").getBytes(U8));
    }

    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> env(String msg) {
        return m("rs", 1, "errcode", msg, "head", m("errCode", "00000000", "errInfo", msg.isEmpty() ? "调用成功" : msg, "version", "", "alert", 0),
                "body", m("externInfo", m("padding", "")));
    }

    static Map<String, Object> err(String msg) {
        Map<String, Object> r = env(msg);
        r.put("rs", 0);
        r.put("head", m("errCode", "50000000", "errInfo", msg, "version", "", "alert", 0));
        return r;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> body(Map<String, Object> r) { return (Map<String, Object>) r.get("body"); }

    static Map<String, Object> page(Map<String, Object> r, List<?> all, Req q) {
        int ps = q.i("pagesize", 20), pg = Math.max(1, q.i("page", 1)), n = all.size();
        if (ps <= 0) ps = 20;
        r.put("page", pg);
        r.put("has_next", (long) pg * ps < n ? 1 : 0);
        r.put("total_num", n);
        r.put("list", new ArrayList<>(all.subList(Math.min((pg - 1) * ps, n), Math.min(pg * ps, n))));
        return r;
    }

    static String dec(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') b.write(' ');
            else if (c == '%' && hex(s, i + 1) >= 0) { b.write(hex(s, i + 1)); i += 2; }
            else if (c < 256) b.write(c);
            else { byte[] u = String.valueOf(c).getBytes(U8); b.write(u, 0, u.length); }
        }
        return new String(b.toByteArray(), U8);
    }

    private static int hex(String s, int i) {
        if (i + 1 >= s.length()) return -1;
        int a = Character.digit(s.charAt(i), 16), c = Character.digit(s.charAt(i + 1), 16);
        return a < 0 || c < 0 ? -1 : a * 16 + c;
    }

    static void form(Req q, String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            q.p.put(dec(e < 0 ? kv : kv.substring(0, e)).toLowerCase(), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }

    static int find(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void multipart(Req q, String ctype, byte[] body) {
        String bnd = ctype.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] sep = ("--" + bnd).getBytes(L1);
        for (int i = find(body, sep, 0); i >= 0; ) {
            int h = i + sep.length + 2, e = find(body, "\r\n\r\n".getBytes(L1), h), next = find(body, sep, h);
            if (e < 0 || next < 0) break;
            String head = new String(body, h, e - h, U8);
            byte[] data = Arrays.copyOfRange(body, e + 4, Math.max(e + 4, next - 2));
            String name = head.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.matches("(?is).*filename=.*")) {
                if (q.file == null) { q.file = data; q.mime = head.matches("(?is).*content-type:.*") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n;]+).*", "$1").trim() : ""; }
            } else q.p.put(name.toLowerCase(), new String(data, U8));
            i = next;
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') b.write(c);
        return c < 0 && b.size() == 0 ? null : new String(b.toByteArray(), L1);
    }

    private static byte[] read(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int k = 0, r; k < n; k += r) if ((r = in.read(b, k, n - k)) < 0) return Arrays.copyOf(b, k);
        return b;
    }

    static void serve(Socket sock) {
        try (Socket s = sock) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String first = line(in);
            if (first == null || first.trim().isEmpty()) return;
            Map<String, String> h = new HashMap<>();
            for (String l; (l = line(in)) != null && !l.isEmpty(); ) {
                int k = l.indexOf(':');
                if (k > 0) h.put(l.substring(0, k).trim().toLowerCase(), l.substring(k + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(h.get("expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(L1));
            byte[] body;
            if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(line(in).replaceAll(";.*", "").trim(), 16)) > 0; line(in)) b.write(read(in, n));
                while (!"".equals(line(in))) { }
                body = b.toByteArray();
            } else body = read(in, h.containsKey("content-length") ? Integer.parseInt(h.get("content-length")) : 0);
            int a = first.indexOf(' '), z = first.lastIndexOf(' ');
            Req q = new Req();
            q.method = a < 0 ? first : first.substring(0, a).toUpperCase();
            q.target = a < 0 ? "/" : z > a && first.substring(z + 1).startsWith("HTTP/") ? first.substring(a + 1, z) : first.substring(a + 1);
            String t = q.target.replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int qi = t.indexOf('?');
            q.path = dec(qi < 0 ? t : t.substring(0, qi)).replaceAll("/+", "/");
            if (qi >= 0) form(q, t.substring(qi + 1));
            String ct = String.valueOf(h.get("content-type")).toLowerCase();
            if (ct.startsWith("multipart/")) multipart(q, h.get("content-type"), body);
            else if (ct.contains("urlencoded") || body.length == 0) form(q, new String(body, L1));
            else { q.file = body; q.mime = ct; }
            Out o = ForumServer.handle(q);
            out.write(("HTTP/1.1 " + o.status + (o.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + o.type + "\r\nContent-Length: " + o.body.length + "\r\nCache-Control: " + o.cache
                    + "\r\nConnection: close\r\n\r\n").getBytes(L1));
            out.write(o.body);
            out.flush();
        } catch (Exception e) {
            System.err.println("forumstub: " + e);
        }
    }
}
