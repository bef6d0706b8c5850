package com.solrolin.doctor.ui.diary.adapter;

import android.media.MediaPlayer;

/**
 * End of a diary clip: the row's animation stops on its last frame and no row is playing.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceDownloadListener downloadListener;

    PlaybackCompletionListener(VoiceDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        downloadListener.animation.stop();
        downloadListener.animation.selectDrawable(2);
        downloadListener.adapter.playingPosition = -1;
        downloadListener.adapter.paused = false;
    }
}
