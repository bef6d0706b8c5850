/*
 * Publishes a new article for the signed-in doctor. It merges the base presenter's doctor profile
 * with the caller's title, location, content type and file list into one parameter map, wraps that
 * map as a post to the Article/AddDynamic action and hands it to the LearningController. Only a
 * NORMAL server code reaches the view as success.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.view.contract.ArticleView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticlePresenter extends BasePresenterV2  {
    private ArticleView articleView;

    private LearningController learningHttp;

    public ArticlePresenter(Context context, ArticleView publishView) {
        super(context);
        articleView = publishView;
        learningHttp = new LearningController();
    }

    /**
     * isGraphic picks both the type id and its display name: true sends ImageText with 图文, false
     * sends Video with 视频. The file list goes out as a single JSON string built by the inherited
     * gson.
     */
    public void publishArticle(String articleTitle, String authorCountry, String counCode, boolean isGraphic, List<Object> fileUrlFileItems) {

        Map<String, Object> params = new HashMap<>();
        params.put("articleTitle", articleTitle);
        params.put("articleAuthor", doctor.realName);
        params.put("authorUnit", doctor.hospitalName);
        params.put("authorPhone", doctor.account);
        params.put("authorPhoto", doctor.headImageUrl);
        params.put("userId", doctor.userId);
        params.put("hospId", doctor.hospitalId);
        params.put("subjectId", doctor.sectionId);
        params.put("subjectName", doctor.department);
        params.put("authorCity", authorCountry);
        params.put("cityPath", counCode);
        params.put("ContextTypeId", isGraphic ? "ImageText" : "Video");
        params.put("contextTypeName", isGraphic ? "图文" : "视频");
        params.put("filePath", gson.toJson(fileUrlFileItems));
        params.put("authorSubjectId", doctor.sectionId);
        params.put("authorSubjectName", doctor.department);
        // The token sent is this device's JPush registration id, read through the presenter's
        // context.
        params.put("userToken", JPushInterface.getRegistrationID(context));

        learningHttp.submitLearningAction(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 obj) {
                // A null response or any code other than ServerCode.NORMAL is ignored, and an
                // error is only logged, so the view hears of success alone and never of failure.
                if (obj != null) {
                    if (obj.getCode() == ServerCode.NORMAL.code) {
                       articleView.onPublishSuccess();
                    }
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object s) {
                LogUtils.e("``````````", "onError: " + s);
            }
        }), (Map<String, Object>) ParamUtils.proxyParam("post","Article/AddDynamic", params));
    }
}
