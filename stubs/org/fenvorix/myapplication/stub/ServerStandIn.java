// Stand-in for the app's own sign-in/billing/settings server (net.ERPAdminService, the pages, images and
// background music under Const's URL prefixes) and for the OpenAI completions endpoint (Service.OpenAiUtils).
// Started by the README's start command and by tests, never by the app. It always answers unpaid;
// only test code may put a membership or credits into `members` / `credits`.
package org.fenvorix.myapplication.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServerStandIn {

    public static final int DEFAULT_PORT = 8089;
    /** The app's own versionCode (AndroidManifest.xml). */
    public static final int APP_VERSION = 1;
    public static final String APP_PACKAGE = "org.fenvorix.myapplication";
    /** Music categories, as the app sorts track names into them. */
    static final String[] CATEGORIES = {"热门舞曲", "儿童歌曲", "节庆歌曲", "劲歌", "轻音乐", "圣诞节音乐", "影视音乐", "其他音乐"};
    static final String SHARE_IMAGE = "share.png";
    public static final String APK = "视频处理小工具.apk";   // the update package app_url names

    // State only tests may set: username -> chat credits; username -> {startime ms, times ms} of a membership.
    public final Map<String, Integer> credits = new ConcurrentHashMap<>();
    public final Map<String, long[]> members = new ConcurrentHashMap<>();

    // What the server keeps.
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();   // phone -> code issued
    public final Map<String, String> tokens = new ConcurrentHashMap<>();     // username -> latest login token
    public final Map<String, String> openids = new ConcurrentHashMap<>();    // openid -> phone
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());

    public final Path dir;
    public final int appVersion;
    private boolean tempDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Random random = new Random();

    private ServerStandIn(int port, int appVersion, Path dir) throws IOException {
        this.dir = dir;
        this.appVersion = Math.max(APP_VERSION, appVersion);
        Files.createDirectories(dir.resolve("images"));
        Files.createDirectories(dir.resolve("music"));
        Files.createDirectories(dir.resolve("apk"));
        makeMedia();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 picks a free one) with the app's own version and a temp data dir. */
    public static ServerStandIn start(int port) throws IOException {
        ServerStandIn s = start(port, APP_VERSION, Files.createTempDirectory("server-stand-in"));
        s.tempDir = true;
        return s;
    }

    public static ServerStandIn start(int port, int appVersion, Path dir) throws IOException {
        return new ServerStandIn(port, appVersion, dir);
    }

    /** Stops serving; a temp data dir made by start(port) is removed. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (tempDir) {
            try (var files = Files.walk(dir)) {
                files.sorted(Collections.reverseOrder()).forEach(f -> f.toFile().delete());
            } catch (IOException ignored) {
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code issued to this phone, or null. */
    public String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    // Args: [port] [app_version] [data dir]
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int version = args.length > 1 ? Integer.parseInt(args[1]) : APP_VERSION;
        Path dir = args.length > 2 ? Path.of(args[2]) : Files.createTempDirectory("server-stand-in");
        ServerStandIn s = start(port, version, dir);
        System.out.println("ServerStandIn listening on " + s.baseUrl() + " (app_version " + s.appVersion + ", data " + dir + ")");
        Thread.currentThread().join();
    }

    /** Makes the missing music tracks (2 per category, 5 s sine tones) and the share image with one ffmpeg run. */
    private void makeMedia() throws IOException {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        List<String> outs = new ArrayList<>();
        int n = 0;
        for (int c = 0; c < CATEGORIES.length; c++) {
            for (int i = 1; i <= 2; i++) {
                Path out = dir.resolve("music").resolve(CATEGORIES[c] + i + ".mp3");
                if (Files.exists(out)) continue;
                cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=" + (220 + 55 * (2 * c + i)) + ":duration=5"));
                outs.addAll(Arrays.asList("-map", n++ + ":a", out.toString()));
            }
        }
        Path share = dir.resolve("images").resolve(SHARE_IMAGE);
        if (!Files.exists(share)) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "color=c=0x2196F3:s=480x480:d=1"));
            outs.addAll(Arrays.asList("-map", n++ + ":v", "-frames:v", "1", share.toString()));
        }
        Path apk = dir.resolve("apk").resolve(APK);
        if (!Files.exists(apk)) {   // no real installer here: a plain zip stands in for the package
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(apk))) {
                zip.putNextEntry(new java.util.zip.ZipEntry("placeholder.txt"));
                zip.write("update package stand-in\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        if (n == 0) return;
        cmd.addAll(outs);
        try {
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("ffmpeg failed making " + dir);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.startsWith("/pages/")) {
                String page = PAGES.get(path.substring(7));
                if (page == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/images/")) {
                file(ex, dir.resolve("images"), path.substring(8));
                return;
            }
            if (path.startsWith("/music/")) {
                file(ex, dir.resolve("music"), path.substring(7));
                return;
            }
            if (path.startsWith("/apk/")) {
                file(ex, dir.resolve("apk"), path.substring(5));
                return;
            }
            Object reply;
            switch (path) {
                case "/SendSMS": reply = sendSms(p.get("phone")); break;
                case "/CheckSMS": reply = checkSms(p.get("phone"), p.get("code")); break;
                case "/logins": reply = logins(json(p.get("data"))); break;
                case "/checkmoreLogins": reply = checkmoreLogin(json(p.get("data"))); break;
                case "/select_phone_byOpenid": reply = selectPhone(p.get("openid")); break;
                case "/wx_registering": reply = wxRegistering(json(p.get("data"))); break;
                case "/getVipMessage": reply = vipMessage(str(json(p.get("data")), "username")); break;
                case "/UpdataUserMessage": reply = success("201", "暂无免费体验"); break;
                case "/CreateOrder": reply = bean("201", "暂不支持在线支付", null); break;
                case "/chatgptUpdataAdd": reply = chatgpt("201", "暂不支持领取积分", p.get("username")); break;
                case "/chatgptVipMessage": reply = chatgpt("200", "", p.get("username")); break;
                case "/chatgptUpdata": reply = chatgptUpdata(p.get("username")); break;
                case "/getAppManagerByApp_package": reply = appManager(p.get("app_package")); break;
                case "/Query_background_music": reply = music(); break;
                case "/Base64Toimg2": reply = storeImages(p.get("base64str"), p.get("imgName")); break;
                case "/feedbacksumbit": reply = storeFeedback(p); break;
                // Any method is routed here, and no Authorization header is read. A request
                // without an API key therefore still gets a 200 answer, unlike OpenAI, which
                // rejects a missing or wrong key with 401.
                case "/v1/completions": reply = completion(body(ex)); break;
                default:
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- sign-in ----

    private Object sendSms(String phone) {
        if (empty(phone)) return success("201", "手机号不能为空");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        System.out.flush();
        return success("200", "验证码已发送");
    }

    private Object checkSms(String phone, String code) {
        if (!empty(phone) && !empty(code) && code.equals(smsCodes.get(phone))) return success("200", "验证成功");
        return success("201", "验证码错误");
    }

    private Object logins(JsonObject data) {
        String username = str(data, "username");
        if (empty(username)) return success("201", "登录失败：缺少手机号");
        tokens.put(username, str(data, "token"));
        return success("200", "登录成功");
    }

    private Object checkmoreLogin(JsonObject data) {
        String latest = tokens.get(str(data, "username"));
        if (latest != null && !latest.equals(str(data, "token"))) return success("201", "该账号已在别的设备登录，请重新登录");
        return success("200", "");
    }

    private Object selectPhone(String openid) {
        String phone = empty(openid) ? null : openids.get(openid);
        if (phone == null) return bean("201", "该微信未绑定手机号", new ArrayList<>());
        return bean("200", "", Collections.singletonList(Collections.singletonMap("phone", phone)));
    }

    private Object wxRegistering(JsonObject data) {
        String openid = str(data, "openid");
        String phone = str(data, "phone");
        if (empty(openid) || empty(phone)) return success("201", "绑定失败：缺少微信或手机号");
        openids.put(openid, phone);
        return success("200", "绑定成功");
    }

    // ---- billing (unpaid unless a test set members / credits) ----

    private Object vipMessage(String username) {
        long[] m = members.get(username);
        Map<String, String> login = new LinkedHashMap<>();
        login.put("isvip", m == null ? "0" : "1");
        login.put("startime", m == null ? "0" : String.valueOf(m[0]));
        login.put("times", m == null ? "0" : String.valueOf(m[1]));
        return bean("200", "", Collections.singletonList(login));
    }

    private Object chatgptUpdata(String username) {
        int n = credits.getOrDefault(username == null ? "" : username, 0);
        if (n < 1) return chatgpt("201", "积分不足", username);
        credits.put(username, n - 1);
        return chatgpt("200", "", username);
    }

    private Object chatgpt(String code, String msg, String username) {
        int n = credits.getOrDefault(username == null ? "" : username, 0);
        return bean(code, msg, Collections.singletonList(Collections.singletonMap("uses_number", String.valueOf(n))));
    }

    // ---- settings, music, uploads ----

    private Object appManager(String pkg) {
        if (!APP_PACKAGE.equals(pkg) && !"chatgpt".equals(pkg)) return bean("201", "没有该应用", new ArrayList<>());
        Map<String, String> a = new LinkedHashMap<>();
        a.put("id", "1");
        a.put("app_name", "视频处理小工具");
        a.put("app_package", pkg);
        a.put("app_icon", "");
        a.put("app_version", String.valueOf(appVersion));
        a.put("app_updataText", "发现新版本，是否更新？");
        a.put("app_url", baseUrl() + "apk/" + java.net.URLEncoder.encode(APK, StandardCharsets.UTF_8));
        a.put("app_updata_type", "1");
        a.put("app_agreement", "agreement.html");
        a.put("app_privacy", "privacy.html");
        a.put("app_helpCenter", "help.html");
        a.put("app_feedback", "feedback.html");
        boolean chat = "chatgpt".equals(pkg);
        String[] plan = chat
                ? new String[]{"100积分", "200积分", "680积分", "10", "20", "68", "100", "200", "680"}
                : new String[]{"一月", "一年", "十年", "10", "60", "100", "2592000000", "31536000000", "315360000000"};
        String[] num = {"one", "two", "three"};
        for (int i = 0; i < 3; i++) {
            a.put("app_pay_title_" + num[i], plan[i]);
            a.put("app_pay_money_" + num[i], plan[3 + i]);
            a.put("app_pay_time_" + num[i], plan[6 + i]);
        }
        a.put("app_free", "0");
        a.put("app_fx_image", SHARE_IMAGE);
        a.put("app_fx_text", "视频处理小工具：视频剪辑、加音乐、转GIF和图片工具。");
        a.put("app_fx_type", "0");
        a.put("app_banner", "");
        a.put("app_isGone", "");
        return bean("200", "", Collections.singletonList(a));
    }

    /** Track file name -> its category, for the mp3 files in the music dir. */
    private Object music() throws IOException {
        Map<String, String> tracks = new TreeMap<>();
        try (var files = Files.list(dir.resolve("music"))) {
            files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".mp3")).forEach(f -> {
                String cat = "其他音乐";
                for (String c : CATEGORIES) {
                    if (f.contains(c)) { cat = c; break; }
                }
                tracks.put(f, cat);
            });
        }
        return tracks;
    }

    /** base64str and imgName are comma-joined lists in the same order (FeedbackActivity.uploadImage). */
    private Object storeImages(String base64str, String imgName) throws IOException {
        if (empty(base64str) || empty(imgName)) return success("201", "没有图片");
        String[] data = base64str.split(",");
        String[] names = imgName.split(",");
        if (data.length != names.length) return success("201", "图片与名称数量不符");
        for (int i = 0; i < names.length; i++) {
            String name = new File(names[i].trim()).getName();
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data[i]);
            } catch (IllegalArgumentException e) {
                return success("201", "图片数据有误");
            }
            Files.write(dir.resolve("images").resolve(name), bytes);
        }
        return success("200", "上传成功");
    }

    private Object storeFeedback(Map<String, String> p) throws IOException {
        String remark = p.get("t_remark");
        if (remark == null || remark.trim().isEmpty()) return success("201", "请输入问题描述");
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : new String[]{"t_remark", "t_pics", "t_phone", "t_emails", "t_times", "token"}) {
            f.put(k, p.getOrDefault(k, ""));
        }
        feedback.add(f);
        Files.writeString(dir.resolve("feedback.txt"), gson.toJson(f) + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return success("200", "提交成功");
    }

    // ---- OpenAI completions ----

    private Object completion(String body) {
        JsonObject req = json(body);
        String prompt = str(req, "prompt").trim();
        String[] lines = prompt.split("\n");
        // Instead of generated text, the reply quotes the last line of the trimmed prompt in a
        // fixed sentence. For example, the prompt "Q: hi\nA: hello\nwhat?" yields the question
        // "what?".
        String question = lines[lines.length - 1].trim();
        String text = "\n\n你说的是：“" + question + "”。这是本机的回答服务，收到了你的问题。";
        Map<String, Object> choice = new LinkedHashMap<>();
        choice.put("text", text);
        choice.put("index", 0);
        choice.put("logprobs", null);
        choice.put("finish_reason", "stop");
        Map<String, Object> usage = new LinkedHashMap<>();
        // These counts are Unicode code points of the prompt and the reply text, not tokens from
        // OpenAI's tokenizer. A 12-letter English prompt counts as 12 here, where OpenAI would
        // report fewer tokens.
        int in = prompt.codePointCount(0, prompt.length());
        int out = text.codePointCount(0, text.length());
        usage.put("prompt_tokens", in);
        usage.put("completion_tokens", out);
        usage.put("total_tokens", in + out);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", "cmpl-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        r.put("object", "text_completion");
        r.put("created", System.currentTimeMillis() / 1000);
        // A missing or empty model falls back to a fixed name here, whereas OpenAI rejects a
        // completions request that names no model.
        r.put("model", empty(str(req, "model")) ? "text-davinci-003" : str(req, "model"));
        r.put("choices", Collections.singletonList(choice));
        r.put("usage", usage);
        return r;
    }

    // ---- helpers ----

    private static Map<String, String> success(String code, String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> bean(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject json(String s) {
        try {
            JsonElement e = JsonParser.parseString(s == null ? "" : s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Query parameters plus, for a form POST, the form fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body(ex), p);
        return p;
    }

    private static void parse(String s, Map<String, String> p) {
        if (empty(s)) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void file(HttpExchange ex, Path folder, String name) throws IOException {
        Path f = folder.resolve(name);
        if (name.isEmpty() || !new File(name).getName().equals(name) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".gif") ? "image/gif"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("agreement.html", page("用户协议",
                "<p>欢迎使用视频处理小工具。使用本应用即表示你同意本协议。</p>"
                        + "<p>1. 本应用提供视频编辑、图片处理和下载工具，处理在你的设备上完成。</p>"
                        + "<p>2. 你应对自己处理和下载的内容负责，不得侵犯他人权益。</p>"
                        + "<p>3. 会员与积分按应用内说明提供。</p>"));
        PAGES.put("privacy.html", page("隐私政策",
                "<p>我们只收集提供服务所需的信息：登录用的手机号、你主动提交的反馈和图片。</p>"
                        + "<p>你处理的视频和图片保存在你的设备上，不会上传。</p>"
                        + "<p>我们不会向第三方出售你的个人信息。</p>"));
        PAGES.put("help.html", page("帮助中心",
                "<p>视频工具：在“视频工具”页选择功能，再选视频，处理结果保存在“我的文件”。</p>"
                        + "<p>图片工具：拼图、切图、图片转GIF、裁剪。</p>"
                        + "<p>浏览下载：输入网址浏览，可收藏和查看历史记录。</p>"
                        + "<p>如有问题，请在“问题反馈”中告诉我们。</p>"));
        PAGES.put("feedback.html", page("问题反馈",
                "<form method=\"post\" action=\"../feedbacksumbit\">"
                        + "<p><textarea name=\"t_remark\" rows=\"5\" cols=\"30\" placeholder=\"请描述你遇到的问题\"></textarea></p>"
                        + "<p><input name=\"t_phone\" placeholder=\"手机号（选填）\"></p>"
                        + "<p><input name=\"t_emails\" placeholder=\"邮箱（选填）\"></p>"
                        + "<p><button type=\"submit\">提交</button></p></form>"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
    }
}
