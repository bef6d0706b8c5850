package com.rentaria.base.entityv1;

/**
 * Values run 1 to 11 with no 0, so an unset int status matches none of them.
 */
public interface FDQuesStatus {
    int ORDER_STATUS_NOT_PAY = 1;//未支付
    int ORDER_STATUS_PAY_SUCCESS = 2;//支付成功
    int ORDER_STATUS_PAY_TIME_OUT = 3;//支付超时
    int ORDER_STATUS_PAY_FAILED = 4;//支付失败
    int ORDER_STATUS_ANSWER_ING = 5;//问答中
    int ORDER_STATUS_ANSWER_FINISH = 6;//问答完成
    int ORDER_STATUS_REFUND_ING = 7;//待退款
    int ORDER_STATUS_REFUND_SUCCESS = 8;//退款成功
    int ORDER_STATUS_REFUND_FAILED = 9;//退款失败
    int ORDER_STATUS_REFUND_FAILED_COMMENT = 10;//退款失败（附评论）
    int ORDER_STATUS_CLOSE = 11;//问答关闭


}
