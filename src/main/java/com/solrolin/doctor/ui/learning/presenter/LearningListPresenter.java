/*
 * Each public tab method maps to one keyType and funnels into a single request builder, so every
 * tab shares the same paging parameters and failure handling. Chapter and recommendation loads are
 * separate GET requests, and their results go to their own view callbacks. Every request carries
 * the signed-in doctor's id from the base presenter. The onError handlers report failures to the
 * view as empty or null data.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.KeyListEntityV2;
import com.solrolin.doctor.ui.learning.entity.RecommendInfo;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.ui.learning.view.contract.RecommendView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The learning lists: the paged tabs of the learning page (Article/GetListVa by keyType, the same
 * numbering the search and the tag chips use), a special's chapters, and the recommended reading
 * under an article.
 */
public class LearningListPresenter extends BasePresenterV2 {
    /** keyType of each list: all (the recommend tab), courseware, paper, headline, meeting, case, special, video. */
    private static final int KEY_ALL = 0, KEY_COURSEWARE = 1, KEY_PAPER = 2, KEY_HEADLINE = 3, KEY_MEET = 5,
            KEY_CASE = 6, KEY_SPECIAL = 7, KEY_VIDEO = 9;

    private final RecommendView view;
    /**
     * One controller serves every request this presenter makes.
     */
    private final LearningController model = new LearningController();

    public LearningListPresenter(Context context, RecommendView view) {
        super(context);
        this.view = view;
    }

    /** The recommend tab: every type, newest first; lastRefreshDate marks what was seen before. */
    public void getRecommend(int pageNum, int pageRows, String lastRefreshDate) {
        // Only this tab passes a refresh date; the other tabs pass null, which loadList replaces
        // with the current time.
        loadList(KEY_ALL, pageNum, pageRows, lastRefreshDate);
    }

    public void loadHeadlines(int pageNum, int pageRows) {
        loadList(KEY_HEADLINE, pageNum, pageRows, null);
    }

    public void loadPaper(int pageNum, int pageRows) {
        loadList(KEY_PAPER, pageNum, pageRows, null);
    }

    public void loadCourseware(int pageNum, int pageRows) {
        loadList(KEY_COURSEWARE, pageNum, pageRows, null);
    }

    public void loadCases(int pageNum, int pageRows) {
        loadList(KEY_CASE, pageNum, pageRows, null);
    }

    public void loadMeetList(int pageNum, int pageRows) {
        loadList(KEY_MEET, pageNum, pageRows, null);
    }

    public void loadSpecialList(int pageNum, int pageRows) {
        loadList(KEY_SPECIAL, pageNum, pageRows, null);
    }

    public void loadVideoList(int pageNum, int pageRows) {
        loadList(KEY_VIDEO, pageNum, pageRows, null);
    }

    /**
     * keyType picks the list, and currentPage and pageSize page it. refreshTime carries
     * lastRefreshDate or, when that is null, the current time in DateUtils.FORMAT_LONG. The map is
     * posted to Article/GetListVa.
     */
    private void loadList(int keyType, int pageNum, int pageRows, String lastRefreshDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyType", keyType);
        params.put("userId", doctor.userId);
        params.put("currentPage", pageNum);
        params.put("pageSize", pageRows);
        params.put("refreshTime", lastRefreshDate != null ? lastRefreshDate : DateUtils.getNow(DateUtils.FORMAT_LONG));
        model.loadKeyListV2Page(new BaseSubscriber<BaseObjEntityV2<KeyListEntityV2>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<KeyListEntityV2> rsp = (BaseObjEntityV2<KeyListEntityV2>) o;
                KeyListEntityV2 page = rsp == null ? null : rsp.getMessage();
                // A missing response, page or list is treated as an empty page with no tags and no
                // next page, and it counts as the first page only when pageNum is 1. For example,
                // a failed load of page 3 reports firstPage false and hasMore false, so the view
                // is told paging has ended.
                if (page == null || page.getList() == null) {
                    view.showRecommendData(new ArrayList<>(), null, pageNum == 1, false);
                } else {
                    // Otherwise the server's own first-page and next-page flags are passed on
                    // rather than derived from pageNum.
                    view.showRecommendData(page.getList(), page.getTag(), page.isFirstPage(), page.isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                // A request error gets the same empty-page answer as a missing list.
                view.showRecommendData(new ArrayList<>(), null, pageNum == 1, false);
            }
        }), ParamUtils.proxyParam("post", "Article/GetListVa", params));
    }

    /** Articles like the one being read (same professional and type), without itself. */
    public void loadRecommendRead(String submajorId, int articleType, String articleId) {
        // Sent as a GET with the doctor's id. The view receives the list exactly as returned, so
        // it may be null or empty.
        Map<String, Object> params = new HashMap<>();
        params.put("submajorId", submajorId);
        params.put("articleType", articleType);
        params.put("articleId", articleId);
        params.put("userId", doctor.userId);
        model.loadRecommendations(new BaseSubscriber<BaseListEntityV2<RecommendInfo>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2<RecommendInfo> rsp = (BaseListEntityV2<RecommendInfo>) o;
                // A null response reaches the view as null, the same as a null message or an
                // error.
                view.showRecommendList(rsp == null ? null : rsp.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                view.showRecommendList(null);
            }
        }), ParamUtils.proxyParam("get", "Article/GetRecommendList", params));
    }

    /**
     * Repeats loadRecommendRead with the same arguments; nothing is cached between calls.
     */
    public void refreshRecommend(String submajorId, int articleType, String articleId) {
        loadRecommendRead(submajorId, articleType, articleId);
    }

    /** The chapters of a special, with what the doctor has bought. */
    public void loadSpecialChapters(String specialId) {
        // A GET to Special/GetChapterList, with the doctor's id sent along with the special id.
        Map<String, Object> params = new HashMap<>();
        params.put("specialId", specialId);
        params.put("userId", doctor.userId);
        model.loadSpecialChapterList(new BaseSubscriber<BaseListEntityV2<SpecialChapterInfo>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2<SpecialChapterInfo> rsp = (BaseListEntityV2<SpecialChapterInfo>) o;
                // As with recommendations, a null response, a null message or an error all reach
                // the view as null.
                view.showSpecialChapters(rsp == null ? null : rsp.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                view.showSpecialChapters(null);
            }
        }), ParamUtils.proxyParam("get", "Special/GetChapterList", params));
    }

    /**
     * Sends the same request as loadSpecialChapters.
     */
    public void refreshChapters(String specialId) {
        loadSpecialChapters(specialId);
    }
}
