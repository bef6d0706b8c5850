/*
 * Screen where a doctor adds case images for a patient: photos returned from a picker are uploaded
 * to the file service, shown in a four-column grid, then saved with a case type and advice text
 * through CauseSavePresenter. init reads the patient and appointment ids from the intent and
 * starts loading advice templates. onActivityResult uploads the photos and collects the results,
 * and onSubmit drops results whose URL left the grid, validates and saves. onSaved raises refresh
 * flags and closes the screen, while a sliding side menu lists saved advice templates that can
 * fill the advice box or be deleted.
 */
package com.solrolin.doctor.ui.casemanagementmvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appservice.adapter.SingleSelectAdapter;
import com.solrolin.doctor.ui.appointmentservice.callback.TemplateCallback;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceTemplate;
import com.solrolin.doctor.ui.appointmentservice.entity.SingleEntity;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceTemplatePresenter;
import com.solrolin.doctor.ui.browse.CaseImageAdapter;
import com.solrolin.doctor.ui.causebook.presenter.CauseSavePresenter;
import com.solrolin.doctor.ui.causebook.view.CauseSaveView;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.casemanagementmvp.entity.AppCaseType;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CauseUploadVo;
import com.solrolin.doctor.ui.patientv2.entity.CaseRecordEvent;
import com.solrolin.doctor.ui.visits.view.activity.AppointmentDetailActivityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.fileuploaddownload.listener.ProgressListener;
import com.rentaria.fileuploaddownload.upload.Upload;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.statistics.entity.StatisticVo;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.rentaria.widget.progress.ProgressDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import rx.Observable;
import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.FileUtils;

@EActivity(R.layout.add_case_activity)
public class AddCaseActivityMvp extends BaseActivity implements CauseSaveView, TemplateCallback {
    @ViewById
    TextView titleView;
    @ViewById
    RecyclerView imageRecyclerView;
    @ViewById
    View clearView;
    @ViewById
    EditText adviceEdit;
    @ViewById
    TextView wordCountView;
    @ViewById
    TextView hintView;
    @ViewById
    TextView clearTextView;
    @ViewById
    TextView caseTypeView;

    /**
     * Read from the starting intent in init; it is sent both as the case userId and as each
     * image's user id.
     */
    private String patientId;
    /**
     * Also read in init; a null or empty value is sent as "" under the id key.
     */
    private String appointmentId;

    /**
     * URLs handed to the grid adapter in init; onCompleted appends only URLs not already listed,
     * then notifies the adapter.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Every result from successful uploads; onSubmit prunes entries whose URL is no longer in the
     * adapter's list, and buildParams turns the rest into CauseUploadVo entries.
     */
    private List<ImageFileUploadResult> uploadResults = new ArrayList<>();
    private CaseImageAdapter imageAdapter;
    private CauseSavePresenter uploadPresenter;

    private AlertDialogUtils typeDialog;
    /**
     * AppCaseType key chosen in the dialog; it stays null until a chosen label matches a switch
     * case, and it is sent as imgType.
     */
    private String caseType;

    private ProgressDialog progressDialog;

    // 模板相关
    private AppServiceTemplatePresenter templatePresenter;
    private SlidingMenu templateMenu;
    private RecyclerView templateRecyclerView;
    private ImageView menuCloseView;
    private TextView templateCountView;

    private SingleSelectAdapter templateAdapter;

    /**
     * Labels come from R.array.tv_case_record and are mapped back to keys by exact text match, so
     * the case strings must stay identical to the array entries. A label matching no case still
     * updates caseTypeView but leaves caseType unchanged.
     */
    private void showCaseTypeDialog() {
        typeDialog.setItems(context.getResources().getStringArray(R.array.tv_case_record));
        typeDialog.setTitle(R.string.tv_choice_pic_type);
        typeDialog.setButtonText(R.string.confirm);
        typeDialog.setStrCall(new AlertDialogUtils.ADClickCall() {
            @Override
            public void pbBtnCall(String string) {
                switch (string) {
                    case "主诉|疾病特征|病史":
                        caseType = AppCaseType.TYPE_TELL;
                        break;
                    case "检验|辅查":
                        caseType = AppCaseType.TYPE_CHECK;
                        break;
                    case "诊断":
                        caseType = AppCaseType.TYPE_DIAGNOSIS;
                        break;
                    case "治疗方案":
                        caseType = AppCaseType.TYPE_PROGRAMME;
                        break;
                    case "随访记录":
                        caseType = AppCaseType.TYPE_DISCUSS;
                        break;
                    case "体检报告":
                        caseType = AppCaseType.TYPE_MEDICAL_EXAMINATION_REPORT;
                        break;
                    case "其他":
                        caseType = AppCaseType.TYPE_OTHER;
                        break;
                }
                caseTypeView.setText(string);
            }
        });
        typeDialog.createSingleDialog("way");
    }

    @Click(R.id.tv_case_type)
    void onCaseTypeClick() {
        showCaseTypeDialog();
    }

