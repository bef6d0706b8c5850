/*
 * Binds a list of MedicalModel drug orders into rows that show the drug name and a dose line, in
 * one of two modes fixed at construction. In edit mode each row shows a delete icon that removes
 * the item locally and lowers the hosting PatientAddCaseActivity's drugCount. Otherwise, rows with
 * status 1 may offer a cancel action, and rows with any other status are drawn greyed out as
 * already cancelled. A cancel first goes through a confirmation dialog. It then sends a request
 * built from the item id and the doctor loaded from SPUtils at construction, and only a normal
 * server code changes the item's status to 2 and redraws its row.
 */
package com.solrolin.doctor.ui.adapter3;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientAddCaseActivity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.widget.ToastDialogV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.SPUtils;

/**
 * 药物列表适配器
 * <p>
 */

public class DrugListAdapter extends BaseRecyclerViewAdapter<MedicalModel> {

    /**
     * Set once by the constructor: true shows the local delete icon, false shows the status-driven
     * cancel text instead.
     */
    private boolean editMode = false;

    public DrugListAdapter(Context context, List<MedicalModel> list, boolean hasFooter, boolean isEditMode) {
        super(context, list, hasFooter);
        editMode = isEditMode;

        // The signed-in doctor is read once here. Both the creator check during binding and the
        // userId request parameter depend on it, so it must be non-null before either runs.
        doctor = SPUtils.getUserInfo(context);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so any recycled holder can be rebound at any position.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Only model rows are counted, so every position maps to an entry of list and
        // onCreateViewHolder always builds a DrugViewHolder.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null) {
            return;
        }

        if (viewHolder instanceof DrugViewHolder) {
            final MedicalModel model = list.get(position);

            ((DrugViewHolder) viewHolder).drugNameText.setText("药名：" + model.getMedName());
            // Dose and unit are joined with no separator, and frequency and method follow after
            // tabs; for example, dose 2, unit "mg", frequency "bid" and method "po" give
            // "单次2mg\tbid\tpo".
            String value = "单次" + model.getDose() + model.getUnit() + "\t" + model.getFrequency() + "\t" + model.getMethod();
            ((DrugViewHolder) viewHolder).doseText.setText(value);

            if (editMode) {
                ((DrugViewHolder) viewHolder).deleteIcon.setVisibility(View.VISIBLE);
                ((DrugViewHolder) viewHolder).deleteText.setVisibility(View.GONE);

                ((DrugViewHolder) viewHolder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal goes by the bound object rather than the captured position, so
                        // it hits the right item even after earlier removals have shifted
                        // positions. The context must be a PatientAddCaseActivity, or the
                        // drugCount cast fails.
                        list.remove(model);

                        ((PatientAddCaseActivity) context).drugCount--;
                        // A full refresh rebinds every row, so the rows after the removed item
                        // catch up with the shortened list.
                        notifyDataSetChanged();
                    }
                });
            } else {
                ((DrugViewHolder) viewHolder).deleteIcon.setVisibility(View.GONE);

                // Status 1 is the only value drawn as active with a cancel action; every other
                // value gets the grey, non-clickable already-cancelled style below.
                if (model.getStatus() == 1) {
                    // Because of short-circuiting, the creator check runs only when needShowDelete
                    // is true, and it then needs a non-null createUserId. A row created by another
                    // doctor shows no cancel text.
                    if (model.isNeedShowDelete() && model.getCreateUserId().equals(doctor.userId)) {
                        ((DrugViewHolder) viewHolder).deleteText.setVisibility(View.VISIBLE);
                    } else {
                        ((DrugViewHolder) viewHolder).deleteText.setVisibility(View.GONE);
                    }

                    ((DrugViewHolder) viewHolder).drugNameText.setTextColor(context.getResources().getColor(R.color.tv_bg_black_s7));
                    ((DrugViewHolder) viewHolder).doseText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                    ((DrugViewHolder) viewHolder).deleteText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));

                    ((DrugViewHolder) viewHolder).deleteText.setText(context.getString(R.string.cancel));

                    ((DrugViewHolder) viewHolder).deleteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured at bind time is used only to redraw this row
                            // after a successful cancel.
                            showDeleteDialog(model, position);
                        }
                    });
                } else {
                    // Cancelled rows skip the creator check, and needShowDelete alone decides
                    // whether the already-cancelled label appears.
                    if (model.isNeedShowDelete()) {
                        ((DrugViewHolder) viewHolder).deleteText.setVisibility(View.VISIBLE);
                    } else {
                        ((DrugViewHolder) viewHolder).deleteText.setVisibility(View.GONE);
                    }

                    ((DrugViewHolder) viewHolder).drugNameText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
                    ((DrugViewHolder) viewHolder).doseText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
                    ((DrugViewHolder) viewHolder).deleteText.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c8));

                    ((DrugViewHolder) viewHolder).deleteText.setText(context.getString(R.string.already_cancel));

                    ((DrugViewHolder) viewHolder).deleteText.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the root's layout params from XML are not
        // applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.patient_case_medcial_item, null);
        return new DrugViewHolder(itemView);
    }

    /**
     * Holds the latest confirmation dialog so its confirm listener can dismiss it; each call to
     * showDeleteDialog replaces it.
     */
    private Dialog dialog;

    private void showDeleteDialog(final MedicalModel model, final int position) {
        dialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle(context.getString(R.string.delete_case_log)) // 标题
                .setMessage(context.getString(R.string.delete_case_log_tip))
                .setMainBtnText(context.getString(R.string.confirm))
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the request is sent; only the server reply, not
                        // the dialog, changes the row.
                        dialog.dismiss();
                        cancelMedical(model, position);

                    }
                })
                .create();
        dialog.show();
    }

    private Doctor doctor;

    private void cancelMedical(final MedicalModel model, final int position) {
        // The request carries the order id, the signed-in doctor's userId and the fixed userType
        // "type_doc". ParamUtils converts these before they go out through
        // PatientController.getAppointmentCounts.
        Map<String, Object> params = new HashMap<>();
        params.put("id", model.getId());
        params.put("userId", doctor.userId);
        params.put("userType", "type_doc");

        PatientController controller = new PatientController();
        SubscriberOnNextListener listener = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // A refused cancel also arrives here, so only an accepted one changes the row.
                if (((BaseEntityV2) o).getCode() == ServerCode.NORMAL.code) {
                    // Example: a status-1 row at position 3 is confirmed and the server returns
                    // the normal code. The status becomes 2, and rebinding row 3 takes the else
                    // branch, showing already_cancel in red with its click listener removed.
                    model.setStatus(2);
                    notifyItemChanged(position);
                }
            }
        };

        // BaseSubscriber pairs the listener with the context; this adapter handles only onNext.
        BaseSubscriber subscriber = new BaseSubscriber(context, listener);
        controller.getAppointmentCounts(subscriber, ParamUtils.convertParam(params));
    }

    /**
     * 医嘱详情
     */
    class DrugViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row. deleteText serves as both the cancel action
         * and the already-cancelled label.
         */
        private TextView drugNameText;
        private TextView doseText;
        private TextView deleteText;

        /**
         * Shown only in edit mode, where it removes the item without any request.
         */
        private ImageView deleteIcon;

        public DrugViewHolder(View itemView) {
            super(itemView);

            drugNameText = (TextView) itemView.findViewById(R.id.tv_drug_name);
            TextView indexTextView = (TextView) itemView.findViewById(R.id.tv_drug_num);
            doseText = (TextView) itemView.findViewById(R.id.tv_drug_dose);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }


}
