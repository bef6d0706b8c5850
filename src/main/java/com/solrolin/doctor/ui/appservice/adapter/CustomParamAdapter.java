/*
 * Lists custom service parameters as title/content rows, using one of two looks chosen by
 * paramType: an editable row with a delete icon, or a read-only row. Deleting goes through a
 * confirmation dialog whose confirm button removes the parameter from list and redraws every row.
 * When the adapter is built with a non-empty serviceId, tapping a row opens the parameter detail
 * screen for a result. That screen receives the row's position and its parameter object.
 */
package com.solrolin.doctor.ui.appservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.CustomParam;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.widget.ToastDialogV2;

import java.util.List;

public class CustomParamAdapter extends BaseRecyclerViewAdapter<CustomParam> {

    /**
     * Matched against "PARAM_TYPE_ADD" and "PARAM_TYPE_SHOW" in onBindViewHolder. Any other value
     * runs neither branch, so a row keeps whatever visibility its layout or an earlier bind of the
     * recycled holder left.
     */
    private String paramType;

    /**
     * Only set by the five-argument constructor; while it is null or empty, rows get no click
     * handler.
     */
    private  String serviceId;

    public CustomParamAdapter(Context context, List<CustomParam> list, boolean isCheckedMode,
                              String paramType) {
        super(context, list, isCheckedMode);
        this.paramType = paramType;
    }

    public CustomParamAdapter(Context context, List<CustomParam> list, boolean isCheckedMode,
                              String paramType, String serviceId) {
        super(context, list, isCheckedMode);
        this.paramType = paramType;
        this.serviceId = serviceId;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Exactly one row per parameter, with no extra footer position.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof ParamViewHolder) {
            final CustomParam param = list.get(position);
            if (param != null) {
                // Each branch shows one of rl_param or ll_param and hides the other, so a recycled
                // holder never shows both.
                switch (paramType) {
                    case "PARAM_TYPE_ADD":
                        ((ParamViewHolder)holder).divider.setVisibility(View.VISIBLE);
                        ((ParamViewHolder)holder).paramLayout.setVisibility(View.VISIBLE);
                        ((ParamViewHolder)holder).paramContainer.setVisibility(View.GONE);
                        ((ParamViewHolder)holder).titleText.setText(param.getTitle());
                        ((ParamViewHolder)holder).valueText.setText(param.getContent());
                        ((ParamViewHolder)holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removal waits for the dialog's confirm button; this listener
                                // only hands over the row's parameter object.
                                showDeleteDialog(param);
                            }
                        });
                        break;

                    case "PARAM_TYPE_SHOW":
                        ((ParamViewHolder)holder).divider.setVisibility(View.GONE);
                        ((ParamViewHolder)holder).paramLayout.setVisibility(View.GONE);
                        ((ParamViewHolder)holder).paramContainer.setVisibility(View.VISIBLE);
                        ((ParamViewHolder)holder).paramText.setText(param.getTitle());
                        ((ParamViewHolder)holder).detailText.setText(param.getContent());
                        break;
                }

            }

            //设置参数的详情
            if (!TextUtils.isEmpty(serviceId)) {
                // All rows of one adapter share the same serviceId, so either every row gets this
                // listener or none does. A recycled holder therefore never keeps a handler from a
                // different setting.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bun = new Bundle();
                        bun.putSerializable("INTENT_TYPE", "TYPE_PARAM");
                        bun.putSerializable("SERVICE_ID", serviceId);
                        bun.putSerializable("INTENT_POS", position);
                        bun.putSerializable("USER_PARAM", list.get(position));
                        // Request code 22 tags this screen's result for the Activity, which
                        // context must be because it is cast. INTENT_POS carries this row's
                        // position alongside the parameter itself.
                        uiControler.startParamDetailForResult(((Activity) context), bun, 22);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own params, so full-width,
        // wrap-height RecyclerView params are set by hand to keep rows stretched across the list.
        View root = LayoutInflater.from(context).inflate(R.layout.app_service_service_param_item, null);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ParamViewHolder(root);
    }

    class ParamViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView valueText;
        private ImageView deleteIcon;
        private View divider;
        private TextView paramText;
        private TextView detailText;
        private RelativeLayout paramLayout;
        private LinearLayout paramContainer;

        public ParamViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_name);
            valueText = itemView.findViewById(R.id.tv_vaule);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            divider = itemView.findViewById(R.id.view_devide);
            paramText = itemView.findViewById(R.id.tv_param);
            detailText = itemView.findViewById(R.id.tv_detail);
            paramLayout = itemView.findViewById(R.id.rl_param);
            paramContainer = itemView.findViewById(R.id.ll_param);
        }
    }

    private ToastDialogV2 deleteDialog;
    /**
     * Builds a fresh dialog on each call and stores it in deleteDialog. Both button listeners read
     * that field, so they act on the most recently created dialog.
     */
    private void showDeleteDialog(final CustomParam param) {
        deleteDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setMessage(context.getString(R.string.tv_sure_delete_this_param))
                .setMainBtnText(context.getString(R.string.confirm))
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by object equality rather than by position, so the right entry
                        // goes even if rows shifted after binding; every row is then rebound.
                        list.remove(param);
                        notifyDataSetChanged();

                        if (deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    }
                })
                .create();
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }
}
