package com.rentaria.fileuploaddownload.listener;

import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;

/**
 * Called once on the main thread when an image upload ends, with the server's answer (or a
 * failure code when the request itself failed).
 */
public interface ImageFileUploadCompleteListener {
    void onCompleted(BaseListEntityV2<ImageFileUploadResult> result);
}
