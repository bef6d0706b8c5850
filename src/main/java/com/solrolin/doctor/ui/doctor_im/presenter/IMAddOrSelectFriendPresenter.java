/*
 * Loads one page of recommended contacts for the logged-in doctor through a DoctorImCdmnController
 * built in the constructor, and hands the list, the next-page flag and the total row count to
 * IMAddOrSelectFriendView.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMAddOrSelectFriendView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class IMAddOrSelectFriendPresenter extends BasePresenterV2 {
    private IMAddOrSelectFriendView view;
    private DoctorImCdmnController mController;

    public IMAddOrSelectFriendPresenter(Context context, IMAddOrSelectFriendView view) {
        super(context);
        this.view = view;
        mController = new DoctorImCdmnController();
    }
    /**
     * 获取推荐的联系人
     */
    public void getRecommendContact(int pageSize, int currPage) {
        Map<String, Object> param = new HashMap<>();

        // currPage goes under the key page, the doctor's id under docId and doctor.useStatus under
        // common_status; doctor and context come from BasePresenterV2.
        param.put("pageSize", pageSize);
        param.put("page", currPage);
        param.put("docId", doctor.userId);
        param.put("common_status", doctor.useStatus);
        mController.getRecommendedDoc(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object baseObjEntityV2) {
                // A null reply or message ends the call silently; otherwise all three values come
                // from the same message, including getAllRow, which IMAddOrSearchPresenter does
                // not pass on.
                BasePagerListEntityV2 object = (BasePagerListEntityV2) baseObjEntityV2;
                if (object == null || object.getMessage() == null) {
                    return;
                }

                view.getRecommendContact(object.getMessage().getList(), object.getMessage().isHasNextPage(), object.getMessage().getAllRow());
            }
        }, new SubscriberOnErrorListener() {
            // The error listener is empty, so a failed request leaves the view uncalled.
            @Override
            public void onError(Object e) {
            }
        }), ParamUtils.convertParam(param));

    }
}
