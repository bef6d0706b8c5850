/*
 * Lets a doctor add or edit one patient case record, or, in drug mode, save a list of drugs for a
 * patient. init reads the intent extras (record kind, title, patient user id, mode, edit data) and
 * sets up the views. Typing, the Enter key and scrolling to the bottom of the list all feed the
 * current keyword to DrugSearchPresenter, or to a cause lookup through MedicalRecordPresenter2;
 * the presenter callbacks then fill the lists. Picked photos are uploaded, tracked in
 * uploadedImages and imageUrls, and drawn in pictureContainer. Drugs come back from the drug
 * detail screen, and each submit path ends in a presenter success callback that posts RxBus events
 * and closes the screen.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter3.CauseAdapter;
import com.solrolin.doctor.ui.adapter3.DrugListAdapter;
import com.solrolin.doctor.ui.adapter3.DrugSearchAdapter;
import com.solrolin.doctor.ui.adapter3.MedicalListAdapter;
import com.solrolin.doctor.ui.patient.presenter.MedicalRecordPresenter2;
import com.solrolin.doctor.ui.acs.mvp.MedicalModelView;
import com.solrolin.doctor.ui.drug.entity.DrugBySearch;
import com.solrolin.doctor.ui.drug.presenter.DrugSearchPresenter;
import com.solrolin.doctor.ui.drug.view.DrugSearchView;
import com.solrolin.doctor.ui.patientv2.entity.CaseRecordEvent;
import com.solrolin.doctor.ui.patientv2.entity.Cause;
import com.solrolin.doctor.ui.patientv2.entity.ImageModel;
import com.solrolin.doctor.ui.patientv2.entity.MedicalAdviceEntity;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.fileuploaddownload.listener.ProgressListener;
import com.rentaria.fileuploaddownload.upload.Upload;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.statistics.entity.StatisticVo;
import com.rentaria.util.ImageManager;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.widget.progress.ProgressDialog;

import rx.Observable;
import rx.functions.Action1;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.android.schedulers.AndroidSchedulers;

import utils.AlbumContentUtil;
import utils.FileUtils;
import utils.LengthFilter;
import utils.RecyclerViewUtils;
import utils.drug_ormlite.base.SqlOpenHelper;
import utils.drug_ormlite.entity.DrugSearchHistory;

/**
 * The annotated views are injected before init runs, and this activity acts as the view callback
 * for both presenters, which answer through the show and on methods below.
 */
@EActivity(R.layout.patient_add_case_activity)
public class PatientAddCaseActivity extends BaseActivity implements MedicalModelView, DrugSearchView {

    @ViewById
    TextView titleView, addLabel, saveLabel;
    @ViewById
    EditText contentInput, searchInput;
    @ViewById
    FixGridLayout pictureContainer, tagContainer;
    @ViewById
    LinearLayout searchLayout, resultLayout;
    @ViewById
    LinearLayout medicalLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    RecycleViewScroll drugListView;
    @ViewById
    RecycleViewScroll medicalListView;
    @ViewById
    RelativeLayout optionLayout;
    @ViewById
    Button submitButton;

    /**
     * Counts the drugs added through the detail screen in onActivityResult, and onAddDrugClick
     * refuses to open search once it reaches 10. Removing a drug from the list does not lower it
     * in this class.
     */
    public int drugCount = 0;

    private Patient patient;
    // 1: adding drugs, 3: editing an existing record
    private int mode;
    /**
     * title is the intent's display name and is also sent as the record name; pageType picks the
     * record kind, such as type_diagnosis or type_programme; keyword keeps the last search text so
     * that paging can repeat it; drugCategory is set only in drug mode, from drugType.
     */
    private String title, userId, pageType, keyword, drugCategory, drugType;
    private LayoutInflater inflater;
    private PatientCaseModel caseModel;
    private CauseAdapter causeAdapter;
    private DrugSearchAdapter drugAdapter;
    /**
     * Images attached to the record. This list is serialised into imgJson on submit and is
     * appended on upload and on edit load.
     */
    private List<ImageFileUploadResult> uploadedImages = new ArrayList<>();
    /**
     * imageUrls holds the same URLs in the same order as uploadedImages, for preview indexing.
     * tagNames and selectedTags each gain an added cause tag and lose it when its chip is tapped;
     * submitCase reads selectedTags to build the diagnosis content.
     */
    private List<String> imageUrls = new ArrayList<>(), tagNames = new ArrayList<String>(), selectedTags = new ArrayList<>();
    /**
     * String resource of the page's input hint, reused as the opening words of the toast shown
     * when an empty record is submitted.
     */
    private int hintResId;
    /**
     * Checkable medical items loaded by loadCaseItems; onSubmitClick reads which of them are
     * checked.
     */
    private MedicalListAdapter medicalListAdapter;
    private List<MedicalModel> medicalModels;
    /**
     * Drugs picked in this session or loaded from an edited programme record; its list is what
     * medJson sends in both submit paths.
     */
    private DrugListAdapter medicalAdapter;
    /**
     * Rebuilt on every submit click as a comma-terminated list of checked ids; for example, ids 4
     * and 9 give "4,9,". A non-empty value is enough on its own for drug mode to submit.
     */
    private StringBuffer medicalIds = new StringBuffer();

