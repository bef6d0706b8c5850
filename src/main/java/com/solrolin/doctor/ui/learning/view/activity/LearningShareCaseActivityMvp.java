/*
 * Collects a case name, a subject, one or more submajors, an optional diamond count and a period,
 * then hands them with a share link to ArticleEditPresenter.addCase. When the views are ready, the
 * presenter is asked for all subjects and for a share link keyed by the intent's "PATIEN_ID"
 * extra. Its answers return through the ArticleEditView callbacks setSubjects, setSubmajors and
 * setShareUrl. Subject, diamond and time picks share one single-choice dialog. A professional pick
 * first requests the submajors of the chosen subject and shows them in a multi-choice dialog.
 * submitCase checks the fields in a fixed order and stops with a toast at the first empty one.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.illnessdiscuss.entity.ShareUrlResult;
import com.solrolin.doctor.ui.learning.presenter.ArticleEditPresenter;
import com.solrolin.doctor.ui.learning.entity.ProfessingalEntity;
import com.solrolin.doctor.ui.learning.entity.SubjectEntity;
import com.solrolin.doctor.ui.learning.view.contract.ArticleEditView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.rentaria.widget.alert.AlertEntityVo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 分享病例给继教
 */
@EActivity(R.layout.learning_share_case_activity)
public class LearningShareCaseActivityMvp extends BaseActivity implements ArticleEditView {
    @ViewById
    TextView
            professionalText,   //专业
            subjectText,        //科目
            diamondsText,       //钻石
            timeText,       //时间
            titleText;

    @ViewById
    LinearLayout
            diamondsLayout;     //钻石布局

    @ViewById
    ImageView
            switchImage;   //钻石切换按钮

    @ViewById
    EditText
            nameEdit;

    /**
     * Kept in step with the switch image and with diamondsLayout's visibility. submitCase passes
     * it to addCase, and sends diamondsText only while it is true, otherwise "0".
     */
    private boolean
            switchOn = false;    //钻石按钮控制

    /**
     * Filled by setSubjects only when the presenter returns a non-empty list. Until then it is
     * null and is handed to the dialog as is.
     */
    private List<AlertEntityVo>
            subjectVos;         //科目的数据集合

    private ArticleEditPresenter
            presenter;          //Mvp P


    /**
     * Replaced on each confirmed non-empty multi-choice selection. An empty confirmation clears
     * only the text, so the previous list stays.
     */
    private List<ProfessingalEntity>
            professionals;      //专业的List集合

    /**
     * Both start as empty strings, so subjectId.equals in the subject callback can run before any
     * subject is chosen.
     */
    private String
            subjectId = "",         //科目的id
            subjectName = "";       //科目类型的名字

    /**
     * currentType is set by onChoiceClick and read again later in setSubmajors, once the presenter
     * answers, to build the multi-dialog type.
     */
    private String
            currentType,        //当前类型
            shareUrl;           //分享的地址

