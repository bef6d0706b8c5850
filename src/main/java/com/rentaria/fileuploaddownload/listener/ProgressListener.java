package com.rentaria.fileuploaddownload.listener;

/**
 * Byte progress of an upload or download; done is true on the last call.
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