    /**
     * Returns the list last passed to showMedicalModels, which stays null until a non-empty list
     * arrives.
     */
    public List<MedicalModel> getMedicalModels() {
        return medicalModels;
    }

    private ProgressDialog progressDialog;
    /**
     * caseAddPresenter saves records and drug advice, looks up causes and loads the medical list;
     * drugSearchPresenter runs the paged drug search.
     */
    private MedicalRecordPresenter2 caseAddPresenter;
    private DrugSearchPresenter drugSearchPresenter;
    /**
     * Collects pages of drug search results: a non-empty first page clears it and later pages
     * append to it.
     */
    private List<DrugBySearch> searchResults;

    /**
     * Collects the checked item ids first, because both branches depend on them. Drug mode (1)
     * submits once there is at least one picked drug or one checked item, and ignores the text,
     * the pictures and the tags. Other modes go on only if at least one of text, an uploaded
     * picture, a drug or a tag is present.
     */
    @Click(R.id.btn_sumbit)
    void onSubmitClick() {
        medicalIds.setLength(0);
        if (medicalListAdapter != null) {
            for (int i = 0; i < medicalListAdapter.getList().size(); i++) {
                if (medicalListAdapter.getList().get(i).isChecked()) {
                    medicalIds.append(medicalListAdapter.getList().get(i).getId() + ",");
                }
            }
        }

        if (mode == 1) {
            if ((medicalAdapter != null && medicalAdapter.getList() != null && medicalAdapter.getList().size() != 0) || !TextUtils.isEmpty(medicalIds)) {
                submitDrugs();
            } else {
                toast.shortToast(getString(R.string.please_add_drug));
            }
            return;
        }

        // All four must be empty for the submit to be blocked; for example, a programme page
        // holding a single drug and nothing else still reaches submitCase.
        if (TextUtils.isEmpty(contentInput.getText().toString()) && uploadedImages.size() == 0 && (medicalAdapter == null || medicalAdapter.getList().size() == 0) && tagContainer.getChildCount() == 0) {
            // The toast joins the page hint with the picture alternative; programme pages add the
            // drug alternative and diagnosis pages add the illness alternative.
            String toastDesc = getString(hintResId) + getString(R.string.or_upload_pic);
            switch (pageType) {
                case "type_programme":
                    toastDesc += getString(R.string.or_add_drug);
                    break;
                case "type_diagnosis":
                    toastDesc += getString(R.string.or_choose_illness);
                    break;
            }
            toast.shortToast(toastDesc);
            return;
        }

        submitCase();
    }

    /**
     * The save label is what edit mode (3) shows in place of submit, and it calls submitCase
     * directly without the emptiness check that onSubmitClick applies.
     */
    @Click(R.id.tv_save)
    void onSaveClick() {
        submitCase();
    }