    /**
     * Each helper is created once in init and reused. Every show call replaces its items, title
     * and callback.
     */
    private AlertDialogUtils
            singleDialog,       // 单选对话框
            multiDialog;        // 多选对话框


    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        titleText.setText(R.string.tv_shere_case_to_learning);
        singleDialog = new AlertDialogUtils(this.context);
        multiDialog = new AlertDialogUtils(this.context);
        presenter = new ArticleEditPresenter(context, this);
        // Both requests report back only through setSubjects and setShareUrl; this method does not
        // wait for them.
        presenter.loadAllSubjects();    //默认加载所有的科目
        // If the extra is absent, getStringExtra yields null and that null is passed on unchanged.
        presenter.loadShareUrl(getIntent().getStringExtra("PATIEN_ID"));
    }

    @Click(R.id.iv_switch)
    void toggleDiamonds() {
        // Image, layout visibility and switchOn are flipped together, so each branch must update
        // all three.
        if (switchOn) {
            switchImage.setImageResource(R.mipmap.jc_switch_off);
            diamondsLayout.setVisibility(View.GONE);
            switchOn = false;
        } else {
            switchImage.setImageResource(R.mipmap.jc_switch_on);
            diamondsLayout.setVisibility(View.VISIBLE);
            switchOn = true;
        }
    }

    @Click(R.id.tv_agreement)
    void openAgreement() {
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.tv_the_share_reeouse_of_medcare_sign));
        bundle.putString("web_url", ApiConstants.getUserAgreementUrl("medcare/dest/client/resourceShareAgree.html"));
        bundle.putSerializable("bottom_btn_status", true);
        new AppRouter(context).openWebView(bundle);
    }



    @Click({R.id.rl_subject, R.id.rl_professinoal, R.id.rl_diamond, R.id.rl_time})
    void onChoiceClick(View view) {
        switch (view.getId()) {
            case R.id.rl_subject:
                currentType = "TYPE_SUBJECT";
                showSingleChoiceDialog(getString(R.string.tv_choice_subject), currentType, subjectVos);
                break;
            case R.id.rl_professinoal:
                currentType = "TYPE_PROFESSINOAL";
                // Submajors belong to a subject, so with no subject shown only a toast appears and
                // no request is made. currentType has already been changed at this point.
                if (TextUtils.isEmpty(subjectText.getText().toString())) {
                    toast.shortToast(R.string.tv_please_choice_subject_first);
                    return;
                }
                // The dialog is not opened here; setSubmajors opens it once the presenter delivers
                // the list.
                presenter.loadSubmajors(subjectId);
                break;
            case R.id.rl_diamond: {
                currentType = "TYPE_DIAMOND";
                // Builds 20 entries, with ids TYPE_DIAMOND0 to TYPE_DIAMOND19 and labels "1" to
                // "20". For example, i=4 gives id TYPE_DIAMOND4, shown as "5".
                List<AlertEntityVo> vos = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    vos.add(new AlertEntityVo(currentType + i, "" + (i + 1)));
                }
                showSingleChoiceDialog(getString(R.string.tv_set_diamond_count), currentType, vos);
                break;
            }
            case R.id.rl_time: {
                currentType = "TYPE_TIME";
                // Builds 24 entries, labelled "1个月" to "24个月" (one to twenty-four months), with
                // ids TYPE_TIME0 to TYPE_TIME23.
                List<AlertEntityVo> vos = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    vos.add(new AlertEntityVo(currentType + i, (i + 1) + "个月"));
                }
                showSingleChoiceDialog(getString(R.string.tv_set_time), currentType, vos);
                break;
            }
        }
    }

    @Click(R.id.btn_send)
    void submitCase() {
        // Checks run in the order name, subject, professional, share link. Only the first missing
        // item is reported.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            toast.shortToast(R.string.tv_please_input_case_name);
            return;
        }
        if (TextUtils.isEmpty(subjectText.getText().toString())) {
            toast.shortToast(R.string.tv_please_choice_the_subject_of_case);
            return;
        }
        if (TextUtils.isEmpty(professionalText.getText().toString()) || (professionals == null || professionals.size() < 0)) {
            toast.shortToast(R.string.tv_please_choice_the_professional_of_case);
            return;
        }
        // Sending stays blocked until setShareUrl has stored a non-empty link.
        if (TextUtils.isEmpty(this.shareUrl)) {
            toast.shortToast(R.string.tv_we_can_not_get_the_url_of_share_please_wait);
            return;
        }
        // With the switch off, the diamond count goes out as "0" whatever diamondsText shows.
        presenter.addCase(nameEdit.getText().toString(), subjectId, subjectName, professionals,
                switchOn, switchOn ? diamondsText.getText().toString() : "0", this.shareUrl);
    }

    private void showSingleChoiceDialog(String title, final String type, List<AlertEntityVo> vos) {
        singleDialog.setVos(vos);
        singleDialog.setTitle(title);
        singleDialog.setButtonText(R.string.confirm);
        // The callback captures type. The branch taken therefore depends on which row opened the
        // dialog, not on currentType at confirm time.
        singleDialog.setVoCall(new AlertDialogUtils.ADVoClickCall() {
            @Override
            public void pbBtnCall(AlertEntityVo vo) {
                if (vo == null) return;
                switch (type) {
                    case "TYPE_SUBJECT":
                        // Picking the same subject again changes nothing. A different subject
                        // clears professionalText, because the chosen submajors belonged to the
                        // old subject.
                        if (!subjectId.equals(vo.getBusinessId())) {
                            subjectText.setText(vo.getShowText());
                            subjectId = vo.getBusinessId();
                            subjectName = vo.getShowText();
                            professionalText.setText("");
                        }
                        break;

                    case "TYPE_DIAMOND":
                        diamondsText.setText(vo.getShowText());
                        break;

                    case "TYPE_TIME":
                        timeText.setText(vo.getShowText());
                        break;
                }
            }
        });
        singleDialog.createSingleDialog(type);
    }

    private void showMultiChoiceDialog(String title, String type, List<AlertEntityVo> vos) {
        // Returns early while the dialog is already showing, so repeated professional taps don't
        // rebuild it.
        if (multiDialog != null && multiDialog.isShowing())
            return;
        multiDialog.setVos(vos);
        multiDialog.setTitle(title);
        multiDialog.setButtonText(R.string.confirm);
        multiDialog.setVosCall(new AlertDialogUtils.ADVosClickCall() {
            @Override
            public void pbBtnCall(List<AlertEntityVo> vos) {
                // Names are joined with "、" and the trailing one is cut. Picks A and B give
                // "A、B、", then "A、B".
                String text = "";
                // A null or empty selection clears the shown text but keeps the earlier
                // professionals list.
                if (vos == null || vos.size() <= 0) {
                    professionalText.setText("");
                    return;
                }
                professionals = new ArrayList<>();
                if (vos != null && vos.size() > 0) {
                    for (AlertEntityVo vo : vos) {
                        professionals.add(new ProfessingalEntity(vo.getBusinessId(), vo.getShowText()));
                        text += vo.getShowText() + "、";
                    }
                }
                professionalText.setText(text.substring(0, text.lastIndexOf("、")));
            }
        });
        multiDialog.createMultiDialog(type);
    }

    @Override
    public void onAddCaseSuccess() {
        toast.shortToast(R.string.tv_share_success_please_wait_check);
        appManager.finishActivity(this);
    }

    @Override
    public void setSubjects(List<SubjectEntity> subjectEntities) {
        // On a null or empty result, subjectVos is left untouched and a toast is shown.
        if (subjectEntities != null && subjectEntities.size() > 0) {
            subjectVos = new ArrayList<>();
            for (SubjectEntity entity : subjectEntities) {
                subjectVos.add(new AlertEntityVo(entity.getSubjectId(), entity.getSubjectName()));
            }
        } else {
            toast.shortToast(R.string.tv_there_are_not_subjecet_info);
        }
    }

    @Override
    public void setSubmajors(List<ProfessingalEntity> professingalEntities) {
        if (professingalEntities != null && professingalEntities.size() > 0) {
            List<AlertEntityVo> vos = new ArrayList<>();
            for (ProfessingalEntity entity : professingalEntities) {
                vos.add(new AlertEntityVo(entity.getSubmajorId(), entity.getSubmajorName()));
            }
            // The type is currentType plus subjectId. For example, "TYPE_PROFESSINOAL" and "12"
            // give "TYPE_PROFESSINOAL12", so each subject gets its own dialog type string.
            showMultiChoiceDialog(getString(R.string.tv_choice_professinoal), currentType + subjectId, vos);
        } else {
            toast.shortToast(R.string.tv_there_are_not_professional_info);
        }
    }

    @Override
    public void setShareUrl(ShareUrlResult result) {
        // A null result leaves shareUrl unchanged, so submitCase keeps refusing until a link
        // arrives.
        if (result != null)
            this.shareUrl = result.getShareUrl();
    }
}
