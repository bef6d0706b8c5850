// Stand-in for the app's backend: the consultation endpoints (private and public questions, answers,
// question history, paid family-doctor consults with drugs and advice, family-doctor teams).
// A paid consult can be accepted only when its order is paid (payStatus 1): the seed and a test's
// own store writes decide that; nothing here pays. Taking or being invited to a consult joins its
// IM team in the IM stand-in.
package standin.server.routes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImStore;

import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConsultsRoutes implements Routes {
    private static final Gson GSON = new Gson();
    private Store store;

    @Override
    public void register(StandInServer server) {
        store = server.store();
        // a seeded consult names the IM team its patient's payment made (seed im_team): it gets the team's id
        for (Map<String, Object> q : store.list("fdq_question")) {
            Map<String, Object> team = store.find("im_team", "name", q.get("team"));
            if (team != null) q.put("tid", team.get("tid"));
        }
        // private and public questions
        server.route("system/private/question/list/v2", this::privateList);
        server.route("system/new/question/list", this::publicList);
        server.route("new/question/answer/info", this::questionInfo);
        server.route("new/question/answer/list", this::answers);
        server.route("system/new/question/answer/submit", this::submitAnswer);
        server.route("system/private/question/histroy", this::history);
        server.route("system/question/read/status/update", this::markRead);
        server.route("medcare/reservation/service/data/count", this::dataCount);
        // paid family-doctor consults
        server.route("system/question/v3/doc/list", this::fdqList);
        server.route("system/question/v3/detail", this::fdqDetail);
        server.route("system/question/v3/doc/recieve", this::fdqReceive);
        server.route("system/question/v3/doc/add", this::fdqInvite);
        server.route("medcare/reservation/service/type/list", this::serviceTypes);
        server.route("medcare/reservation/service/list", this::servicesOfType);
        server.route("system/drugCategory/find", req -> Reply.ok(store.list("fdq_drug_category")));
        server.route("system/drugInfo/getPageList", this::drugPage);
        server.route("system/medicalAdvice/save", this::saveAdvice);
        server.route("system/medicalAdvice/checkMedicalAdvice", this::checkAdvice);
        server.route("system/medicalAdvice/delete", this::deleteAdvice);
        server.route("system/medicalAdvice/get", req -> found(claimed("fdq_advice", req.param("id"))));
        server.route("system/medicalAdvice/getPageList", this::advicePage);
        server.route("system/helpBuyHelpSendOrder/get", req -> found(claimed("fdq_drug_order", req.param("id"))));
        server.route("system/helpBuyHelpSendOrder/getPageList", this::drugOrderPage);
        server.route("system/helpBuyHelpSendOrder/updateNotNull", this::updateDrugOrder);
        // family-doctor teams
        server.route("system/familydoctor/doc/relatived", this::myTeams);
        server.route("system/familydoctor/doc/set", this::setOpen);
        server.route("system/familydoctor/doc/item/list", req -> Reply.ok(store.list("fd_service_item")));
        server.route("system/familydoctor/doc/team/create", this::createTeam);
        server.route("system/familydoctor/doc/team/detail", this::teamDetail);
        server.route("system/familydoctor/doc/team/update", this::updateTeam);
        server.route("system/familydoctor/doc/team/member/add", this::addMembers);
        server.route("system/familydoctor/doc/team/member/remove", this::removeMember);
        server.route("system/familydoctor/doc/team/member/role/update", this::memberRole);
        server.route("system/familydoctor/doc/team/member/update", this::memberAnswer);
        server.route("system/familydoctor/doc/team/change/owner", this::changeOwner);
        server.route("system/familydoctor/doc/select", this::teamMemberIds);
        server.route("system/sharefamily/client/getShareUrl", this::shareUrl);
    }

    // ---- helpers

    private String me() {
        Map<String, Object> d = store.doctor();
        return d == null ? "" : Store.str(d.get("userId") != null ? d.get("userId") : d.get("id"));
    }

    /** Seeded rows name the stand-in's doctor "@doctor". */
    private void claim() {
        String me = me();
        if (me.isEmpty()) return;
        for (String table : Arrays.asList("cq_private", "fdq_question", "fdq_advice", "fdq_drug_order", "fd_open", "fd_team")) {
            for (Map<String, Object> r : store.list(table)) {
                for (Map.Entry<String, Object> e : r.entrySet()) {
                    if ("@doctor".equals(e.getValue())) e.setValue(me);
                }
                Object members = r.get("teamMembers");
                if (members instanceof List) {
                    for (Object m : (List<?>) members) {
                        if (m instanceof Map && "@doctor".equals(((Map<?, ?>) m).get("userId"))) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> mm = (Map<String, Object>) m;
                            mm.put("userId", me);
                        }
                    }
                }
            }
        }
    }

    private Map<String, Object> claimed(String table, String id) {
        claim();
        return store.get(table, id);
    }

    private String doc(Request req, String field) {
        claim();
        String v = req.param(field);
        return v == null || v.isEmpty() ? me() : v;
    }

    private static Object found(Object row) {
        return row == null ? Reply.fail(1017, "not found") : Reply.ok(row);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static boolean eq(Object a, Object b) {
        return a != null && b != null && Store.str(a).equals(Store.str(b));
    }

    // ---- questions

    /** The doctor's private questions, newest message first. */
    private Object privateList(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>(store.where("cq_private", "docId", doc(req, "docId")));
        rows.sort((a, b) -> Long.compare((long) WalletRoutes.num(b.get("msgTimeStamp")), (long) WalletRoutes.num(a.get("msgTimeStamp"))));
        return Reply.page(rows, req);
    }

    /** Public questions; queryType "MY_PUBLIC_QUESTION" keeps the ones this doctor answered. */
    private Object publicList(Request req) {
        String userId = doc(req, "userId");
        boolean mine = "MY_PUBLIC_QUESTION".equals(req.param("queryType"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : store.list("cq_question")) {
            boolean answered = false;
            for (Map<String, Object> a : store.where("cq_answer", "questionId", q.get("id"))) {
                if (eq(a.get("answerUserId"), userId)) answered = true;
            }
            if (mine == answered) out.add(withDoctors(q, "answerDocNum"));
        }
        return Reply.page(out, req);
    }

    private Object questionInfo(Request req) {
        claim();
        String id = req.param("questionId", req.param("question_id", req.param("id")));
        Map<String, Object> q = store.get("cq_question", id);
        if (q == null) {
            Map<String, Object> p = store.find("cq_private", "questionId", id);
            if (p != null) {
                q = new LinkedHashMap<>(p);
                q.put("id", id);
            }
        }
        return found(q == null ? null : withDoctors(q, "allDoctor"));
    }

    /** A copy of the question with the count of doctors who replied to it under this field. */
    private Map<String, Object> withDoctors(Map<String, Object> q, String field) {
        Map<String, Object> r = new LinkedHashMap<>(q);
        r.put(field, answeringDoctors(store.where("cq_answer", "questionId", q.get("id"))));
        return r;
    }

    private static int answeringDoctors(List<Map<String, Object>> answers) {
        List<String> doctors = new ArrayList<>();
        for (Map<String, Object> a : answers) {
            String u = Store.str(a.get("answerUserId"));
            if ("type_doc".equals(a.get("answerUserType")) && !doctors.contains(u)) doctors.add(u);
        }
        return doctors.size();
    }

    private Object answers(Request req) {
        String id = req.param("question_id", req.param("questionId"));
        List<Map<String, Object>> rows = store.where("cq_answer", "questionId", id);
        Map<String, Object> page = Reply.page(rows, req);
        @SuppressWarnings("unchecked")
        Map<String, Object> body = (Map<String, Object>) page.get("message");
        body.put("allDoctor", answeringDoctors(rows));
        return page;
    }

    private Object submitAnswer(Request req) {
        String questionId = req.param("questionId", "");
        if (store.get("cq_question", questionId) == null && store.find("cq_private", "questionId", questionId) == null) {
            return Reply.fail(1017, "no question");
        }
        if (req.param("content", "").trim().isEmpty()) return Reply.fail(1005, "content");
        Map<String, Object> a = new LinkedHashMap<>();
        for (String f : new String[]{"questionId", "content", "answerUserId", "answerUserType", "answerUserName", "parentId",
                "appointUserId", "appointUserName", "appointUserType", "sourceArray"}) {
            a.put(f, req.param(f, ""));
        }
        a.put("answerUserSectionName", req.param("answerSection", ""));
        a.put("createTime", now());
        a.put("type", "type_answer");
        Map<String, Object> q = store.get("cq_question", questionId);
        if (q != null) q.put("answerStatus", 1L);
        store.put("cq_answer", a);
        return Reply.ok();
    }

    /** One patient's private questions with this doctor, oldest first (one page each). */
    private Object history(Request req) {
        String docId = doc(req, "docId");
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : store.where("cq_private", "submitUserId", req.param("userId"))) {
            if (eq(p.get("docId"), docId)) rows.add(p);
        }
        rows.sort((a, b) -> Long.compare((long) WalletRoutes.num(a.get("createTime")), (long) WalletRoutes.num(b.get("createTime"))));
        int i = 0;
        for (Map<String, Object> p : rows) {
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("questionId", p.get("questionId"));
            h.put("content", p.get("content"));
            h.put("createTime", p.get("createTime"));
            h.put("rewardDiamond", p.get("rewardDiamond"));
            h.put("submitUserId", p.get("submitUserId"));
            h.put("submitUserName", p.get("submitUserName"));
            h.put("userHeadImgUrl", p.get("headImg"));
            h.put("docId", p.get("docId"));
            h.put("docName", p.get("docName"));
            h.put("currentPage", ++i);
            h.put("allPage", rows.size());
            out.add(h);
        }
        return Reply.ok(out);
    }

    private Object markRead(Request req) {
        Map<String, Object> p = store.find("cq_private", "questionId", req.param("questionId"));
        if (p == null) return Reply.fail(1017, "no question");
        p.put("readStatus", (long) req.intParam("status", 1));
        return Reply.ok();
    }

    /** Finished/total services and questions of a chat team. */
    private Object dataCount(Request req) {
        String tid = req.param("tid");
        int total = 0;
        int done = 0;
        for (Map<String, Object> q : store.where("fdq_question", "tid", tid)) {
            total++;
            if (WalletRoutes.num(q.get("status")) >= 7) done++;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("totalQuestionNum", total);
        r.put("finishQuestionNum", done);
        r.put("totalServiceNum", 0);
        r.put("finishServiceNum", 0);
        return Reply.ok(r);
    }

    // ---- family-doctor consults

    /** status: "" all or a comma list; bodyType: "" all, "type_hosp" or "type_team". */
    private Object fdqList(Request req) {
        String me = doc(req, "docId");
        List<String> statuses = req.param("status", "").isEmpty() ? null : Arrays.asList(req.param("status").split(","));
        String body = req.param("bodyType", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : store.list("fdq_question")) {
            if (statuses != null && !statuses.contains(Store.str(q.get("status")))) continue;
            if (!body.isEmpty() && !body.equals(q.get("bodyType"))) continue;
            boolean open = WalletRoutes.num(q.get("status")) == 2;
            if (!open && !eq(q.get("handleDocId"), me) && !String.valueOf(q.get("inviteDocIds")).contains(me)) continue;
            out.add(q);
        }
        return Reply.page(out, req);
    }

    private Object fdqDetail(Request req) {
        claim();
        Map<String, Object> q = store.find("fdq_question", "questionId", req.param("questionId"));
        if (q == null) return Reply.fail(1017, "no question");
        Map<String, Object> r = new LinkedHashMap<>(q);
        r.put("qeustionId", q.get("questionId"));
        r.put("submitUserHeadImg", q.get("submitUserHeadImgUrl"));
        return Reply.ok(r);
    }

    /** 2304 unpaid, 2311 taken by another doctor, 2312 the doctor has family-doctor consults off. */
    private Object fdqReceive(Request req) {
        String me = doc(req, "docId");
        Map<String, Object> q = store.find("fdq_question", "questionId", req.param("questionId"));
        if (q == null) return Reply.fail(1017, "no question");
        if (WalletRoutes.num(q.get("payStatus")) != 1) return Reply.fail(2304, "not paid");
        if (WalletRoutes.num(q.get("status")) != 2 && !eq(q.get("handleDocId"), me)) return Reply.fail(2311, "taken");
        Map<String, Object> open = store.find("fd_open", "docId", me);
        if (open == null || WalletRoutes.num(open.get("status")) != 1) return Reply.fail(2312, "closed");
        q.put("status", 5L);
        q.put("handleDocId", me);
        joinConsultTeam(q, me);
        q.put("handleDocName", req.param("docName", ""));
        Map<String, Object> r = new LinkedHashMap<>(q);
        r.put("id", q.get("questionId"));
        r.put("submitUserAccid", q.get("submitUserAccid"));
        return Reply.ok(r);
    }

    private Object fdqInvite(Request req) {
        Map<String, Object> q = store.find("fdq_question", "questionId", req.param("questionId"));
        if (q == null) return Reply.fail(1017, "no question");
        List<Map<String, Object>> docs = GSON.fromJson(req.param("addDocs", "[]"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        StringBuilder ids = new StringBuilder(Store.str(q.get("inviteDocIds")) == null ? "" : Store.str(q.get("inviteDocIds")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : docs == null ? new ArrayList<Map<String, Object>>() : docs) {
            ids.append(',').append(Store.str(d.get("docId")));
            String account = joinConsultTeam(q, Store.str(d.get("docId")));
            if (Store.str(d.get("docAccid")) == null || Store.str(d.get("docAccid")).isEmpty()) d.put("docAccid", account);
            out.add(d);
        }
        q.put("inviteDocIds", ids.toString());
        return Reply.ok(out);
    }

    /** A doctor who takes or is invited to a consult joins its IM team (when the team is in the IM stand-in); returns the doctor's IM account. */
    private String joinConsultTeam(Map<String, Object> question, String docId) {
        Team team = ImStore.get().team(Store.str(question.get("tid")));
        Map<String, Object> account = store.find("im_account", "userId", docId);
        String accountId = account == null ? null : Store.str(account.get("accountId"));
        if (team != null && accountId != null) team.addMember(accountId);
        return accountId;
    }

    /** The kinds of reservation service a hospital publishes (the services part's "reservation_service" rows). */
    private Object serviceTypes(Request req) {
        Map<String, Map<String, Object>> types = new LinkedHashMap<>();
        for (Map<String, Object> sv : store.list("reservation_service")) {
            if (!req.param("hospitalId", "").isEmpty() && !eq(sv.get("hospitalId"), req.param("hospitalId"))) continue;
            String name = Store.str(sv.get("serviceType"));
            if (name == null) continue;
            Map<String, Object> t = types.computeIfAbsent(name, k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", k);
                m.put("name", k);
                m.put("publishServiceNum", 0L);
                return m;
            });
            t.put("publishServiceNum", (long) WalletRoutes.num(t.get("publishServiceNum")) + 1);
        }
        return Reply.page(new ArrayList<>(types.values()), req);
    }

    /** A hospital's reservation services of one kind and status, to offer in a consult. */
    private Object servicesOfType(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sv : store.list("reservation_service")) {
            if (!req.param("bodyId", "").isEmpty() && !eq(sv.get("bodyId"), req.param("bodyId"))) continue;
            if (!req.param("serviceTypeId", "").isEmpty() && !eq(sv.get("serviceType"), req.param("serviceTypeId"))) continue;
            if (!req.param("status", "").isEmpty() && !eq(sv.get("status"), req.param("status"))) continue;
            out.add(sv);
        }
        return Reply.page(out, req);
    }

    private Object drugPage(Request req) {
        String cat = req.param("drugCategoryId", "");
        String name = req.param("drugName", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.list("fdq_drug")) {
            if (!cat.isEmpty() && !cat.equals(d.get("drugCategoryId"))) continue;
            if (!name.isEmpty() && !String.valueOf(d.get("drugName")).contains(name)) continue;
            out.add(d);
        }
        return Reply.page(out, req);
    }

    /** An advice needs a patient and at least one known drug (each line: drugId and drugCount). */
    private Object saveAdvice(Request req) {
        List<Map<String, Object>> drugs = GSON.fromJson(req.param("drugInfo", "[]"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        if (req.param("userId", "").isEmpty() || drugs == null || drugs.isEmpty()) return Reply.fail(1005, "drugInfo");
        List<Map<String, Object>> lines = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> d : drugs) {
            Object drugId = d.get("drugId") != null ? d.get("drugId") : d.get("id");
            Map<String, Object> known = store.get("fdq_drug", drugId);
            if (known == null) return Reply.fail(1005, "drug " + drugId);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", store.newId());
            line.put("drugId", known.get("id"));
            line.put("drugInfo", GSON.toJson(known));
            line.put("drugCount", (long) Math.max(1, WalletRoutes.num(d.get("drugCount"))));
            line.put("drugUnitPrice", known.get("drugPrice"));
            total += WalletRoutes.num(known.get("drugPrice")) * WalletRoutes.num(line.get("drugCount"));
            lines.add(line);
        }
        Map<String, Object> a = new LinkedHashMap<>();
        for (String f : new String[]{"userId", "doctorId", "questionId", "remark", "mente", "tid"}) a.put(f, req.param(f, ""));
        a.put("medicalAdviceType", "type_drug");
        a.put("commodityType", "");
        a.put("drugCount", String.valueOf(lines.size()));
        a.put("medicalAdviceDrugList", lines);
        a.put("orderAmount", total);
        a.put("createTime", now());
        a = store.put("fdq_advice", a);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("medicalAdviceId", a.get("id"));
        return Reply.ok(r);
    }

    /** hasDisabled: a drug of the advice is no longer on the list. */
    private Object checkAdvice(Request req) {
        Map<String, Object> a = store.get("fdq_advice", req.param("id"));
        boolean disabled = false;
        if (a != null && a.get("medicalAdviceDrugList") instanceof List) {
            for (Object l : (List<?>) a.get("medicalAdviceDrugList")) {
                Map<?, ?> line = (Map<?, ?>) l;
                Map<String, Object> drug = store.get("fdq_drug", line.get("drugId"));
                if (drug == null || "1".equals(Store.str(drug.get("alreadyDelete")))) disabled = true;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("hasDisabled", disabled);
        return Reply.ok(r);
    }

    private Object deleteAdvice(Request req) {
        String id = req.param("medicalAdviceId", req.param("id"));
        return store.remove("fdq_advice", id) ? Reply.ok() : Reply.fail(1018, "no advice");
    }

    private Object advicePage(Request req) {
        String docId = doc(req, "doctorId");
        String userId = req.param("userId", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.list("fdq_advice")) {
            if (!eq(a.get("doctorId"), docId)) continue;
            if (!userId.isEmpty() && !userId.equals(a.get("userId"))) continue;
            out.add(0, a);
        }
        return Reply.page(out, req);
    }

    /** The doctor's drug orders of a status, without the ones the doctor hid (docHide 0). */
    private Object drugOrderPage(Request req) {
        String docId = doc(req, "doctorId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store.list("fdq_drug_order")) {
            if (!eq(o.get("doctorId"), docId)) continue;
            if (req.param("orderStatus") != null && !eq(o.get("orderStatus"), req.param("orderStatus"))) continue;
            if (req.param("docHide") != null && !eq(o.get("docHide"), req.param("docHide"))) continue;
            out.add(o);
        }
        return Reply.page(out, req);
    }

    private Object updateDrugOrder(Request req) {
        Map<String, Object> o = store.get("fdq_drug_order", req.param("id"));
        if (o == null) return Reply.fail(1016, "no order");
        for (Map.Entry<String, Object> e : req.params().entrySet()) {
            if (!"id".equals(e.getKey()) && e.getValue() != null && !"parameter".equals(e.getKey())) o.put(e.getKey(), e.getValue());
        }
        return Reply.ok();
    }

    // ---- family-doctor teams

    private Map<String, Object> member(Map<String, Object> team, String userId) {
        Object members = team.get("teamMembers");
        if (members instanceof List) {
            for (Object m : (List<?>) members) {
                @SuppressWarnings("unchecked")
                Map<String, Object> mm = (Map<String, Object>) m;
                if (eq(mm.get("userId"), userId)) return mm;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> members(Map<String, Object> team) {
        Object m = team.get("teamMembers");
        if (!(m instanceof List)) {
            m = new ArrayList<Map<String, Object>>();
            team.put("teamMembers", m);
        }
        return (List<Map<String, Object>>) m;
    }

    /** The doctor's switch and teams: status 2 member, 1 invited. */
    private Object myTeams(Request req) {
        String me = doc(req, "docId");
        Map<String, Object> open = store.find("fd_open", "docId", me);
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> t : store.list("fd_team")) {
            Map<String, Object> m = member(t, me);
            if (m == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", t.get("id"));
            row.put("teamName", t.get("teamName"));
            row.put("ownerId", t.get("ownerId"));
            row.put("ownerName", t.get("ownerName"));
            row.put("docId", me);
            row.put("memberNum", members(t).size());
            row.put("status", m.get("memberStatus"));
            teams.add(row);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("familyDoctorOpenStatus", open == null ? 0 : open.get("status"));
        r.put("teamList", teams);
        return Reply.ok(r);
    }

    private Object setOpen(Request req) {
        String me = doc(req, "docId");
        Map<String, Object> open = store.find("fd_open", "docId", me);
        if (open == null) {
            open = new LinkedHashMap<>();
            open.put("docId", me);
        }
        open.put("status", (long) req.intParam("status", 0));
        store.put("fd_open", open);
        return Reply.ok();
    }

    private Map<String, Object> newMember(Map<String, Object> m, long status) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", m.get("memberId"));
        r.put("memberAccount", m.get("memberAccount"));
        r.put("name", m.get("memberName"));
        r.put("memberType", m.get("memberType"));
        r.put("memberStatus", status);
        Map<String, Object> d = store.find("doctor", "userId", m.get("memberId"));
        if (d != null) {
            r.put("headImg", d.get("headImageUrl"));
            r.put("hospName", d.get("hospitalName"));
            r.put("jobTitle", d.get("jobTitle"));
            r.put("section", d.get("department"));
            r.put("sex", d.get("sex"));
        }
        return r;
    }

    private List<Map<String, Object>> json(Request req, String field) {
        List<Map<String, Object>> l = GSON.fromJson(req.param(field, "[]"), new TypeToken<List<Map<String, Object>>>() {}.getType());
        return l == null ? new ArrayList<>() : l;
    }

    private List<Map<String, Object>> serviceItems(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : json(req, "serviceItemJson")) {
            Map<String, Object> item = store.get("fd_service_item", s.get("serviceId"));
            if (item != null) out.add(item);
        }
        return out;
    }

    private Object createTeam(Request req) {
        String name = req.param("teamName", "").trim();
        if (name.isEmpty()) return Reply.fail(1005, "teamName");
        String owner = doc(req, "ownerId");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("teamName", name);
        t.put("ownerId", owner);
        t.put("ownerName", req.param("ownerName", ""));
        t.put("status", 1L);
        t.put("createTime", now());
        List<Map<String, Object>> ms = new ArrayList<>();
        Map<String, Object> lead = new LinkedHashMap<>();
        lead.put("memberId", owner);
        lead.put("memberName", req.param("ownerName", ""));
        lead.put("memberType", "组长");
        ms.add(newMember(lead, 2));
        for (Map<String, Object> m : json(req, "teamMemberJson")) {
            if (!eq(m.get("memberId"), owner)) ms.add(newMember(m, 1));
        }
        t.put("teamMembers", ms);
        t.put("serviceItems", serviceItems(req));
        return Reply.ok(store.put("fd_team", t));
    }

    /** A team as the asking doctor sees it: status is that doctor's membership (1 invited, 2 joined). */
    private Object teamDetail(Request req) {
        Map<String, Object> t = store.get("fd_team", req.param("id"));
        if (t == null) return Reply.fail(1017, "not found");
        Map<String, Object> m = member(t, doc(req, "docId"));
        Map<String, Object> r = new LinkedHashMap<>(t);
        if (m != null) r.put("status", m.get("memberStatus"));
        return Reply.ok(r);
    }

    private Object updateTeam(Request req) {
        Map<String, Object> t = store.get("fd_team", req.param("id"));
        if (t == null) return Reply.fail(1016, "no team");
        if (!req.param("teamName", "").trim().isEmpty()) t.put("teamName", req.param("teamName").trim());
        if (!"null".equals(req.param("serviceItemJson", "null"))) t.put("serviceItems", serviceItems(req));
        return Reply.ok();
    }

    private Object addMembers(Request req) {
        Map<String, Object> t = store.get("fd_team", req.param("teamId"));
        if (t == null) return Reply.fail(1016, "no team");
        List<Map<String, Object>> add = json(req, "teamMemberJson");
        if (add.isEmpty()) return Reply.fail(1005, "teamMemberJson");
        for (Map<String, Object> m : add) {
            if (member(t, Store.str(m.get("memberId"))) == null) members(t).add(newMember(m, 1));
        }
        return Reply.ok();
    }

    private Object removeMember(Request req) {
        Map<String, Object> t = store.get("fd_team", req.param("teamId"));
        if (t == null) return Reply.fail(1016, "no team");
        if (eq(t.get("ownerId"), req.param("docId"))) return Reply.fail(1026, "owner");
        return members(t).removeIf(m -> eq(m.get("userId"), req.param("docId"))) ? Reply.ok() : Reply.fail(1018, "no member");
    }

    private Object memberRole(Request req) {
        Map<String, Object> t = store.get("fd_team", req.param("teamId"));
        Map<String, Object> m = t == null ? null : member(t, req.param("docId"));
        if (m == null) return Reply.fail(1016, "no member");
        m.put("memberType", req.param("memberType", ""));
        return Reply.ok();
    }

    /** An invited doctor accepts (status 2) or refuses (3) the team. */
    private Object memberAnswer(Request req) {
        Map<String, Object> t = store.get("fd_team", req.param("teamId", req.param("id")));
        Map<String, Object> m = t == null ? null : member(t, doc(req, "docId"));
        if (m == null) return Reply.fail(1016, "no invitation");
        long status = req.intParam("status", 2);
        if (status == 3) members(t).remove(m);
        else m.put("memberStatus", status);
        return Reply.ok();
    }

    private Object changeOwner(Request req) {
        Map<String, Object> t = store.get("fd_team", req.param("teamId"));
        if (t == null) return Reply.fail(1016, "no team");
        if (!eq(t.get("ownerId"), req.param("docId"))) return Reply.fail(1026, "not owner");
        if (member(t, req.param("ownerId")) == null) return Reply.fail(1005, "ownerId");
        t.put("ownerId", req.param("ownerId"));
        t.put("ownerName", req.param("ownerName", ""));
        return Reply.ok();
    }

    /** Of the doctors asked about (docIds, comma list), the ones a team already holds: they can't be invited. */
    private Object teamMemberIds(Request req) {
        List<String> taken = new ArrayList<>();
        for (String id : req.param("docIds", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            for (Map<String, Object> t : store.list("fd_team")) {
                if (member(t, id.trim()) != null && !taken.contains(id.trim())) taken.add(id.trim());
            }
        }
        return Reply.ok(taken);
    }

    private Object shareUrl(Request req) {
        if (store.get("fd_service_item", req.param("serviceId")) == null) return Reply.fail(1017, "no service");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("shareUrl", "http://127.0.0.1/medcare/dest/client/service.html?serviceId=" + req.param("serviceId")
                + "&teamId=" + req.param("teamId", "") + "&docId=" + doc(req, "docId"));
        return Reply.ok(r);
    }
}
