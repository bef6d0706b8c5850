/*
 * Binds referral list entries into cards in a RecyclerView, with a refresh footer as the last row.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills a ReferralViewHolder from list and wires its clicks. Tapping a card opens
 * the referral detail through uiControler. The refuse and agree buttons go through
 * showConfirmDialog, where confirming either opens the refusal screen or hands the row position to
 * the ActionListener set by setActionListener. isMyReferral is fixed at construction; it is passed
 * on to the detail screen, and when true it hides the buttons on every row.
 */
package com.solrolin.doctor.ui.referral.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralListInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.widget.ToastDialogV2;

import java.util.List;

/**
 * 转诊服务列表
 *
 */
public class ReferralListAdapter extends BaseRecyclerViewAdapter<ReferralListInfo> {

    /**
     * Receives the agree choice. It must be set through setActionListener before a user confirms
     * an agree dialog, because the confirm handler calls it without a null check.
     */
    private ActionListener actionListener;
    /**
     * When true the agree and refuse buttons stay hidden for all rows, and the value is sent to
     * the detail screen under the key is_myrererral.
     */
    private boolean isMyReferral;

    /**
     * Holds the most recently built dialog; the dialog's own button handlers dismiss through this
     * field.
     */
    private ToastDialogV2 confirmDialog = null;

    public ReferralListAdapter(Context context, List<ReferralListInfo> result, boolean showFooter, boolean isMyReferral) {
        super(context, result, showFooter);
        LayoutInflater.from(context);
        this.isMyReferral = isMyReferral;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // The last position (getItemCount() - 1) is always the footer type 257, and every earlier
        // position is a list row of type 1. With getItemCount() of 11, positions 0 to 9 are rows
        // and 10 is the footer. onCreateViewHolder switches on these same two values.
        if (position + 1 == getItemCount()) {
            // 底部
            viewType = 257;
        } else {
            // 列表项
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder == null) {
            return;
        }

        // Footer holders fall through untouched; only referral rows are bound.
        if (holder instanceof ReferralViewHolder) {
            final ReferralListInfo referral = list.get(position);

            if (referral != null) {
                // Buttons show only for status 1 when this is not the user's own list. GONE is set
                // explicitly in every other case, so a recycled holder does not keep the buttons
                // of an earlier row.
                if (!isMyReferral && referral.getTransferStatus() == 1) {
                    ((ReferralViewHolder) holder).btnLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ReferralViewHolder) holder).btnLayout.setVisibility(View.GONE);
                }
                ((ReferralViewHolder) holder).nameView.setText(referral.getPatientName());
                ((ReferralViewHolder) holder).typeView.setText(referral.getType());
                ((ReferralViewHolder) holder).statusView.setText("");
                ((ReferralViewHolder) holder).sexAgeView.setText(referral.getPatientGender() + " " + referral.getAge());
                ((ReferralViewHolder) holder).timeView.setText(referral.getCreateTime());
                ((ReferralViewHolder) holder).diseaseView.setText(referral.getPatientHaveIllness());
                // The stored head image path is turned into a full static resource URL, and the
                // gender is passed to ImageManager as well.
                ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(referral.getPatientHeadImgUrl()), ((ReferralViewHolder) holder).headImage, referral.getPatientGender());
                // The status text was cleared just above and is replaced only for statuses 1 to 5,
                // so any other value leaves the label empty. For example, status 3 shows
                // tv_cancled on the shape_cancle background.
                switch (referral.getTransferStatus()) {
                    case 1:
                        ((ReferralViewHolder) holder).statusView.setText(R.string.tv_allpying);
                        setStatusBackground(((ReferralViewHolder) holder).statusView, R.drawable.shape_question_waiting);
                        break;
                    case 2:
                        ((ReferralViewHolder) holder).statusView.setText(R.string.tv_referraled);
                        setStatusBackground(((ReferralViewHolder) holder).statusView, R.drawable.shape_question_checking);
                        break;
                    case 3:
                        ((ReferralViewHolder) holder).statusView.setText(R.string.tv_cancled);
                        setStatusBackground(((ReferralViewHolder) holder).statusView, R.drawable.shape_cancle);
                        break;
                    case 4:
                        ((ReferralViewHolder) holder).statusView.setText(R.string.tv_referral_failed);
                        setStatusBackground(((ReferralViewHolder) holder).statusView, R.drawable.shape_question_failed);
                        break;
                    case 5:
                        ((ReferralViewHolder) holder).statusView.setText(R.string.tv_referral_finish);
                        setStatusBackground(((ReferralViewHolder) holder).statusView, R.drawable.shape_question_solved);
                        break;
                }

