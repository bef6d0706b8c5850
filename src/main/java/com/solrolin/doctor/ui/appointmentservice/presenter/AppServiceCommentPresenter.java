/*
 * Presenter for a service's comment thread that pairs each of three AppServiceController requests
 * with one CommentCallback method. Each method builds a fresh HashMap of form values and sends it
 * with a BaseSubscriber bound to the inherited context. The view is called from onNext only when
 * the reply and every part of it that is read are non-null. replyComment also reads the inherited
 * doctor record to identify who is replying.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceComments;
import com.solrolin.doctor.ui.appointmentservice.callback.CommentCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.Map;

public class AppServiceCommentPresenter extends BasePresenterV2 {

    private CommentCallback view;
    private AppServiceController repository;

    public AppServiceCommentPresenter(Context context, CommentCallback view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }

    /**
     * # 删除评论
     *
     * @param commentId
     * @param replyId
     */
    public void deleteComment(String commentId, String replyId) {
        Map<String, Object> param = new HashMap<>();
        // Only commentId is sent, under the key "id". replyId is never sent and is only echoed
        // back to onCommentStatusChanged along with true.
        param.put("id", commentId);
        repository.deleteComment(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null) {
                    view.onCommentStatusChanged(replyId, true);
                }
            }
        }), param);
    }

    /**
     * # 获取评论列表
     *
     * @param serviceId
     * @param page
     * @param pageSize
     */
    public void loadComments(String serviceId, int page, int pageSize) {
        Map<String, Object> param = new HashMap<>();
        param.put("serviceId", serviceId);
        param.put("page", page);
        param.put("pageSize", pageSize);
        repository.getComments(new BaseSubscriber<BasePagerListEntityV2<AppServiceComments>>(context, new SubscriberOnNextListener<BasePagerListEntityV2<AppServiceComments>>() {
            @Override
            public void onNext(BasePagerListEntityV2<AppServiceComments> entity) {
                // The list is forwarded only when the reply, its message and its list are all
                // non-null. An empty list still passes, together with the hasNextPage flag and the
                // total row count from the same message.
                if (entity != null && entity.getMessage() != null && entity.getMessage().getList() != null) {
                    view.onCommentsLoaded(entity.getMessage().getList(), entity.getMessage().isHasNextPage(), entity.getMessage().getAllRow());
                }
            }
        }), param);
    }

    /**
     * # 回复评论
     *
     * @param commentId
     * @param content
     */
    public void replyComment(String commentId, String content) {
        Map<String, Object> param = new HashMap<>();
        param.put("commentId", commentId);
        // The author fields come from the inherited doctor record, and userType is fixed to
        // "type_doc" for every reply sent through this method.
        param.put("userId", doctor.userId);
        param.put("userType", "type_doc");
        param.put("userName", doctor.realName);
        param.put("userAccount", doctor.account);
        param.put("content", content);
        repository.replyComment(new BaseSubscriber<BaseObjEntityV2<AppServiceComments.CommentReply>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AppServiceComments.CommentReply>>() {
            @Override
            public void onNext(BaseObjEntityV2<AppServiceComments.CommentReply> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                    // The view receives the original commentId and the reply object the server
                    // returned, not the content string that was sent.
                    view.onReplySent(commentId, baseObjEntityV2.getMessage());
                }
            }
        }), param);
    }
}
