package common.json.util;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds a JSON object field by field; build() gives the object (to nest it), toString() the
 * JSON text.
 */
public class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) {
        json.put(key, value);
        return this;
    }

    public JSONObject build() {
        return json;
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }
}
