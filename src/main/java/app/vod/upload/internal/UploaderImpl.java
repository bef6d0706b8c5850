/*
 * Uploads one file as a single signed HTTP PUT of its raw bytes, on a new thread for each upload
 * call. init must supply the credentials and listener before upload runs, and setRequestConfig
 * must come before upload too, because put reads the config when it builds the client. upload
 * checks the file and marks it UPLOADING, and put builds the address, then signs and sends each
 * attempt. It reports success, HTTP error, cancellation or used-up retries to the listener, while
 * the request body reports progress as it streams. The fields current and call hold the latest
 * upload.
 */
package app.vod.upload.internal;

import android.content.Context;
import android.util.Base64;

import app.vod.client.RequestConfig;
import app.vod.upload.common.FileStatus;
import app.vod.upload.common.utils.StringUtils;
import app.vod.upload.model.AuthInfo;
import app.vod.upload.model.UploadFileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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
 * Puts a file to its object address (https://bucket.endpoint/fileName) with the STS token, signed
 * with the access key (header signature), on a worker thread, reporting progress; failed attempts
 * are retried as the request config says.
 */
public class UploaderImpl implements Uploader {
    private AuthInfo authInfo;
    private UploaderListener listener;
    /**
     * Keeps RequestConfig's defaults until setRequestConfig replaces it.
     */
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
        // Only an existing regular file passes; a directory or a missing path throws before any
        // state changes.
        if (!file.isFile()) {
            throw new FileNotFoundException(fileInfo.getFilePath());
        }
        current = fileInfo;
        fileInfo.setStatus(FileStatus.UPLOADING);
        // Results come back through the listener on this worker thread, not on the caller's
        // thread.
        new Thread(() -> put(fileInfo, file), "vod-upload").start();
    }

    @Override
    public void resume() {
        // Does nothing before the first upload or after it has succeeded; otherwise it resets the
        // status to INIT and tells the listener.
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
        // A missing token is sent and signed as an empty value, so the header and the signature
        // match.
        String token = authInfo.getSecurityToken() == null ? "" : authInfo.getSecurityToken();
        // Runs at most maxRetryCount + 1 attempts, three with the defaults; only I/O failures go
        // round the loop again.
        for (int attempt = 0; attempt <= config.getMaxRetryCount(); attempt++) {
            // The date and signature are rebuilt on every attempt, because the signed text
            // contains the current GMT time.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date());
            // The newline-joined signed text is: method, empty content hash, content type, date,
            // token header, and /bucket/fileName. Its content type must match the one the body
            // declares.
            String toSign = "PUT\n\napplication/octet-stream\n" + date + "\nx-oss-security-token:" + token + "\n/" + info.getBucket() + "/" + info.getFileName();
            Request request = new Request.Builder().url(url).put(body(file))
                    .header("Date", date)
                    .header("x-oss-security-token", token)
                    .header("Authorization", "OSS " + authInfo.getAccessKeyId() + ":" + sign(toSign))
                    .build();
            call = client.newCall(request);
            try (Response response = call.execute()) {
                // Any HTTP response ends the loop; a non-2xx code goes to onError and is not
                // retried.
                if (response.isSuccessful()) {
                    info.setStatus(FileStatus.SUCCESS);
                    listener.onSucceed();
                } else {
                    info.setStatus(FileStatus.FAIlURE);
                    listener.onError(String.valueOf(response.code()), response.message());
                }
                return;
            } catch (IOException e) {
                // An I/O failure on a cancelled call ends the upload at once as CANCELED instead
                // of retrying.
                if (call.isCanceled()) {
                    info.setStatus(FileStatus.CANCELED);
                    listener.onError(FileStatus.CANCELED.toString(), "canceled");
                    return;
                }
                last = e;
            }
        }
        // Reached only when every attempt threw; the message is the text of the last exception.
        info.setStatus(FileStatus.FAIlURE);
        listener.onFailure("UploadFailed", String.valueOf(last));
    }

    /** Base64 of the HMAC-SHA1 of the text under the access key secret; none without a secret. */
    private String sign(String text) {
        // Without a secret the signature is empty, so the Authorization value ends in the key id
        // and a colon.
        if (StringUtils.isEmpty(authInfo.getAccessKeySecret())) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(authInfo.getAccessKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Turns the checked failure into an unchecked one, which escapes put on the worker
            // thread.
            throw new IllegalStateException(e);
        }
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
                // Opens the file again on each write, so a retried attempt streams it from the
                // start and progress restarts at zero.
                try (Source source = Okio.source(file)) {
                    long sent = 0;
                    long read;
                    // Sends up to 8192 bytes per step and flushes each chunk, so progress comes
                    // per chunk. For example, a 20000-byte file reports about 8192, 16384 and
                    // 20000.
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
