/*
 * Drives the bottom bar of an article detail screen, which shows one of three panels: a detail
 * panel, a comment panel, or a release panel where the user types. init runs once the views are
 * bound. It reads the arguments, sets which buttons are visible from the article type, and creates
 * the presenters. It then subscribes to RxBus posts that set the reply target, open the input or
 * switch panels. The presenters report back through onCommentAdded, onCollected, onDiamondsSent
 * and onRechargeResult. Sending diamonds goes from a popup to a confirm dialog, then either
 * straight to sendDiamonds or through a recharge order and a successful LearningPayEvent.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.learning.view.contract.CommentActionView;
import com.solrolin.doctor.ui.learning.view.contract.RechargeView;
import com.solrolin.doctor.ui.learning.entity.LearningCollectionEvent;
import com.solrolin.doctor.ui.learning.entity.LearningComment;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.solrolin.doctor.ui.learning.entity.LearningPayEvent;
import com.solrolin.doctor.ui.learning.presenter.DiamondPresenter;
import com.solrolin.doctor.ui.learning.presenter.LearningPresenter;
import com.solrolin.doctor.ui.learning.view.activity.LearningDetailActivity;
import com.solrolin.doctor.ui.paymvp.entity.Diamond;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.solrolin.doctor.widget.popup.DiamondPopup;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;

import rx.Subscription;
import rx.functions.Action1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;

import utils.NumberUtils;

/**
 * 文章详情页的评论输入组件
 */
@EFragment(R.layout.learning_detail_comment_input_fragment)
public class LearningCommentInputFragment extends BaseFragment implements CommentActionView, RechargeView {
    /**
     * Bundle keys written by newInstance and read back in init.
     */
    private static final String INTENT_IN_TYPE = "intent_in_type";
    private static final String INTENT_LEARNING_DETAIL = "intent_learning_detail";
    /**
     * The two values inputPanelType can take that refreshPanelVisibility acts on; any other value
     * leaves all three panels hidden.
     */
    private static final int REPLY_TYPE_DETAIL = 12;
    private static final int REPLY_TYPE_COMMENT = 13;

    @ViewById
    public RelativeLayout detailPanel;
    @ViewById
    public RelativeLayout commentPanel;
    @ViewById
    public RelativeLayout releasePanel;
    @ViewById
    EditText inputD;
    @ViewById
    EditText inputC;
    @ViewById
    EditText commentInput;
    @ViewById
    ImageButton replyButton, collectButton, sendDiamondsButton;
    @ViewById
    TextView commentCountView;
    @ViewById
    CheckBox anonymousCheckBox;
    @ViewById
    TextView releaseButton;

    /**
     * 当前输入面板的类型,默认为详情面板
     */
    private int inputPanelType = REPLY_TYPE_DETAIL;

    /**
     * 如果对某个评论进行回复,则targetComment则为被回复的评论
     * 如果进行一级评论,则targetComment为空
     */
    private LearningComment replyTarget;
    /**
     * The comment the reply input was opened for, set by post type 117. In onReleaseClick, null
     * means a new top-level comment; otherwise its id is compared with replyTarget to choose the
     * ids sent.
     */
    private LearningComment targetComment;
    private LearningDetailInfo detailInfo;
    /**
     * Created in init with this fragment as its view; it handles comment, reply and collection
     * requests and answers through onCommentAdded and onCollected.
     */
    private LearningPresenter commentPresenter;
    /**
     * Rebuilt on every showSendDiamondsDialog call; its click listeners read this field, so they
     * dismiss the dialog currently shown.
     */
    private ToastDialogV2 sendConfirmDialog;
    /**
     * 长提示对话框
     */
    private ToastDialogV2 sendResultDialog;
    /**
     * Kept apart from mSubscription so onDestroy can release the pay-event subscription on its
     * own.
     */
    private Subscription paySubscription;

