/*
 * Collects a reminder for the patients passed in as a JSON extra: a time, either a one-off date or
 * a set of repeat weekdays, and text of up to a counted 30 characters. Save validates the fields,
 * builds a parameter map and hands it to the audit presenter; onStateChanged then posts an RxBus
 * event and closes the screen. The canDelete extra decides whether the patient grid is editable
 * and must be non-empty, and whether the map carries userIdArray for disableState or a single
 * userId for enableState. Templates load at start into a right-side sliding menu; picking one
 * fills the text, and saving the current text adds one and reloads the list.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appservice.adapter.AppServiceContactAdapter;
import com.solrolin.doctor.ui.appservice.adapter.SingleSelectAdapter;
import com.solrolin.doctor.ui.appointmentservice.callback.ServiceStateListener;
import com.solrolin.doctor.ui.appointmentservice.callback.TemplateCallback;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderSearchEvent;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceTemplate;
import com.solrolin.doctor.ui.appointmentservice.entity.SingleEntity;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceAuditPresenter;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceTemplatePresenter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.patientv2.entity.DATEvent;
import com.solrolin.doctor.widget.ChoiceDialog;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.date.DateUtils;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;

// Creates a reminder for one or more patients, with optional reminder templates
@EActivity(R.layout.app_service_patient_remind_activity)
public class AppServicePatientRemindActivity extends BaseActivity implements ServiceStateListener, TemplateCallback {
    @ViewById(R.id.tv_title)
    TextView titleView;
    @ViewById(R.id.tv_right)
    TextView saveButton;
    @ViewById(R.id.tv_left)
    TextView cancelButton;
    @ViewById(R.id.tv_remove)
    TextView removeButton;
    @ViewById(R.id.tv_time)
    TextView timeText;
    @ViewById(R.id.tv_repit)
    TextView repeatText;
    @ViewById(R.id.tv_date)
    TextView dateText;
    @ViewById(R.id.tv_remind_count)
    TextView remindCountText;
    @ViewById(R.id.tv_add_template)
    TextView addTemplateText;
    @ViewById(R.id.et_remind)
    EditText contentEdit;
    @ViewById(R.id.iv_back)
    ImageView backImage;
    @ViewById(R.id.rl_remind_date)
    RelativeLayout dateLayout;
    @ViewById(R.id.rvs_patient)
    RecycleViewScroll patientList;
    @ViewById(R.id.view_devide)
    View divider;
    /**
     * Read once from the intent; true shows the remove button, requires a non-empty patient grid
     * on save, and submits every patient through disableState instead of the first one through
     * enableState.
     */
    private boolean canDelete;
    /**
     * Parsed from the intent JSON and shared with the grid adapter; the non-canDelete path submits
     * only its first element.
     */
    private List<AppServiceOrderDetail.AppServiceContact> patients;
    private AppServiceContactAdapter patientAdapter;
    /**
     * Empty means a one-off reminder on the picked date; otherwise a comma-separated list of
     * weekday indices, e.g. "0,1,2,3,4,5,6" when all seven are picked, or "1,3," for two picks,
     * which keeps the trailing comma.
     */
    private String repeatDays = "";
    /**
     * Held in a field so the choice listener, which runs after ChoiceDialog.show returns, can
     * dismiss it.
     */
    private Dialog repeatDialog;
    private AppServiceAuditPresenter remindPresenter;
    private SlidingMenu templateMenu;
    private RecyclerView templateRecycler;
    private ImageView closeImage;
    private TextView templateTitle;
    /**
     * Stays null until a load returns at least one template, which is how onTemplateClick knows
     * there is nothing to show.
     */
    private SingleSelectAdapter templateAdapter;
    private AppServiceTemplatePresenter templatePresenter;

    @AfterViews
    void init() {
        // Defaults to false when the extra is absent.
        canDelete = getIntent().getBooleanExtra("INTENT_CAN_DELETE", false);
        String patientListJson = getIntent().getStringExtra("INTENT_PATIENT_LIST");
        // The TypeToken keeps the generic element type, so Gson builds AppServiceContact objects
        // rather than maps.
        patients = gson.fromJson(patientListJson, new TypeToken<List<AppServiceOrderDetail.AppServiceContact>>() {
        }.getType());

        remindPresenter = new AppServiceAuditPresenter(context, this);
        templatePresenter = new AppServiceTemplatePresenter(context, this);
        removeButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(R.string.save);
        cancelButton.setText(R.string.cancel);
        titleView.setText(R.string.add_mind);
        // Time and date start as now and today, so the time and date checks in onSaveClick pass
        // unless these texts are later cleared.
        long nowTimeStamp = new Date().getTime();
        timeText.setText(DateUtils.timeStampToDateStr(nowTimeStamp, DateUtils.FORMAT_H_M));
        repeatText.setText(R.string.not_repeat);
        dateText.setText(DateUtils.getNow(DateUtils.FORMAT_SHORT));

        // Patients are laid out five per row.
        patientList.setLayoutManager(new GridLayoutManager(context, 5));
        // The adapter gets canDelete, so only the editable mode lets patients be removed from the
        // grid.
        patientAdapter = new AppServiceContactAdapter(context, patients, false, 22, canDelete);
        patientList.setAdapter(patientAdapter);

        // Loading is asynchronous; the result arrives in onTemplateLoaded, which fills
        // templateRecycler, so setupTemplateMenu must have created it by then.
        templatePresenter.loadTemplate("type_prompt");
        setupTemplateMenu();
    }

    /**
     * Attaches a sliding menu with the template layout to this activity and looks up its list,
     * close button and title inside that menu's view.
     */
    private void setupTemplateMenu() {
        templateMenu = new SlidingMenu(this);
        templateMenu.setTouchModeAbove(2);
        templateMenu.setMode(1);
        templateMenu.setBehindOffsetRes(R.dimen.scanner_0);
        templateMenu.setFadeDegree(0.3f);
        templateMenu.attachToActivity(this, 1);
        templateMenu.setMenu(R.layout.app_service_remind_patient_template);
        templateRecycler = (RecyclerView) templateMenu.findViewById(R.id.rv_template);
        closeImage = (ImageView) templateMenu.findViewById(R.id.iv_close);
        templateTitle = (TextView) templateMenu.findViewById(R.id.tv_comment_count);
        templateTitle.setText(R.string.tv_remind_template);
        // The close icon only hides the menu when it is open; tapping it while closed does
        // nothing.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (templateMenu != null && templateMenu.isMenuShowing()) {
                    templateMenu.showContent();
                }
            }
        });
        templateRecycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open template menu and consumes the key; only when the menu is
        // closed does it reach the normal back handling.
        if (templateMenu != null && templateMenu.isMenuShowing()) {
            templateMenu.showContent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Click(R.id.tv_left)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }


    @Click(R.id.tv_right)
    void onSaveClick() {
        // Checks run in a fixed order and stop at the first failure with its own toast; only the
        // editable mode requires patients, and the content is trimmed so whitespace-only text is
        // rejected.
        if (canDelete && (patientAdapter == null || patientAdapter.getList() == null || patientAdapter.getList().size() <= 0)) {
            toast.shortToast(R.string.tv_please_choice_the_patients_who_need_remind);
            return;
        } else if (TextUtils.isEmpty(timeText.getText().toString())) {
            toast.shortToast(R.string.p_select_mind_time);
            return;
        } else if (TextUtils.isEmpty(dateText.getText().toString())) {
            toast.shortToast(R.string.p_select_mind_date);
            return;
        } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_mind_content);
            return;
        }
        // Collects the docId of each patient still in the adapter, in grid order, so patients
        // removed in the grid are not sent.
        String[] users = new String[patientAdapter.getList().size()];
        for (int i = 0; i < patientAdapter.getList().size(); i++) {
            users[i] = ((AppServiceOrderDetail.AppServiceContact) patientAdapter.getList().get(i)).getDocId();
        }
        submitRemind(canDelete, users);
    }

    /**
     * Builds the request map for both modes; the two modes differ only in the user key and in
     * which presenter method receives the map.
     */
    private void submitRemind(boolean canDelete, String[] users) {
        Map<String, Object> paramMap = new HashMap<>();
        if (canDelete) {
            paramMap.put("userIdArray", users);
        } else {
            // The single-user mode sends only the first patient from the intent list and ignores
            // the users array.
            paramMap.put("userId", patients.get(0).getDocId());
        }
        paramMap.put("docId", mUser.userId);
        // Any non-empty repeatDays marks the reminder as repeating.
        paramMap.put("type", TextUtils.isEmpty(repeatDays) ? "type_single" : "type_multi");
        paramMap.put("promptTime", timeText.getText().toString());
        // without repeat days the one-off date is sent instead
        paramMap.put("weekDays", TextUtils.isEmpty(repeatDays) ? dateText.getText().toString() : repeatDays);
        // The title sent is whatever the screen title shows, i.e. the add-reminder string set in
        // init.
        paramMap.put("title", titleView.getText().toString());
        paramMap.put("content", contentEdit.getText().toString());
        paramMap.put("remark", "");

        // The editable mode goes through disableState and the fixed-patient mode through
        // enableState; both report back through onStateChanged.
        if (canDelete) {
            remindPresenter.disableState(paramMap);
        } else {
            remindPresenter.enableState(paramMap);
        }
    }

    @Override
    public void onStateChanged(boolean isOn) {
        if (isOn) {
            RxBus.getDefault().post(new DATEvent());
        } else {
            RxBus.getDefault().post(new AppServiceOrderSearchEvent(""));
        }
        appManager.finishActivity(this);
    }

    @Click({R.id.rl_time, R.id.rl_repeat, R.id.rl_remind_date})
    void onRemindOptionClick(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                DateTimePickerUtil.showDateTimeHMPicker(context, timeText, false);
                break;
            case R.id.rl_repeat:
                // Repeat options come from the mind_repeat_list array; each ChoiceItem carries the
                // index that ends up in repeatDays.
                repeatDialog = ChoiceDialog.show(context, getResources().getStringArray(R.array.mind_repeat_list), "重复周期", new ChoiceDialog.ChoiceListener() {
                    @Override
                    public void onChoiceSelected(List<ChoiceDialog.ChoiceItem> choiceItems) {
                        String itemNames = "";
                        // Any selection turns the reminder into a repeating one, so the one-off
                        // date row is hidden.
                        if (choiceItems != null && choiceItems.size() > 0) {
                            dateLayout.setVisibility(View.GONE);
                            // Seven picks are shown as every day and repeatDays is written in full
                            // rather than built from the items.
                            if (choiceItems.size() == 7) {
                                repeatText.setText(R.string.every_day);
                                repeatDays = "0,1,2,3,4,5,6";
                            } else {
                                repeatDays = "";
                                // Builds labels and indices together, e.g. items at index 1 and 3
                                // named A and B give "A B " on screen and "1,3," in repeatDays.
                                for (ChoiceDialog.ChoiceItem item : choiceItems) {
                                    itemNames = itemNames + item.getName() + " ";
                                    repeatDays = repeatDays + item.getIndex() + ",";
                                }
                                repeatText.setText(itemNames);
                            }
                        } else {
                            // An empty or null selection returns to a one-off reminder and shows
                            // the date row again.
                            repeatDays = "";
                            repeatText.setText(R.string.not_repeat);
                            dateLayout.setVisibility(View.VISIBLE);
                        }
                        repeatDialog.dismiss();
                    }
                });
                repeatDialog.show();
                break;
            case R.id.rl_remind_date:
                DateTimePickerUtil.showDateTimeYMDPicker(context, dateText);
                break;
        }
    }

    @AfterTextChange(R.id.et_remind)
    void onContentChanged(Editable editable) {
        String content = editable.toString().trim();
        remindCountText.setText((30 - content.length()) + "");
        // Adding as a template is offered only while the text has non-blank content.
        if (content.length() > 0) {
            divider.setVisibility(View.VISIBLE);
            addTemplateText.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            addTemplateText.setVisibility(View.GONE);
        }
    }

    @Click({R.id.tv_template, R.id.tv_add_template})
    void onTemplateClick(View view) {
        switch (view.getId()) {
            case R.id.tv_template:
                // With no loaded templates a toast is shown instead of opening an empty menu.
                if (templateAdapter == null || templateAdapter.getList() == null || templateAdapter.getList().size() <= 0) {
                    toast.shortToast(R.string.tv_you_have_no_template);
                    return;
                }
                if (templateMenu != null && templateMenu.isMenuShowing()) {
                    templateMenu.toggle();
                } else {
                    templateMenu.showMenu();
                }
                break;
            case R.id.tv_add_template:
                // Saves the untrimmed text; success arrives in onDocTemplateLoaded, which reloads
                // the list.
                templatePresenter.saveTemplate("type_prompt", contentEdit.getText().toString());
                break;
        }
    }

    /**
     * Turns each template into a SingleEntity of its content and id; a null or empty list leaves
     * the existing adapter in place.
     */
    private void showTemplates(List<AppServiceTemplate.DocTemplates> templates) {
        if (templates != null && templates.size() > 0) {
            List<SingleEntity> entities = new ArrayList<>();
            for (AppServiceTemplate.DocTemplates template : templates) {
                entities.add(new SingleEntity(template.getContent(), template.getId()));
            }
            templateAdapter = new SingleSelectAdapter(context, entities, false, new SingleSelectAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(SingleEntity entity, boolean delete) {
                    // The delete action removes the template by id; any other action copies its
                    // content into the editor, which also updates the counter, and closes the
                    // menu.
                    if (delete) {
                        templatePresenter.deleteTemplate(entity.getId());
                    } else {
                        contentEdit.setText(entity.getTitle());
                        if (templateMenu != null && templateMenu.isMenuShowing()) {
                            templateMenu.showContent();
                        }
                    }
                }
            }, 34);
            templateRecycler.setAdapter(templateAdapter);
        }
    }

    @Override
    public void onSavingChanged(boolean isLoading) {
    }

    @Override
    public void onTemplateLoaded(AppServiceTemplate templates) {
        // Only a non-empty template list replaces the adapter, so an empty result keeps the
        // previous entries.
        if (templates != null && templates.getDoctemplates() != null && templates.getDoctemplates().size() > 0) {
            showTemplates(templates.getDoctemplates());
        }
    }

    @Override
    public void onDocTemplateLoaded(AppServiceTemplate.DocTemplates docTemplates) {
        // After a template is saved, the list is reloaded so the new entry appears in the menu.
        templatePresenter.loadTemplate("type_prompt");
        toast.shortToast(R.string.tv_add_success);
    }
}
