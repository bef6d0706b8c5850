/*
 * After the permission is granted, starts downloading a voice file. The stored url is converted to
 * a request URL, and the adapter builds the DownInfo from it, the click listener's position and
 * the adapter's currentAnimation. Denial does nothing.
 */
package com.solrolin.doctor.ui.diary.adapter;

import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.fileuploaddownload.download.Download;
import com.rentaria.util.ted.PermissionListener;

import java.util.List;

class VoicePermissionListener implements PermissionListener {
    final VoiceClickListener clickListener;
    final String url;

    VoicePermissionListener(VoiceClickListener clickListener, String url) {
        this.clickListener = clickListener;
        this.url = url;
    }

    @Override
    public void onPermissionGranted() {
        // 开始下载啦啦啦啦
        Download.getInstance().startDown(
                clickListener.adapter.initDownloadInfo(
                        ApiConstants.getRequestUrl(url), clickListener.position, clickListener.adapter.currentAnimation));
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {

    }
}
