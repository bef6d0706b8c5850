/*
 * Loads, saves and deletes service templates for the doctor held by BasePresenterV2 through
 * AppServiceController, and reports results to a TemplateCallback. Each method builds a parameter
 * map and passes it, with a BaseSubscriber, to a single controller call. The response is forwarded
 * only when it is present.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceTemplate;
import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.callback.TemplateCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.Map;

public class AppServiceTemplatePresenter extends BasePresenterV2 {
    /**
     * The screen that receives results; it must be non-null for any response to be delivered.
     */
    private TemplateCallback view;
    private AppServiceController service;

    public AppServiceTemplatePresenter(Context context, TemplateCallback view) {
        super(context);
        this.view = view;
        service = new AppServiceController();
    }

    /**
     * Sends the doctor's id, the fixed user type and the given template type; a response without a
     * message is dropped and the callback is not called.
     */
    public void loadTemplate(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", doctor.userId);
        map.put("userType", "type_doc");
        map.put("type", type);
        service.getServiceTemplate(new BaseSubscriber<BaseObjEntityV2<AppServiceTemplate>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AppServiceTemplate>>() {
            @Override
            public void onNext(BaseObjEntityV2<AppServiceTemplate> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                    view.onTemplateLoaded(baseObjEntityV2.getMessage());
                }
            }
        }), map);
    }

    /**
     * Also sends the doctor's name and the content, through getDocTemplates; the returned
     * DocTemplates message goes to onDocTemplateLoaded.
     */
    public void saveTemplate(String type, String template) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", doctor.userId);
        map.put("userType", "type_doc");
        map.put("userName", doctor.realName);
        map.put("type", type);
        map.put("content", template);
        service.getDocTemplates(new BaseSubscriber<BaseObjEntityV2<AppServiceTemplate.DocTemplates>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AppServiceTemplate.DocTemplates>>() {
            @Override
            public void onNext(BaseObjEntityV2<AppServiceTemplate.DocTemplates> baseObjEntityV2) {
                if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                    view.onDocTemplateLoaded(baseObjEntityV2.getMessage());
                }
            }
        }), map);
    }

    /**
     * Sends only the id, through updateServiceStatus; any non-null response is reported as
     * onSavingChanged(true), and this method never reports false.
     */
    public void deleteTemplate(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        service.updateServiceStatus(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null) {
                    view.onSavingChanged(true);
                }
            }
        }), map);
    }
}
