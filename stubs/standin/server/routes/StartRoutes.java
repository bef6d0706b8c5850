// Stand-in for the app's backend: the start part (doctor login, the IM account of the doctor, the
// home tab's banners, dynamics, counts, account, family-doctor and ACS flags, waiting appointments).
package standin.server.routes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

public class StartRoutes implements Routes {

    /** Appointment statuses that count as waiting when the app sends no filter. */
    private static final String WAITING = "[1,2]";

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        // Login of a doctor by phone and password; a wrong pair gets the v1 failure text.
        server.route("hospital/user/login", req -> {
            Map<String, Object> d = store.find("doctor", "account", req.param("account"));
            if (d == null || !String.valueOf(d.get("pwd")).equals(req.param("password"))) {
                return Reply.failV1("账号或密码错误");
            }
            store.doctor(d);
            d.put("loginTime", System.currentTimeMillis());
            if (req.param("token") != null) d.put("pushToken", req.param("token"));
            Map<String, Object> out = new LinkedHashMap<>(d);
            out.remove("pwd");
            out.remove("loginTime");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("success", true);
            r.put("message", out);
            return r;
        });

        // The IM account of a member: a doctor's account and token (type_doc, the doctor when none
        // is named), or a patient's account (type_user, from the patients' table).
        server.route("system/medcare/member/info", req -> {
            String userId = req.param("userId", doctorId(store));
            if ("type_user".equals(req.param("type"))) {
                Map<String, Object> p = store.get("patient", userId);
                if (p == null) return Reply.fail(2002, "no such member");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", p.get("userId"));
                m.put("accountId", p.get("accountId"));
                m.put("name", p.get("realName"));
                return Reply.ok(m);
            }
            Map<String, Object> im = store.find("im_account", "userId", userId);
            if (im == null) return Reply.ok();
            Map<String, Object> out = new LinkedHashMap<>(im);
            out.put("userType", req.param("type", "type_doc"));
            return Reply.ok(out);
        });

        server.route("system/banner/applist", req -> {
            List<Map<String, Object>> rows = new ArrayList<>(store.where("banner", "appType", req.param("appType", "app_doc")));
            rows.sort(Comparator.comparingLong(r -> Store.num(r.get("sequence"))));
            int limit = req.intParam("limit", rows.size());
            return Reply.ok(rows.subList(0, Math.min(limit, rows.size())));
        });

        server.route("system/health/dynamic/list", req -> {
            List<String> texts = new ArrayList<>();
            for (Map<String, Object> r : store.where("health_dynamic", "appType", req.param("appType", "type_doc"))) {
                texts.add(String.valueOf(r.get("content")));
            }
            return Reply.ok(texts);
        });

        // Counts of the doctor's appointments: waiting ones, all, and distinct patients.
        server.route("system/hospital/user/index/num/count", req -> {
            String docId = req.param("docId", doctorId(store));
            List<Map<String, Object>> mine = store.where("appointment", "doctorId", docId);
            Set<String> waiting = statuses(WAITING);
            Set<String> patients = new LinkedHashSet<>();
            int reservation = 0;
            for (Map<String, Object> a : mine) {
                if (waiting.contains(Store.str(a.get("status")))) reservation++;
                patients.add(Store.str(a.get("appUserId")));
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("docId", docId);
            c.put("reservationNum", reservation);
            c.put("orderNum", mine.size());
            c.put("patientNum", patients.size());
            return Reply.ok(c);
        });

        // The doctor's diamond account (the wallet's table; its seeded row belongs to the doctor).
        server.route("system/medcare/tc/account/detail", req -> {
            String userId = req.param("userId", doctorId(store));
            Map<String, Object> a = store.find("wallet_account", "userId", userId);
            if (a == null && userId.equals(doctorId(store))) a = store.find("wallet_account", "userId", "@doctor");
            return Reply.ok(a);
        });

        server.route("medcare/familydoctor/get/index/config", req ->
                Reply.ok(store.find("fd_config", "docId", req.param("docId", doctorId(store)))));

        server.route("system/acs/organization/getAcsOrganization", req ->
                Reply.ok(store.find("acs_organization", "hospitalId", req.param("hospitalId"))));

        // The doctor's appointments with the given statuses, oldest first unless "desc", paged.
        server.route("system/order/item/app/old/doc/page", req -> {
            String docId = req.param("docId", doctorId(store));
            Set<String> wanted = statuses(req.param("jsonArray", ""));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : store.where("appointment", "doctorId", docId)) {
                if (wanted.isEmpty() || wanted.contains(Store.str(a.get("status")))) rows.add(a);
            }
            Comparator<Map<String, Object>> byDate = Comparator.comparing(a -> a.get("date") + " " + a.get("startTime"));
            rows.sort("desc".equals(req.param("orderBy")) ? byDate.reversed() : byDate);
            return Reply.page(rows, req);
        });
    }

    private static String doctorId(Store store) {
        Map<String, Object> d = store.doctor();
        return d == null ? "" : Store.str(d.get("userId") != null ? d.get("userId") : d.get("id"));
    }

    /** The statuses of a JSON number array ("[1,2]"); an empty set for none. */
    private static Set<String> statuses(String json) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : json.replaceAll("[\\[\\]\\s\"]", "").split(",")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

}
