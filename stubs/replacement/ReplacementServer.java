// Replacement for the servers the app talks to (its own https://...example/index.php servers,
// which are not available, and WeChat's sns API): one small HTTPS server on this machine that
// answers each request from the request and from its own small data below. Ads, payment orders and
// sign-in are plain stand-ins; wx_auth answers unpaid unless a test's own call marked the openid
// paid, and then the days left of the paid year. The app's host names reach it through -Djdk.net.hosts.file=stubs/hosts and its
// certificate through -Djavax.net.ssl.trustStore (both set by the pom); the certificate is made
// by build/aapt.groovy in target/stubs. Run alone: java -cp target/classes replacement.ReplacementServer
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ReplacementServer {
    static final String FILES = "https://www.quiz-server.example/files/";
    static final String PASSWORD = "changeit";

    /** version code, version name, what changed */
    static final Object[][] VERSIONS = {
            {1, "1.0", "بىرىنچى نەشرى"},
            {2, "1.1", "رەسىملىك سوئاللار قوشۇلدى"}};
    static volatile int latestVersion = 2;
    /** openid -> the last day of its paid year */
    static final Map<String, LocalDate> paid = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    static HttpsServer server;

    /** region value -> agents (store name, person, phone, address, lat, lng) */
    static final Map<String, String[][]> AGENTS = Map.of(
            "6501", new String[][]{{"Tengritagh Driving School", "Adil", "0991-1234567", "Yan'an Road 12", "43.793", "87.627"}},
            "650102", new String[][]{
                    {"Nanmen Agency", "Gulnar", "0991-7654321", "Jiefang Road 8", "43.781", "87.611"},
                    {"Erdaoqiao Agency", "Mehmut", "0991-2223334", "Shengli Road 3", "43.770", "87.620"}},
            "6531", new String[][]{{"Kashgar Agency", "Ablimit", "0998-2345678", "Id Kah Square 1", "39.470", "75.990"}});

    public static synchronized void start(int port) throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("replacement.keystore", "target/stubs/server.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "replacement-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", ReplacementServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("replacement server on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** A test's own call: the user with this openid has paid today for a year. */
    public static void markPaid(String openid) {
        paid.put(openid, LocalDate.now().plusYears(1));
    }

    /** A test's own call: the newest version the update check reports. */
    public static void setLatestVersion(int versionCode) {
        latestVersion = versionCode;
    }

    public static void reset() {
        paid.clear();
        latestVersion = 2;
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> q = params(exchange);
            String path = exchange.getRequestURI().getPath();
            Object answer;
            if (path.startsWith("/files/")) {
                send(exchange, 200, file(path.substring("/files/".length())));
                return;
            } else if (path.equals("/sns/oauth2/access_token")) {
                answer = accessToken(q);
            } else if (path.equals("/sns/userinfo")) {
                answer = userInfo(q);
            } else if ("linkage".equals(q.get("m"))) {
                answer = linkage();
            } else {
                answer = app(q);
            }
            if (answer == null) {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, (answer instanceof String ? (String) answer : json(answer)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Object app(Map<String, String> q) {
        String v = String.valueOf(q.get("v"));
        switch (v) {
            case "get_ad_list":
                return map("ad", List.of(
                        map("img_url", FILES + "ad1.png", "link_url", "https://www.quiz-server.example/ad/1"),
                        map("img_url", FILES + "ad2.png", "link_url", "mp://gh_0a1b2c3d4e5f/pages/index?from=banner")));
            case "getVoiceUrl": {
                String id = q.get("jkbdqsid");
                if (id == null || !id.matches("\\d+")) {
                    return map("data", null);
                }
                return map("data", map("question_voice", FILES + "voice/q" + id + ".mp3", "explain_voice", FILES + "voice/e" + id + ".mp3"));
            }
            case "update_app":
                return update(q);
            case "get_apps_list":
                return map("apps", List.of(
                        app("1", "Uyghur Dictionary", "Words and phrases", "2.3", "8.1 MB", "dictionary"),
                        app("2", "Driving Signs", "Traffic signs with pictures", "1.4", "3.6 MB", "signs")));
            case "chk_wakaletchi": {
                String[][] agents = AGENTS.get(q.get("orun"));
                if (agents == null) {
                    return map("err_code", -1);
                }
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < agents.length; i++) {
                    String[] a = agents[i];
                    list.add(map("uid", q.get("orun") + i, "store_name", a[0], "truename", a[1], "mobile", a[2], "address", a[3],
                            "lat", a[4], "lng", a[5], "avatar", "0", "display", "1", "agent_lock", "0"));
                }
                return map("err_code", 0, "agent", list);
            }
            case "alipay_pay_app": {
                String error = orderError(q);
                if (error != null) {
                    return error;
                }
                String tradeNo = "T" + digest(q.get("machine_code") + q.get("tel")).substring(0, 16);
                String content = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"30.00\",\"subject\":\"one year\"}";
                return "app_id=2021000000000000&biz_content=" + content + "&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                        + "&sign=" + digest(tradeNo + content);
            }
            case "wx_pay_app": {
                String error = orderError(q);
                if (error != null) {
                    return map("retcode", -1, "retmsg", error);
                }
                String prepay = "wx" + digest(q.get("machine_code") + q.get("tel")).substring(0, 20);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String nonce = digest(prepay + time).substring(0, 16);
                return map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", prepay, "noncestr", nonce,
                        "timestamp", time, "package", "Sign=WXPay", "sign", digest(prepay + nonce + time).toUpperCase());
            }
            case "wx_auth": {
                String openid = q.get("openid");
                if (openid == null || !paid.containsKey(openid)) {
                    return map("error", 1, "msg", "not paid");
                }
                long daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), paid.get(openid));
                return map("error", 0, "auth_info", List.of(map("openid", openid, "time_end", daysLeft)));
            }
            default:
                return null;
        }
    }

    static Object update(Map<String, String> q) {
        int current = Integer.parseInt(q.getOrDefault("cur_ver_code", "0"));
        Object[] latest = VERSIONS[0];
        StringBuilder log = new StringBuilder();
        for (Object[] version : VERSIONS) {
            if ((Integer) version[0] <= latestVersion) {
                latest = version;
                if ((Integer) version[0] > current) {
                    log.append(log.length() == 0 ? "" : "\n").append(version[1]).append(": ").append(version[2]);
                }
            }
        }
        String name = "shopurluq-" + latest[1] + ".apk";
        return map("verCode", latest[0], "verName", latest[1], "forceUpdate", false,
                "fileSize", String.format("%.1f KB", file(name).length / 1024.0),
                "newFile", "https://www.update-server.example/files/" + name, "updateLog", log.toString());
    }

    static String orderError(Map<String, String> q) {
        if (q.get("machine_code") == null || q.get("machine_code").isEmpty()) {
            return "no user";
        }
        return q.getOrDefault("tel", "").matches("1\\d{10}") ? null : "invalid tel";
    }

    static Object app(String id, String name, String info, String version, String size, String key) {
        return map("id", id, "app_name", name, "app_info", info, "app_version", version, "app_size", size,
                "app_ver_code", version.replace(".", ""), "pack_age", "ug.example." + key, "download_count", "1" + id + "00",
                "icon_url", FILES + "icon-" + key + ".png", "app_url", FILES + key + ".apk",
                "details_url", "https://www.appportal.example/app/" + key);
    }

    /** Provinces with their cities and counties: n is the name, v the value asked for, s the parts. */
    static Object linkage() {
        return List.of(map("s", List.of(
                region("ئۈرۈمچى", "6501", region("تەڭرىتاغ رايونى", "650102", region("نەنمېن", "65010201")), region("سايباغ رايونى", "650103")),
                region("قەشقەر", "6531", region("قەشقەر شەھىرى", "653101"), region("يېڭىشەھەر ناھىيەسى", "653121")))));
    }

    static Map<String, Object> region(String name, String value, Object... parts) {
        return map("n", name, "v", value, "s", Arrays.asList(parts));
    }

    /**
     * Unlike WeChat's access_token endpoint, neither appid nor secret is checked, and a code can
     * be exchanged again and again. The openid depends on the code alone, so each code stands for
     * one user. WeChat gives a user the same openid whatever code they sign in with.
     */
    static Object accessToken(Map<String, String> q) {
        String code = q.get("code");
        if (code == null || code.isEmpty() || !"authorization_code".equals(q.get("grant_type"))) {
            return map("errcode", 40029, "errmsg", "invalid code");
        }
        String openid = "o" + digest(code).substring(0, 27);
        // Tokens are kept until the process ends: the 7200 seconds in expires_in are never
        // enforced, whereas WeChat rejects a token after them. The refresh_token cannot be used
        // either: a request to WeChat's refresh_token path falls through to app(), finds no v, and
        // gets a 404.
        String token = digest(openid + System.nanoTime());
        tokens.put(token, openid);
        return map("access_token", token, "expires_in", 7200, "refresh_token", digest(token), "openid", openid, "scope", "snsapi_userinfo");
    }

    static Object userInfo(Map<String, String> q) {
        String openid = q.get("openid");
        // WeChat's userinfo also returns province, city, country and privilege. Here only openid,
        // nickname, sex and a headimgurl are returned, and the headimgurl points at this server's
        // own files path.
        if (openid == null || !openid.equals(tokens.get(q.get("access_token")))) {
            return map("errcode", 40003, "errmsg", "invalid openid");
        }
        return map("openid", openid, "nickname", "user " + openid.substring(1, 7), "sex", 0,
                "headimgurl", FILES + "avatar-" + openid + ".png");
    }

    /** Files the answers name: pictures as one solid square, packages and voices as bytes. */
    static byte[] file(String name) {
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
        byte[] bytes = new byte[name.endsWith(".apk") ? 64 * 1024 : 4 * 1024];
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = seed[i % seed.length];
        }
        return bytes;
    }

    static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        out.append('"');
        for (char c : value.toString().toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
