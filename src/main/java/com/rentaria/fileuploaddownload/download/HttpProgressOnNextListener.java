/*
 * Callback base for one download. Subclasses must implement onNext, onStart, onComplete and
 * updateProgress. onStop, onPuase and onError do nothing unless overridden; Download calls onPuase
 * and onStop when pausing or stopping.
 */
package com.rentaria.fileuploaddownload.download;

/**
 * 回调的监听
 */

public abstract class HttpProgressOnNextListener<T> {


    /**
     * 成功后回调方法
     */
    public abstract void onNext(T t);

    /**
     * 开始下载
     */
    public abstract void onStart();

    /**
     * 停止下载
     */
    public void onStop() {

    }

    /**
     * 暂停下载
     */
    public void onPuase() {

    }

    /**
     * 完成下载
     */
    public abstract void onComplete();

    public void onError(Throwable e) {

    }


    /**
     * 更新下载进度
     *
     * @param readLength 已经完成
     */
    public abstract void updateProgress(long readLength, long countLength);
}
