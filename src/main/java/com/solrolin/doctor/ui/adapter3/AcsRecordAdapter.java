/*
 * Turns a list of ACSManagerListEntity records into a scrolling list of cards, choosing one of
 * several layouts per entry by its recordType string and by whether the entry is empty.
 * getItemViewType maps each entry to a numeric type. onCreateViewHolder inflates the matching
 * layout into a holder class. onBindViewHolder copies record content into that holder's views and
 * attaches click handlers that build Bundles for uiControler navigation. A trash icon shows only
 * on records whose author id matches the stored login user; tapping it goes through
 * showDeleteDialog, and only after confirmation is the record id handed to the DeleteListener
 * given at construction.
 */
package com.solrolin.doctor.ui.adapter3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfo;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerListEntity;
import com.solrolin.doctor.widget.FixGridLayout;
import com.rentaria.base.entityv1.User;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves every record card and every empty placeholder; the list, context and
 * uiControler it reads come from BaseRecyclerViewAdapter.
 */
public class AcsRecordAdapter extends BaseRecyclerViewAdapter<ACSManagerListEntity> {
    /**
     * Gates the whole-row click in onBindViewHolder: when false, no row listener is set, though
     * the detail buttons on risk, operation and follow-up cards are still wired and pass this flag
     * along under "hospital_open_acs".
     */
    private boolean hospitalOpenAcs;
    /**
     * Snapshot of the stored user taken once in the constructor; the "added by me" label compares
     * against this copy, while the delete-icon checks re-read SPUtils on every bind, so the two
     * can disagree if the stored user changes while the adapter lives.
     */
    private User user;
    /**
     * Receives the id of a record the user confirmed for deletion; it is called only from the
     * confirm button of the dialog built in showDeleteDialog.
     */
    private DeleteListener listener;
    /**
     * Holds the most recently built delete dialog so the confirm handler can dismiss it; each
     * showDeleteDialog call replaces it.
     */
    private Dialog deleteDialog;
    /**
     * Patient id put into the Bundle under "intent_userid" for placeholder and numbered follow-up
     * rows, which have no record id of their own to open.
     */
    private String patientId;

    /**
     * Callback for the host screen; this adapter only reports the chosen id and does not remove
     * the entry from list itself.
     */
    public interface DeleteListener {
        void onDelete(String recordId);
    }

    /**
     * Stores the navigation gate, patient id and delete callback, and passes list and footer flag
     * to the base adapter.
     */
    public AcsRecordAdapter(Context context, List<ACSManagerListEntity> list,
                            boolean isShowFooterView, String patientId,
                            boolean hospitalOpenAcs, DeleteListener listener) {
        super(context, list, isShowFooterView);
        // Read once here; a null result would make the later user.userId reads throw, so a stored
        // user is expected to exist when the adapter is built.
        this.user = SPUtils.getUserInfo(context);
        this.patientId = patientId;
        this.hospitalOpenAcs = hospitalOpenAcs;
        this.listener = listener;
    }


    /**
     * Exactly one row per list entry, so every bound position indexes a real element of list.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Chooses the card layout. Emptiness is tested before the type, so any empty entry gets type 8
     * (the shared placeholder) whatever its recordType; non-empty entries map by type string.
     * Example: a non-empty "OPERATION_INFO" returns 5 and a non-empty
     * "BEFORE_DISCHARGE_RISK_ASSESSMENT" returns 6, and onCreateViewHolder gives both the same
     * risk-evaluation layout.
     */
    @Override
    public int getItemViewType(int position) {
        // 257 selects the footer layout in onCreateViewHolder.
        if (list.size() == position) {
            return 257;
        } else if (list.get(position).isEmpty()) {
            return 8;
        } else {
            // A String switch needs a non-null recordType; a null here would throw
            // NullPointerException before any case is tried.
            switch (list.get(position).getRecordType()) {
                case "ONSET_INFO":
                    return 1;
                case "FIRST_MEDICAL_CONTACT_INFO":
                    return 2;
                case "ACCESSORY_EXAMINATION":
                    return 3;
                case "TENTATIVE_DIAGNOSIS":
                    return 4;
                case "OPERATION_INFO":
                    return 5;
                case "BEFORE_DISCHARGE_RISK_ASSESSMENT":
                    return 6;
                case "AFTERDISCHARGE_FLOWUP":
                    return 7;
                // The four numbered follow-up types use the placeholder layout even when the entry
                // is not empty, so only the plain "AFTERDISCHARGE_FLOWUP" type ever reaches the
                // follow-up card.
                case "AFTERDISCHARGE_FLOWUP_1":
                    return 8;
                case "AFTERDISCHARGE_FLOWUP_3":
                    return 8;
                case "AFTERDISCHARGE_FLOWUP_6":
                    return 8;
                case "AFTERDISCHARGE_FLOWUP_12":
                    return 8;
                // Unknown type strings fall to 0, which has no case in onCreateViewHolder and so
                // gets the blank fallback view.
                default:
                    return 0;
            }
        }
    }

