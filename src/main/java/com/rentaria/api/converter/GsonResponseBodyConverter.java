/*
 * Reads the whole response body as a string and logs it. It then uses substring checks and JSON
 * inspection to decide between the typed result and a substitute entity. Bodies containing
 * company, nonce_str or sign go straight to the typed adapter. Bodies with "code" but no "message"
 * become a LoginFailEntity, and a string "message" or a false "success" yields BaseEntity<String>.
 * Everything else, including bodies that throw JSONException, falls through to the adapter.
 * Substitutes are returned through an unchecked cast, so callers receive them whatever T they
 * declared.
 */
package com.rentaria.api.converter;

import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv1.LoginFailEntity;
import com.rentaria.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 实现Response处理类,
 * Response converter
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final Charset utf8Charset = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body stream, so the text is re-wrapped in a byte stream below for
        // the adapter to read.
        String responseResult = value.string();
        LogUtils.e("HTTP RESPONSE", responseResult);
        MediaType contentType = value.contentType();//获取返回类型
        Charset charset = contentType != null ? contentType.charset(utf8Charset) : utf8Charset;
        // The text is re-encoded with the same charset the reader decodes with, so the reader sees
        // identical text.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(responseResult.getBytes(charset));
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(inputStreamReader);
        JSONObject jsonObject;
        try {
            // A body that is a JSON array or not JSON throws here and goes straight to the adapter
            // in the catch block.
            jsonObject = new JSONObject(responseResult);
            // These are substring checks over the whole text, not key lookups: a value such as
            // "design" also matches "sign".
            boolean isCompany = responseResult.contains("company") || responseResult.contains("nonce_str") || responseResult.contains("sign");
            if (!isCompany) {
                // Example: {"code":1011} has code but no message, so it becomes a LoginFailEntity;
                // {"code":0,"message":"ok"} moves on to the next check.
                boolean isLogFail = responseResult.contains("code") && !responseResult.contains("message");
                if (isLogFail) {
                    LogUtils.e("---------LoginFail----1011---");
                    LoginFailEntity loginFail = gson.fromJson(jsonObject.toString(), new TypeToken<LoginFailEntity>() {
                    }.getType());
                    return (T) loginFail;
                } else {
                    // If "message" occurs only as text and not as a key, get throws JSONException
                    // and the body is parsed straight into T.
                    boolean messageStringType = jsonObject.get("message") instanceof String;
                    if (messageStringType) {
                        BaseEntity<String> messageEntity = gson.fromJson(jsonObject.toString(), new TypeToken<BaseEntity<String>>() {
                        }.getType());
                        return (T) messageEntity;
                    } else {
                        boolean isSuccess = responseResult.contains("success");
                        if (isSuccess) {
                            // getBoolean throws JSONException when "success" is missing as a key
                            // or is not a boolean, which also falls back to the typed adapter.
                            boolean success = jsonObject.getBoolean("success");
                            if (!success) {
                                BaseEntity<String> failEntity = gson.fromJson(jsonObject.toString(), new TypeToken<BaseEntity<String>>() {
                                }.getType());
                                return (T) failEntity;
                            }
                        }
                        // Reached when "message" exists but is not a string, and "success" is
                        // either absent or true.
                        return adapter.read(jsonReader);
                    }
                }
            } else {
                return adapter.read(jsonReader);
            }
        } catch (JSONException e) {
            LogUtils.e(e);
            // The reader was never consumed, so the adapter parses the original text.
            return adapter.read(jsonReader);
        } finally {
            // Closes the response body on every path, including when the adapter throws.
            value.close();
        }
    }

}
