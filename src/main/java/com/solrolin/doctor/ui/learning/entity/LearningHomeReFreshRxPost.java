/*
 * Holds one message for the learning home screen: an int type code chosen from the constants below
 * plus whatever payload that code needs. Each constructor fills only the fields for its own shape
 * (release flag, a DynamicEntity, a payment bundle, or a create type), so the other fields keep
 * Java defaults of false, 0, 0.0 or null. Readers should switch on getPostType before trusting any
 * other getter.
 */
package com.solrolin.doctor.ui.learning.entity;

public class LearningHomeReFreshRxPost {
    /**
     * The codes are all distinct, so comparing getPostType against a constant is enough to tell
     * messages apart; LIST_LOAD_MORE sits at 3001, outside the 300 run, and a new code must not
     * reuse any existing value.
     */
    public static final int POST_TYPE_REFRESH_RECOMMEND_LIST = 200;     //刷新推荐列表
    public static final int POST_TYPE_LIST_LOAD_MORE_FINISH = 301;     //停止列表加载更多
    public static final int POST_TYPE_LIST_LOAD_MORE = 3001;     //列表加载更多
    public static final int POST_TYPE_IS_RELEASE = 303;     //是否发布的标记
    public static final int POST_TYPE_RELEASE_DYNAMIC = 302;     //发布内容
    public static final int POST_TYPE_JUMP_TO_RECOMMEND = 304;     //跳转
    public static final int POST_TYPE_PAY_DIAMONDS = 305;     //钻石支付
    public static final int POST_TYPE_PAY_RECHANGE = 306;     //充值
    public static final int POST_TYPE_PAY_RETURN = 307;     //返回
    private int postType;

    private boolean isRelease;

    private ListDetailEntity lde;

    private double money;

    private int diamonds;

    private int currentCreateType;

    private DynamicEntity entity;

    public LearningHomeReFreshRxPost(int postType) {
        this.postType = postType;
    }

    /**
     * Only this constructor and setRelease set isRelease; every other shape leaves it false.
     */
    public LearningHomeReFreshRxPost(boolean isRelease, int postType) {
        this.isRelease = isRelease;
        this.postType = postType;
    }

    public LearningHomeReFreshRxPost(int postType, DynamicEntity entity) {
        this.entity = entity;
        this.postType = postType;
    }

    /**
     * The only constructor that sets lde, money and diamonds; the other shapes leave them null,
     * 0.0 and 0.
     */
    public LearningHomeReFreshRxPost(int postType, ListDetailEntity lde, double money, int diamonds, int currentCreateType) {
        this.postType = postType;
        this.lde = lde;
        this.money = money;
        this.diamonds = diamonds;
        this.currentCreateType = currentCreateType;
    }

    /**
     * Carries a create type with no payload, so getLde and getEntity return null for this shape.
     */
    public LearningHomeReFreshRxPost(int postType, int currentCreateType) {
        this.postType = postType;
        this.currentCreateType = currentCreateType;
    }

    public int getCurrentCreateType() {
        return currentCreateType;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public DynamicEntity getEntity() {
        return entity;
    }

    public ListDetailEntity getLde() {
        return lde;
    }

    public double getMoney() {
        return money;
    }

    public int getPostType() {
        return postType;
    }

    public boolean isRelease() {
        return isRelease;
    }

    public void setCurrentCreateType(int currentCreateType) {
        this.currentCreateType = currentCreateType;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setEntity(DynamicEntity entity) {
        this.entity = entity;
    }

    public void setLde(ListDetailEntity lde) {
        this.lde = lde;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * The setters can change the type after construction, so a reused instance may carry a type
     * whose payload fields were never filled.
     */
    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setRelease(boolean release) {
        isRelease = release;
    }
}