    /**
     * Inflates a layout per view type. Each inflate passes a null parent, which drops the root
     * layout parameters from the XML, so every branch sets full-width, wrap-height
     * RecyclerView.LayoutParams by hand; without them rows would not stretch across the list.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 257:
                // Footer row uses the shared refresh_footer layout and the base class's
                // FooterViewHolder.
                View footerView = LayoutInflater.from(context).inflate(R.layout.refresh_footer, null);
                RecyclerView.LayoutParams footerLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(footerLp);
                return new BaseRecyclerViewAdapter.FooterViewHolder(footerView);
            case 1:
                // Onset card, type 1, bound in the AttackViewHolder branch of onBindViewHolder.
                View attackView = LayoutInflater.from(context).inflate(R.layout.acs_attack_item, null);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                attackView.setLayoutParams(lp);
                return new AttackViewHolder(attackView);
            case 2:
                // First-medical-contact card, type 2.
                View firstView = LayoutInflater.from(context).inflate(R.layout.acs_first_info_item, null);
                RecyclerView.LayoutParams firstLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                firstView.setLayoutParams(firstLp);
                return new FirstContactViewHolder(firstView);
            case 3:
                // Accessory-examination card, type 3.
                View assistView = LayoutInflater.from(context).inflate(R.layout.acs_assist_examination_item, null);
                RecyclerView.LayoutParams assistLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                assistView.setLayoutParams(assistLp);
                return new AssistExamViewHolder(assistView);
            case 4:
                // Tentative-diagnosis card, type 4.
                View diagnosisView = LayoutInflater.from(context).inflate(R.layout.acs_primary_dignosis_item, null);
                RecyclerView.LayoutParams diagnosisLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                diagnosisView.setLayoutParams(diagnosisLp);
                return new DiagnosisViewHolder(diagnosisView);
            // Operation rows (5) and discharge risk-assessment rows (6) share one layout;
            // onBindViewHolder tells them apart by recordType and rewrites every title so a
            // recycled holder shows the right labels.
            case 5:
            case 6:
                View riskEValuationView = LayoutInflater.from(context).inflate(R.layout.acs_risk_evaluation_item, null);
                RecyclerView.LayoutParams riskEvaluationLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                riskEValuationView.setLayoutParams(riskEvaluationLp);
                return new RiskEvaluationViewHolder(riskEValuationView);
            // Yearly follow-up card, type 7.
            case 7:
                View followUpView = LayoutInflater.from(context).inflate(R.layout.acs_regular_follow_up_item, null);
                RecyclerView.LayoutParams followUpLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                followUpView.setLayoutParams(followUpLp);
                return new FollowUpViewHolder(followUpView);
            // Placeholder card for empty entries and for all numbered follow-up types; its labels
            // are filled per recordType during binding.
            case 8:
                View noDataView = LayoutInflater.from(context).inflate(R.layout.acs_no_data_item, null);
                RecyclerView.LayoutParams noDaraLp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                noDataView.setLayoutParams(noDaraLp);
                return new NoDataViewHolder(noDataView);
        }
        // Reached for any type without a case above. Such rows get an empty placeholder view.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    /**
     * Binds one row in two stages: first an optional whole-row click that routes by recordType,
     * then content binding chosen by the holder's class. Because holder class follows from the
     * view type, an empty entry always reaches the NoDataViewHolder branch, and a non-empty entry
     * reaches the card branch for its type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Guards the footer slot, which has no list element to read.
        if (list.size() == position) {
            return;
        }
        // Captured as final so the anonymous click listeners below read this exact entry when
        // tapped, not whatever the holder is later rebound to.
        final ACSManagerListEntity record = list.get(position);
        // The listener is attached only when the gate is on; rows never get a click handler from
        // this adapter otherwise.
        if (hospitalOpenAcs) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every route starts with the whole record under "acs_record_detail"; some
                    // branches add more keys or use a separate Bundle.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("acs_record_detail", record);
                    switch (record.getRecordType()) {
                        // Onset rows open for editing only in two cases: the current user wrote
                        // the record, or it is an empty placeholder with no author. Any other
                        // onset row ignores the tap.
                        case "ONSET_INFO":
                            // The stored user is fetched fresh here and compared by userId; a null
                            // stored user or a null author id skips this branch.
                            if (null != SPUtils.getUserInfo(context) && null != record.getRecordAddUserId()
                                    && record.getRecordAddUserId().equals(SPUtils.getUserInfo(context).userId)) {
                                uiControler.goAcsOnsetInfo(bundle);
                            } else if (null == record.getRecordAddUserId() && record.isEmpty()) {
                                // A fresh Bundle without the record, carrying only the patient id,
                                // so the onset screen opens for a new entry rather than an
                                // existing one.
                                Bundle patientBundle = new Bundle();
                                patientBundle.putSerializable("intent_userid", patientId);
                                uiControler.goAcsOnsetInfo(patientBundle);
                            }
                            break;
                        // First-contact, accessory-examination and tentative-diagnosis rows open
                        // with the record regardless of author or emptiness.
                        case "FIRST_MEDICAL_CONTACT_INFO":
                            uiControler.goAcsFirstMedicalContact(bundle);
                            break;
                        case "ACCESSORY_EXAMINATION":
                            uiControler.goAcsAccessoryExamination(bundle);
                            break;
                        case "TENTATIVE_DIAGNOSIS":
                            uiControler.goAcsTentativeDiagnosis(bundle);
                            break;
                        case "OPERATION_INFO":
                            // An empty operation placeholder ignores taps; only a filled operation
                            // row opens its screen.
                            if (record.isEmpty()) {
                                break;
                            }
                            uiControler.goAcsOperationInfo(bundle);
                            break;
                        // Same author rule as onset, but both routes go to the risk-assessment
                        // screen and "record_type" tells them apart: 1 for the user's own existing
                        // record, 2 for a new one on an empty, authorless placeholder together
                        // with the patient id.
                        case "BEFORE_DISCHARGE_RISK_ASSESSMENT":
                            if (null != SPUtils.getUserInfo(context) && null != record.getRecordAddUserId()
                                    && record.getRecordAddUserId().equals(SPUtils.getUserInfo(context).userId)) {
                                bundle.putSerializable("record_type", 1);
                                uiControler.goAcsRiskAssessment(bundle);
                            } else if (null == record.getRecordAddUserId() && record.isEmpty()) {
                                bundle.putSerializable("record_type", 2);
                                bundle.putSerializable("intent_userid", patientId);
                                uiControler.goAcsRiskAssessment(bundle);
                            }
                            break;
                        case "AFTERDISCHARGE_FLOWUP":
                            // Yearly follow-up rows open only for their own author with
                            // record_type 1; there is no placeholder route for this type.
                            if (null != SPUtils.getUserInfo(context)) {
                                if (null != record.getRecordAddUserId() && record.getRecordAddUserId().equals(SPUtils.getUserInfo(context).userId)) {
                                    bundle.putSerializable("record_type", 1);
                                    //查看每年复查记录
                                    uiControler.goAcsFollowUp(bundle);
                                }
                            }
                            break;
                        case "AFTERDISCHARGE_FLOWUP_1":
                            // Numbered follow-up rows always open a new follow-up with record_type
                            // 2, the patient id, and a "period" equal to the type's suffix; e.g.
                            // "AFTERDISCHARGE_FLOWUP_6" sends period 6. The Bundle still carries
                            // the record under "acs_record_detail".
                            bundle.putSerializable("intent_userid", patientId);
                            bundle.putSerializable("record_type", 2);
                            bundle.putSerializable("period", 1);
                            //查看其他复查记录
                            uiControler.goAcsFollowUp(bundle);
                            break;
                        case "AFTERDISCHARGE_FLOWUP_3":
                            bundle.putSerializable("intent_userid", patientId);
                            bundle.putSerializable("record_type", 2);
                            bundle.putSerializable("period", 3);
                            //查看其他复查记录
                            uiControler.goAcsFollowUp(bundle);
                            break;
                        case "AFTERDISCHARGE_FLOWUP_6":
                            bundle.putSerializable("intent_userid", patientId);
                            bundle.putSerializable("record_type", 2);
                            bundle.putSerializable("period", 6);
                            //查看其他复查记录
                            uiControler.goAcsFollowUp(bundle);
                            break;
                        case "AFTERDISCHARGE_FLOWUP_12":
                            bundle.putSerializable("intent_userid", patientId);
                            bundle.putSerializable("record_type", 2);
                            bundle.putSerializable("period", 12);
                            //查看其他复查记录
                            uiControler.goAcsFollowUp(bundle);
                            break;
                    }
                }
            });
        }
        // Onset card binding: delete icon, header, severity tags, then vital-sign fields, each
        // with a grey "not filled" or "not chosen" fallback.
        if (holder instanceof AttackViewHolder) {
            // The trash icon appears only when the record's author id equals the stored user's id;
            // its click reads list.get(position) using the position captured at bind time.
            if (null != SPUtils.getUserInfo(context) && null != record.getRecordAddUserId() && record.getRecordAddUserId().equals(SPUtils.getUserInfo(context).userId)) {
                ((AttackViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
                ((AttackViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(list.get(position).getId());
                    }
                });
            } else {
                ((AttackViewHolder) holder).deleteIcon.setVisibility(View.GONE);
            }
            // The first card hides its top connector line.
            if (position == 0) {
                ((AttackViewHolder) holder).line.setVisibility(View.GONE);
            }
            //评估
            if (!TextUtils.isEmpty(list.get(position).getRecordContent().getEvaluatingSeverity())) {
                // The severity field is a comma-separated list; each entry except the one equal to
                // R.string.acs_other becomes its own label view in evaluationLayout. Example:
                // three entries where the last is the "other" option yields two labels.
                String[] result = list.get(position).getRecordContent().getEvaluatingSeverity().split(",");
                for (String report : result) {
                    // The "other" choice is left out of the tag row because its free text is shown
                    // separately in evaluationOtherLayout.
                    if (!context.getString(R.string.acs_other).equals(report)) {
                        TextView textView = (TextView) LayoutInflater.from(context)
                                .inflate(R.layout.fgl_tv_label, null);
                        textView.setText(report);
                        ((AttackViewHolder) holder).evaluationLayout.addView(textView);
                    }
                }
            }
            // The free-text panel is shown only when evaluatingSeverityOther has text.
            if (TextUtils.isEmpty(record.getRecordContent().getEvaluatingSeverityOther())) {
                ((AttackViewHolder) holder).evaluationOtherLayout.setVisibility(View.GONE);
            } else {
                ((AttackViewHolder) holder).evaluationOtherLayout.setVisibility(View.VISIBLE);
                ((AttackViewHolder) holder).evaluationOther.setText(record.getRecordContent().getEvaluatingSeverityOther());
            }
            // The "no evaluation" text shows only when neither part has content. The whole
            // severity string is compared with the other option, so a list holding only that
            // option counts as empty, while one with any other entry beside it counts as filled.
            if ((!TextUtils.isEmpty(list.get(position).getRecordContent().getEvaluatingSeverity()) &&
                    !context.getString(R.string.acs_other).equals(list.get(position).getRecordContent().getEvaluatingSeverity())) || !TextUtils.isEmpty(record.getRecordContent().getEvaluatingSeverityOther())) {
                ((AttackViewHolder) holder).noEvaluation.setVisibility(View.GONE);
            } else {
                ((AttackViewHolder) holder).noEvaluation.setVisibility(View.VISIBLE);
            }
            ((AttackViewHolder) holder).time.setText(record.getRecordContent().getTime());
            ((AttackViewHolder) holder).address.setText(TextUtils.isEmpty(record.getRecordContent().getDiseaseAddress()) ? context.getString(R.string.not_write) : record.getRecordContent().getDiseaseAddress());
            // equals is called on the author id, so these rows need a non-null
            // getRecordAddUserId(). A match shows the "added by me" string; otherwise hospital,
            // section, job title and name are joined with the R.string.space separator.
            if (record.getRecordAddUserId().equals(user.userId)) {
                ((AttackViewHolder) holder).hospitalApartmentName.setText(context.getString(R.string.my_add));
            } else {
                ((AttackViewHolder) holder).hospitalApartmentName.setText(record.getRecordAddUser().getHospName() +
                        context.getString(R.string.space) + record.getRecordAddUser().getSection() +
                        context.getString(R.string.space) + record.getRecordAddUser().getJobTitle() +
                        context.getString(R.string.space) + record.getRecordAddUser().getName());

            }
            // Vital signs prefer the chosen value unless it is exactly the other option, then the
            // free-text value, and only then a grey "not chosen" text.
            if (!TextUtils.isEmpty(record.getRecordContent().getVitalSigns()) &&
                    !context.getString(R.string.acs_other).equals(record.getRecordContent().getVitalSigns())) {
                ((AttackViewHolder) holder).sense.setText(record.getRecordContent().getVitalSigns());
            } else if (!TextUtils.isEmpty(record.getRecordContent().getVitalSignsOther())) {
                ((AttackViewHolder) holder).sense.setText(record.getRecordContent().getVitalSignsOther());
            } else {
                ((AttackViewHolder) holder).sense.setText(context.getString(R.string.tv_do_not_choice));
                ((AttackViewHolder) holder).sense.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_new));
            }
            // Only the colour is set conditionally here; the text for both cases is set by the
            // following statement.
            if (TextUtils.isEmpty(record.getRecordContent().getKillip())) {
                ((AttackViewHolder) holder).killip.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_new));
            }
            ((AttackViewHolder) holder).killip.setText(TextUtils.isEmpty(record.getRecordContent().getKillip()) ?
                    context.getString(R.string.tv_do_not_choice) : record.getRecordContent().getKillip());
            // Breathing, pulse and heart rate get the same per-minute unit string appended; e.g. a
            // stored "72" is shown as "72" followed by that unit, and an empty value shows grey
            // "not filled".
            if (TextUtils.isEmpty(record.getRecordContent().getBreathe())) {
                ((AttackViewHolder) holder).breathe.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_new));
                ((AttackViewHolder) holder).breathe.setText(context.getString(R.string.not_write));
            } else {
                ((AttackViewHolder) holder).breathe.setText(record.getRecordContent().getBreathe() + context.getString(R.string.per_nimute));
            }
            if (TextUtils.isEmpty(record.getRecordContent().getPulse())) {
                ((AttackViewHolder) holder).pulse.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_new));
                ((AttackViewHolder) holder).pulse.setText(context.getString(R.string.not_write));
            } else {
                ((AttackViewHolder) holder).pulse.setText(record.getRecordContent().getPulse() + context.getString(R.string.per_nimute));
            }
            if (TextUtils.isEmpty(record.getRecordContent().getHeartRate())) {
                ((AttackViewHolder) holder).heartRate.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_new));
                ((AttackViewHolder) holder).heartRate.setText(context.getString(R.string.not_write));
            } else {
                ((AttackViewHolder) holder).heartRate.setText(record.getRecordContent().getHeartRate() + context.getString(R.string.per_nimute));
            }
            // Blood pressure uses the mmHg unit string instead of the per-minute one.
            if (TextUtils.isEmpty(record.getRecordContent().getBloodPressure())) {
                ((AttackViewHolder) holder).bloodPressure.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_new));
                ((AttackViewHolder) holder).bloodPressure.setText(context.getString(R.string.not_write));
            } else {
                ((AttackViewHolder) holder).bloodPressure.setText(record.getRecordContent().getBloodPressure() + context.getString(R.string.mmhg));
            }
        } else if (holder instanceof FirstContactViewHolder) {
            // First-contact binding follows the same author, delete and top-line rules as the
            // onset card.
            if (null != SPUtils.getUserInfo(context) && null != record.getRecordAddUserId() && record.getRecordAddUserId().equals(SPUtils.getUserInfo(context).userId)) {
                ((FirstContactViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
                ((FirstContactViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(list.get(position).getId());
                    }
                });
            } else {
                ((FirstContactViewHolder) holder).deleteIcon.setVisibility(View.GONE);
            }
            if (position == 0) {
                ((FirstContactViewHolder) holder).line.setVisibility(View.GONE);
            }
            // Same author-label rule as the onset card, including the need for a non-null author
            // id.
            if (record.getRecordAddUserId().equals(user.userId)) {
                ((FirstContactViewHolder) holder).hospitalApartmentName.setText(context.getString(R.string.my_add));
            } else {
                ((FirstContactViewHolder) holder).hospitalApartmentName.setText(record.getRecordAddUser().getHospName() +
                        context.getString(R.string.space) + record.getRecordAddUser().getSection() +
                        context.getString(R.string.space) + record.getRecordAddUser().getJobTitle() +
                        context.getString(R.string.space) + record.getRecordAddUser().getName());

            }
            ((FirstContactViewHolder) holder).firstMedicalTime.setText(record.getRecordContent().getTime());
            ((FirstContactViewHolder) holder).address.setText(TextUtils.isEmpty(record.getRecordContent().getAddress()) ? context.getString(R.string.not_write) : record.getRecordContent().getAddress());
            // Overrides the address set just above: when address is empty, addressOther is used,
            // and "not filled" shows only when both are empty. Example: empty address with
            // addressOther "clinic" shows "clinic".
            if (TextUtils.isEmpty(record.getRecordContent().getAddress())) {
                ((FirstContactViewHolder) holder).address.setText(TextUtils.isEmpty(record.getRecordContent().getAddressOther()) ? context.getString(R.string.not_write) : record.getRecordContent().getAddressOther());
            }
            ((FirstContactViewHolder) holder).firstEcgTime.setText(record.getRecordContent().getFirstEcgQzTime());
            // ECG pictures are stored as one comma-separated string, turned into one CaseInfo per
            // piece and shown in a nested four-column grid; a null, empty or whitespace-only
            // string leaves the list empty and shows noImg instead.
            if (!TextUtils.isEmpty(list.get(position).getRecordContent().getFirstEcgPic())) {
                List<CaseInfo> pictureList = new ArrayList<>();
                if (!TextUtils.isEmpty(list.get(position).getRecordContent().getFirstEcgPic().trim())) {
                    String[] result = list.get(position).getRecordContent().getFirstEcgPic().trim().split(",");
                    for (String report : result) {
                        CaseInfo caseInfo = new CaseInfo(report);
                        pictureList.add(caseInfo);
                    }
                }
                // A new GridLayoutManager and CasePictureAdapter are created on every bind, so the
                // nested grid always reflects this record's pictures.
                if (pictureList.size() > 0) {
                    ((FirstContactViewHolder) holder).ecgPicList.setVisibility(View.VISIBLE);
                    ((FirstContactViewHolder) holder).noImg.setVisibility(View.GONE);
                    ((FirstContactViewHolder) holder).ecgPicList.setLayoutManager(new GridLayoutManager(context, 4));
                    ((FirstContactViewHolder) holder).ecgPicList.setAdapter(new CasePictureAdapter(context, pictureList, false));
                } else {
                    ((FirstContactViewHolder) holder).ecgPicList.setVisibility(View.GONE);
                    ((FirstContactViewHolder) holder).noImg.setVisibility(View.VISIBLE);
                }
            } else {
                ((FirstContactViewHolder) holder).ecgPicList.setVisibility(View.GONE);
                ((FirstContactViewHolder) holder).noImg.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof AssistExamViewHolder) {
            // Accessory-examination binding: author-gated delete icon, top line, author label, two
            // times and three lab values.
            if (null != SPUtils.getUserInfo(context) && null != record.getRecordAddUserId() && record.getRecordAddUserId().equals(SPUtils.getUserInfo(context).userId)) {
                ((AssistExamViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
                ((AssistExamViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(list.get(position).getId());
                    }
                });
            } else {
                ((AssistExamViewHolder) holder).deleteIcon.setVisibility(View.GONE);
            }
            if (position == 0) {
                ((AssistExamViewHolder) holder).line.setVisibility(View.GONE);
            }
            // Same author-label rule as the onset card, including the need for a non-null author
            // id.
            if (record.getRecordAddUserId().equals(user.userId)) {
                ((AssistExamViewHolder) holder).hospitalApartmentName.setText(context.getString(R.string.my_add));
            } else {
                ((AssistExamViewHolder) holder).hospitalApartmentName.setText(record.getRecordAddUser().getHospName() +
                        context.getString(R.string.space) + record.getRecordAddUser().getSection() +
                        context.getString(R.string.space) + record.getRecordAddUser().getJobTitle() +
                        context.getString(R.string.space) + record.getRecordAddUser().getName());

            }
            ((AssistExamViewHolder) holder).drawBloodTime.setText(record.getRecordContent().getTime());
            ((AssistExamViewHolder) holder).reportTime.setText(record.getRecordContent().getReportTime());
            // The ctnl view shows getCTni with the acs_ng unit string; ctnt shows getCTnT with the
            // same unit.
            if (TextUtils.isEmpty(record.getRecordContent().getCTni())) {
                ((AssistExamViewHolder) holder).ctnl.setText(context.getString(R.string.not_write));
                ((AssistExamViewHolder) holder).ctnl.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_new));
            } else {
                ((AssistExamViewHolder) holder).ctnl.setText(record.getRecordContent().getCTni() + context.getString(R.string.acs_ng));
            }
            if (TextUtils.isEmpty(record.getRecordContent().getCTnT())) {
                ((AssistExamViewHolder) holder).ctnt.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_new));
                ((AssistExamViewHolder) holder).ctnt.setText(context.getString(R.string.not_write));
            } else {
                ((AssistExamViewHolder) holder).ctnt.setText(record.getRecordContent().getCTnT() + context.getString(R.string.acs_ng));
            }
            // Serum creatinine gets the acs_umol unit string, or grey "not filled" when empty.
            if (TextUtils.isEmpty(record.getRecordContent().getSerumCreatinine())) {
                ((AssistExamViewHolder) holder).serum.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_new));
                ((AssistExamViewHolder) holder).serum.setText(context.getString(R.string.not_write));
            } else {
                ((AssistExamViewHolder) holder).serum.setText(record.getRecordContent().getSerumCreatinine() + context.getString(R.string.acs_umol));
            }
        } else if (holder instanceof RiskEvaluationViewHolder) {
            // Shared card for operation and risk-assessment rows; the recordType check below picks
            // which labels and data to show.
            if (position == 0) {
                ((RiskEvaluationViewHolder) holder).line.setVisibility(View.GONE);
            }
            // Risk-assessment branch: author-gated delete icon and fixed title strings, with only
            // the time taken from the record.
            if ("BEFORE_DISCHARGE_RISK_ASSESSMENT".equals(record.getRecordType())) {
                if (null != SPUtils.getUserInfo(context) && null != record.getRecordAddUserId() && record.getRecordAddUserId().equals(SPUtils.getUserInfo(context).userId)) {
                    ((RiskEvaluationViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
                    ((RiskEvaluationViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(list.get(position).getId());
                        }
                    });
                } else {
                    ((RiskEvaluationViewHolder) holder).deleteIcon.setVisibility(View.GONE);
                }
                // Same author-label rule as the onset card, including the need for a non-null
                // author id.
                if (record.getRecordAddUserId().equals(user.userId)) {
                    ((RiskEvaluationViewHolder) holder).hospitalApartmentName.setText(context.getString(R.string.my_add));
                } else {
                    ((RiskEvaluationViewHolder) holder).hospitalApartmentName.setText(record.getRecordAddUser().getHospName() +
                            context.getString(R.string.space) + record.getRecordAddUser().getSection() +
                            context.getString(R.string.space) + record.getRecordAddUser().getJobTitle() +
                            context.getString(R.string.space) + record.getRecordAddUser().getName());

                }
                ((RiskEvaluationViewHolder) holder).itemTitle.setText(context.getString(R.string.acs_risk_evaluation));
                ((RiskEvaluationViewHolder) holder).evaluationDetail.setText(context.getString(R.string.acs_evaluation_detail));
                ((RiskEvaluationViewHolder) holder).evaluationTime.setText(record.getRecordContent().getTime());
                ((RiskEvaluationViewHolder) holder).evaluationContent.setText(context.getString(R.string.acs_evaluation_content_name));
                ((RiskEvaluationViewHolder) holder).evaluationTimeTitle.setText(context.getString(R.string.acs_evaluation_time));
                ((RiskEvaluationViewHolder) holder).evaluationContentTitle.setText(context.getString(R.string.acs_evaluation_content));
                ((RiskEvaluationViewHolder) holder).evaluationDetail.setOnClickListener(new View.OnClickListener() {
                    // Detail button sends patient id, record id, is_follow_up false and the
                    // adapter's gate flag to the shared record-detail screen.
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("patient_id", record.getRecordTargetUserId());
                        bundle.putSerializable("record_id", record.getId());
                        bundle.putSerializable("is_follow_up", false);
                        bundle.putSerializable("hospital_open_acs", hospitalOpenAcs);
                        uiControler.goAcsRecordDetail(bundle);
                    }
                });
            } else {
                ((RiskEvaluationViewHolder) holder).deleteIcon.setVisibility(View.GONE);
                // Operation branch: the delete icon is always hidden, and the name part of the
                // label comes from the record content's docName rather than the author's name.
                if (record.getRecordAddUserId().equals(user.userId)) {
                    ((RiskEvaluationViewHolder) holder).hospitalApartmentName.setText(context.getString(R.string.my_add));
                } else {
                    ((RiskEvaluationViewHolder) holder).hospitalApartmentName.setText(record.getRecordAddUser().getHospName() +
                            context.getString(R.string.space) + record.getRecordAddUser().getSection() +
                            context.getString(R.string.space) + record.getRecordAddUser().getJobTitle() +
                            context.getString(R.string.space) + record.getRecordContent().getDocName());
                }
                ((RiskEvaluationViewHolder) holder).evaluationTime.setText(record.getRecordContent().getOperationTime());
                ((RiskEvaluationViewHolder) holder).evaluationContent.setText(record.getRecordContent().getOperationName());
                ((RiskEvaluationViewHolder) holder).evaluationTimeTitle.setText(context.getString(R.string.acs_operation_time));
                ((RiskEvaluationViewHolder) holder).evaluationContentTitle.setText(context.getString(R.string.acs_operation));
                ((RiskEvaluationViewHolder) holder).itemTitle.setText(context.getString(R.string.acs_operation_info));
                ((RiskEvaluationViewHolder) holder).evaluationDetail.setText(context.getString(R.string.acs_operation_detail));
                ((RiskEvaluationViewHolder) holder).evaluationDetail.setOnClickListener(new View.OnClickListener() {
                    // Operation detail is addressed by the content's own id under "operation_id"
                    // with is_operation true, not by the list record id.
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("patient_id", record.getRecordTargetUserId());
                        bundle.putSerializable("is_operation", true);
                        bundle.putSerializable("operation_id", record.getRecordContent().getId());

                        uiControler.goAcsRecordDetail(bundle);
                    }
                });
            }

        } else if (holder instanceof FollowUpViewHolder) {
            // Yearly follow-up binding: author-gated delete icon, top line, author label, time and
            // a period label.
            if (null != SPUtils.getUserInfo(context) && null != record.getRecordAddUserId() && record.getRecordAddUserId().equals(SPUtils.getUserInfo(context).userId)) {
                ((FollowUpViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
                ((FollowUpViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(list.get(position).getId());
                    }
                });
            } else {
                ((FollowUpViewHolder) holder).deleteIcon.setVisibility(View.GONE);
            }
            // The first card hides its top connector line.
            if (position == 0) {
                ((FollowUpViewHolder) holder).line.setVisibility(View.GONE);
            }
            // Same author-label rule as the onset card, including the need for a non-null author
            // id.
            if (record.getRecordAddUserId().equals(user.userId)) {
                ((FollowUpViewHolder) holder).hospitalApartmentName.setText(context.getString(R.string.my_add));
            } else {
                ((FollowUpViewHolder) holder).hospitalApartmentName.setText(record.getRecordAddUser().getHospName() +
                        context.getString(R.string.space) + record.getRecordAddUser().getSection() +
                        context.getString(R.string.space) + record.getRecordAddUser().getJobTitle() +
                        context.getString(R.string.space) + record.getRecordAddUser().getName());

            }
            ((FollowUpViewHolder) holder).followUpTime.setText(record.getRecordContent().getTime());
            // Maps the numeric period to a fixed label: 0 for yearly, 1, 3, 6 and 12 for months
            // after discharge; any other value shows "not filled". Example: period 3 shows the
            // three-month label.
            switch (record.getRecordContent().getPeriod()) {
                case 0:
                    ((FollowUpViewHolder) holder).period.setText("出院后每年");
                    break;
                case 1:
                    ((FollowUpViewHolder) holder).period.setText("出院后1个月");
                    break;
                case 3:
                    ((FollowUpViewHolder) holder).period.setText("出院后3个月");
                    break;
                case 6:
                    ((FollowUpViewHolder) holder).period.setText("出院后6个月");
                    break;
                case 12:
                    ((FollowUpViewHolder) holder).period.setText("出院后12个月");
                    break;
                default:
                    ((FollowUpViewHolder) holder).period.setText(context.getString(R.string.not_write));
                    break;
            }
            ((FollowUpViewHolder) holder).followUpContent.setText(context.getString(R.string.acs_follow_up_content_name));
            ((FollowUpViewHolder) holder).followUpDetail.setOnClickListener(new View.OnClickListener() {
                // Same detail route as risk assessment, but with is_follow_up true.
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("patient_id", record.getRecordTargetUserId());
                    bundle.putSerializable("record_id", record.getId());
                    bundle.putSerializable("is_follow_up", true);
                    bundle.putSerializable("hospital_open_acs", hospitalOpenAcs);
                    uiControler.goAcsRecordDetail(bundle);
                }
            });
        } else if (holder instanceof DiagnosisViewHolder) {
            // Diagnosis binding: author-gated delete icon, top line, author label and four text
            // fields.
            if (null != SPUtils.getUserInfo(context) && null != record.getRecordAddUserId() && record.getRecordAddUserId().equals(SPUtils.getUserInfo(context).userId)) {
                ((DiagnosisViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
                ((DiagnosisViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(list.get(position).getId());
                    }
                });
            } else {
                ((DiagnosisViewHolder) holder).deleteIcon.setVisibility(View.GONE);
            }
            if (position == 0) {
                ((DiagnosisViewHolder) holder).line.setVisibility(View.GONE);
            }
            // Unlike the other cards, a null author id is tolerated here and falls to the full
            // hospital, section, title and name label.
            if ((record.getRecordAddUserId() != null) && (record.getRecordAddUserId().equals(user.userId))) {
                ((DiagnosisViewHolder) holder).hospitalApartmentName.setText(context.getString(R.string.my_add));
            } else {
                ((DiagnosisViewHolder) holder).hospitalApartmentName.setText(record.getRecordAddUser().getHospName() +
                        context.getString(R.string.space) + record.getRecordAddUser().getSection() +
                        context.getString(R.string.space) + record.getRecordAddUser().getJobTitle() +
                        context.getString(R.string.space) + record.getRecordAddUser().getName());
            }
            ((DiagnosisViewHolder) holder).diagnosisTime.setText(record.getRecordContent().getTime());
            ((DiagnosisViewHolder) holder).diagnosisResult.setText(TextUtils.isEmpty(record.getRecordContent().getResult()) ? context.getString(R.string.not_write) : record.getRecordContent().getResult());
            ((DiagnosisViewHolder) holder).dealMethod.setText(!TextUtils.isEmpty(record.getRecordContent().getMeasures())
                    && !context.getString(R.string.acs_other).equals(record.getRecordContent().getMeasures())
                    ? record.getRecordContent().getMeasures() : context.getString(R.string.not_write));
            // Disposition prefers patientsToOther; otherwise patientsTo is shown unless it is
            // empty or exactly the other option, in which case "not filled" appears.
            if (TextUtils.isEmpty(record.getRecordContent().getPatientsToOther())) {
                ((DiagnosisViewHolder) holder).patientDisposition.setText(!TextUtils.isEmpty(record.getRecordContent().getPatientsTo())
                        && !context.getString(R.string.acs_other).equals(record.getRecordContent().getPatientsTo()) ?
                        record.getRecordContent().getPatientsTo() : context.getString(R.string.not_write));
            } else {
                ((DiagnosisViewHolder) holder).patientDisposition.setText(record.getRecordContent().getPatientsToOther());
            }
        } else if (holder instanceof NoDataViewHolder) {
            // Fills the placeholder's title and field labels by recordType. For the first-contact,
            // accessory-examination and tentative-diagnosis types only the title is replaced; the
            // remaining labels and visibilities stay as they are on the view.
            switch (list.get(position).getRecordType()) {
                // Onset placeholder shows four labelled rows with no values: the second, third and
                // fourth value views are hidden and both lower dividers are shown.
                case "ONSET_INFO":
                    ((NoDataViewHolder) holder).title.setText(context.getString(R.string.acs_attack_info));
                    ((NoDataViewHolder) holder).firstTitle.setText(context.getString(R.string.acs_attack_time));
                    ((NoDataViewHolder) holder).secondTitle.setText(context.getString(R.string.acs_attack_address));
                    ((NoDataViewHolder) holder).second.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).threeTitle.setText(context.getString(R.string.acs_evaluation));
                    ((NoDataViewHolder) holder).three.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).fourTitle.setText(context.getString(R.string.acs_vital_signs));
                    ((NoDataViewHolder) holder).four.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).threeLine.setVisibility(View.VISIBLE);
                    ((NoDataViewHolder) holder).fourLine.setVisibility(View.VISIBLE);
                    break;
                case "FIRST_MEDICAL_CONTACT_INFO":
                    ((NoDataViewHolder) holder).title.setText(context.getString(R.string.acs_first_info));
                    break;
                case "ACCESSORY_EXAMINATION":
                    ((NoDataViewHolder) holder).title.setText(context.getString(R.string.acs_assist_check));
                    break;
                case "TENTATIVE_DIAGNOSIS":
                    ((NoDataViewHolder) holder).title.setText(context.getString(R.string.acs_primary_diagnose));
                    break;
                // Operation placeholder keeps only the first two label rows, hides rows three and
                // four with their dividers, and leaves the second value hidden.
                case "OPERATION_INFO":
                    ((NoDataViewHolder) holder).threeTitle.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).three.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).fourTitle.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).four.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).threeLine.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).fourLine.setVisibility(View.VISIBLE);
                    ((NoDataViewHolder) holder).twoLine.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).firstTitle.setText(context.getString(R.string.acs_operation_time));
                    ((NoDataViewHolder) holder).secondTitle.setText(context.getString(R.string.acs_operation));
                    ((NoDataViewHolder) holder).title.setText(context.getString(R.string.acs_operation_info));
                    ((NoDataViewHolder) holder).second.setVisibility(View.GONE);
                    break;
                // Risk placeholder shows time and content labels, with the content value fixed to
                // the standard content name; rows three and four are hidden.
                case "BEFORE_DISCHARGE_RISK_ASSESSMENT":
                    ((NoDataViewHolder) holder).title.setText(context.getString(R.string.acs_risk_evaluation));
                    ((NoDataViewHolder) holder).firstTitle.setText(context.getString(R.string.acs_evaluation_time));
                    ((NoDataViewHolder) holder).secondTitle.setText(context.getString(R.string.acs_evaluation_content));
                    ((NoDataViewHolder) holder).second.setText(context.getString(R.string.acs_evaluation_content_name));
                    ((NoDataViewHolder) holder).threeTitle.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).three.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).fourTitle.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).four.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).threeLine.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).fourLine.setVisibility(View.VISIBLE);
                    ((NoDataViewHolder) holder).twoLine.setVisibility(View.GONE);
                    break;
                // The four numbered follow-up types share one placeholder: time and content
                // labels, a fixed content value, and a third row labelled as the period.
                case "AFTERDISCHARGE_FLOWUP_1":
                case "AFTERDISCHARGE_FLOWUP_3":
                case "AFTERDISCHARGE_FLOWUP_6":
                case "AFTERDISCHARGE_FLOWUP_12":
                    ((NoDataViewHolder) holder).title.setText(context.getString(R.string.acs_follow_up));
                    ((NoDataViewHolder) holder).firstTitle.setText(context.getString(R.string.acs_follow_up_time));
                    ((NoDataViewHolder) holder).secondTitle.setText(context.getString(R.string.acs_follow_up_content));
                    ((NoDataViewHolder) holder).second.setText(context.getString(R.string.acs_follow_up_content_name));
                    ((NoDataViewHolder) holder).threeTitle.setText(context.getString(R.string.acs_period));
                    // The period value is picked from the type's suffix; the four cases match the
                    // four types that reach this branch.
                    switch (list.get(position).getRecordType()) {
                        case "AFTERDISCHARGE_FLOWUP_12":
                            ((NoDataViewHolder) holder).three.setText(context.getString(R.string.acs_period_12));
                            break;
                        case "AFTERDISCHARGE_FLOWUP_1":
                            ((NoDataViewHolder) holder).three.setText(context.getString(R.string.acs_period_1));
                            break;
                        case "AFTERDISCHARGE_FLOWUP_3":
                            ((NoDataViewHolder) holder).three.setText(context.getString(R.string.acs_period_3));
                            break;
                        case "AFTERDISCHARGE_FLOWUP_6":
                            ((NoDataViewHolder) holder).three.setText(context.getString(R.string.acs_period_6));
                            break;
                    }
                    ((NoDataViewHolder) holder).fourTitle.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).four.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).threeLine.setVisibility(View.GONE);
                    ((NoDataViewHolder) holder).fourLine.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Caches the onset card's views once per holder so binding does no lookups.
     */
    class AttackViewHolder extends BaseViewHolder {
        private TextView address;
        private TextView time;
        private TextView hospitalApartmentName;
        private TextView bloodPressure;
        private TextView heartRate;
        private TextView pulse;
        private TextView breathe;
        private TextView killip;
        private TextView sense;
        private TextView evaluationOther;
        private TextView noEvaluation;
        private View line;
        /**
         * Container for the severity labels that onBindViewHolder inflates and adds one per entry.
         */
        private FixGridLayout evaluationLayout;
        /**
         * Wraps the free-text severity row so the whole row can be hidden when that text is empty.
         */
        private LinearLayout evaluationOtherLayout;
        /**
         * Delete icon whose visibility and click are set on every bind by the author check.
         */
        private ImageView deleteIcon;

