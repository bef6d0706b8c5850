/*
 * Builds an Android screen where the user writes up to 200 characters and attaches either pictures
 * or a recorded video, then publishes the result by posting RxBus events and closing. init reads
 * the LEAREING_TYPE extra to choose a mode. Picture mode shows a four-column image grid, and video
 * mode opens the recorder at once; both modes ask for location permission and start a location
 * client. onActivityResult feeds results back into shared fields: videoPath from the recorder,
 * selectedImages from the photo picker, and the location label from the location picker. The
 * publish methods validate those fields before posting, while the back button, back key and a
 * cancelled recording post a 303 event instead.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vod.upload.UploadPresenter;
import app.vod.upload.UploadPresenterImpl;

import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.browse.CaseImageAdapter;
import com.solrolin.doctor.ui.learning.entity.AddressEntity;
import com.solrolin.doctor.ui.learning.entity.DynamicEntity;
import com.solrolin.doctor.ui.learning.entity.LearningHomeReFreshRxPost;
import com.solrolin.doctor.ui.learning.view.contract.ArticleView;
import com.solrolin.doctor.ui.learning.presenter.ArticlePresenter;
import com.rentaria.aliyunsts.STSAuthManager;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.widget.progress.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.LengthFilter;

@EActivity(R.layout.learning_creat_activity_mvp)
public class LearningCreatActivityMvp extends BaseActivity implements BDLocationListener, ArticleView {
    @ViewById(R.id.tv_left)
    TextView leftText;
    @ViewById(R.id.tv_right)
    TextView rightText;
    @ViewById(R.id.tv_location)
    TextView locationText;

    @ViewById(R.id.videoplayer)
    ImageView videoThumb;
    @ViewById(R.id.iv_back)
    ImageView backIcon;
    @ViewById(R.id.et_content)
    EditText contentEdit;
    @ViewById(R.id.rvs_image)
    RecyclerView imageList;
    @ViewById(R.id.rl_video_bf)
    RelativeLayout videoLayout;
    @ViewById(R.id.video_view)
    AliyunVodPlayerView videoPlayer;
    /**
     * Comes from the LEAREING_TYPE intent extra in init and is expected to be TYPE_PIC or
     * TYPE_VIDEO.
     */
    private String learningType;
    /**
     * Assigned only from a recorder result (request 35) and stays null until then;
     * publishVideoDynamic turns null into an empty path.
     */
    private String videoPath;
    /**
     * City from the latest location fix, which may be null or empty; it is passed to setAulthCity
     * when publishing.
     */
    private String city;
    private UploadPresenter presenter;
    private CaseImageAdapter imageAdapter;
    /**
     * Paths of chosen pictures, handed to imageAdapter when it is created. onActivityResult may
     * replace this reference or append to it, so the adapter is reloaded afterwards. If a picker
     * result lacks SELECTED_PHOTOS, it can become null, which publishPictureDynamic checks.
     */
    public List<String> selectedImages = new ArrayList<>();

    /**
     * The text must be non-blank after trimming, and at least one image must be selected.
     * Otherwise it toasts and returns without posting.
     */
    private void publishPictureDynamic() {
        DynamicEntity dynamicEntity = new DynamicEntity();
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            toast.shortToast(R.string.tv_you_have_not_input_text);
            return;
        }
        if (selectedImages == null || selectedImages.size() <= 0) {
            toast.shortToast(R.string.tv_you_have_not_add_picture);
            return;
        }
        dynamicEntity.setImgUrls(selectedImages);
        // Type 1 here, against type 2 in publishVideoDynamic, is what separates picture entities
        // from video entities.
        dynamicEntity.setType(1);
        dynamicEntity.setAulthCity(city);
        dynamicEntity.setContent(contentEdit.getText().toString().trim());
        dynamicEntity.setLocation(locationText.getText().toString().trim());
        // Publishing consists only of these two bus events: the entity travels with code 302, a
        // second event with code 304 carries no data, and then the screen closes.
        RxBus.getDefault().post(new LearningHomeReFreshRxPost(302, dynamicEntity));
        RxBus.getDefault().post(new LearningHomeReFreshRxPost(304));
        appManager.finishActivity();
    }


    /**
     * As in the picture path, blank text is checked after trimming, so whitespace-only input is
     * rejected.
     */
    private void publishVideoDynamic() {
        DynamicEntity dynamicEntity = new DynamicEntity();
        // A null path becomes new File(""), whose exists() is false, so publishing with text but
        // before any recording reaches the not-added-video toast.
        File file = new File(videoPath == null ? "" : videoPath);
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            toast.shortToast(R.string.tv_you_have_not_input_text);
            return;
        }
        if (!file.exists() || file.length() < 0) {
            toast.shortToast(R.string.tv_you_have_not_add_video);
            return;
        }

        // The video entity's only image URL is a thumbnail that ImageManager derives from the
        // video path, so it reuses the imgUrls field that pictures use.
        List<String> thumb = new ArrayList<>();
        thumb.add(ImageManager.getVideoThumb(videoPath));
        dynamicEntity.setImgUrls(thumb);
        dynamicEntity.setVideoUrl(videoPath);
        dynamicEntity.setType(2);
        dynamicEntity.setAulthCity(city);
        dynamicEntity.setContent(contentEdit.getText().toString().trim());
        dynamicEntity.setLocation(locationText.getText().toString().trim());
        RxBus.getDefault().post(new LearningHomeReFreshRxPost(302, dynamicEntity));
        RxBus.getDefault().post(new LearningHomeReFreshRxPost(304));
        appManager.finishActivity();
    }

    /** Starts locating once location permission is granted; a denial leaves the location text unchanged. */
    private void startLocatingOncePermitted() {
        TedPermissionUtils.checkLocation(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                startLocating();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        });
    }

    /**
     * Holds the client from the most recent startLocating call; onReceiveLocation and onDestroy
     * stop whichever client this field holds.
     */
    public LocationClient locationClient = null;


    /**
     * The options ask for a fix every 10000 ms, but onReceiveLocation stops the client on its
     * first callback, so each call yields one fix at most. Registering this activity as the
     * listener routes that fix to onReceiveLocation.
     */
    private void startLocating() {

        //声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(this);

        //初始化定位参数
        LocationClientOption option = new LocationClientOption();

        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");

        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(10000);

        //设置是否需要地址信息
        option.setIsNeedAddress(true);

        //设置是否使用gps
        option.setOpenGps(true);

        //设置是否当GPS有效时输出GPS结果
        option.setLocationNotify(true);

        //设置是否需要位置语义化结果
        option.setIsNeedLocationDescribe(true);

        //设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);

        //设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);

        //设置是否收集Crash信息
        option.SetIgnoreCacheException(false);

        //设置是否需要过滤GPS仿真结果
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }


    /**
     * Durations are in milliseconds, so clips run from 1000 ms (1 s) to 60000 ms (60 s). Request
     * code 35 brings the outcome back to onActivityResult.
     */
    private void startVideoRecord() {
        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                .setResulutionMode(1)
                .setRatioMode(2)
                .setRecordMode(2)
                .setBeautyLevel(80)
                .setBeautyStatus(true)
                .setCameraType(CameraType.BACK)
                .setFlashType(FlashType.ON)
                .setNeedClip(true)
                .setMinDuration(1 * 1000)
                .setMaxDuration(60 * 1000)
                .setVideQuality(VideoQuality.LD)
                .setGop(5)
                .setVideoBitrate(1000)
                .setSortMode(0)
                .build();
        AliyunVideoRecorder.startRecordForResult(this, 35, recordParam);
    }

    @Click(R.id.tv_location)
    void onLocationClick() {
        AppRouter router = new AppRouter(context);
        // Request code 34 brings the picked address back to onActivityResult, which shows its key
        // in locationText.
        router.startLocationSelect(this, 34);
    }

    @Click(R.id.tv_right)
    void onPublishClick() {
        // An empty type, or one other than TYPE_PIC and TYPE_VIDEO, makes the publish button do
        // nothing.
        if (!TextUtils.isEmpty(learningType)) {
            switch (learningType) {
                case "TYPE_PIC":
                    // The publish method finishes the activity only when its checks pass.
                    publishPictureDynamic();
                    break;
                case "TYPE_VIDEO":
                    publishVideoDynamic();
                    break;
                default:
                    break;
            }
        }
    }


    @Click(R.id.rl_video_bf)
    void onVideoClick() {
        // Each tap rebuilds the local source from the current videoPath and autoplays it in the
        // overlay player; the player hides itself when playback stops.
        videoPlayer.setVisibility(View.VISIBLE);
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(videoPath);
        videoPlayer.setLocalSource(alsb.build());
        videoPlayer.setAutoPlay(true);
        //播放结束
        videoPlayer.setOnStoppedListener(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                videoPlayer.setVisibility(View.GONE);
            }
        });
        //添加播放返回按钮事件
        videoPlayer.setOnBackBtnClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                // Back first drops full screen to small; only a back press in small mode stops
                // playback and hides the player.
                if (videoPlayer.getScreenMode() == AliyunScreenMode.Full) {
                    videoPlayer.changeScreenMode(AliyunScreenMode.Small);
                } else {
                    if (videoPlayer.isPlaying()) {
                        videoPlayer.stop();
                    }
                    videoPlayer.setVisibility(View.GONE);
                }
            }
        });
    }


    @Click(R.id.rl_left)
    void backBtnClickable() {
        // Posts the same 303 event, with false, that the hardware back key and a recorder cancel
        // send, then closes this activity.
        RxBus.getDefault().post(new LearningHomeReFreshRxPost(false, 303));
        appManager.finishActivity(this);
    }

    @Override
    public void onPublishSuccess() {
        // Callback from the ArticleView contract; it only shows a fixed confirmation toast.
        toast.shortToast("发布成功，等待审核");
    }

    @AfterViews
    void init() {
        backIcon.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        // Values other than TYPE_PIC and TYPE_VIDEO fall to the default case and set up neither
        // mode.
        learningType = getIntent().getStringExtra("LEAREING_TYPE");
        STSAuthManager authManager = new STSAuthManager(context);
        presenter = new UploadPresenterImpl(context);
        presenter.init();
        ProgressDialog progressDialog = new ProgressDialog(context);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.tv_release);
        // LengthFilter receives the 200-character limit plus the you_can_input_most_count string
        // with 200 formatted into it as its message.
        contentEdit.setFilters(new InputFilter[]{new LengthFilter(200, context, String.format(getString(R.string.you_can_input_most_count), "200"))});
        ArticlePresenter presenter = new ArticlePresenter(context, this);
        if (!TextUtils.isEmpty(learningType)) {
            switch (learningType) {
                case "TYPE_PIC":
                    contentEdit.setHint(R.string.tv_share_your_dynamic);
                    videoLayout.setVisibility(View.GONE);
                    // Four columns; the adapter is given the shared selectedImages list and 9 as
                    // its last argument.
                    imageList.setLayoutManager(new GridLayoutManager(context, 4));
                    imageAdapter = new CaseImageAdapter(context, selectedImages, false, true, 9);
                    imageList.setAdapter(imageAdapter);
                    startLocatingOncePermitted();
                    break;
                case "TYPE_VIDEO":
                    // Video mode starts locating once location permission is granted and opens the
                    // recorder right away.
                    startLocatingOncePermitted();
                    startVideoRecord();
                    contentEdit.setHint(R.string.tv_share_your_mood);
                    videoLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            // With no type, neither mode is set up: no location is requested, and the publish
            // button does nothing.
            contentEdit.setHint(R.string.tv_share_your_mood);
            Glide.with(context).load(videoPath).priority(Priority.HIGH).into(videoThumb);
        }
    }

    public static final Integer MAGIC_CODE = 510613308;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1 and RESULT_CANCELED is 0, so a result code of 21 finishes the screen and
        // then returns at the RESULT_OK check below without further handling.
        if (resultCode == 21) {
            appManager.finishActivity(this);
        }
        // For the recorder (request 35) a cancel sends the same 303 event as the back button,
        // then finishes.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 35) {
            RxBus.getDefault().post(new LearningHomeReFreshRxPost(false, 303));
            appManager.finishActivity();
        }
        // From here on, only successful results are handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 1 reloads the thumbnail from videoPath and asks for location again.
            case 1:
                Glide.with(context).load(videoPath).priority(Priority.HIGH).into(videoThumb);
                startLocatingOncePermitted();
                break;
            case 233:
                // The first pick replaces the list reference. Later picks append only paths not
                // already present, compared with equals; for example, [a, b] selected plus [b, c]
                // returned gives [a, b, c].
                if (selectedImages == null || selectedImages.size() == 0) {
                    selectedImages = data.getStringArrayListExtra("SELECTED_PHOTOS");
                } else {
                    ArrayList<String> tempList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String temp : tempList) {
                        boolean isHas = false;
                        for (String selected : selectedImages) {
                            if (temp.equals(selected)) {
                                isHas = true;
                                break;
                            }
                        }
                        if (!isHas) {
                            selectedImages.add(temp);
                        }
                    }
                }
                // Clearing and refilling from selectedImages keeps the adapter in step even when
                // the reference was replaced above.
                imageAdapter.clearList();
                imageAdapter.addToList(selectedImages, false);
                imageAdapter.notifyDataSetChanged();
                break;
            case 35:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // result_type chooses the file: 4001 takes crop_path and 4002 takes
                        // output_path. A missing extra reads as 0, and 0 or any other value leaves
                        // videoPath as it was.
                        int result = data.getIntExtra("result_type", 0);
                        if (result == 4001) {
                            videoPath = data.getStringExtra("crop_path");
                        } else if (result == 4002) {
                            videoPath = data.getStringExtra("output_path");
                        }
                    }

                }
                break;
            case 34:
                // Only the key of the returned AddressEntity is shown; a null entity leaves the
                // label unchanged.
                AddressEntity entity = (AddressEntity) data.getSerializableExtra("LOCATION_RESULT");
                if (entity != null) {
                    locationText.setText(entity.getKey());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the last client in case the screen closes before a fix arrives.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The 303 event goes out on every back press, even one that only hides the player.
        // Returning without calling super.onKeyDown means that press does not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RxBus.getDefault().post(new LearningHomeReFreshRxPost(false, 303));
            if (videoPlayer.getVisibility() == View.VISIBLE) {
                videoPlayer.setVisibility(View.GONE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The client stops on the first callback, before the null check, so even a null fix ends
        // locating with no retry.
        locationClient.stop();
        if (location == null) {
            return;
        }
        // city is stored even when empty. The label then shows a fixed string resource; otherwise
        // it shows the city and district separated by a tab.
        city = location.getCity();
        if (TextUtils.isEmpty(location.getCity())) {
            locationText.setText(R.string.chengdu);
        } else {
            locationText.setText(location.getCity() + "\t" + location.getDistrict());
        }
    }

}
