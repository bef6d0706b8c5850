/*
 * Receives the end of a voice-file download. On completion it stops all tracked animations through
 * the adapter, starts this row's animation, and releases any earlier playback. It then plays the
 * file at the SD path built from the stored file name, giving MediaManager a
 * PlaybackCompletionListener tied to this listener. Start, progress and onNext do nothing.
 */
package com.solrolin.doctor.ui.diary.adapter;

import android.graphics.drawable.AnimationDrawable;

import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.fileuploaddownload.download.DownInfo;
import com.rentaria.fileuploaddownload.download.HttpProgressOnNextListener;

import utils.record.MediaManager;

class VoiceDownloadListener extends HttpProgressOnNextListener<DownInfo> {
    final DiaryListAdapter adapter;
    final AnimationDrawable animation;
    final String fileName;
    final int position;

    VoiceDownloadListener(DiaryListAdapter adapter, AnimationDrawable animation, String fileName, int position) {
        this.adapter = adapter;
        this.animation = animation;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
        adapter.resetAnim(animation);
        animation.start();
        // Released before playSound so the previous recording stops before the new one starts.
        MediaManager.release();
        // With no file name the animation has already started but nothing is played.
        if (fileName == null) return;
        MediaManager.playSound(
                ApiConstants.getSDFileDir(fileName),
                new PlaybackCompletionListener(this));
    }

    @Override
    public void updateProgress(long readLength, long contentLength) {

    }

    @Override
    public void onNext(DownInfo downInfo) {

    }

}
