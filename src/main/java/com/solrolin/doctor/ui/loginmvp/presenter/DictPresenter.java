/*
 * Forwards dictionary-style profile requests from an IllnessCallback view to a ProfileController
 * and relays each response back to the view. Each public method wraps a one-shot listener in a
 * BaseSubscriber built on the shared Utils.context and passes it to a single controller call. The
 * listener then decides whether the view sees the result. Request maps go through
 * ParamUtils.convertParam before sending, except in loadIllnessTypes, which sends no parameters.
 * The view and controller are fixed at construction and used by every call.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.IllnessCallback;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;
import com.solrolin.doctor.ui.loginmvp.entity.ListEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class DictPresenter {

    /**
     * Created in the constructor, so each presenter instance has its own controller.
     */
    private ProfileController model;
    private IllnessCallback view;

    public DictPresenter(IllnessCallback view) {
        this.view = view;
        model = new ProfileController();
    }

    public void updateDetail(Map<String, Object> map) {
        model.updateDetail(new BaseSubscriber<BaseEntityV2>(
                Utils.context,
                new SubscriberOnNextListener<BaseEntityV2>() {
                    @Override
                    public void onNext(BaseEntityV2 entityV2) {
                        // The response is passed on without a code check, so the view must judge
                        // success itself.
                        view.onBaseResult(entityV2);
                    }
                }
        ), ParamUtils.convertParam(map));
    }

    public void loadDepartments(Map<String, Object> map) {
        // BaseSubscriber.closeCurrentLoadingDialog runs before the new subscriber is built, so it
        // takes effect ahead of this request.
        BaseSubscriber.closeCurrentLoadingDialog();
        model.getDepartments(new BaseSubscriber<BaseListEntityV2>(
                Utils.context,
                new SubscriberOnNextListener<BaseListEntityV2>() {
                    @Override
                    public void onNext(BaseListEntityV2 baseListEntityV2) {
                        // Any code other than ServerCode.NORMAL returns silently and the view gets
                        // no callback at all.
                        if (baseListEntityV2.getCode().intValue() != ServerCode.NORMAL.code) return;
                        // The department list reaches the view through onIllnessTypes, as the raw
                        // message of the list wrapper.
                        view.onIllnessTypes(baseListEntityV2.getMessage());
                    }
                }
        ), ParamUtils.convertParam(map));
    }

    public void loadIllnessTypes() {
        model.getIllnessTypes(new BaseSubscriber<BaseObjEntityV2<ListEntity<IllnessTypeBase>>>(Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2<ListEntity<IllnessTypeBase>>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<ListEntity<IllnessTypeBase>> illnessTypeResponse) {
                        // A null response, null message, null list or empty list all return early,
                        // so onIllnessTypeBases only ever receives a list with at least one item.
                        if (illnessTypeResponse == null || illnessTypeResponse.getMessage() == null
                                || illnessTypeResponse.getMessage().list == null || illnessTypeResponse.getMessage().list.size() <= 0) {
                            return;
                        }
                        view.onIllnessTypeBases(illnessTypeResponse.getMessage().list);
                    }
                },
                new SubscriberOnErrorListener() {
                    // Errors end here with no view callback.
                    @Override
                    public void onError(Object apiResponse) {

                    }
                }
        ));
    }
}
