/*
 * Loads paged article lists for several screens (another user's articles, a user's own articles,
 * collections and purchase records) and hands each page to an ArticleListView. Every method sends
 * the same paging fields (userId, pageSize, currentPage, a refresh timestamp and articleType)
 * through LearningController. The methods differ only in endpoint and in how the KeyListEntity
 * reply is unpacked. In loadMyArticles and loadPurchaseRecords, an articleType of 7 reads the
 * reply's getLists collection instead of getList. Article results go to showArticles, while
 * collections and purchases use their own view methods.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.KeyListEntity;
import com.solrolin.doctor.ui.learning.view.contract.ArticleListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.Utils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class ArticleListPresenter extends BasePresenterV2 {
    private ArticleListView articleListView;
    /**
     * Shared by all four loaders; created once in the constructor.
     */
    private LearningController learningApi;

    public ArticleListPresenter(Context context, ArticleListView articleListView) {
        super(context);
        this.articleListView = articleListView;
        learningApi = new LearningController();
    }

    /**
     * The caller's id goes as "userId" and the viewed user as "otherUser", sent as a proxied GET
     * to MyLearning/GetOtherArticleListVa.
     */
    public void loadOtherArticles(int pageIndex, int pageSize, final int articleType, String otherUser) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", doctor.userId);
        params.put("pageSize", pageSize);
        params.put("currentPage", pageIndex);
        // The current time, formatted with DateUtils.FORMAT_LONG, is sent with each page request,
        // so every call carries the timestamp of that moment.
        params.put("refreshTime", DateUtils.getNow(DateUtils.FORMAT_LONG));
        params.put("articleType", articleType);
        params.put("otherUser", otherUser);
        // Callbacks are built with the global Utils.context rather than the presenter's own
        // context.
        learningApi.loadKeyListByMap(new BaseSubscriber<BaseObjEntityV2<KeyListEntity>>(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseObjEntityV2 rsp = (BaseObjEntityV2) o;
                // The empty case is chosen when there is no message or when both getList and
                // getLists are null; otherwise getList is shown with the server's hasNextPage
                // flag, even when only getLists was filled.
                if (rsp.getMessage() == null || (((KeyListEntity) rsp.getMessage()).getList() == null && ((KeyListEntity) rsp.getMessage()).getLists() == null))
                    articleListView.showArticles(null, false);
                else
                    articleListView.showArticles(((KeyListEntity) rsp.getMessage()).getList(), ((KeyListEntity) rsp.getMessage()).isHasNextPage());
            }
        }, new SubscriberOnErrorListener() {
            // On failure the view gets a null list and false for the next-page flag.
            public void onError(Object any) {
                articleListView.showArticles(null, false);
            }
        }), ParamUtils.proxyParam("get", "MyLearning/GetOtherArticleListVa", params));
    }

    /**
     * Unlike loadOtherArticles, the userId comes from the caller, so this loads whichever user's
     * own list is asked for via MyLearning/GetMyArticleListVa.
     */
    public void loadMyArticles(int pageIndex, int pageSize, final int articleType, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageSize", pageSize);
        params.put("currentPage", pageIndex);
        params.put("refreshTime", DateUtils.getNow(DateUtils.FORMAT_LONG));
        params.put("articleType", articleType);

        learningApi.loadKeyListByMap(new BaseSubscriber<BaseObjEntityV2<KeyListEntity>>(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseObjEntityV2 rsp = (BaseObjEntityV2) o;
                // Example: articleType 7 with a message shows getLists, articleType 3 shows
                // getList, and a null message shows (null, false) whatever the type.
                if (rsp.getMessage() == null)
                    articleListView.showArticles(null, false);
                else if (articleType == 7)
                    articleListView.showArticles(((KeyListEntity) rsp.getMessage()).getLists(), ((KeyListEntity) rsp.getMessage()).isHasNextPage());
                else
                    articleListView.showArticles(((KeyListEntity) rsp.getMessage()).getList(), ((KeyListEntity) rsp.getMessage()).isHasNextPage());
            }
        }, new SubscriberOnErrorListener() {
            public void onError(Object any) {
                articleListView.showArticles(null, false);
            }
        }), ParamUtils.proxyParam("get", "MyLearning/GetMyArticleListVa", params));
    }

    /**
     * Collections always use the logged-in doctor's id and go through loadKeyListForDoctor to
     * Collection/GetCollectionListVa.
     */
    public void loadCollections(int pageIndex, int pageSize, final int articleType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", doctor.userId);
        params.put("pageSize", pageSize);
        params.put("currentPage", pageIndex);
        params.put("refreshTime", DateUtils.getNow(DateUtils.FORMAT_LONG));
        params.put("articleType", articleType);
        learningApi.loadKeyListForDoctor(new BaseSubscriber(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseObjEntityV2<KeyListEntity> rsp = (BaseObjEntityV2) o;
                // A null message maps to a null list and false for the next-page flag; otherwise
                // both come from the message. No error listener is passed here, unlike the article
                // loaders.
                articleListView.showCollections(rsp.getMessage() == null ? null : rsp.getMessage().getList(), rsp.getMessage() == null ? false : rsp.getMessage().isHasNextPage());
            }

        }), ParamUtils.proxyParam("get", "Collection/GetCollectionListVa", params));
    }

    /**
     * page and rows map to currentPage and pageSize; the request goes through
     * loadKeyListByCategory to MyLearning/GetPurchaseRecordVa.
     */
    public void loadPurchaseRecords(int page, int rows, final int articleType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", doctor.userId);
        params.put("pageSize", rows);
        params.put("currentPage", page);
        params.put("refreshTime", DateUtils.getNow(DateUtils.FORMAT_LONG));
        params.put("articleType", articleType);
        learningApi.loadKeyListByCategory(new BaseSubscriber(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseObjEntityV2<KeyListEntity> rsp = (BaseObjEntityV2) o;
                // The message is read without a null check, so this branch requires the server to
                // return one; type 7 uses getLists, any other type getList.
                if (articleType == 7)
                    articleListView.showPurchaseRecords(rsp.getMessage().getLists(), rsp.getMessage().isHasNextPage());
                else
                    articleListView.showPurchaseRecords(rsp.getMessage().getList(), rsp.getMessage().isHasNextPage());
            }
        }), ParamUtils.proxyParam("get", "MyLearning/GetPurchaseRecordVa", params));
    }
}
