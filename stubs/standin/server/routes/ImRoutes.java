// Stand-in for the app's backend: the work-circle endpoints (friends and friend requests, work groups,
// case-discussion groups and followed sections, patient cards, doctor profiles). Where the real
// server also acts on the IM cloud (requestNeteaseIm=1), these routes act on the IM stand-in's state
// (com.netease.nimlib.standin.ImStore) in the same process: teams are created and joined, friends
// added, cards sent as IM messages. Seed data: seed-im.json (im_friend, im_friend_request, im_team,
// im_message, im_follow_section, im_last_data; the consults' teams in seed-consults.json); IM profiles
// come from the doctor, im_account and patient tables.
package standin.server.routes;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

public class ImRoutes implements Routes {

    private static final int WAITING = 2;
    private static final int AGREED = 3;
    private static final int DELETED = 10;

    private Store store;
    private final Gson gson = new Gson();

    @Override
    public void register(StandInServer server) {
        store = server.store();
        seedIm();
        // friends and friend requests
        server.route("system/medcare/circle/recommend", this::recommend);
        server.route("system/hosp/circle/contact", this::contactDoctors);
        server.route("system/medcare/circle/single", this::addFriendSingle);
        server.route("system/medcare/circle/multi", this::addFriends);
        server.route("system/circle/friend/page", this::friendRequests);
        server.route("system/circle/friend/count", this::friendRequestCount);
        server.route("system/medcare/circle/status/update", this::friendStatus);
        server.route("system/hospital/user/detail", this::doctorDetail);
        server.route("system/hosp/circle/patient/page", this::doctorPatients);
        server.route("system/hosp/circle/patient/doc/page", this::patientDoctors);
        // work groups
        server.route("system/medcare/group/create", this::groupCreate);
        server.route("system/medcare/group/update", req -> Reply.ok());
        server.route("system/medcare/group/add", this::groupAdd);
        server.route("system/medcare/group/delete", this::groupDelete);
        server.route("system/medcare/group/deleteGroup", this::groupDismiss);
        // case discussions
        server.route("system/illness/discuss/follow/section/list", this::followedSections);
        server.route("system/illness/discuss/follow/section/save", this::saveFollowedSections);
        server.route("system/illness/discuss/group/create", this::discussCreate);
        server.route("system/illness/discuss/group/getMyRelated", this::discussMine);
        server.route("system/illness/discuss/group/getBySection", this::discussBySection);
        server.route("system/illness/discuss/group/add", this::discussAdd);
        server.route("system/illness/discuss/group/kick", this::discussKick);
        server.route("system/illness/discuss/group/leave", this::discussLeave);
        server.route("system/illness/discuss/group/remove", this::discussRemove);
        server.route("system/illness/discuss/group/admin/update", this::discussPublic);
        server.route("system/illness/discuss/group/user/set", this::discussTop);
        server.route("system/illness/discuss/group/changeOwner", this::changeOwner);
        // patient cards and patient data
        server.route("system/circle/message/send/card", this::sendCard);
        server.route("system/circle/message/get/share", this::getShare);
        server.route("system/join/multi/save", this::joinMulti);
        server.route("system/healthData/user/lastData", req -> Reply.ok(store.where("im_last_data", "userId", req.param("userId"))));
    }

    // ---- IM state from the seed

