// Stand-in for the Aliyun VOD player listener types.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Error
    }
}
