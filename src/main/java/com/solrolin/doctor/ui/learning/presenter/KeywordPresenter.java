/*
 * Loads keyword lists, subjects and keyword labels through a LearningController that the presenter
 * creates itself, and hands each result to a KeywordView. Each load method sends the caller's
 * request body with a BaseSubscriber. Its success callback casts the untyped payload to the
 * expected entity, checks it and calls one view method. loadKeywordLabels does the most work: it
 * turns a response holding six optional category lists into a list of Label groups titled from
 * string resources. The error paths pass null to the view for the key list and the subjects, while
 * the label load has no error callback.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.KeyListEntity;
import com.solrolin.doctor.ui.learning.entity.KeywordEntity;
import com.solrolin.doctor.ui.learning.entity.Label;
import com.solrolin.doctor.ui.learning.view.contract.KeywordView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeywordPresenter {
    private KeywordView view;
    private LearningController model;
    /**
     * The context is needed both by BaseSubscriber and for reading the category title strings in
     * loadKeywordLabels.
     */
    private Context context;

    public KeywordPresenter(Context context, KeywordView view) {
        this.context = context;
        this.view = view;
        this.model = new LearningController();
    }

    /**
     * 加载关键字列表
     *
     * @param body
     */
    public void loadKeyList(HashMap<String, Object> body) {
        model.loadKeyList(new BaseSubscriber<BaseObjEntityV2<KeyListEntity>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<KeyListEntity> entity = (BaseObjEntityV2<KeyListEntity>) o;
                // The key list is shown only when the wrapper, its message and the message's list
                // are all present and the list has at least one item; every other case, and any
                // error, calls showKeyList(null), so the view must accept null as "nothing to
                // show".
                if (null != entity && null != entity.getMessage() && null != entity.getMessage().getList() && entity.getMessage().getList().size() > 0) {
                    view.showKeyList(entity.getMessage());
                } else {
                    view.showKeyList(null);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object t) {
                view.showKeyList(null);
            }
        }), body);
    }

    public void loadSubjectList(Map<String, Object> body) {
        // The subscriber type is inferred and the payload is cast to the raw BaseListEntityV2, so
        // the element type of the list passed to showSubjects is not checked here.
        model.loadTitles(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2 entity = (BaseListEntityV2) o;
                // The error path calls showSubjects(null), but a missing or empty list on success
                // calls nothing.
                if (null != entity.getMessage() && entity.getMessage().size() > 0) {
                    view.showSubjects(entity.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object t) {
                view.showSubjects(null);
            }
        }), body);
    }

    public void loadKeywordLabels(Map<String, Object> body) {
        // Only a success callback is given, so on error the view gets no call from here.
        model.loadKeyword(new BaseSubscriber<BaseObjEntityV2<KeywordEntity>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<KeywordEntity> entity = (BaseObjEntityV2<KeywordEntity>) o;
                // A null wrapper or message skips the view entirely; otherwise showLabels is
                // always called, with an empty list when all six category lists are empty or
                // missing.
                if (null != entity && null != entity.getMessage()) {
                    // Groups are appended in a fixed order: headline, paper, courseware, meet,
                    // video, special. A category with no items adds no group, so with only paper
                    // and video present the result holds two Labels in that order.
                    List<Label> labels = new ArrayList<Label>();
                    if (null != entity.getMessage().getHeadline() && entity.getMessage().getHeadline().size() > 0) {
                        List<Label.LabelDetail> submajors = new ArrayList<Label.LabelDetail>();
                        for (int i = 0; i < entity.getMessage().getHeadline().size(); i++) {
                            // Each item becomes a LabelDetail of (subject id, submajor name), and
                            // the group title comes from the matching string resource through the
                            // context.
                            submajors.add(new Label.LabelDetail(entity.getMessage().getHeadline().get(i).getSubjectId(), entity.getMessage().getHeadline().get(i).getSubmajorName()));
                        }
                        labels.add(new Label(context.getResources().getString(R.string.headline), submajors));
                    }
                    if (null != entity.getMessage().getPaper() && entity.getMessage().getPaper().size() > 0) {
                        List<Label.LabelDetail> submajors = new ArrayList<Label.LabelDetail>();
                        for (int i = 0; i < entity.getMessage().getPaper().size(); i++) {
                            submajors.add(new Label.LabelDetail(entity.getMessage().getPaper().get(i).getSubjectId(), entity.getMessage().getPaper().get(i).getSubmajorName()));
                        }
                        labels.add(new Label(context.getResources().getString(R.string.paper), submajors));
                    }
                    if (null != entity.getMessage().getCourseware() && entity.getMessage().getCourseware().size() > 0) {
                        List<Label.LabelDetail> submajors = new ArrayList<Label.LabelDetail>();
                        for (int i = 0; i < entity.getMessage().getCourseware().size(); i++) {
                            submajors.add(new Label.LabelDetail(entity.getMessage().getCourseware().get(i).getSubjectId(), entity.getMessage().getCourseware().get(i).getSubmajorName()));
                        }
                        labels.add(new Label(context.getResources().getString(R.string.courseware), submajors));
                    }
                    if (null != entity.getMessage().getMeet() && entity.getMessage().getMeet().size() > 0) {
                        List<Label.LabelDetail> submajors = new ArrayList<Label.LabelDetail>();
                        for (int i = 0; i < entity.getMessage().getMeet().size(); i++) {
                            // Meet items differ: getMeetSubject supplies both fields of the
                            // LabelDetail, the id and the name alike.
                            submajors.add(new Label.LabelDetail(entity.getMessage().getMeet().get(i).getMeetSubject(), entity.getMessage().getMeet().get(i).getMeetSubject()));
                        }
                        labels.add(new Label(context.getResources().getString(R.string.meet), submajors));
                    }
                    if (null != entity.getMessage().getVideo() && entity.getMessage().getVideo().size() > 0) {
                        List<Label.LabelDetail> submajors = new ArrayList<Label.LabelDetail>();
                        for (int i = 0; i < entity.getMessage().getVideo().size(); i++) {
                            submajors.add(new Label.LabelDetail(entity.getMessage().getVideo().get(i).getSubjectId(), entity.getMessage().getVideo().get(i).getSubmajorName()));
                        }
                        labels.add(new Label(context.getResources().getString(R.string.video), submajors));
                    }
                    if (null != entity.getMessage().getSpecial() && entity.getMessage().getSpecial().size() > 0) {
                        List<Label.LabelDetail> submajors = new ArrayList<Label.LabelDetail>();
                        for (int i = 0; i < entity.getMessage().getSpecial().size(); i++) {
                            submajors.add(new Label.LabelDetail(entity.getMessage().getSpecial().get(i).getSubjectId(), entity.getMessage().getSpecial().get(i).getSubmajorName()));
                        }
                        labels.add(new Label(context.getResources().getString(R.string.special), submajors));
                    }
                    view.showLabels(labels);
                }
            }
        }), body);
    }
}
