package app.vod.upload.internal;

import app.vod.client.RequestConfig;
import app.vod.upload.model.AuthInfo;
import app.vod.upload.model.UploadFileInfo;

import java.io.FileNotFoundException;

/** Uploads one file at a time to its storage address. */
public interface Uploader {
    void init(AuthInfo authInfo, UploaderListener listener);

    void setRequestConfig(RequestConfig config);

    void upload(UploadFileInfo fileInfo) throws FileNotFoundException;

    void resume();
}