        public AttackViewHolder(View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.tv_address);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            hospitalApartmentName = (TextView) itemView.findViewById(R.id.tv_hospital_apartment_name);
            bloodPressure = (TextView) itemView.findViewById(R.id.tv_blood_pressure);
            pulse = (TextView) itemView.findViewById(R.id.tv_pulse);
            breathe = (TextView) itemView.findViewById(R.id.tv_breathe);
            heartRate = (TextView) itemView.findViewById(R.id.tv_heart_rate);
            killip = (TextView) itemView.findViewById(R.id.tv_killip);
            sense = (TextView) itemView.findViewById(R.id.tv_sense);
            evaluationOther = (TextView) itemView.findViewById(R.id.tv_evaluation_other);
            noEvaluation = (TextView) itemView.findViewById(R.id.tv_no_evaluation);
            evaluationLayout = (FixGridLayout) itemView.findViewById(R.id.fgl_treat_evaluation);
            line = itemView.findViewById(R.id.v_line);
            evaluationOtherLayout = (LinearLayout) itemView.findViewById(R.id.ll_evaluation_other);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Caches the first-contact card's views, including the nested picture grid.
     */
    class FirstContactViewHolder extends BaseViewHolder {
        private TextView address;
        private TextView noImg;
        private TextView firstMedicalTime;
        private TextView hospitalApartmentName;
        private TextView firstEcgTime;
        /**
         * Nested list whose layout manager and adapter are replaced on each bind that has
         * pictures.
         */
        private RecyclerView ecgPicList;
        private View line;
        private ImageView deleteIcon;

