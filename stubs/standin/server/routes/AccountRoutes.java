// Stand-in for the app's backend: the account part (register, profile, hospital and department
// pickers, passwords, authentication, settings, comments, invitations, image upload).
package standin.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

public class AccountRoutes implements Routes {

    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        // ---- register and codes ----
        server.route("check/register", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("registerStatus", store.find("doctor", "account", req.param("tel")) != null ? "register_yes" : "register_no");
            return Reply.ok(m);
        });
        server.route("validcode/get", req -> {
            String tel = req.param("tel", req.param("phone"));
            if (tel == null || !tel.matches("1\\d{10}")) return Reply.fail(1005, "bad phone");
            String code = String.format("%06d", random.nextInt(1000000));
            Map<String, Object> row = store.find("validcode", "tel", tel);
            if (row == null) row = store.put("validcode", map("tel", tel));
            row.put("code", code);
            return Reply.ok(map("validCode", code));
        });
        server.route("validcode/charge", req ->
                codeMatches(store, req.param("phone", req.param("tel")), req.param("code"))
                        ? Reply.ok() : Reply.fail(1012, "validate code wrong"));
        server.route("medcare/doctor/updateInfoAndRegister", req -> {
            String phone = req.param("phone");
            if (!codeMatches(store, phone, req.param("code"))) return Reply.fail(1012, "validate code wrong");
            if (store.find("doctor", "account", phone) != null) return Reply.fail(1022, "registered");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("account", phone);
            d.put("linkphone", phone);
            d.put("pwd", req.param("pwd"));
            d.put("useStatus", 3);
            d.put("roleType", "type_doc");
            copyProfile(store, req, d);
            d.put("recommendHospitalUserId", req.param("recommendHospitalUserId", ""));
            d = store.put("doctor", d);
            Object id = d.get("id");
            d.put("userId", id);
            d.put("doctorId", id);
            d.put("accessToken", "token-" + id);
            store.remove("validcode", store.find("validcode", "tel", phone).get("id"));
            store.doctor(d);
            Map<String, Object> reply = new LinkedHashMap<>(d);
            reply.remove("pwd");
            return Reply.ok(reply);
        });
        server.route("title/list", req -> Reply.ok(store.list("jobTitle")));
        server.route("section/getAll", req -> Reply.ok(store.list("section")));
        server.route("hospital/list", req -> {
            String type = req.param("queryHospType", "");
            String city = req.param("city", "");
            String text = req.param("searchText", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : store.list("hospital")) {
                if (!type.isEmpty() && !type.equals(h.get("type"))) continue;
                if (!city.isEmpty() && !city.equals(h.get("city"))) continue;
                if (!text.isEmpty() && !String.valueOf(h.get("name")).contains(text)) continue;
                out.add(h);
            }
            return Reply.page(out, req);
        });
        server.route("hospital/user/search", req -> {
            String text = req.param("search", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : store.list("doctor")) {
                if (!String.valueOf(d.get("realName")).contains(text) && !String.valueOf(d.get("hospitalName")).contains(text)) continue;
                Map<String, Object> info = new LinkedHashMap<>(d);
                info.remove("pwd");
                info.remove("accessToken");
                info.put("name", d.get("realName"));
                info.put("hospName", d.get("hospitalName"));
                info.put("hospId", d.get("hospitalId"));
                info.put("section", d.get("department"));
                info.put("headImg", d.get("headImageUrl"));
                out.add(info);
            }
            return Reply.page(out, req.intParam("current_page", 1), req.intParam("page_size", 10));
        });

        // ---- own profile ----
        server.route("medcare/doctor/get/baseInfo", req -> {
            Map<String, Object> d = me(store, req);
            if (d == null) return Reply.fail(1017, "no doctor");
            Map<String, Object> info = new LinkedHashMap<>(d);
            info.remove("pwd");
            info.remove("accessToken");
            info.put("hospital", d.get("hospitalName"));
            info.put("status", d.get("useStatus"));
            Map<String, Object> rec = store.get("doctor", d.get("recommendHospitalUserId"));
            info.put("recommendHospitalUserName", rec == null ? "" : rec.get("realName"));
            return Reply.ok(info);
        });
        server.route("medcare/doctor/update/baseInfo", req -> {
            Map<String, Object> d = me(store, req);
            if (d == null) return Reply.fail(1016, "no doctor");
            copyProfile(store, req, d);
            if (req.param("sex") != null) d.put("sex", req.param("sex"));
            return Reply.ok();
        });
        server.route("medcare/doctor/update/notnull/renewable/info", req -> {
            Map<String, Object> d = me(store, req);
            if (d == null) return Reply.fail(1016, "no doctor");
            for (String f : new String[]{"headImageUrl", "intro", "adept"}) {
                if (req.param(f) != null) d.put(f, req.param(f));
            }
            return Reply.ok();
        });
        server.route("base/chronic/illness/getAllChronicIllness", req -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> i : store.list("illness")) {
                Map<String, Object> g = groups.computeIfAbsent(String.valueOf(i.get("group")),
                        k -> map("name", k, "data", new ArrayList<>()));
                list(g.get("data")).add(map("id", i.get("id"), "name", i.get("name"), "type", i.get("group")));
            }
            return Reply.ok(map("list", new ArrayList<>(groups.values())));
        });
        server.route("system/chronic/illness/search", req -> {
            String name = req.param("name", "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : store.list("illness")) {
                if (String.valueOf(i.get("name")).contains(name)) out.add(map("id", i.get("id"), "name", i.get("name")));
            }
            return Reply.ok(out);
        });

        // ---- passwords ----
        server.route("hospital/user/reset/password", req -> {
            String tel = req.param("tel");
            Map<String, Object> d = store.find("doctor", "account", tel);
            if (d == null) return Reply.failV1("该手机号码未注册");
            if (!codeMatches(store, tel, req.param("code"))) return Reply.failV1("验证码错误");
            String pwd = req.param("password", "");
            if (pwd.length() < 6 || pwd.length() > 16) return Reply.failV1("密码长度应为6-16位");
            d.put("pwd", pwd);
            store.remove("validcode", store.find("validcode", "tel", tel).get("id"));
            return Reply.ok("密码重置成功");
        });
        server.route("hospital/user/update/password", req -> {
            Map<String, Object> d = me(store, req);
            if (d == null) return Reply.failV1("请先登录");
            if (!String.valueOf(d.get("pwd")).equals(req.param("current_password"))) return Reply.failV1("原密码错误");
            String pwd = req.param("password", "");
            if (!pwd.equals(req.param("confirm_password"))) return Reply.failV1("两次输入的密码不一致");
            if (pwd.length() < 6 || pwd.length() > 16) return Reply.failV1("密码长度应为6-16位");
            d.put("pwd", pwd);
            return Reply.ok("密码修改成功");
        });

        // ---- authentication ----
        server.route("medcare/doctor/get/authentication/images", req -> {
            Map<String, Object> d = me(store, req);
            List<Map<String, Object>> certs = d == null ? new ArrayList<>() : store.where("certificate", "docId", d.get("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            if (!certs.isEmpty()) {
                m.put("hospitalUserCertificates", certs);
                m.put("hospitalUserCertificateSimple", certs);
            }
            return Reply.ok(m);
        });
        server.route("medcare/doctor/authentication", req -> {
            Map<String, Object> d = me(store, req);
            if (d == null) return Reply.fail(1015, "no doctor");
            String images = req.param("certificateImages", "[]");
            JsonElement parsed = JsonParser.parseString(images);
            if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) return Reply.fail(1024, "no certificate");
            store.list("certificate").removeIf(c -> d.get("id").equals(c.get("docId")));
            for (JsonElement e : (JsonArray) parsed) {
                @SuppressWarnings("unchecked")
                Map<String, Object> c = (Map<String, Object>) Store.plain(e);
                c.remove("id");
                c.put("docId", d.get("id"));
                store.put("certificate", c);
            }
            d.put("useStatus", 4);
            return Reply.ok();
        });
        server.route("file/upload-files", req -> {
            List<Object> out = new ArrayList<>();
            for (Request.Part p : req.files()) {
                Map<String, Object> f = store.put("file", map("name", p.filename, "contentType", p.contentType, "size", p.data.length));
                String path = "upload/" + f.get("id") + "_" + p.filename;
                f.put("path", path);
                out.add(map("imgRealPath", path, "imgUrl", path));
            }
            return out.isEmpty() ? Reply.fail(1005, "no file") : Reply.ok(out);
        });

        // ---- settings ----
        server.route("version/info", req -> {
            Map<String, Object> v = store.find("version", "devices", req.param("devices", "doctor"));
            return Reply.ok(map("lastestVersion", v));
        });
        server.route("hospital/user/logout2", req -> {
            Map<String, Object> d = store.get("doctor", req.param("user_id"));
            if (d == null) return Reply.fail(1005, "no user");
            if (d == store.doctor()) store.doctor(null);
            return Reply.ok();
        });
        server.route("base/feedback/save", req -> {
            String content = req.param("content", "").trim();
            if (content.isEmpty()) return Reply.failV1("请输入内容");
            if (content.length() > 200) return Reply.failV1("内容不能超过200字");
            store.put("feedback", new LinkedHashMap<>(req.params()));
            return Reply.ok("提交成功");
        });
        server.route("system/hospital/user/secret/set/detail", req ->
                Reply.ok(store.find("secret", "docId", docId(store, req))));
        server.route("system/hospital/user/secret/set/saveOrUpdate", req ->
                Reply.ok(saveSetting(store, "secret", req, "isOpenAddDoc", "isOpenAskQuestion", "isOpenAppointment")));
        server.route("system/hospital/user/transfer/treament/detail", req ->
                Reply.ok(store.find("transfer", "docId", docId(store, req))));
        server.route("system/hospital/user/transfer/treament/saveorupdate", req -> {
            saveSetting(store, "transfer", req, "isOpen", "expertOpera", "recieveRequire", "recieveSection", "recieveType");
            return Reply.ok();
        });
        server.route("system/operation/getoperation", req -> {
            String name = req.param("name", "");
            String section = req.param("sectionId", "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : store.list("operation")) {
                if (!String.valueOf(o.get("name")).contains(name)) continue;
                if (!section.isEmpty() && !section.equals(o.get("sectionId"))) continue;
                out.add(o);
            }
            return Reply.ok(out);
        });
        server.route("system/order/item/app/comment/page", req -> {
            List<Map<String, Object>> out = store.where("comment", "docId", docId(store, req));
            out.sort(Comparator.comparing((Map<String, Object> c) -> ((Number) c.get("timeStamp")).longValue()).reversed());
            return Reply.page(out, req);
        });
        server.route("system/hospital/user/invite/count", req -> {
            String user = req.param("userId", docId(store, req));
            int docs = 0, users = 0, docIncome = 0, userIncome = 0;
            for (Map<String, Object> i : store.where("invite", "inviterId", user)) {
                int diamond = ((Number) i.get("diamond")).intValue();
                if ("type_doc".equals(i.get("inviteUserType"))) {
                    docs++;
                    docIncome += diamond;
                } else {
                    users++;
                    userIncome += diamond;
                }
            }
            Map<String, Object> m = map("inviteDocNum", docs, "inviteUserNum", users, "inviteDocIncome", docIncome,
                    "inviteUserIncome", userIncome);
            m.put("invitationCode", "D" + user);
            m.put("title", "邀请您加入");
            m.put("content", "医生邀请您注册");
            m.put("shareUrl", "http://127.0.0.1/invite?code=D" + user);
            return Reply.ok(m);
        });
        server.route("system/hospital/user/invite/list", req -> {
            String type = req.param("type", "type_doc");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : store.where("invite", "inviterId", req.param("userId", docId(store, req)))) {
                if (type.equals(i.get("inviteUserType"))) out.add(i);
            }
            return Reply.ok(out);
        });
    }

    /** The doctor the request is about: the user-id header, else a doctor id field, else the logged-in one. */
    static Map<String, Object> me(Store store, Request req) {
        for (String key : new String[]{"hospitalUserId", "docId", "doctorId", "userId"}) {
            Map<String, Object> d = store.get("doctor", req.param(key));
            if (d != null) return d;
        }
        Map<String, Object> d = store.get("doctor", req.header("user-id"));
        return d != null ? d : store.doctor();
    }

    private static String docId(Store store, Request req) {
        Map<String, Object> d = me(store, req);
        return d == null ? null : String.valueOf(d.get("id"));
    }

    private static boolean codeMatches(Store store, String tel, String code) {
        Map<String, Object> row = tel == null ? null : store.find("validcode", "tel", tel);
        return row != null && code != null && code.equals(row.get("code"));
    }

    /** The profile fields the register and update forms send; a hospital or department picked by id keeps its name. */
    private static void copyProfile(Store store, Request req, Map<String, Object> d) {
        String[][] fields = {{"realName", "realName"}, {"idCard", "idCard"}, {"hospital", "hospitalName"},
                {"department", "department"}, {"section", "department"}, {"sectionId", "sectionId"}, {"hospitalId", "hospitalId"},
                {"jobTitle", "jobTitle"}, {"adept", "adept"}, {"intro", "intro"}, {"headImageUrl", "headImageUrl"}};
        for (String[] f : fields) {
            String v = req.param(f[0]);
            if (v != null) d.put(f[1], v);
        }
    }

    /** Adds or updates the doctor's one row of a settings table. */
    private static Map<String, Object> saveSetting(Store store, String table, Request req, String... fields) {
        String doc = docId(store, req);
        Map<String, Object> row = store.find(table, "docId", doc);
        if (row == null) row = store.put(table, map("docId", doc));
        for (String f : fields) {
            Object v = req.params().get(f);
            if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
            if (v != null) row.put(f, v);
        }
        return row;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return (List<Object>) o;
    }
}
