/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress. Length and type come straight
 * from the wrapped body. source() lazily builds one buffered source over a forwarding source that
 * counts the bytes read. Each read passes the running total, the wrapped body's contentLength (-1
 * when unknown) and an end-of-stream flag to the ProgressListener.
 */
package com.rentaria.fileuploaddownload.download;

import com.rentaria.fileuploaddownload.listener.ProgressListener;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class DownloadResponseBody extends ResponseBody {

    private ProgressListener progressListener;
    private ResponseBody responseBody;
    private BufferedSource bufferedSource;

    /**
     * 包装完成的DownloadResponseBody
     *
     * @param responseBody     需要包装的 ResponseBody
     * @param progressListener 进度回调接口
     */
    public DownloadResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller reads the same stream and the running total is
        // never reset; a rebuilt source would count from zero again.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     *
     * @param source Source
     * @return Source
     */
    private Source source(Source source) {
        return new ForwardingSource(source) {
            // 当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    throw e;
                }
                // End of stream (-1) adds nothing and is reported with done=true. Example: reads
                // of 8192, 8192, 100, then -1 report totals 8192, 16384 and 16484 as false, then
                // 16484 as true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(),
                            bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
