// Stand-in for the app's backend HTTP API (not to be had): an in-memory server on 127.0.0.1 that answers every path of
// ApiService, net/api and VersionApi from state built by earlier calls, plus the OSS upload and plain file downloads.
package com.dorbelia.gege.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.ImRestApi;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Start with {@link #start()} (tests) or {@link #main} (README); point the app at {@link #baseUrl()} through
 * AppConfig.testBaseUrl and AppConfig.switchEnvironment(true). Codes: 0 ok, -1 bad request, -2 not logged in,
 * -3 wrong SMS code, -15 room closed, -16 no such room, -17 banned from the room, 10 not enough notes.
 */
public final class BackendServer {

    static final int NOTES = 103001, GOLD_MIC = 104001;
    static final String BUCKET = "gege";
    static final Gson GSON = new Gson();

    interface Handler { Object run(Call c); }

    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    // ---- state -------------------------------------------------------------------------------------------------
    static final class User {
        String uid, mobile, identity, nickName = "", headImg = "", birthday = "", area = "", videoUrl = "", lastSign, starterSong = "";
        double starterAmount;
        int userNo, gender, notes, goldMic, streak, listenMinutes, micSessions;
        boolean boundMobile, boundWx, starterClaimed;
        final Set<String> follows = new LinkedHashSet<>(), shields = new LinkedHashSet<>(), wantToSing = new LinkedHashSet<>();
        final Map<String, Integer> taskMinutes = new HashMap<>();
        final Set<String> tasksClaimed = new LinkedHashSet<>();
    }

    static final class Apply {
        String id, uid, sequenceId;
        JsonObject song;
        int received, match = 1, flow = 1; // a match-room turn: its round and RoomMatchProcess flow (1 REDAY .. 7 FINISH); a KTV turn's is 7 once ended
        long robUntil; // a KTV turn its singer gave away: it may be grabbed until then (0: not given away)
    }

    static final class Game {
        String gameId, grabbedBy;
        int libraryId, round = 1, total;
        boolean asking; // a round's question is out and the round not yet ended
        final Map<String, Integer> flowers = new HashMap<>();
    }

    static final class Room {
        int roomId, roomType, tagId, musicSheetId, mode;
        String roomNo, chatRoomId, owner, name, bgImg = "", notice = "", introduce = "", djOnMic;
        boolean open, rewarded, paid, djMicOpen = true;
        long openedAt;
        JsonObject playing;
        Apply onMic;
        Game game;
        final Set<String> online = new LinkedHashSet<>(), applications = new LinkedHashSet<>(), mutedMic = new LinkedHashSet<>();
        final List<String> djWait = new ArrayList<>();
        final Map<String, Long> bans = new HashMap<>(), residents = new LinkedHashMap<>();
        final List<Apply> queue = new ArrayList<>();
        final Set<String> redpacketsOpened = new LinkedHashSet<>();
    }

    static final class Sheet {
        int id, playTimes;
        String owner, name, bgImg;
        final List<JsonObject> songs = new ArrayList<>();
    }

    static final class Entry {
        String uid, desc;
        int resource, changeType, number;
        long time;
    }

    static final class GiftLog {
        String from, to, sequenceId;
        int roomId, giftId, num, value;
        long time;
    }

    static final class Order {
        String orderNo, uid;
        int configId;
        double amount;
        boolean paid;
    }

    /** A cash red packet (status 2 as the app shows it); withdrawals take from canCash. */
    static final class Packet {
        String id, uid, name;
        double total, canCash;
        int status, need, helpCount;
        long updated;
    }

    static final class Msg {
        String id, title, content, headImg, from;
        long time;
        boolean read;
    }

    final SecureRandom random = new SecureRandom();
    final byte[] key = new byte[32];
    final JsonObject catalogue;
    final JsonObject config;
    final Map<String, JsonObject> songs = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>(), smsCodes = new HashMap<>();
    final Map<String, Long> smsExpiry = new HashMap<>();
    final Map<String, List<String>> outbox = new HashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, Sheet> sheets = new LinkedHashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>(), songPicks = new HashMap<>();
    final List<Entry> ledger = new ArrayList<>();
    final List<GiftLog> giftLog = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Packet> packets = new ArrayList<>();
    final List<Map<String, Object>> withdrawals = new ArrayList<>(), reports = new ArrayList<>(), suggestions = new ArrayList<>();
    final Map<String, List<Msg>> messages = new HashMap<>();
    final Map<String, Handler> routes = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Object> version = new LinkedHashMap<>();
    // User and room numbers (so uids and IM group ids) are never given twice in a JVM, also by a server started
    // again: the IM stand-in keeps its conversations and groups, as the IM server does.
    static int nextUserNo = 10001, nextRoomId = 1;
    int nextSheetId = 100, nextId = 1;
    private final Timer timer = new Timer("backend-timer", true);
    private HttpServer http;
    private String base;

    private BackendServer() throws IOException {
        random.nextBytes(key);
        catalogue = JsonParser.parseString(loadCatalogue()).getAsJsonObject();
        config = catalogue.getAsJsonObject("config");
        version.put("versionCode", 0);
        version.put("version", "");
        version.put("content", "");
        version.put("isUpdate", 0);
    }

    /** Starts a fresh server on 127.0.0.1 on a free port. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.seed();
        UserRoutes.register(s);
        RoomRoutes.register(s);
        MusicRoutes.register(s);
        MoneyRoutes.register(s);
        return s;
    }

    /** {@code java ... com.dorbelia.gege.server.BackendServer [port]}: serves until the process is stopped. */
    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        timer.cancel();
    }

    // ---- hooks for tests: what a person or a payment provider would do outside the app -------------------------

    /** The text messages sent to a phone number, oldest first, as the phone would show them. */
    public synchronized List<String> outbox(String mobile) {
        return new ArrayList<>(outbox.getOrDefault(mobile, new ArrayList<>()));
    }

    /**
     * The game server's timer in a match room runs out: the singer's turn moves on to its next flow (IM 1006 to the
     * room's group). Returns the new flow, 0 once a finished turn has ended.
     */
    public synchronized int nextMatchFlow(int roomId) {
        return RoomRoutes.nextFlow(this, rooms.get(roomId));
    }

    /** The billing provider reports an order as paid: its notes (and a first recharge's reward) are credited. */
    public synchronized void markOrderPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid || o.configId == 0) throw new IllegalStateException("no payable order " + orderNo);
        JsonObject cfg = find(catalogue.getAsJsonArray("recharge"), "configId", o.configId);
        boolean first = orders.values().stream().noneMatch(x -> x.paid && x.uid.equals(o.uid));
        o.paid = true;
        int notes = cfg.get("musicalNote").getAsInt() + (first ? cfg.get("firstReward").getAsInt() : 0);
        credit(users.get(o.uid), NOTES, 1, notes, "充值");
    }

    /** Publishes a new app version; checkVersion offers it and its APK is served under files/. */
    public synchronized void publishVersion(int versionCode, String name, String content, boolean forced, byte[] apk) {
        files.put("files/gege-" + name + ".apk", apk);
        version.put("versionCode", versionCode);
        version.put("version", name);
        version.put("content", content);
        version.put("apkName", "gege-" + name + ".apk");
        version.put("downLoadUrl", base + "files/gege-" + name + ".apk");
        version.put("isUpdate", forced ? 1 : 0);
    }

    /** The server's own timer: runs the task after this delay, holding the server as a request does. */
    void later(long millis, Runnable task) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (BackendServer.this) {
                    task.run();
                }
            }
        }, millis);
    }

    // ---- HTTP --------------------------------------------------------------------------------------------------
    void on(String path, Handler h) { routes.put(path, h); }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = in.readAllBytes();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && routes.containsKey(path)) {
                send(ex, 200, "application/json; charset=utf-8", call(path, ex, body).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                putObject(ex, path.replaceFirst("^/*(" + BUCKET + "/)?", BUCKET + "/"), body);
            } else if ("GET".equals(method)) {
                get(ex, path);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String call(String path, HttpExchange ex, byte[] body) {
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            Object data;
            synchronized (this) {
                String uid = sessions.get(ex.getRequestHeaders().getFirst("token"));
                User user = uid != null && uid.equals(ex.getRequestHeaders().getFirst("uid")) ? users.get(uid) : null;
                data = routes.get(path).run(new Call(this, json, user));
            }
            env.put("code", 0);
            env.put("message", "ok");
            env.put("data", data == null ? new LinkedHashMap<>() : data);
            return GSON.toJson(env);
        } catch (ApiError e) {
            env.put("code", e.code);
            env.put("message", e.getMessage());
            env.put("data", null); // nothing to parse: the app reads the code and message
            return new GsonBuilder().serializeNulls().create().toJson(env);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /**
     * OSS PutObject. The upload info names this server as http://localhost:PORT, a custom domain to the OSS SDK, so it
     * puts to /key (an IP endpoint would make the SDK send a null Host header); /bucket/key is taken as well. The
     * answer carries the callback body the app parses as UploadResponseModel.
     */
    private void putObject(HttpExchange ex, String path, byte[] body) throws IOException {
        // Every PUT is stored under its path in this stub without any check of the request's
        // Authorization header or signature, unlike OSS, which refuses a PutObject whose signature
        // does not match a valid access key.
        String url;
        synchronized (this) {
            files.put(path, body);
            url = base + path;
        }
        ex.getResponseHeaders().set("ETag", "\"" + hex(digest("MD5", body)) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", id());
        byte[] answer = new byte[0];
        // When x-oss-callback is present, this stub writes the callback answer itself from the
        // stored URL, unlike OSS, which posts to the callback URL named in that header after the
        // upload and returns that server's reply to the client.
        if (ex.getRequestHeaders().getFirst("x-oss-callback") != null) {
            answer = GSON.toJson(m("Code", 200, "Message", "ok", "url", url)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, "application/json", answer);
    }

    private void get(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        String type = "application/octet-stream";
        synchronized (this) {
            bytes = files.get(path);
            if (path.equals("oss/sts")) {
                type = "application/json";
                // In this stub these credentials are built from random ids and HMAC hex rather
                // than issued by STS, so OSS would reject them; they are accepted here only
                // because putObject checks none of them.
                bytes = GSON.toJson(m("StatusCode", 200, "AccessKeyId", "STS." + id(), "AccessKeySecret", hex(sign("sts" + id())),
                        "SecurityToken", hex(sign("token" + id())),
                        "Expiration", java.time.Instant.now().plusSeconds(3600).toString().replaceAll("\\.\\d+", ""))).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("share/")) {
                MoneyRoutes.shareVisited(this, path.substring(6), ex.getRequestURI().getQuery());
                type = "text/html; charset=utf-8";
                bytes = "<html><body>gege</body></html>".getBytes(StandardCharsets.UTF_8);
            } else if (bytes == null && path.startsWith("files/lrc/") && songs.containsKey(stem(path))) {
                type = "text/plain; charset=utf-8";
                bytes = songs.get(stem(path)).get("lrc").getAsString().getBytes(StandardCharsets.UTF_8);
            } else if (bytes == null && path.startsWith("files/song/") && songs.containsKey(stem(path))) {
                type = "audio/wav";
                bytes = tone(songs.get(stem(path)).get("name").getAsString().hashCode());
            } else if (bytes == null && path.startsWith("files/img/")) {
                type = "image/png";
                bytes = image(stem(path).hashCode());
            }
        }
        if (bytes == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, type, bytes);
    }

    private static String stem(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /** Two seconds of an 8 kHz mono 8-bit WAV tone whose pitch depends on the song. */
    private static byte[] tone(int seed) {
        int n = 16000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + n, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, 8000, 4); le(out, 8000, 4); le(out, 1, 2); le(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, n, 4);
        double hz = 220 + Math.floorMod(seed, 440);
        for (int i = 0; i < n; i++) out.write((int) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000)));
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }

    /** A 64x64 solid square whose colour depends on the name: the placeholder for avatars, covers and backgrounds. */
    private static byte[] image(int seed) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xbfbfbf);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String loadCatalogue() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("catalogue.json");
        if (in == null) return Files.readString(Paths.get("stubs/server/com/dorbelia/gege/server/catalogue.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
            return sb.toString();
        }
    }

    private void seed() {
        for (JsonElement e : catalogue.getAsJsonArray("songs")) {
            JsonObject s = e.getAsJsonObject();
            songs.put(s.get("id").getAsString(), s);
        }
        for (JsonElement e : catalogue.getAsJsonArray("sheets")) {
            JsonObject o = e.getAsJsonObject();
            Sheet sh = new Sheet();
            sh.id = o.get("id").getAsInt();
            sh.owner = "0";
            sh.name = o.get("name").getAsString();
            sh.bgImg = img("sheet-" + sh.id);
            for (JsonElement id : o.getAsJsonArray("songs")) sh.songs.add(song(songs.get(id.getAsString())));
            sh.songs.forEach(x -> x.addProperty("musicSheetId", sh.id));
            sheets.put(sh.id, sh);
        }
    }

    // ---- shared helpers ----------------------------------------------------------------------------------------
    static final class Call {
        final BackendServer s;
        final JsonObject body;
        final User user;

        Call(BackendServer s, JsonObject body, User user) { this.s = s; this.body = body; this.user = user; }

        User me() {
            if (user == null) throw new ApiError(-2, "请先登录");
            return user;
        }

        boolean has(String k) { return !str(k).isEmpty(); }

        String str(String k) {
            JsonElement e = body.get(k);
            if (e == null || e.isJsonNull()) return "";
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
                double d = e.getAsDouble();
                return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
            }
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int i(String k) { return (int) d(k); }

        double d(String k) {
            try {
                return has(k) ? Double.parseDouble(str(k)) : 0;
            } catch (NumberFormatException e) {
                throw new ApiError(-1, "bad " + k);
            }
        }

        boolean b(String k) { return "true".equals(str(k)) || "1".equals(str(k)); }

        String need(String k) {
            if (!has(k)) throw new ApiError(-1, "missing " + k);
            return str(k);
        }

        /** pageNo from 0, pageSize (default 20). */
        <T> List<T> page(List<T> all) {
            int size = has("pageSize") ? Math.max(1, i("pageSize")) : 20, from = Math.max(0, i("pageNo")) * size;
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }

        Room room() {
            Room r = s.rooms.get(i("roomId"));
            if (r == null) throw new ApiError(-16, "房间不存在");
            return r;
        }

        Room ownRoom() {
            Room r = room();
            if (!r.owner.equals(me().uid)) throw new ApiError(-1, "只有房主可以操作");
            return r;
        }

        User target(String k) {
            if (!has(k)) return me();
            User u = s.users.get(str(k));
            if (u == null) throw new ApiError(-1, "用户不存在");
            return u;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static ApiError fail(String message) { return new ApiError(-1, message); }

    static JsonObject find(JsonArray array, String key, int value) {
        for (JsonElement e : array) if (e.getAsJsonObject().get(key).getAsInt() == value) return e.getAsJsonObject();
        throw fail("not found: " + key + " " + value);
    }

    static <T> List<T> filter(Collection<T> all, Predicate<T> p) { return all.stream().filter(p).collect(Collectors.toList()); }

    String id() { return Long.toString(Math.abs(random.nextLong()), 36); }

    String img(String name) { return base + "files/img/" + name + ".png"; }

    int cfg(String name) { return config.get(name).getAsInt(); }

    byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** A token the stand-in IM / voice SDKs accept: uid, expiry and an HMAC over both. */
    String mint(String what, String subject) {
        long expiry = System.currentTimeMillis() / 1000 + 86400;
        String payload = what + ":" + subject + ":" + expiry;
        return Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "."
                + Base64.getUrlEncoder().withoutPadding().encodeToString(sign(payload));
    }

    static String today() { return LocalDate.now().toString(); }

    static int week(long time) {
        LocalDate d = java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        return d.get(IsoFields.WEEK_BASED_YEAR) * 100 + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    static String time(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .format(java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()));
    }

    /** Adds (or with a negative number takes) a resource, writing the ledger entry; notes never go below 0. */
    void credit(User u, int resource, int changeType, int number, String desc) {
        if (resource == NOTES) {
            if (u.notes + number < 0) throw new ApiError(10, "音符不足");
            u.notes += number;
        } else {
            if (u.goldMic + number < 0) throw fail("金麦克风不足");
            u.goldMic += number;
        }
        Entry e = new Entry();
        e.uid = u.uid;
        e.resource = resource;
        e.changeType = changeType;
        e.number = number;
        e.desc = desc;
        e.time = System.currentTimeMillis();
        ledger.add(e);
    }

    /** The app server's IM push to a room's group: {"type": type, "data": data as JSON text}. */
    void imGroup(Room r, int type, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("data", GSON.toJson(data));
        ImRestApi.sendGroupCustom(r.chatRoomId, ImRestApi.ADMIN, o.toString());
    }

    /** The app server's IM push to one user, from its admin account: {"type": type, "data": data as JSON text}. */
    void imC2C(String uid, int type, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("data", GSON.toJson(data));
        ImRestApi.sendC2CCustom(ImRestApi.ADMIN, uid, o.toString());
    }

    void message(String to, User from, String title, String content) {
        Msg msg = new Msg();
        msg.id = String.valueOf(nextId++);
        msg.title = title;
        msg.content = content;
        msg.from = from == null ? "0" : from.uid;
        msg.headImg = from == null ? img("system") : from.headImg;
        msg.time = System.currentTimeMillis();
        messages.computeIfAbsent(to, k -> new ArrayList<>()).add(0, msg);
    }

    static int level(long amount) { return (int) Math.min(50, Math.sqrt(Math.max(0, amount) / 10.0)); }

    int sent(String uid) { return giftLog.stream().filter(g -> g.from.equals(uid)).mapToInt(g -> g.value).sum(); }

    int received(String uid) { return giftLog.stream().filter(g -> g.to.equals(uid)).mapToInt(g -> g.value).sum(); }

    /** The UserInfoModel fields of a user. */
    Map<String, Object> card(User u) {
        int age = 0;
        if (u.birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            age = java.time.Period.between(LocalDate.parse(u.birthday), LocalDate.now()).getYears();
        }
        return m("userId", u.uid, "nickName", u.nickName, "headImg", u.headImg, "gender", u.gender, "age", age,
                "birthday", u.birthday, "area", u.area, "userNo", u.userNo, "wealthLevel", level(sent(u.uid)),
                "starLevel", level(received(u.uid)), "djLevel", level(u.listenMinutes), "musicalNote", u.notes);
    }

    /** SongDetailModel fields of a catalogue song. */
    JsonObject song(JsonObject s) {
        String id = s.get("id").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("musicId", id);
        o.addProperty("yunid", id);
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("musicName", s.get("name").getAsString());
        o.addProperty("title", s.get("name").getAsString());
        o.addProperty("author", s.get("author").getAsString());
        o.addProperty("album", s.get("album").getAsString());
        o.addProperty("musicTime", s.get("time").getAsString());
        o.addProperty("musicUrl", base + "files/song/" + id + ".wav");
        o.addProperty("musicLrc", base + "files/lrc/" + id + ".lrc");
        o.addProperty("imageUrl", img("cover-" + id));
        o.addProperty("source", "catalogue");
        o.addProperty("burnTime", 0);
        return o;
    }

    /** A song as the app sent it (queue or sheet), completed from the catalogue when it names a catalogue song. */
    JsonObject songFrom(Call c) {
        String id = c.str("yunid");
        if (songs.containsKey(id)) return song(songs.get(id));
        for (JsonObject s : songs.values()) {
            if (s.get("name").getAsString().equals(c.str("name")) && (!c.has("author") || s.get("author").getAsString().equals(c.str("author")))) {
                return song(s);
            }
        }
        JsonObject o = new JsonObject();
        String name = c.need("name");
        o.addProperty("musicId", "u" + nextId++);
        o.addProperty("yunid", c.str("yunid"));
        o.addProperty("name", name);
        o.addProperty("musicName", name);
        o.addProperty("title", name);
        for (String k : new String[]{"author", "album", "musicTime", "musicUrl", "musicLrc", "imageUrl", "source"}) {
            o.addProperty(k, c.str(k));
        }
        o.addProperty("burnTime", c.i("burnTime"));
        return o;
    }
}
