/*
 * Sends learning-article requests through a LearningController and reports the results to one of
 * five view interfaces. The requests cover article detail, special chapters and articles, comments
 * and replies, likes, follows, collections, republishing and cancelling. Each constructor except
 * the context-only one sets exactly one view field, so an instance can only serve the methods
 * whose callbacks use that view; the other view fields stay null. Every request map is wrapped by
 * ParamUtils.proxyParam with an HTTP verb and a service path, and most maps also carry the
 * signed-in user's fields read from the inherited doctor object. The write operations go through
 * loadShareUrl, read the response message as a string and usually show it as a toast.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.CommentLikeParam;
import com.solrolin.doctor.ui.learning.entity.FollowParam;
import com.solrolin.doctor.ui.learning.entity.LearningComment;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.ui.learning.entity.SpectialArtical;
import com.solrolin.doctor.ui.learning.view.contract.ArticleDetailView;
import com.solrolin.doctor.ui.learning.view.contract.LearningDetailView;
import com.solrolin.doctor.ui.learning.view.contract.CommentActionView;
import com.solrolin.doctor.ui.learning.view.contract.CommentLikeView;
import com.solrolin.doctor.ui.learning.view.contract.CommentListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import utils.ToastUtils;

/**
 * Extends BasePresenterV2, from which the context and the doctor object read by every request
 * builder are inherited.
 */
public class LearningPresenter extends BasePresenterV2 {
    /**
     * Set only by the LearningDetailView constructor; used for article detail, special chapter,
     * special article, republish, cancel and follow results.
     */
    private LearningDetailView articleView;
    /**
     * Receives reply lists and the results of deleting or liking replies.
     */
    private CommentListView commentListView;
    /**
     * Receives collection results and the results of new comments or replies.
     */
    private CommentActionView commentActionView;
    /**
     * Receives follow results only when articleView is null.
     */
    private ArticleDetailView followView;
    /**
     * Receives the article comment list and the results of deleting or liking comments.
     */
    private CommentLikeView commentLikeView;
    /**
     * Each presenter gets its own controller when its fields are initialised.
     */
    private LearningController model = new LearningController();

    /**
     * The base constructor receives the context; every other constructor chains here, so the
     * context and the controller are set up the same way for each view type.
     */
    public LearningPresenter(Context context) {
        super(context);
    }

    public LearningPresenter(Context context, LearningDetailView articleView) {
        this(context);
        this.articleView = articleView;
    }

    public LearningPresenter(Context context, ArticleDetailView followView) {
        this(context);
        this.followView = followView;
    }

    public LearningPresenter(Context context, CommentListView commentListView) {
        this(context);
        this.commentListView = commentListView;
    }

    public LearningPresenter(Context context, CommentActionView commentActionView) {
        this(context);
        this.commentActionView = commentActionView;
    }

    public LearningPresenter(Context context, CommentLikeView commentLikeView) {
        this(context);
        this.commentLikeView = commentLikeView;
    }

