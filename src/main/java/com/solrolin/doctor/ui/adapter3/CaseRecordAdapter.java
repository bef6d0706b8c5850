/*
 * Shows a patient's case records in a RecyclerView, each row with its pictures, text, author, time
 * and prescribed medicines, plus an optional trailing row that opens the full case list.
 * getItemCount and getItemViewType use viewMode and allStatus to decide whether a footer of type
 * 257 follows the rows of type 17, and onCreateViewHolder picks the holder from that type. Rows
 * written by the logged-in doctor that are still at status 1 get delete and edit buttons. Delete
 * goes through confirmDelete and then updateCaseStatus, which sets the record to status 2, redraws
 * the list and posts a CaseRecordEvent. Edit, view-all and picture taps each hand a Bundle to
 * uiControler to open another screen.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.patientv2.entity.CaseRecordEvent;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientCaseListActivity;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientInfoActivityV2;
import com.solrolin.doctor.widget.FixGridLayout;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.widget.MenuItem;
import com.rentaria.widget.ToastDialogV2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.SPUtils;

/**
 *
 * 病历记录
 */

public class CaseRecordAdapter extends BaseRecyclerViewAdapter<PatientCaseModel> {
    /**
     * Passed on unchanged as INTENT_IS_ALL when the view-all row is tapped.
     */
    private boolean isAll;
    private int viewMode; //viewMode 2:只显示图片文字列表，2时不显示加载更多
    /**
     * Passed on as INTENT_TYPE to the full case list.
     */
    private int menuType;
    /**
     * Decides the row count and the footer. A null value or "haveAll" adds a footer row; any other
     * value caps the list at 11 rows with no footer.
     */
    private String allStatus;
    private String patientUserId;
    /**
     * When it names a doctor other than the logged-in one, no row offers edit or delete.
     */
    private String filterDocId;//筛选医生
    private String intentType;
    /**
     * Sent as INTENT_CHECKED_MENUITEM. It is set through setCheckedMenuItem and stays null until
     * that is called.
     */
    private MenuItem<String> checkedMenuItem;

    /**
     * The logged-in doctor, read once at construction. Its userId is compared with each record's
     * doctor id to decide whether the record is the doctor's own.
     */
    private Doctor doctor;
    private LayoutInflater inflater;
    /**
     * Kept as a field so that the confirm button's listener can dismiss the dialog it belongs to.
     */
    private Dialog deleteDialog;
    /**
     * Read only in onCreateViewHolder, so it affects only footers created after setShowFooter is
     * called.
     */
    private boolean showFooter = false;

    /**
     * The Doctor loaded here stays fixed for the adapter's life, because nothing else in the
     * adapter reassigns it.
     */
    public CaseRecordAdapter(Context context, List<PatientCaseModel> list, boolean hasMore, boolean isAll, String AllStatus, int viewMode, String patientUserId, int menuType, String intentType) {
        super(context, list, hasMore);
        inflater = LayoutInflater.from(context);
        doctor = SPUtils.getUserInfo(context);
        this.isAll = isAll;
        this.viewMode = viewMode;
        this.menuType = menuType;
        this.allStatus = AllStatus;
        this.patientUserId = patientUserId;
        this.intentType = intentType;
    }

