// Stand-in for the app's backend: the service endpoints (outpatient appointments, outpatient slot
// settings, reservation services and their orders and comments, follow-up plans, referrals and the
// hospital circle). State lives in the store (seed-services.json, and the "appointment" table of
// seed-start.json); rows seeded with "@doctor" belong to the logged-in stand-in doctor.
package standin.server.routes;

import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServicesRoutes implements Routes {

    private Store store;
    private final Gson gson = new Gson();

    @Override
    public void register(StandInServer server) {
        store = server.store();
        // outpatient appointments (the page itself is answered by StartRoutes)
        server.route("system/order/item/app/old/detail", this::appointmentDetail);
        server.route("system/order/item/app/old/status/update", this::appointmentStatus);
        // outpatient slot settings
        server.route("system/doctor/currency/register/setting/list", req -> Reply.ok(settings("register_currency", req)));
        server.route("system/doctor/single/register/setting/list", req -> Reply.ok(settings("register_single", req)));
        server.route("system/doctor/currency/register/setting/save", req -> saveSetting("register_currency", req));
        server.route("system/doctor/single/register/setting/save", req -> saveSetting("register_single", req));
        server.route("system/doctor/currency/register/setting/status/update", req -> settingStatus("register_currency", req));
        server.route("system/doctor/single/register/setting/status/update", req -> settingStatus("register_single", req));
        server.route("system/doctor/currency/register/setting/count/update", req -> settingCount("register_currency", req));
        server.route("system/doctor/single/register/setting/count/update", req -> settingCount("register_single", req));
        server.route("system/register/setting/page", this::timerPage);
        server.route("system/register/setting/count/update", req -> settingCount("register_timer", req));
        // reservation services
        server.route("system/doc/reservation/service/list", this::serviceList);
        server.route("medcare/reservation/service/detail/v2", req -> found(store.get("reservation_service", req.param("id"))));
        server.route("system/admin/reservation/service/update/v2", this::serviceUpdate);
        server.route("system/admin/reservation/service/create/v2", this::serviceUpdate);
        server.route("system/hosp/user/page", this::hospitalDoctors);
        server.route("area/list", this::areas);
        server.route("system/doc/reservation/service/order/list", this::orderList);
        server.route("system/reservation/order/detail", req -> signed(found(order(req.param("orderNo")))));
        server.route("system/reservation/order/update", this::orderUpdate);
        server.route("system/reservation/order/batch/update", this::orderBatchUpdate);
        server.route("system/doc/reservation/service/queue/call", this::callNext);
        server.route("medcare/reservation/service/comment/list", this::commentList);
        server.route("system/doc/reservation/service/comment/reply", this::commentReply);
        server.route("system/doc/reservation/service/comment/reply/delete", this::replyDelete);
        // follow-up plans
        server.route("system/flowup/list", this::flowUpList);
        server.route("system/flowup/detail", req -> found(store.get("flowup", req.param("flowUpId"))));
        server.route("system/flowup/create", this::flowUpCreate);
        server.route("system/flowup/delete", this::flowUpDelete);
        server.route("system/flowup/user/list", this::flowUpUsers);
        server.route("system/flowup/sendSmsToIncompleteFollowUp", this::flowUpSms);
        server.route("system/flowup/table/structure/list", req -> Reply.page(store.list("flowup_form"), req));
        server.route("system/flowup/userFlowRecord", req -> Reply.page(store.where("flowup_record", "userId", req.param("userId")), req));
        // referrals and the hospital circle
        server.route("system/transfer/treament/list", this::referralList);
        server.route("system/transfer/treament/detail", req -> found(store.get("referral", req.param("id"))));
        server.route("system/transfer/treament/submit", this::referralSubmit);
        server.route("system/transfer/treament/transfer/status/update", this::referralStatus);
        server.route("system/hospital/page", this::hospitals);
        server.route("system/hosp/circle/sections", req -> Reply.ok(sections(req.param("hospId"))));
        server.route("system/hosp/circle/search", this::circleSearch);
        server.route("system/hosp/circle/section/page", this::circleSection);
    }

    // ---- helpers

    private String me() {
        Map<String, Object> d = store.doctor();
        return d == null ? "" : s(d.get("userId") != null ? d.get("userId") : d.get("id"));
    }

    private String docId(Request req) {
        claim();
        return req.param("docId", req.param("doctorId", req.param("doc_id", me())));
    }

    /** Seeded rows name their doctor "@doctor": they belong to the stand-in's doctor. */
    private void claim() {
        String me = me();
        for (String table : new String[]{"register_currency", "register_single", "register_timer", "reservation_service",
                "reservation_order", "flowup"}) {
            for (Map<String, Object> r : store.where(table, "docId", "@doctor")) r.put("docId", me);
            for (Map<String, Object> r : store.where(table, "doctorId", "@doctor")) r.put("doctorId", me);
        }
        for (Map<String, Object> r : store.where("referral", "sendDocId", "@doctor")) r.put("sendDocId", me);
        for (Map<String, Object> r : store.where("referral", "recieveDocId", "@doctor")) r.put("recieveDocId", me);
    }

    private static String s(Object v) {
        String r = Store.str(v);
        return r == null ? "" : r;
    }

    private static Object found(Map<String, Object> row) {
        return row == null ? Reply.fail(2002, "not found") : Reply.ok(row);
    }

    /** The envelope's sign block: the order screens read the server's time from it. */
    @SuppressWarnings("unchecked")
    private static Object signed(Object reply) {
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("timeStamp", System.currentTimeMillis());
        ((Map<String, Object>) reply).put("sign", sign);
        return reply;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static boolean in(String csv, Object value) {
        if (csv == null || csv.isEmpty() || "0".equals(csv)) return true;
        for (String v : csv.split(",")) if (v.trim().equals(s(value))) return true;
        return false;
    }

    private List<Object> listParam(Request req, String name) {
        Object v = req.params().get(name);
        if (v instanceof List) return new ArrayList<>((List<?>) v);
        String text = req.param(name);
        if (text == null || text.isEmpty()) return new ArrayList<>();
        try {
            List<Object> l = gson.fromJson(text, new TypeToken<List<Object>>() {
            }.getType());
            return l == null ? new ArrayList<>() : l;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private Map<String, Object> doctorRow(String id) {
        Map<String, Object> d = store.get("doctor", id);
        return d == null ? new LinkedHashMap<>() : d;
    }

    // ---- appointments

    private Object appointmentDetail(Request req) {
        Map<String, Object> a = store.get("appointment", req.param("id", req.param("appId")));
        if (a == null) return Reply.fail(2002, "no such appointment");
        Map<String, Object> d = new LinkedHashMap<>(a);
        d.put("appId", a.get("id"));
        d.put("name", a.get("appUserName"));
        d.put("sex", a.get("appUserSex"));
        d.put("age", s(a.get("appUserAge")));
        return Reply.ok(d);
    }

    /** Status 4 finishes the visit. */
    private Object appointmentStatus(Request req) {
        Map<String, Object> a = store.get("appointment", req.param("id", req.param("appId")));
        if (a == null) return Reply.fail(2002, "no such appointment");
        a.put("status", req.intParam("status", 4));
        return Reply.ok();
    }

    // ---- slot settings

    private List<Map<String, Object>> settings(String table, Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.where(table, "docId", docId(req))) {
            if (!"3".equals(s(r.get("status")))) out.add(r);
        }
        return out;
    }

    private Object saveSetting(String table, Request req) {
        int count = req.intParam("totalCount", 0);
        if (count <= 0) return Reply.fail(2002, "totalCount must be positive");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("docId", docId(req));
        r.put("amOrPm", req.intParam("amOrPm", 1));
        r.put("totalCount", count);
        r.put("remark", req.param("remark", ""));
        r.put("status", 1);
        r.put("timeStamp", System.currentTimeMillis());
        if (req.param("date") != null) r.put("date", req.param("date"));
        if (req.param("weekDay") != null) r.put("weekDay", req.intParam("weekDay", 0));
        store.put(table, r);
        r.put("settingId", r.get("id"));
        // a single-day setting opens that day's slot at once
        if ("register_single".equals(table)) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("docId", r.get("docId"));
            t.put("date", r.get("date"));
            t.put("amOrPm", r.get("amOrPm"));
            t.put("totalCount", count);
            t.put("currentCount", 0);
            t.put("surplusCount", count);
            t.put("status", 1);
            store.put("register_timer", t);
            t.put("settingId", t.get("id"));
        }
        return Reply.ok();
    }

    private Object settingStatus(String table, Request req) {
        Map<String, Object> r = store.get(table, req.param("settingId"));
        if (r == null) return Reply.fail(2002, "no such setting");
        r.put("status", req.intParam("status", 2));
        return Reply.ok();
    }

    /** The total may not fall below what is already booked. */
    private Object settingCount(String table, Request req) {
        Map<String, Object> r = store.get(table, req.param("settingId"));
        if (r == null) return Reply.fail(2002, "no such setting");
        int total = req.intParam("totalCount", 0);
        int booked = (int) num(r.get("currentCount"));
        if (total <= 0 || total < booked) return Reply.fail(2002, "bad totalCount");
        r.put("totalCount", total);
        if (r.containsKey("surplusCount")) r.put("surplusCount", total - booked);
        return Reply.ok();
    }

    private static long num(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    private Object timerPage(Request req) {
        String month = req.param("month", "").replace("年", "-").replace("月", "");
        if (month.length() == 6) month = month.substring(0, 5) + "0" + month.substring(5);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.where("register_timer", "docId", docId(req))) {
            if (month.isEmpty() || s(t.get("date")).startsWith(month)) out.add(t);
            // the slot's day of the week (0 Sunday to 6 Saturday), from its date
            t.put("weekDay", java.time.LocalDate.parse(s(t.get("date"))).getDayOfWeek().getValue() % 7);
        }
        out.sort((a, b) -> s(a.get("date")).compareTo(s(b.get("date"))));
        return Reply.page(out, req);
    }

    // ---- reservation services

    private Object serviceList(Request req) {
        String status = req.param("status", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.where("reservation_service", "docId", docId(req))) {
            if (in(status, r.get("status"))) out.add(r);
        }
        return Reply.page(out, req);
    }

    private Object serviceUpdate(Request req) {
        String id = req.param("id");
        Map<String, Object> r = id == null || id.isEmpty() ? null : store.get("reservation_service", id);
        if ("1".equals(req.param("delFlag"))) {
            if (r == null) return Reply.fail(2002, "no such service");
            store.remove("reservation_service", id);
            return Reply.ok();
        }
        if (r == null) {
            r = new LinkedHashMap<>();
            r.put("docId", docId(req));
            r.put("createTime", System.currentTimeMillis());
        }
        for (Map.Entry<String, Object> e : req.params().entrySet()) {
            String k = e.getKey();
            if (k.equals("id") || k.equals("delFlag") || k.equals("failReason")) continue;
            if (e.getValue() == null || "".equals(e.getValue())) continue;
            Object v = e.getValue();
            if (k.equals("prices") || k.equals("contacts") || k.equals("pics") || k.equals("serviceTimeLimitSet") || k.equals("customJson")) {
                v = listParam(req, k);
                if (k.equals("customJson")) k = "customParams";
            }
            r.put(k, v);
        }
        if (r.get("prices") instanceof List && !((List<?>) r.get("prices")).isEmpty()) {
            Object first = ((List<?>) r.get("prices")).get(0);
            if (first instanceof Map) r.put("price", ((Map<?, ?>) first).get("price"));
        }
        store.put("reservation_service", r);
        return Reply.ok();
    }

    private Object hospitalDoctors(Request req) {
        String hosp = req.param("hospId", s(store.doctor() == null ? null : store.doctor().get("hospitalId")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.where("doctor", "hospitalId", hosp)) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("userId", d.get("userId"));
            a.put("name", d.get("realName"));
            a.put("account", d.get("account"));
            a.put("headImg", d.get("headImageUrl"));
            a.put("docSex", d.get("sex"));
            a.put("hospital", d.get("hospitalName"));
            a.put("section", d.get("department"));
            a.put("jpbTitle", d.get("jobTitle"));
            Map<String, Object> im = store.find("im_account", "userId", d.get("userId"));
            if (im != null) a.put("accountId", im.get("accountId"));
            if (req.param("searchText") == null || s(d.get("realName")).contains(req.param("searchText"))) out.add(a);
        }
        return Reply.page(out, req);
    }

    private Object areas(Request req) {
        String parent = req.param("areaId", "0");
        List<Map<String, Object>> out = store.where("area", "parentId", parent);
        return Reply.ok(out);
    }

    private Map<String, Object> order(String orderNo) {
        return orderNo == null ? null : store.find("reservation_order", "orderNo", orderNo);
    }

    /** Orders grouped by service date, newest date first. */
    private Object orderList(Request req) {
        String status = req.param("status", "");
        String serviceId = req.param("serviceId", "");
        String begin = req.param("beginTime", "");
        String end = req.param("endTime", "");
        Map<String, List<Map<String, Object>>> byDate = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> o : store.where("reservation_order", "docId", docId(req))) {
            if (!in(status, o.get("status"))) continue;
            if (!serviceId.isEmpty() && !serviceId.equals(s(o.get("serviceId")))) continue;
            String date = s(o.get("serviceDate"));
            if (!begin.isEmpty() && date.compareTo(begin) < 0) continue;
            if (!end.isEmpty() && date.compareTo(end) >= 0) continue;
            Map<String, Object> row = new LinkedHashMap<>(o);
            row.put("serviceNumber", queueNumber(o));
            byDate.computeIfAbsent(date, k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDate.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("date", e.getKey());
            g.put("list", e.getValue());
            groups.add(g);
        }
        return signed(Reply.page(groups, req));
    }

    private Object orderUpdate(Request req) {
        Map<String, Object> o = order(req.param("orderNo"));
        if (o == null) return Reply.fail(2002, "no such order");
        int status = req.intParam("status", 0);
        if (status == 3 && req.param("failReason", "").trim().isEmpty()) return Reply.fail(2002, "a reason is needed");
        o.put("status", status);
        o.put("failReason", req.param("failReason", ""));
        return Reply.ok(o);
    }

    private Object orderBatchUpdate(Request req) {
        String nos = req.param("orderNos", "");
        int n = 0;
        for (String no : nos.split(",")) {
            Map<String, Object> o = order(no.trim());
            if (o != null) {
                o.put("status", req.intParam("status", 2));
                n++;
            }
        }
        return n == 0 ? Reply.fail(2002, "no such order") : Reply.ok();
    }

    /**
     * A booked order's (status 2 or 5) place in the queue of its service's day, ordered by order
     * number, with whether its patient was called; none for other orders.
     */
    private Map<String, Object> queueNumber(Map<String, Object> o) {
        if (!in("2,5", o.get("status"))) return null;
        int before = 0;
        for (Map<String, Object> x : store.where("reservation_order", "serviceId", o.get("serviceId"))) {
            if (s(x.get("serviceDate")).equals(s(o.get("serviceDate"))) && in("2,5", x.get("status"))
                    && s(x.get("orderNo")).compareTo(s(o.get("orderNo"))) < 0) before++;
        }
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("orderNo", o.get("orderNo"));
        n.put("serviceId", o.get("serviceId"));
        n.put("serviceDate", o.get("serviceDate"));
        n.put("userId", o.get("submitUserId"));
        n.put("userCountBefore", before);
        n.put("userQueueNo", String.valueOf(before + 1));
        n.put("callFlag", "1".equals(s(o.get("callFlag"))) ? 1 : 0);
        return n;
    }

    /** Calls the order's patient: the order's queue number is marked called. */
    private Object callNext(Request req) {
        Map<String, Object> o = order(req.param("orderNo"));
        if (o == null) return Reply.fail(2002, "no such order");
        Map<String, Object> n = queueNumber(o);
        if (n == null) return Reply.fail(2002, "the order is not booked");
        o.put("callFlag", 1);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("orderNo", o.get("orderNo"));
        c.put("serviceId", o.get("serviceId"));
        c.put("serviceName", o.get("serviceName"));
        c.put("userId", o.get("submitUserId"));
        c.put("status", o.get("status"));
        c.put("userCountBefore", n.get("userCountBefore"));
        c.put("userQueueNo", n.get("userQueueNo"));
        return Reply.ok(c);
    }

    private Object commentList(Request req) {
        List<Map<String, Object>> out = store.where("reservation_comment", "serviceId", req.param("serviceId"));
        return Reply.page(out, req);
    }

    private Object commentReply(Request req) {
        Map<String, Object> c = store.get("reservation_comment", req.param("commentId"));
        if (c == null) return Reply.fail(2002, "no such comment");
        if (req.param("content", "").trim().isEmpty()) return Reply.fail(2002, "empty reply");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", store.newId());
        r.put("userId", req.param("userId", me()));
        r.put("content", req.param("content"));
        r.put("createTime", System.currentTimeMillis());
        List<Object> replies = new ArrayList<>();
        replies.add(r);
        c.put("commentReplies", replies);
        return Reply.ok(r);
    }

    /** Only the reply's author may delete it. */
    private Object replyDelete(Request req) {
        String id = req.param("id");
        for (Map<String, Object> c : store.list("reservation_comment")) {
            Object rs = c.get("commentReplies");
            if (!(rs instanceof List)) continue;
            for (Object o : (List<?>) rs) {
                Map<?, ?> r = (Map<?, ?>) o;
                if (id != null && id.equals(s(r.get("id")))) {
                    if (!me().equals(s(r.get("userId")))) return Reply.fail(2002, "not your reply");
                    c.put("commentReplies", new ArrayList<>());
                    return Reply.ok();
                }
            }
        }
        return Reply.fail(2002, "no such reply");
    }

    // ---- follow-up plans

    private Object flowUpList(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : store.where("flowup", "doctorId", docId(req))) {
            List<Map<String, Object>> users = store.where("flowup_user", "flowUpId", f.get("id"));
            int done = 0;
            for (Map<String, Object> u : users) if ("1".equals(s(u.get("areCompleteFlowUp")))) done++;
            f.put("flowUpUserCount", users.size());
            f.put("userCount", users.size());
            f.put("completeFlowUp", done);
            f.put("noCompleteFlowUp", users.size() - done);
            // 0 not sent, 1 sent, 3 ended (past its end date)
            f.put("followUpCurrentStatus", s(f.get("flowUpEndDate")).compareTo(today()) < 0 ? "3" : s(f.get("sendStatus")));
            out.add(f);
        }
        return Reply.page(out, req);
    }

    private Object flowUpCreate(Request req) {
        List<Object> users = listParam(req, "flowUpUserInfos");
        String send = req.param("flowUpSendDate", "");
        String end = req.param("flowUpEndDate", "");
        if (req.param("flowUpTableId", "").isEmpty() || users.isEmpty() || send.isEmpty() || end.isEmpty()
                || end.compareTo(send) < 0) {
            return Reply.fail(2002, "incomplete follow-up plan");
        }
        String id = req.param("flowUpId", "");
        Map<String, Object> f = id.isEmpty() ? null : store.get("flowup", id);
        if (f == null) f = new LinkedHashMap<>();
        Map<String, Object> form = store.get("flowup_form", req.param("flowUpTableId"));
        f.put("doctorId", docId(req));
        f.put("flowUpTableId", req.param("flowUpTableId"));
        f.put("flowUpTableName", form == null ? "" : form.get("tableName"));
        f.put("tableName", f.get("flowUpTableName"));
        f.put("flowUpSendDatetime", send);
        f.put("flowUpEndDate", end);
        f.put("areSmsReminders", req.param("areSmsReminders", "0"));
        f.put("canSmsReminders", "1");
        f.put("sendStatus", send.compareTo(today()) <= 0 ? "1" : "0");
        store.put("flowup", f);
        for (Map<String, Object> old : store.where("flowup_user", "flowUpId", f.get("id"))) store.remove("flowup_user", old.get("id"));
        for (Object o : users) {
            String userId = o instanceof Map ? s(((Map<?, ?>) o).get("userId")) : s(o);
            Map<String, Object> p = store.get("patient", userId);
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("flowUpId", f.get("id"));
            u.put("userId", userId);
            u.put("userName", p == null ? "" : p.get("realName"));
            u.put("userGender", p == null ? "" : p.get("sex"));
            u.put("theDiseaseOfTheUser", p == null ? "" : p.get("illness"));
            u.put("areCompleteFlowUp", 0);
            store.put("flowup_user", u);
        }
        return Reply.ok();
    }

    private Object flowUpDelete(Request req) {
        String id = req.param("flowUpId", req.param("id"));
        if (!store.remove("flowup", id)) return Reply.fail(2002, "no such follow-up");
        for (Map<String, Object> u : store.where("flowup_user", "flowUpId", id)) store.remove("flowup_user", u.get("id"));
        return Reply.ok();
    }

    private Object flowUpUsers(Request req) {
        String done = req.param("areCompleteFlowUp", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : store.where("flowup_user", "flowUpId", req.param("flowUpId"))) {
            if (done.isEmpty() || done.equals(s(u.get("areCompleteFlowUp")))) {
                Map<String, Object> row = new LinkedHashMap<>(u);
                row.putIfAbsent("flowCompleteDateStr", ""); // not finished yet: no date
                out.add(row);
            }
        }
        return Reply.page(out, req);
    }

    /** One SMS round a day to the plan's unfinished patients. */
    private Object flowUpSms(Request req) {
        Map<String, Object> f = store.get("flowup", req.param("flowUpId"));
        if (f == null) return Reply.fail(2002, "no such follow-up");
        if (today().equals(s(f.get("lastSmsRemindersDate")))) return Reply.fail(2002, "already reminded today");
        f.put("lastSmsRemindersDate", today());
        f.put("canSmsReminders", "0");
        return Reply.ok();
    }

    // ---- referrals

    private Object referralList(Request req) {
        String me = docId(req);
        boolean received = "my_recieve".equals(req.param("queryType"));
        List<Map<String, Object>> out = store.where("referral", received ? "recieveDocId" : "sendDocId", me);
        return Reply.page(out, req);
    }

    private Object referralSubmit(Request req) {
        String to = req.param("recieveDocId", "");
        String patientId = req.param("patientId", "");
        if (to.isEmpty() || patientId.isEmpty() || req.param("type", "").isEmpty() || req.param("recieveTransferDate", "").isEmpty()) {
            return Reply.fail(2002, "incomplete referral");
        }
        Map<String, Object> from = doctorRow(docId(req));
        Map<String, Object> dest = doctorRow(to);
        Map<String, Object> p = store.get("patient", patientId);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sendDocId", docId(req));
        r.put("sendDocName", from.get("realName"));
        r.put("sendDocHospName", from.get("hospitalName"));
        r.put("recieveDocId", to);
        r.put("recieveDocName", dest.get("realName"));
        r.put("recieveDocHospName", dest.get("hospitalName"));
        r.put("recieveDocAccount", dest.get("account"));
        r.put("patientId", patientId);
        r.put("patientName", p == null ? "" : p.get("realName"));
        r.put("patientGender", p == null ? "" : p.get("sex"));
        r.put("patientBirthday", p == null ? "" : p.get("birthday"));
        r.put("patientHaveIllness", p == null ? "" : p.get("illness"));
        r.put("patientAccount", p == null ? "" : p.get("account"));
        r.put("type", req.param("type"));
        r.put("recieveTransferDate", req.param("recieveTransferDate"));
        r.put("diagnosisContent", req.param("diagnosisContent", ""));
        r.put("diagnosisImg", req.param("diagnosisImg", ""));
        r.put("transferStatus", 1);
        r.put("createTime", today());
        return Reply.ok(store.put("referral", r));
    }

    /** 2 accepts; 4 refuses, with a reason. */
    private Object referralStatus(Request req) {
        Map<String, Object> r = store.get("referral", req.param("id"));
        if (r == null) return Reply.fail(2002, "no such referral");
        int status = req.intParam("transferStatus", 0);
        if (status == 4 && req.param("failReason", "").trim().isEmpty()) return Reply.fail(2002, "a reason is needed");
        r.put("transferStatus", status);
        r.put("failReason", req.param("failReason", ""));
        return Reply.ok();
    }

    private Object hospitals(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : store.list("hospital")) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", h.get("id"));
            v.put("name", h.get("name"));
            out.add(v);
        }
        return Reply.page(out, req);
    }

    private List<Map<String, Object>> sections(String hospId) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> d : store.where("doctor", "hospitalId", hospId)) {
            String sid = s(d.get("sectionId"));
            if (sid.isEmpty() || seen.contains(sid)) continue;
            seen.add(sid);
            Map<String, Object> sec = store.get("section", sid);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", sid);
            v.put("name", sec == null ? d.get("department") : sec.get("name"));
            out.add(v);
        }
        return out;
    }

    private Map<String, Object> friend(Map<String, Object> d) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", d.get("userId"));
        f.put("name", d.get("realName"));
        f.put("account", d.get("account"));
        f.put("headImg", d.get("headImageUrl"));
        f.put("hospId", d.get("hospitalId"));
        f.put("hospName", d.get("hospitalName"));
        f.put("sectionId", d.get("sectionId"));
        f.put("section", d.get("department"));
        f.put("jobTitle", d.get("jobTitle"));
        f.put("roleType", "type_doc");
        return f;
    }

    /** Other doctors whose name holds the search text. */
    private Object circleSearch(Request req) {
        String text = req.param("searchText", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.list("doctor")) {
            if (s(d.get("userId")).equals(docId(req))) continue;
            if (s(d.get("realName")).contains(text)) out.add(friend(d));
        }
        return Reply.page(out, req);
    }

    private Object circleSection(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.where("doctor", "hospitalId", req.param("hospId"))) {
            if (s(d.get("userId")).equals(docId(req))) continue;
            if (s(d.get("sectionId")).equals(req.param("secId", ""))) out.add(friend(d));
        }
        return Reply.page(out, req);
    }
}
