// Stand-in for the app's backend: the patient endpoints (patients tab, patient record, case notes,
// reminders, scan and bind, ACS records and settings, drugs, case book, templates, health diary and
// body data). State lives in the store (seed-patients.json); rows seeded with "@doctor" belong to
// the logged-in stand-in doctor.
package standin.server.routes;

import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PatientsRoutes implements Routes {

    private Store store;
    private final Gson gson = new Gson();

    /** The add-patient page the patients tab opens: a form posting to the add-patient endpoint with the token the app's bridge hands over. */
    static final String ADD_PATIENT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>添加患者</title></head><body>"
            + "<form id=\"f\"><input name=\"realName\" placeholder=\"姓名\"><input name=\"phone\" placeholder=\"手机号\">"
            + "<select name=\"gender\"><option>男</option><option>女</option></select><input name=\"birthday\" type=\"date\">"
            + "<button type=\"submit\">保存</button></form><script>"
            + "document.getElementById('f').onsubmit=function(e){e.preventDefault();"
            + "var u=JSON.parse(window.NATIVE.call());var d=new FormData(e.target);d.append('docId',u.userId);d.append('account',d.get('phone'));"
            + "fetch('../../../../system/hospital/user/add/patient',{method:'POST',headers:{'Access-token':u.token},body:new URLSearchParams(d)});};"
            + "</script></body></html>";

    @Override
    public void register(StandInServer server) {
        store = server.store();
        // patients tab, picker and record
        server.route("medcare/doc/patient/list", this::patientList);
        server.route("system/doctor/user/patient/list", this::patientList);
        server.route("system/doctor/user/new/patient/list", req -> Reply.ok(myPatients(req)));
        server.route("system/doctor/user/new/patient/getPatientClassifyByllness", this::byIllness);
        server.route("medcare/familydoctor/recommend/services", req -> Reply.ok(store.where("patient_service", "docId", docId(req))));
        server.route("system/client/user/detail", this::patientDetail);
        server.route("medcare/dest/client/addPatient/addPatient.html", req -> ADD_PATIENT_PAGE);
        server.route("medcare/familydoctor/patient/tag", this::patientTag);
        server.route("system/client/user/user/search", this::searchUser);
        server.route("system/hospital/user/add/patient", this::addPatient);
        server.route("system/order/item/app/old/history", req -> Reply.page(store.where("appointment_history", "userId", req.param("userId")), req));
        // scan and bind
        server.route("system/join/check", this::joinCheck);
        server.route("system/join/save", this::joinSave);
        // case notes
        server.route("system/client/user/cause/logs/page", this::caseLogPage);
        server.route("system/client/user/cause/logs/save", this::caseLogSave);
        server.route("system/client/user/cause/logs/user/delete", req -> Reply.ok(store.remove("case_log", req.param("id"))));
        server.route("system/client/user/cause/logs/status/update", this::caseLogStatus);
        server.route("dic/list", this::dictionary);
        // reminders
        server.route("system/client/user/prompt/list", this::promptList);
        server.route("system/client/user/prompt/save", this::promptSave);
        server.route("system/client/user/prompt/mulit/save", this::promptMultiSave);
        server.route("system/client/user/prompt/status/update", this::promptStatus);
        // ACS
        server.route("system/acs/user/getSetting", this::acsSetting);
        server.route("system/acs/user/setting", this::acsSave);
        server.route("system/acs/user/getUserPageList", this::acsPatients);
        server.route("system/share/patients/list", this::sharedPatients);
        server.route("system/acs/organization/getAllAcsDocList", req -> Reply.ok(acsDoctors()));
        server.route("system/acs/medicalRecord/getAcsMedicalRecordList", req -> Reply.ok(store.where("acs_record", "recordTargetUserId", req.param("recordTargetUserId", req.param("userId")))));
        server.route("system/acs/medicalRecord/addOrUpdate", this::acsRecordSave);
        server.route("system/acs/medicalRecord/delete", req -> Reply.ok(store.remove("acs_record", req.param("id"))));
        server.route("system/acs/drugTherapyDoctorAdvice/get", req -> Reply.ok(store.where("drug_advice", "userId", req.param("userId"))));
        server.route("system/acs/drugTherapyDoctorAdvice/save", this::adviceSave);
        server.route("system/acs/drugTherapyDoctorAdvice/userDeleteMedicalPlans", req -> Reply.ok(store.remove("drug_advice", req.param("id"))));
        // drugs
        server.route("system/drug/listByKeyWord", this::drugSearch);
        server.route("system/drug/one", req -> Reply.ok(store.get("drug", req.param("drugId", req.param("id")))));
        // case book and templates
        server.route("system/cause/book/page", req -> Reply.page(store.where("cause_book", "userId", req.param("userId")), req));
        server.route("system/cause/book/save", this::causeBookSave);
        server.route("system/cause/book/item/save", this::causeBookItemSave);
        server.route("system/cause/book/detail", req -> Reply.ok(store.get("cause_book", req.param("causeId", req.param("id")))));
        // the case of an appointment (its id, as the appointment screen sends it), else the case of that id
        server.route("system/cause/book/app/detail", req -> {
            Map<String, Object> c = store.find("cause_book", "appId", req.param("id"));
            return Reply.ok(c != null ? c : store.get("cause_book", req.param("causeId", req.param("id"))));
        });
        server.route("system/cause/book/logs", req -> Reply.ok(store.where("cause_book_log", "causeId", req.param("causeId", req.param("id")))));
        server.route("system/doc/template/list", this::templateList);
        server.route("system/doc/template/save", this::templateSave);
        server.route("system/doc/template/delete", req -> Reply.ok(store.remove("doc_template", req.param("id"))));
        // health diary and body data
        server.route("system/health/note/list", this::diaryList);
        server.route("system/client/health/test/echo/getAllEvaluation", req -> Reply.ok(store.list("health_eval")));
        server.route("system/healthData/user/quota/tab", req -> Reply.ok(store.where("health_quota", "userId", req.param("userId"))));
        // a module's one-time intro page (medical calculators, referrals): none is seeded, so no intro shows
        server.route("guide/page/content/status/get", req -> {
            Map<String, Object> g = store.find("guide", "moduleType", req.param("moduleType"));
            return Reply.ok(g == null ? new LinkedHashMap<String, Object>() : g);
        });
    }

    // ---- helpers

    private String docId(Request req) {
        claim();
        String id = req.param("docId", req.param("doctorId"));
        if (id != null && !id.isEmpty()) return id;
        Map<String, Object> d = store.doctor();
        return d == null ? "" : s(d.get("userId") != null ? d.get("userId") : d.get("id"));
    }

    /** Seeded rows name their doctor "@doctor": they belong to the stand-in's doctor. */
    private void claim() {
        Map<String, Object> d = store.doctor();
        if (d == null) return;
        String me = s(d.get("userId") != null ? d.get("userId") : d.get("id"));
        for (String table : new String[]{"patient", "case_log", "prompt", "doc_template", "patient_service", "acs_share"}) {
            for (Map<String, Object> r : store.where(table, "docId", "@doctor")) r.put("docId", me);
        }
    }

    private static String s(Object v) {
        String r = Store.str(v);
        return r == null ? "" : r;
    }

    private static boolean has(Object field, String text) {
        return text == null || text.isEmpty() || (field != null && String.valueOf(field).contains(text));
    }

    private List<Map<String, Object>> myPatients(Request req) {
        String doc = docId(req);
        String text = req.param("searchText", req.param("queryStr", req.param("realName")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.where("patient", "docId", doc)) {
            if (has(p.get("realName"), text) || has(p.get("account"), text)) out.add(p);
        }
        return out;
    }

    private Map<String, Object> patient(String userId) {
        return userId == null ? null : store.get("patient", userId);
    }

    // ---- patients

    private Object patientList(Request req) {
        return Reply.page(myPatients(req), req);
    }

    private Object byIllness(Request req) {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (Map<String, Object> p : myPatients(req)) {
            String ill = s(p.get("illness"));
            if (ill.isEmpty()) continue;
            groups.computeIfAbsent(ill, k -> new ArrayList<>()).add(s(p.get("userId")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : groups.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("illness", e.getKey());
            g.put("count", e.getValue().size());
            g.put("userIds", String.join(",", e.getValue()));
            out.add(g);
        }
        return Reply.ok(out);
    }

    /** The record as entityv1.Patient reads it. */
    private Object patientDetail(Request req) {
        return detailOf(req.param("userId"));
    }

    private Object detailOf(String userId) {
        Map<String, Object> p = patient(userId);
        if (p == null) return Reply.fail(2002, "no such patient");
        Map<String, Object> d = new LinkedHashMap<>(p);
        d.put("name", p.get("realName"));
        d.put("headImg", p.get("headImageUrl"));
        d.put("phone", p.get("linkphone"));
        d.put("age", age(s(p.get("birthday"))));
        // the birthday as the app's Patient reads it: its time in milliseconds
        if (!s(p.get("birthday")).isEmpty()) {
            d.put("birthDayStr", java.time.LocalDate.parse(s(p.get("birthday"))).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        return Reply.ok(d);
    }

    private static int age(String birthday) {
        if (birthday == null || birthday.length() < 4) return 0;
        try {
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object patientTag(Request req) {
        Map<String, Object> p = patient(req.param("userId"));
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("isSign", p == null ? 0 : p.get("isSignPatient"));
        t.put("isRecommend", p == null ? 0 : p.get("isRecommend"));
        return Reply.ok(t);
    }

    /** Users found by phone number / account, bound to the doctor or not. */
    private Object searchUser(Request req) {
        String text = req.param("searchText", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.list("patient")) {
            if (!text.isEmpty() && text.equals(s(p.get("account")))) {
                Map<String, Object> s = new LinkedHashMap<>(p);
                s.put("birthdayStr", p.get("birthday"));
                s.put("birthday", 0);
                out.add(s);
            }
        }
        return Reply.page(out, req);
    }

    private Object addPatient(Request req) {
        String account = req.param("account", req.param("phone"));
        Map<String, Object> p = null;
        for (Map<String, Object> r : store.list("patient")) {
            if (account != null && account.equals(s(r.get("account")))) p = r;
        }
        if (p == null) {
            p = new LinkedHashMap<>();
            String id = store.newId();
            p.put("id", id);
            p.put("userId", id);
            p.put("account", account);
            p.put("linkphone", req.param("phone"));
        }
        p.put("realName", req.param("realName", s(p.get("realName"))));
        p.put("sex", req.param("gender", s(p.get("sex"))));
        p.put("birthday", req.param("birthday", s(p.get("birthday"))));
        p.put("docId", docId(req));
        if ("type_acs".equals(req.param("addType"))) p.put("isAcsPatient", 1);
        store.put("patient", p);
        return detailOf(s(p.get("userId")));
    }

    // ---- scan and bind

    private Object joinCheck(Request req) {
        Map<String, Object> p = patient(req.param("userId"));
        List<Integer> r = new ArrayList<>();
        r.add(p != null && docId(req).equals(s(p.get("docId"))) ? 1 : 0);
        return Reply.ok(r);
    }

    private Object joinSave(Request req) {
        Map<String, Object> p = patient(req.param("userId"));
        if (p == null) return Reply.fail(2002, "no such patient");
        p.put("docId", docId(req));
        return Reply.ok();
    }

    // ---- case notes

    private Object caseLogPage(Request req) {
        claim();
        String type = req.param("type", "");
        String doc = req.param("docId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("case_log", "userId", req.param("userId"))) {
            if (!type.isEmpty() && !type.equals(s(c.get("type")))) continue;
            if (!doc.isEmpty() && !doc.equals(s(c.get("docId")))) continue;
            out.add(c);
        }
        out.sort((a, b) -> Long.compare(num(b.get("timeStamp")), num(a.get("timeStamp"))));
        return Reply.page(out, req);
    }

    private static long num(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    private Object caseLogSave(Request req) {
        Map<String, Object> c = req.param("id") == null ? new LinkedHashMap<>() : store.get("case_log", req.param("id"));
        if (c == null) c = new LinkedHashMap<>();
        Map<String, Object> doc = store.doctor();
        c.put("userId", req.param("userId"));
        c.put("docId", docId(req));
        c.put("docName", doc == null ? "" : doc.get("realName"));
        c.put("type", req.param("type", "type_common"));
        c.put("name", req.param("name", ""));
        c.put("content", req.param("content", ""));
        c.put("remark", req.param("remark", ""));
        c.put("status", 1);
        c.put("timeStamp", System.currentTimeMillis());
        c.put("imgs", listParam(req, "imgJson"));
        c.put("medical", listParam(req, "medJson"));
        store.put("case_log", c);
        return Reply.ok();
    }

    private List<Object> listParam(Request req, String name) {
        Object v = req.params().get(name);
        if (v instanceof List) return new ArrayList<>((List<?>) v);
        String s = req.param(name);
        if (s == null || s.isEmpty()) return new ArrayList<>();
        try {
            List<Object> l = gson.fromJson(s, new TypeToken<List<Object>>() {
            }.getType());
            return l == null ? new ArrayList<>() : l;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private Object caseLogStatus(Request req) {
        Map<String, Object> c = store.get("case_log", req.param("id"));
        if (c == null) return Reply.fail(2002, "no such case note");
        c.put("status", req.intParam("status", 2));
        List<Integer> r = new ArrayList<>();
        r.add(1);
        return Reply.ok(r);
    }

    private Object dictionary(Request req) {
        String table = req.param("tableName", req.param("type", ""));
        String field = req.param("fieldName", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.list("dictionary")) {
            if ((table.isEmpty() || table.equals(s(d.get("tableName")))) && (field.isEmpty() || field.equals(s(d.get("fieldName"))))) out.add(d);
        }
        return Reply.ok(out);
    }

    // ---- reminders

    private Object promptList(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.where("prompt", "userId", req.param("userId"))) {
            if (num(p.get("status")) != 2) out.add(p);
        }
        return Reply.ok(out);
    }

    private Map<String, Object> prompt(Request req, String userId) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", userId);
        p.put("docId", docId(req));
        p.put("type", req.param("type", "type_single"));
        p.put("promptTime", req.param("promptTime"));
        p.put("weekDays", req.param("weekDays"));
        p.put("title", req.param("title", ""));
        p.put("content", req.param("content"));
        p.put("remark", req.param("remark", ""));
        p.put("status", 1);
        p.put("timeStamp", System.currentTimeMillis());
        return store.put("prompt", p);
    }

    private Object promptSave(Request req) {
        if (req.param("userId") == null) return Reply.fail(2002, "userId missing");
        prompt(req, req.param("userId"));
        return Reply.ok();
    }

    private Object promptMultiSave(Request req) {
        List<Object> users = listParam(req, "userIdArray");
        if (users.isEmpty()) return Reply.fail(2002, "no users");
        for (Object u : users) prompt(req, String.valueOf(u));
        return Reply.ok();
    }

    private Object promptStatus(Request req) {
        Map<String, Object> p = store.get("prompt", req.param("id"));
        if (p == null) return Reply.fail(2002, "no such reminder");
        p.put("status", req.intParam("status", 2));
        return Reply.ok();
    }

    // ---- ACS

    private Object acsSetting(Request req) {
        Map<String, Object> p = patient(req.param("userId"));
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("userId", req.param("userId"));
        s.put("userType", "type_user");
        s.put("openAppAcs", p == null ? "2" : s(p.get("openAppAcs")));
        s.put("openAppAcsDisplay", p == null ? "2" : s(p.get("openAppAcsDisplay")));
        s.put("operationDoctorId", p == null ? "" : p.get("operationDoctorId"));
        s.put("operationHospitalId", p == null ? "" : p.get("operationHospitalId"));
        return Reply.ok(s);
    }

    private Object acsSave(Request req) {
        Map<String, Object> p = patient(req.param("userId"));
        if (p == null) return Reply.fail(2002, "no such patient");
        for (String k : new String[]{"openAppAcs", "openAppAcsDisplay", "operationDoctorId", "operationHospitalId"}) {
            if (req.param(k) != null) p.put(k, req.param(k));
        }
        if ("1".equals(s(p.get("openAppAcs")))) p.put("isAcsPatient", 1);
        return Reply.ok();
    }

    private Map<String, Object> acsInfo(Map<String, Object> p) {
        Map<String, Object> a = new LinkedHashMap<>(p);
        a.put("userName", p.get("realName"));
        a.put("userGender", p.get("sex"));
        a.put("userAge", age(s(p.get("birthday"))));
        a.put("userHeadImageUrl", p.get("headImageUrl"));
        a.put("userPhone", p.get("linkphone"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", p.get("userId"));
        info.put("openAppAcs", p.get("openAppAcs"));
        info.put("openAppAcsDisplay", p.get("openAppAcsDisplay"));
        a.put("acsInfo", info);
        return a;
    }

    private Object acsPatients(Request req) {
        String text = req.param("queryStr", "");
        String operator = req.param("operationDoctorId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.where("patient", "isAcsPatient", 1L)) {
            if (!has(p.get("realName"), text)) continue;
            if (!operator.isEmpty() && !operator.equals(s(p.get("operationDoctorId")))) continue;
            out.add(acsInfo(p));
        }
        return Reply.page(out, req);
    }

    private Object sharedPatients(Request req) {
        claim();
        String group = req.param("groupId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.list("acs_share")) {
            if (!group.isEmpty() && !group.equals(s(s.get("groupId")))) continue;
            Map<String, Object> p = patient(s(s.get("userId")));
            if (p != null && has(p.get("realName"), req.param("queryStr"))) out.add(acsInfo(p));
        }
        return Reply.page(out, req);
    }

    private List<Map<String, Object>> acsDoctors() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.list("doctor")) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("userId", d.get("userId"));
            a.put("realName", d.get("realName"));
            a.put("name", d.get("realName"));
            a.put("hospitalId", d.get("hospitalId"));
            a.put("hospName", d.get("hospitalName"));
            a.put("jobTitle", d.get("jobTitle"));
            a.put("sex", d.get("sex"));
            a.put("headImg", d.get("headImageUrl"));
            out.add(a);
        }
        return out;
    }

    private Object acsRecordSave(Request req) {
        String id = req.param("id");
        Map<String, Object> r = id == null || id.isEmpty() ? new LinkedHashMap<>() : store.get("acs_record", id);
        if (r == null) r = new LinkedHashMap<>();
        r.put("recordType", req.param("recordType"));
        r.put("recordTypeName", req.param("recordTypeName"));
        r.put("recordTargetUserId", req.param("recordTargetUserId", req.param("userId")));
        r.put("recordAddUserId", docId(req));
        r.put("recordAddUserType", "type_doc");
        Object content = req.params().get("recordContent");
        if (content instanceof String) {
            try {
                content = gson.fromJson((String) content, Object.class);
            } catch (RuntimeException e) {
                // plain text stays as sent
            }
        }
        r.put("recordContent", content);
        if (req.param("firstEcgPic") != null) r.put("firstEcgPic", req.param("firstEcgPic"));
        store.put("acs_record", r);
        return Reply.ok();
    }

    private Object adviceSave(Request req) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("userId", req.param("userId"));
        a.put("doctorId", docId(req));
        a.put("category", req.param("category"));
        a.put("createDate", String.valueOf(System.currentTimeMillis()));
        a.put("clientUserCauseLogsMedicalList", listParam(req, "medJson"));
        store.put("drug_advice", a);
        return Reply.ok();
    }

    // ---- drugs

    private Object drugSearch(Request req) {
        String key = req.param("keyWord", req.param("searchText", ""));
        if (key.isEmpty()) return Reply.page(new ArrayList<>(), req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.list("drug")) {
            if (has(d.get("cnName"), key) || has(d.get("commonName"), key) || has(d.get("showName"), key)) out.add(d);
        }
        return Reply.page(out, req);
    }

    // ---- case book and templates

    /** A new case-book entry: the uploaded images (jsonArray) of one type, waiting for review (status 1). */
    private Object causeBookSave(Request req) {
        List<Object> imgs = listParam(req, "jsonArray");
        if (imgs.isEmpty()) return Reply.fail(2002, "no images");
        Map<String, Object> doc = store.doctor();
        Map<String, Object> c = new LinkedHashMap<>();
        Map<String, Object> p = patient(req.param("userId"));
        c.put("userId", req.param("userId"));
        c.put("userName", p == null ? "" : p.get("realName"));
        c.put("appId", req.param("id", ""));
        c.put("docId", docId(req));
        c.put("docName", doc == null ? "" : doc.get("realName"));
        c.put("hospId", doc == null ? "" : doc.get("hospitalId"));
        c.put("hospName", doc == null ? "" : doc.get("hospitalName"));
        c.put("committerId", req.param("committerId", docId(req)));
        c.put("committerName", doc == null ? "" : doc.get("realName"));
        c.put("committerType", req.param("committerType", "type_doc"));
        c.put("timeStamp", System.currentTimeMillis());
        c.put("status", 1);
        c.put("imgType", req.param("imgType"));
        c.put("advice", req.param("advice", ""));
        c.put("content", req.param("content", ""));
        store.put("cause_book", c);
        c.put("causeId", c.get("id"));
        c.put("list", items(imgs, s(c.get("id"))));
        log(c, 1);
        return Reply.ok(c);
    }

    /** Changes an entry's images (jsonArray) or, with status 10, deletes the entry. */
    private Object causeBookItemSave(Request req) {
        Map<String, Object> c = store.get("cause_book", req.param("id", req.param("causeId")));
        if (c == null) return Reply.fail(2002, "no such case");
        int status = req.intParam("status", 1);
        if (status == 10) {
            c.put("status", 10);
        } else {
            List<Object> imgs = listParam(req, "jsonArray");
            if (!imgs.isEmpty()) c.put("list", items(imgs, s(c.get("id"))));
            c.put("status", 2);
        }
        c.put("timeStamp", System.currentTimeMillis());
        log(c, status);
        return Reply.ok(store.where("cause_book_log", "causeId", c.get("id")));
    }

    private List<Object> items(List<Object> imgs, String causeId) {
        List<Object> out = new ArrayList<>();
        for (Object o : imgs) {
            if (!(o instanceof Map)) continue;
            Map<String, Object> i = new LinkedHashMap<>();
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) o;
            i.put("itemId", m.get("itemId") != null ? m.get("itemId") : store.newId());
            i.put("imgUrl", m.get("imgUrl"));
            i.put("status", m.get("status") != null ? m.get("status") : 1);
            i.put("causeId", causeId);
            i.put("dicCauseId", m.get("dicCauseId"));
            out.add(i);
        }
        return out;
    }

    private void log(Map<String, Object> c, int status) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("causeId", c.get("id"));
        log.put("committerId", c.get("committerId"));
        log.put("committerName", c.get("committerName"));
        log.put("committerType", c.get("committerType"));
        log.put("timeStamp", c.get("timeStamp"));
        log.put("status", status);
        log.put("type", c.get("imgType"));
        store.put("cause_book_log", log);
    }

    private Object templateList(Request req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        String owner = req.param("userId", docId(req));
        for (Map<String, Object> t : store.where("doc_template", "docId", owner)) {
            if (req.param("type") == null || req.param("type").equals(s(t.get("type")))) mine.add(t);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("doctemplates", mine);
        return Reply.ok(m);
    }

    private Object templateSave(Request req) {
        String content = req.param("content", "");
        if (content.trim().isEmpty()) return Reply.fail(2002, "empty template");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("docId", req.param("userId", docId(req)));
        t.put("type", req.param("type"));
        t.put("content", content);
        return Reply.ok(store.put("doc_template", t));
    }

    // ---- diary

    private Object diaryList(Request req) {
        String type = req.param("type", "");
        String key = req.param("keyWord", req.param("searchText", ""));
        String kind = req.param("contextType", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : store.where("health_note", "userId", req.param("userId"))) {
            if (!type.isEmpty() && !type.equals(s(n.get("type")))) continue;
            if (!kind.isEmpty() && !kind.equals(s(n.get("contentType")))) continue;
            if (!has(n.get("content"), key)) continue;
            out.add(n);
        }
        return Reply.page(out, req);
    }
}
