/*
 * Turns article-editing actions into network requests and feeds the results back to an
 * ArticleEditView. Each public method builds a parameter map and hands it, together with a
 * BaseSubscriber, to LearningController (or to MineController for share links). The subscriber's
 * callbacks then call the matching view setter. Author details come from the inherited doctor
 * object and the JSON encoder from the inherited gson, so both must be ready before addCase or
 * loadShareUrl runs. Error callbacks pass null to the view; addCase has no error callback and only
 * reports success.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.doctor.ui.illnessdiscuss.entity.ShareUrlResult;
import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.ProfessingalEntity;
import com.solrolin.doctor.ui.learning.view.contract.ArticleEditView;
import com.solrolin.doctor.ui.mine.controller.MineController;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleEditPresenter extends BasePresenterV2 {
    /**
     * The view that receives every result; it is set in the constructor and never cleared here.
     */
    private ArticleEditView articleEditView;
    private LearningController learningApi;

    public ArticleEditPresenter(Context context, ArticleEditView articleEditView) {
        super(context);
        this.articleEditView = articleEditView;
        // One controller per presenter, shared by loadSubmajors, addCase and loadAllSubjects,
        // while loadShareUrl builds its own MineController.
        learningApi = new LearningController();
    }

    //根据subjectId加载该专业下的专长列表
    public void loadSubmajors(String sujectId) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", sujectId);
        learningApi.loadProfessionals(new BaseSubscriber(context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                // The cast assumes the subscriber delivers a list wrapper of ProfessingalEntity; a
                // null response leaves the view untouched, whereas an error sends null to
                // setSubmajors.
                BaseListEntityV2<ProfessingalEntity> rsp = (BaseListEntityV2<ProfessingalEntity>) o;
                if (rsp != null) {
                    articleEditView.setSubmajors(rsp.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            public void onError(Object any) {
                articleEditView.setSubmajors(null);
            }
        }), ParamUtils.proxyParam("get", "Submajor/GetSjIdSubmajorList", params));
    }

    /**
     * Submits a new case article as a proxied POST to Article/AddCase, combining the form fields
     * with the logged-in doctor's profile fields.
     */
    public void addCase(String articleTitle, String subjectId, String subjectName, List<ProfessingalEntity> keywords, boolean isNeedPay, String needPayDiamonds, String filePath) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleTitle", articleTitle);
        params.put("subjectId", subjectId);
        params.put("subjectName", subjectName);

        // The keywords go in twice: as the raw list under "Keywords" and as a JSON string under
        // "keyword", so the request carries both forms of the same data.
        params.put("Keywords", keywords);

        params.put("keyword", gson.toJson(keywords));
        params.put("articleAuthor", doctor.realName);
        params.put("authorPhone", doctor.account);
        params.put("authorUnit", doctor.hospitalName);
        params.put("authorTitle", doctor.jobTitle);
        params.put("authorPhoto", doctor.headImageUrl);
        // Title image and body text are always sent as empty strings from this method.
        params.put("articleTitleImg", "");
        params.put("articleContext", "");
        // The flag is sent as a number: true becomes 2, false becomes 1.
        params.put("isNeedPay", isNeedPay ? 2 : 1);
        params.put("needPayDiamonds", needPayDiamonds);
        params.put("filePath", filePath);
        params.put("userId", doctor.userId);
        params.put("hospId", doctor.hospitalId);
        params.put("authorSubjectId", doctor.sectionId);
        params.put("authorSubjectName", doctor.department);
        // The device's JPush registration id is sent as the user token.
        params.put("userToken", JPushInterface.getRegistrationID(context));

        learningApi.submitLearningAction(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseEntityV2 rsp = (BaseEntityV2) o;
                // Success is reported only when the response code equals ServerCode.NORMAL.code;
                // any other code, or a null response, produces no view callback.
                if (rsp != null && rsp.getCode() == ServerCode.NORMAL.code) {
                    articleEditView.onAddCaseSuccess();
                }
            }
        }), ParamUtils.proxyParam("post", "Article/AddCase", params));
    }

    public void loadAllSubjects() {
        learningApi.loadSubjects(new BaseSubscriber(context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                // Unlike loadSubmajors, the response is cast without an element type, so
                // setSubjects receives the message list as it arrives.
                BaseListEntityV2 rsp = (BaseListEntityV2) o;
                if (rsp != null) {
                    articleEditView.setSubjects(rsp.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            public void onError(Object any) {
                articleEditView.setSubjects(null);
            }
        }), ParamUtils.proxyParam("get", "Subject/GetAllList", null));
    }

    public void loadShareUrl(String articleId) {
        Map<String, Object> params = new HashMap<>();
        // The article id is sent under "userId", while the doctor's own id fills both "docId" and
        // "shareUserId"; the share platform is left empty.
        params.put("userId", articleId);
        params.put("docId", doctor.userId);
        params.put("sharePlatform", "");
        params.put("shareUserId", doctor.userId);
        // These parameters go straight to MineController.getShareUrl without
        // ParamUtils.proxyParam, unlike the other requests in this class.
        new MineController().getShareUrl(new BaseSubscriber(context, new SubscriberOnNextListener() {
            public void onNext(Object o) {
                BaseObjEntityV2<ShareUrlResult> rsp = (BaseObjEntityV2<ShareUrlResult>) o;
                if (rsp != null) {
                    articleEditView.setShareUrl(rsp.getMessage());
                }
            }

        }, new SubscriberOnErrorListener() {
            public void onError(Object any) {
                articleEditView.setShareUrl(null);
            }
        }), params);
    }
}
