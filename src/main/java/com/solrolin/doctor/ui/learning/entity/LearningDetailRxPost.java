/*
 * Carries one event as an int type code plus at most one payload. postType is normally one of the
 * constants below, and the constructor used decides which payload field is filled: a
 * LearningComment, an input panel type, a follow flag, a web type with URL, an
 * AliyunVodPlayerView, or an examine status. Payload fields that a constructor does not set keep
 * their defaults of 0, false or null. The (int, String) constructor is the exception to taking the
 * type from the caller: it always sets postType to SHOW_FULL_WEB.
 */
package com.solrolin.doctor.ui.learning.entity;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;

/**
 * Unlike the entity classes beside it, this class does not implement Serializable, and it can hold
 * a live AliyunVodPlayerView reference. Instances therefore cannot be written with Java
 * serialization.
 */
public class LearningDetailRxPost {
    /**
     * 评论按钮点击事件
     */
    public static final int POST_TYPE_TO_COMMENT = 114;
    /**
     * 键盘显示时候按下back键,恢复合适的评论布局
     */
    public static final int POST_TYPE_CLICK_BACK_ON_SHOWKEYBORD = 115;
    /**
     * 打开文章评论回复界面
     */
    public static final int OPEN_COMMENT_REPLY_FRAGMENT = 116;
    /**
     * 文章评论回复
     */
    public static final int REPLY_COMMENT = 117;
    /**
     * 修改输入面板的输入类型
     */
    public static final int CHANGE_DEFAULT_INPUT_PANEL_TYPE = 118;
    /**
     * 隐藏用户头像，姓名，标签
     */
    public static final int USER_INFO_INVISIBLE = 120;
    /**
     * 显示用户头像，姓名，标签
     */
    public static final int USER_INFO_VISIBLE = 121;
    /**
     * 关注状态更新
     */
    public static final int UPDATE_FOLLOW_STATUS = 122;
    /**
     * 文章评论成功接口
     */
    public static final int COMMENT_ARTICLE_SUCCESS = 123;
    /**
     * 删除了评论详情，就关闭
     */
    public static final int CLOSE_COMMENT_INFO = 124;
    /**
     * 评论回复成功接口
     */
    public static final int COMMENT_REPLY_SUCCESS = 125;
    /**
     * WebView页面水平滚动，屏幕滚动禁用
     */
    public static final int WEB_VEW_POST_H_SCROLL = 126;
    /**
     * WebView页面水平滚动，屏幕滚动可用
     */
    public static final int WEB_VEW_POST_H_SCROLL_CANCEL = 127;
    /**
     * WebView页面所有内容都加载完成
     */
    public static final int SHOW_FULL_WEB = 128;
    /**
     * 加载更多评论
     */
    public static final int LOAD_MORE_COMMENT = 129;
    /**
     * 支付取消
     */
    public static final int PAY_CANCEL = 130;
    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS = 131;
    /**
     * 文章评论数据变化------>重新刷新评论数量显示
     */
    public static final int COMMENT_REFRESH = 132;
    /**
     * 设置上一页评论头，用于删除父评论，还有其子评论
     */
    public static final int SET_PARENT_COMMENT = 133;
    /**
     * 初始化视频
     */
    public static final int INIT_IJK_VIDEO = 144;
    /**
     * 外部状态更改导致编辑权限变化----->更新文章评论列数据
     */
    public static final int TYPE_CHANGE_EXAMINE = 155;
    /**
     * Any int is accepted; no constructor or setter checks it against the constants above.
     */
    private int postType;

    /**
     * @see LearningComment
     */
    private LearningComment commentInfo;
    /**
     * 默认输入面板的类型
     */
    private int inputPanelType;
    /**
     * 关注状态
     * @see #UPDATE_FOLLOW_STATUS
     */
    private boolean followStatus;

    /**
     * openWebType and openWebUrl are set only by the (int, String) constructor or by their
     * setters. In that constructor the first int becomes openWebType, not postType.
     */
    private int openWebType;
    private String openWebUrl;

    /**
     * Integer so that it can be null. It is set only by the (int, Integer) constructor or
     * setExamineStatus.
     */
    private Integer examineStatus;

    public Integer getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(Integer examineStatus) {
        this.examineStatus = examineStatus;
    }

    public int getOpenWebType() {
        return openWebType;
    }

    public void setOpenWebType(int openWebType) {
        this.openWebType = openWebType;
    }

    public String getOpenWebUrl() {
        return openWebUrl;
    }

    public void setOpenWebUrl(String openWebUrl) {
        this.openWebUrl = openWebUrl;
    }

    public int getInputPanelType() {
        return inputPanelType;
    }

    public void setInputPanelType(int inputPanelType) {
        this.inputPanelType = inputPanelType;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * The comment, input-panel, follow and web constructors chain through this one. The
     * player-view and examine constructors assign postType directly, with the same effect.
     */
    public LearningDetailRxPost(int postType) {
        this.postType = postType;
    }

    /**
     * Pairs a type code with a LearningComment; the other payload fields stay at their defaults.
     */
    public LearningDetailRxPost(int postType, LearningComment commentInfo) {
        this(postType);
        this.commentInfo = commentInfo;
    }

    public LearningDetailRxPost(int postType, int inputPanelType) {
        this(postType);
        this.inputPanelType = inputPanelType;
    }

    /**
     * A boolean second argument selects this overload. followStatus defaults to false, so a post
     * built with any other constructor reads as not followed.
     */
    public LearningDetailRxPost(int postType, boolean followStatus) {
        this(postType);
        this.followStatus = followStatus;
    }

    /**
     * The int argument is the web type, not a post type, because postType is forced to
     * SHOW_FULL_WEB. For example, new LearningDetailRxPost(2, url) gives postType 128 and
     * openWebType 2.
     */
    public LearningDetailRxPost(int openWebType, String openWebUrl) {
        this(SHOW_FULL_WEB);
        this.openWebType = openWebType;
        this.openWebUrl = openWebUrl;
    }

    public LearningComment getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(LearningComment commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * Null unless set by the (int, AliyunVodPlayerView) constructor or setVodPlayerView.
     */
    private AliyunVodPlayerView vodPlayerView;

    public AliyunVodPlayerView getVodPlayerView() {
        return vodPlayerView;
    }

    public void setVodPlayerView(AliyunVodPlayerView vodPlayerView) {
        this.vodPlayerView = vodPlayerView;
    }

    /**
     * Assigns postType directly instead of chaining to the base constructor; the resulting object
     * is the same.
     */
    public LearningDetailRxPost(int postType, AliyunVodPlayerView vodPlayerView) {
        this.postType = postType;
        this.vodPlayerView = vodPlayerView;
    }



    /**
     * Overload choice matters here. A call with an int literal, for example (TYPE_CHANGE_EXAMINE,
     * 1), binds to the (int, int) constructor and sets inputPanelType instead. Only a second
     * argument whose static type is Integer reaches this constructor and sets examineStatus.
     */
    public LearningDetailRxPost(int postType, Integer examineStatus) {
        this.postType = postType;
        this.examineStatus = examineStatus;
    }
}
