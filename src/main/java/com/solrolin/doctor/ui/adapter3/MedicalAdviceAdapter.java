/*
 * Shows follow-up medical advice entries, each with an author line, creation time, a nested list
 * of medicines and cancel controls. Each row compares the entry's doctor id with the signed-in
 * user's id from SPUtils. A match marks the entry as the user's own, which changes the author
 * text, is passed to the nested MedicalDetailAdapter and decides whether the cancel button can
 * show. When canDelete is set, tapping that button opens a confirmation dialog. Confirming sends
 * the entry id to PatientController, and onNext then posts a MedicalAdviceEntity on RxBus.
 */
package com.solrolin.doctor.ui.adapter3;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.entity.MedicalAdviceEntity;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalAdviceAdapter extends BaseRecyclerViewAdapter<MedicalAdviceEntity> {
    /**
     * Holds the dialog being shown so its confirm listener can dismiss it; each showDeleteDialog
     * call replaces it.
     */
    private Dialog dialog;
    //是否能删除随访记录
    private boolean canDelete;

    /**
     * isMyPatient fills the base adapter's third constructor argument. canDelete only controls
     * whether the cancel button gets a click listener.
     */
    public MedicalAdviceAdapter(Context context, List<MedicalAdviceEntity> list, boolean isMyPatient, boolean canDelete) {
        super(context, list, isMyPatient);
        this.canDelete = canDelete;
    }

    /**
     * Counts only list entries, so no extra footer position exists.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Uses the position as the view type, so each position has its own type. onCreateViewHolder
     * ignores the type, so holders are reused only for the same position instead of shared across
     * rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof AdviceViewHolder) {
            boolean included;
            // getUserInfo is read twice, once for the null check and once for the user id. A match
            // with the entry's doctor id shows the my_add label. Otherwise the author line joins
            // hospital name, section, job title and name with tabs.
            if (SPUtils.getUserInfo(context) != null && list.get(position).getDoctorId().equals(SPUtils.getUserInfo(context).userId)) {
                ((AdviceViewHolder) holder).hospitalView.setText(context.getString(R.string.my_add));
                included = true;
            } else {
                ((AdviceViewHolder) holder).hospitalView.setText(list.get(position).getHospitalUser().getHospName() + "\t"
                        + list.get(position).getHospitalUser().getSection() + "\t"
                        + list.get(position).getHospitalUser().getJobTitle() + "\t"
                        + list.get(position).getHospitalUser().getName());
                included = false;
            }
            ((AdviceViewHolder) holder).timeView.setText(list.get(position).getCreateDate());
            ((AdviceViewHolder) holder).medicalDetailList.setLayoutManager(new LinearLayoutManager(context));
            // A new LinearLayoutManager is set on each bind before the adapter. The nested adapter
            // is set only when the medicine list has entries. It gets the ownership flag and
            // whether cancelAdvice is "1", compared with the literal first so a null cancelAdvice
            // counts as not cancelled.
            if (list.get(position).getClientUserCauseLogsMedicalList() != null && list.get(position).getClientUserCauseLogsMedicalList().size() > 0)
                ((AdviceViewHolder) holder).medicalDetailList.setAdapter(new MedicalDetailAdapter(context, list.get(position).getClientUserCauseLogsMedicalList(),
                        included, "1".equals(list.get(position).getCancelAdvice())));
            // For the user's own entry, a cancelled one shows the cancelled icon and hides the
            // cancel button, while an active one shows the button and hides the icon. Other
            // doctors' entries never show the button; the icon still follows the cancel flag.
            if (included) {
                if ("1".equals(list.get(position).getCancelAdvice())) {
                    ((AdviceViewHolder) holder).cancelIcon.setVisibility(View.VISIBLE);
                    ((AdviceViewHolder) holder).cancelView.setVisibility(View.GONE);
                } else {
                    ((AdviceViewHolder) holder).cancelView.setVisibility(View.VISIBLE);
                    ((AdviceViewHolder) holder).cancelIcon.setVisibility(View.GONE);
                }
            } else {
                ((AdviceViewHolder) holder).cancelView.setVisibility(View.GONE);
                if ("1".equals(list.get(position).getCancelAdvice())) {
                    ((AdviceViewHolder) holder).cancelIcon.setVisibility(View.VISIBLE);
                } else {
                    ((AdviceViewHolder) holder).cancelIcon.setVisibility(View.GONE);
                }
            }
            // The listener is attached only when deletion is allowed. It reads list.get(position)
            // at click time, using the position captured at bind.
            if (canDelete) {
                ((AdviceViewHolder) holder).cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteDialog(list.get(position).getId());
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.acs_advice_detail_item, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new AdviceViewHolder(view);
    }


    /**
     * Builds a titled two-button dialog. Only the main button gets a listener here, and it
     * dismisses the dialog before starting the delete request.
     */
    private void showDeleteDialog(final String id) {
        dialog = new ToastDialogV2.
                Builder().
                setContext(context).
                setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN).
                setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).
                setTitle(context.getString(R.string.delete_case_log)).
                setMessage(context.getString(R.string.delete_case_log_tip)).
                setMainBtnText(context.getString(R.string.confirm)).
                setSecondaryBtnText(context.getString(R.string.cancel)).
                setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        deleteAdvice(id);
                    }
                }).
                create();
        dialog.show();
    }

    /**
     * Sends the id as the only parameter, converted by ParamUtils, to checkFollowUpCaseLink;
     * BaseSubscriber is given the context. The entity posted on success is empty, so listeners
     * react to the event type, not its content.
     */
    private void deleteAdvice(String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        LogUtils.e("----------------id-------------" + id);
        new PatientController().
                checkFollowUpCaseLink(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
                    @Override
                    public void onNext(BaseEntityV2 object) {
                        // 刷新列表
                        RxBus.getDefault().post(new MedicalAdviceEntity());
                    }
                }), ParamUtils.convertParam(param));
    }

    /**
     * Caches the row's time, cancel button, author line, nested medicine list and cancelled icon.
     */
    class AdviceViewHolder extends BaseViewHolder {
        private TextView timeView;
        private TextView cancelView;
        private TextView hospitalView;
        private RecycleViewScroll medicalDetailList;
        private ImageView cancelIcon;

        public AdviceViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            cancelView = (TextView) itemView.findViewById(R.id.tv_cancel);
            hospitalView = (TextView) itemView.findViewById(R.id.tv_hospital_apartment_name);
            medicalDetailList = (RecycleViewScroll) itemView.findViewById(R.id.rvs_medical_detail);
            cancelIcon = (ImageView) itemView.findViewById(R.id.iv_cancel);
        }
    }
}
