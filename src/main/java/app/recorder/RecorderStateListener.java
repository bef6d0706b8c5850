/*
 * Reacts to audio mixer state changes for a RecorderCore, reading and writing its state, audio
 * source, timeline, native recorder handle and position listener.
 */
package app.recorder;

import android.util.Log;

import app.recorder.audio.AudioMixer;

import com.qu.mp4saver.NativeRecorder;

class RecorderStateListener implements AudioMixer.StateListener {
    final RecorderCore host;

    RecorderStateListener(RecorderCore recorderCore) {
        host = recorderCore;
    }

    @Override
    public void onPause() {
        // A pause takes effect only in state 1001 and leaves state 1002, so a second pause in a
        // row does nothing.
        if (host.state == 1001) {
            host.audioSource.pause();
            host.stopTimeline();
            NativeRecorder.stop(host.recorderHandle);
            Log.e("AliyunMediaRecorder", "NativeRecorder.stop");
            host.state = 1002;
        }
    }

    @Override
    public void onResume() {
        host.prepareAndStart();
    }

    @Override
    public void onQuiet() {
        // Quiets the native audio stream first, then restarts through the same path as onResume.
        NativeRecorder.quietAudioStream(host.recorderHandle);
        host.prepareAndStart();
    }

    @Override
    public void onPosition(long position) {
        if (host.positionListener != null) {
            host.positionListener.onPosition(position);
        }
    }
}
