/*
 * Lets the request go on down the chain, then returns the same response with its body wrapped in a
 * DownloadResponseBody tied to the listener, so progress is reported as the caller reads the body,
 * not during this call.
 */
package com.rentaria.api.interceptor;

import com.rentaria.fileuploaddownload.download.DownloadResponseBody;
import com.rentaria.fileuploaddownload.listener.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports the progress of reading a response body to the listener.
 */
public class ProgressInterceptor implements Interceptor {

    private final ProgressListener progressListener;

    public ProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new DownloadResponseBody(response.body(), progressListener))
                .build();
    }
}
