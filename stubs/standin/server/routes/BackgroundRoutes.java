// Stand-in for the app's backend: the background part (server-code table download, statistics with
// the maintenance notice, system messages, short-lived video credentials).
package standin.server.routes;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.Reply;
import standin.server.Request;
import standin.server.Routes;
import standin.server.StandInServer;
import standin.server.Store;

public class BackgroundRoutes implements Routes {

    @Override
    public void register(StandInServer server) {
        Store store = server.store();

        // The server-code spreadsheet (stubs/standin/server/files/code.xlsx).
        server.route("resources/excel/code.xlsx", req -> codeTable());

        // Module visits: counted per module type.
        server.route("statistics/module/count/save", req -> {
            String type = req.param("type");
            if (type == null || type.isEmpty()) return Reply.fail(1005, "no type");
            Map<String, Object> row = store.find("statistic_module", "type", type);
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("type", type);
                row.put("count", 0L);
                row = store.put("statistic_module", row);
            }
            row.put("count", Store.num(row.get("count")) + req.intParam("count", 1));
            return Reply.ok();
        });

        // The header statistics (type, increase-count) are added up; the answer is the current
        // maintenance notice (table "maintain").
        server.route("statistics/count/collection", req -> {
            String type = req.header("type");
            if (type != null) {
                Map<String, Object> row = store.find("statistic_count", "type", type);
                if (row == null) {
                    row = new LinkedHashMap<>();
                    row.put("type", type);
                    row.put("count", 0L);
                    row = store.put("statistic_count", row);
                }
                long add = 1;
                try {
                    add = Long.parseLong(req.header("increase-count"));
                } catch (RuntimeException ignored) {
                    // no count sent: one
                }
                row.put("count", Store.num(row.get("count")) + add);
            }
            List<Map<String, Object>> maintain = store.list("maintain");
            return Reply.ok(maintain.isEmpty() ? null : maintain.get(0));
        });

        // Message types with the user's latest message and unread count.
        server.route("system/message/type/list", req -> {
            String userId = userId(store, req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : store.list("message_type")) {
                Map<String, Object> m = new LinkedHashMap<>(t);
                List<Map<String, Object>> msgs = messages(store, userId, Store.str(t.get("msgTypeId")));
                int unread = 0;
                for (Map<String, Object> x : msgs) if (Store.num(x.get("status")) == 0) unread++;
                m.put("count", unread);
                if (!msgs.isEmpty()) {
                    m.put("content", msgs.get(0).get("content"));
                    m.put("timeStamp", msgs.get(0).get("timeStamp"));
                }
                out.add(m);
            }
            return Reply.ok(out);
        });

        // Marks the user's messages of one type read.
        server.route("system/message/receivers/read/status/update", req -> {
            for (Map<String, Object> m : messages(store, userId(store, req), req.param("msgTypeId"))) m.put("status", 1L);
            return Reply.ok(new ArrayList<>());
        });

        // The user's messages of one type, newest first, paged.
        server.route("system/message/receivers/page", req ->
                Reply.page(messages(store, userId(store, req), req.param("msgTypeId")), req));

        // Short-lived credentials for playing (1001) or uploading (1002) a video.
        server.route("assumeRole", req -> {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            c.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            c.put("securityToken", UUID.randomUUID().toString());
            c.put("expiration", String.valueOf(System.currentTimeMillis() + 3600_000L));
            c.put("type", req.intParam("type", 1001));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("credentials", c);
            return Reply.ok(info);
        });
    }

    private static byte[] codeTable() throws Exception {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            for (String p : new String[]{"stubs/standin/server/files/code.xlsx", "main/stubs/standin/server/files/code.xlsx"}) {
                File f = new File(dir, p);
                if (f.isFile()) return Files.readAllBytes(f.toPath());
            }
        }
        try (InputStream in = BackgroundRoutes.class.getResourceAsStream("/standin/server/files/code.xlsx")) {
            if (in == null) throw new IllegalStateException("code.xlsx not found");
            return in.readAllBytes();
        }
    }

    private static List<Map<String, Object>> messages(Store store, String userId, String typeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : store.where("message", "msgTypeId", typeId)) {
            Object to = m.get("receiverId");
            if (to == null || "@doctor".equals(to) || Store.str(to).equals(userId)) out.add(m);
        }
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> Store.num(m.get("timeStamp"))).reversed());
        return out;
    }

    private static String userId(Store store, Request req) {
        String id = req.param("userId");
        if (id != null && !id.isEmpty()) return id;
        Map<String, Object> d = store.doctor();
        return d == null ? "" : Store.str(d.get("userId") != null ? d.get("userId") : d.get("id"));
    }

}
