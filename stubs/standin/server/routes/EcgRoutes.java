// Stand-in for the app's backend: the remote ECG endpoints (patients with records, record lists and
// counts, a record with its readings, the record's ECG file, readings, quick-reply templates,
// forwarding). Records and files come from seed-ecg.json; a file is served in the format the app's
// EcgFileReader reads: start time, sample rate, then one sample a line.
package standin.server.routes;

import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EcgRoutes implements Routes {
    static final String NOT_READ = "status_not_read";
    static final String READ = "status_read_not_see";

    private Store store;

    @Override
    public void register(StandInServer server) {
        store = server.store();
        server.route("system/heart/monitor/logs/user/page", this::patientPage);
        server.route("system/heart/monitor/logs/count", req -> Reply.ok(count(visible(req.param("docId")), null)));
        server.route("system/heart/monitor/logs/user/count",
                req -> Reply.ok(count(visible(req.param("docId")), req.param("userId"))));
        server.route("system/heart/monitor/logs/monitor/page", this::recordPage);
        server.route("system/heart/monitor/detail/page", this::historyPage);
        server.route("system/heart/monitor/detail/detail", this::detail);
        server.route("system/heart/read/save", this::saveRead);
        server.route("system/reply/template/page", req -> Reply.page(store.where("ecg_template", "userId", me(req)), req));
        server.route("system/reply/template/save", this::saveTemplate);
        server.route("system/reply/template/delete", this::deleteTemplate);
        server.route("system/user/join/list", this::forwardSetting);
        server.route("system/heart/setting/save", this::saveSetting);
        server.route("system/user/join/save", this::saveForward);
        for (Map<String, Object> f : store.list("ecg_file")) {
            server.route(Store.str(f.get("id")), req -> ranged(file(f), req.header("Range")));
        }
    }

    /** The logged-in doctor's id; seeded rows naming "@doctor" become theirs. */
    private String doctorId() {
        Map<String, Object> d = store.doctor();
        String doctor = d == null ? "" : Store.str(d.get("userId") != null ? d.get("userId") : d.get("id"));
        for (String table : new String[]{"ecg_record", "ecg_read", "ecg_template", "ecg_setting"}) {
            for (Map<String, Object> r : store.list(table)) {
                for (String field : new String[]{"docId", "userId"}) {
                    if ("@doctor".equals(r.get(field))) r.put(field, doctor);
                }
                Object flow = r.get("flowNo");
                if (flow instanceof String && ((String) flow).contains("@doctor")) {
                    r.put("flowNo", ((String) flow).replace("@doctor", doctor));
                }
            }
        }
        return doctor;
    }

    /** The doctor a request is for: its docId/userId/sourceUserId, else the logged-in doctor. */
    private String me(Request req) {
        String doctor = doctorId();
        String id = req.param("docId", req.param("userId", req.param("sourceUserId")));
        return id == null || id.isEmpty() ? doctor : id;
    }

    /** The records sent to the doctor (own or forwarded to them), newest first. */
    private List<Map<String, Object>> visible(String docId) {
        String me = doctorId();
        String doctor = docId == null || docId.isEmpty() ? me : docId;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.list("ecg_record")) {
            if (doctor.equals(Store.str(r.get("docId"))) || doctor.equals(Store.str(r.get("forwardTo")))) out.add(r);
        }
        out.sort(Comparator.comparing((Map<String, Object> r) -> ((Number) r.get("createTime")).longValue()).reversed());
        return out;
    }

    private List<Object> count(List<Map<String, Object>> records, String userId) {
        int n = 0;
        for (Map<String, Object> r : records) {
            if (NOT_READ.equals(r.get("monitorStatus")) && (userId == null || userId.equals(Store.str(r.get("userId"))))) n++;
        }
        List<Object> out = new ArrayList<>();
        out.add(n);
        return out;
    }

    /** One row per patient with sent records: who, when they last sent, how many are unread. */
    private Object patientPage(Request req) {
        Map<String, Map<String, Object>> patients = new LinkedHashMap<>();
        for (Map<String, Object> r : visible(req.param("docId"))) {
            if ("status_not_send".equals(r.get("monitorStatus"))) continue;
            String userId = Store.str(r.get("userId"));
            Map<String, Object> p = patients.get(userId);
            if (p == null) {
                p = new LinkedHashMap<>();
                p.put("userId", userId);
                p.put("userAccount", r.get("userAccount"));
                p.put("realName", r.get("realName"));
                p.put("userSex", r.get("sex"));
                p.put("userBirthDay", millis(Store.str(r.get("birthDay"))));
                p.put("headImg", "");
                p.put("sendTime", r.get("sendTime"));
                p.put("count", 0);
                patients.put(userId, p);
            }
            if (NOT_READ.equals(r.get("monitorStatus"))) p.put("count", ((Integer) p.get("count")) + 1);
        }
        return Reply.page(new ArrayList<>(patients.values()), req);
    }

    /** A patient's sent records, all or only one status, each with how it reached the doctor. */
    private Object recordPage(Request req) {
        String status = req.param("monitorStatus", "status_all");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : visible(req.param("docId"))) {
            if (!Store.str(r.get("userId")).equals(req.param("userId"))) continue;
            if ("status_not_send".equals(r.get("monitorStatus"))) continue;
            if (!"status_all".equals(status) && !status.equals(r.get("monitorStatus"))) continue;
            Map<String, Object> forward = new LinkedHashMap<>();
            forward.put("forwardType", r.get("forwardTo") == null ? "type_null" : "type_active");
            forward.put("docName", r.get("forwardTo") == null ? "" : r.get("docName"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("monitorDetail", r);
            row.put("forwardDoc", forward);
            rows.add(row);
        }
        return Reply.page(rows, req);
    }

    /** Everything the patient recorded, sent or not. */
    private Object historyPage(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        doctorId();
        for (Map<String, Object> r : store.where("ecg_record", "userId", req.param("userId"))) rows.add(r);
        rows.sort(Comparator.comparing((Map<String, Object> r) -> ((Number) r.get("createTime")).longValue()).reversed());
        return Reply.page(rows, req);
    }

    private Object detail(Request req) {
        doctorId();
        Map<String, Object> r = store.get("ecg_record", req.param("id"));
        if (r == null) return Reply.fail(1002, "no such record");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("heartMonitorDetail", r);
        out.put("heartMonitorReads", store.where("ecg_read", "monitorDetailId", r.get("id")));
        return Reply.ok(out);
    }

    /** A reading on one or more records: stored under each, and the records count as read. */
    private Object saveRead(Request req) {
        String content = req.param("content", "");
        if (content.trim().isEmpty()) return Reply.fail(1003, "empty reading");
        Object flows = req.params().get("monitorFlows");
        if (!(flows instanceof List) || ((List<?>) flows).isEmpty()) return Reply.fail(1003, "no record");
        for (Object f : (List<?>) flows) {
            String id = Store.str(((Map<?, ?>) f).get("monitorId"));
            Map<String, Object> r = store.get("ecg_record", id);
            if (r == null) return Reply.fail(1002, "no such record " + id);
            r.put("monitorStatus", READ);
            Map<String, Object> read = new LinkedHashMap<>();
            read.put("monitorDetailId", id);
            read.put("userId", req.param("userId"));
            read.put("userType", req.param("userType"));
            read.put("name", req.param("userName"));
            read.put("content", content);
            store.put("ecg_read", read);
        }
        return Reply.ok();
    }

    private Object saveTemplate(Request req) {
        String content = req.param("content", "");
        if (content.trim().isEmpty()) return Reply.fail(1003, "empty template");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("userId", me(req));
        t.put("userType", req.param("userType", "type_doc"));
        t.put("content", content);
        t = store.put("ecg_template", t);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", t.get("id"));
        return Reply.ok(out);
    }

    private Object deleteTemplate(Request req) {
        Map<String, Object> t = store.get("ecg_template", req.param("id"));
        if (t == null || !Store.str(t.get("userId")).equals(me(req))) return Reply.fail(1002, "no such template");
        store.remove("ecg_template", t.get("id"));
        return Reply.ok();
    }

    private Map<String, Object> setting(String userId) {
        Map<String, Object> s = store.find("ecg_setting", "userId", userId);
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("userId", userId);
            s.put("userType", "type_doc");
            s.put("openOrClose", "status_close");
            s = store.put("ecg_setting", s);
        }
        return s;
    }

    private Object forwardSetting(Request req) {
        String me = me(req);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("openOrClose", setting(me).get("openOrClose"));
        out.put("list", store.where("ecg_forward", "sourceUserId", me));
        return Reply.ok(out);
    }

    private Object saveSetting(Request req) {
        String value = req.param("openOrClose");
        if (!"status_open".equals(value) && !"status_close".equals(value)) return Reply.fail(1003, "bad status");
        setting(me(req)).put("openOrClose", value);
        return Reply.ok();
    }

    /** The doctor's one forwarding target: a new choice replaces the old one. */
    private Object saveForward(Request req) {
        String me = me(req);
        if (req.param("targetUserId", "").isEmpty()) return Reply.fail(1003, "no target");
        store.list("ecg_forward").removeIf(f -> me.equals(Store.str(f.get("sourceUserId"))));
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : new String[]{"sourceUserId", "sourceUserName", "sourceUserType", "sourceUserAccount", "sourceHospId",
                "sourceHospName", "targetUserId", "targetUserType", "targetUserAccount", "targetHospId", "targetHospName",
                "targetUserName"}) {
            f.put(k, req.param(k));
        }
        f.put("sourceUserId", me);
        store.put("ecg_forward", f);
        return Reply.ok();
    }

    private static long millis(String day) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * The app downloads with "Range: bytes=N-" (N = what it already has) and appends the answer, so only the
     * bytes from N on are sent, none once the file is complete (a file server would answer 206 / 416).
     */
    private static String ranged(String body, String range) {
        if (range == null || !range.startsWith("bytes=")) return body;
        try {
            // Only the start of the range is parsed, and everything from there to the end is
            // returned. A bounded "bytes=N-M" therefore still gets the whole tail, whereas a
            // standard HTTP range reply would stop at M. A header with no '-' or a non-numeric
            // start falls back to the full body.
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')).trim());
            byte[] all = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            if (from <= 0) return body;
            if (from >= all.length) return "";
            return new String(all, from, all.length - from, java.nio.charset.StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return body;
        }
    }

    /** The ECG file: start time, sample rate, then one sample a line. */
    private String file(Map<String, Object> f) {
        StringBuilder out = new StringBuilder();
        out.append(Store.str(f.get("startTime"))).append('\n').append(Store.str(f.get("sampleRate"))).append('\n');
        Object samples = f.get("samples");
        if (samples instanceof List) {
            for (Object s : (List<?>) samples) out.append(Store.str(s)).append('\n');
        }
        return out.toString();
    }
}
