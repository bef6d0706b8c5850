// Stand-in for the app's backend: its in-memory data, tables of maps, seeded from every seed*.json in
// stubs/standin/server (or on the class path under standin/server). Ids are kept as Strings. The seed
// files are written as of SEED_DAY: their dates move on with the calendar, so that what was coming
// then (an order, a visit, a slot) is coming today too.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    private static final LocalDate SEED_DAY = LocalDate.of(2026, 12, 16);
    private static final Pattern DATE = Pattern.compile("\\b(\\d{4})-(\\d{2})-(\\d{2})\\b");

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(100000);
    private String doctorId;

    public Store() {
        Map<String, File> seeds = new TreeMap<>();
        for (File dir : seedDirs()) {
            File[] fs = dir.listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
            if (fs != null) for (File f : fs) seeds.putIfAbsent(f.getName(), f);
        }
        for (File f : seeds.values()) {
            try {
                load(currentDates(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                System.err.println("standin: bad seed " + f + ": " + e);
            }
        }
    }

    /** The seed text with its dates (not birthdays: only those from two years before SEED_DAY on) moved by the days since SEED_DAY. */
    static String currentDates(String seed) {
        long days = ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now());
        Matcher m = DATE.matcher(seed);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            LocalDate d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            m.appendReplacement(out, d.isBefore(SEED_DAY.minusYears(2)) ? m.group() : d.plusDays(days).toString());
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Adds the tables of one seed text ({"table": [ {row}, ... ], ...}) to the store. */
    public synchronized void load(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            list(e.getKey());
            JsonArray rows = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
            if (e.getValue().isJsonObject()) rows.add(e.getValue());
            for (JsonElement r : rows) {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) plain(r);
                put(e.getKey(), m);
            }
        }
    }

    /** The table's rows (mutable; created empty when unknown). */
    public synchronized List<Map<String, Object>> list(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public synchronized Map<String, Object> get(String table, Object id) {
        return find(table, "id", id);
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> r : list(table)) {
            if (value != null && Objects.equals(str(r.get(field)), String.valueOf(value))) return r;
        }
        return null;
    }

    /** Every row whose field equals the value (compared as text). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list(table)) {
            if (value != null && Objects.equals(str(r.get(field)), String.valueOf(value))) out.add(r);
        }
        return out;
    }

    /** Adds the row, or replaces the fields of the row with the same id; assigns "id" if absent. */
    public synchronized Map<String, Object> put(String table, Map<String, Object> row) {
        Object id = row.get("id");
        if (id == null || String.valueOf(id).isEmpty()) {
            row.put("id", String.valueOf(nextId.incrementAndGet()));
        } else {
            row.put("id", str(id));
            Map<String, Object> old = get(table, id);
            if (old != null) {
                old.putAll(row);
                return old;
            }
        }
        list(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, Object id) {
        return list(table).removeIf(r -> Objects.equals(str(r.get("id")), String.valueOf(id)));
    }

    /** The logged-in doctor (table "doctor"); the first seeded one until a login picks another. */
    public synchronized Map<String, Object> doctor() {
        Map<String, Object> d = doctorId == null ? null : get("doctor", doctorId);
        if (d == null && !list("doctor").isEmpty()) d = list("doctor").get(0);
        return d;
    }

    public synchronized void doctor(Map<String, Object> d) {
        doctorId = d == null ? null : str(d.get("id"));
    }

    public String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    /** A number without a fraction as its integer text, anything else as String.valueOf, null stays null. */
    public static String str(Object v) {
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? null : String.valueOf(v);
    }

    /** A number or numeric text as a whole number; anything else is 0. */
    public static long num(Object v) {
        try {
            return v == null ? 0 : (long) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** JSON to plain Java: objects to LinkedHashMap, arrays to ArrayList, whole numbers to Long. */
    public static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) e.getAsLong() : (Object) d;
        }
        return e.getAsString();
    }

    private static List<File> seedDirs() {
        List<File> dirs = new ArrayList<>();
        String prop = System.getProperty("standin.seed.dir");
        if (prop != null) dirs.add(new File(prop));
        try {
            URL u = Store.class.getClassLoader().getResource("standin/server/");
            if (u != null && "file".equals(u.getProtocol())) dirs.add(new File(u.toURI()));
        } catch (Exception ignored) {
            // not a plain folder
        }
        File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (int i = 0; i < 4 && d != null; i++, d = d.getParentFile()) {
            dirs.addAll(Arrays.asList(new File(d, "stubs/standin/server"), new File(d, "main/stubs/standin/server")));
        }
        return dirs;
    }
}