    /**
     * 加载学习详情文章
     */
    public void loadArticle(String userId, String articleId, int type) {
        // The userId argument is sent as authorId, while the request's own userId and the other
        // requester fields come from the inherited doctor object.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", doctor.userId);
        param.put("articeId", articleId);
        param.put("userName", doctor.realName);
        param.put("unitId", doctor.hospitalId);
        param.put("unitName", doctor.hospitalName);
        param.put("subjectId", doctor.sectionId);
        param.put("subjectName", doctor.department);
        param.put("authorId", userId);
        param.put("articeType", type);

        // The response type is inferred from loadLearningDetail and then cast in onNext to
        // BaseObjEntityV2<LearningDetailInfo>.
        model.loadLearningDetail(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object entity) {
                // With no error callback, a failed request produces no view call; a non-null
                // payload forwards its message even when that message is null.
                if (null != entity) {
                    BaseObjEntityV2<LearningDetailInfo> info = (BaseObjEntityV2<LearningDetailInfo>) entity;
                    articleView.showArticleDetail(info.getMessage());
                } else {
                    articleView.showArticleDetail(null);
                }
            }
        }), ParamUtils.proxyParam("post", "Article/SeeArticle", param));
    }

    /**
     * 加载专题章节
     */
    public void loadSpecialChapter(String chapterId) {
        Map<String, Object> param = new HashMap<>();
        param.put("chapterId", chapterId);
        // The request identifies the reader by userId and by the account value, sent as userPhone.
        param.put("userId", this.doctor.userId);
        param.put("userPhone", this.doctor.account);

        // The callbacks report to articleView, so this method needs the LearningDetailView
        // constructor.
        model.loadSpecialChapters(new BaseSubscriber<BaseListEntityV2<SpecialChapterInfo>>(context,
                new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        BaseListEntityV2<SpecialChapterInfo> entity = (BaseListEntityV2<SpecialChapterInfo>) o;
                        // Only the first chapter of the returned list is shown; a null wrapper, a
                        // null message, an empty list and any error all call
                        // showSpecialChapter(null).
                        if (null != entity && null != entity.getMessage() && entity.getMessage().size() > 0) {
                            articleView.showSpecialChapter(entity.getMessage().get(0));
                        } else {
                            articleView.showSpecialChapter(null);
                        }
                    }
                }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object entity) {
                articleView.showSpecialChapter(null);
            }
        }), ParamUtils.proxyParam("get", "Special/Getchapter", param));
    }

    /**
     * 转发
     *
     * @param articleId
     */
    public void republishArticle(String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        // loadShareUrl serves as the general string-response call here. The result is reported to
        // articleView, so the presenter must have been built with a LearningDetailView.
        model.loadShareUrl(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                if (null != response) {
                    BaseObjEntityV2<String> entity = (BaseObjEntityV2<String>) response;
                    // The message of the string response is used as the toast text, so the wording
                    // comes from the server.
                    ToastUtils.getInstance(context).shortToast(entity.getMessage());
                    // Only success is reported: a null payload or an error leaves
                    // onRepublishResult uncalled.
                    articleView.onRepublishResult(true);
                }
            }
        }), ParamUtils.proxyParam("post", "Article/Republish", params));
    }

    /**
     * 加载专题文章信息
     */
    public void loadSpecialArticle(String articleId) {
        Map<String, Object> param = new HashMap<>();
        // The argument named articleId is sent as specialId.
        param.put("specialId", articleId);
        param.put("userId", doctor.userId);

        model.loadSpecialArticle(new BaseSubscriber<BaseObjEntityV2<SpectialArtical>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<SpectialArtical> entity = (BaseObjEntityV2<SpectialArtical>) o;
                // A missing wrapper or message and any error all call showSpecialArticle(null).
                if (null != entity && null != entity.getMessage()) {
                    articleView.showSpecialArticle(entity.getMessage());
                } else {
                    articleView.showSpecialArticle(null);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object t) {
                articleView.showSpecialArticle(null);
            }
        }), ParamUtils.proxyParam("get", "Special/GetArticleInfo", param));
    }

    /**
     * 加入收藏夹
     */
    public void addCollection(String targetId) {
        Map<String, Object> params = new HashMap<>();
        // The target id is sent as collectionTargetId and the reader as collectionUserId; the
        // request does not say what kind of item is collected.
        params.put("collectionTargetId", targetId);
        params.put("collectionUserId", this.doctor.userId);

        // The result goes to commentActionView, so this presenter must have been built with a
        // CommentActionView.
        model.loadShareUrl(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                if (null != response) {
                    BaseObjEntityV2<String> entity = (BaseObjEntityV2<String>) response;
                    ToastUtils.getInstance(context).shortToast(entity.getMessage());
                    commentActionView.onCollected(true);
                }
            }
        }), ParamUtils.proxyParam("post", "Collection/Add", params));
    }

    /**
     * 加载评论
     */
    public void loadArticleComments(String articleId, int currentPage, int pageSize) {
        // refreshTime is set to the current time from DateUtils on each call, and currentPage and
        // pageSize are passed through unchanged, so the paging arithmetic stays with the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", this.doctor.userId);
        params.put("articeId", articleId);
        params.put("pageSize", pageSize);
        params.put("currentPage", currentPage);
        params.put("refreshTime", DateUtils.getNow());
        model.loadComments(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                if (null != response) {
                    BasePagerListEntityV2<LearningComment> entity = (BasePagerListEntityV2<LearningComment>) response;
                    // The comments and the hasNextPage flag go to commentLikeView, so this
                    // presenter must have been built with a CommentLikeView; a null payload gives
                    // (null, false).
                    commentLikeView.showComments(entity.getMessage().getList(), entity.getMessage().isHasNextPage());
                } else {
                    commentLikeView.showComments(null, false);
                }
            }
        }), ParamUtils.proxyParam("get", "Comment/GetArticleCommentList", params));
    }

    /**
     * 关注用户
     */
    public void followUser(FollowParam param) {
        // The follower's fields come from the doctor object, and the followed user's fields and
        // the follow type come from the FollowParam.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", this.doctor.userId);
        params.put("userName", this.doctor.realName);
        params.put("userUnit", this.doctor.hospitalName);
        params.put("userPhoto", this.doctor.headImageUrl);

        params.put("beFollowUserId", param.getBeFollowUserId());
        params.put("beFollowUserName", param.getBeFollowUserName());
        params.put("beFollowUserUnit", param.getBeFollowUserUnit());
        params.put("beFollowUserPhoto", param.getBeFollowUserPhoto());
        params.put("followType", param.getFollowType());

        model.loadShareUrl(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                if (null != response) {
                    BaseObjEntityV2<String> entity = (BaseObjEntityV2<String>) response;
                    ToastUtils.getInstance(context).shortToast(entity.getMessage());
                    // Both outcomes go to articleView when it is set and otherwise to followView;
                    // if neither is set, the result is dropped without error.
                    if (null != articleView) {
                        articleView.onFollowResult(true);
                    } else if (null != followView) {
                        followView.onFollowResult(true);
                    }
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object t) {
                if (null != articleView) {
                    articleView.onFollowResult(false);
                } else if (null != followView) {
                    followView.onFollowResult(false);
                }
            }
        }), ParamUtils.proxyParam("post", "Follow/UserFollow", params));
    }

    /**
     * 评论文章
     */
    public void addComment(LearningDetailArticleInfo article, String commentContent, int isAnonymous) {
        Map<String, Object> params = new HashMap<>();
        params.put("ownerUserId", this.doctor.userId);
        params.put("ownerUserName", this.doctor.realName);
        params.put("ownerUserUnit", this.doctor.hospitalName);
        params.put("ownerUserPhoto", this.doctor.headImageUrl);
        // linkphone, not account, is sent as ownerUserPhone, whereas loadSpecialChapter sends
        // account as userPhone.
        params.put("ownerUserPhone", this.doctor.linkphone);
        // The JPush registration ID of this device is sent as ownerUserToken, next to the article
        // owner's token under token.
        params.put("ownerUserToken", JPushInterface.getRegistrationID(context));
        params.put("parentId", article.getArticleId());
        params.put("content", commentContent);
        // parentType is 8 when isFramSection() is true and otherwise the article's own type, so a
        // section article of type 2 is sent as 8 and a plain type-2 article as 2.
        params.put("parentType", article.isFramSection() ? 8 : article.getArticleType());
        params.put("isAnonymous", isAnonymous);
        // For a top-level comment the article id fills both parentId and articleId; addReply takes
        // these values separately.
        params.put("articleId", article.getArticleId());
        params.put("token", article.getUserToken());
        params.put("acceptUserId", article.getUserId());
        params.put("acceptUserName", article.getArticleAuthor());
        params.put("acceptUserPhone", article.getAuthorPhone());
        params.put("articleTitle", article.getArticleTitle());
        // Only a success callback is given, so failures reach no view.
        model.loadShareUrl(new BaseSubscriber<BaseObjEntityV2<String>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (null != o) {
                    BaseObjEntityV2<String> entity = (BaseObjEntityV2<String>) o;
                    // The toast uses a fixed success string rather than the server message, which
                    // goes to onCommentAdded on commentActionView instead.
                    ToastUtils.getInstance(context).shortToast(context.getString(R.string.tv_comment_success));
                    commentActionView.onCommentAdded(entity.getMessage(), true);
                }
            }
        }), ParamUtils.proxyParam("post", "Comment/Mobile_AddComment", params));
    }

    /**
     * 回复评论
     */
    public void addReply(String parentId, String targetId, LearningDetailArticleInfo articleInfo, String replyContent, int replyType, int isAnonymous, String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ownerUserId", this.doctor.userId);
        params.put("ownerUserName", this.doctor.realName);
        params.put("ownerUserUnit", this.doctor.hospitalName);
        params.put("ownerUserPhoto", this.doctor.headImageUrl);
        // parentId, targetId and articleId come from the caller, while the accept fields and token
        // are taken from articleInfo, the article's owner.
        params.put("parentId", parentId);
        params.put("targetId", targetId);
        params.put("content", replyContent);
        params.put("replyType", replyType);
        params.put("isAnonymous", isAnonymous);
        params.put("articleId", articleId);
        params.put("ownerUserPhone", this.doctor.linkphone);
        params.put("ownerUserToken", JPushInterface.getRegistrationID(context));
        params.put("token", articleInfo.getUserToken());
        params.put("acceptUserId", articleInfo.getUserId());
        params.put("acceptUserName", articleInfo.getArticleAuthor());
        params.put("acceptUserPhone", articleInfo.getAuthorPhone());
        params.put("articleTitle", articleInfo.getArticleTitle());

        // Success is handled as in addComment: a fixed success toast, then the server message
        // passed to commentActionView.
        model.loadShareUrl(new BaseSubscriber<BaseObjEntityV2<String>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (null != o) {
                    BaseObjEntityV2<String> entity = (BaseObjEntityV2<String>) o;
                    ToastUtils.getInstance(context).shortToast(context.getString(R.string.tv_comment_success));
                    commentActionView.onCommentAdded(entity.getMessage(), true);
                }
            }
        }), ParamUtils.proxyParam("post", "Comment/Mobile_Reply", params));
    }

    /**
     * 删除评论或回复
     */
    public void deleteCommentOrReply(String parentId, String id, int type, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", parentId);
        // id names the comment or reply to delete and parentId names its parent; type is sent to
        // the server and is also used locally to pick the view.
        params.put("id", id);
        params.put("type", type);
        model.loadShareUrl(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                if (null != response) {
                    BaseObjEntityV2<String> entity = (BaseObjEntityV2<String>) response;
                    ToastUtils.getInstance(context).shortToast(entity.getMessage());
                    // Type 1 sends the result to commentLikeView.onCommentDeleted and any other
                    // type to commentListView.onReplyDeleted, so the matching view must be set on
                    // this instance. position is passed back unchanged for the view to update its
                    // list.
                    if (type == 1) {
                        commentLikeView.onCommentDeleted(position, true);
                    } else {
                        commentListView.onReplyDeleted(position, true);
                    }
                }
            }
        }), ParamUtils.proxyParam("post", "Comment/Mobile_DelCommentOrReply", params));
    }

    /**
     * 喜欢
     */
    public void likeComment(CommentLikeParam likeParam, boolean isReply, int position, String articleId) {
        // The liker's fields come from the doctor object, and the liked user's fields and the
        // target come from likeParam.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", this.doctor.userId);
        params.put("userName", this.doctor.realName);
        params.put("userUnit", this.doctor.hospitalName);
        params.put("userPhoto", this.doctor.headImageUrl);

        params.put("beUserId", likeParam.getBeUserId());
        params.put("beUserName", likeParam.getBeUserName());
        params.put("beUserUnit", likeParam.getBeUserUnit());
        params.put("likeTargetId", likeParam.getLikeTargetId());
        // type comes from likeParam regardless of isReply, which only picks the view to notify.
        params.put("type", likeParam.getType());
        params.put("articleId", articleId);

        model.loadShareUrl(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                if (null != response) {
                    BaseObjEntityV2<String> entity = (BaseObjEntityV2<String>) response;
                    ToastUtils.getInstance(context).shortToast(entity.getMessage());
                    // isReply picks the view: false reports to commentLikeView and true to
                    // commentListView, each with the caller's position.
                    if (!isReply) {
                        // 点赞评论
                        commentLikeView.onCommentLiked(position, true);
                    } else {
                        // 点赞回复
                        commentListView.onReplyLiked(position, true);
                    }
                }
            }
        }), ParamUtils.proxyParam("post", "Comment/Mobile_LikeNum", params));
    }

    /**
     * 取消文章
     */
    public void cancelArticle(String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        model.loadShareUrl(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object response) {
                if (null != response) {
                    // As in the other write calls, the toast shows the server's message string.
                    BaseObjEntityV2<String> entity = (BaseObjEntityV2<String>) response;
                    ToastUtils.getInstance(context).shortToast(entity.getMessage());
                    // The result goes to articleView, so this presenter must have been built with
                    // a LearningDetailView.
                    articleView.onCancelResult(true);
                }
            }
        }), ParamUtils.proxyParam("post", "Article/Cancel", params));
    }

    /**
     * 评论回复
     */
    public void loadCommentReplies(String commentId, int pageNum, int pageSize) {
        // pageNum is sent under currentPage and refreshTime holds the current time, matching the
        // paging keys of loadArticleComments.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", this.doctor.userId);
        param.put("commentId", commentId);
        param.put("pageSize", pageSize);
        param.put("currentPage", pageNum);
        param.put("refreshTime", DateUtils.getNow());

        // Replies are fetched with loadCommentsPage and arrive in the paged BasePagerListEntityV2
        // shape.
        model.loadCommentsPage(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (null != o) {
                    BasePagerListEntityV2<LearningComment> entity = (BasePagerListEntityV2<LearningComment>) o;
                    // A null payload and a null message both call showReplies(null, false), so
                    // commentListView sees a single empty case.
                    if (null != entity.getMessage()) {
                        commentListView.showReplies(entity.getMessage().getList(), entity.getMessage().isHasNextPage());
                    } else {
                        commentListView.showReplies(null, false);
                    }
                } else {
                    commentListView.showReplies(null, false);
                }
            }
        }), ParamUtils.proxyParam("get", "Comment/GetCommentReplyList", param));
    }

}