    @Override
    public int getItemCount() {
        // Mode 2 has no footer, so the count is exactly the list size.
        if (viewMode == 2) return list.size();
        if (allStatus == null) {
            return list.size() + 1;
        }
        // With "haveAll" and 4 records the count is 5, and the fifth row is the footer. With
        // another status, 15 records give 11 rows, 4 records give 4, and an empty list gives 0.
        if (allStatus.equals("haveAll")) {
            return list.size() + 1;
        } else if (allStatus.equals("noAll") && list == null || list.size() == 0) {
            return 0;
        } else return list.size() > 10 ? 11 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Footer type 257 goes only to the last position, and only when allStatus is null or
        // "haveAll", which matches the extra slot getItemCount added. Every other position is a
        // case row of type 17.
        if (viewMode == 2) return 17;
        if (allStatus == null) {
            if (position + 1 == getItemCount()) {
                return 257;
            } else
                return 17;
        } else if (allStatus.equals("haveAll")) {
            if (position + 1 == getItemCount()) {
                return 257;
            } else {
                return 17;
            }
        }
        return 17;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Holders are marked non-recyclable, so each row keeps the views and listeners set here
        // instead of handing them to other positions.
        holder.setIsRecyclable(false);
        if (holder instanceof CaseRecordHolder) {
            // An empty list has no record to bind, so the row stays blank.
            if (list.size() == 0) {
                //空布局 不做任何操作
                return;
            } else {
                final PatientCaseModel item = list.get(position);
                CaseRecordHolder caseRecordHolder = (CaseRecordHolder) holder;
                loadImages(caseRecordHolder.contentLayout, item.getImgUrls());
                // The doctor's own records show the my_add label and the invalid (delete) view.
                // Other records show hospital, section, doctor name and job title, separated by
                // tabs.
                if (item.getDocId().equals(doctor.userId)) {
                    caseRecordHolder.invalidView.setVisibility(View.VISIBLE);
                    caseRecordHolder.docInfo.setVisibility(View.VISIBLE);
                    caseRecordHolder.docInfo.setText(context.getString(R.string.my_add));
                } else {
                    caseRecordHolder.invalidView.setVisibility(View.GONE);
                    caseRecordHolder.docInfo.setVisibility(View.VISIBLE);
                    caseRecordHolder.docInfo.setText(item.getHospName() + "\t" + item.getSection() + "\t" + item.getDocName() + "\t" + item.getJobTitle());
                }
                // getContent must be non-null because it is trimmed before the check. Content that
                // is only whitespace hides the text view.
                if (!TextUtils.isEmpty(item.getContent().trim())) {
                    caseRecordHolder.logContent.setVisibility(View.VISIBLE);
                    caseRecordHolder.logContent.setText(item.getContent());
                } else {
                    caseRecordHolder.logContent.setVisibility(View.GONE);
                }
                caseRecordHolder.logTime.setText(DateUtils.timeStampToDateStr(item.getTimeStamp(), DateUtils.FORMAT_C_ZN));
                // Medicines appear in a nested list with its own DrugListAdapter, which is rebuilt
                // on every bind.
                if (item.getMedical() != null && item.getMedical().size() != 0) {
                    caseRecordHolder.medicalRecyclerView.setVisibility(View.VISIBLE);
                    caseRecordHolder.medicalRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    caseRecordHolder.medicalRecyclerView.setAdapter(new DrugListAdapter(context, item.getMedical(), false, false));
                } else {
                    caseRecordHolder.medicalRecyclerView.setVisibility(View.GONE);
                }
                // Status 1 shows the record's actions. Any other status shows the zf image, hides
                // edit and delete, and marks every medicine as status 2 with no delete option.
                if (item.getStatus() == 1) {
                    //显示删除和编辑
                    if (item.getMedical() != null && item.getMedical().size() > 0) {
                        for (MedicalModel medical : item.getMedical()) {
                            medical.setNeedShowDelete(true);
                        }
                    }
                    caseRecordHolder.zfImage.setVisibility(View.GONE);
                    // Only the record's author gets the edit and delete views.
                    if (item.getDocId().equals(doctor.userId)) {
                        caseRecordHolder.invalidView.setVisibility(View.VISIBLE);
                        caseRecordHolder.editView.setVisibility(View.VISIBLE);
                    } else {
                        caseRecordHolder.invalidView.setVisibility(View.GONE);
                        caseRecordHolder.editView.setVisibility(View.GONE);
                    }
                    // The doctor filter overrides the ownership check, so filtering on another
                    // doctor's records never offers edit or delete.
                    if (!TextUtils.isEmpty(filterDocId) && !filterDocId.equals(doctor.userId)) {
                        caseRecordHolder.invalidView.setVisibility(View.GONE);
                        caseRecordHolder.editView.setVisibility(View.GONE);
                    }
                    caseRecordHolder.invalidView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion is confirmed in a dialog first; the status change itself
                            // happens in updateCaseStatus.
                            confirmDelete(item, position);

                        }
                    });

                    caseRecordHolder.editView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("intent_userid", patientUserId);
                            // The patient object comes from whichever of the two host activities
                            // holds it. Any other host sends no patient_info.
                            if (context instanceof PatientInfoActivityV2) {
                                bundle.putSerializable("patient_info", ((PatientInfoActivityV2) context).getPatient());

                            } else if (context instanceof PatientCaseListActivity) {
                                bundle.putSerializable("patient_info", ((PatientCaseListActivity) context).getPatient());
                            }
                            bundle.putSerializable("add_drug_or_edit", 3);
                            bundle.putSerializable("edit_data", item);
                            bundle.putSerializable("intent_type", intentType);
                            uiControler.goToEditCaseRecord(bundle);
                        }
                    });
                } else {
                    //其他不显示
                    caseRecordHolder.zfImage.setVisibility(View.VISIBLE);
                    caseRecordHolder.invalidView.setVisibility(View.GONE);
                    caseRecordHolder.editView.setVisibility(View.GONE);
                    if (item.getMedical() != null && item.getMedical().size() > 0) {
                        for (MedicalModel medical : item.getMedical()) {
                            medical.setNeedShowDelete(false);
                            medical.setStatus(2);
                        }
                    }
                }
            }
        } else if (holder instanceof LoadMoreHolder) {
            //查看全部
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // This cast requires the host context to be a PatientInfoActivityV2.
                    bundle.putSerializable("patient_info", ((PatientInfoActivityV2) context).getPatient());
                    bundle.putSerializable("INTENT_USER_ID", patientUserId);
                    bundle.putSerializable("INTENT_CHECKED_MENUITEM", checkedMenuItem);
                    bundle.putSerializable("INTENT_IS_ALL", isAll);
                    bundle.putSerializable("INTENT_TYPE", menuType);
                    uiControler.goToPatientCaseList(bundle);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Mode 2 always builds a case row, and it does not set layout params.
        if (viewMode == 2) {
            return new CaseRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_image_and_text_item, null));
        }
        if (type == 17) {
            View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_image_and_text_item, null);
            // The view is inflated without a parent, so its width is set here to match the parent
            // and its height to wrap the content.
            normalView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CaseRecordHolder(normalView);
        } else if (type == 257) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Both footer holders use the same layout. If showFooter is set, a FooterViewHolder is
            // returned; otherwise a LoadMoreHolder, which the bind step wires to open the full
            // list.
            if (showFooter) {
                return new FooterViewHolder(footer);
            }
            return new LoadMoreHolder(footer);
        }
        return null;
    }

    /**
     * Sends status 2 and the record id through PatientController.getAppointmentCounts. Only when
     * onNext fires is the local item set to status 2, the list redrawn and a CaseRecordEvent
     * posted on RxBus.
     */
    private void updateCaseStatus(final PatientCaseModel item, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", 2);
        map.put("id", item.getId());
        PatientController patientController = new PatientController();
        patientController.getAppointmentCounts(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                item.setStatus(2);
                notifyDataSetChanged();
                RxBus.getDefault().post(new CaseRecordEvent());
            }
        }), ParamUtils.convertParam(map));
    }

    /**
     * Looks up every view of a case row once, so that onBindViewHolder can set them without
     * repeating the lookups.
     */
    class CaseRecordHolder extends RecyclerView.ViewHolder {
        private RecyclerView medicalRecyclerView;
        private FixGridLayout contentLayout;
        private TextView logContent;
        private TextView docInfo;
        private TextView logTime;
        private TextView invalidView;
        private TextView editView;
        private ImageView zfImage;

        public CaseRecordHolder(View itemView) {
            super(itemView);
            medicalRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_medcial);
            contentLayout = (FixGridLayout) itemView.findViewById(R.id.fgl_content);
            logContent = (TextView) itemView.findViewById(R.id.tv_log_content);
            docInfo = (TextView) itemView.findViewById(R.id.tv_doc_info);
            logTime = (TextView) itemView.findViewById(R.id.tv_log_time);
            invalidView = (TextView) itemView.findViewById(R.id.iv_invalid);
            editView = (TextView) itemView.findViewById(R.id.tv_edit);
            zfImage = (ImageView) itemView.findViewById(R.id.iv_zf);
        }
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        TextView loadMoreView;

        public LoadMoreHolder(View view) {
            super(view);
            loadMoreView = (TextView) view.findViewById(R.id.tv_load_more);
            // The label is also stored in tv_load_more and given the check-all text.
            tv_load_more = loadMoreView;
            tv_load_more.setText(R.string.check_all_and_cancel);

        }
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * 二次确认删除
     */
    private void confirmDelete(final PatientCaseModel item, final int position) {
        // Builds a two-button dialog with a title. Only the main (confirm) button gets a listener
        // here; it closes the dialog and then starts the status change.
        deleteDialog = new ToastDialogV2.Builder().setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle(context.getString(R.string.delete_case_log))
                .setMessage(context.getString(R.string.delete_case_log_tip))
                .setMainBtnText(context.getString(R.string.confirm))
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        updateCaseStatus(item, position);
                    }
                }).create();
        deleteDialog.show();
    }


    public void setCheckedMenuItem(MenuItem<String> checkedMenuItem) {
        this.checkedMenuItem = checkedMenuItem;
    }

    private void loadImages(FixGridLayout contentLayout, final List<String> photos) {
        // Old thumbnails are removed first, because the same grid is refilled on every bind.
        contentLayout.removeAllViews();
        int index = 0;
        // photos must be non-null. Each photo keeps its own copy of the index, so tapping the
        // third thumbnail opens the preview at position 2.
        for (final String urlStr : photos) {
            final int position = index;
            View view = inflater.inflate(R.layout.cause_add_picture_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_picture);
            View deleteView = view.findViewById(R.id.iv_delete);
            // The delete badge in the shared picture layout is hidden because thumbnails here are
            // read-only.
            deleteView.setVisibility(View.GONE);
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = ((com.bumptech.glide.Glide) null).with(context).load(ApiConstants.getStaticResourceUrl(urlStr));
            requestBuilder.placeholder(R.mipmap.defalt_img_small);
            requestBuilder.dontAnimate();
            // Each image loads with a small placeholder, no animation, a 100 by 100 size and disk
            // caching.
            requestBuilder.override(100, 100);
            requestBuilder.diskCacheStrategy(((com.bumptech.glide.load.engine.DiskCacheStrategy) null).ALL);
            requestBuilder.into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImagePreview(imageView, photos, position);
                }
            });
            index++;
            contentLayout.addView(view);
        }
    }

    public void openImagePreview(ImageView imageView, @NonNull List<String> photos, int currentPosition) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the caller's list type must be serializable, as
        // ArrayList is.
        bundle.putSerializable("INTENT_IMAGE_URL_LIST", (Serializable) photos);
        bundle.putSerializable("INTENT_CURRENT_POSITION", currentPosition);
        // The tapped image view is passed along with the list and the start index.
        uiControler.goToImagePreview(bundle, imageView);
    }

    public void setFilterDocId(String filterDocId) {
        this.filterDocId = filterDocId;
    }

}
