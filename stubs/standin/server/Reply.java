// Stand-in for the app's backend: the response envelope the app's entity classes read
// (code 1001 = ServerCode.NORMAL, data under "message", "success" for the volley callers, and the
// server's "sign" block: company, nonce_str, sign, timeStamp; the app's response converter parses a
// body that carries it straight into the expected entity).
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    public static final int OK = 1001;

    private Reply() {
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", OK);
        r.put("success", true);
        r.put("message", data);
        r.put("sign", sign());
        return r;
    }

    public static Map<String, Object> ok() {
        return ok(null);
    }

    /** A failed answer: the app shows its ServerCode text for the code; msg carries the reason. */
    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("success", false);
        r.put("msg", msg);
        r.put("sign", sign());
        return r;
    }

    /**
     * A refusal for the v1 BaseEntity callers, which read success and show message. It carries no
     * sign block: the app's converter then reads it as BaseEntity<String> whatever entity the call
     * expects.
     */
    public static Map<String, Object> failV1(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 1024);
        r.put("success", false);
        r.put("message", msg);
        return r;
    }

    /** The answer's signature block: a fresh nonce and time, and the MD5 of company, nonce and time. */
    static Map<String, Object> sign() {
        String nonce = java.util.UUID.randomUUID().toString().replace("-", "");
        long time = System.currentTimeMillis();
        String text = "medcare" + nonce + time;
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("company", "medcare");
        sign.put("nonce_str", nonce);
        sign.put("sign", hex.toString());
        sign.put("timeStamp", time);
        return sign;
    }

    /** One page (1-based) of the list, with the page fields of both entity generations. */
    public static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 10;
        int total = all.size();
        int from = Math.min(total, (pageNum - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        int pages = (total + pageSize - 1) / pageSize;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("list", new ArrayList<>(all.subList(from, to)));
        p.put("pageNum", pageNum);
        p.put("currentPage", pageNum);
        p.put("pageNumber", pageNum);
        p.put("pageSize", pageSize);
        p.put("total", total);
        p.put("allRow", total);
        p.put("totalCount", total);
        p.put("totalPage", pages);
        p.put("pageCount", pages);
        p.put("pages", pages);
        p.put("hasNextPage", pageNum < pages);
        p.put("hasPreviousPage", pageNum > 1);
        p.put("isHaveList", total > 0 ? "haveAll" : "noAll");
        return ok(p);
    }

    /** page() with the page number and size the request names ("page"/"currentPage"/"pageNum", "pageSize"/"rows"). */
    public static Map<String, Object> page(List<?> all, Request req) {
        return page(all, req.intParam("page", req.intParam("currentPage", req.intParam("pageNum", 1))),
                req.intParam("pageSize", req.intParam("rows", 10)));
    }
}
