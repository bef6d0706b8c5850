package com.solrolin.doctor.ui.appointmentservice.view.activity;

import com.rentaria.fileuploaddownload.listener.ProgressListener;

import e.d_2;

import rx.android.b.a_2;

/**
 * 监视文件上传下载进度
 */
class UploadProgressListener implements ProgressListener {
    final AppServiceApplyEditActivity activity;
    UploadProgressListener(AppServiceApplyEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing while the activity has no upload dialog.
     */
    @Override
    public void onProgress(long currentSize, long totalSize, boolean done) {
        if(activity.uploadDialog != null){
            // The sizes are passed total first, to match ProgressUpdateAction's constructor.
            d_2.a("").a(a_2.b()).a(new ProgressUpdateAction(this, totalSize, currentSize));
        }
    }
}