    private void seedIm() {
        ImStore im = ImStore.get();
        im.resetCloud();
        for (Map<String, Object> d : store.list("doctor")) {
            String acc = accountOf(s(d.get("userId")));
            if (acc != null) {
                im.putUser(acc, s(d.get("realName")), s(d.get("headImageUrl")), gson.toJson(doctorExt(d, acc)));
            }
        }
        for (Map<String, Object> p : store.list("patient")) {
            String acc = s(p.get("accountId"));
            if (acc != null) {
                Map<String, Object> ext = new LinkedHashMap<>();
                ext.put("type", "type_user");
                ext.put("userId", s(p.get("userId")));
                ext.put("name", s(p.get("realName")));
                ext.put("headImg", s(p.get("headImageUrl")));
                ext.put("accountId", acc);
                im.putUser(acc, s(p.get("realName")), s(p.get("headImageUrl")), gson.toJson(ext));
            }
        }
        for (Map<String, Object> f : store.list("im_friend")) {
            String a = accountOf(s(f.get("a")));
            String b = accountOf(s(f.get("b")));
            if (a != null && b != null) {
                im.addFriends(a, b);
            }
        }
        for (Map<String, Object> t : store.list("im_team")) {
            List<String> members = new ArrayList<>();
            Object ms = t.get("members");
            if (ms instanceof List) {
                for (Object m : (List<?>) ms) {
                    String acc = accountOf(s(m));
                    if (acc != null) members.add(acc);
                }
            }
            Team team = im.createTeam(accountOf(s(t.get("owner"))), s(t.get("name")),
                    "Advanced".equals(t.get("type")) ? TeamTypeEnum.Advanced : TeamTypeEnum.Normal, members, s(t.get("extServer")));
            t.put("tid", team.getId());
        }
        for (Map<String, Object> g : store.list("im_discuss")) {
            if (g.get("team") == null) continue;
            g.put("groupTid", teamId(s(g.get("team"))));
            g.put("groupId", g.get("id"));
            g.put("owner", accountOf(s(g.get("ownerId"))));
        }
        for (Map<String, Object> m : store.list("im_message")) {
            String from = accountOf(s(m.get("from")));
            boolean team = m.get("team") != null;
            String to = team ? teamId(s(m.get("team"))) : accountOf(s(m.get("to")));
            if (from != null && to != null) {
                im.sendFrom(from, to, team ? SessionTypeEnum.Team : SessionTypeEnum.P2P, MsgTypeEnum.text, s(m.get("text")), null);
            }
        }
    }

    private String teamId(String name) {
        Map<String, Object> t = store.find("im_team", "name", name);
        return t == null ? null : s(t.get("tid"));
    }

    /** The IM account of a doctor or patient user id. */
    private String accountOf(String userId) {
        if (userId == null) return null;
        Map<String, Object> im = store.find("im_account", "userId", userId);
        if (im != null) return s(im.get("accountId"));
        Map<String, Object> p = store.find("patient", "userId", userId);
        return p == null ? null : s(p.get("accountId"));
    }

    /** The user id of an IM account (doctor or patient). */
    private String userOf(String account) {
        if (account == null) return null;
        Map<String, Object> im = store.find("im_account", "accountId", account);
        if (im != null) return s(im.get("userId"));
        Map<String, Object> p = store.find("patient", "accountId", account);
        return p == null ? account : s(p.get("userId"));
    }

    private Map<String, Object> doctorExt(Map<String, Object> d, String acc) {
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("type", "type_doc");
        ext.put("userId", s(d.get("userId")));
        ext.put("name", s(d.get("realName")));
        ext.put("account", s(d.get("account")));
        ext.put("accountId", acc);
        ext.put("headImg", s(d.get("headImageUrl")));
        ext.put("hospId", s(d.get("hospitalId")));
        ext.put("hospName", s(d.get("hospitalName")));
        ext.put("secId", s(d.get("sectionId")));
        ext.put("secName", s(d.get("department")));
        ext.put("jobTitle", s(d.get("jobTitle")));
        return ext;
    }

    private String me() {
        Map<String, Object> d = store.doctor();
        return d == null ? null : s(d.get("userId"));
    }

    /** A doctor as the app's FriendVo reads it. */
    private Map<String, Object> friendVo(Map<String, Object> d) {
        Map<String, Object> f = new LinkedHashMap<>();
        String userId = s(d.get("userId"));
        String acc = accountOf(userId);
        f.put("userId", userId);
        f.put("accountId", acc);
        f.put("account", s(d.get("account")));
        f.put("name", s(d.get("realName")));
        f.put("headImg", s(d.get("headImageUrl")));
        f.put("hospId", s(d.get("hospitalId")));
        f.put("hospName", s(d.get("hospitalName")));
        f.put("sectionId", s(d.get("sectionId")));
        f.put("section", s(d.get("department")));
        f.put("jobTitle", s(d.get("jobTitle")));
        f.put("type", "type_doc");
        String mine = accountOf(me());
        f.put("isFF", mine != null && acc != null && ImStore.get().friendsOf(mine).contains(acc));
        return f;
    }

    // ---- friends

