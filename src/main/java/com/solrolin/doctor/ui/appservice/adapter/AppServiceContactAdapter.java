/*
 * Shows the contacts of an order in one of three layouts, chosen by the constructor's type code,
 * and lets the user remove entries from the adapter's list. Code 20 binds a linked-doctor row
 * whose delete button opens a confirmation dialog. Code 21 binds a read-only doctor card with
 * section, title and hospital. Code 22 binds a patient row that, when deletable is set, removes
 * the tapped patient unless it is the last one. Removals edit list in place and call
 * notifyDataSetChanged, so every row is rebound.
 */
package com.solrolin.doctor.ui.appservice.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.widget.ToastDialogV2;

import java.util.List;

import utils.ToastUtils;

public class AppServiceContactAdapter extends BaseRecyclerViewAdapter<AppServiceOrderDetail.AppServiceContact> {
    /**
     * Fixed for the adapter's life and applied to every row; any value other than 20, 21 or 22
     * leaves the row's sections untouched and binds no data.
     */
    private int type;
    /**
     * Rebuilt on each delete request; its own button listeners read this field to dismiss it.
     */
    private ToastDialogV2 dialog;
    /**
     * Read only in the 22 branch; the four-argument constructor leaves it false.
     */
    private boolean deletable;

    public AppServiceContactAdapter(Context context, List<AppServiceOrderDetail.AppServiceContact> list, boolean hasMoreData, int type) {
        this(context, list, hasMoreData, type, false);
    }

    public AppServiceContactAdapter(Context context, List<AppServiceOrderDetail.AppServiceContact> list, boolean hasMoreData, int type, boolean deletable) {
        super(context, list, hasMoreData);
        this.type = type;
        this.deletable = deletable;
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
        if (viewHolder instanceof ContactViewHolder) {
            final AppServiceOrderDetail.AppServiceContact contact = list.get(position);
            if (contact != null) {
                switch (type) {
                    // Only the link section is visible. The avatar and the name-plus-account line
                    // come from the doctor fields, and the delete button asks for confirmation
                    // before removing the contact.
                    case 20:
                        ((ContactViewHolder) viewHolder).docInfoLayout.setVisibility(View.GONE);
                        ((ContactViewHolder) viewHolder).linkLayout.setVisibility(View.VISIBLE);
                        ((ContactViewHolder) viewHolder).patientLayout.setVisibility(View.GONE);
                        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(contact.getDocHeadImg()), ((ContactViewHolder) viewHolder).header, "");
                        ((ContactViewHolder) viewHolder).docInfoView.setText(String.format(context.getString(R.string.tv_doc_name_and_phone), contact.getDocName(), contact.getDocAccount()));
                        ((ContactViewHolder) viewHolder).deleteButton.setOnClickListener(view -> {
                            showDeleteDialog(contact);
                        });
                        break;
                    // Read-only doctor card; no listener is attached in this branch.
                    case 21:
                        ((ContactViewHolder) viewHolder).docInfoLayout.setVisibility(View.VISIBLE);
                        ((ContactViewHolder) viewHolder).linkLayout.setVisibility(View.GONE);
                        ((ContactViewHolder) viewHolder).patientLayout.setVisibility(View.GONE);
                        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(contact.getDocHeadImg()), ((ContactViewHolder) viewHolder).docHeader, "");
                        ((ContactViewHolder) viewHolder).docNameView.setText(Html.fromHtml(String.format(context.getString(R.string.tv_app_service_doc_info), contact.getDocName(), contact.getDocSectionName(), contact.getJobTitle())));
                        ((ContactViewHolder) viewHolder).docHospitalView.setText(contact.getDocHosppitalName());
                        break;
                    case 22:
                        ((ContactViewHolder) viewHolder).patientLayout.setVisibility(View.VISIBLE);
                        ((ContactViewHolder) viewHolder).docInfoLayout.setVisibility(View.GONE);
                        ((ContactViewHolder) viewHolder).linkLayout.setVisibility(View.GONE);
                        ((ContactViewHolder) viewHolder).patientNameView.setText(contact.getDocName());
                        ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(contact.getDocHeadImg()), ((ContactViewHolder) viewHolder).patientHeader, "");
                        // Tapping anywhere on the patient row removes that patient at once, with
                        // no confirmation dialog.
                        if (deletable) {
                            ((ContactViewHolder) viewHolder).patientLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Keeps at least one patient. With two entries, the first tap
                                    // removes one; a tap on the last remaining entry only shows a
                                    // toast.
                                    if (list.size() == 1) {
                                        ToastUtils.getInstance(context).shortToast(R.string.tv_please_at_least_choice_one_patient);
                                    } else {
                                        // remove(Object) drops the first element equal to contact,
                                        // and notifyDataSetChanged then rebinds every row so the
                                        // displayed positions stay in step with list.
                                        list.remove(contact);
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            ((ContactViewHolder) viewHolder).patientLayout.setOnClickListener(null);
                        }
                        break;

                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so full-width, wrap-height layout params are set by hand.
        View view = LayoutInflater.from(this.context).inflate(R.layout.app_service_apply_doc_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ContactViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Builds a two-button dialog without a title. Confirm removes the contact from list, refreshes
     * the rows and dismisses the dialog; cancel only dismisses it.
     */
    private void showDeleteDialog(final AppServiceOrderDetail.AppServiceContact contact) {
        dialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setMessage(context.getString(R.string.tv_sure_delete_this_doc))
                .setMainBtnText(context.getString(R.string.confirm))
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list.remove(contact);
                        notifyDataSetChanged();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).create();

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView docNameView;
        private TextView docHospitalView;
        private TextView docInfoView;
        private ImageView docHeader;
        private ImageView header;
        private ImageView deleteButton;
        private RelativeLayout docInfoLayout;
        private RelativeLayout linkLayout;
        private RelativeLayout patientLayout;
        private ImageView patientHeader;
        private TextView patientNameView;

        public ContactViewHolder(View view) {
            super(view);
            docNameView = view.findViewById(R.id.tv_doc_name);
            docHospitalView = view.findViewById(R.id.tv_doc_hosp);
            docInfoView = view.findViewById(R.id.tv_doc_info);
            docHeader = view.findViewById(R.id.cv_doc_header);
            header = view.findViewById(R.id.cv_header);
            deleteButton = view.findViewById(R.id.iv_delete);
            docInfoLayout = view.findViewById(R.id.rl_doc_info);
            linkLayout = view.findViewById(R.id.rl_link);
            patientLayout = view.findViewById(R.id.rl_patient);
            patientHeader = view.findViewById(R.id.cv_patient);
            patientNameView = view.findViewById(R.id.tv_patient_name);
        }
    }
}
