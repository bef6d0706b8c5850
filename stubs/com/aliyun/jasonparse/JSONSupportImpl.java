// Stand-in for the Aliyun short-video JSON helper: reads and writes objects as JSON files (Gson).
package com.aliyun.jasonparse;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class JSONSupportImpl {
    private final Gson gson = new Gson();

    public <T> T readValue(File file, Class<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    public void writeValue(File file, Object value) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(value, writer);
        }
    }
}