    private Object recommend(Request req) {
        String mine = accountOf(me());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.list("doctor")) {
            String userId = s(d.get("userId"));
            String acc = accountOf(userId);
            if (userId == null || userId.equals(me()) || acc == null) continue;
            if (mine != null && ImStore.get().friendsOf(mine).contains(acc)) continue;
            out.add(friendVo(d));
        }
        return Reply.page(out, req);
    }

    /** A friend request from the doctor (srcId) to another doctor (tarId), waiting for its answer (status 2 for the asked doctor). */
    private Map<String, Object> request(String src, String tar, String remark) {
        for (Map<String, Object> r : store.list("im_friend_request")) {
            if (src.equals(s(r.get("srcId"))) && tar.equals(s(r.get("tarId")))) {
                r.put("status", WAITING);
                r.put("remark", remark);
                return r;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("srcId", src);
        r.put("tarId", tar);
        r.put("status", WAITING);
        r.put("remark", remark);
        r.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return store.put("im_friend_request", r);
    }

    private Object addFriendSingle(Request req) {
        String src = req.param("srcId", me());
        String tar = req.param("tarId");
        if (tar == null || store.find("doctor", "userId", tar) == null) return Reply.fail(2002, "no such doctor");
        request(src, tar, req.param("remark", ""));
        return Reply.ok();
    }

    private Object addFriends(Request req) {
        String src = req.param("id", me());
        JsonElement list = parse(req.param("medJson"));
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Reply.fail(2001, "no doctors");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("tarId") && !o.get("tarId").isJsonNull()) request(src, o.get("tarId").getAsString(), req.param("remark", ""));
        }
        return Reply.ok();
    }

    private List<Map<String, Object>> waitingFor(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.list("im_friend_request")) {
            if (userId != null && userId.equals(s(r.get("tarId")))) out.add(r);
        }
        return out;
    }

    private Object friendRequests(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : waitingFor(req.param("userId", me()))) {
            Map<String, Object> d = store.find("doctor", "userId", s(r.get("srcId")));
            if (d == null) continue;
            Map<String, Object> vo = friendVo(d);
            vo.put("tarType", "type_doc");
            vo.put("status", r.get("status"));
            vo.put("date", r.get("date"));
            vo.put("remark", r.get("remark"));
            vo.put("content", r.get("remark"));
            out.add(vo);
        }
        Collections.reverse(out);
        return Reply.page(out, req);
    }

    private Object friendRequestCount(Request req) {
        int n = 0;
        for (Map<String, Object> r : waitingFor(req.param("userId", me()))) {
            if (num(r.get("status")) == WAITING) n++;
        }
        return Reply.ok(Collections.singletonList(n));
    }

    /**
     * Status 3 accepts a request (both become IM friends), 10 ends a friendship. srcId/tarId are user
     * ids; an IM account is also accepted for tarId.
     */
    private Object friendStatus(Request req) {
        String src = req.param("srcId");
        String tar = req.param("tarId");
        if (tar != null && store.find("im_account", "accountId", tar) != null) tar = userOf(tar);
        int status = req.intParam("status", 0);
        String a = accountOf(src);
        String b = accountOf(tar);
        if (a == null || b == null) return Reply.fail(2002, "no such user");
        if (status == AGREED) {
            for (Map<String, Object> r : store.list("im_friend_request")) {
                if ((src.equals(s(r.get("srcId"))) && tar.equals(s(r.get("tarId"))))
                        || (tar.equals(s(r.get("srcId"))) && src.equals(s(r.get("tarId"))))) {
                    r.put("status", AGREED);
                }
            }
            ImStore.get().addFriends(a, b);
        } else if (status == DELETED) {
            ImStore.get().removeFriends(a, b);
        }
        return Reply.ok(Collections.singletonList(status));
    }

    private Object doctorDetail(Request req) {
        Map<String, Object> d = store.find("doctor", "userId", req.param("userId"));
        if (d == null) return Reply.fail(2002, "no such doctor");
        Map<String, Object> out = new LinkedHashMap<>(d);
        out.putAll(friendVo(d));
        out.remove("pwd");
        return Reply.ok(out);
    }

    /** The doctors among the uploaded phone contacts (content: [{name, phone}]). */
    private Object contactDoctors(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonElement list = parse(req.param("content"));
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                Map<String, Object> d = store.find("doctor", "account", str(e.getAsJsonObject(), "phone"));
                if (d != null && !s(d.get("userId")).equals(req.param("docId", me()))) out.add(friendVo(d));
            }
        }
        return Reply.ok(out);
    }

    /** The doctor's patients (his own and those he took on), as the app's PatientInfoVo reads them. */
    private Object doctorPatients(Request req) {
        String docId = req.param("docId", me());
        String text = req.param("searchText", "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.list("patient")) {
            String name = s(p.get("realName"));
            if (!isMine(s(p.get("userId")), docId) || (name != null && !name.contains(text))) continue;
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("userId", s(p.get("userId")));
            vo.put("name", name);
            vo.put("sex", s(p.get("sex")));
            try {
                vo.put("birthy", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(s(p.get("birthday"))).getTime());
            } catch (Exception e) {
                vo.put("birthy", 0);
            }
            out.add(vo);
        }
        return Reply.page(out, req);
    }

    /** The other doctors who look after a patient. */
    private Object patientDoctors(Request req) {
        String patient = req.param("userId");
        String docId = req.param("docId", me());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : store.list("doctor")) {
            String userId = s(d.get("userId"));
            if (userId != null && !userId.equals(docId) && isMine(patient, userId)) out.add(friendVo(d));
        }
        return Reply.page(out, req);
    }

    // ---- work groups

    private List<String> strings(String json) {
        List<String> out = new ArrayList<>();
        JsonElement e = parse(json);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonNull() ? null : x.getAsString());
        } else if (json != null && !json.isEmpty()) {
            out.add(json);
        }
        return out;
    }

    /** Accounts from an account list, or from the user ids when an entry is missing. */
    private List<String> accounts(List<String> accids, List<String> userIds) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < Math.max(accids.size(), userIds.size()); i++) {
            String acc = i < accids.size() ? accids.get(i) : null;
            if ((acc == null || acc.isEmpty()) && i < userIds.size()) acc = accountOf(userIds.get(i));
            if (acc != null && !acc.isEmpty()) out.add(acc);
        }
        return out;
    }

    private Object groupCreate(Request req) {
        String owner = req.param("owner");
        if (owner == null || owner.isEmpty()) owner = accountOf(req.param("ownerId", me()));
        String name = req.param("tname", "");
        if (owner == null || name.trim().isEmpty()) return Reply.fail(2001, "missing owner or name");
        List<String> userIds = strings(req.param("memberIds"));
        List<String> members = new ArrayList<>();
        for (String id : userIds) {
            String acc = accountOf(id);
            if (acc != null) members.add(acc);
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("type", req.param("type", "type_other"));
        Team t = ImStore.get().createTeam(owner, name, TeamTypeEnum.Advanced, members, ext.toString());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tid", t.getId());
        row.put("name", name);
        row.put("ownerId", req.param("ownerId", me()));
        row.put("shareType", req.param("shareType", ""));
        row.put("shareSet", req.param("shareSet", ""));
        store.put("im_group", row);
        return Reply.ok(Collections.singletonList(t.getId()));
    }

    private Object groupAdd(Request req) {
        Team t = ImStore.get().team(req.param("tid"));
        if (t == null) return Reply.fail(2002, "no such team");
        for (String acc : accounts(strings(req.param("members")), strings(req.param("memberIds")))) t.addMember(acc);
        return Reply.ok();
    }

    private Object groupDelete(Request req) {
        Team t = ImStore.get().team(req.param("tid"));
        if (t == null) return Reply.fail(2002, "no such team");
        for (String acc : accounts(strings(req.param("members")), strings(req.param("memberIds")))) t.removeMember(acc);
        return Reply.ok();
    }

    private Object groupDismiss(Request req) {
        Team t = ImStore.get().team(req.param("tid"));
        if (t == null) return Reply.fail(2002, "no such team");
        for (com.netease.nimlib.sdk.team.model.TeamMember m : t.memberList()) t.removeMember(m.getAccount());
        return Reply.ok();
    }

    // ---- case discussions

    private Object followedSections(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.where("im_follow_section", "userId", req.param("userId", me()))) {
            Map<String, Object> sct = new LinkedHashMap<>();
            sct.put("sectionId", r.get("sectionId"));
            sct.put("sectionName", r.get("sectionName"));
            out.add(sct);
        }
        return Reply.ok(out);
    }

    private Object saveFollowedSections(Request req) {
        String userId = req.param("userId", me());
        JsonElement list = parse(req.param("sectionJson"));
        if (list == null || !list.isJsonArray()) return Reply.fail(2001, "no sections");
        store.list("im_follow_section").removeIf(r -> userId.equals(s(r.get("userId"))));
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userId", userId);
            r.put("sectionId", str(o, "sectId"));
            r.put("sectionName", str(o, "sectName"));
            store.put("im_follow_section", r);
        }
        return Reply.ok();
    }

    private Object discussCreate(Request req) {
        String userId = req.param("userId", me());
        String owner = req.param("createrAccid");
        if (owner == null || owner.isEmpty()) owner = accountOf(userId);
        String name = req.param("groupName", "");
        if (owner == null || name.trim().isEmpty() || req.param("patientId") == null) return Reply.fail(2001, "missing data");
        List<String> members = accounts(strings(req.param("memberAccidArray")), strings(req.param("memberIdArray")));
        JsonObject ext = new JsonObject();
        ext.addProperty("type", "illness_discuss");
        Team t = ImStore.get().createTeam(owner, name, TeamTypeEnum.Advanced, members, ext.toString());
        Map<String, Object> d = store.find("doctor", "userId", userId);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("groupTid", t.getId());
        g.put("groupName", name);
        g.put("patientId", req.param("patientId"));
        g.put("openType", req.intParam("openType", 2));
        g.put("isTop", 2);
        g.put("owner", owner);
        g.put("ownerId", userId);
        g.put("ownerType", "type_doc");
        g.put("ownerName", d == null ? "" : s(d.get("realName")));
        g.put("ownerHospName", d == null ? "" : s(d.get("hospitalName")));
        g.put("headImg", d == null ? "" : s(d.get("headImageUrl")));
        g.put("sectId", req.param("sectId", d == null ? "" : s(d.get("sectionId"))));
        g.put("userId", userId);
        g.put("creatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        store.put("im_discuss", g);
        g.put("groupId", g.get("id"));
        String msg = req.param("msg");
        if (msg != null && !msg.isEmpty()) {
            ImStore.get().sendFrom(owner, t.getId(), SessionTypeEnum.Team, MsgTypeEnum.tip, msg, null);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", g.get("id"));
        out.put("tid", t.getId());
        return Reply.ok(out);
    }

    private boolean member(Map<String, Object> g, String userId) {
        Team t = ImStore.get().team(s(g.get("groupTid")));
        String acc = accountOf(userId);
        return t != null && acc != null && t.member(acc) != null;
    }

    private Object discussMine(Request req) {
        String userId = req.param("userId", me());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : store.list("im_discuss")) {
            if (member(g, userId)) out.add(g);
        }
        Collections.reverse(out);
        return Reply.page(out, req);
    }

    /** Public groups of a section. */
    private Object discussBySection(Request req) {
        String sect = req.param("sectId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : store.list("im_discuss")) {
            if (num(g.get("openType")) == 1 && (sect == null || sect.isEmpty() || sect.equals(s(g.get("sectId"))))) out.add(g);
        }
        Collections.reverse(out);
        return Reply.page(out, req);
    }

    private Map<String, Object> discuss(Request req) {
        Map<String, Object> g = store.get("im_discuss", req.param("id"));
        return g == null ? store.find("im_discuss", "groupTid", req.param("tid")) : g;
    }

    private Object discussAdd(Request req) {
        Map<String, Object> g = discuss(req);
        Team t = g == null ? null : ImStore.get().team(s(g.get("groupTid")));
        if (t == null) return Reply.fail(2002, "no such group");
        for (String acc : accounts(strings(req.param("memberAccidArray")), strings(req.param("memberIdArray")))) t.addMember(acc);
        String msg = req.param("msg");
        String from = req.param("userAccid");
        if (msg != null && !msg.isEmpty() && from != null) {
            ImStore.get().sendFrom(from, t.getId(), SessionTypeEnum.Team, MsgTypeEnum.tip, msg, null);
        }
        return Reply.ok();
    }

    private Object discussKick(Request req) {
        Map<String, Object> g = discuss(req);
        Team t = g == null ? null : ImStore.get().team(s(g.get("groupTid")));
        if (t == null) return Reply.fail(2002, "no such group");
        String acc = req.param("kickAccid");
        if (acc == null || acc.isEmpty()) acc = accountOf(req.param("kickUserId"));
        t.removeMember(acc);
        return Reply.ok();
    }

    private Object discussLeave(Request req) {
        Map<String, Object> g = discuss(req);
        Team t = g == null ? null : ImStore.get().team(s(g.get("groupTid")));
        if (t == null) return Reply.fail(2002, "no such group");
        t.removeMember(accountOf(req.param("userId", me())));
        return Reply.ok();
    }

    private Object discussRemove(Request req) {
        Map<String, Object> g = discuss(req);
        Team t = g == null ? null : ImStore.get().team(s(g.get("groupTid")));
        if (t == null) return Reply.fail(2002, "no such group");
        for (com.netease.nimlib.sdk.team.model.TeamMember m : t.memberList()) t.removeMember(m.getAccount());
        store.remove("im_discuss", g.get("id"));
        return Reply.ok();
    }

    private Object discussPublic(Request req) {
        Map<String, Object> g = discuss(req);
        if (g == null) return Reply.fail(2002, "no such group");
        g.put("openType", req.intParam("openType", num(g.get("openType"))));
        return Reply.ok();
    }

    private Object discussTop(Request req) {
        Map<String, Object> g = discuss(req);
        if (g == null) return Reply.fail(2002, "no such group");
        g.put("isTop", req.intParam("isTop", num(g.get("isTop"))));
        return Reply.ok();
    }

    /** Hands a group to another member; the IM team keeps its members. */
    private Object changeOwner(Request req) {
        String newOwner = req.param("newOwnerId");
        if (newOwner == null || accountOf(newOwner) == null) return Reply.fail(2002, "no such member");
        Map<String, Object> g = store.get("im_discuss", req.param("id"));
        if (g != null) {
            g.put("ownerId", newOwner);
            g.put("owner", accountOf(newOwner));
        }
        return Reply.ok();
    }

    // ---- patient cards

    /**
     * Shares the chosen patients: a share record keeps them, and an IM card message (attachment type
     * 5 with the share id) goes from "from" to "to" (ope 1: a team, else P2P).
     */
    private Object sendCard(Request req) {
        JsonElement list = parse(req.param("selectUserData"));
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Reply.fail(2001, "no patients");
        String from = req.param("from");
        String to = req.param("to");
        if (from == null || to == null) return Reply.fail(2001, "no session");
        List<Map<String, Object>> patients = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("userId", str(o, "userId"));
            p.put("name", str(o, "name"));
            p.put("gender", str(o, "gender"));
            p.put("headImgUrl", str(o, "headImgUrl"));
            patients.add(p);
        }
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("docId", req.param("docId", me()));
        share.put("patients", patients);
        share.put("patientNames", req.param("patientNames", ""));
        store.put("im_share", share);
        JsonObject info = new JsonObject();
        info.addProperty("id", s(share.get("id")));
        info.addProperty("patientCount", patients.size());
        info.addProperty("patientNames", req.param("patientNames", ""));
        JsonObject data = new JsonObject();
        data.addProperty("account", from);
        data.addProperty("patientInfo", info.toString());
        JsonObject attach = new JsonObject();
        attach.addProperty("type", 5);
        attach.add("data", data);
        SessionTypeEnum type = req.intParam("ope", 0) == 1 ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        ImStore.get().sendFrom(from, to, type, MsgTypeEnum.custom, "[患者名片]", ImStore.get().parse(attach.toString()));
        return Reply.ok();
    }

    private boolean isMine(String patientUserId, String docId) {
        Map<String, Object> p = store.find("patient", "userId", patientUserId);
        if (p != null && ("@doctor".equals(p.get("docId")) ? docId.equals(me()) : docId.equals(s(p.get("docId"))))) return true;
        for (Map<String, Object> j : store.where("im_join", "userId", patientUserId)) {
            if (docId.equals(s(j.get("docId")))) return true;
        }
        return false;
    }

    private Object getShare(Request req) {
        Map<String, Object> share = store.get("im_share", req.param("id"));
        if (share == null) return Reply.fail(2002, "no such card");
        String docId = req.param("docId", me());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<?>) share.get("patients")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = new LinkedHashMap<>((Map<String, Object>) o);
            p.put("add", isMine(s(p.get("userId")), docId));
            out.add(p);
        }
        return Reply.ok(out);
    }

    /** The doctor takes the listed patients on. */
    private Object joinMulti(Request req) {
        String docId = req.param("excuteUserId", me());
        List<String> ids = strings(req.param("targetUserIds"));
        if (ids.isEmpty()) return Reply.fail(2001, "no patients");
        for (String id : ids) {
            if (!isMine(id, docId)) {
                Map<String, Object> j = new LinkedHashMap<>();
                j.put("userId", id);
                j.put("docId", docId);
                store.put("im_join", j);
            }
        }
        return Reply.ok();
    }

    // ---- helpers

    private static JsonElement parse(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            return JsonParser.parseString(json);
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String s(Object v) {
        return Store.str(v);
    }

    private static int num(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
