/*
 * Binds CaseInfoList records into RecyclerView rows, and the final adapter position is always a
 * refresh footer. Each row shows a formatted time, a three-column picture grid fed by
 * CasePictureAdapter, the submitter line, optional doctor and hospital lines and a status badge. A
 * delete icon, shown only for some statuses, opens a confirm dialog kept in one shared field;
 * confirming calls back into the hosting CauseListActivityV2. Tapping a row opens case detail with
 * its case ID.
 */
package com.solrolin.doctor.ui.causemanagement.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.adapter3.CasePictureAdapter;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.causemanagement.CauseDetailActivityV2;
import com.solrolin.doctor.ui.causemanagement.CauseListActivityV2;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.widget.dialogv2.ToastDialogV2;

import java.util.List;

import utils.DateUtils;

public class CaseListAdapter extends BaseRecyclerViewAdapter<CaseInfoList> {
    public CaseListAdapter(Context context, List<CaseInfoList> list, boolean hasMoreItem) {
        super(context, list, hasMoreItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case 257:
                // Inflating with a null parent drops the layout's root params, so full-width
                // params are set by hand; without them the row would not stretch across the list.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                RecyclerView.LayoutParams lp1 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp1);
                return new FooterViewHolder(view);
            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cause_list_item_v2, null);
                RecyclerView.LayoutParams lp2 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lp2);
                return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Item holders exist only at positions before the footer, and position is used
            // directly as the list index.
            final CaseInfoList rl = list.get(position);
            ((ItemViewHolder) holder).tv_time.setText(DateUtils.timeStampToDateStr(rl.getTimeStamp(), DateUtils.FORMAT_C_ZN));
            ((ItemViewHolder) holder).rcv_content.setLayoutManager(new GridLayoutManager(context, 3));
            ((ItemViewHolder) holder).rcv_content.setAdapter(new CasePictureAdapter(context, rl.getList(), false));
            ((ItemViewHolder) holder).tv_user.setText(String.format(context.getString(R.string.commit_person), getType(rl.getCommitterType(), rl.getCommitterName())));

            // Both lines are hidden only when the hospital and doctor IDs are both empty. If
            // either is set, both lines show, and String.format writes a null name as the text
            // null.
            if (TextUtils.isEmpty(rl.getHospId()) && TextUtils.isEmpty(rl.getDocId())) {
                ((ItemViewHolder) holder).tv_doc.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_hosp.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).tv_doc.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_hosp.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_doc.setText(String.format(context.getString(R.string.tv_doctor_doc_v2), rl.getDocName()));
                ((ItemViewHolder) holder).tv_hosp.setText(String.format(context.getString(R.string.tv_doctor_hospital_v2), rl.getHospName()));
            }

            // set status
            setImg(rl.getStatus(), ((ItemViewHolder) holder).iv_status, ((ItemViewHolder) holder).iv_delete);

            ((ItemViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is rebuilt for this row on each delete tap unless one is already showing.
                    if (dialogV2 == null || !dialogV2.isShowing()) {
                        // The dialog's confirm listener captures rl, so confirming acts on the row
                        // whose delete tap built it.
                        dialogV2 = new ToastDialogV2.Builder().setContext(context).setMainBtnText(context.getString(R.string.confirm)).setSecondaryBtnText(context.getString(R.string.cancel))
                                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN).setTitle(context.getString(R.string.tv_warning)).setMessage(context.getString(R.string.tv_delete_cause_tips))
                                .setMainClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((CauseListActivityV2) context).updateCauseStatus(rl, CaseListAdapter.this);
                                        // After dismissal the dialog is no longer showing, so the
                                        // next delete tap builds a new dialog for the tapped row.
                                        dialogV2.dismiss();
                                    }
                                }).create();
                    }
                    // dialogV2 is non-null here, because the branch above either found one showing
                    // or just created one; this check keeps a visible dialog from being shown
                    // twice.
                    if (!dialogV2.isShowing()) {
                        dialogV2.show();
                    }
                }
            });

            // A new listener on each bind carries this row's case ID and replaces the listener
            // left from the row the recycled view showed before.
            holder.itemView.setOnClickListener(new ItemClickListener(rl.getCauseId()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With getItemCount() of 11, position 10 returns the footer type 257 and positions 0 to 9
        // return 0 for case rows.
        if (position + 1 == getItemCount()) {
            return 257;
        } else {
            return 0;
        }
    }

    /**
     * Every row of this adapter shares one dialog, which is created on the first delete tap.
     */
    private ToastDialogV2 dialogV2;

    /**
     * Prefixes the name with a role label chosen by exact match on type. Any unmatched type gets
     * the last label, and a null type throws NullPointerException because equals is called on it.
     */
    private String getType(String type, String name) {
        String way;

        if (type.equals("type_doc")) {
            way = "医生" + name;
        } else if (type.equals("type_user")) {
            way = "用户" + name;
        } else if (type.equals("type_heath")) {
            way = "健康管家" + name;
        } else {
            way = "医生助理" + name;
        }

        return way;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private RecyclerView rcv_content;
        private TextView tv_doc;
        private TextView tv_hosp;
        private ImageView iv_status, iv_delete;
        private TextView tv_user;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            rcv_content = (RecyclerView) itemView.findViewById(R.id.rcv_content);
            tv_doc = (TextView) itemView.findViewById(R.id.tv_doc);
            tv_hosp = (TextView) itemView.findViewById(R.id.tv_hosp);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            tv_user = (TextView) itemView.findViewById(R.id.tv_user);
        }
    }

    class ItemClickListener implements View.OnClickListener {
        String id;

        public ItemClickListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // The bundle carries the case ID under caseId and a true flag under
            // CauseDetailActivityV2.INTENT_FROM_LIST, then goes to
            // uiControler.jumpToCaseDetailActivityV2.
            Bundle bundle = new Bundle();
            bundle.putSerializable("caseId", id);
            bundle.putSerializable(CauseDetailActivityV2.INTENT_FROM_LIST, true);
            uiControler.jumpToCaseDetailActivityV2(bundle);
        }
    }

    /**
     * Status codes 1 to 5 each pick a badge image, and only 1 and 5 show the delete icon. Any
     * other code changes neither view, so a recycled row keeps its previous badge and icon
     * visibility.
     */
    private void setImg(int status, ImageView statusView, ImageView deleteView) {
        switch (status) {
            case 1:
                statusView.setImageResource(R.mipmap.mark_wsh);
                deleteView.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusView.setImageResource(R.mipmap.mark_zsh);
                deleteView.setVisibility(View.GONE);
                break;
            case 3:
                deleteView.setVisibility(View.GONE);
                statusView.setImageResource(R.mipmap.mark_ysh);
                break;
            case 4:
                deleteView.setVisibility(View.GONE);
                statusView.setImageResource(R.mipmap.mark_zshsb);
                break;
            case 5:
                statusView.setImageResource(R.mipmap.mark_shsb);
                deleteView.setVisibility(View.VISIBLE);
                break;

        }
    }

    private DeleteListener delete;

    public void setDelete(DeleteListener delete) {
        this.delete = delete;
    }

    /**
     * Callback type that takes a row's CaseInfoList; setDelete stores one instance in the delete
     * field.
     */
    public interface DeleteListener {
        void delete(CaseInfoList info);
    }
}
