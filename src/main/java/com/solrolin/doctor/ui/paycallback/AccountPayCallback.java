/*
 * Declares three callbacks through which an implementer receives WxPayBaseData, AliPayBaseData or
 * a DealDetailInfo to act on.
 */
package com.solrolin.doctor.ui.paycallback;

import com.solrolin.doctor.ui.paymvp.entity.AliPayBaseData;
import com.solrolin.doctor.ui.paymvp.entity.DealDetailInfo;
import com.solrolin.doctor.ui.paymvp.entity.WxPayBaseData;

public interface AccountPayCallback {
    void accountPayWX(WxPayBaseData wxPayBaseData);

    void accountPayZFB(AliPayBaseData aliPayBaseData);

    void showDealDetail(DealDetailInfo dealDetailInfo);
}