        public FirstContactViewHolder(View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.tv_address);
            noImg = (TextView) itemView.findViewById(R.id.tv_no_img);
            firstMedicalTime = (TextView) itemView.findViewById(R.id.tv_first_medical_time);
            hospitalApartmentName = (TextView) itemView.findViewById(R.id.tv_hospital_apartment_name);
            firstEcgTime = (TextView) itemView.findViewById(R.id.tv_first_ecg_time);
            ecgPicList = (RecyclerView) itemView.findViewById(R.id.rvs_ecg_pic);
            line = itemView.findViewById(R.id.v_line);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Caches the accessory-examination card's views.
     */
    class AssistExamViewHolder extends BaseViewHolder {
        private TextView serum;
        private TextView ctnt;
        private TextView hospitalApartmentName;
        /**
         * Shows the getCTni value with its unit, despite the field name.
         */
        private TextView ctnl;
        private TextView reportTime;
        private TextView drawBloodTime;
        private View line;
        private ImageView deleteIcon;

        public AssistExamViewHolder(View itemView) {
            super(itemView);
            serum = (TextView) itemView.findViewById(R.id.tv_serum);
            ctnt = (TextView) itemView.findViewById(R.id.tv_ctnt);
            hospitalApartmentName = (TextView) itemView.findViewById(R.id.tv_hospital_apartment_name);
            ctnl = (TextView) itemView.findViewById(R.id.tv_ctnl);
            reportTime = (TextView) itemView.findViewById(R.id.tv_report_time);
            drawBloodTime = (TextView) itemView.findViewById(R.id.tv_draw_blood_time);
            line = itemView.findViewById(R.id.v_line);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }


