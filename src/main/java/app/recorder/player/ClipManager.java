/*
 * Plays music under the recording. setSource stores the file, how much is recorded, the start
 * offset, duration, speed and looping. start builds a fresh MediaPlayer, seeks to startTime +
 * position and, unless looping, schedules stop for what remains of the duration at that speed.
 * stop cancels that timer, frees the player and reports onFinish once per started player.
 */
package app.recorder.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.duanqu.qupai.audio.NativeAudioPlayer;

import java.io.IOException;

/**
 * Plays the dub music under a recording (android MediaPlayer): from the music's start time plus
 * what is recorded so far, for the duration, at the recording's speed, looping if asked.
 */
public class ClipManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private NativeAudioPlayer.AudioCallback callback;
    private String path;
    private long position;
    private long startTime;
    private long duration;
    private float rate = 1f;
    private boolean looping;

    public void setSource(String path, long recordedMillis, long startTime, long duration, float rate, boolean looping) {
        this.path = path;
        this.position = recordedMillis;
        this.startTime = startTime;
        this.duration = duration;
        this.rate = rate;
        this.looping = looping;
    }

    public void setCallback(NativeAudioPlayer.AudioCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (path == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(looping);
            player.prepare();
            player.setPlaybackParams(new PlaybackParams().setSpeed(rate));
            // e.g. startTime 5000 and 2000 ms already recorded seeks to 7000 ms.
            player.seekTo((int) (startTime + position));
            player.setOnErrorListener((mp, what, extra) -> {
                if (callback != null) callback.onError(what);
                // Returning true marks the error handled, so MediaPlayer does not go on to its
                // completion listener.
                return true;
            });
            player.start();
            if (duration > 0 && !looping) {
                // e.g. duration 10000, position 2000, rate 2: 8000 ms of music at double speed
                // ends after 4000 ms.
                handler.postDelayed(this::stop, (long) ((duration - position) / rate));
            }
        } catch (IOException | RuntimeException e) {
            if (callback != null) callback.onError(-1);
            // Frees a player left half built by the failure.
            stop();
        }
    }

    public void stop() {
        // Also cancels a pending timed stop, so an old timer cannot end a later playback.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
            if (callback != null) callback.onFinish();
        }
    }
}
