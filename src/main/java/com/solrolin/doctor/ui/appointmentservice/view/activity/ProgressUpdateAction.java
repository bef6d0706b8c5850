/*
 * Moves one upload-progress reading onto the thread it is scheduled on. call ignores its string
 * argument and passes the stored total and written byte counts to the activity's uploadDialog.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import rx.functions.Action1;

/**
 * 进度更新, 被文件上传下载的进度监听调用
 */

class ProgressUpdateAction implements Action1<String> {
    final UploadProgressListener listener;
    final long total;
    final long written;
    ProgressUpdateAction(UploadProgressListener listener, long total, long written) {
        this.listener = listener;
        this.total = total;
        this.written = written;
    }

    @Override
    public void call(String s) {
        // Reaches the dialog through the listener's activity, with no null check here;
        // UploadProgressListener checks for the dialog only before scheduling this action.
        listener.activity.uploadDialog.updateProgress(total,written);
    }
}
