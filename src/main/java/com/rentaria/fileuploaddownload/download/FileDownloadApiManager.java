package com.rentaria.fileuploaddownload.download;

import rx.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadApiManager {
    /**
     * 文件下载的接口
     * 分段下载
     *
     * @param range       格式是bytes=起始位置-
     * @param downloadUrl
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String range, @Url String downloadUrl);

    /**
     * 文件下载的接口
     * 一次下载
     *
     * @param downloadUrl
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String downloadUrl);
}
