/*
 * Lazily created singleton that runs file downloads with RxJava and Retrofit. startDown makes one
 * ProgressDownSubscriber per URL and records it in subMap, which also blocks duplicate starts. It
 * then gets or builds a FileDownloadApiManager and streams the response on an io thread into the
 * save path through writeCache. The DownInfo is delivered on the Android main thread. pause and
 * stopDown set the state, notify the listener and unsubscribe that URL's subscriber. writeCache
 * removes the URL from subMap when writing ends, whether it succeeded or failed. downInfos is
 * exposed through getDownInfos and is only read or cleared here.
 */
package com.rentaria.fileuploaddownload.download;

import com.rentaria.api.RetrofitFactory;

import rx.functions.Action0;
import rx.functions.Func1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * 下载工具类
 *
 */

public class Download {

    // 单例模式
    private static volatile Download INSTANCE = null;
    /**
     * Shared by all downloads. When true, startDown sends a Range header from the current file
     * length and writeCache appends; when false, the whole file is fetched and overwritten.
     */
    private boolean isBreakpointDownload = true;

    /**
     * A DownInfo found here reuses its stored service in startDown; membership follows DownInfo's
     * equals and hashCode.
     */
    private Set<DownInfo> downInfos = new HashSet<>();
    /**
     * Keyed by URL: a present key means that URL is downloading. Two DownInfo objects with the
     * same URL share one slot.
     */
    private HashMap<String, ProgressDownSubscriber> subMap = new HashMap<>();

    private Download() {
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static Download getInstance() {
        if (INSTANCE == null) {
            synchronized (Download.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Download();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Only stops through stopDown; the saved file and any downInfos entry are left in place.
     */
    public void deleteDown(DownInfo info) {
        stopDown(info);
    }

    public Set<DownInfo> getDownInfos() {
        return downInfos;
    }

    public boolean isBreakpointDownload() {
        return isBreakpointDownload;
    }

    public void setBreakpointDownload(boolean breakpointDownload) {
        isBreakpointDownload = breakpointDownload;
    }

    /**
     * 暂停下载
     *
     * @param downInfo
     */
    public void pause(DownInfo downInfo) {
        if (downInfo == null) {
            return;
        }
        // State and listener are updated even when no subscriber exists for the URL; getListener
        // must return non-null.
        downInfo.setState(DownState.PAUSE);
        downInfo.getListener().onPuase();
        // Unsubscribing ends the Rx chain but keeps the partial file, so a later breakpoint
        // startDown resumes from its length.
        if (subMap.containsKey(downInfo.getUrl())) {
            ProgressDownSubscriber subscriber = subMap.get(downInfo.getUrl());
            subscriber.unsubscribe();
            subMap.remove(downInfo.getUrl());
        }
    }

    /**
     * After pausing each entry both collections are emptied, so a later startDown builds a fresh
     * service.
     */
    public void pauseAll() {
        for (DownInfo downInfo : downInfos) {
            pause(downInfo);
        }
        subMap.clear();
        downInfos.clear();
    }

    /**
     * 开始下载
     *
     * @param downInfo
     */
    public void startDown(final DownInfo downInfo) {
        // Does nothing for null or when this URL already has a subscriber.
        if (downInfo == null || subMap.get(downInfo.getUrl()) != null) {
            return;
        }
        ProgressDownSubscriber subscriber = new ProgressDownSubscriber(downInfo);
        // Registered before the request starts, so a second start of the same URL is rejected even
        // before any bytes arrive.
        subMap.put(downInfo.getUrl(), subscriber);
        FileDownloadApiManager manager;
        // A DownInfo already in downInfos reuses its stored service, which was built with an
        // earlier subscriber; otherwise a new one is built with this subscriber and stored on the
        // DownInfo.
        if (downInfos.contains(downInfo)) {
            manager = downInfo.getService();
        } else {
            manager = RetrofitFactory.createProgressRetrofit("download", subscriber)
                    .create(FileDownloadApiManager.class);
            downInfo.setService(manager);
        }

        if (isBreakpointDownload) {
            File file = new File(downInfo.getSavePath());
            // A save path containing code.xlsx is deleted first, so it always downloads from byte
            // 0 instead of resuming.
            if (downInfo.getSavePath().contains("code.xlsx")) {
                if (file.exists()) {
                    file.delete();
                }
            }
            // Example: a 4096-byte partial file sends "bytes=4096-" and writeCache appends the
            // rest; no file sends "bytes=0-".
            long startLength = file.exists() ? file.length() : 0;
            // subscribeOn io runs both the request and the map, which is the file write, off the
            // main thread; only the finished DownInfo reaches the subscriber on the main thread.
            manager.download("bytes=" + startLength + "-", downInfo.getUrl())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .retryWhen(new RetryWhenNetworkException())// 异常后的重新请求
                    // 下载操作
                    .map(new Func1<ResponseBody, DownInfo>() {
                        @Override
                        public DownInfo call(ResponseBody responseBody) {
                            writeCache(responseBody, new File(downInfo.getSavePath()), downInfo);
                            return downInfo;
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            // No Range header is sent: the whole body is fetched and writeCache truncates any
            // existing file.
            manager.download(downInfo.getUrl())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .retryWhen(new RetryWhenNetworkException())
                    .map(new Func1<ResponseBody, DownInfo>() {
                        @Override
                        public DownInfo call(ResponseBody responseBody) {
                            writeCache(responseBody, new File(downInfo.getSavePath()), downInfo);
                            return downInfo;
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Same pattern as pauseAll, but each entry gets STOP and onStop.
     */
    public void stopAllDown() {
        for (DownInfo downInfo : downInfos) {
            stopDown(downInfo);
        }
        subMap.clear();
        downInfos.clear();
    }

    /**
     * 停止下载
     *
     * @param downInfo
     */
    public void stopDown(DownInfo downInfo) {
        if (downInfo == null) {
            return;
        }
        // Unlike pause, sets STOP and calls onStop; the file on disk is still kept.
        downInfo.setState(DownState.STOP);
        downInfo.getListener().onStop();
        if (subMap.containsKey(downInfo.getUrl())) {
            ProgressDownSubscriber subscriber = subMap.get(downInfo.getUrl());
            subscriber.unsubscribe();
            subMap.remove(downInfo.getUrl());
        }
    }

    /**
     * 将响应内容追加写入文件
     *
     * @param responseBody
     * @param file
     * @param info
     */
    public void writeCache(ResponseBody responseBody, File file, DownInfo info) {
        // Called inside the Rx map on an io thread. If the parent directories cannot be created,
        // opening the stream below fails with FileNotFoundException.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = responseBody.byteStream();
            // Append mode only for breakpoint download: resumed ranges continue the existing file;
            // otherwise an existing file is truncated before the whole file is written.
            fileOutputStream = new FileOutputStream(file, isBreakpointDownload);
            // Copies in 8192-byte chunks until read returns -1. An empty body writes nothing: the
            // file is created, or left as it was when appending.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on both success and failure, and removes only this URL's subscriber, on the
            // main thread.
            final String url = info.getUrl();
            rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    subMap.remove(url);
                }
            });
        }
    }
}
