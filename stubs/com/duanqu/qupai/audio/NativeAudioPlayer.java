// Stand-in for the QuPai native audio player's callback type.
package com.duanqu.qupai.audio;

public class NativeAudioPlayer {
    public interface AudioCallback {
        void onError(int code);

        void onFinish();
    }
}
