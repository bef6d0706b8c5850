package app.vod.upload.internal;

import android.content.Context;

import app.vod.client.RequestConfig;
import app.vod.upload.common.FileStatus;
import app.vod.upload.model.AuthInfo;
import app.vod.upload.model.UploadFileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Puts a file to its object address (https://bucket.endpoint/fileName) with the STS token, on a
 * worker thread, reporting progress; failed attempts are retried as the request config says.
 */
public class UploaderImpl implements Uploader {
    private AuthInfo authInfo;
    private UploaderListener listener;
    private RequestConfig config = new RequestConfig();
    private UploadFileInfo current;
    private Call call;

    public UploaderImpl(Context context) {
    }

    @Override
    public void init(AuthInfo authInfo, UploaderListener listener) {
        this.authInfo = authInfo;
        this.listener = listener;
    }

    @Override
    public void setRequestConfig(RequestConfig config) {
        this.config = config;
    }

    @Override
    public void upload(UploadFileInfo fileInfo) throws FileNotFoundException {
        File file = new File(fileInfo.getFilePath());
        if (!file.isFile()) {
            throw new FileNotFoundException(fileInfo.getFilePath());
        }
        current = fileInfo;
        fileInfo.setStatus(FileStatus.UPLOADING);
        new Thread(() -> put(fileInfo, file), "vod-upload").start();
    }

    @Override
    public void resume() {
        if (current != null && current.getStatus() != FileStatus.SUCCESS) {
            current.setStatus(FileStatus.INIT);
            listener.onResume();
        }
    }

    private void put(UploadFileInfo info, File file) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        String url = "https://" + info.getBucket() + "." + info.getEndpoint().replaceFirst("^https?://", "") + "/" + info.getFileName();
        IOException last = null;
        for (int attempt = 0; attempt <= config.getMaxRetryCount(); attempt++) {
            Request request = new Request.Builder().url(url).put(body(file))
                    .header("x-oss-security-token", authInfo.getSecurityToken() == null ? "" : authInfo.getSecurityToken())
                    .build();
            call = client.newCall(request);
            try (Response response = call.execute()) {
                if (response.isSuccessful()) {
                    info.setStatus(FileStatus.SUCCESS);
                    listener.onSucceed();
                } else {
                    info.setStatus(FileStatus.FAIlURE);
                    listener.onError(String.valueOf(response.code()), response.message());
                }
                return;
            } catch (IOException e) {
                if (call.isCanceled()) {
                    info.setStatus(FileStatus.CANCELED);
                    listener.onError(FileStatus.CANCELED.toString(), "canceled");
                    return;
                }
                last = e;
            }
        }
        info.setStatus(FileStatus.FAIlURE);
        listener.onFailure("UploadFailed", String.valueOf(last));
    }

    private RequestBody body(File file) {
        final long total = file.length();
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    long sent = 0;
                    long read;
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        sent += read;
                        listener.onProgress(sent, total);
                    }
                }
            }
        };
    }
}