    /**
     * Instantiates the binder subclass so views and listeners get wired. type should be
     * REPLY_TYPE_DETAIL or REPLY_TYPE_COMMENT, and detailInfo must not be null because init
     * dereferences it straight away.
     */
    public static LearningCommentInputFragment newInstance(int type, LearningDetailInfo detailInfo) {
        LearningCommentInputFragmentBinder f = new LearningCommentInputFragmentBinder();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_IN_TYPE, type);
        bundle.putSerializable(INTENT_LEARNING_DETAIL, detailInfo);
        f.setArguments(bundle);
        return f;
    }

    /**
     * rxBus
     */
    private void initRxBus() {
        // The subscription is stored in mSubscription, a field of the base class; nothing in this
        // class unsubscribes it.
        mSubscription = RxBus.getDefault().toObservable(LearningDetailRxPost.class)
                .subscribe(new Action1<LearningDetailRxPost>() {
                    @Override
                    public void call(LearningDetailRxPost post) {
                        // Only post types 133, 117, 115 and 118 are handled; every other type is
                        // ignored.
                        switch (post.getPostType()) {
                            /**
                             * 设置被回复对象
                             */
                            case 133:
                                // Only records the target; the reply and comment ids are worked
                                // out from it later, in onReleaseClick.
                                replyTarget = post.getCommentInfo();
                                break;
                            /**
                             * 设置需要回复的评论对象
                             */
                            case 117:
                                // Opens the input with an empty field and the owner's name as
                                // hint. showCommentInput clears targetComment again if the
                                // activity has no comment thread open.
                                targetComment = post.getCommentInfo();
                                commentInput.setHint(String.format(getString(R.string.reply_person), targetComment.getOwnerUserName()));
                                commentInput.setText("");
                                showCommentInput();
                                break;
                            /**
                             * 刷新面板可见性
                             */
                            case 115:
                                refreshPanelVisibility();
                                break;
                            /**
                             * 输入面板切换
                             */
                            case 118:
                                // Takes the panel type carried by the post, then redraws so the
                                // matching panel shows.
                                inputPanelType = post.getInputPanelType();
                                refreshPanelVisibility();
                                break;
                        }
                    }
                });
    }

    /**
     * 监听支付数钻的订单
     */
    private void subscribePayEvent() {
        paySubscription = RxBus.getDefault().toObservable(LearningPayEvent.class)
                .subscribe(new Action1<LearningPayEvent>() {
                    @Override
                    public void call(LearningPayEvent payEvent) {
                        // A null event is ignored. The order type is mapped to an index, and only
                        // "ordertype_send" maps to 0; any other type stays at -1 and does nothing.
                        if (payEvent != null) {
                            String orderType = payEvent.getOrderType();
                            int index = -1;
                            switch (orderType) {
                                case "ordertype_send":
                                    index = 0;
                                    break;
                            }
                            switch (index) {
                                case 0:
                                    // On success, sends the amount stored by the last
                                    // showSendDiamondsDialog call; articles of type 7 are skipped.
                                    // On failure, only the failure dialog is shown.
                                    if (payEvent.isSuccess()) {
                                        if (detailInfo.getArticle().getArticleType() != 7) {
                                            diamondPresenter.sendDiamonds(detailInfo.getArticle(), sendDiamonds, 2);
                                        }
                                    } else {
                                        showMessageDialog(getString(R.string.tv_send_diamonds_faild));
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 刷新面板是否可见.
     */
    private void refreshPanelVisibility() {
        // Hides all three panels first, so at most one is visible afterwards. Each view is
        // null-checked because the binder clears the view fields in onDestroyView.
        if (releasePanel != null) releasePanel.setVisibility(View.GONE);
        if (detailPanel != null) detailPanel.setVisibility(View.GONE);
        if (commentPanel != null) commentPanel.setVisibility(View.GONE);

        // The release panel is never shown here; only showCommentInput makes it visible.
        switch (inputPanelType) {
            case REPLY_TYPE_DETAIL:
                if (detailPanel != null) detailPanel.setVisibility(View.VISIBLE);
                break;
            case REPLY_TYPE_COMMENT:
                if (commentPanel != null) commentPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*******************************************************************************************************************
     * 以下Presenter,以下提供相关的Presenter对输入面板的数据初始化以及界面更新
     */
    @AfterViews
    void init() {
        // 首先获取帖子信息的对象
        inputPanelType = getArguments().getInt(INTENT_IN_TYPE);
        // The argument must be present, because every branch below reads its article.
        detailInfo = (LearningDetailInfo) getArguments().getSerializable(INTENT_LEARNING_DETAIL);
        // Article type 7 hides the diamond button and type 4 hides the collect button; every other
        // type shows both.
        if (detailInfo.getArticle().getArticleType() == 7) {
            sendDiamondsButton.setVisibility(View.GONE);
        } else {
            sendDiamondsButton.setVisibility(View.VISIBLE);
        }
        if (detailInfo.getArticle().getArticleType() == 4) {
            collectButton.setVisibility(View.GONE);
        } else {
            collectButton.setVisibility(View.VISIBLE);
        }
        // Both presenters need the context from the base class and this fragment as their callback
        // view.
        commentPresenter = new LearningPresenter(context, this);
        diamondPresenter = new DiamondPresenter(context, this);
        // 初始化是否收藏的按钮显示的样式
        collectButton.setImageResource(detailInfo.isCollection() ? R.mipmap.icon_ysc : R.mipmap.icon_wzsc);

        // A count of zero hides the badge, but its text is still set to "0", so onCommentAdded can
        // add one to it.
        commentCountView.setVisibility(detailInfo.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
        commentCountView.setText(detailInfo.getCommentCount() + "");
        //进行面板可见性的更新
        refreshPanelVisibility();
        // 获取用户
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        // With no stored user, ownDiamonds and diamondRate keep their previous values (0 on first
        // run), so onSendDiamondsClick shows the cannot-send toast.
        if (mUser != null) {
            ownDiamonds = mUser.diamonds;
            diamondRate = mUser.diamondRate;
        }
        //rxBus事件
        initRxBus();
        //订单支付成功的rxbus
        subscribePayEvent();
    }

    /***************
     * 聚焦改变
     ********/
    @FocusChange(R.id.et_input)
    void onInputFocusChange(boolean hasFocus) {
        // Losing focus brings back the panel for the current inputPanelType; gaining focus is
        // handled by showCommentInput.
        if (!hasFocus) {
            refreshPanelVisibility();
        }
    }

    /**
     * 收藏
     */
    @Click(R.id.ib_sc)
    void onCollectClick() {
        // Only sends the request; the icon and the local flag change in onCollected once it
        // succeeds.
        commentPresenter.addCollection(detailInfo.getArticle().getArticleId());
    }

    /***************
     * 点击发表信息
     ****/
    private int sendDiamonds;
    /**
     * Balance read from the stored user in init and onResume, compared with sendDiamonds to find
     * the shortfall.
     */
    private int ownDiamonds;
    /**
     * Must be above zero before the diamond popup opens; it is also the divisor for extraCost.
     */
    private int diamondRate;
    /**
     * Shortfall to recharge; 0 means the balance covers sendDiamonds. The confirm click reads it
     * to choose between recharging and sending.
     */
    private double extraCost;
    private DiamondPresenter diamondPresenter;

    @Click(R.id.tv_release)
    void onReleaseClick() {
        LearningDetailArticleInfo article = detailInfo.getArticle();
        int type;
        // 如果targetComment为空 表示 是发表评论
        if (targetComment == null) {
            // Type 1 is a named comment; a checked anonymous box replaces it with 2.
            type = 1;
            commentPresenter.addComment(article, commentInput.getText().toString(), anonymousCheckBox.isChecked() ? 2 : type);
        }
        // 如果targetComment不为空 表示 是发表回复
        else {
            // replyId 被回复的回复id  等于 评论id 选一级评论id， 如果不等于 选被回复的id
            String replyId = replyTarget.getCommentId().equals(targetComment.getCommentId()) ? article.getArticleId() : replyTarget.getCommentId();
            // commentId 被回复的评论id  等于被回复的回复id 选评论id，如果不等于 选回复id
            String commentId = replyTarget.getCommentId().equals(targetComment.getCommentId()) ? replyTarget.getCommentId() : targetComment.getReplyId();
            // Sends 1 when targetComment is a parent comment and 2 otherwise, then the anonymous
            // flag (2 if checked, 1 if not), then the article id.
            commentPresenter.addReply(replyId, commentId, article, commentInput.getText().toString(), targetComment.isCommentParent() ? 1 : 2, anonymousCheckBox.isChecked() ? 2 : 1, article.getArticleId());
        }
        // The keyboard closes as soon as the request is sent; the outcome arrives in
        // onCommentAdded.
        hideKeyboard();
    }


    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        // Nothing may hold the focus (e.g. the box was never touched): then there is no keyboard.
        View focused = getActivity() == null ? null : getActivity().getCurrentFocus();
        // Hiding needs a window token from the focused view, so the call is skipped when the
        // activity is gone or nothing has focus.
        if (imm != null && focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the pay subscription is released here.
        if (paySubscription != null) {
            paySubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the balance and rate on every resume, so values changed while another screen
        // was open, such as the pay screen, are used for the next send.
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        if (mUser != null) {
            ownDiamonds = mUser.diamonds;
            diamondRate = mUser.diamondRate;
        }
    }

    /****************评论*****/
    @Click(R.id.ib_hf)
    void onCommentClick() {
        //再冒泡一次
        RxBus.getDefault().post(new LearningDetailRxPost(114));
    }

    @Click(R.id.ib_szs)
    void onSendDiamondsClick() {
        // A rate of zero or below means diamonds can't be sent, so only a toast is shown.
        if (diamondRate > 0) {
            DiamondPopup.showDiamonds(context, sendDiamondsButton, diamondRate, new DiamondPopup.OnDiamondSelectListener() {
                @Override
                public void onDiamondSelected(Diamond diamond) {
                    String doubbleNum = diamond.getNum() + "";
                    // Keeps the text before the last "." of the number's string form; for example
                    // 10.0 gives "10.0", which becomes "10" and then 10.
                    doubbleNum = doubbleNum.substring(0, doubbleNum.lastIndexOf("."));
                    showSendDiamondsDialog(Integer.parseInt(doubbleNum));
                }
            });
        } else {
            toast.shortToast(R.string.tv_you_can_not_send_diamonds_now);
        }
    }

    /***
     * 评论
     */
    @Click({R.id.et_input_c, R.id.et_input_d})
    void showCommentInput() {
        // Shows the keyboard, focuses the input and swaps the bar to the release panel, whatever
        // the current panel type is.
        showKeyboard(true);
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        commentPanel.setVisibility(View.GONE);
        detailPanel.setVisibility(View.GONE);
        releasePanel.setVisibility(View.VISIBLE);
        // Without an open comment thread fragment in the detail activity, the input is reset to a
        // new top-level comment, undoing a reply target set by post type 117.
        if (context instanceof LearningDetailActivity) {
            if (((LearningDetailActivity) context).commentInfoFragment == null) {
                targetComment = null;
                commentInput.setHint(R.string.input_comment);
                commentInput.setText("");
            }
        }

    }

    /**
     * 发送创值
     *
     * @param diamonds
     */
    private void showSendDiamondsDialog(int diamonds) {
        // Stored in a field so that the later pay-event success path sends the same amount.
        sendDiamonds = diamonds;
        if (sendDiamonds > ownDiamonds) {
            // Example: sending 30 with a balance of 10 and a rate of 10 divides the shortfall of
            // 20 by 10 through NumberUtils.div with the argument 2.
            extraCost = NumberUtils.div(sendDiamonds - ownDiamonds, diamondRate, 2);
        } else {
            extraCost = 0;
        }
        sendConfirmDialog = new ToastDialogV2.Builder().setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setTitle(this.getString(R.string.tv_sure_do))
                .setMainBtnText(this.getString(R.string.confirm))
                .setSecondaryBtnText(this.getString(R.string.cancel))
                .setMessage(String.format(this.getString(R.string.tv_are_you_sure_to_send_diamonds_to_him), sendDiamonds + ""))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sendConfirmDialog.isShowing()) {
                            sendConfirmDialog.dismiss();
                        }
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a shortfall, shows a toast and creates a recharge order for
                        // extraCost; otherwise sends right away. Either way the dialog closes.
                        if (extraCost > 0) {
                            String message = String.format(getString(R.string.tv_your_diamonds_is_not_enough), extraCost + "");
                            toast.shortToast(message);
                            diamondPresenter.createRechargeOrder(extraCost, 2);
                        } else {
                            diamondPresenter.sendDiamonds(detailInfo.getArticle(), sendDiamonds, 2);
                        }
                        if (sendConfirmDialog.isShowing()) {
                            sendConfirmDialog.dismiss();
                        }
                    }
                })
                .create();
        if (!sendConfirmDialog.isShowing()) {
            sendConfirmDialog.show();
        }
    }


    /**
     * 收藏回调
     */
    @Override
    public void onCollected(boolean isSuccess) {
        // Flips the local flag instead of reloading it, so the icon follows each successful
        // toggle; a failure leaves everything unchanged.
        if (isSuccess) {
            //自己取反
            detailInfo.setCollection(!detailInfo.isCollection());
            // 初始化是否收藏的按钮显示的样式
            collectButton.setImageResource(detailInfo.isCollection() ? R.mipmap.icon_ysc : R.mipmap.icon_wzsc);
            // Only article types 9 and 7 broadcast the new state, as a LearningCollectionEvent
            // with the article id and code 401.
            if (detailInfo.getArticle().getArticleType() == 9 || detailInfo.getArticle().getArticleType() == 7) {
                RxBus.getDefault().post(new LearningCollectionEvent(detailInfo.getArticle().getArticleId(), detailInfo.isCollection(), 401));
            }
        }
    }

    /****
     * 长提示
     */
    private void showMessageDialog( String message) {
        // A new dialog is built on each call; its button dismisses whichever dialog the field
        // holds at that moment.
        sendResultDialog = new ToastDialogV2.Builder().setContext(context).setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE).setMessage(message).setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN).setMainBtnText(getString(R.string.confirm)).setMainClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResultDialog.dismiss();
            }
        }).create();
        //文章类型为7时不显示长提示窗
        if (!sendResultDialog.isShowing() && detailInfo.getArticle().getArticleType() != 7) {
            sendResultDialog.show();
        }
    }


    @Override
    public void onCommentAdded(String commentId, boolean success) {
        LearningComment newComment;
        // On failure nothing is built or posted, but the panels, the 114 post, the 132 post and
        // the keyboard are still reset below.
        if (success) {
            // 如果是一级评论
            if (replyTarget == null || targetComment == null || replyTarget.getCommentId().equals(targetComment.getCommentId())) {
                newComment = new LearningComment(null, commentId, detailInfo.getArticle().getArticleId(),
                        commentInput.getText().toString(), detailInfo.getArticle().getArticleType(),
                        DateUtils.getNow(), this.mUser.userId, this.mUser.realName,
                        this.mUser.hospitalName, this.mUser.headImageUrl, anonymousCheckBox.isChecked() ? 2 : 1);
            }
            // 2级回复
            else {
                newComment = new LearningComment(commentId, null, replyTarget.getCommentId(),
                        targetComment.getOwnerUserName(), targetComment.getContent(), commentInput.getText().toString()
                        , targetComment.isCommentParent() ? 1 : 2,
                        DateUtils.getNow(), this.mUser.userId, this.mUser.realName,
                        this.mUser.hospitalName, this.mUser.headImageUrl, anonymousCheckBox.isChecked() ? 2 : 1);
            }
            // 新加入了评论
            RxBus.getDefault().post(new LearningDetailRxPost(targetComment == null ? 123 : 125, newComment));
            // The text is cleared only on success, so a failed submission keeps what the user
            // typed.
            commentInput.setText("");
            commentCountView.setVisibility(View.VISIBLE);
            // Empty badge text becomes "1"; otherwise the shown number goes up by one, for example
            // "4" becomes "5".
            commentCountView.setText((TextUtils.isEmpty(commentCountView.getText().toString()) ? "1" : (Integer.valueOf(commentCountView.getText().toString()) + 1) + ""));
        }
        // 设置页面为基础评论页面
        refreshPanelVisibility();
        // Posts 114 after every submission, whether or not it succeeded.
        onCommentClick();
        // 通知提交结束
        RxBus.getDefault().post(new LearningDetailRxPost(132));
        // dismiss软键盘
        showKeyboard(false);
    }

    /**
     * 发送创值结果回调
     */
    @Override
    public void onDiamondsSent(String flag) {
        // A non-empty flag counts as success; null or empty counts as failure.
        if (!TextUtils.isEmpty(flag)) {
            showMessageDialog(getString(R.string.tv_send_diamond_success));
        } else {
            showMessageDialog(getString(R.string.tv_send_diamonds_faild));
        }
    }

    /*****支付回调********/
    @Override
    public void onRechargeResult(RechargeDeal rechargeDeal) {
        if (rechargeDeal != null) {
            // No shortfall means the balance already covered the send, so only the success dialog
            // is shown. Otherwise the pay screen opens with the order id, the source and business
            // types, the article and the diamond count.
            if (extraCost <= 0) {
                showMessageDialog(getString(R.string.tv_send_diamond_success));
            } else {
                //发起周钻支付
                bundle = new Bundle();
                bundle.putSerializable("order_id", rechargeDeal.getId());
                bundle.putSerializable("TYPE_FROM", "form_pay_account");
                bundle.putSerializable("BUSNESS_TYPE", "type_recharge");
                //被奖励的用户信息
                bundle.putSerializable("DOCTOR_INFO", detailInfo.getArticle());
                //数钻个数
                bundle.putSerializable("DIAMONDS_COUNT", sendDiamonds);
                new AppRouter(context).openPayAccount(bundle);
            }
        } else {
            // A null deal means the recharge order wasn't created, so the failure dialog is shown.
            showMessageDialog(getString(R.string.tv_send_diamonds_faild));
        }
    }
    /*******************************************************************************************************************
     * 以上Presenter
     */
}