                ((ReferralViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen gets the row id and the list mode. referral is the
                        // item captured at bind time, so a click reports the data shown when the
                        // holder was last bound.
                        Bundle countBundle = new Bundle();
                        countBundle.putSerializable("referral_id", referral.getId());
                        countBundle.putSerializable("is_myrererral",isMyReferral);
                        uiControler.openReferralDetail(countBundle);
                    }
                });

                ((ReferralViewHolder) holder).refuseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Refuse and agree share one dialog builder, and the boolean picks which
                        // branch its confirm button takes. position is also the value captured at
                        // bind time.
                        showConfirmDialog(context.getString(R.string.tv_refuse_accept_referral), false, referral, position);
                    }
                });

                ((ReferralViewHolder) holder).agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showConfirmDialog(context.getString(R.string.tv_agree_accept_referral), true, referral, position);
                    }
                });

            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View heroCircleItemView;
        switch (viewType) {
            case 1:
                // Inflating with a null parent drops the root's layout params, so
                // RecyclerView.LayoutParams are set right after to make the card fill the width
                // and wrap its height.
                heroCircleItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_referral_service_item, null);
                heroCircleItemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                viewHolder = new ReferralViewHolder(heroCircleItemView);
                break;
            case 257:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                viewHolder = new FooterViewHolder(footerView);
                break;
        }
        // Any viewType other than 1 or 257 leaves viewHolder null.
        return viewHolder;
    }


    /**
     * 设置状态标签的背景
     *
     * @param statusView 状态view
     * @param id         背景id
     */
    private void setStatusBackground(TextView statusView, int id) {
        statusView.setBackgroundResource(id);
    }

    /**
     * ViewHolder
     */
    public class ReferralViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private LinearLayout btnLayout;
        private TextView nameView;
        private TextView typeView;
        private TextView statusView;
        private TextView sexAgeView;
        private TextView timeView;
        private TextView diseaseView;
        private Button agreeButton;
        private Button refuseButton;

        /**
         * Looks up each child view once per holder, so binding only has to set values.
         */
        public ReferralViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.civ_patient_head);
            btnLayout = itemView.findViewById(R.id.ll_btn);
            nameView = itemView.findViewById(R.id.tv_name);
            typeView = itemView.findViewById(R.id.tv_type);
            statusView = itemView.findViewById(R.id.tv_status);
            sexAgeView = itemView.findViewById(R.id.tv_sex_and_age);
            timeView = itemView.findViewById(R.id.tv_time);
            diseaseView = itemView.findViewById(R.id.tv_disease_content);
            agreeButton = itemView.findViewById(R.id.btn_agree);
            refuseButton = itemView.findViewById(R.id.btn_refuse);
        }
    }

    /**
     * Builds a new two-button dialog with no title on every call and stores it in confirmDialog,
     * replacing any earlier reference. The cancel button only dismisses. When isAgree is true, the
     * confirm button passes the bound position to actionListener.onAccept. When it is false,
     * confirm opens the refusal screen with IS_FAILED set to false and REFERRAL_ID taken from
     * info. Both branches dismiss the dialog afterwards.
     */
    private void showConfirmDialog(String message, final boolean isAgree, final ReferralListInfo info, final int position) {
        confirmDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setMessage(message)
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setMainBtnText(context.getString(R.string.tv_sure))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isAgree) {
                            actionListener.onAccept(position);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("IS_FAILED", false);
                            bundle.putSerializable("REFERRAL_ID", info.getId());
                            uiControler.openReferralRefuse(bundle);
                        }
                        confirmDialog.dismiss();
                    }
                }).create();
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Replaces the listener; only the agree branch of showConfirmDialog uses it.
     */
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Callback that receives the adapter position of the row whose agree was confirmed; the
     * adapter makes no request of its own.
     */
    public interface ActionListener {
        void onAccept(int position);
    }
}
