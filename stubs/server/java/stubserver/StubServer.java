/*
 * Stands in for the vendor's HTTP server (the /adapi endpoints: accounts, scenes, device records, settings,
 * messages, data series, update check), the device cloud's scheduler REST calls (/app/devices/{did}/scheduler)
 * and the one-key login exchange (/app/smart_home/login/mobile/onekey). JDK HttpServer on 127.0.0.1, state in
 * memory for the run, data series computed from stubserver/seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private static final DateTimeFormatter TIME = SeedData.TIME;
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SeedData seed = SeedData.load();
    private final HttpServer server;
    private final ExecutorService pool;

    // state for the run
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Scene> scenes = new HashMap<>(); // scene_info_id -> scene
    private final Map<String, Map<String, Object>> settings = new HashMap<>(); // "kind|uid|did[|type]"
    private final List<Map<String, Object>> shares = new ArrayList<>();
    private final Map<String, List<JsonObject>> schedules = new HashMap<>(); // did -> entries
    private final Map<String, String[]> oneKey = new HashMap<>(); // SIM number (else login token) -> {uid, userToken}
    private int nextSceneId = 1, nextNewsId = 1, nextScheduleId = 1;

    private static final class User {
        final String uid;
        String phone;
        int isPush;
        final Map<String, String> profile = new LinkedHashMap<>();
        final List<String> feedback = new ArrayList<>();
        final List<Scene> scenes = new ArrayList<>();
        final Map<String, String> records = new LinkedHashMap<>(); // did -> scene_info_id
        final List<News> messages = new ArrayList<>();

        User(String uid) {
            this.uid = uid;
        }
    }

    private static final class Scene {
        int id;
        String sceneInfoId, name, city, area, address, lng, lat, state;
        boolean isDefault;
        User owner;
    }

    private static final class News {
        String id, createTime;
        int type, template;
        boolean read;
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.getUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            String body = decode(readAll(ex.getRequestBody()));
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String t = body.trim();
            if (!t.isEmpty() && (ct != null ? ct.contains("form-urlencoded") : !t.startsWith("{") && !t.startsWith("["))) {
                parseForm(t, p);
            }
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            while (path.startsWith("adapi/")) path = path.substring(6);
            Object r;
            synchronized (this) {
                r = route(ex.getRequestMethod().toUpperCase(), path, p, t);
            }
            reply = gson.toJson(r);
        } catch (RuntimeException e) {
            reply = gson.toJson(fail(String.valueOf(e)));
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** UTF-8 when the bytes are valid UTF-8, else ISO-8859-1 (the scheduler bodies come in that). */
    private static String decode(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, StandardCharsets.ISO_8859_1);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object root) {
        return obj("success", true, "code", 200, "msg", "ok", "root", root);
    }

    private static Map<String, Object> okData(Object data) {
        return obj("success", true, "code", 200, "msg", "ok", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return obj("success", false, "code", 500, "msg", msg);
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    private static int num(Map<String, String> p, String k, int def) {
        String v = str(p, k);
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String lang(Map<String, String> p) {
        String l = str(p, "lang");
        return "en".equals(l) || "hk".equals(l) ? l : "ch";
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- state helpers

    /** The user record of uid, made with its seeded messages on first sight; null for no uid. */
    private User user(String uid) {
        if (uid == null) return null;
        User u = users.get(uid);
        if (u == null) {
            u = new User(uid);
            u.isPush = seed.defaults().get("is_push").getAsInt();
            LocalDateTime now = LocalDateTime.now();
            for (int i = 0; i < seed.messages().size(); i++) {
                JsonObject t = seed.messages().get(i).getAsJsonObject();
                News n = new News();
                n.id = String.valueOf(nextNewsId++);
                n.type = t.get("type").getAsInt();
                n.template = i;
                n.createTime = now.minusMinutes(t.get("age_minutes").getAsInt()).withNano(0).format(TIME);
                u.messages.add(n);
            }
            users.put(uid, u);
        }
        return u;
    }

    private Scene defaultScene(User u) {
        for (Scene s : u.scenes) if (s.isDefault) return s;
        return addScene(u, seed.defaults().get("scene_name").getAsString(), "", "", null, null, null, "0", true);
    }

    private Scene addScene(User u, String name, String city, String area, String address, String lng, String lat, String state, boolean isDefault) {
        Scene s = new Scene();
        s.id = nextSceneId++;
        s.sceneInfoId = String.valueOf(s.id);
        s.name = name;
        s.city = nvl(city);
        s.area = nvl(area);
        s.address = address;
        s.lng = lng;
        s.lat = lat;
        s.state = state;
        s.isDefault = isDefault;
        s.owner = u;
        u.scenes.add(s);
        scenes.put(s.sceneInfoId, s);
        return s;
    }

    private static Map<String, Object> sceneJson(Scene s) {
        return obj("id", s.id, "scene_info_id", s.sceneInfoId, "scene_name", s.name, "city", s.city, "area", s.area,
                "default_scene_state", s.isDefault ? "1" : "0");
    }

    private List<Map<String, Object>> records(User u, String sceneInfoId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map.Entry<String, String> e : u.records.entrySet()) {
            if (sceneInfoId != null && !sceneInfoId.equals(e.getValue())) continue;
            Scene s = scenes.get(e.getValue());
            r.add(obj("did", e.getKey(), "scene_info_id", e.getValue(), "scene_name", s == null ? null : s.name, "device_state", 1));
        }
        return r;
    }

    private Map<String, Object> newsJson(News n, String lang) {
        JsonObject t = seed.messages().get(n.template).getAsJsonObject();
        return obj("news_id", n.id, "news_title", SeedData.text(t.get("title"), lang),
                "news_content", SeedData.text(t.get("content"), lang), "createTime", n.createTime,
                "type", n.type, "if_read", n.read ? "1" : "0");
    }

    /** The message with the id, of the user or (no uid) of anyone; its owner's list is at [0]. */
    private News findNews(String uid, String newsId, List<List<News>> owner) {
        for (User u : users.values()) {
            if (uid != null && !uid.equals(u.uid)) continue;
            for (News n : u.messages) {
                if (n.id.equals(newsId)) {
                    owner.add(u.messages);
                    return n;
                }
            }
        }
        return null;
    }

    /** Settings of one kind for uid+did (+type), starting from the seed defaults of that kind. */
    private Map<String, Object> setting(String kind, String defaultsKey, String uid, String did, Object type) {
        String key = kind + "|" + nvl(uid) + "|" + nvl(did) + (type == null ? "" : "|" + type);
        Map<String, Object> m = settings.get(key);
        if (m == null) {
            m = new LinkedHashMap<>();
            if (defaultsKey != null) {
                for (Map.Entry<String, JsonElement> e : seed.defaults().getAsJsonObject(defaultsKey).entrySet()) {
                    JsonElement v = e.getValue();
                    m.put(e.getKey(), v.getAsJsonPrimitive().isBoolean() ? (Object) v.getAsBoolean() : (Object) v.getAsInt());
                }
            }
            settings.put(key, m);
        }
        return m;
    }

    /** Copies the integer parameters named by the keys already in m (or by keys) into m. */
    private static void mergeInts(Map<String, Object> m, Map<String, String> p, String... keys) {
        for (String k : keys.length > 0 ? keys : m.keySet().toArray(new String[0])) {
            if (str(p, k) != null) m.put(k, num(p, k, 0));
        }
    }

    // ---------------------------------------------------------------- routes

    private Object route(String method, String path, Map<String, String> p, String body) {
        LocalDateTime now = LocalDateTime.now();
        String uid = str(p, "uid"), did = str(p, "did");
        User u = user(uid);
        if (path.startsWith("app/devices/")) return scheduler(method, path, p, body);
        switch (path) {
            case "app/smart_home/login/mobile/onekey":
                return oneKeyLogin(body);

            // ---- member, push
            case "MemberController/login.hn":
                if (u == null) return fail("uid required");
                defaultScene(u);
                return ok(null);
            case "DeviceRecordInfoController/bindUserInfoByPhone.hn":
                if (u == null || str(p, "phone") == null) return fail("uid and phone required");
                u.phone = str(p, "phone");
                return ok(null);
            case "DeviceRecordInfoController/selectOldNewUser.hn":
                if (u == null) return fail("uid required");
                return u.phone == null ? ok(null) : fail("user already registered");
            case "PushController/setPushSetting.hn":
                if (did == null) return fail("did required");
                mergeInts(setting("push", "push", uid, did, null), p);
                return ok(null);
            case "PushController/getPushSetting.hn":
                if (did == null) return fail("did required");
                return ok(setting("push", "push", uid, did, null));
            case "PushController/isPush.hn":
                if (u == null) return fail("uid required");
                u.isPush = num(p, "is_push", u.isPush);
                return ok(null);
            case "PushController/findisPush.hn":
                if (u == null) return fail("uid required");
                return ok(obj("is_push", u.isPush));
            case "MemberController/updatePersonalInfo.hn":
                if (u == null) return fail("uid required");
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!e.getKey().equals("uid")) u.profile.put(e.getKey(), e.getValue());
                }
                if (str(p, "phone") != null) u.phone = str(p, "phone");
                return ok(null);
            case "MemberController/getPersonalInfo.hn":
            case "FaceBackController/addFaceBack.hn": {
                String text = p.containsKey("facebackinfo") ? p.get("facebackinfo") : p.get("content");
                if (text != null || path.startsWith("FaceBack")) {
                    User f = user(str(p, "member_info_id") != null ? str(p, "member_info_id") : uid);
                    if (f == null || text == null || text.trim().isEmpty()) return fail("member_info_id and facebackinfo required");
                    f.feedback.add(text);
                    return ok(null);
                }
                if (u == null) return fail("uid required");
                Map<String, Object> prof = new LinkedHashMap<String, Object>();
                for (String k : new String[]{"name", "email", "province", "province_id", "city", "city_id",
                        "district", "district_id", "address"}) prof.put(k, "");
                prof.putAll(u.profile);
                prof.put("uid", u.uid);
                if (u.phone != null) prof.put("phone", u.phone);
                prof.put("use_water_number", num(u.profile, "use_water_number", 0));
                List<Object> r = new ArrayList<>();
                r.add(prof);
                return ok(r);
            }

            // ---- scenes and device records
            case "SceneInfoController/showByUidSceneInfoList.hn": {
                if (u == null) return fail("uid required");
                defaultScene(u);
                List<Object> r = new ArrayList<>();
                for (Scene s : u.scenes) r.add(sceneJson(s));
                return ok(r);
            }
            case "SceneInfoController/addSceneInfo.hn": {
                if (u == null || str(p, "scene_name") == null) return fail("uid and scene_name required");
                defaultScene(u);
                Scene s = addScene(u, str(p, "scene_name"), str(p, "city"), str(p, "area"), str(p, "address"),
                        str(p, "ckin_lng"), str(p, "chin_lat"), nvl(str(p, "scene_state")), false);
                return ok(sceneJson(s));
            }
            case "SceneInfoController/updateSceneName.hn": {
                Scene s = scenes.get(nvl(str(p, "scene_info_id")));
                if (s == null) return fail("scene not found");
                if (str(p, "scene_name") != null) s.name = str(p, "scene_name");
                if (str(p, "city") != null) s.city = str(p, "city");
                if (str(p, "area") != null) s.area = str(p, "area");
                return ok(sceneJson(s));
            }
            case "SceneInfoController/delDeviceInfo.hn": {
                Scene s = scenes.get(nvl(str(p, "scene_info_id")));
                if (s == null) return fail("scene not found");
                if (s.isDefault) return fail("the default scene cannot be deleted");
                Scene home = defaultScene(s.owner);
                for (Map.Entry<String, String> e : s.owner.records.entrySet()) {
                    if (s.sceneInfoId.equals(e.getValue())) e.setValue(home.sceneInfoId);
                }
                s.owner.scenes.remove(s);
                scenes.remove(s.sceneInfoId);
                return ok(null);
            }
            case "DeviceRecordInfoController/showDeviceRecordInfoList.hn":
                if (u == null) return fail("uid required");
                return ok(records(u, null));
            case "DeviceRecordInfoController/showBySidDeviceRecordInfoList.hn": {
                Scene s = scenes.get(nvl(str(p, "scene_info_id")));
                User owner = s != null ? s.owner : u;
                if (owner == null) return fail("uid or scene_info_id required");
                return ok(s == null ? new ArrayList<Object>() : records(owner, s.sceneInfoId));
            }
            case "DeviceRecordInfoController/bindDeviceRecordInfo.hn":
            case "DeviceRecordInfoController/sceneChangeDevice.hn": {
                Scene s = scenes.get(nvl(str(p, "scene_info_id")));
                if (did == null || s == null) return fail("did and a known scene_info_id required");
                User owner = u != null ? u : s.owner;
                if (s.owner != owner) return fail("scene belongs to another user");
                owner.records.put(did, s.sceneInfoId);
                return ok(null);
            }
            case "SceneInfoController/showByUidBindSceneInfo.hn":
                if (u == null || did == null) return fail("uid and did required");
                if (!u.records.containsKey(did)) u.records.put(did, defaultScene(u).sceneInfoId);
                return ok(null);
            case "DeviceRecordInfoController/untieBindDeviceRecordInfo.hn":
                if (did == null) return fail("did required");
                for (User x : users.values()) {
                    if (u == null || x == u) x.records.remove(did);
                }
                return ok(null);

            // ---- smart mode, reminders
            case "SmartModeController/setSmartMode.hn": {
                if (did == null) return fail("did required");
                Map<String, Object> m = setting("smart", null, uid, did, num(p, "type", 0));
                for (String k : new String[]{"pm_low_close", "pm_high_on"}) if (str(p, k) != null) m.put(k, num(p, k, 0));
                for (String k : new String[]{"is_pm_low_close", "is_pm_high_on"}) if (str(p, k) != null) m.put(k, num(p, k, 0) != 0);
                m.put("did", did);
                m.put("uid", uid);
                return ok(null);
            }
            case "SmartModeController/getSmartMode.hn": {
                if (did == null) return fail("did required");
                Map<String, Object> m = settings.get("smart|" + nvl(uid) + "|" + did + "|" + num(p, "type", 0));
                List<Object> r = new ArrayList<>();
                if (m != null) r.add(m);
                return ok(r);
            }
            case "SmartModeController/sendContaller.hn":
            case "MessageController/addAdNew.hn":
                return ok(null);
            case "FilterController/getRemind.hn":
            case "DeltaController/getRemind.hn":
            case "FilterController/getWaterRemindStatus.hn":
            case "DeltaController/getWaterRemindStatus.hn": {
                if (did == null) return fail("did required");
                boolean status = path.endsWith("Status.hn");
                List<Object> r = new ArrayList<>();
                r.add(setting(controller(path) + (status ? "status" : "remind"), status ? "remind_status" : "remind", uid, did, null));
                return ok(r);
            }
            case "FilterController/setRemind.hn":
            case "DeltaController/setRemind.hn":
                if (did == null) return fail("did required");
                mergeInts(setting(controller(path) + "remind", "remind", uid, did, null), p);
                return ok(null);
            case "FilterController/setWaterOpendRemindChecked.hn":
            case "DeltaController/setWaterOpendRemindChecked.hn":
            case "FilterController/setCurrentFilterLiftRemind.hn":
            case "DeltaController/setCurrentFilterLiftRemind.hn":
            case "DeltaController/setTemperatureRemind.hn": {
                if (did == null) return fail("did required");
                Map<String, Object> m = setting(controller(path) + "status", "remind_status", uid, did, null);
                if (path.endsWith("setWaterOpendRemindChecked.hn")) {
                    m.put("water_open_too_long", false);
                } else if (path.endsWith("setTemperatureRemind.hn")) {
                    m.put(num(p, "type", 0) == 2 ? "temperature_high_remind_status" : "temperature_low_remind_status", false);
                } else {
                    m.put("filter" + num(p, "filterType", 0) + "_material_remind_status", false);
                    if (num(p, "isNeverAlert", 0) == 1) {
                        setting(controller(path) + "remind", "remind", uid, did, null).put("filter_is_need_remind", 0);
                    }
                }
                return ok(null);
            }

            // ---- messages
            case "MessageController/showMessageList.hn": {
                if (u == null) return fail("uid required");
                List<Object> r = new ArrayList<>();
                for (News n : u.messages) r.add(newsJson(n, lang(p)));
                return ok(r);
            }
            case "MessageController/showMessageDetail.hn": {
                News n = findNews(uid, nvl(str(p, "news_id")), new ArrayList<List<News>>());
                if (n == null) return fail("message not found");
                n.read = true;
                List<Object> r = new ArrayList<>();
                r.add(newsJson(n, lang(p)));
                return ok(r);
            }
            case "MessageController/deleteSingleMessage.hn": {
                List<List<News>> owner = new ArrayList<>();
                News n = findNews(uid, nvl(str(p, "news_id")), owner);
                if (n == null) return fail("message not found");
                owner.get(0).remove(n);
                return ok(null);
            }
            case "MessageController/deleteAllMessage.hn":
                if (u == null) return fail("uid required");
                u.messages.clear();
                return ok(null);

            // ---- sharing, location
            case "MoreController/setDeviceLocation.hn": {
                if (did == null) return fail("did required");
                Map<String, Object> m = setting("location", null, uid, did, null);
                for (String k : new String[]{"mac", "product_key", "city_name", "latitude", "longtitude"}) {
                    if (str(p, k) != null) m.put(k, str(p, k));
                }
                return ok(null);
            }
            case "MoreController/addShareDevice.hn": {
                if (uid == null) return fail("uid required");
                Map<String, Object> share = obj("uid", uid, "time", now.withNano(0).format(TIME));
                try {
                    JsonElement info = JsonParser.parseString(nvl(str(p, "deviceInfo")));
                    if (info != null && info.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : info.getAsJsonObject().entrySet()) {
                            if (e.getValue().isJsonPrimitive()) share.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (RuntimeException e) {
                    // deviceInfo is not JSON: the share is kept without a device
                }
                shares.add(share);
                return ok(null);
            }
            case "MoreController/selectDeviceInfo.hn":
                if (did == null) return fail("did required");
                return ok(sharedWith(uid, did, str(p, "mac")));
            case "MoreController/selectDeviceInfoNum.hn": {
                List<Object> r = new ArrayList<>();
                for (String d : nvl(str(p, "did")).split(",")) {
                    if (!d.trim().isEmpty()) r.add(obj("did", d.trim(), "count", sharedWith(uid, d.trim(), null).size()));
                }
                return ok(r);
            }

            // ---- data series and lists
            case "MemberController/getMemberLocation.hn": {
                Map<String, Object> w = seed.weather(str(p, "cityName"), lang(p), now);
                return w != null ? w : fail("unknown city");
            }
            case "DataRecordController/listAirDataRecord.hn":
                return okData(seed.airRecords(did, str(p, "cityName"), num(p, "type", 0), now));
            case "IndoorAQIController/listIndoorAQIAir.hn":
                if (did == null) return fail("did required");
                return ok(seed.indoorAqi(did, num(p, "type", 0), num(p, "num", 0), now));
            case "MaterialController/getLeftMaterial.hn":
                if (did == null) return fail("did required");
                return ok(seed.leftMaterial(did, now));
            case "MaterialController/getMaterialProductHistory.hn":
                if (did == null) return fail("did required");
                return ok(seed.airFilterHistory(did, now));
            case "MaterialController/getMaterialHistory.hn":
                if (did == null) return fail("did required");
                return okData(seed.dustHistory(did, now));
            case "FilterVolumeController/getFilterVolume.hn":
                if (did == null) return fail("did required");
                return ok(seed.volumes(did, num(p, "type", 0), num(p, "num", 0), now));
            case "DeltaRecordController/listTemperatureAndPressureRecord.hn":
                if (did == null) return fail("did required");
                return ok(seed.tempPressure(did, num(p, "type", 0), num(p, "num", 0), now));
            case "FilterMaterialController/getFilterMaterialHistory.hn":
                if (did == null) return fail("did required");
                return ok(seed.waterFilterHistory(did, num(p, "type", 0), now));
            case "DiscoverController/rd/finddiscover.hn":
                return ok(seed.discover(num(p, "start", 0), num(p, "limit", 25)));
            case "PictureController/picturePage.hn":
                return ok(seed.ads(num(p, "type", 0), lang(p)));
            case "MessageController/getAddressItems.hn":
                return ok(seed.addresses(num(p, "item_value", 1), str(p, "item_id"), lang(p)));
            case "VersionController/version.hn":
                return ok(seed.version(str(p, "Edition_client"), num(p, "Edition_num", 0)));
            default:
                return obj("success", false, "code", 404, "msg", "no route: " + method + " /" + path);
        }
    }

    private static String controller(String path) {
        return path.startsWith("Delta") ? "delta" : "filter";
    }

    /** Who else uses the device: other users with a record of it, and shares recorded for it. */
    private List<Object> sharedWith(String uid, String did, String mac) {
        if (mac == null) {
            for (Map.Entry<String, Map<String, Object>> e : settings.entrySet()) {
                if (e.getKey().startsWith("location|") && e.getKey().endsWith("|" + did) && e.getValue().get("mac") != null) {
                    mac = (String) e.getValue().get("mac");
                }
            }
        }
        List<Object> r = new ArrayList<>();
        for (User x : users.values()) {
            if (!x.uid.equals(uid) && x.records.containsKey(did)) r.add(obj("mac", nvl(mac), "did", did, "uid", x.uid));
        }
        for (Map<String, Object> s : shares) {
            if (did.equals(s.get("did")) && !s.get("uid").equals(uid)) r.add(obj("mac", nvl(mac), "did", did, "uid", s.get("uid")));
        }
        return r;
    }

    private Object oneKeyLogin(String body) {
        String token = null;
        try {
            JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
            if (data != null && data.has("loginToken") && !data.get("loginToken").isJsonNull()) token = data.get("loginToken").getAsString();
        } catch (RuntimeException e) {
            // not a JSON object: no token
        }
        if (token == null || token.isEmpty()) return obj("code", 400, "msg", "loginToken required");
        // the token stands for the SIM's number, after its last dot: one account per number
        String sim = token.substring(token.lastIndexOf('.') + 1);
        if (sim.isEmpty()) sim = token;
        String[] login = oneKey.get(sim);
        if (login == null) {
            login = new String[]{UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString().replace("-", "")};
            oneKey.put(sim, login);
        }
        user(login[0]);
        return obj("code", 200, "msg", "ok", "data", obj("uid", login[0], "userToken", login[1]));
    }

    /** GET/POST /app/devices/{did}/scheduler, PUT/DELETE /app/devices/{did}/scheduler/{id}. */
    private Object scheduler(String method, String path, Map<String, String> p, String body) {
        String[] seg = path.split("/");
        if (seg.length < 4 || !"scheduler".equals(seg[3])) return obj("error_code", 404, "error_message", "no route: /" + path);
        List<JsonObject> list = schedules.get(seg[2]);
        if (list == null) schedules.put(seg[2], list = new ArrayList<>());
        String id = seg.length > 4 ? seg[4] : null;
        if (id == null && "GET".equals(method)) {
            int skip = Math.max(0, num(p, "skip", 0));
            return new ArrayList<>(list.subList(Math.min(skip, list.size()), Math.min(list.size(), skip + Math.max(0, num(p, "limit", 20)))));
        }
        if (id == null && "POST".equals(method)) {
            JsonObject s = scheduleBody(body);
            if (s == null) return obj("error_code", 400, "error_message", "JSON body required");
            s.addProperty("id", String.valueOf(nextScheduleId++));
            s.addProperty("created_at", LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(UTC));
            list.add(s);
            return obj("id", s.get("id").getAsString());
        }
        for (Iterator<JsonObject> it = list.iterator(); id != null && it.hasNext(); ) {
            JsonObject old = it.next();
            if (!id.equals(old.get("id").getAsString())) continue;
            if ("DELETE".equals(method)) {
                it.remove();
                return obj("id", id);
            }
            if ("PUT".equals(method)) {
                JsonObject s = scheduleBody(body);
                if (s == null) return obj("error_code", 400, "error_message", "JSON body required");
                s.add("id", old.get("id"));
                s.add("created_at", old.get("created_at"));
                list.set(list.indexOf(old), s);
                return obj("id", id);
            }
            if ("GET".equals(method)) return old;
        }
        return obj("error_code", 404, "error_message", "no schedule " + id + " for " + method);
    }

    private static JsonObject scheduleBody(String body) {
        try {
            JsonObject s = JsonParser.parseString(body).getAsJsonObject();
            s.remove("_id");
            if (!s.has("attrs") || !s.get("attrs").isJsonObject()) s.add("attrs", new JsonObject());
            return s;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
