/*
 * On init it creates the upload client, hands it a default UploadConfig and registers itself as
 * the client's callback. After that, every upload event arrives at one of the callback methods
 * here, and each of them only writes a debug log line. Nothing here reaches the client before init
 * has run.
 */
package app.vod.upload;

import android.content.Context;

import app.vod.client.log.Logger;
import app.vod.upload.config.UploadConfig;
import app.vod.upload.model.UploadFileInfo;

/**
 * Builds the publish screen's upload client with the default upload settings; its progress and
 * results go to the upload log.
 */
public class UploadPresenterImpl implements UploadPresenter, UploadCallback {
    private final Context context;
    /**
     * Null until init runs; each call to init replaces it with a new client.
     */
    private UploadClient client;

    public UploadPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        client = new UploadClientImpl(context);
        // Config and callback are set right after creation, before the client is handed out
        // anywhere.
        client.setUploadConfig(new UploadConfig());
        client.setCallback(this);
    }

    @Override
    public void onUploadStarted(UploadFileInfo uploadInfo) {
        // Reads the file path from the given info, so a null info throws a NullPointerException
        // here.
        Logger.debug("upload started: " + uploadInfo.getFilePath());
    }

    @Override
    public void onUploadSucceed() {
        Logger.debug("upload succeeded");
    }

    @Override
    public void onUploadFailed(UploadFileInfo uploadInfo, String code, String message) {
        Logger.debug("upload failed: " + code + " " + message);
    }

    @Override
    public void onUploadError(String code, String message) {
        Logger.debug("upload error: " + code + " " + message);
    }

    @Override
    public void onUploadPaused() {
        Logger.debug("upload paused");
    }

    @Override
    public void onUploadResumed(UploadFileInfo uploadFileInfo) {
        Logger.debug("upload resumed");
    }

    @Override
    public void onUploadProgress(UploadFileInfo uploadInfo, long uploadedSize, long totalSize) {
        // The sizes are logged as they arrive, for example "upload progress 8192/20000", with no
        // percentage worked out.
        Logger.debug("upload progress " + uploadedSize + "/" + totalSize);
    }
}
