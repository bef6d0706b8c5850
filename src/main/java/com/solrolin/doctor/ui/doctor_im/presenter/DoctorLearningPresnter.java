/*
 * Loads one page of articles for a given doctor through a LearningController and passes the page
 * list, the total row count and the next-page flag to DoctorLearningView.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.view.interfaces.DoctorLearningView;
import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.KeyListEntityV2;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class DoctorLearningPresnter extends BasePresenterV2 {
    private LearningController controller;
    private DoctorLearningView view;
    public DoctorLearningPresnter(Context context, DoctorLearningView view) {
        super(context);
        this.view = view;
        controller = new LearningController();
    }

    /**
     * Paging goes under the keys currentPage and pageSize, unlike the page key the IM presenters
     * in this package use.
     */
    public void getRecommend(int currentPage,int pageSize,String doctorId){
        Map<String, Object> param = new HashMap<>();
        param.put("pageSize",pageSize);
        param.put("currentPage", currentPage);
        param.put("doctorId", doctorId);

        // Any loading dialog already open is closed before the request starts, and the parameters
        // are then logged as JSON under the IMDoctorInfoActivity tag.
        BaseSubscriber.closeCurrentLoadingDialog();
        LogUtils.e("IMDoctorInfoActivity","getRecommend: "+gson.toJson(param));
        // The map is wrapped by ParamUtils.proxyParam with method get and path
        // Article/GetDoctorArticleList rather than convertParam, and the subscriber gets only an
        // onNext listener.
        controller.loadKeyListV2ByMap(new BaseSubscriber<BaseObjEntityV2<KeyListEntityV2>>(context,new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<KeyListEntityV2> vo = (BaseObjEntityV2<KeyListEntityV2>) o;
                view.getHttpCallBack(vo.getMessage().getList(),vo.getMessage().getAllRow(),vo.getMessage().isHasNextPage());
            }
        }), ParamUtils.proxyParam("get","Article/GetDoctorArticleList",param));
    }
}
