/*
 * Lists medicines as checkable rows, each showing the name and a dose line built from dose, unit,
 * frequency and method. Each row's CheckBox mirrors its MedicalModel's checked flag. Unchecking
 * clears the flag at once, while checking opens a dialog warning that the medicine already exists.
 * Confirming in that dialog sets the flag. Cancelling unchecks the box, which fires the listener
 * again and clears the flag.
 */
package com.solrolin.doctor.ui.adapter3;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.rentaria.widget.ToastDialogV2;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

import utils.SPUtils;

public class MedicalListAdapter extends BaseRecyclerViewAdapter<MedicalModel> {

    /**
     * Holds the dialog last built by showDuplicateDialog so its button listeners can dismiss it.
     */
    private Dialog dialog;

    /**
     * hasLoadMore goes to the base adapter, but getItemCount below counts only the list, so no
     * footer position is added here.
     */
    public MedicalListAdapter(Context context, List<MedicalModel> list, boolean hasLoadMore) {
        super(context, list, hasLoadMore);
        SPUtils.getUserInfo(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Uses the position as the view type, so a holder is reused only for the same position.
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
        if (holder instanceof MedicalViewHolder) {
            // Declared final so the checkbox listener below can capture this row's model.
            final MedicalModel medical = list.get(position);

            try {
                // The name label is written only when the name is non-empty. The dose line joins
                // fixed labels and tabs by string concatenation, so a null dose, unit, frequency
                // or method appears as the text null.
                if (!TextUtils.isEmpty(medical.getMedName()))
                    ((MedicalViewHolder) holder).nameView.setText("药名：" + medical.getMedName());
                ((MedicalViewHolder) holder).doseView.setText("单次" + medical.getDose() + medical.getUnit() + "\t" + medical.getFrequency() + "\t" + medical.getMethod());

                ((MedicalViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
                // The old listener was removed just before this. Setting the box to the model's
                // state therefore fires nothing, and cannot reopen the dialog or change a model
                // that a recycled holder held before.
                if (medical.isChecked())
                    ((MedicalViewHolder) holder).checkBox.setChecked(true);
                else
                    ((MedicalViewHolder) holder).checkBox.setChecked(false);
                ((MedicalViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checking never sets the model directly; it waits for the dialog's main
                        // button. Unchecking clears the model at once, including the uncheck that
                        // the dialog's cancel button triggers.
                        if (b) {
                            showDuplicateDialog(b, medical, ((MedicalViewHolder) holder).checkBox);
                        } else
                            medical.setChecked(b);
                    }
                });
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.acs_added_medical_item, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new MedicalViewHolder(view);
    }

    /**
     * b is always true here, because only the checked branch of the row listener calls this
     * method.
     */
    private void showDuplicateDialog(boolean b, MedicalModel medical, CheckBox checkBox) {
        dialog = new ToastDialogV2.
                Builder().
                setContext(context).
                setContainsTitle(274).
                setTitle(context.getResources().getString(R.string.medical_already_exist)).
                setMessage(context.getResources().getString(R.string.add_medical_note)).
                setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN).
                setMainBtnText(context.getResources().getString(R.string.continue_add)).
                setSecondaryBtnText(context.getResources().getString(R.string.cancel_add)).
                setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commits the checked state to the model only on confirmation.
                        medical.setChecked(b);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).
                setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecking the box fires the row listener with false, which clears the
                        // model's flag.
                        checkBox.setChecked(false);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).
                create();
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Caches the checkbox and the two text views of each row.
     */
    class MedicalViewHolder extends BaseViewHolder {
        private CheckBox checkBox;
        private TextView nameView;
        private TextView doseView;

        public MedicalViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_add);
            nameView = (TextView) itemView.findViewById(R.id.tv_drug_name);
            doseView = (TextView) itemView.findViewById(R.id.tv_drug_dose);
        }
    }

}
