/*
 * Passes an Rx download stream and the byte counter on to the DownInfo's listener. The stream's
 * start, items, completion and error reach the listener and set the state to START, FINISH or
 * ERROR; byte progress comes in through onProgress and is posted to the main thread, where it sets
 * the state to DOWN. A DownInfo without a listener only has its state tracked.
 */
package com.rentaria.fileuploaddownload.download;

import com.rentaria.fileuploaddownload.listener.ProgressListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Subscriber of one download: hands the stream's events and the byte progress reported by the
 * progress client on to the DownInfo's listener, on the main thread.
 */
public class ProgressDownSubscriber extends Subscriber<DownInfo> implements ProgressListener {
    private final DownInfo downInfo;

    public ProgressDownSubscriber(DownInfo downInfo) {
        this.downInfo = downInfo;
    }

    @Override
    public void onStart() {
        downInfo.setState(DownState.START);
        if (downInfo.getListener() != null) {
            downInfo.getListener().onStart();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(DownInfo info) {
        if (downInfo.getListener() != null) {
            downInfo.getListener().onNext(info);
        }
    }

    @Override
    public void onCompleted() {
        downInfo.setState(DownState.FINISH);
        if (downInfo.getListener() != null) {
            downInfo.getListener().onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        downInfo.setState(DownState.ERROR);
        if (downInfo.getListener() != null) {
            downInfo.getListener().onError(e);
        }
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // Checked here so nothing is posted at all when nobody listens or the download is paused
        // or stopped.
        if (downInfo.getListener() == null || downInfo.getState() == DownState.PAUSE
                || downInfo.getState() == DownState.STOP) {
            return;
        }
        Observable.just(bytesRead).observeOn(AndroidSchedulers.mainThread())
                .subscribe(read -> {
                    // Checked again on the main thread, because the state can turn to PAUSE or
                    // STOP between posting and delivery.
                    if (downInfo.getState() == DownState.PAUSE
                            || downInfo.getState() == DownState.STOP) {
                        return;
                    }
                    downInfo.setState(DownState.DOWN);
                    downInfo.getListener().updateProgress(read, contentLength);
                });
    }
}
