/*
 * Holds one download's save path, source URL and listener, plus a mutable state and service. The
 * state starts at START; ProgressDownSubscriber moves it to DOWN, FINISH or ERROR and reads it to
 * drop progress while it is PAUSE or STOP.
 */
package com.rentaria.fileuploaddownload.download;

/**
 * One download: where it comes from, where it is saved, who hears about it and how far it got.
 */
public class DownInfo {
    private String savePath;
    private String url;
    private HttpProgressOnNextListener listener;
    private FileDownloadApiManager service;
    private DownState state = DownState.START;

    public DownInfo(String savePath, String url, HttpProgressOnNextListener listener) {
        this.savePath = savePath;
        this.url = url;
        this.listener = listener;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getUrl() {
        return url;
    }

    public HttpProgressOnNextListener getListener() {
        return listener;
    }

    public FileDownloadApiManager getService() {
        return service;
    }

    /**
     * The constructor leaves the service null; it stays so until a caller sets it.
     */
    public void setService(FileDownloadApiManager service) {
        this.service = service;
    }

    public DownState getState() {
        return state;
    }

    public void setState(DownState state) {
        this.state = state;
    }
}
