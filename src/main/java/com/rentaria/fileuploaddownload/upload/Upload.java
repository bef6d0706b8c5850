/*
 * Builds one multipart form with a files part per image, wraps it to count written bytes when a
 * progress listener was given, and posts it on an io thread through the image trunk's Retrofit.
 * The outcome reaches the completion listener on the main thread either way: the server's envelope
 * on success, or an empty envelope with code -1 when the call fails, so callers test the code
 * instead of waiting for an error callback.
 */
package com.rentaria.fileuploaddownload.upload;

import android.content.Context;

import com.rentaria.api.RetrofitFactory;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.fileuploaddownload.listener.ProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads picked images in one multipart request to the image server (file/upload-files) and
 * hands the stored paths and URLs to the completion listener on the main thread.
 */
public class Upload {
    /** The server's path for image uploads, the same one the old volley uploader posts to. */
    interface UploadApi {
        @POST("file/upload-files")
        Observable<BaseListEntityV2<ImageFileUploadResult>> upload(@Body RequestBody body);
    }

    /**
     * Null when the two-argument constructor is used; the body is then sent unwrapped and no
     * progress is reported.
     */
    private final ProgressListener progressListener;
    private final ImageFileUploadCompleteListener completeListener;

    public Upload(Context context, ImageFileUploadCompleteListener completeListener) {
        this(context, null, completeListener);
    }

    public Upload(Context context, ProgressListener progressListener,
                  ImageFileUploadCompleteListener completeListener) {
        this.progressListener = progressListener;
        this.completeListener = completeListener;
    }

    public void uploadTarImage(File[] files) {
        uploadTarImage(files, false);
    }

    /**
     * @param compress asks the server to compress the stored images (the signed "compress" flag)
     */
    public void uploadTarImage(File[] files, boolean compress) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            builder.addFormDataPart("files", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        RequestBody body = progressListener == null ? builder.build()
                : new CountingBody(builder.build(), progressListener);
        RetrofitFactory.createRetrofit("image", false, compress).create(UploadApi.class)
                .upload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(completeListener::onCompleted, e -> {
                    // Any failure, network or parsing, becomes a listener call with code -1 and no
                    // message.
                    BaseListEntityV2<ImageFileUploadResult> failed = new BaseListEntityV2<>();
                    failed.setCode(-1);
                    completeListener.onCompleted(failed);
                });
    }

    /** Reports the bytes written of a request body. */
    static class CountingBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        CountingBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once per write; OkHttp gives -1 for an unknown length, and done then never
            // becomes true.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counting after super.write reports only bytes the real sink took; e.g. a
                    // 20000-byte body passed on in chunks of 8192, 8192 and 3616 reports 8192,
                    // 16384, then 20000 with done true.
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total, written == total);
                }
            });
            body.writeTo(counting);
            // The buffered wrapper holds bytes until flushed; without this the tail of the body
            // would stay in it, never reach the sink, and the last progress call would be missing.
            counting.flush();
        }
    }
}
