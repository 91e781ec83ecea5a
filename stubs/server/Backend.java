/*
 * Stand-in for the app's backend servers, which cannot be had here: a small plain HTTP server on
 * 127.0.0.1 (com.sun.net.httpserver) that answers the endpoints the app's Retrofit interfaces
 * declare, over a small data set (data.json: trademarks, patents, the 45 classes, banners, hot
 * services, hot words). It does the real work where the app relies on it (search filters and
 * pages, favourites and monitors per member, leads recorded); log-in and SMS codes are a plain
 * stand-in that keeps the code it "sent" and checks it, and WeChat's OAuth server (whose host,
 * api.weixin.qq.com, the app names) names the user of a log-in code after the code. Everything
 * lives in memory.
 *
 * The app reaches it through the system property backend.url (RetrofitHelper rewrites
 * https://host/path to <backend.url>host/path). The first path segment is that original host and
 * is ignored; the rest is the route key: /service.example/api/hotService -> "api/hotService",
 * /api.example/mz/leavePhone -> "mz/leavePhone".
 *
 * Routes: each area has one file <Area>Routes.java with static void register(Backend b), calling
 * b.on("api/someMethod", p -> data) and, if it needs its own data, read("<area>.json") for a file
 * beside this one. p holds the query string, form fields and JSON body fields in one map (a JSON
 * array/object value arrives as its JSON text), and the member token header "v" if sent. The
 * handler returns the "data" of the envelope
 * {"code":"200","msg":"success","data":...}; it throws Fail for another code/msg, or returns
 * Raw (bytes) or Plain (a JSON body without envelope).
 *
 * Start by hand: java ... server.Backend [port]  (prints its url).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class Backend {

    /** Answers one route: gets the merged parameters, returns the envelope's data (may be null). */
    public interface Handler {
        Object handle(Map<String, String> p) throws Exception;
    }

    /** Thrown by a handler to answer {"code":code,"msg":msg}. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Returned by a handler to answer raw bytes (PDF, image). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Returned by a handler to answer this object as the whole JSON body, without envelope. */
    public static class Plain {
        final Object body;

        public Plain(Object body) {
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer server;

    /** The common data file: trademarks, patents, classes, banners, hotServices, hotWords. */
    public final Map<String, Object> data = read("data.json");
    /** Every lead the app posted (leave a phone number, ask a price, ...), as posted. */
    public final List<Map<String, String>> leads = new CopyOnWriteArrayList<>();
    /** Members by member_id, each shaped like the app's UserInfo, plus "password". */
    public final Map<String, Map<String, Object>> members = new ConcurrentHashMap<>();
    /** The last SMS code "sent" to each mobile. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Set to make the next guarded call ask for the slider captcha; a passed captcha clears it. */
    public volatile boolean captchaDue;
    private final Map<String, List<Map<String, Object>>> stores = new ConcurrentHashMap<>();
    private final Map<String, Float> captchaAnswers = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int lastMember = 1000;

    public Backend() {
        on("mz/leavePhone", p -> {
            leads.add(p);
            return null;
        });
        // one form endpoint for many actions: the field Action names the action
        on("mz/hz_api", p -> {
            Handler h = routes.get("mz/" + p.get("Action"));
            if (h == null) throw new Fail("404", "unknown action " + p.get("Action"));
            return h.handle(p);
        });
        on("mz/refreshCaptcha", this::refreshCaptcha);
        on("mz/refreshQueryCaptcha", this::refreshCaptcha);
        on("mz/verifyCaptcha", this::verifyCaptcha);
        on("mz/verifyQueryCaptcha", this::verifyCaptcha);
        HomeRoutes.register(this);
        SearchRoutes.register(this);
        DetailRoutes.register(this);
        PatentRoutes.register(this);
        MonitorRoutes.register(this);
        MallRoutes.register(this);
        AccountRoutes.register(this);
        ServiceRoutes.register(this);
    }

    public void on(String key, Handler handler) {
        routes.put(key, handler);
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        Handler handler = routes.get(key);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (handler == null) {
                status = 404;
                throw new Fail("404", "no route " + key);
            }
            Object result = handler.handle(params(ex));
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).bytes;
            } else if (result instanceof Plain) {
                out = GSON.toJson(((Plain) result).body).getBytes(StandardCharsets.UTF_8);
            } else {
                out = GSON.toJson(map("code", "200", "msg", "success", "data", result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            out = GSON.toJson(map("code", f.code, "msg", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(map("code", "500", "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String token = ex.getRequestHeaders().getFirst("v");
        if (token != null) p.put("v", token);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.contains("json") && !body.isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (contentType.contains("form-urlencoded")) {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- helpers for the route files ----

    /** Reads a JSON object file that sits beside this class (stubs/server/). */
    public static Map<String, Object> read(String file) {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs", "server", file)), StandardCharsets.UTF_8);
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException("backend data file " + file, e);
        }
    }

    /** A list of the common data: list("trademarks"), list("patents"), list("classes"), ... */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    /** An ordered map from key, value, key, value, ... (null values kept). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A copy of rec under other names: pick(rec, "tm_name", "trademarkName", ...) = to, from pairs. */
    public static Map<String, Object> pick(Map<String, Object> rec, String... toFrom) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < toFrom.length; i += 2) {
            if (rec.containsKey(toFrom[i + 1])) m.put(toFrom[i], rec.get(toFrom[i + 1]));
        }
        return m;
    }

    /** Page number page (from 1) of size rows. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The int parameter key, or dflt when absent or empty. */
    public static int num(Map<String, String> p, String key, int dflt) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
    }

    /** The member a request is made for (the app sends memberId, userId or member_id). */
    public static String member(Map<String, String> p) {
        String m = p.get("memberId");
        if (m == null || m.isEmpty()) m = p.get("userId");
        if (m == null || m.isEmpty()) m = p.get("member_id");
        return m == null || m.isEmpty() ? null : m;
    }

    /** One member's store by name: store("favourites", id), store("monitors", id), ... */
    public List<Map<String, Object>> store(String name, String member) {
        return stores.computeIfAbsent(name + "/" + member, k -> new CopyOnWriteArrayList<>());
    }

    public synchronized Map<String, Object> addMember(String mobile, String password) {
        String id = String.valueOf(++lastMember);
        Map<String, Object> m = map("member_id", id, "member_mobile", mobile, "member_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "member_nickname", "", "member_company", "", "is_new_member", "0", "token", "tk" + id, "password", password);
        members.put(id, m);
        return m;
    }

    public Map<String, Object> memberByMobile(String mobile) {
        for (Map<String, Object> m : members.values()) {
            if (mobile != null && mobile.equals(m.get("member_mobile"))) return m;
        }
        return null;
    }

    /** "Sends" a six-digit code to mobile: keeps and returns it. */
    public String sendCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        return code;
    }

    public boolean checkCode(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    // ---- slider captcha ----

    /** A new slider puzzle shaped like CaptchaRsp: {"id":..,"captcha":{backgroundImage, sliderImage, sizes}}. */
    public Map<String, Object> captcha() {
        int w = 300, h = 150, s = 50;
        int x = 80 + random.nextInt(w - s - 90), y = 20 + random.nextInt(h - s - 40);
        BufferedImage bg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        BufferedImage piece = new BufferedImage(s, s, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                Color c = new Color(60 + i * 150 / w, 120 + j * 100 / h, 180);
                boolean hole = i >= x && i < x + s && j >= y && j < y + s;
                if (hole) piece.setRGB(i - x, j - y, c.getRGB());
                bg.setRGB(i, j, hole ? c.darker().darker().getRGB() : c.getRGB());
            }
        }
        String id = Long.toHexString(random.nextLong());
        captchaAnswers.put(id, x / (float) w);
        return map("id", id, "captcha", map("backgroundImage", png(bg), "backgroundImageWidth", w, "backgroundImageHeight", h,
                "sliderImage", png(piece), "sliderImageWidth", s, "sliderImageHeight", s));
    }

    /** Where the piece fits, as the share of the background's width the app sends ("percent"). */
    public float captchaAnswer(String id) {
        return captchaAnswers.get(id);
    }

    private Object refreshCaptcha(Map<String, String> p) {
        captchaAnswers.remove(p.get("id"));
        Map<String, Object> swipeCode = map("captcha", captcha(), "path", "");
        return new Plain(map("code", 200, "data", swipeCode));
    }

    private Object verifyCaptcha(Map<String, String> p) {
        Float answer = captchaAnswers.remove(p.get("id"));
        if (answer == null || Math.abs(answer - Float.parseFloat(p.get("percent"))) > 0.03f) {
            throw new Fail("400", "验证失败");
        }
        captchaDue = false;
        return null;
    }

    private static String png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
