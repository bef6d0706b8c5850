package com.rentaria.fileuploaddownload.entity;

import com.rentaria.base.entityv2.FileUploadResult;

/**
 * One uploaded image as the upload endpoint answers it: stored path and served URL.
 */
public class ImageFileUploadResult extends FileUploadResult {

    public ImageFileUploadResult(String imgRealPath, String imgUrl) {
        super(imgRealPath, imgUrl);
    }
}
