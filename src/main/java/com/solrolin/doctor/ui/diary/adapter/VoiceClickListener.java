/*
 * Playback state lives in the adapter and is shared by every row's listener: playingPosition,
 * currentAnimation and paused are read here and reset by PlaybackCompletionListener when a clip
 * ends. A newly tapped row first takes over that state. It then either plays the local file
 * through VoiceDownloadListener.onComplete or asks for storage access through
 * VoicePermissionListener.
 */
package com.solrolin.doctor.ui.diary.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rentaria.util.ted.TedPermissionUtils;

import utils.record.MediaManager;

/**
 * Tap on a voice diary row: the same row pauses or resumes; another row plays its clip, from the
 * SD card when already downloaded, else after storage permission and a download.
 */
class VoiceClickListener implements View.OnClickListener {
    final DiaryListAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    VoiceClickListener(DiaryListAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DiaryListAdapter.DiaryViewHolder viewHolder = (DiaryListAdapter.DiaryViewHolder) holder;
        // An icon without an AnimationDrawable gets a fresh empty one, so later start and stop
        // calls still have an object to act on.
        AnimationDrawable animation = viewHolder.voiceIcon.getDrawable() instanceof AnimationDrawable
                ? (AnimationDrawable) viewHolder.voiceIcon.getDrawable() : new AnimationDrawable();
        if (adapter.playingPosition == position && adapter.currentAnimation != null) {
            if (adapter.paused) {
                MediaManager.resume();
                adapter.currentAnimation.start();
                adapter.paused = false;
            } else {
                MediaManager.pause();
                adapter.currentAnimation.stop();
                adapter.paused = true;
            }
            return;
        }
        // Stops the previous row's animation before this row takes over the shared state.
        if (adapter.currentAnimation != null) {
            adapter.currentAnimation.stop();
        }
        adapter.currentAnimation = animation;
        adapter.playingPosition = position;
        adapter.paused = false;
        String url = adapter.getList().get(position).getVoiceUrl();
        if (url == null) {
            return;
        }
        // The file name is the text after the last slash, so a url ending in /v/12.amr gives
        // 12.amr; with no slash lastIndexOf is -1 and the whole url is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (adapter.checkApkFileExist(fileName)) {
            new VoiceDownloadListener(adapter, animation, fileName, position).onComplete();
        } else {
            TedPermissionUtils.checkSDCardRW(v.getContext(), new VoicePermissionListener(this, url));
        }
    }
}
