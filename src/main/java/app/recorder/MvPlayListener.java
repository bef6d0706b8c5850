/*
 * Native callback fired when an MV starts playing: with no recorded clips it forwards the music
 * path and duration to the UI handler as message code 1, which MvMusicHandler reads.
 */
package app.recorder;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.qu.preview.NativePreview;

class MvPlayListener implements NativePreview.OnMvPlayStarted {
    final RecorderImpl owner;

    MvPlayListener(RecorderImpl recorderImpl) {
        super();
        this.owner = recorderImpl;
    }

    @Override
    public void onMvPlayStarted(String musicPath, long duration) {
        // Once the timeline holds any clip, MV music is paused instead of started.
        if (owner.recorderCore.getTimeline().getClipCount() > 0) {
            owner.pauseMusic();
            return;
        }
        Log.d("audio_player", "mv start callback play audio " + musicPath);
        Message message = owner.uiHandler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putString("music", musicPath);
        data.putLong("duration", duration);
        message.setData(data);
        message.sendToTarget();
    }
}