    /**
     * Puts the screen into search state by hiding submit and showing the search bar and the result
     * list; backBtnClickable undoes this. Only the programme page changes its title here, and the
     * check comes after the retitle, so at 10 drugs the title still changes but search stays
     * closed.
     */
    @Click(R.id.rl_add_medical)
    void onAddDrugClick() {
        switch (pageType) {
            case "type_programme":
                titleView.setText(getString(R.string.add_drug));
                break;
        }
        if (drugCount >= 10) {
            toast.shortToast(R.string.you_can_add_most_10_drugs);
            return;
        }
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        submitButton.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Serves as the exit from search state. With the result list hidden the screen closes;
     * otherwise the title is restored, search and results are hidden, and submit is shown, or the
     * save label in edit mode. addTag and the drug branch of onActivityResult call it to leave
     * search state after a pick, and the hardware back key also comes here.
     */
    @Click(R.id.iv_back)
    public void backBtnClickable() {
        if (resultLayout.getVisibility() == View.GONE) {
            appManager.finishActivity();
        } else {
            // Resets the title to the intent's name; in drug mode this replaces the drugType title
            // that init set.
            title = getIntent().getStringExtra("intent_type_name");
            titleView.setText(title);
            searchLayout.setVisibility(View.GONE);
            // default is written before case 3, but Java still matches case 3 first, so every mode
            // except 3 shows submit.
            switch (mode) {
                default:
                    submitButton.setVisibility(View.VISIBLE);
                    saveLabel.setVisibility(View.GONE);
                    break;
                case 3:
                    submitButton.setVisibility(View.GONE);
                    saveLabel.setVisibility(View.VISIBLE);
                    break;
            }
            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here: inflater must exist before addPhotoPlaceholder, userId must be read
     * before loadCaseItems sends it, and pageType must be read before the switches use it. The
     * view is first set up by pageType, and mode 1 or mode 3 then overrides visibility and hints.
     */
    @AfterViews
    void init() {
        searchResults = new ArrayList<>();

        caseAddPresenter = new MedicalRecordPresenter2(context, this);
        drugSearchPresenter = new DrugSearchPresenter(context, this);

        title = getIntent().getStringExtra("intent_type_name");
        titleView.setText(title);
        inflater = LayoutInflater.from(context);
        pageType = getIntent().getStringExtra("intent_type");
        userId = getIntent().getStringExtra("intent_userid");
        mode = getIntent().getIntExtra("add_drug_or_edit", 0);
        addPhotoPlaceholder();
        patient = (Patient) getIntent().getSerializableExtra("patient_info");

        setupSearchKeyListener();

        progressDialog = new ProgressDialog(context);

        SqlOpenHelper.getHelper(context);

        // Drug searches ask for 15 rows per page. pageRows, pageNum and hasNext are not declared
        // in this class, so they come from BaseActivity.
        pageRows = 15;
        // Always requests the programme-type medical list with an empty docId, whatever pageType
        // is; the answer reaches showMedicalModels.
        loadCaseItems("type_programme", true);

        // tag turns pageType into 0–4 so that the second switch can choose hintResId. Only
        // diagnosis and programme pages show the option row and get the load-more scroll listener.
        int tag = -1;
        switch (pageType) {
            case "type_tell":
                contentInput.setHint(R.string.p_input_disease_characteristics);
                optionLayout.setVisibility(View.GONE);
                tag = 0;
                break;
            case "type_check":
                contentInput.setHint(R.string.p_input_inspection);
                optionLayout.setVisibility(View.GONE);
                tag = 1;
                break;
            case "type_discuss":
                optionLayout.setVisibility(View.GONE);
                contentInput.setHint(R.string.p_input_follow_up);
                tag = 2;
                break;
            case "type_diagnosis":
                contentInput.setHint(R.string.p_input_The_diagnosis);
                searchInput.setHint(R.string.p_input_illness_name);
                optionLayout.setVisibility(View.VISIBLE);
                addLabel.setText(R.string.tv_add_illness);
                tag = 3;
                setupLoadMore();
                break;
            case "type_programme":
                contentInput.setHint(R.string.p_input_treatment_options);
                searchInput.setHint(R.string.p_input_drug_name);
                optionLayout.setVisibility(View.VISIBLE);
                addLabel.setText(getString(R.string.add_drug));
                tag = 4;
                setupLoadMore();
                break;
        }
        switch (tag) {
            case 0:
                hintResId = R.string.p_input_disease_characteristics;
                break;
            case 1:
                hintResId = R.string.p_input_inspection;
                break;
            case 2:
                hintResId = R.string.p_input_follow_up;
                break;
            case 3:
                hintResId = R.string.p_input_The_diagnosis;
                break;
            case 4:
                hintResId = R.string.p_input_treatment_options;
                break;
        }

        // Drug mode hides the text box and the pictures, titles the page with drugType, and shows
        // the drug list and the medical list layout.
        if (mode == 1) {

            drugType = getIntent().getStringExtra("drug_type");
            setupLoadMore();
            titleView.setText(drugType);
            medicalLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.VISIBLE);
            contentInput.setVisibility(View.GONE);
            pictureContainer.setVisibility(View.GONE);
            drugListView.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            searchInput.setHint(R.string.p_input_drug_name);

            // drugType is matched against four fixed labels and turned into a category code
            // through tag. An unknown or null drugType leaves drugCategory null, and submitDrugs
            // then sends that as the category.
            if (drugType != null) {
                tag = -1;
                switch (drugType) {
                    case "抗血小板":
                        tag = 0;
                        break;
                    case "他汀类":
                        tag = 1;
                        break;
                    case "β受体阻滞剂":
                        tag = 2;
                        break;
                    case "ARB/ACEI类":
                        tag = 3;
                        break;
                    default:
                        break;
                }
                switch (tag) {
                    case 0:
                        drugCategory = "ANTIPLATELET";
                        break;
                    case 1:
                        drugCategory = "STATINS";
                        break;
                    case 2:
                        drugCategory = "STIZUZHIJI";
                        break;
                    case 3:
                        drugCategory = "ARBACEI";
                        break;
                }
            }
        } else if (mode == 3) {
            // Edit mode keeps the option row only for diagnosis and programme pages and takes the
            // record to edit from the edit_data extra; fillCaseData then hides the row again for
            // diagnosis records.
            medicalLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            saveLabel.setText(getString(R.string.save));

            if (!(pageType.equals("type_diagnosis")) && !"type_programme".equals(pageType)) {
                optionLayout.setVisibility(View.GONE);
            } else {
                optionLayout.setVisibility(View.VISIBLE);
            }
            caseModel = (PatientCaseModel) getIntent().getSerializableExtra("edit_data");
            fillCaseData(caseModel);
        } else {
            // Plain add mode hides the medical list layout, and showMedicalModels shows it again
            // only in mode 1.
            medicalLayout.setVisibility(View.GONE);
        }

        // recyclerView gets its layout manager in setupLoadMore instead.
        drugListView.setLayoutManager(new LinearLayoutManager(context));
        medicalListView.setLayoutManager(new LinearLayoutManager(context));

        // Limits contentInput through LengthFilter to 300, and the same number is formatted into
        // the limit message.
        contentInput.setFilters(new InputFilter[]{
                new LengthFilter(300, context, String.format(getString(R.string.you_can_input_most_count), "300"))});
    }

    /**
     * Handles two request codes: 233 brings photo paths under SELECTED_PHOTOS, and 1383 brings a
     * drug from the screen that openDrugDetailForResult opens. Results that are not OK are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 233:
                ArrayList<String> mSelected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (mSelected.size() > 0) {
                    File[] files = new File[mSelected.size()];
                    for (int i = 0; i < mSelected.size(); i++) {
                        files[i] = FileUtils.getFileByUri(PatientAddCaseActivity.this, Uri.parse("file://" + mSelected.get(i)));
                    }
                    // The dialog is shown before the upload starts, and the progress listener
                    // dismisses it when the upload reports done.
                    progressDialog.show();
                    new Upload(context,
                            new ProgressListener() {
                                @Override
                                public void onProgress(long totalLong, long writeLong, boolean done) {
                                    if (progressDialog != null) {
                                        if (done) {
                                            progressDialog.dismiss();
                                        } else {
                                            // Progress updates are sent to the main thread through
                                            // a one-item Observable, so the dialog is only updated
                                            // there.
                                            Observable.just("")
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<String>() {
                                                        @Override
                                                        public void call(String s) {
                                                            progressDialog.updateProgress(writeLong, totalLong);
                                                        }
                                                    });
                                        }
                                    }
                                }
                            },
                            new ImageFileUploadCompleteListener() {
                                @Override
                                public void onCompleted(BaseListEntityV2<ImageFileUploadResult> baseListEntityV2) {
                                    // On the normal server code, each result is appended to
                                    // uploadedImages and its URL to imageUrls in the same order,
                                    // which keeps the two lists aligned for preview, and the new
                                    // images are then drawn. Any other code dismisses the dialog
                                    // and shows the upload-failed toast.
                                    if (baseListEntityV2.getCode().intValue() == ServerCode.NORMAL.code) {
                                        if (baseListEntityV2 != null && baseListEntityV2.getMessage() != null && baseListEntityV2.getMessage().size() > 0) {
                                            uploadedImages.addAll(baseListEntityV2.getMessage());
                                            for (ImageFileUploadResult result : baseListEntityV2.getMessage()) {
                                                imageUrls.add(result.getImgUrl());
                                            }
                                            showUploadedImages(baseListEntityV2.getMessage());
                                        }
                                    } else {
                                        progressDialog.dismiss();
                                        toast.shortToast(ServerCode.PICTURE_UPLOAD_FAILED.toastString);
                                    }
                                }
                            }).uploadTarImage(files);
                }
                break;
            case 1383:
                if (data != null) {
                    // Each returned drug is wrapped in a one-item list so it can start a new
                    // DrugListAdapter or be appended to the existing one; drugCount grows by one
                    // and the screen leaves search state.
                    MedicalModel pcm = (MedicalModel) data.getSerializableExtra("intent_pcm");
                    List<MedicalModel> medicalModels = new ArrayList<>();
                    if (pcm != null) {
                        drugCount++;
                        medicalModels.add(pcm);
                        if (medicalAdapter == null) {
                            medicalAdapter = new DrugListAdapter(context, medicalModels, false, true);
                            drugListView.setAdapter(medicalAdapter);
                        } else medicalAdapter.addToList(medicalModels, false);
                        medicalAdapter.notifyDataSetChanged();
                        backBtnClickable();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to backBtnClickable, which leaves search state first and closes the screen
        // only when no results are showing; super is not called for back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backBtnClickable();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A cause lookup is a single request keyed by name. Its answer arrives in showCauses, which
     * clears hasNext so that scrolling never asks for another page.
     */
    private void searchCauses(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", keyword);
        caseAddPresenter.loadCauses(params);
    }

    /**
     * The tag is added to both name lists and shown as a tappable chip. Tapping the chip removes
     * it and the first matching entry from each list, so with duplicate tags each tap drops one
     * copy. After adding, the method leaves search state.
     */
    public void addTag(final String tag) {
        tagNames.add(tag);
        final TextView tagView = new TextView(context);
        tagView.setPadding(10, 10, 10, 10);
        tagView.setTextSize(17);
        tagView.setTextColor(getResources().getColor(R.color.black_color_v2));
        tagView.setText(tag);
        tagView.setBackgroundResource(R.drawable.blue_model_screen_bg_circle5);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagContainer.removeView(tagView);
                tagNames.remove(tagView.getText().toString());
                selectedTags.remove(tagView.getText().toString());
            }
        });
        selectedTags.add(tag);
        tagContainer.addView(tagView);
        if (tagContainer.getVisibility() == View.GONE) tagContainer.setVisibility(View.VISIBLE);
        backBtnClickable();
    }

    /**
     * Each call replaces the checkable list. A null or empty result hides the layout in every
     * mode, while a non-empty one also shows the layout in drug mode.
     */
    @Override
    public void showMedicalModels(List<MedicalModel> medicalModels) {
        if (medicalModels != null && medicalModels.size() > 0) {
            this.medicalModels = medicalModels;
            if (mode == 1)
                medicalLayout.setVisibility(View.VISIBLE);
            medicalListAdapter = new MedicalListAdapter(context, medicalModels, false);
            medicalListView.setAdapter(medicalListAdapter);
        } else medicalLayout.setVisibility(View.GONE);
    }

    /**
     * medJson gets the adapter's list object itself, or an empty string when there is no adapter,
     * whereas submitCase sends a JSON string. Checked ids are sent as the comma-terminated string.
     * Success arrives in onDrugAdviceSaved.
     */
    private void submitDrugs() {
        Map<String, Object> svo = new HashMap<>();
        svo.put("userId", userId);
        svo.put("doctorId", mUser.userId);
        svo.put("category", drugCategory);
        if (medicalAdapter != null && medicalAdapter.getList() != null)
            svo.put("medJson", medicalAdapter.getList());
        else svo.put("medJson", "");

        svo.put("clientUserCauseLogsMedicalIds", medicalIds.toString());
        caseAddPresenter.saveDrugAdvice(svo);
    }

    /**
     * Asks for page 1 with 50 items; isFirst true sends an empty docId in place of the doctor's
     * id.
     */
    private void loadCaseItems(String type, boolean isFirst) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 50);
        params.put("page", 1);
        params.put("type", type);
        params.put("userId", userId);
        params.put("docId", isFirst ? "" : mUser.userId);
        params.put("isFirstShow", "1");
        params.put("showType", "1");
        caseAddPresenter.loadMedicalList(params);
    }

    /**
     * Appends the add-picture tile, with its delete icon hidden, to the end of pictureContainer.
     * Tapping it checks album permission and, once granted, opens the album with 9 as the second
     * argument. showUploadedImages removes this tile and adds it back so that it stays last.
     */
    private void addPhotoPlaceholder() {
        View placeholder = inflater.inflate(R.layout.cause_add_picture_item, null);
        // tag 1110 marks the add-picture placeholder
        placeholder.setTag(1110);
        ImageView del = (ImageView) placeholder.findViewById(R.id.iv_delete);
        del.setVisibility(View.GONE);
        final ImageView picView = (ImageView) placeholder.findViewById(R.id.iv_picture);
        picView.setImageResource(R.mipmap.lszd_sahngchuan);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TedPermissionUtils.checkAlbums(context, new PermissionListener() {
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        if (deniedPermissions != null)
                            Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionGranted() {
                        AlbumContentUtil.openAlbum(PatientAddCaseActivity.this, 9);
                    }
                });
            }
        });
        pictureContainer.addView(placeholder);
    }

    /**
     * Fills the inherited bundle field with the patient, the drug id and the name. The chosen drug
     * comes back under request code 1383, and onActivityResult adds it to the drug list.
     */
    public void openDrugDetailForResult(int medicalModelId, String drugName) {
        bundle = new Bundle();
        bundle.putSerializable("patient_info", patient);
        bundle.putSerializable("intent_drug_id", medicalModelId);
        bundle.putSerializable("intent_drug_name", drugName);
        uiControler.goDrugDetailForResult(bundle, 1383);
    }

    /**
     * When nothing matches, the trimmed search text becomes the only cause; for example, a search
     * for X with no hits lists X alone. hasNext is passed as false in every case.
     */
    @Override
    public void showCauses(BaseListEntityV2<Cause> vo) {
        hasNext = false;
        if (vo.getMessage() == null || vo.getMessage().size() <= 0) {
            List<Cause> causes = new ArrayList<>();
            causes.add(new Cause(searchInput.getText().toString().trim()));
            vo.setMessage(causes);
        }
        causeAdapter = new CauseAdapter(context, vo.getMessage(), hasNext);
        recyclerView.setAdapter(causeAdapter);
        causeAdapter.notifyDataSetChanged();
    }

    /**
     * In edit mode a second request sets status 2 on the record's id, and onCaseStatusUpdated then
     * closes the screen; other modes post CaseRecordEvent and close at once.
     */
    @Override
    public void onCaseSaved() {
        if (mode == 3) {
            Map<String, Object> params = new HashMap<>();
            params.put("status", 2);
            params.put("id", caseModel.getId());
            caseAddPresenter.updateCauseLogStatus(params);
        } else {
            RxBus.getDefault().post(new CaseRecordEvent());
            appManager.finishActivity();
        }
    }

    @Override
    public void onDrugAdviceSaved() {
        // Posts both a MedicalAdviceEntity and a CaseRecordEvent before closing, so subscribers of
        // either event are told.
        RxBus.getDefault().post(new MedicalAdviceEntity());
        RxBus.getDefault().post(new CaseRecordEvent());
        appManager.finishActivity();
    }

    @Override
    public void onCaseStatusUpdated() {
        RxBus.getDefault().post(new CaseRecordEvent());
        appManager.finishActivity();
    }

    /**
     * A non-empty first page replaces searchResults. An empty first page shows instead one entry
     * built from the typed keyword with a random id from 0 to 9999, or nothing if the keyword is
     * blank, and passes false as the last adapter flag. Later pages append to searchResults. Every
     * path builds a new adapter and stores hasNext in the inherited field that the scroll listener
     * reads.
     */
    @Override
    public void showSearchResult(List<DrugBySearch> results, boolean hasNext) {
        resultLayout.setVisibility(View.VISIBLE);
        if (pageNum == 1) {
            if (results != null && results.size() > 0) {
                searchResults.clear();
                searchResults.addAll(results);
                drugAdapter = new DrugSearchAdapter(context, searchResults, this.hasNext = hasNext, true);
                recyclerView.setAdapter(drugAdapter);
            } else {
                List<DrugBySearch> list = new ArrayList<>();
                if (!TextUtils.isEmpty(keyword.trim())) {
                    Integer id = new Random().nextInt(10000);
                    String name = keyword;
                    list.add(new DrugBySearch(id, name));
                }
                drugAdapter = new DrugSearchAdapter(context, list, this.hasNext = hasNext, false);
                recyclerView.setAdapter(drugAdapter);
            }
        } else {
            searchResults.addAll(results);
            drugAdapter = new DrugSearchAdapter(context, searchResults, this.hasNext = hasNext, true);
            recyclerView.setAdapter(drugAdapter);
        }
    }

    @Override
    public void showSearchHistory(List<DrugSearchHistory> history) {
    }

    /**
     * Loads a record for editing. It shows the record's text, registers each image in
     * uploadedImages and imageUrls with an empty first field, and then titles the page according
     * to intent_type. Only programme records load drugs, and only the drugs with status 1;
     * diagnosis records hide the option row.
     */
    private void fillCaseData(PatientCaseModel model) {
        if (model != null) {
            contentInput.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(model.getContent())) {
                contentInput.setText(model.getContent());
            }

            if (model.getImgs() != null && model.getImgs().size() > 0) {
                List<ImageFileUploadResult> imgs = new ArrayList<>();
                for (ImageModel url : model.getImgs()) {
                    // Each URL goes into both lists as a separate object, so the delete-by-URL
                    // lookup in showUploadedImages finds the entry in uploadedImages.
                    imgs.add(new ImageFileUploadResult("", url.getImgUrl()));
                    uploadedImages.add(new ImageFileUploadResult("", url.getImgUrl()));
                    imageUrls.add(url.getImgUrl());
                }
                showUploadedImages(imgs);
            }
            int tag;
            if (!TextUtils.isEmpty(getIntent().getStringExtra("intent_type"))) {
                switch (getIntent().getStringExtra("intent_type")) {
                    case "type_programme":
                        tag = 4;
                        break;
                    case "type_check":
                        tag = 1;
                        break;
                    case "type_tell":
                        tag = 0;
                        break;
                    case "type_diagnosis":
                        tag = 3;
                        break;
                    case "type_discuss":
                        tag = 2;
                        break;
                    default:
                        tag = -1;
                        break;
                }
            } else tag = -1;

            switch (tag) {
                case 0:
                    titleView.setText(getString(R.string.disease_characteristics));
                    break;
                case 1:
                    titleView.setText(getString(R.string.inspection));
                    break;
                case 2:
                    titleView.setText(getString(R.string.follow_up));
                    break;
                case 3:
                    titleView.setText(getString(R.string.The_diagnosis));
                    optionLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    if (model.getMedical() != null && model.getMedical().size() > 0) {
                        List<MedicalModel> list = new ArrayList<>();
                        for (MedicalModel vo : model.getMedical()) {
                            if (vo.getStatus() == 1)
                                list.add(vo);
                        }
                        if (medicalAdapter == null) {
                            medicalAdapter = new DrugListAdapter(context, list, false, true);
                            drugListView.setAdapter(medicalAdapter);
                        } else medicalAdapter.addToList(list, false);
                        medicalAdapter.notifyDataSetChanged();
                    }
                    titleView.setText(getString(R.string.treatment_options));
                    break;
            }
        }
    }

    /**
     * Sets recyclerView's layout manager and adds a scroll listener. When the list reaches the
     * bottom and hasNext is set, the listener raises pageNum (1 becomes 2) and repeats the current
     * keyword's search: drugs in mode 1 or on programme pages, causes on diagnosis pages.
     */
    private void setupLoadMore() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext) {
                    pageNum++;
                    if (mode == 1) {
                        drugSearchPresenter.searchDrugs(pageNum, pageRows, keyword);
                    } else {
                        switch (pageType) {
                            case "type_diagnosis":
                                searchCauses(keyword);
                                break;
                            case "type_programme":
                                drugSearchPresenter.searchDrugs(pageNum, pageRows, keyword);
                                break;
                        }
                    }
                }
            }
        });
    }

    @AfterTextChange(R.id.et_search_input)
    void onSearchTextChanged(Editable s) {
        if (s != null && s.toString().length() > 0) {
            submitButton.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
        pageNum = 1;
        keyword = s.toString();
        if (mode == 1) {
            drugSearchPresenter.searchDrugs(pageNum, pageRows, keyword);
        } else {
            switch (pageType) {
                case "type_diagnosis":
                    searchCauses(keyword);
                    break;
                case "type_programme":
                    drugSearchPresenter.searchDrugs(pageNum, pageRows, keyword);
                    break;
            }
        }
    }

    /**
     * Callers pass imageUrls and the index of the tile's URL, so a URL listed twice opens at its
     * first position.
     */
    public void openImagePreview(ImageView imageView, @NonNull List<String> list, int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_IMAGE_URL_LIST", (Serializable) list);
        bundle.putSerializable("INTENT_CURRENT_POSITION", index);
        uiControler.goImagePreview(bundle, imageView);
    }

    /**
     * Removes the placeholder tile, appends one tile per result, and then adds the placeholder
     * back at the end while fewer than 99 images are held.
     */
    private void showUploadedImages(List<ImageFileUploadResult> results) {
        if (results != null) {
            for (int i = 0; i < pictureContainer.getChildCount(); i++) {
                if (pictureContainer.getChildAt(i).getTag() instanceof Integer && ((Integer) pictureContainer.getChildAt(i).getTag()).intValue() == 1110) {
                    pictureContainer.removeViewAt(i);
                }
            }
            for (int j = 0; j < results.size(); j++) {
                ImageFileUploadResult r = results.get(j);
                View item = inflater.inflate(R.layout.cause_add_picture_item, null);
                final ImageView picView = (ImageView) item.findViewById(R.id.iv_picture);
                final ImageView deleteImage = (ImageView) item.findViewById(R.id.iv_delete);
                // The delete icon's tag holds the image URL; the preview handler and the delete
                // handler both read it to find the image.
                deleteImage.setTag(r.getImgUrl());
                ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(r.getImgUrl()), picView, R.mipmap.defalt_img_small);
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePreview(picView, imageUrls,
                                imageUrls.indexOf(deleteImage.getTag().toString()));
                    }
                });
                deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion matches by URL and removes only the first matching upload and
                        // URL, then removes this tile; the placeholder is not added back here.
                        ListIterator<ImageFileUploadResult> it = uploadedImages.listIterator();
                        while (it.hasNext()) {
                            String imgUrl = it.next().getImgUrl();
                            if (deleteImage.getTag().toString().equals(imgUrl)) {
                                imageUrls.remove(imgUrl);
                                it.remove();
                                break;
                            }
                        }
                        pictureContainer.removeView(item);
                    }
                });
                pictureContainer.addView(item);
            }
        }
        // For example, with 98 images held the placeholder returns, and with 99 it does not.
        if (uploadedImages != null && uploadedImages.size() < 99)
            addPhotoPlaceholder();
    }

    /**
     * On new diagnosis records the content starts with each selected tag followed by a full-width
     * semicolon, then a newline if there is text, then the untrimmed text. For example, tags A and
     * B with text t give "A；B；\nt". Images and drugs are sent as JSON, and a missing drug list
     * becomes []. A statistic is stored before the request, and success arrives in onCaseSaved.
     */
    private void submitCase() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("docId", mUser.userId);
        params.put("type", pageType);
        params.put("name", title);
        String desc = "";
        if (mode != 3 && pageType.equals("type_diagnosis") && selectedTags.size() > 0) {
            for (String tag : selectedTags) {
                desc += (tag + "；");
            }

            if (!TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                desc += "\n";
            }
        }
        if (!TextUtils.isEmpty(contentInput.getText().toString().trim())) {
            desc += contentInput.getText().toString();
        }
        params.put("content", desc);
        params.put("remark", "");
        params.put("imgJson", gson.toJson(uploadedImages));
        params.put("medJson", gson.toJson(null == medicalAdapter || null == medicalAdapter.getList() ? new ArrayList<MedicalModel>() : medicalAdapter.getList()));
        // The statistic records type_medical, the hospital id when mUser exists, and the drug
        // count, which is 0 when there is no list.
        StatisticVo statisticVo = new StatisticVo("type_medical", mUser != null ? mUser.hospitalId : null, medicalAdapter != null && medicalAdapter.getList() != null ? medicalAdapter.getList().size() : 0);
        SPUtils.saveStatisticInfo(context, gson.toJson(statisticVo));
        caseAddPresenter.saveCauseLog(params);
    }

    /**
     * Enter hides the keyboard and, from page 1, runs the search again with the trimmed text, or
     * shows a toast when the text is blank. Returning false leaves the key event to other handlers
     * as well.
     */
    private void setupSearchKeyListener() {
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                        toast.shortToast(getString(R.string.input_key_please));
                    } else {

                        keyword = searchInput.getText().toString().trim();
                        pageNum = 1;
                        if (mode == 1) {
                            drugSearchPresenter.searchDrugs(pageNum, pageRows, keyword);
                        } else {
                            switch (pageType) {
                                case "type_diagnosis":
                                    searchCauses(keyword);
                                    break;
                                case "type_programme":
                                    drugSearchPresenter.searchDrugs(pageNum, pageRows, keyword);
                                    break;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }
}
