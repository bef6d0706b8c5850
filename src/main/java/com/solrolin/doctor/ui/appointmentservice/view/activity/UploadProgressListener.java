/*
 * Receives upload progress from the upload library on whatever thread it reports on. When the
 * activity has an upload dialog, it schedules a ProgressUpdateAction on the Android main thread so
 * that the dialog is updated there.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import com.rentaria.fileuploaddownload.listener.ProgressListener;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 监视文件上传下载进度
 */
class UploadProgressListener implements ProgressListener {
    final AppServiceApplyEditActivity activity;
    UploadProgressListener(AppServiceApplyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long currentSize, long totalSize, boolean done) {
        if(activity.uploadDialog != null){
            // The single empty-string item only serves to carry the work onto the main thread.
            // totalSize and currentSize are passed in the constructor's (total, written) order,
            // and done is not used.
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressUpdateAction(this, totalSize, currentSize));
        }
    }
}
