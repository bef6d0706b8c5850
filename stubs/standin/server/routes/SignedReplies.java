// The learning and ECG answers carry the envelope's sign block (company, nonce, signature, time) as
// the backend's v2 answers do: the app's response converter types a body straight into the
// caller's envelope only when it has one (otherwise a String "message" becomes a v1 entity and a
// missing "message" a login failure).
package standin.server.routes;

import standin.server.Handler;
import standin.server.StandInServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class SignedReplies {
    private SignedReplies() {
    }

    static void action(StandInServer server, String actionPath, Handler h) {
        server.action(actionPath, req -> signed(h.handle(req)));
    }

    static void route(StandInServer server, String path, Handler h) {
        server.route(path, req -> signed(h.handle(req)));
    }

    @SuppressWarnings("unchecked")
    static Object signed(Object out) {
        if (!(out instanceof Map) || !((Map<?, ?>) out).containsKey("code") || ((Map<?, ?>) out).containsKey("sign")) {
            return out;
        }
        Map<String, Object> reply = new LinkedHashMap<>((Map<String, Object>) out);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("company", "medcare");
        sign.put("nonce_str", nonce);
        sign.put("sign", Integer.toHexString(nonce.hashCode()).toUpperCase());
        sign.put("timeStamp", System.currentTimeMillis());
        reply.put("sign", sign);
        return reply;
    }
}
