/*
 * Connects VideoManagerView to the network and local storage for startup and guide videos.
 * getVidoeInfo asks the server for a type's video details through VideoController and reports
 * success or failure to the view. downLoadMp4 downloads the file into the SD directory from
 * ApiConstants when it is missing, empty or smaller than the expected size, but only after the SD
 * read/write permission is granted and only on Wi-Fi. A finished download stores the file name and
 * expected size in SPUtils under "other_file", keyed by type, and clearTemp deletes the file and
 * blanks those same two keys.
 */
package com.rentaria.videomanager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.fileuploaddownload.download.DownInfo;
import com.rentaria.fileuploaddownload.download.Download;
import com.rentaria.fileuploaddownload.download.HttpProgressOnNextListener;
import com.rentaria.util.LogUtils;
import com.rentaria.util.NetUtil;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.videomanager.VideoController;
import com.rentaria.videomanager.eneity.VideoCheck;
import com.rentaria.videomanager.typeinterface.VideoType;
import com.rentaria.videomanager.view.VideoManagerView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPresenter {

    private Context context;

    private VideoManagerView view;

    /**
     * Created once here and reused by every getVidoeInfo call.
     */
    private VideoController controller;

    public VideoPresenter(Context context,VideoManagerView view){
        this.context = context;
        this.view = view;
        controller = new VideoController();
    }

    /*
      初始化下载文件
     */
    private DownInfo initDownloadInfo(final Context mContext, final String path,final String type,final long fileSize){
        // Keeps the text after the last slash, e.g. "video/intro.mp4" gives "intro.mp4"; with no
        // slash lastIndexOf is -1, so the whole path is kept.
        final String fileName = path.substring(path.lastIndexOf("/") + 1);
        DownInfo downInfo = new DownInfo(
            ApiConstants.getSDFileDir(fileName),
            path,
            new HttpProgressOnNextListener<DownInfo>(){
                @Override
                public void onStart() {
                    LogUtils.e("onStart: 保存：" + ApiConstants.getSDFileDir(fileName)
                        + "地址：" + path);
                }

                @Override
                public void onNext(DownInfo value) {

                }

                @Override
                public void updateProgress(long readLength, long countLength) {

                }

                @Override
                public void onComplete() {
                    //下载完成保存路径，并且记录下来
                    Map<String,String> map = new HashMap<>();
                    // Writes two keys per type: the file name, and type plus VIDEO_SIZE holding
                    // the expected size as text, e.g. "type_start" to "intro.mp4" and
                    // "type_startvideo_size" to "1048576". The size stored is the fileSize
                    // argument, not the bytes actually written.
                    map.put(type,fileName);
                    map.put(type + VideoType.VIDEO_SIZE,fileSize + "");
                    SPUtils.saveDatas(mContext,"other_file",0,map);
                }
            }
        );
        return downInfo;
    }

    /**
     * 判断文件是否存在
     * @param fileName
     * @return
     */
    public boolean checkApkFileExist(String fileName) {
        // A zero-length file counts as missing, so an empty leftover leads to a fresh download.
        File file = new File(ApiConstants.getSDFileDir(fileName));
        LogUtils.e("checkApkFileExist: " + (file.exists() && file.length() > 0));
        return file.exists() && file.length() > 0;
    }

    /***
     * 清除缓存，并清除sp中的一些文件
     * @param filePath
     */
    public void clearTemp(Context mContext,String filePath,String type) {
        File file = new File(filePath);
        // The stored keys are blanked only when a regular file exists and delete returns true; if
        // deletion fails, they keep their old values.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
            //清空sp中保存的信息
                Map<String,String> map = new HashMap<>();
                map.put(type,"");
                map.put(type + VideoType.VIDEO_SIZE,"");
                SPUtils.saveDatas(mContext,"other_file",0,map);
            }
        }
    }

    /*****************************
     * 下载mp4文件
     *****************************/
    public void downLoadMp4(final String path, final long fileSize,
        final String type) {
        // A path ending in "/" yields an empty name, and the method then does nothing.
        final String fileName = path.substring(path.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
       if (!checkApkFileExist(fileName)){//不存在文件下载文件
           TedPermissionUtils.checkSDCardRW(context, new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // Off Wi-Fi the download is skipped and nothing is reported; a later call
                    // checks again.
                    if (NetUtil.isWifi(context)) {
                        Download.getInstance().startDown(
                            initDownloadInfo(context,
                                ApiConstants.getRequestUrl(path), type, fileSize));
                    }
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                }
            });
        } else{
           // Example with fileSize 5000: a 3000-byte file is deleted and downloaded again, while a
           // 5000- or 6000-byte file is kept. With fileSize 0, any existing file is kept.
           if ( new File(ApiConstants.getSDFileDir(fileName)).length() < fileSize){//文件不完整
               // Runs before the permission and Wi-Fi checks, so the partial file is removed even
               // when no new download starts.
               clearTemp(context,ApiConstants.getSDFileDir(fileName),type);
               TedPermissionUtils.checkSDCardRW(context, new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (NetUtil.isWifi(context)) {
                            Download.getInstance().startDown(
                                initDownloadInfo(context,
                                    ApiConstants.getRequestUrl(path), type, fileSize));
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                    }
                });
            }
        }
    }

    /**
     * 获取视频信息
     *
     * @param type 类型
     */
    public void getVidoeInfo(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // Sent with every request alongside the caller's type.
        map.put("terminalType", "terminal_type_doc");
        LogUtils.e(map);
        controller.downVideo(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The raw listener hands over Object, so this cast relies on the response type
                // declared by VideoController.downVideo.
                BaseObjEntityV2<VideoCheck> videoCheckBaseObjEntityV2 = (BaseObjEntityV2<VideoCheck>) o;
                // A null response or a null message reaches neither getVideoSuccess nor
                // getVideoFail.
                if (videoCheckBaseObjEntityV2 != null && videoCheckBaseObjEntityV2.getMessage() != null
                ){
                    view.getVideoSuccess(videoCheckBaseObjEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                // Every error the subscriber passes on ends here, whatever its cause.
                view.getVideoFail();
            }
        }), ParamUtils.convertParam(map));
    }


}
