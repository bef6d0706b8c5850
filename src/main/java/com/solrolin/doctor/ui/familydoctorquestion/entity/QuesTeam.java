/*
 * Describes one entry of a combined question and team list. It has separate order-number fields
 * for the two kinds, and a group_type string tells which kind applies. getStatusStr turns the int
 * status into a display label, and several codes share one label; every other member is a plain
 * accessor.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

/** 所有的问题+团队列表页传递参数实体
 */
public class QuesTeam {

    /**
     * status : 4
     * group_type : 2
     * order_no : 042fa04025614e2d8d85be9c6e26fa01cd
     * submitUserId : fca9794e604d4fccadefe885364453ec
     * expireTime : 1494333187000
     * questionId : 3e7c4ab18d7d4ef2bbcf0c1ceb106c0c
     * orderNo : 042fa04025614e2d8d85be9c6e26fa01cd
     */

    private int status;//问题状态：7退款中 8已退款 9退款失败 10主动退诊（暂不实现） 11自动退款
    /**
     * group_type is a String, so compare it with "1".equals(...) or "2".equals(...), not as a
     * number.
     */
    private String group_type;//订单区分：1全科、2团队
    /**
     * Both order_no and orderNo exist, and the class never copies one into the other.
     */
    private String order_no;//团队订单Id
    private String submitUserId;//患者Id
    private long expireTime;//过期时间
    private String questionId;//全科问题Id
    private String orderNo;//全科订单号

    public long getExpireTime() {
        return expireTime;
    }

    public String getGroup_type() {
        return group_type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Several codes share a label: 3, 4 and 11 all give 已关闭, and 6 and 10 both give 咨询结束. Any
     * value outside 1 to 11, including the unset 0, matches no case and returns the empty string
     * it started with, so an unknown code throws nothing.
     */
    public String getStatusStr(){
        String statusStr = "";
        switch (status) {
            case 1:
                statusStr = "未支付";
                break;
            case 2:
                statusStr = "等待答复";
                break;
            case 3:
            case 4:
            case 11:
                statusStr = "已关闭";
                break;
            case 5:
                statusStr = "咨询中";
                break;
            case 6:
            case 10:
                statusStr = "咨询结束";
                break;
            case 7:
                statusStr = "退款中";
                break;
            case 8:
                statusStr = "已退款";
                break;
            case 9:
                statusStr = "退款失败";
                break;
        }
        return statusStr;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }
}
