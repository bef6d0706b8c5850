/*
 * Handles follow actions, doctor profile loading, collection deletion and follower counts for
 * screens that show a FollowView and a FansCountView. Unlike the other presenters, it does not
 * extend BasePresenterV2, so it has no inherited doctor or context and uses Utils.context for
 * subscribers and toasts. Each method hands a BaseSubscriber and request parameters to one shared
 * LearningController, and the callbacks update whichever view the result belongs to.
 */
package com.solrolin.doctor.ui.learning.presenter;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.FansAndAttentionNumEntity;
import com.solrolin.doctor.ui.learning.view.contract.FansCountView;
import com.solrolin.doctor.ui.learning.view.contract.FollowView;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import utils.ToastUtils;

public class FollowPresenter2 {
    private FansCountView fansCountView;
    private FollowView followView;
    private LearningController learningApi;

    /**
     * Either view may be null: follow and loadFansCount check before use, while loadDocInfo and
     * deleteCollection require followView to be set.
     */
    public FollowPresenter2(FollowView followView, FansCountView fansCountView) {
        this.followView = followView;
        this.fansCountView = fansCountView;
        learningApi = new LearningController();
    }

    /**
     * The caller's map is sent as a proxied POST to Follow/UserFollow through the controller's
     * loadShareUrl call.
     */
    public void follow(Map<String, Object> params) {
        learningApi.loadShareUrl(new BaseSubscriber(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                // A null response ends here with no result sent to the view; otherwise the
                // server's message is shown as a toast and the follow counts as succeeded.
                if (o != null) {
                    BaseObjEntityV2 rsp = (BaseObjEntityV2) o;
                    ToastUtils.getInstance(Utils.context).shortToast((String) rsp.getMessage());
                    if (followView != null) {
                        followView.onFollowResult(true);
                    }
                }
            }
        }, new SubscriberOnErrorListener() {
            // Errors report false, so the view can undo any optimistic follow state.
            public void onError(Object any) {
                if (followView != null) {
                    followView.onFollowResult(false);
                }
            }
        }), ParamUtils.proxyParam("post", "Follow/UserFollow", params));
    }

    /**
     * Parameters go through ParamUtils.convertParam instead of proxyParam.
     */
    public void loadDocInfo(Map<String, Object> params) {
        learningApi.loadDocInfo(new BaseSubscriber(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseObjEntityV2 rsp = (BaseObjEntityV2) o;
                // A null message leaves the view unchanged, so the screen keeps any profile it
                // already shows.
                if (rsp.getMessage() != null) {
                    followView.setDocInfo((BaseDocInfo) rsp.getMessage());
                }
            }
        }), ParamUtils.convertParam(params));

    }


    public void deleteCollection(String collectionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("collectionId", collectionId);
        // Deletion goes through the same loadShareUrl call, as a proxied POST to
        // Collection/Delete.
        learningApi.loadShareUrl(new BaseSubscriber(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseObjEntityV2 rsp = (BaseObjEntityV2) o;
                // A non-null response counts as deleted whatever its content, and its message is
                // shown as a toast; a null response reports failure.
                if (rsp != null) {
                    ToastUtils.getInstance(Utils.context).shortToast((String) rsp.getMessage());
                    followView.onDeleteResult(true);
                } else {
                    followView.onDeleteResult(false);
                }
            }
        }), ParamUtils.proxyParam("post", "Collection/Delete", params));
    }

    /**
     * Builds the request from a single user id and sends it as a proxied GET to
     * MyLearning/GetNumInfo, whereas FansCountPresenter takes a ready-made map.
     */
    public void loadFansCount(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        learningApi.loadFansAndAttentionCount(new BaseSubscriber<BaseObjEntityV2<FansAndAttentionNumEntity>>(Utils.context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseObjEntityV2 rsp = (BaseObjEntityV2) o;
                if (fansCountView != null)
                    fansCountView.setFansCount((FansAndAttentionNumEntity) rsp.getMessage());
            }
        }), ParamUtils.proxyParam("get", "MyLearning/GetNumInfo", params));
    }
}
