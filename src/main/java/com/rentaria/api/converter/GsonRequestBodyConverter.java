/*
 * Serializes a request object to JSON with the Gson adapter chosen by the factory. The UTF-8 bytes
 * are written into an in-memory okio buffer, the JSON text is logged, and the bytes are returned
 * as an application/json request body.
 */
package com.rentaria.api.converter;

import com.rentaria.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * 将T类型对象转换成RequestBody的类
 * Request converter
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 转换
     */
    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; without it, the
        // snapshot could miss characters still held in the writer.
        jsonWriter.close();
        LogUtils.e(buffer.snapshot().utf8());
        // snapshot copies the buffer's bytes into an immutable ByteString, so the body does not
        // depend on the buffer afterwards.
        return RequestBody.create(mediaType, buffer.snapshot());
    }
}
