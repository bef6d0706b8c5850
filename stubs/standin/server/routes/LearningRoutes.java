// Stand-in for the app's backend: the learning server. Every learning call is a form POST to
// proxy/api whose body names the action path (Article/SeeArticle, Comment/Mobile_AddComment, ...);
// each action is answered from the learning tables of seed-learning.json: articles, specials and
// their chapters, comments, collections, follows, diamond orders, subjects and banners. Diamonds
// are paid from the doctor's wallet account (wallet_account.notExchange). Also serves the meeting
// H5 pages the app opens and the share address of a patient's record (share/record).
package standin.server.routes;

import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LearningRoutes implements Routes {
    static final int PUBLISHED = 3, TO_EXAMINE = 1, CANCELLED = 4;
    static final int PAID_CONTENT = 2, NOT_PAID = 1, PAID = 3;

    private Store store;

    @Override
    public void register(StandInServer server) {
        store = server.store();
        server.action("Banner/GetBanner", req -> Reply.ok(sorted(store.list("learning_banner"), "sort")));
        server.action("Recommend/GetNew", this::countNew);
        server.action("Article/GetListVa", this::articleList);
        server.action("Article/GetTitleVa", this::titles);
        server.action("Article/GetDoctorArticleList", req -> keyList(mine(req.param("doctorId")), req));
        server.action("Subject/GetAllKeyWordListVa", this::keywords);
        server.action("Article/SeeArticle", this::seeArticle);
        server.action("Special/GetArticleInfo", this::special);
        server.action("Special/Getchapter", this::chapter);
        server.action("Special/GetChapterList", this::chapters);
        server.action("Article/GetRecommendList", this::recommend);
        server.action("Article/shareNum", req -> count(req.param("articeId"), "shareNum"));
        server.action("Article/playNum", req -> count(req.param("articeId"), "browseNum"));
        server.action("Article/Cancel", req -> examine(req, CANCELLED, "取消发布成功"));
        server.action("Article/Republish", req -> examine(req, TO_EXAMINE, "重新发布成功，等待审核"));
        server.action("Article/AddDynamic", this::addDynamic);
        server.action("Article/AddCase", this::addCase);
        server.action("Comment/GetArticleCommentList", this::comments);
        server.action("Comment/GetCommentReplyList", this::replies);
        server.action("Comment/Mobile_AddComment", this::addComment);
        server.action("Comment/Mobile_Reply", this::addReply);
        server.action("Comment/Mobile_LikeNum", this::like);
        server.action("Comment/Mobile_DelCommentOrReply", this::deleteComment);
        server.action("Collection/Add", this::collect);
        server.action("Collection/Delete", this::deleteCollections);
        server.action("Collection/GetCollectionListVa", this::collections);
        server.action("Follow/UserFollow", this::follow);
        server.action("MyLearning/GetNumInfo", this::numInfo);
        server.action("MyLearning/GetMyArticleListVa", req -> keyList(ofType(mine(req.param("userId")), req), req));
        server.action("MyLearning/GetOtherArticleListVa", req -> keyList(ofType(mine(req.param("otherUser")), req), req));
        server.action("MyLearning/GetPurchaseRecordVa", this::purchases);
        server.action("MyLearning/GetBeFollowListVa", req -> follows("beFollowUserId", other(req), "userId"));
        server.action("MyLearning/GetFollowListVa", req -> follows("userId", other(req), "beFollowUserId"));
        server.action("OrderPay/Mobile_AddOrderVa", this::addOrder);
        server.action("OrderPay/UpdatePayOrder", req -> Reply.ok("ok"));
        server.action("Subject/GetAllList", req -> Reply.ok(store.list("learning_subject")));
        server.action("Submajor/GetSjIdSubmajorList", req -> Reply.ok(store.where("learning_submajor", "subjectId", req.param("subjectId"))));
        server.route("share/record", req -> shareRecord(server, req));
        server.route("medcare/dest/client/academicConf/minHtml/meetDetailMobile.html",
                req -> "<html><body><h3>学术会议</h3><button onclick=\"NATIVE.enrollAction('{}')\">报名</button></body></html>");
        server.route("medcare/dest/client/academicConf/minHtml/fillOrderMobile.html",
                req -> "<html><body><h3>填写报名信息</h3></body></html>");
    }

    // ---------------------------------------------------------------- people

    /** The logged-in doctor's id; seeded rows naming "@doctor" become theirs. */
    private String doctorId() {
        Map<String, Object> d = store.doctor();
        String me = d == null ? "" : Store.str(d.get("userId") != null ? d.get("userId") : d.get("id"));
        for (String table : new String[]{"learning_article", "learning_follow", "wallet_account"}) {
            for (Map<String, Object> r : store.list(table)) {
                for (String f : new String[]{"userId", "beFollowUserId"}) {
                    if ("@doctor".equals(r.get(f))) r.put(f, me);
                }
            }
        }
        return me;
    }

    private String user(Request req) {
        String me = doctorId();
        String id = req.param("userId");
        return id == null || id.isEmpty() ? me : id;
    }

    private String other(Request req) {
        String id = req.param("otherUserId");
        return id == null || id.isEmpty() ? user(req) : id;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int num(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : v == null || String.valueOf(v).isEmpty() ? 0 : (int) Double.parseDouble(String.valueOf(v));
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String field) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing(r -> num(r.get(field))));
        return out;
    }

    // ---------------------------------------------------------------- articles and lists

    private boolean bought(String userId, String targetId) {
        for (Map<String, Object> o : store.where("learning_order", "orderTargetId", targetId)) {
            if (userId.equals(Store.str(o.get("payerId"))) && num(o.get("orderType")) == 1) return true;
        }
        return false;
    }

    private boolean collected(String userId, String targetId) {
        for (Map<String, Object> c : store.where("learning_collection", "collectionTargetId", targetId)) {
            if (userId.equals(Store.str(c.get("collectionUserId")))) return true;
        }
        return false;
    }

    private Map<String, Object> followRow(String userId, String beFollowUserId) {
        for (Map<String, Object> f : store.where("learning_follow", "userId", userId)) {
            if (Store.str(f.get("beFollowUserId")).equals(beFollowUserId)) return f;
        }
        return null;
    }

    /** An article as a list row for the user: paid, collected, followed, comment count. */
    private Map<String, Object> item(Map<String, Object> a, String userId) {
        Map<String, Object> r = new LinkedHashMap<>(a);
        String id = Store.str(a.get("articleId"));
        boolean own = userId.equals(Store.str(a.get("userId")));
        r.put("isPay", own || bought(userId, id) ? PAID : NOT_PAID);
        r.put("collection", collected(userId, id));
        r.put("isCollection", collected(userId, id));
        r.put("isFollow", followRow(userId, Store.str(a.get("userId"))) != null);
        r.put("commentNum", store.where("learning_comment", "articleId", id).size());
        return r;
    }

    /** A special as a list row (type 7). */
    private Map<String, Object> specialItem(Map<String, Object> s, String userId) {
        Map<String, Object> r = new LinkedHashMap<>(s);
        r.put("articleId", s.get("id"));
        r.put("articleType", 7);
        r.put("type", 7);
        r.put("needPayDiamonds", s.get("payDiamondsNum"));
        r.put("isPay", bought(userId, Store.str(s.get("id"))) ? PAID : NOT_PAID);
        r.put("collection", collected(userId, Store.str(s.get("id"))));
        return r;
    }

    private boolean matches(Map<String, Object> a, String keyWord) {
        if (keyWord == null || keyWord.trim().isEmpty()) return true;
        for (String f : new String[]{"articleTitle", "specialTitle", "keyWord", "submajorName", "meetName"}) {
            Object v = a.get(f);
            if (v != null && String.valueOf(v).contains(keyWord.trim())) return true;
        }
        return false;
    }

    private List<Map<String, Object>> published() {
        doctorId();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.list("learning_article")) {
            if (num(a.get("isToExamine")) == PUBLISHED && num(a.get("isDel")) == 1) out.add(a);
        }
        out.sort(Comparator.comparing((Map<String, Object> a) -> Store.str(a.get("releaseTime"))).reversed());
        return out;
    }

    private List<Map<String, Object>> mine(String userId) {
        doctorId();
        List<Map<String, Object>> out = new ArrayList<>(store.where("learning_article", "userId", userId));
        out.sort(Comparator.comparing((Map<String, Object> a) -> Store.str(a.get("releaseTime"))).reversed());
        return out;
    }

    /** The rows of the article type a list asks for (articleType 0 or none: all; a special is type 7). */
    private static List<Map<String, Object>> ofType(List<Map<String, Object>> rows, Request req) {
        int type = req.intParam("articleType", 0);
        if (type == 0) return rows;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if ((r.containsKey("specialTitle") && !r.containsKey("articleTitle") ? 7 : num(r.get("articleType"))) == type) out.add(r);
        }
        return out;
    }

    /** A page of rows in the shape of the app's key lists (list; lists for specials; tags). */
    private Map<String, Object> keyList(List<Map<String, Object>> rows, Request req) {
        String userId = user(req);
        int keyType = req.intParam("keyType", 0);
        int page = Math.max(1, req.intParam("currentPage", req.intParam("page", 1)));
        int size = Math.max(1, req.intParam("pageSize", 10));
        List<Map<String, Object>> items = new ArrayList<>();
        Set<String> tags = new LinkedHashSet<>();
        for (Map<String, Object> a : rows) {
            items.add(a.containsKey("specialTitle") && !a.containsKey("articleTitle") ? specialItem(a, userId) : item(a, userId));
            if (a.get("submajorName") != null) tags.add(Store.str(a.get("submajorName")));
        }
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        List<Map<String, Object>> pageRows = new ArrayList<>();
        for (Map<String, Object> a : items.subList(from, to)) {
            pageRows.add(listRow(a));
        }
        List<Map<String, Object>> tagRows = new ArrayList<>();
        for (String t : tags) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("submajorName", t);
            tagRows.add(tag);
        }
        int pages = (items.size() + size - 1) / size;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", pageRows);
        out.put("lists", pageRows);
        out.put("tag", tagRows);
        out.put("keyType", keyType);
        out.put("keyWord", req.param("keyWord"));
        out.put("currentPage", page);
        out.put("pageSize", size);
        out.put("allRow", items.size());
        out.put("totalPage", pages);
        out.put("firstPage", page == 1);
        out.put("lastPage", page >= pages);
        out.put("hasNextPage", page < pages);
        out.put("hasPreviousPage", page > 1);
        out.put("isHaveList", items.isEmpty() ? "0" : "1");
        out.put("refreshTime", req.param("refreshTime"));
        return Reply.ok(out);
    }

    /**
     * A learning list or search: the published items of the keyType (the list they are filed
     * under: 1 courseware, 2 paper, 3 headline, 5 meeting, 6 case, 7 special, 9 video; 0 every
     * list), matching the keyword.
     */
    private Object articleList(Request req) {
        int keyType = req.intParam("keyType", 0);
        String keyWord = req.param("keyWord");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (keyType == 7 || keyType == 0) {
            for (Map<String, Object> s : store.list("learning_special")) {
                if (num(s.get("isDel")) == 0 && matches(s, keyWord)) rows.add(s);
            }
        }
        if (keyType != 7) {
            for (Map<String, Object> a : published()) {
                if ((keyType == 0 || num(a.get("keyType")) == keyType) && matches(a, keyWord)) rows.add(a);
            }
        }
        return keyList(rows, req);
    }

    private Object titles(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : published()) {
            if (matches(a, req.param("keyWord"))) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("articleTitle", a.get("articleTitle"));
                out.add(t);
            }
        }
        return Reply.ok(out);
    }

    /** The professionals (and meeting subjects) that have published items, grouped by list. */
    private Object keywords(Request req) {
        Map<String, Object> out = new LinkedHashMap<>();
        String[][] groups = {{"Headline", "3"}, {"Paper", "2"}, {"Courseware", "1"}, {"Video", "9"}, {"Case", "6"}};
        for (String[] g : groups) {
            Map<String, Map<String, Object>> seen = new LinkedHashMap<>();
            for (Map<String, Object> a : published()) {
                if (num(a.get("keyType")) != Integer.parseInt(g[1]) || a.get("submajorId") == null) continue;
                Map<String, Object> k = seen.computeIfAbsent(Store.str(a.get("submajorId")), id -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("subjectId", a.get("subjectId"));
                    m.put("subjectName", a.get("subjectName"));
                    m.put("submajorId", a.get("submajorId"));
                    m.put("submajorName", a.get("submajorName"));
                    m.put("browseNum", 0);
                    return m;
                });
                k.put("browseNum", num(k.get("browseNum")) + num(a.get("browseNum")));
            }
            out.put(g[0], new ArrayList<>(seen.values()));
        }
        List<Map<String, Object>> specials = new ArrayList<>();
        for (Map<String, Object> s : store.list("learning_special")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("subjectId", s.get("subjectId"));
            m.put("submajorId", s.get("submajorId"));
            m.put("submajorName", s.get("submajorName"));
            specials.add(m);
        }
        out.put("Special", specials);
        List<Map<String, Object>> meets = new ArrayList<>();
        for (Map<String, Object> a : published()) {
            if (num(a.get("keyType")) != 5) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("meetSubject", a.get("meetName"));
            m.put("num", 1);
            meets.add(m);
        }
        out.put("Meet", meets);
        return Reply.ok(out);
    }

    private Map<String, Object> article(String id) {
        doctorId();
        return id == null ? null : store.find("learning_article", "articleId", id);
    }

    /** Opens an article for the user: counts the view, says whether it is theirs to read. */
    private Object seeArticle(Request req) {
        Map<String, Object> a = article(req.param("articeId"));
        if (a == null) return Reply.fail(1002, "no such article");
        String userId = user(req);
        a.put("browseNum", num(a.get("browseNum")) + 1);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("article", a);
        out.put("isCollection", collected(userId, Store.str(a.get("articleId"))));
        out.put("commentCount", store.where("learning_comment", "articleId", a.get("articleId")).size());
        out.put("isNeedPay", a.get("isNeedPay"));
        out.put("isFollow", followRow(userId, Store.str(a.get("userId"))) != null);
        boolean paid = userId.equals(Store.str(a.get("userId"))) || bought(userId, Store.str(a.get("articleId")));
        out.put("orderState", paid ? 2 : 1);
        return Reply.ok(out);
    }

    private Object special(Request req) {
        Map<String, Object> s = store.get("learning_special", req.param("specialId"));
        if (s == null) return Reply.fail(1002, "no such special");
        String userId = user(req);
        Map<String, Object> out = new LinkedHashMap<>(s);
        out.put("isPay", bought(userId, Store.str(s.get("id"))) ? PAID : NOT_PAID);
        out.put("isCollection", collected(userId, Store.str(s.get("id"))));
        out.put("involved", bought(userId, Store.str(s.get("id"))));
        return Reply.ok(out);
    }

    /** A chapter for the user: bought with its special or on its own. */
    private Map<String, Object> chapterFor(Map<String, Object> c, String userId) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        boolean paid = num(c.get("isNeedPay")) != PAID_CONTENT || bought(userId, Store.str(c.get("id")))
                || bought(userId, Store.str(c.get("specialId")));
        out.put("isPay", paid ? PAID : NOT_PAID);
        out.put("isCollection", collected(userId, Store.str(c.get("id"))));
        out.put("isFollow", followRow(userId, authorOf(c)) != null);
        out.put("commentNum", store.where("learning_comment", "articleId", c.get("id")).size());
        return out;
    }

    /** The first author's userId of a special or chapter (its authorInfo JSON list). */
    private static String authorOf(Map<String, Object> row) {
        try {
            return JsonParser.parseString(Store.str(row.get("authorInfo"))).getAsJsonArray().get(0)
                    .getAsJsonObject().get("userId").getAsString();
        } catch (RuntimeException noAuthor) {
            return "";
        }
    }

    private Object chapter(Request req) {
        Map<String, Object> c = store.get("learning_chapter", req.param("chapterId"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (c != null) out.add(chapterFor(c, user(req)));
        return Reply.ok(out);
    }

    private Object chapters(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : sorted(store.where("learning_chapter", "specialId", req.param("specialId")), "chapterSort")) {
            out.add(chapterFor(c, user(req)));
        }
        return Reply.ok(out);
    }

    /** Other published articles of the same professional. */
    private Object recommend(Request req) {
        String userId = user(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : published()) {
            if (Store.str(a.get("articleId")).equals(req.param("articleId"))) continue;
            if (!Store.str(a.get("submajorId")).equals(req.param("submajorId"))) continue;
            out.add(item(a, userId));
        }
        return Reply.ok(out);
    }

    private Object count(String articleId, String field) {
        Map<String, Object> a = article(articleId);
        if (a == null) return Reply.fail(1002, "no such article");
        a.put(field, num(a.get(field)) + 1);
        return Reply.ok(String.valueOf(a.get(field)));
    }

    /** The author cancels or republishes their own article. */
    private Object examine(Request req, int state, String message) {
        Map<String, Object> a = article(req.param("articleId"));
        if (a == null) return Reply.fail(1002, "no such article");
        if (!doctorId().equals(Store.str(a.get("userId")))) return Reply.fail(1010, "not your article");
        a.put("isToExamine", state);
        return Reply.ok(message);
    }

    private Map<String, Object> newArticle(Request req, int type, int keyType) {
        Map<String, Object> a = new LinkedHashMap<>();
        String id = store.newId();
        a.put("id", id);
        a.put("articleId", id);
        a.put("articleType", type);
        a.put("keyType", keyType);
        for (String k : new String[]{"articleTitle", "articleAuthor", "authorUnit", "authorPhone", "authorPhoto", "userId", "subjectId",
                "subjectName", "filePath", "cityPath", "authorCity", "keyword", "needPayDiamonds", "userToken"}) {
            a.put(k, req.param(k));
        }
        a.put("ContextTypeId", req.param("ContextTypeId", "ImageText"));
        a.put("contextTypeName", req.param("contextTypeName"));
        a.put("articleContext", req.param("articleContext", req.param("articleTitle")));
        a.put("releaseTime", now());
        a.put("toExamineTime", now());
        a.put("isToExamine", TO_EXAMINE);
        a.put("isDel", 1);
        a.put("isNeedPay", req.intParam("isNeedPay", 1));
        for (String k : new String[]{"browseNum", "commentNum", "shareNum", "likeNum"}) a.put(k, 0);
        return store.put("learning_article", a);
    }

    /** A picture or video post of the doctor's, waiting for review. */
    private Object addDynamic(Request req) {
        if (req.param("articleTitle", "").trim().isEmpty()) return Reply.fail(1003, "empty post");
        newArticle(req, 4, 0);
        return Reply.ok();
    }

    /** A shared patient case: a titled case under a subject, free or priced in diamonds. */
    private Object addCase(Request req) {
        if (req.param("articleTitle", "").trim().isEmpty() || req.param("subjectId", "").isEmpty()) {
            return Reply.fail(1003, "name and subject required");
        }
        if (req.intParam("isNeedPay", 1) == PAID_CONTENT) {
            int price = req.intParam("needPayDiamonds", 0);
            if (price < 1 || price > 20) return Reply.fail(1003, "price must be 1 to 20");
        }
        newArticle(req, 6, 6);
        return Reply.ok();
    }

    /** The address of a patient's record page that a shared case links to. */
    private Object shareRecord(StandInServer server, Request req) {
        String patient = req.param("userId");
        if (patient == null || store.find("patient", "userId", patient) == null) return Reply.fail(1002, "no such patient");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("shareUrl", server.baseUrl() + "medcare/dest/client/share/record.html?userId=" + patient
                + "&docId=" + req.param("docId", doctorId()));
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- comments

    private Map<String, Object> commentFor(Map<String, Object> c, String userId) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        List<Map<String, Object>> likes = store.where("learning_like", "likeTargetId", c.get("id"));
        out.put("likeCount", likes.size());
        boolean liked = false;
        for (Map<String, Object> l : likes) liked |= userId.equals(Store.str(l.get("userId")));
        out.put("isLike", liked);
        out.put("replyCount", store.where("learning_comment", "parentId", c.get("id")).size());
        out.put("isMyRelease", userId.equals(Store.str(c.get("ownerUserId"))));
        return out;
    }

    private Object comments(Request req) {
        String userId = user(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("learning_comment", "parentId", req.param("articeId"))) {
            if (num(c.get("isDel")) == 1) rows.add(commentFor(c, userId));
        }
        rows.sort(Comparator.comparing((Map<String, Object> c) -> Store.str(c.get("createdDate"))).reversed());
        return Reply.page(rows, req);
    }

    private Object replies(Request req) {
        String userId = user(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("learning_comment", "parentId", req.param("commentId"))) {
            if (num(c.get("isDel")) == 1) rows.add(commentFor(c, userId));
        }
        return Reply.page(rows, req);
    }

    /** A comment on an article (parentId = the article) or a reply (parentId = the comment). */
    private Object addComment(Request req) {
        String content = req.param("content", "");
        if (content.trim().isEmpty()) return Reply.fail(1003, "empty comment");
        if (article(req.param("articleId")) == null && store.get("learning_chapter", req.param("articleId")) == null) {
            return Reply.fail(1002, "no such article");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : new String[]{"parentId", "targetId", "articleId", "content", "ownerUserId", "ownerUserName", "ownerUserUnit",
                "ownerUserPhoto"}) {
            c.put(k, req.param(k));
        }
        c.put("parentType", req.intParam("parentType", req.intParam("replyType", 0)));
        c.put("isAnonymous", req.intParam("isAnonymous", 1));
        c.put("createdDate", now());
        c.put("isDel", 1);
        c = store.put("learning_comment", c);
        c.put("commentId", c.get("id"));
        return Reply.ok(Store.str(c.get("id")));
    }

    /**
     * A reply: to a comment itself (parentId = the article, targetId = the comment) or to a reply in its
     * thread (parentId = the comment, targetId = the reply). It is filed under the thread's comment.
     */
    private Object addReply(Request req) {
        boolean toComment = req.param("parentId", "").equals(req.param("articleId"));
        String thread = toComment ? req.param("targetId") : req.param("parentId");
        if (store.get("learning_comment", thread) == null) return Reply.fail(1002, "no such comment");
        Map<String, Object> r = store.get("learning_comment", Store.str(((Map<?, ?>) addComment(req)).get("message")));
        if (r == null) return Reply.fail(1003, "empty reply");
        r.put("parentId", thread);
        r.put("replyId", r.get("id"));
        if (!toComment && store.get("learning_comment", req.param("targetId")) != null) {
            Map<String, Object> target = store.get("learning_comment", req.param("targetId"));
            r.put("beReplyName", target.get("ownerUserName"));
            r.put("beReplyContext", target.get("content"));
        }
        return Reply.ok(Store.str(r.get("id")));
    }

    /** Likes a comment or reply, or takes the like back. */
    private Object like(Request req) {
        String userId = user(req);
        String target = req.param("likeTargetId");
        if (store.get("learning_comment", target) == null) return Reply.fail(1002, "no such comment");
        for (Map<String, Object> l : store.where("learning_like", "likeTargetId", target)) {
            if (userId.equals(Store.str(l.get("userId")))) {
                store.remove("learning_like", l.get("id"));
                return Reply.ok("取消点赞");
            }
        }
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("userId", userId);
        l.put("likeTargetId", target);
        store.put("learning_like", l);
        return Reply.ok("点赞成功");
    }

    private Object deleteComment(Request req) {
        Map<String, Object> c = store.get("learning_comment", req.param("id"));
        if (c == null) return Reply.fail(1002, "no such comment");
        if (!doctorId().equals(Store.str(c.get("ownerUserId")))) return Reply.fail(1010, "not your comment");
        c.put("isDel", 2);
        return Reply.ok("删除成功");
    }

    // ---------------------------------------------------------------- collections, follows

    /** Collects the item, or uncollects it when it already is: the answer says which. */
    private Object collect(Request req) {
        String userId = req.param("collectionUserId", doctorId());
        String target = req.param("collectionTargetId");
        if (target == null || target.isEmpty()) return Reply.fail(1003, "nothing to collect");
        for (Map<String, Object> c : store.where("learning_collection", "collectionTargetId", target)) {
            if (userId.equals(Store.str(c.get("collectionUserId")))) {
                store.remove("learning_collection", c.get("id"));
                return Reply.ok("取消成功");
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("collectionUserId", userId);
        c.put("collectionTargetId", target);
        c.put("recordTime", now());
        store.put("learning_collection", c);
        return Reply.ok("收藏成功");
    }

    /** Deletes the listed collections (ids separated by commas, a trailing one allowed). */
    private Object deleteCollections(Request req) {
        int n = 0;
        for (String id : req.param("collectionId", "").split(",")) {
            if (!id.trim().isEmpty() && store.remove("learning_collection", id.trim())) n++;
        }
        return n == 0 ? Reply.fail(1002, "nothing deleted") : Reply.ok("删除成功");
    }

    /** A list row as the app's lists read it. */
    private static Map<String, Object> listRow(Map<String, Object> a) {
        Map<String, Object> row = new LinkedHashMap<>(a);
        // a meeting row carries its dates in releaseTime as "start,end"
        if (num(a.get("articleType")) == 5 && a.get("meetStartDate") != null) {
            row.put("releaseTime", Store.str(a.get("meetStartDate")) + "," + Store.str(a.get("meetEndDate")));
        }
        // an article's cover image(s) travel in articleTitleImg as a JSON array text, as its
        // media do in filePath
        if (a.get("articleId") != null && !Store.str(a.get("articleTitleImg") == null ? "" : a.get("articleTitleImg")).contains("[{")) {
            String img = a.get("articleTitleImg") == null ? "" : Store.str(a.get("articleTitleImg"));
            if (img.isEmpty()) img = "learning/cover/" + Store.str(a.get("articleId")) + ".png";
            row.put("articleTitleImg", "[{\"imgUrl\":\"" + img + "\"}]");
        }
        return row;
    }

    private Object collections(Request req) {
        String userId = user(req);
        int type = req.intParam("articleType", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("learning_collection", "collectionUserId", userId)) {
            String target = Store.str(c.get("collectionTargetId"));
            Map<String, Object> a = article(target);
            Map<String, Object> row = a != null ? item(a, userId)
                    : store.get("learning_special", target) != null ? specialItem(store.get("learning_special", target), userId) : null;
            if (row == null || (type != 0 && num(row.get("articleType")) != type)) continue;
            row = listRow(row);
            row.put("collectionId", c.get("id"));
            rows.add(row);
        }
        Map<String, Object> page = keyList(new ArrayList<>(), req);
        @SuppressWarnings("unchecked")
        Map<String, Object> body = (Map<String, Object>) page.get("message");
        body.put("list", rows);
        body.put("lists", rows);
        body.put("allRow", rows.size());
        return page;
    }

    private Object purchases(Request req) {
        String userId = user(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : store.where("learning_order", "payerId", userId)) {
            if (num(o.get("orderType")) != 1) continue;
            String target = Store.str(o.get("orderTargetId"));
            if (article(target) != null) rows.add(listRow(article(target)));
            else if (store.get("learning_special", target) != null) rows.add(store.get("learning_special", target));
        }
        return keyList(ofType(rows, req), req);
    }

    /** Follows the doctor, or unfollows when already following: the answer says which. */
    private Object follow(Request req) {
        String userId = user(req);
        String target = req.param("beFollowUserId");
        if (target == null || target.isEmpty() || target.equals(userId)) return Reply.fail(1003, "cannot follow");
        Map<String, Object> f = followRow(userId, target);
        if (f != null) {
            store.remove("learning_follow", f.get("id"));
            return Reply.ok("取消关注成功");
        }
        f = new LinkedHashMap<>();
        for (String k : new String[]{"userName", "userUnit", "userPhoto", "beFollowUserId", "beFollowUserName", "beFollowUserUnit",
                "beFollowUserPhoto"}) {
            f.put(k, req.param(k));
        }
        f.put("userId", userId);
        f.put("followType", req.intParam("followType", 1));
        store.put("learning_follow", f);
        return Reply.ok("关注成功");
    }

    /** Fans (field = beFollowUserId) or follows (field = userId) of a doctor, marked as the viewer sees them. */
    private Object follows(String field, String who, String otherField) {
        String me = doctorId();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : store.where("learning_follow", field, who)) {
            Map<String, Object> r = new LinkedHashMap<>(f);
            String other = Store.str(f.get(otherField));
            r.put("isFollow", followRow(me, other) != null);
            r.put("mutualFollow", followRow(other, who) != null && followRow(who, other) != null);
            out.add(r);
        }
        return Reply.ok(out);
    }

    private Object numInfo(Request req) {
        String userId = user(req);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("beFollowCount", store.where("learning_follow", "beFollowUserId", userId).size());
        out.put("followCount", store.where("learning_follow", "userId", userId).size());
        out.put("dynamicCount", mine(userId).size());
        return Reply.ok(out);
    }

    private Object countNew(Request req) {
        String since = req.param("date", "");
        int n = 0;
        for (Map<String, Object> a : published()) {
            if (Store.str(a.get("releaseTime")).compareTo(since) > 0) n++;
        }
        return Reply.ok(n);
    }

    // ---------------------------------------------------------------- diamonds

    private Map<String, Object> wallet(String userId) {
        Map<String, Object> w = store.find("wallet_account", "userId", userId);
        if (w == null) {
            w = new LinkedHashMap<>();
            w.put("userId", userId);
            w.put("userType", "type_doc");
            w.put("balance", 0.0);
            w.put("notExchange", 0L);
            w = store.put("wallet_account", w);
        }
        return w;
    }

    /** Pays diamonds for an item (orderType 1) or tips its author (2): the payer's diamonds must cover it. */
    private Object addOrder(Request req) {
        String payer = req.param("payerId", doctorId());
        int diamonds = req.intParam("diamondsNum", 0);
        if (diamonds <= 0) return Reply.fail(1003, "no diamonds");
        if (num(req.params().get("orderType")) == 1 && bought(payer, req.param("orderTargetId"))) {
            return Reply.fail(1004, "already bought");
        }
        Map<String, Object> from = wallet(payer);
        if (num(from.get("notExchange")) < diamonds) return Reply.fail(1017, "钻石不足");
        from.put("notExchange", (long) num(from.get("notExchange")) - diamonds);
        String payee = req.param("bePayerId");
        if (payee != null && !payee.isEmpty()) {
            Map<String, Object> to = wallet(payee);
            to.put("notExchange", (long) num(to.get("notExchange")) + diamonds);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : new String[]{"payerId", "payerName", "bePayerId", "bePayerName", "orderTargetId"}) o.put(k, req.param(k));
        o.put("payerId", payer);
        o.put("diamondsNum", diamonds);
        o.put("orderType", req.intParam("orderType", 1));
        o.put("createTime", now());
        o = store.put("learning_order", o);
        return Reply.ok(Store.str(o.get("id")));
    }
}
