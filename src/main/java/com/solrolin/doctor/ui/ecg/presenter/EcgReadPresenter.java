/*
 * Backs a doctor's ECG detail screen: it loads a record's detail and reads, posts a reply,
 * downloads an ECG file to local storage and turns a local ECG file into per-minute report images.
 * Network calls go through EcgRemoteController with BaseSubscriber callbacks that pass results to
 * the ECGDetailView. downloadFile reports a local path, and generateReportImages takes a local
 * path of that kind. Image generation parses and renders on the io scheduler and reports back on
 * the Android main thread.
 */
package com.solrolin.doctor.ui.ecg.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrolin.doctor.ui.base.BaseEntityV2;
import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.ecg.entity.ECGDetailAndRead;
import com.solrolin.doctor.ui.ecg.entity.ECGReadIds;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.view.callback.ECGDetailView;
import com.solrolin.doctor.ui.ecgremote.EcgRemoteController;
import com.solrolin.doctor.ui.ecgremote.util.EcgData;
import com.solrolin.doctor.ui.ecgremote.util.EcgFileReader;
import com.solrolin.doctor.ui.ecgremote.util.EcgReportRenderer;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.fileuploaddownload.download.DownInfo;
import com.rentaria.fileuploaddownload.download.Download;
import com.rentaria.fileuploaddownload.download.HttpProgressOnNextListener;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;


import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcgReadPresenter extends BasePresenterV2 {
    private ECGDetailView view;
    private EcgRemoteController repository;

    public EcgReadPresenter(Context context, ECGDetailView view) {
        super(context);
        this.view = view;
        this.repository = new EcgRemoteController();
    }

    /**
     * Requests the detail for one record with userType type_doc and casts the response message to
     * ECGDetailAndRead. A null response still reaches the view, as null, so the screen can handle
     * a failed load.
     */
    public void getReadDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userType", "type_doc");
        repository.getEcgDetail(new BaseSubscriber<>(context, o -> {
            if (o != null) {
                BaseObjEntityV2 resultVO = (BaseObjEntityV2) o;
                view.onDetailLoaded((ECGDetailAndRead) resultVO.getMessage());
            } else {
                view.onDetailLoaded(null);
            }
        }), ParamUtils.convertParam(map));
    }

    /**
     * Adds the current doctor's id and real name from the base presenter's doctor field to the
     * parent id, the reply text and the selected record flows. Only the response code is passed to
     * the view, which decides what counts as sent.
     */
    public void submitReply(String parentId, ECGReadIds[] recordFlows, String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", doctor.userId);
        map.put("parentId", parentId);
        map.put("userType", "type_doc");
        map.put("userName", doctor.realName);
        map.put("content", text);
        map.put("monitorFlows", recordFlows);
        repository.saveReply(new BaseSubscriber<>(context, o -> {
            BaseEntityV2 baseEntity = (BaseEntityV2) o;
            view.onReplySent(baseEntity.getCode());
        }), ParamUtils.convertParam(map));
    }

    public void downloadFile(String url) {
        // The local name is "doc" plus the last non-empty URL segment, so "ecg/2/rec.txt" is saved
        // as "docrec.txt" in the SD file directory. Because split drops trailing empty strings,
        // "ecg/2/" gives "doc2".
        List<String> list = Arrays.asList(url.split("/"));
        final String fileName = ApiConstants.getSDFileDir("doc" + list.get(list.size() - 1));
        DownInfo downInfo = new DownInfo(fileName, ApiConstants.getStaticResourceUrl(url), new HttpProgressOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Delivers the local path when the download produces its result. The other
                // callbacks are empty, so progress and completion are not shown.
                view.onFileDownloaded(fileName);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void updateProgress(long readLength, long countLength) {

            }
        });
        // Returns at once. The file arrives asynchronously through the listener above.
        Download.getInstance().startDown(downInfo);
    }

    /**
     * 解析心电文件，按分钟分段生成图片文件
     *
     * @param localFileName 文件路径
     * @param ecgDetail     根据 ecgDetail 中信息
     */
    public void generateReportImages(String localFileName, ECGRecordDetail ecgDetail) {

        // Wraps the single file in an Observable so that parsing and rendering run on the io
        // scheduler, away from the main thread.
        rx.Observable.from(new File[]{new File(localFileName)})
                .flatMap(file -> {
                    try {
                        if (file != null && file.exists()) {
                            //1.解析心电文件
                            EcgData ecgData = EcgFileReader.readFile(new FileInputStream(file));

                            //2.分段 生成图片
                            String[] files;
                            int len;
                            // The recording length comes from the detail's end and start
                            // timestamps, not from the number of samples in the file.
                            long durationSeconds = DateUtils.getDistanceTime(ecgDetail.getEndTimeStamp(), ecgDetail.getStartTimeStamp());
                            if (durationSeconds <= 0) {
                                len = 0;
                            } else {
                                // One image per started minute plus one. For example, 150 s gives
                                // 150/60 + 1 = 3 images, and exactly 120 s also gives 3, the last
                                // starting at second 120. A non-positive length gives an empty
                                // array, which is still emitted.
                                len = (int) (durationSeconds / 60 + 1);
                            }
                            files = new String[len];        //图片数组
                            for (int i = 0; i < files.length; i++) {
                                // Segment i starts 60·i seconds into the data, so i = 2 reads from
                                // second 120.
                                int pos = 60 * i;           //位置：秒
                                int[] data = ecgData.getSegment(pos);
                                EcgReportRenderer renderer = new EcgReportRenderer(150);
                                // Every image shows the recording start time from the file header,
                                // not the start of its own segment.
                                renderer.startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ecgData.getStartTime()));   //开始时间
                                renderer.hostNumber = ecgData.getHostNumber();   //主机号
                                renderer.patientName = ecgDetail.getRealName();
                                renderer.heartRate = ecgDetail.getAvgRate() + "";
                                renderer.sex = ecgDetail.getSex();
                                renderer.age = String.valueOf(DateUtils.getAge(DateUtils.parse(ecgDetail.getBirthDay())));
                                Bitmap bitmap = renderer.render(data);
                                // The name comes from the current millisecond plus the segment
                                // index, so each image in the loop gets its own file.
                                String imageFileName = ApiConstants.IMAGE_DIR + "/" + System.currentTimeMillis() + "_" + i + ".png";
                                // A failed save leaves null in that slot while the other segments
                                // continue, so callers must check each entry.
                                if (!renderer.saveBitmap(imageFileName, bitmap)) {
                                    imageFileName = null;
                                }
                                files[i] = imageFileName;
                            }

                            // 整个数组作为单个结果发出
                            return rx.Observable.just(files);
                        }
                    } catch (Exception ex) {
                        // Any failure, including an empty ECG file (readFile returns null, so
                        // getSegment then throws), falls through to the null result below.
                        ex.printStackTrace();
                    }
                    return rx.Observable.just((String[]) null);
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(images -> {
                    // Success means only that the array is non-null. An empty array or arrays with
                    // null entries still count as success.
                    view.onReportImagesGenerated(images != null, images);
                });
    }


}
