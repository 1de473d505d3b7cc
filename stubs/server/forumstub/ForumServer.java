// Stands in for the forum server's mobile API / member API: a small HTTP server on 127.0.0.1:80 with in-memory state.
package forumstub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

public final class ForumServer {
    private static ServerSocket server;
    /** Set by the test route /forumstub/fail?r=&code=&delay=: the next request to that route waits delay ms, then answers
     *  an error page with that status, or as usual when the status is 0. */
    private static String failRoute;
    private static int failCode, failDelay;

    public static synchronized void start() {
        if (server != null || System.getProperty("forumstub.running") != null) return;
        Db.load();
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress("127.0.0.1", Integer.getInteger("forumstub.port", 80)));
        } catch (IOException e) {
            server = null;
            throw new UncheckedIOException(e);
        }
        System.setProperty("forumstub.running", "" + server.getLocalPort());
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> Http.serve(s)).start();
                } catch (IOException e) {
                    System.err.println("forumstub: " + e);
                }
            }
        }, "forumstub");
        t.setDaemon(true);
        t.start();
    }

    public static void reset() {
        start();
        failRoute = null;
        if (server != null) Db.load();
        else try {
            new java.net.URL("http://127.0.0.1:" + System.getProperty("forumstub.running") + "/forumstub/reset").openStream().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("forumstub: listening on 127.0.0.1:" + server.getLocalPort());
        Thread.sleep(Long.MAX_VALUE);
    }

    static Http.Out handle(Http.Req q) {
        synchronized (Db.class) {
            try {
                if (q.path.equals("/forumstub/reset")) { Db.load(); failRoute = null; return Http.json(Http.env("")); }
                if (q.path.equals("/forumstub/captcha")) return Http.json(Http.m("code", Db.captchas.getOrDefault(q.s("ip"), "")));
                if (q.path.equals("/forumstub/fail")) { failRoute = q.s("r"); failCode = q.i("code", 500); failDelay = q.i("delay"); return Http.json(Http.env("")); }
                if (q.path.matches("/(avatar|att|topic|captcha).*")) return Pages.file(q);
                if (q.p.containsKey("m")) return Http.json(Pages.member(q));
                q.me = Db.auth(q);
                String r = q.s("r").replaceAll("^/+|/+$", "");
                if (r.equals(failRoute)) {
                    failRoute = null;
                    Thread.sleep(failDelay);
                    Http.Out o = Http.html("服务器错误", "");
                    o.status = failCode;
                    if (failCode > 0) return o;
                }
                Object o = UserApi.route(r, q);
                if (o == null) o = ForumApi.route(r, q);
                if (o == null) o = MessageApi.route(r, q);
                if (o == null) o = Pages.route(r, q);
                if (o == null) {
                    System.err.println("forumstub: unknown route " + q.method + " " + q.target);
                    o = Http.err("未知接口：" + r);
                }
                return o instanceof Map ? Http.json(o) : (Http.Out) o;
            } catch (Exception e) {
                e.printStackTrace();
                return Http.json(Http.err("服务器错误：" + e));
            }
        }
    }
}
