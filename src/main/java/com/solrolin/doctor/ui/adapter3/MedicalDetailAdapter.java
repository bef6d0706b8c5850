/*
 * Binds MedicalModel orders into detail rows, each with a name, a dose line and one action text
 * whose role depends on two flags and the item's status. The hasFooter argument also decides
 * whether the action text is visible, and read-only mode hides it while keeping its space. On a
 * status-1 row the action reads as cancel and, when the inherited hasNext flag is set, opens a
 * confirmation dialog through DeleteClickListener. Its nested ConfirmDeleteListener dismisses the
 * dialog held on the adapter and calls cancelMedical. Only a normal server code sets the item's
 * status to 2, after which the whole list is redrawn and the row shows as already cancelled.
 */
package com.solrolin.doctor.ui.adapter3;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.widget.ToastDialogV2;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.SPUtils;

/**
 * 医嘱明细列表适配器
 * <p>
 */

public class MedicalDetailAdapter extends BaseRecyclerViewAdapter<MedicalModel> {

    /**
     * Copies hasFooter, so a single constructor argument drives both the base class footer and the
     * action text's visibility.
     */
    private boolean showDelete = false;
    private boolean readOnly = false;

    public MedicalDetailAdapter(Context context, List<MedicalModel> list, boolean hasFooter, boolean isReadOnly) {
        super(context, list, hasFooter);
        // The doctor is read once; its userId goes into every cancel request.
        doctor = SPUtils.getUserInfo(context);
        showDelete = hasFooter;
        readOnly = isReadOnly;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView pools holders by type, so a holder
        // is only reused at the position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }

        if (viewHolder instanceof DetailViewHolder) {
            final MedicalModel model = list.get(position);


            try {
                // Visibility is set here first from showDelete; read-only mode below overrides it
                // to INVISIBLE, which hides the text but keeps its space.
                if (showDelete) {
                    ((DetailViewHolder) viewHolder).actionText.setVisibility(View.VISIBLE);
                } else {
                    ((DetailViewHolder) viewHolder).actionText.setVisibility(View.GONE);
                }


                // When the name is empty, the name view keeps whatever it already shows.
                if (!TextUtils.isEmpty(model.getMedName())) {
                    ((DetailViewHolder) viewHolder).drugNameText.setText("药名：" + model.getMedName());
                }
                String value = "单次" + model.getDose() + model.getUnit() + "\t" + model.getFrequency() + "\t" + model.getMethod();
                ((DetailViewHolder) viewHolder).doseText.setText(value);

                // Read-only rows skip the status colors and listeners entirely, so their colors
                // stay as they were.
                if (readOnly) {
                    ((DetailViewHolder) viewHolder).actionText.setVisibility(View.INVISIBLE);
                } else {
                    // Status 1 gets the active cancel style; any other status is shown as already
                    // cancelled and loses its click listener.
                    if (model.getStatus() == 1) {
                        ((DetailViewHolder) viewHolder).drugNameText.setTextColor(context.getResources().getColor(R.color.tv_bg_black_s7));
                        ((DetailViewHolder) viewHolder).doseText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                        ((DetailViewHolder) viewHolder).actionText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                        ((DetailViewHolder) viewHolder).actionText.setText(context.getString(R.string.cancel));

                        // When hasNext is false, the cancel text still shows but this bind
                        // attaches no click handling.
                        if (hasNext) {
                            ((DetailViewHolder) viewHolder).actionText.setOnClickListener(new DeleteClickListener(MedicalDetailAdapter.this, model));
                        }
                    } else {
                        ((DetailViewHolder) viewHolder).drugNameText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
                        ((DetailViewHolder) viewHolder).doseText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
                        ((DetailViewHolder) viewHolder).actionText.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c8));
                        ((DetailViewHolder) viewHolder).actionText.setText(context.getString(R.string.already_cancel));

                        ((DetailViewHolder) viewHolder).actionText.setOnClickListener(null);
                    }
                }
            } catch (NullPointerException npe) {

            }
        }
    }

    Dialog dialog;

    /**
     * Listens on the cancel text and keeps the adapter and the row's model, so the confirm step
     * can reach both without a position.
     */
    class DeleteClickListener implements View.OnClickListener {
        private MedicalDetailAdapter adapter;
        private MedicalModel model;

        DeleteClickListener(MedicalDetailAdapter adapter, MedicalModel model) {
            this.adapter = adapter;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // The dialog is stored on the adapter rather than locally so that
            // ConfirmDeleteListener can dismiss it by reaching back through this listener.
            adapter.dialog = new ToastDialogV2.Builder()
                    .setContext(context)
                    .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                    .setTitle(context.getString(R.string.delete_case_log)) // 标题
                    .setMessage(context.getString(R.string.delete_case_log_tip))
                    .setMainBtnText(context.getString(R.string.confirm))
                    .setSecondaryBtnText(context.getString(R.string.cancel))
                    .setMainClickListener(new ConfirmDeleteListener(this))
                    .create();
            adapter.dialog.show();
        }


        /**
         * Listens on the confirm button and holds the DeleteClickListener that opened the dialog,
         * giving access to its adapter and model.
         */
        class ConfirmDeleteListener implements View.OnClickListener {

            private DeleteClickListener deleteListener;

            public ConfirmDeleteListener(DeleteClickListener listener) {
                this.deleteListener = listener;
            }

            @Override
            public void onClick(View v) {
                // Dismisses whatever dialog is currently stored on the adapter, then sends the
                // cancel request for this listener's model.
                deleteListener.adapter.dialog.dismiss();
                deleteListener.adapter.cancelMedical(deleteListener.model);

            }
        }
    }

    private Doctor doctor;

    /**
     * Builds the id, userId and userType "type_doc" parameters, converts them with ParamUtils, and
     * sends them through a new PatientController with a BaseSubscriber bound to the context.
     */
    final void cancelMedical(final MedicalModel model) {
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
                    model.setStatus(2);
                    // No position reaches this method, so the whole list is rebound, and the
                    // changed item then falls into the already-cancelled branch.
                    notifyDataSetChanged();
                }
            }
        };

        BaseSubscriber subscriber = new BaseSubscriber(context, listener);
        controller.getAppointmentCounts(subscriber, ParamUtils.convertParam(params));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.acs_medical_detail_item, null);
        // Inflating without a parent drops the root's XML layout params, so explicit params make
        // each row fill the width and wrap its height.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new DetailViewHolder(itemView);
    }

    /**
     * 医嘱详情
     */
    class DetailViewHolder extends BaseViewHolder {
        /**
         * Views are looked up once per row. actionText serves as both the cancel action and the
         * already-cancelled label.
         */
        private TextView drugNameText;
        private TextView doseText;

        private TextView actionText;

        public DetailViewHolder(View itemView) {
            super(itemView);

            actionText = (TextView) itemView.findViewById(R.id.tv_delete);
            drugNameText = (TextView) itemView.findViewById(R.id.tv_drug_name);
            doseText = (TextView) itemView.findViewById(R.id.tv_drug_dose);
            RecycleViewScroll rvs = (RecycleViewScroll) itemView.findViewById(R.id.rvs_advice_detail);
        }
    }


}
