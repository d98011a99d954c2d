/* Data series of the replacement server: read from stubserver/seed.json and sliced or aggregated per request. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SeedData {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    final JsonObject root;
    private final double[] hourlyPm, hourlyTemp, hourlyHum, daily;

    SeedData(JsonObject root) {
        this.root = root;
        JsonObject h = root.getAsJsonObject("hourly");
        hourlyPm = nums(h.getAsJsonArray("pm25"));
        hourlyTemp = nums(h.getAsJsonArray("temperature"));
        hourlyHum = nums(h.getAsJsonArray("hum"));
        daily = nums(root.getAsJsonArray("daily"));
    }

    static SeedData load() {
        try (InputStream in = SeedData.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json not on the class path");
            return new SeedData(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    JsonObject defaults() {
        return root.getAsJsonObject("defaults");
    }

    JsonArray messages() {
        return root.getAsJsonArray("messages");
    }

    static String text(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonObject()) return e.getAsString();
        JsonObject o = e.getAsJsonObject();
        return o.has(lang) ? o.get(lang).getAsString() : o.get("ch").getAsString();
    }

    private static double[] nums(JsonArray a) {
        double[] r = new double[a.size()];
        for (int i = 0; i < r.length; i++) r[i] = a.get(i).getAsDouble();
        return r;
    }

    /** A per-device phase, so two devices do not show the same curve. */
    private static int shift(String did) {
        return did == null ? 0 : Math.floorMod(did.hashCode(), 24);
    }

    private static double at(double[] s, long index) {
        return s[(int) Math.floorMod(index, (long) s.length)];
    }

    private static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    // ---------------------------------------------------------------- time buckets

    static final class Bucket {
        final LocalDateTime from, to;
        final String label;

        Bucket(LocalDateTime from, LocalDateTime to, String label) {
            this.from = from;
            this.to = to;
            this.label = label;
        }
    }

    /** num buckets of the unit ("hour", "day", "week", "month"), newest first, the newest one holding now. */
    static List<Bucket> buckets(String unit, int num, LocalDateTime now) {
        List<Bucket> r = new ArrayList<>();
        LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        LocalDateTime today = now.toLocalDate().atStartOfDay();
        LocalDateTime month = today.withDayOfMonth(1);
        for (int i = 0; i < num; i++) {
            LocalDateTime f, t;
            String label;
            if ("hour".equals(unit)) {
                f = hour.minusHours(i);
                t = f.plusHours(1);
                label = f.format(DateTimeFormatter.ofPattern("HH:00"));
            } else if ("day".equals(unit)) {
                f = today.minusDays(i);
                t = f.plusDays(1);
                label = f.format(DateTimeFormatter.ofPattern("MM/dd"));
            } else if ("week".equals(unit)) {
                t = today.plusDays(1).minusDays(7L * i);
                f = t.minusDays(7);
                label = f.format(DateTimeFormatter.ofPattern("MM/dd")) + "-" + t.minusDays(1).format(DateTimeFormatter.ofPattern("MM/dd"));
            } else {
                f = month.minusMonths(i);
                t = f.plusMonths(1);
                label = f.format(DateTimeFormatter.ofPattern("yyyy/MM"));
            }
            r.add(new Bucket(f, t, label));
        }
        return r;
    }

    private static int clampNum(int num, int def) {
        return num <= 0 ? def : Math.min(num, 400);
    }

    // ---------------------------------------------------------------- hourly-defined series

    /** base scaled by the hourly and daily profile at hour t. */
    private double hourly(double base, LocalDateTime t, int shift) {
        return base * at(hourlyPm, t.getHour() + shift) * at(daily, t.toLocalDate().toEpochDay() + shift);
    }

    /** Mean of the hourly value over the hours of the bucket up to now. */
    private double meanHourly(double base, Bucket b, int shift, LocalDateTime now) {
        LocalDateTime end = b.to.isAfter(now) ? now.truncatedTo(ChronoUnit.HOURS).plusHours(1) : b.to;
        double sum = 0;
        int n = 0;
        for (LocalDateTime t = b.from; t.isBefore(end); t = t.plusHours(1), n++) sum += hourly(base, t, shift);
        return n == 0 ? 0 : sum / n;
    }

    int aqiOf(double pm25) {
        JsonArray bp = root.getAsJsonArray("pm25_breakpoints");
        for (int i = 1; i < bp.size(); i++) {
            double cHi = bp.get(i).getAsJsonArray().get(0).getAsDouble();
            if (pm25 <= cHi) {
                double cLo = bp.get(i - 1).getAsJsonArray().get(0).getAsDouble();
                double iLo = bp.get(i - 1).getAsJsonArray().get(1).getAsDouble();
                double iHi = bp.get(i).getAsJsonArray().get(1).getAsDouble();
                return (int) Math.round(iLo + (iHi - iLo) * (pm25 - cLo) / (cHi - cLo));
            }
        }
        return bp.get(bp.size() - 1).getAsJsonArray().get(1).getAsInt();
    }

    private JsonObject level(int aqi) {
        JsonArray levels = root.getAsJsonArray("aqi_levels");
        for (JsonElement e : levels) {
            if (aqi <= e.getAsJsonObject().get("max").getAsInt()) return e.getAsJsonObject();
        }
        return levels.get(levels.size() - 1).getAsJsonObject();
    }

    private static String norm(String s) {
        s = s.trim().toLowerCase(Locale.ROOT);
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** The seed city whose name (in any language) the given name starts with, or null. */
    JsonObject city(String name) {
        if (name == null || name.trim().isEmpty()) return null;
        String n = norm(name);
        for (JsonElement e : root.getAsJsonArray("cities")) {
            for (Map.Entry<String, JsonElement> l : e.getAsJsonObject().getAsJsonObject("name").entrySet()) {
                String c = norm(l.getValue().getAsString());
                if (n.startsWith(c)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The flat weather object of the city at the current hour, or null for an unknown city. */
    Map<String, Object> weather(String cityName, String lang, LocalDateTime now) {
        JsonObject c = city(cityName);
        if (c == null) return null;
        int pm = (int) Math.round(hourly(c.get("pm25").getAsDouble(), now, 0));
        int aqi = aqiOf(pm);
        JsonObject lv = level(aqi);
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("pm25", String.valueOf(pm));
        w.put("aqi", String.valueOf(aqi));
        w.put("quality", text(lv.get("quality"), lang));
        w.put("temperature", String.valueOf(Math.round(c.get("temperature").getAsDouble() + at(hourlyTemp, now.getHour()))));
        w.put("hum", String.valueOf(Math.round(c.get("hum").getAsDouble() + at(hourlyHum, now.getHour()))));
        w.put("weather", text(c.get("weather"), lang));
        w.put("sport", text(lv.get("sport"), lang));
        return w;
    }

    /** Indoor AQI series: type 0 = num hours, 1 = num days, 2 = num months; newest first. */
    List<Map<String, Object>> indoorAqi(String did, int type, int num, LocalDateTime now) {
        String unit = type == 1 ? "day" : type == 2 ? "month" : "hour";
        JsonObject in = root.getAsJsonObject("indoor");
        int s = shift(did);
        List<Map<String, Object>> r = new ArrayList<>();
        for (Bucket b : buckets(unit, clampNum(num, type == 1 ? 7 : type == 2 ? 12 : 24), now)) {
            double pm = meanHourly(in.get("pm25").getAsDouble(), b, s, now);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time", b.from.format(TIME));
            m.put("remarks", b.label);
            m.put("aqi", aqiOf(pm));
            m.put("pm25", Math.round(pm));
            m.put("hcho", round(meanHourly(in.get("hcho").getAsDouble(), b, s, now), 3));
            m.put("VOC", round(meanHourly(in.get("voc").getAsDouble(), b, s, now), 3));
            r.add(m);
        }
        return r;
    }

    /** Indoor and outdoor PM2.5: type 0 = the last 24 hours, 1 = the last 7 days; oldest first. */
    List<Map<String, Object>> airRecords(String did, String cityName, int type, LocalDateTime now) {
        JsonObject c = city(cityName);
        double inBase = root.getAsJsonObject("indoor").get("pm25").getAsDouble();
        int s = shift(did);
        List<Map<String, Object>> r = new ArrayList<>();
        for (Bucket b : buckets(type == 1 ? "day" : "hour", type == 1 ? 7 : 24, now)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time", b.from.format(TIME));
            m.put("inPm25", Math.round(meanHourly(inBase, b, s, now)));
            m.put("outPm25", c == null ? 0 : Math.round(meanHourly(c.get("pm25").getAsDouble(), b, 0, now)));
            r.add(m);
        }
        Collections.reverse(r);
        return r;
    }

    // ---------------------------------------------------------------- daily-defined series

    /** Sum (or mean) of a daily series over the days of the bucket up to today, none before first. */
    private static double overDays(double[] s, Bucket b, int shift, LocalDate today, LocalDate first, boolean mean) {
        double sum = 0;
        int n = 0;
        for (LocalDate d = b.from.toLocalDate(); d.isBefore(b.to.toLocalDate()) && !d.isAfter(today); d = d.plusDays(1)) {
            if (first != null && d.isBefore(first)) continue;
            sum += at(s, d.toEpochDay() + shift);
            n++;
        }
        return mean ? (n == 0 ? 0 : sum / n) : sum;
    }

    private static String unitOf(int type) {
        return type == 1 ? "week" : type == 2 ? "month" : "day";
    }

    /** Water volumes: type 0 = num days, 1 = num weeks, 2 = num months, 3 = total; newest first. */
    List<Map<String, Object>> volumes(String did, int type, int num, LocalDateTime now) {
        JsonObject w = root.getAsJsonObject("water");
        double[] litres = nums(w.getAsJsonArray("daily_litres"));
        double ratio = w.get("raw_ratio").getAsDouble();
        LocalDate today = now.toLocalDate();
        LocalDate first = today.minusDays(w.get("service_days").getAsInt() - 1);
        List<Bucket> bs = type == 3
                ? Collections.singletonList(new Bucket(first.atStartOfDay(), today.plusDays(1).atStartOfDay(), ""))
                : buckets(unitOf(type), clampNum(num, type == 0 ? 30 : 24), now);
        List<Map<String, Object>> r = new ArrayList<>();
        for (Bucket b : bs) {
            long f2 = Math.round(overDays(litres, b, shift(did), today, first, false));
            long f1 = Math.round(f2 * ratio);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("filter1_volume", f1);
            m.put("filter2_volume", f2);
            m.put("filterAll_volume", f1 + f2);
            m.put("remarks", b.label);
            m.put("time", b.from.format(TIME));
            r.add(m);
        }
        return r;
    }

    /** Water temperature and pressure means: type 0 = num days, 1 = num weeks, 2 = num months; newest first. */
    List<Map<String, Object>> tempPressure(String did, int type, int num, LocalDateTime now) {
        JsonObject d = root.getAsJsonObject("delta");
        double[] temp = nums(d.getAsJsonArray("temperature")), pres = nums(d.getAsJsonArray("pressure"));
        List<Map<String, Object>> r = new ArrayList<>();
        for (Bucket b : buckets(unitOf(type), clampNum(num, type == 0 ? 30 : 24), now)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("temperature", round(overDays(temp, b, shift(did), now.toLocalDate(), null, true), 1));
            m.put("pressure", round(overDays(pres, b, shift(did), now.toLocalDate(), null, true), 2));
            m.put("remarks", b.label);
            m.put("time", b.from.format(TIME));
            r.add(m);
        }
        return r;
    }

    // ---------------------------------------------------------------- filters

    /** Dust collected by the filter installed at from, up to and including day to. */
    private long dust(String did, LocalDate from, LocalDate to) {
        double[] perDay = nums(root.getAsJsonObject("air_filter").getAsJsonArray("dust_per_day"));
        double sum = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) sum += at(perDay, d.toEpochDay() + shift(did));
        return Math.round(sum);
    }

    /** Air filter installs of the device, newest (in use) first. */
    List<Map<String, Object>> airFilterHistory(String did, LocalDateTime now) {
        JsonObject f = root.getAsJsonObject("air_filter");
        int life = f.get("life_days").getAsInt();
        JsonArray installs = f.getAsJsonArray("installs");
        List<Map<String, Object>> r = new ArrayList<>();
        LocalDateTime end = now;
        for (int i = 0; i < installs.size(); i++) {
            JsonObject in = installs.get(i).getAsJsonObject();
            int age = in.get("ago_days").getAsInt();
            LocalDateTime installed = now.toLocalDate().minusDays(age).atTime(10, 0);
            LocalDate made = now.toLocalDate().minusDays(in.get("made_ago_days").getAsInt());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", i + 1);
            m.put("info_id", (did == null ? "" : did) + "-" + (i + 1));
            m.put("did", did);
            m.put("filter_model", f.get("model").getAsInt());
            m.put("filter_serial_number", in.get("serial").getAsLong());
            m.put("year", made.getYear() % 100);
            m.put("month", made.getMonthValue());
            m.put("day", made.getDayOfMonth());
            m.put("product_time", made.format(DAY));
            m.put("create_time", installed.format(TIME));
            m.put("update_time", end.withNano(0).format(TIME));
            m.put("filterlife", i == 0 ? Math.max(0, Math.round(100 - age * 100.0 / life)) : 0);
            m.put("dust_accumulation", dust(did, installed.toLocalDate(), end.toLocalDate()));
            m.put("filter_fomat", 1);
            r.add(m);
            end = installed;
        }
        return r;
    }

    /** Remaining life of the filter in use, in percent and in days. */
    Map<String, Object> leftMaterial(String did, LocalDateTime now) {
        JsonObject f = root.getAsJsonObject("air_filter");
        int life = f.get("life_days").getAsInt();
        int age = f.getAsJsonArray("installs").get(0).getAsJsonObject().get("ago_days").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("filterLife", Math.max(0, Math.round(100 - age * 100.0 / life)));
        m.put("filterLifeOfDay", Math.max(0, life - age));
        return m;
    }

    /** Dust accumulated by the filter in use at the end of each of the last 7 days, oldest first. */
    List<Map<String, Object>> dustHistory(String did, LocalDateTime now) {
        int age = root.getAsJsonObject("air_filter").getAsJsonArray("installs").get(0).getAsJsonObject().get("ago_days").getAsInt();
        LocalDate installed = now.toLocalDate().minusDays(age);
        List<Map<String, Object>> r = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate d = now.toLocalDate().minusDays(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time", d.atTime(LocalTime.NOON).format(TIME));
            m.put("dust_accumulation", d.isBefore(installed) ? 0 : dust(did, installed, d));
            r.add(m);
        }
        return r;
    }

    /** Installs of one water filter stage (filterType 1-4), newest first. */
    List<Map<String, Object>> waterFilterHistory(String did, int filterType, LocalDateTime now) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("water_filters")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("filterType").getAsInt() != filterType) continue;
            for (JsonElement ago : f.getAsJsonArray("ago_days")) {
                LocalDateTime installed = now.toLocalDate().minusDays(ago.getAsInt()).atTime(9, 30);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("did", did);
                m.put("filterType", filterType);
                m.put("create_time", installed.format(TIME));
                m.put("install_time", installed.format(TIME));
                m.put("expired_date", installed.plusDays(f.get("life_days").getAsInt()).format(TIME));
                r.add(m);
            }
        }
        return r;
    }

    // ---------------------------------------------------------------- lists

    List<JsonElement> discover(int start, int limit) {
        List<JsonElement> r = new ArrayList<>();
        JsonArray a = root.getAsJsonArray("discover");
        for (int i = Math.max(0, start); i < a.size() && r.size() < limit; i++) r.add(a.get(i));
        return r;
    }

    List<Map<String, Object>> ads(int type, String lang) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("type").getAsInt() != type) continue;
            boolean match = false;
            for (JsonElement l : a.getAsJsonArray("lang")) match |= l.getAsString().equals(lang);
            if (!match) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pic_id", a.get("pic_id").getAsString());
            m.put("pic_path", a.get("pic_path").getAsString());
            m.put("actionUrl", a.get("actionUrl").getAsString());
            r.add(m);
        }
        return r;
    }

    /** The current version of the client when it is newer than the one the app runs, else nothing. */
    List<JsonElement> version(String client, double running) {
        JsonObject v = root.getAsJsonObject("version");
        JsonElement cur = v.get(client == null ? "android" : client);
        List<JsonElement> r = new ArrayList<>();
        if (cur != null && Double.parseDouble(cur.getAsJsonObject().get("Edition_num").getAsString()) > running) r.add(cur);
        return r;
    }

    List<Map<String, Object>> addresses(int level, String parent, String lang) {
        List<Map<String, Object>> r = new ArrayList<>();
        if (level > 1 && (parent == null || parent.isEmpty())) return r;
        for (JsonElement e : root.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("level").getAsInt() != level) continue;
            if (level > 1 && !a.get("parent").getAsString().equals(parent)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("item_id", a.get("id").getAsString());
            m.put("item_name", text(a.get("name"), lang));
            m.put("item_value", String.valueOf(level));
            m.put("item_paren_id", a.get("parent").getAsString());
            r.add(m);
        }
        return r;
    }
}
