/*
 * Keeps the signed-in doctor's quick-reply templates on the server: listing them by page, creating
 * one and deleting one. Each method builds a parameter map keyed by the doctor and converts it
 * with ParamUtils. It calls EcgRemoteController with a BaseSubscriber whose lambda casts the reply
 * and reports to the ECGQuickRespView. A null reply never reaches the view.
 */
package com.solrolin.doctor.ui.ecg.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.base.BaseEntityV2;
import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.ecgremote.EcgRemoteController;
import com.solrolin.doctor.ui.ecg.entity.ECGQuickRespTemplate;
import com.solrolin.doctor.ui.ecg.entity.SaveOrUpdateResult;
import com.solrolin.doctor.ui.ecg.view.callback.ECGQuickRespView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class QuickResponsePresenter extends BasePresenterV2 {
    private ECGQuickRespView view;
    private EcgRemoteController api;

    public QuickResponsePresenter(Context context, ECGQuickRespView view) {
        super(context);
        this.view = view;
        this.api = new EcgRemoteController();
    }

    /**
     * Asks for templates owned by this doctor as user type type_doc, one page at a time. A reply
     * without a message reports failure with a null list and no next page.
     */
    public void loadTemplates(int page, int pageSize){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("page", page);
        params.put("userId", doctor.userId);
        params.put("userType", "type_doc");

        // The loading dialog is closed through BaseSubscriber before this paged request is sent.
        BaseSubscriber.closeCurrentLoadingDialog();
        api.getQuickRespTemplates(new BaseSubscriber<>(context, o -> {
            if(o != null){
                BasePagerListEntityV2<ECGQuickRespTemplate> result = (BasePagerListEntityV2<ECGQuickRespTemplate>) o;
                if(result.getMessage() != null) {
                    view.onTemplatesLoaded(true, result.getMessage().getList(), result.getMessage().isHasNextPage());
                }else{
                    view.onTemplatesLoaded(false, null, false);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Creates a template by sending its content with no id. The view gets the result code and the
     * new id read from the reply, so a reply whose message is null throws in the callback.
     */
    public void createTemplate(String content){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", doctor.userId);
        params.put("userType", "type_doc");
        params.put("content", content);
        api.saveTemplate(new BaseSubscriber<>(context, o -> {
            if(o != null){
                BaseObjEntityV2<SaveOrUpdateResult> result = (BaseObjEntityV2<SaveOrUpdateResult>) o;
                view.onTemplateSaved(result.getCode(), result.getMessage().getId());
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Deletes the template with the given id, sending this doctor's id as docId. position is never
     * sent to the server. It is only passed back unchanged to onTemplateDeleted together with the
     * result code.
     */
    public void deleteTemplate(String id, int position){
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        params.put("id", id);
        api.deleteTemplate(new BaseSubscriber<>(context, o -> {
            if(o != null){
                BaseEntityV2 result = (BaseEntityV2) o;
                view.onTemplateDeleted(result.getCode(), position);
            }
        }), ParamUtils.convertParam(params));
    }
}