    /**
     * Builds the sliding template menu over this activity and finds its list, close button and
     * title views. It must run before showTemplates sets an adapter on templateRecyclerView and
     * before the template buttons use templateMenu.
     */
    private void initTemplateMenu() {
        templateMenu = new SlidingMenu(this);
        templateMenu.setTouchModeAbove(2);
        templateMenu.setMode(1);
        templateMenu.setBehindOffsetRes(R.dimen.scanner_0);
        templateMenu.setFadeDegree(0.3f);
        templateMenu.attachToActivity(this, 1);
        templateMenu.setMenu(R.layout.app_service_remind_patient_template);
        templateRecyclerView = (RecyclerView) templateMenu.findViewById(R.id.rv_template);
        menuCloseView = (ImageView) templateMenu.findViewById(R.id.iv_close);
        templateCountView = (TextView) templateMenu.findViewById(R.id.tv_comment_count);
        templateCountView.setText(R.string.tv_remind_template);

        // Only returns to the content when the menu is actually open.
        menuCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateMenu != null && templateMenu.isMenuShowing()) {
                    templateMenu.showContent();
                }
            }
        });
        templateRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * A null or empty list leaves any earlier adapter in place. Otherwise each template becomes a
     * SingleEntity of content and id, and a new adapter replaces the old one. Tapping an item
     * copies its text into the advice box and closes the menu, while a delete action asks the
     * presenter to remove it by id.
     */
    private void showTemplates(List<AppServiceTemplate.DocTemplates> templates) {
        if (templates != null && templates.size() > 0) {
            List<SingleEntity> entities = new ArrayList<>();
            for (AppServiceTemplate.DocTemplates template : templates) {
                entities.add(new SingleEntity(template.getContent(), template.getId()));
            }

            templateAdapter = new SingleSelectAdapter(context, entities, false, new SingleSelectAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(SingleEntity entity, boolean isDelete) {
                    if (isDelete) {
                        templatePresenter.deleteTemplate(entity.getId());
                    } else {
                        adviceEdit.setText(entity.getTitle());
                        if (templateMenu != null && templateMenu.isMenuShowing()) {
                            templateMenu.showContent();
                        }
                    }
                }
            }, 34);
            templateRecyclerView.setAdapter(templateAdapter);
        }
    }

    /**
     * Loading changes from the save presenter are ignored, so no progress is shown while saving.
     */
    @Override
    public void onSavingChanged(boolean loading) {
    }

    /**
     * Sets the static refresh flags on the case list, appointment detail and BaseFragment classes,
     * closes this screen, then posts a CaseRecordEvent on RxBus.
     */
    @Override
    public void onSaved() {
        CaseListActivityMvp.needRefresh = true;
        AppointmentDetailActivityV2.needsReload = true;
        BaseFragment.needRefresh = true;
        appManager.finishActivity();
        RxBus.getDefault().post(new CaseRecordEvent());
    }

    /**
     * Each kept upload result becomes a CauseUploadVo with the doctor as committer of type
     * "type_doc", the patient as user id, and an empty remark and dictionary cause id. That list
     * goes in as one JSON string under jsonArray, next to the chosen type key and the untrimmed
     * advice text. mUser must be non-null here because its userId is read directly.
     */
    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        List<CauseUploadVo> result = new ArrayList<>();
        for (ImageFileUploadResult imageFileUploadResult : uploadResults) {
            result.add(new CauseUploadVo(imageFileUploadResult.getImgUrl(), imageFileUploadResult.getImgRealPath(), "",
                    "", mUser.userId, "type_doc", patientId));
        }
        params.put("userId", patientId);
        params.put("docId", mUser.userId);
        params.put("id", TextUtils.isEmpty(appointmentId) ? "" : appointmentId);
        params.put("committerId", mUser.userId);
        params.put("committerType", "type_doc");
        params.put("content", "");
        params.put("remark", "");
        params.put("jsonArray", gson.toJson(result));
        params.put("imgType", caseType);
        params.put("advice", adviceEdit.getText().toString());
        params.put("taskRemark", "");
        LogUtils.e(TAG, "getParam: " + gson.toJson(params));
        return params;
    }

    @Click(R.id.hold_view)
    void onSubmit() {
        List<String> strings = imageAdapter.getList();
        //确保取消选择的图片不会上传
        for (int i = 0; i < uploadResults.size(); i++) {
            if (!strings.contains(uploadResults.get(i).getImgUrl())) {
                uploadResults.remove(i);
                i--;
            }
        }

        // Stops with a prompt when nothing is left after pruning.
        if (uploadResults.size() <= 0) {
            toast.shortToast(R.string.tv_p_upload_report);
            return;
        }

        // This check reads the label shown in caseTypeView, not caseType.
        if (TextUtils.isEmpty(caseTypeView.getText().toString().trim())) {
            toast.shortToast(R.string.tv_please_choice_case_type);
            return;
        }

        // Records a statistic counting the kept images, for example 3 results gives a count of 3,
        // tagged with the doctor's hospital or null when there is no user, before the save request
        // starts.
        SPUtils.saveStatisticInfo(context, gson.toJson(new StatisticVo(
                "type_case_book", mUser != null ? mUser.hospitalId : null,
                uploadResults != null ? uploadResults.size() : 0L)));

        uploadPresenter.save(buildParams());
    }

    @Click(R.id.back_btn)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    /**
     * Order matters. The dialog and presenters must exist before any click, and the grid adapter
     * must be built over uploadedUrls before onActivityResult can fill it. initTemplateMenu must
     * run before loadTemplate so the menu's list view is ready when templates come back.
     * "type_case" is the template category shared with the save and reload calls.
     */
    @AfterViews
    void init() {
        progressDialog = new ProgressDialog(context);
        uploadPresenter = new CauseSavePresenter(this);
        titleView.setText(R.string.add_case);
        typeDialog = new AlertDialogUtils(context);

        // 模板
        templatePresenter = new AppServiceTemplatePresenter(context, this);

        patientId = getIntent().getStringExtra("INTENT_PATIENT_ID");
        appointmentId = getIntent().getStringExtra("INTENT_APPOINTMENT_ID");

        imageRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        imageAdapter = new CaseImageAdapter(context, uploadedUrls, false, true);
        imageRecyclerView.setAdapter(imageAdapter);

        initTemplateMenu();
        templatePresenter.loadTemplate("type_case");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 233) {
            ArrayList<String> selected = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (selected.size() > 0) {
                File[] files = new File[selected.size()];
                for (int i = 0; i < selected.size(); i++) {
                    files[i] = FileUtils.getFileByUri(this, Uri.parse("file://" + selected.get(i)));
                }
                progressDialog.show();

                Upload upload = new Upload(context, new ProgressListener() {
                    @Override
                    public void onProgress(final long total, final long current, boolean isFinished) {
                        if (progressDialog != null) {
                            Observable.just("")
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String s) {
                                            progressDialog.updateProgress(current, total);
                                        }
                                    });
                        }
                    }
                }, new ImageFileUploadCompleteListener() {
                    @Override
                    public void onCompleted(BaseListEntityV2<ImageFileUploadResult> uploadResultList) {
                        // Any answer dismisses the dialog. Only a NORMAL server code adds
                        // results; any other code leaves both lists unchanged and tells the user.
                        progressDialog.dismiss();
                        if (uploadResultList.getCode() == ServerCode.NORMAL.code) {
                            // Every result is appended to uploadResults, but a URL enters
                            // uploadedUrls only once, so the two lists can differ in length.
                            uploadResults.addAll(uploadResultList.getMessage());
                            for (int i = 0; i < uploadResultList.getMessage().size(); i++) {
                                if (!uploadedUrls.contains(uploadResultList.getMessage().get(i).getImgUrl())) {
                                    uploadedUrls.add(uploadResultList.getMessage().get(i).getImgUrl());
                                }
                            }
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            toast.shortToast(ServerCode.PICTURE_UPLOAD_FAILED.toastString);
                        }
                    }
                });
                upload.uploadTarImage(files);
            }
        }
    }

    /**
     * While the template menu is open, any key press closes it and is consumed; otherwise normal
     * key handling, including back, applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (templateMenu != null && templateMenu.isMenuShowing()) {
            templateMenu.showContent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows 100 minus the trimmed length, so "  abc " leaves 97. The clear controls show only
     * while the trimmed text is non-empty.
     */
    @AfterTextChange(R.id.et_advice)
    void onAdviceTextChanged(Editable editable) {
        String content = editable.toString().trim();
        int lengthLeft = 100 - content.length();
        wordCountView.setText(lengthLeft + "");

        if (content.length() > 0) {
            clearView.setVisibility(View.VISIBLE);
            clearTextView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
            clearTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The add button saves the current advice text as a "type_case" template, and
     * onDocTemplateLoaded then reloads the list. The list button shows a prompt while no template
     * has loaded; otherwise it opens the menu or toggles it shut.
     */
    @Click({R.id.tv_add_template, R.id.tv_template})
    void onTemplateButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_template:
                templatePresenter.saveTemplate("type_case", adviceEdit.getText().toString());
                break;
            case R.id.tv_template:
                if (templateAdapter == null || templateAdapter.getList() == null || !(templateAdapter.getList().size() > 0)) {
                    toast.shortToast(R.string.tv_you_have_no_template);
                } else if (templateMenu != null && templateMenu.isMenuShowing()) {
                    templateMenu.toggle();
                } else {
                    templateMenu.showMenu();
                }
                break;
        }
    }

    /**
     * A null or empty template list is ignored, so any adapter already shown stays in place.
     */
    @Override
    public void onTemplateLoaded(AppServiceTemplate template) {
        if (template != null && template.getDoctemplates() != null && template.getDoctemplates().size() > 0) {
            showTemplates(template.getDoctemplates());
        }
    }

    /**
     * Reloads the whole template list so the newly saved one appears, then confirms with a toast.
     */
    @Override
    public void onDocTemplateLoaded(AppServiceTemplate.DocTemplates template) {
        templatePresenter.loadTemplate("type_case");
        toast.shortToast(R.string.tv_add_success);
    }
}
