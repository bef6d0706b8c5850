/*
 * Handles message code 1, posted by MvPlayListener, on the handler's thread: it stops the current
 * music, picks the track path and plays it when the file exists.
 */
package app.recorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.struct.effect.EffectBean;

import java.io.File;

class MvMusicHandler implements Handler.Callback {
    final RecorderImpl owner;

    MvMusicHandler(RecorderImpl recorderImpl) {
        super();
        this.owner = recorderImpl;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.musicPlayer.stop();
            Bundle extras = msg.getData();
            String path = extras.getString("music");
            // The duration from the bundle is divided by 1000 before use, so 15000000 becomes
            // 15000.
            long duration = extras.getLong("duration") / 1000;
            // When the music is not new, the path in the message is ignored and the existing
            // musicEffect path is played instead.
            if (!owner.isNewMusic) {
                path = owner.musicEffect.getPath();
            } else {
                owner.musicEffect = new EffectBean();
                owner.musicEffect.setPath(path);
                owner.musicEffect.setStartTime(0);
                owner.musicEffect.setDuration(duration);
            }
            if (TextUtils.isEmpty(path)) {
                Log.e("audio_player", "mv music or music path null");
            } else {
                if (!new File(path).exists()) {
                    Log.e("audio_player", "mv music or music file not exits");
                } else {
                    owner.playMusicFile();
                }
            }
            // musicLoading is cleared whatever the outcome, including a missing path or file.
            owner.musicLoading = false;
        }
        // Returning false lets the Handler still run its own handleMessage.
        return false;
    }
}
