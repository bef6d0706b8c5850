/*
 * Shows one learning list, picked by an integer create type read from the fragment arguments, and
 * the type-1 instance also carries out the posting of a new dynamic post. init reads the
 * arguments, builds the presenters and the video uploader, styles the views for the type and
 * subscribes to RxBus events. loadByType then asks LearningListPresenter for data, which comes
 * back through showRecommendData, showRecommendList or showSpecialChapters; these build the
 * adapters and cache the items in ReadHistoryHelper. pageNum and hasMore are shared paging state:
 * page 1 rebuilds the adapter, and later pages append only while the last response reported more.
 * Publishing runs showReleasing, then an image upload or a thumbnail upload, then STS credentials,
 * the VOD upload and publishArticle, with uiHandler messages 0 and 1 carrying the VOD outcome.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.learning.adapter.ChapterAdapter;
import com.solrolin.doctor.ui.learning.adapter.TagAdapter;
import com.solrolin.doctor.ui.learning.dynamicvideo.LearningListAdapter;
import com.solrolin.doctor.ui.learning.view.contract.ArticleView;
import com.solrolin.doctor.ui.learning.view.contract.RecommendView;
import com.solrolin.doctor.ui.learning.entity.ChapterAndRecommendInfo;
import com.solrolin.doctor.ui.learning.entity.DynamicEntity;
import com.solrolin.doctor.ui.learning.entity.LearningChapterEvent;
import com.solrolin.doctor.ui.learning.entity.LearningCollectionEvent;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaAliyunVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.LearningHomeReFreshRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.entity.RecommendInfo;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.ui.learning.entity.Tag;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.solrolin.doctor.ui.learning.presenter.ArticlePresenter;
import com.solrolin.doctor.ui.learning.presenter.LearningListPresenter;
import com.solrolin.doctor.ui.learning.view.activity.LearningCreatActivityMvp;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.aliyunsts.STSAuthManager;
import com.rentaria.aliyunsts.bean.Credentials;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.fileuploaddownload.listener.ProgressListener;
import com.rentaria.fileuploaddownload.upload.Upload;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.learning_fragment)
public class RecommendFragment extends BaseFragment implements RecommendView, ArticleView {
    @ViewById
    RecyclerView tagRecyclerView;
    @ViewById
    RecyclerView listRecyclerView;
    @ViewById
    LinearLayout emptyLayout;
    @ViewById
    ImageView coverImage;
    @ViewById
    TextView contentText;
    @ViewById
    TextView statusText;  //状态
    @ViewById
    TextView retryText;   //重试
    @ViewById
    TextView cancelText; //取消
    /**
     * Shown whenever a publish step fails, in handler case 1 or after a failed image upload, and
     * hidden again by showReleasing.
     */
    @ViewById
    RelativeLayout failedLayout;
    /**
     * Publish progress panel: hidden in init, shown by showReleasing, hidden again on success or
     * cancel.
     */
    @ViewById
    RelativeLayout releasingLayout;
    @ViewById
    ProgressBar progressBar;  //进度
    private TagAdapter tagAdapter;
    /**
     * Set only by showRecommendData on page 1 and appended to on later pages; it is null until
     * then, which is why stopPlayer and the chapter subscriber check it.
     */
    public LearningListAdapter listAdapter;
    public LearningListPresenter recommendPresenter;
    /**
     * Every list the fragment displays is passed to cacheList, as detail entities or converted
     * from chapters and recommendations.
     */
    private ReadHistoryHelper localCache;
    /**
     * Selects both the view setup and the presenter call; values with no case, such as 9,
     * configure nothing and load nothing.
     */
    int createType;
    /**
     * Starts true so the first load-more request goes through; after that each showRecommendData
     * overwrites it.
     */
    private boolean hasMore = true;
    /**
     * Only showRecommendData sets this, so for types 10 and 11, which answer through
     * showRecommendList and showSpecialChapters, isListShowing stays false.
     */
    private boolean dataLoaded = false;
    /**
     * May be null, since createWithType passes none, so every call on it is null-checked.
     */
    private RecommendCallBack callBack;
    /**
     * specialId, articleId and currentType are read only by types 10 and 11 in loadByType.
     */
    private String specialId;
    private String articleId;
    private int currentType;

    /***** 文章发表 ******/
    private ArticlePresenter publishPresenter;
    /***** 文章发表 ******/
    /***** 图片文件 ******/
    private List<Object> mediaList;

    /************************************视频上传***************************/
    private com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient uploader;
    /**
     * Kept by uploadVideoPost so the VOD callbacks and handler case 0 can later read the text,
     * city, location, video path and the uploaded cover URL; each new video post overwrites it.
     */
    private DynamicEntity dynamicEntity;
    //主线程Handler
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is sent by onUploadSucceed once mediaList holds the uploaded video;
            // message 1 is sent on VOD failure or on an STS error from StsAuthSubscriber.
            switch (msg.what) {
                case 0:
                    // Reads dynamicEntity rather than a parameter, so it publishes whichever video
                    // post uploadVideoPost stored last, passing false where the image path passes
                    // true.
                    publishPresenter.publishArticle(dynamicEntity.getContent(), dynamicEntity.getAulthCity(), dynamicEntity.getLocation(), false, mediaList);
                    break;
                case 1:
                    // Turns the status line into the failure look and reveals the retry and cancel
                    // row.
                    statusText.setText(context.getString(R.string.tv_release_fail));
                    statusText.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c8));
                    statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_wenti), null, null, null);
                    failedLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Package-visible so VideoUploadCompleteListener can request upload credentials through it.
     */
    STSAuthManager stsAuthManager;
    /************************************视频上传***************************/
    /******** 订阅 ***********/
    private rx.Subscription collectionSubscription;
    /**
     * Both this and collectionSubscription are released in onDestroy.
     */
    private rx.Subscription chapterSubscription;
    /******** 订阅 ***********/

    /******** 刷新 ***********/
    private void initRxBus() {
        // Every instance receives each refresh post, so the createType checks below decide which
        // fragment reacts.
        mSubscription = RxBus.getDefault().toObservable(LearningHomeReFreshRxPost.class)
                .subscribe(new rx.functions.Action1<LearningHomeReFreshRxPost>() {
                    @Override
                    public void call(LearningHomeReFreshRxPost learningHomeReFreshRxPost) {
                        //发表
                        if (createType == 1 && learningHomeReFreshRxPost.getPostType() == 302) {
                            // Only the type-1 instance starts a publish, and only for post type
                            // 302, which carries the DynamicEntity to upload.
                            showReleasing(learningHomeReFreshRxPost.getEntity());
                            return;
                        }
                        //加载更多
                        if (learningHomeReFreshRxPost.getCurrentCreateType() == createType && learningHomeReFreshRxPost.getPostType() == 3001 && hasMore) {
                            // A 3001 post names the type it is meant for: a post for type 3 makes
                            // only the type-3 instance move pageNum from 1 to 2 and fetch, and
                            // only while hasMore is true.
                            pageNum++;
                            loadByType(learningHomeReFreshRxPost.getCurrentCreateType());
                        }
                    }
                });
    }

    /******** 刷新 ***********/
    @AfterViews
    public void init() {
        // Runs after view injection, so the bound views can be used here; it needs the arguments
        // bundle that newInstance sets, since the reads below call into it directly.
        localCache = new ReadHistoryHelper(context);
        tagRecyclerView.setVisibility(View.GONE);
        releasingLayout.setVisibility(View.GONE);
        publishPresenter = new ArticlePresenter(context, this);
        Bundle bundle = getArguments();
        createType = bundle.getInt("intent_create_type");
        // The callback travels inside the arguments as a Serializable, which is why
        // RecommendCallBack extends Serializable.
        callBack = (RecommendCallBack) bundle.getSerializable("intent_recommend_callback");
        specialId = bundle.getString("intent_special_id");
        articleId = bundle.getString("intent_articleId_id");
        currentType = bundle.getInt("intent_current_type");

        recommendPresenter = new LearningListPresenter(context, this);
        stsAuthManager = new STSAuthManager(context);
        uploader = new com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl(context);
        // The single uploader created here is reused by every uploadVideo call and by the STS
        // token refresh.
        uploader.init();

        listRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // View setup runs before any load, because it can change pageRows, which type 1's first
        // request sends.
        configureViewsByType();
        initRxBus();
        subscribeChapterEvents();
        subscribeCollectionEvents();
        // Only types 10 and 11 load on creation; the paged types load first through refresh,
        // loadNextPage or a load-more post.
        if (createType == 10 || createType == 11)
            loadByType(createType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing these stops RxBus from calling into a destroyed fragment and its views.
        if (chapterSubscription != null) {
            chapterSubscription.unsubscribe();
        }
        if (collectionSubscription != null) {
            collectionSubscription.unsubscribe();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops any video playing in the list while the fragment is hidden.
        if (hidden) {
            stopPlayer();
        }
    }

    /**
     * Pushes a changed chapter into whichever adapter exists, preferring listAdapter when both do;
     * errors and completion are ignored.
     */
    private class ChapterEventSubscriber extends rx.Subscriber<LearningChapterEvent> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(LearningChapterEvent learningChapterEvent) {
            // Nothing updates until isListShowing holds, that is until showRecommendData has run
            // and rows are laid out.
            if (listAdapter != null && isListShowing()) {
                listAdapter.updateChapter(learningChapterEvent.getChapterInfo());
            } else if (chapterAdapter != null && isListShowing()) {
                chapterAdapter.updateChapter(learningChapterEvent.getChapterInfo());
            }
        }
    }

    /**
     * Rebinds every row of the attached adapter, whichever kind it is, so a collection change
     * redraws.
     */
    private class CollectionEventSubscriber extends rx.Subscriber<LearningCollectionEvent> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(LearningCollectionEvent learningCollectionEvent) {
            // getAdapter is null until the first response installs an adapter.
            if (listRecyclerView.getAdapter() != null) {
                listRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Receiver for list clicks and load results; it must be serialisable because newInstance
     * stores it with putSerializable.
     */
    public interface RecommendCallBack extends Serializable, Parcelable {
        void onRecommendClick(ChapterAndRecommendInfo item);

        void onSpecialClick(SpecialChapterInfo item);

        /**
         * Called with true and the item count when showRecommendList or showSpecialChapters gets
         * items, and with false and 0 when they get none.
         */
        void onDataLoaded(boolean hasData, int size);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // dataLoaded is checked first, so a call before the views exist never touches
        // listRecyclerView; once the list shows, the current pageNum is requested again.
        if (isListShowing()) {
            loadByType(createType);
        }
    }

    /**
     * Creates a fragment with no callback, no special or article id and a current type of -1.
     */
    public static RecommendFragment createWithType(int type) {
        return newInstance(type, null, null, -1, null);
    }

    /**
     * Styles the list for createType, using fall-through so types 1 and 10 extend the setup of the
     * type after them.
     */
    private void configureViewsByType() {
        switch (createType) {
            case 1:
                // Type 1 asks for 16 rows per page and then shares type 2's divider and hidden tag
                // row.
                pageRows = 16;
                // falls through
            case 2:
                tagRecyclerView.setVisibility(View.GONE);
                listRecyclerView.addItemDecoration(new ListDividerDecoration(context, 0, 20, getResources().getColor(R.color.tv_bg_gray_s2)));
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                listRecyclerView.addItemDecoration(new ListDividerDecoration(context, 0, 20, getResources().getColor(R.color.tv_bg_gray_s2)));
                tagRecyclerView.setVisibility(View.VISIBLE);
                break;
            case 8:
                tagRecyclerView.setVisibility(View.VISIBLE);
                break;
            case 10:
                // Type 10 uses 1 where the other types use 20, then shares type 11's hidden tag
                // row and empty view.
                listRecyclerView.addItemDecoration(new ListDividerDecoration(context, 0, 1, getResources().getColor(R.color.tv_bg_gray_s2)));
                // falls through
            case 11:
                tagRecyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void subscribeCollectionEvents() {
        // Kept so onDestroy can unsubscribe it.
        collectionSubscription = RxBus.getDefault().toObservable(LearningCollectionEvent.class).subscribe(new CollectionEventSubscriber());
    }

    private void subscribeChapterEvents() {
        chapterSubscription = RxBus.getDefault().toObservable(LearningChapterEvent.class).subscribe(new ChapterEventSubscriber());
    }

    /**
     * Sent after every response and when loadNextPage finds no more pages.
     */
    private void postRefreshEvent() {
        LearningHomeReFreshRxPost post = new LearningHomeReFreshRxPost(301);
        RxBus.getDefault().post(post);
    }

    /**
     * Called by ArticlePresenter after a publish succeeds: hides the panel, reloads page 1 of the
     * list and posts 303, the same post the cancel button sends.
     */
    @Override
    public void onPublishSuccess() {
        toast.shortToast("成功");
        releasingLayout.setVisibility(View.GONE);
        pageNum = 1;
        // The literal 1 matches createType here, because only the type-1 instance starts a
        // publish.
        loadByType(1);
        RxBus.getDefault().post(new LearningHomeReFreshRxPost(false, 303));
    }

    /**
     * Built fresh by showSpecialChapters and showRecommendList on every non-empty response,
     * replacing the previous one.
     */
    ChapterAdapter chapterAdapter;

    @Override
    public void showSpecialChapters(List<SpecialChapterInfo> list) {
        // The empty view is hidden even when the response is empty; with no items the previous
        // adapter stays attached.
        postRefreshEvent();
        emptyLayout.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            if (callBack != null) {
                callBack.onDataLoaded(true, list.size());
            }
            List<ChapterAndRecommendInfo> temp = new ArrayList<>();
            for (SpecialChapterInfo item : list) {
                temp.add(new ChapterAndRecommendInfo(item));
            }
            // Both click kinds are forwarded to the callback, unlike showRecommendList, which
            // ignores special chapter clicks.
            chapterAdapter = new ChapterAdapter(context, temp, false, new ChapterAdapter.ChapterClickListener() {
                @Override
                public void onSpecialChapterClick(SpecialChapterInfo item) {
                    if (callBack != null) {
                        callBack.onSpecialClick(item);
                    }
                }

                @Override
                public void onChapterClick(ChapterAndRecommendInfo et) {
                    if (callBack != null) {
                        callBack.onRecommendClick(et);
                    }
                }
            });
            listRecyclerView.setAdapter(chapterAdapter);
            chapterAdapter.notifyDataSetChanged();
            // Chapters are converted to detail entities so ReadHistoryHelper caches one entity
            // type for every list.
            List<ListDetailEntity> tmp = new ArrayList<>();
            for (SpecialChapterInfo item : list) {
                tmp.add(ListDetailEntity.chapterToListDatil(item));
            }
            localCache.cacheList(tmp);
        } else {
            if (callBack != null) {
                callBack.onDataLoaded(false, 0);
            }
        }
    }

    public boolean isListShowing() {
        // An empty first page leaves childCount at 0, so this stays false even after data arrived.
        return dataLoaded && listRecyclerView.getChildCount() > 0;
    }

    public void loadNextPage() {
        // Moves to the next page, e.g. from 2 to 3, before requesting it; with no more pages it
        // only posts the refresh event.
        if (hasMore) {
            pageNum++;
            BaseSubscriber.closeCurrentLoadingDialog();
            loadByType(createType);
        } else {
            postRefreshEvent();
        }
    }

    /**
     * Delegates to the list adapter, if one exists, so video playback stops.
     */
    public void stopPlayer() {
        if (listAdapter != null) {
            listAdapter.stopPlayer();
        }
    }

    /******** 刷新 ***********/
    public void refresh() {
        // Stores the current time as last_refresh_date before loading page 1; type 1's
        // getRecommend sends this stored value with every page it requests.
        Map<String, String> map = new HashMap<>(1);
        map.put("last_refresh_date", DateUtils.getNow(DateUtils.FORMAT_LONG));
        SPUtils.saveDatas(context, "other_file", 0, map);
        pageNum = 1;
        BaseSubscriber.closeCurrentLoadingDialog();
        loadByType(createType);
    }

    /******** 刷新 ***********/

    private void uploadImages(DynamicEntity entity) {
        mediaList = new ArrayList<>();
        // The entity needs at least one image path, because files[0] is shown as the cover
        // preview.
        File[] files = new File[entity.getImgUrls().size()];
        for (int i = 0; i < entity.getImgUrls().size(); i++) {
            files[i] = new File(entity.getImgUrls().get(i));
        }
        //设置缩略图
        com.bumptech.glide.Glide.with(context).load(files[0]).into(coverImage);

        // Progress is posted to the main thread before progressBar is touched; e.g. 512 of 2048
        // bytes gives 512 * 100 / 2048 = 25, computed in long so large files do not overflow
        // before the cast.
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                rx.Observable.just("").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                        int progress = (int) (bytesRead * 100 / contentLength);
                        LogUtils.e("`````````````", "" + progress);
                        LogUtils.e("`````````````", "call: " + "        " + s);
                        progressBar.setProgress(progress);
                    }
                });
            }
        };
        // A normal server code collects every returned image into mediaList and publishes with the
        // media flag true; any other code shows the failure state.
        ImageFileUploadCompleteListener completeListener = new ImageFileUploadCompleteListener() {
            @Override
            public void onCompleted(BaseListEntityV2<ImageFileUploadResult> result) {
                // mediaList was reset at the start of this upload, so a retry never carries images
                // from an earlier attempt.
                if (result.getCode() == ServerCode.NORMAL.code) {
                    if (result != null && result.getMessage() != null) {
                        for (ImageFileUploadResult item : result.getMessage()) {
                            try {
                                mediaList.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        publishPresenter.publishArticle(entity.getContent(), entity.getAulthCity(), entity.getLocation(), true, mediaList);
                    }
                } else {
                    statusText.setText(context.getString(R.string.tv_release_fail));
                    statusText.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c8));
                    statusText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_wenti), null, null, null);
                    failedLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        // The whole image array goes up in one uploadTarImage call, whose completion triggers the
        // publish.
        new Upload(context, listener, completeListener).uploadTarImage(files);
    }

    /**
     * Maps createType to a presenter call: types 1 to 8 are paged by pageNum and pageRows, types
     * 10 and 11 use the ids from the arguments, and other values do nothing.
     */
    private void loadByType(int type) {
        switch (type) {
            case 1:
                // Type 1 also sends the last_refresh_date that refresh stored.
                recommendPresenter.getRecommend(pageNum, pageRows, SPUtils.getStringDatas(context, "other_file", 0, "last_refresh_date"));
                break;
            case 2:
                recommendPresenter.loadHeadlines(pageNum, pageRows);
                break;
            case 3:
                recommendPresenter.loadPaper(pageNum, pageRows);
                break;
            case 4:
                recommendPresenter.loadCourseware(pageNum, pageRows);
                break;
            case 5:
                recommendPresenter.loadCases(pageNum, pageRows);
                break;
            case 6:
                recommendPresenter.loadMeetList(pageNum, pageRows);
                break;
            case 7:
                recommendPresenter.loadSpecialList(pageNum, pageRows);
                break;
            case 8:
                recommendPresenter.loadVideoList(pageNum, pageRows);
                break;
            case 10:
                recommendPresenter.loadRecommendRead(specialId, currentType, articleId);
                break;
            case 11:
                recommendPresenter.loadSpecialChapters(specialId);
                break;
        }
    }


    /**
     * Packs the arguments under the keys init reads back, so keys here and there must stay
     * identical; the returned object is a RecommendLearningFragment.
     */
    public static RecommendFragment newInstance(int createType, RecommendCallBack callBack, String specialId, int currentType, String articleId) {
        RecommendFragment tv = new RecommendLearningFragment();
        Bundle b = new Bundle();
        b.putInt("intent_create_type", createType);
        b.putSerializable("intent_recommend_callback", callBack);
        b.putString("intent_special_id", specialId);
        b.putString("intent_articleId_id", articleId);
        b.putInt("intent_current_type", currentType);
        tv.setArguments(b);
        return tv;
    }


    /**
     * Reads the duration metadata in milliseconds, e.g. "12500" becomes 12500; the retriever is
     * released in finally whether parsing succeeds or throws.
     */
    private int getVideoDuration(String path) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(path);
            int time = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return time;
        } finally {
            ImageManager.release(retr);
        }
    }


    /*************************************************************************视频上传**********************************************************************/
    private void uploadVideoPost(DynamicEntity entity) {
        // Stores the entity for the VOD callbacks, shows the local video as the cover preview,
        // then uploads only the first image path; VideoUploadCompleteListener continues the chain
        // from there.
        dynamicEntity = entity;
        mediaList = new ArrayList<>();
        File file = new File(entity.getVideoUrl());
        //设置缩略图
        com.bumptech.glide.Glide.with(context).load(file).into(coverImage);

        // The entity needs at least one image path, since only imgUrls.get(0) is uploaded as the
        // video thumbnail.
        File[] files = new File[1];
        files[0] = new File(entity.getImgUrls().get(0));

        // This listener's observer has an empty body, so the progress bar does not move during the
        // thumbnail step.
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                rx.Observable.just("").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                    }
                });
            }
        };


        ImageFileUploadCompleteListener completeListener = new VideoUploadCompleteListener(this, entity);
        new Upload(context, listener, completeListener).uploadTarImage(files);
    }
    /*************************************************************************视频上传****************************************************************************/

    /***********************************************************************发表中——成功****************************************************/
    private void showReleasing(final DynamicEntity entity) {
        // Resets the panel to its in-progress look and clears the failure icon and row that an
        // earlier attempt may have left.
        emptyLayout.setVisibility(View.GONE);
        releasingLayout.setVisibility(View.VISIBLE);
        statusText.setText(context.getString(R.string.tv_releasing));
        statusText.setTextColor(context.getResources().getColor(R.color.blue_color_v2));
        statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        contentText.setText(entity.getContent());
        failedLayout.setVisibility(View.GONE);
        // Type 1 posts are image posts; every other type goes through the video path.
        if (entity.getType() == 1) {
            uploadImages(entity);
        } else {
            uploadVideoPost(entity);
        }

        // Retry reruns the same upload for the same entity; each showReleasing call replaces the
        // previous listener.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getType() == 1) {
                    uploadImages(entity);
                } else {
                    uploadVideoPost(entity);
                }
            }
        });

        // Cancel only hides the panel and sends the same 303 post as a successful publish.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releasingLayout.setVisibility(View.GONE);
                RxBus.getDefault().post(new LearningHomeReFreshRxPost(false, 303));
            }
        });
    }
    /***********************************************************************发表中——成功****************************************************/

    @Override
    public void showRecommendList(List<RecommendInfo> list) {
        // Same flow as showSpecialChapters, but special chapter clicks are ignored and items are
        // cached through recommendToListDatil.
        postRefreshEvent();
        emptyLayout.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            if (callBack != null) {
                callBack.onDataLoaded(true, list.size());
            }
            List<ChapterAndRecommendInfo> temp = new ArrayList<>();
            for (RecommendInfo item : list) {
                temp.add(new ChapterAndRecommendInfo(item));
            }
            chapterAdapter = new ChapterAdapter(context, temp, false, new ChapterAdapter.ChapterClickListener() {
                @Override
                public void onChapterClick(ChapterAndRecommendInfo et) {
                    if (callBack != null) {
                        callBack.onRecommendClick(et);
                    }
                }

                // Recommendation lists forward only chapter clicks, so this one is left empty.
                @Override
                public void onSpecialChapterClick(SpecialChapterInfo item) {

                }
            });
            listRecyclerView.setAdapter(chapterAdapter);
            chapterAdapter.notifyDataSetChanged();
            List<ListDetailEntity> tmp = new ArrayList<>();
            for (RecommendInfo item : list) {
                tmp.add(ListDetailEntity.recommendToListDatil(item));
            }
            localCache.cacheList(tmp);
        } else {
            if (callBack != null) {
                callBack.onDataLoaded(false, 0);
            }
        }
    }

    /************************************视频上传***************************/

    final void uploadVideo(String videoPath, String content, Credentials credentials) {
        // Called by StsAuthSubscriber once credentials arrive; the client allows 2 retries and 15
        // * 1000 = 15000 ms connect and socket timeouts.
        com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig.Builder vodConfigBuilder = new com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig.Builder();
        vodConfigBuilder.setMaxRetryCount(2);
        vodConfigBuilder.setConnectionTimeout(15 * 1000);
        vodConfigBuilder.setSocketTimeout(15 * 1000);
        com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig vodConfig = vodConfigBuilder.build();
        // The video title is the file name and the description is the post text.
        com.alibaba.sdk.android.vod.upload.model.SvideoInfo info = new com.alibaba.sdk.android.vod.upload.model.SvideoInfo();
        info.setTitle(new File(videoPath).getName());
        info.setDesc(content);
        info.setTags(Arrays.asList(new String[]{"ANDROID_\u52a8\u6001\u89c6\u9891"}));
        info.setCateId(LearningCreatActivityMvp.MAGIC_CODE);
        //构建上传参数对象
        com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo.Builder builder = new com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo.Builder();
        // The VOD upload sends a thumbnail taken from the local video as well as the video itself.
        builder.setImagePath(ImageManager.getVideoThumb(videoPath));
        builder.setVideoPath(videoPath);//视频路径
        // The temporary STS key, secret and token come from the STSAuthManager response, with
        // "3600" as the expiry value.
        builder.setAccessKeyId(credentials.getAccessKeyId());
        builder.setAccessKeySecret(credentials.getAccessKeySecret());
        builder.setSecurityToken(credentials.getSecurityToken());
        builder.setExpriedTime(String.valueOf(3600));
        builder.setSvideoInfo(info);
        builder.setVodHttpClientConfig(vodConfig);
        final com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo vodInfo = builder.build();
        uploader.uploadWithVideoAndImg(vodInfo, new com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback() {
            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                rx.Observable.just("").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                        // E.g. 3 MB uploaded of 12 MB gives 3 * 100 / 12 = 25; like the image
                        // path, it runs on the main thread before touching progressBar.
                        int progress = (int) (uploadedSize * 100 / totalSize);
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onUploadRetry(String videoId, String imageUri) {

            }


            @Override
            public void onUploadFailed(String videoId, String imageUri) {
                // Failure is routed through uiHandler so the failure views are updated in
                // handleMessage.
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSTSTokenExpried() {
                // The refresh passes back the same three credential values and the same "3600"
                // expiry.
                uploader.refreshSTSToken(credentials.getAccessKeyId(), credentials.getAccessKeySecret(), credentials.getSecurityToken(), String.valueOf(3600));
            }

            @Override
            public void onUploadSucceed(String videoId, String imageUri) {
                //视频时长
                int time = getVideoDuration(dynamicEntity.getVideoUrl());
                //视频时长 存服务器 双精度
                double videoDuration = time / 1000.0;
                // Seconds come from milliseconds, e.g. 12500 / 1000.0 = 12.5; mediaList is rebuilt
                // so it holds exactly this one video.
                mediaList = new ArrayList<>();
                LearningDetailMediaAliyunVideo video = new LearningDetailMediaAliyunVideo();
                // By now imgUrls holds the uploaded thumbnail URL that VideoUploadCompleteListener
                // stored, not the local path.
                video.setAliyunCoverUrl(dynamicEntity.getImgUrls().get(0));
                video.setAliyunVideoId(videoId);  //视频id
                video.setAliyunDuration(videoDuration);//视频时长
                video.setAliyunResVideoId("");
                video.setAliyunFileName(getString(R.string.tv_dynamic_video));
                mediaList.add(video);
                // Publishing goes through handler message 0, which reads dynamicEntity and this
                // mediaList.
                uiHandler.sendEmptyMessage(0);
            }
        });
    }
    /************************************视频上传***************************/

    @Override
    public void showRecommendData(List<ListDetailEntity> list, List<Tag> tags, boolean firstPage, boolean hasMore) {
        // The empty view appears only when page 1 is empty; an empty later page keeps the rows
        // already shown.
        emptyLayout.setVisibility(pageNum == 1 && (list == null || list.size() <= 0) ? View.VISIBLE : View.GONE);
        postRefreshEvent();
        // Enables isListShowing, so chapter events and setUserVisibleHint can act on this list.
        dataLoaded = true;
        // Gates later load-more requests, both from loadNextPage and from 3001 posts.
        this.hasMore = hasMore;
        // A null list becomes empty so the loops and size checks below need no null test.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) {
            localCache.cacheList(list);
        }
        if (tags == null || tags.size() == 0) {
            tagRecyclerView.setVisibility(View.GONE);
        } else {
            tagRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Tag adapter mode follows the list type, e.g. createType 4 gives 1, 8 gives 9 and 7
            // gives 7; types without a mapping get 0.
            int tagType;
            if (createType == 4) {
                tagType = 1;
            } else if (createType == 3) {
                tagType = 2;
            } else if (createType == 2) {
                tagType = 3;
            } else if (createType == 6) {
                tagType = 5;
            } else if (createType == 5) {
                tagType = 6;
            } else if (createType == 8) {
                tagType = 9;
            } else if (createType == 7) {
                tagType = 7;
            } else {
                tagType = 0;
            }
            tagAdapter = new TagAdapter(context, tags, false, tagType);

            tagRecyclerView.setAdapter(tagAdapter);
        }
        // For each item whose content type id is set and not "Video", JSON image arrays are parsed
        // into images and titles; other items are left unchanged.
        for (int i = 0; i < list.size(); i++) {
            ListDetailEntity item = list.get(i);
            if (!TextUtils.isEmpty(list.get(i).getContextTypeId()) && !list.get(i).getContextTypeId().equals("Video")) {
                ArrayList<LearningDetailMediaImage> images = null;
                // Parsed only when filePath looks like a JSON array of objects, e.g. a plain
                // "photo.jpg" leaves images as an empty list.
                if (!TextUtils.isEmpty(item.getFilePath()) && item.getFilePath().contains("[{") && item.getFilePath().contains("}]"))
                    images = gson.fromJson(item.getFilePath(), new com.google.gson.reflect.TypeToken<List<LearningDetailMediaImage>>() {
                    }.getType());
                if (images == null)
                    images = new ArrayList<>();
                ArrayList<LearningDetailMediaImage> titles = null;
                // The title image test checks only for "[{", unlike filePath, which also needs
                // "}]".
                if (!TextUtils.isEmpty(item.getArticleTitleImg()) && item.getArticleTitleImg().contains("[{"))
                    titles = gson.fromJson(item.getArticleTitleImg(), new com.google.gson.reflect.TypeToken<ArrayList<LearningDetailMediaImage>>() {
                    }.getType());
                if (titles == null)
                    titles = new ArrayList<>();
                list.get(i).setImages(images);
                list.get(i).setTitles(titles);
            }
        }
        // Page 1 replaces the adapter; later pages append to the existing one.
        if (pageNum == 1) {
            listRecyclerView.removeAllViews();
            // Type 1 inserts a marker entity before the item that headed the previous refresh,
            // e.g. a stored id matching item 5 puts the marker at index 5; index 0 is skipped and
            // only the first match counts.
            if (createType == 1) {
                String lastRefreshArticleId = SPUtils.getStringDatas(context, "other_file", 0, "last_refresh_article_id");
                if (!TextUtils.isEmpty(lastRefreshArticleId) && list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i != 0 && list.get(i).getArticleId().equals(lastRefreshArticleId)) {
                            list.add(i, new ListDetailEntity(true));
                            break;
                        }
                    }
                }
            }
            // The new first id is saved only after the old one was read, and a marker never sits
            // at index 0, so list.get(0) is still a real article.
            if (createType == 1 && list != null && list.size() > 0) {
                Map<String, String> map = new HashMap<>(1);
                map.put("last_refresh_article_id", list.get(0).getArticleId());
                SPUtils.saveDatas(context, "other_file", 0, map);
            }
            // Types 6, 1, 8, 2, 3 and 7 pass their own number as the adapter mode, and every other
            // type passes 4.
            if (createType == 6) {
                listAdapter = new LearningListAdapter(getActivity(), list, false, 6);
            } else if (createType == 1) {
                listAdapter = new LearningListAdapter(getActivity(), list, false, 1);
            } else if (createType == 8) {
                listAdapter = new LearningListAdapter(getActivity(), list, false, 8);
            } else if (createType == 2) {
                listAdapter = new LearningListAdapter(getActivity(), list, false, 2);
            } else if (createType == 3) {
                listAdapter = new LearningListAdapter(getActivity(), list, false, 3);
            } else if (createType == 7) {
                listAdapter = new LearningListAdapter(getActivity(), list, false, 7);
            } else {
                listAdapter = new LearningListAdapter(getActivity(), list, false, 4);
            }
            if (listAdapter != null)
                listRecyclerView.setAdapter(listAdapter);
        } else {
            // Appends the page and notifies from (pageNum - 1) * pageRows, e.g. page 3 with 16
            // rows starts at 32 and spans list.size() items.
            listAdapter.addToList(list, hasNext);
            listAdapter.notifyItemRangeChanged((pageNum - 1) * pageRows, list.size());
        }
        // Caches the list again, now with parsed images and titles and, on page 1 of type 1, the
        // marker entity.
        if (list.size() > 0) {
            localCache.cacheList(list);
        }
    }
}