    /**
     * Holder for the layout shared by operation and risk-assessment rows; every title view is here
     * so binding can relabel the card per row.
     */
    class RiskEvaluationViewHolder extends BaseViewHolder {
        /**
         * Detail link whose text and click target change with the row's recordType.
         */
        private TextView evaluationDetail;
        private TextView evaluationTime;
        private TextView hospitalApartmentName;
        private TextView evaluationContent;
        private TextView itemTitle;
        private TextView evaluationTimeTitle;
        private TextView evaluationContentTitle;
        private View line;
        private ImageView deleteIcon;

        public RiskEvaluationViewHolder(View itemView) {
            super(itemView);
            evaluationDetail = (TextView) itemView.findViewById(R.id.tv_evaluation_detail);
            evaluationTime = (TextView) itemView.findViewById(R.id.tv_evaluation_time);
            hospitalApartmentName = (TextView) itemView.findViewById(R.id.tv_hospital_apartment_name);
            evaluationContent = (TextView) itemView.findViewById(R.id.tv_evaluation_content);
            itemTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
            evaluationTimeTitle = (TextView) itemView.findViewById(R.id.tv_evaluation_time_title);
            evaluationContentTitle = (TextView) itemView.findViewById(R.id.tv_evaluation_content_title);
            line = itemView.findViewById(R.id.v_line);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Caches the yearly follow-up card's views.
     */
    class FollowUpViewHolder extends BaseViewHolder {
        private TextView followUpDetail;
        private TextView followUpTime;
        private TextView hospitalApartmentName;
        private TextView followUpContent;
        /**
         * Receives the label chosen from the numeric period in onBindViewHolder.
         */
        private TextView period;
        private View line;
        private ImageView deleteIcon;

        public FollowUpViewHolder(View itemView) {
            super(itemView);
            followUpDetail = (TextView) itemView.findViewById(R.id.tv_follow_up_detail);
            followUpTime = (TextView) itemView.findViewById(R.id.tv_follow_up_time);
            hospitalApartmentName = (TextView) itemView.findViewById(R.id.tv_hospital_apartment_name);
            followUpContent = (TextView) itemView.findViewById(R.id.tv_follow_up_content);
            period = (TextView) itemView.findViewById(R.id.tv_period);
            line = itemView.findViewById(R.id.v_line);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Caches the placeholder's generic title, four label rows and dividers, which binding relabels
     * or hides per recordType.
     */
    class NoDataViewHolder extends BaseViewHolder {
        private TextView title;
        private TextView firstTitle;
        private TextView secondTitle;
        private TextView second;
        private TextView threeTitle;
        private TextView three;
        private TextView fourTitle;
        private TextView four;
        private View threeLine;
        private View fourLine;
        /**
         * Divider shown or hidden alongside the rows that the operation, risk and follow-up
         * placeholders hide.
         */
        private View twoLine;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            firstTitle = (TextView) itemView.findViewById(R.id.tv_first_title);
            secondTitle = (TextView) itemView.findViewById(R.id.tv_second_title);
            second = (TextView) itemView.findViewById(R.id.tv_second);
            threeTitle = (TextView) itemView.findViewById(R.id.tv_three_title);
            three = (TextView) itemView.findViewById(R.id.tv_three);
            fourTitle = (TextView) itemView.findViewById(R.id.tv_four_title);
            four = (TextView) itemView.findViewById(R.id.tv_four);
            threeLine = itemView.findViewById(R.id.v_three);
            fourLine = itemView.findViewById(R.id.v_four);
            twoLine = itemView.findViewById(R.id.v_two);
        }
    }


    /**
     * Caches the tentative-diagnosis card's views.
     */
    class DiagnosisViewHolder extends BaseViewHolder {
        private TextView diagnosisTime;
        private TextView diagnosisResult;
        private TextView hospitalApartmentName;
        private TextView dealMethod;
        private TextView patientDisposition;
        private View line;
        private ImageView deleteIcon;

        public DiagnosisViewHolder(View itemView) {
            super(itemView);
            diagnosisTime = (TextView) itemView.findViewById(R.id.tv_dignosis_time);
            diagnosisResult = (TextView) itemView.findViewById(R.id.tv_dignosis_result);
            hospitalApartmentName = (TextView) itemView.findViewById(R.id.tv_hospital_apartment_name);
            dealMethod = (TextView) itemView.findViewById(R.id.tv_deal_method);
            patientDisposition = (TextView) itemView.findViewById(R.id.tv_patient_disposition);
            line = itemView.findViewById(R.id.v_line);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Builds and shows a two-button confirm dialog with title and message; only the confirm button
     * gets a listener here, and it closes the dialog before reporting recordId.
     */
    private void showDeleteDialog(final String recordId) {
        deleteDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle(context.getString(R.string.delete_record_title))
                .setMessage(context.getString(R.string.delete_record_content))
                .setMainBtnText(context.getString(R.string.confirm))
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses through the field, which already holds this dialog because
                        // create() is assigned before show() makes the button reachable.
                        deleteDialog.dismiss();
                        // Hands the id captured when the dialog was built to the host; the
                        // listener given to the constructor must be non-null for this call.
                        listener.onDelete(recordId);
                    }
                })
                .create();
        // Showing happens after assignment so deleteDialog is set before any button can be
        // pressed.
        deleteDialog.show();
    }


}
