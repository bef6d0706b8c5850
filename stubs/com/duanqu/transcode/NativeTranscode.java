// Stand-in for the QuPai native transcoder's callback type.
package com.duanqu.transcode;

public class NativeTranscode {
    public interface TranscodeCallback {
        void onRender();

        void onProgress(int progress);

        void onPartComplete(int partNumber);

        void onExit(long time);

        void onError(int error);
    }
}
