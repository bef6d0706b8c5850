/*
 * Keeps one static MediaPlayer for the process. playSound creates it on first use or resets it,
 * then loads, prepares and starts the clip. pause and resume toggle it, with isPause recording a
 * pause made here. release frees the player, so the next playSound builds a new one.
 */
package utils.record;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time through a single shared MediaPlayer.
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;
    /**
     * Lets resume restart only a clip paused through pause, and not one that ended or never
     * started.
     */
    private static boolean isPause;

    /** Plays the file at filePath from the start; the listener hears when it ends. */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Returning false after reset makes the player report the error as a completion, so
            // the caller's listener still runs.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    return false;
                }
            });
        } else {
            // A reused player is reset first, because setDataSource needs it idle; this also stops
            // any clip still playing.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setDataSource(filePath);
            // Synchronous, so the calling thread waits until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            isPause = false;
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.reset();
            if (onCompletionListener != null) {
                // On any failure the listener is told the clip ended, so a caller waiting for the
                // end can leave its playing state.
                onCompletionListener.onCompletion(mediaPlayer);
            }
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
