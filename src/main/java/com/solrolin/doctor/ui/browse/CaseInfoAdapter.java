/*
 * Lists case records with a loading footer in the last position. Each record row shows its time, a
 * 4-column nested grid of only its audited images, the committer, an optional doctor and hospital
 * block, and a status marker. The itemType passed at construction decides what a row tap does. In
 * the normal mode it opens the case detail by cause id. In mode 1 it hands the record back to the
 * hosting CaseListActivityMvp, which must then be the context.
 */
package com.solrolin.doctor.ui.browse;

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

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfo;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseDetailActivityMvp;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseListActivityMvp;
import com.rentaria.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseInfoAdapter extends BaseRecyclerViewAdapter<CaseInfoList> {
    private int itemType;   //1选择 0不选择
    public CaseInfoAdapter(Context context, List<CaseInfoList> list, boolean isEdit, int itemType) {
        super(context, list, isEdit);
        this.itemType = itemType;
    }

    // the last position holds the loading footer
    @Override
    public int getItemViewType(int position) {
        // 257 is the footer type. onCreateViewHolder maps it to the shared FooterViewHolder.
        if (position + 1 == getItemCount())
            return 257;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CaseViewHolder) {
            final CaseInfoList item = list.get(position);
            ((CaseViewHolder)holder).timeView.setText(DateUtils.timeStampToDateStr(item.getTimeStamp(), DateUtils.FORMAT_C_ZN));

            ((CaseViewHolder)holder).contentView.setLayoutManager(new GridLayoutManager(context, 4));
            // Collects only AUDITED images from the record. NEW, AUDIT_FAILURE and DEFAULT entries
            // are skipped, so a record with no audited image shows an empty grid.
            List<CaseInfo> caseInfos = new ArrayList();
            CaseInfo caseInfo ;
            // only audited images are shown in the list
            for(int i = 0 ; i < item.getList().size() ; i++){
                caseInfo = item.getList().get(i);
                switch (caseInfo.getStatus()){
                    case NEW:
                        break;
                    case AUDITED:
                        caseInfos.add(caseInfo);
                        break;
                    case AUDIT_FAILURE:
                        break;
                    case DEFAULT:
                        break;
                }
            }
            ((CaseViewHolder)holder).contentView.setAdapter(new CaseInfoAdapter2(context, caseInfos, false));
            ((CaseViewHolder)holder).userView.setText(String.format(context.getString(R.string.commit_person), formatCommitter(item.getCommitterType(), item.getCommitterName())));
            // The doctor and hospital block appears only when the committer type is exactly
            // "type_doc" and both the hospital and doctor ids are present. Otherwise the divider
            // is shown in its place. A null committer type would throw here.
            if(item.getCommitterType().equals("type_doc") && !TextUtils.isEmpty(item.getHospId()) && !TextUtils.isEmpty(item.getDocId())){
                ((CaseViewHolder)holder).divideView.setVisibility(View.GONE);
                ((CaseViewHolder)holder).docHospLayout.setVisibility(View.VISIBLE);
                ((CaseViewHolder)holder).docView.setText(String.format(context.getString(R.string.tv_doctor_doc_v2), item.getDocName()));
                ((CaseViewHolder)holder).hospView.setText(String.format(context.getString(R.string.tv_doctor_hospital_v2), item.getHospName()));
                // The type and advice lines are each hidden when empty, so a reused row never
                // shows the text of an earlier record.
                if(TextUtils.isEmpty(item.getImgType()))
                    ((CaseViewHolder)holder).typeView.setVisibility(View.GONE);
                else{
                    ((CaseViewHolder)holder).typeView.setVisibility(View.VISIBLE);
                    ((CaseViewHolder)holder).typeView.setText(String.format(context.getString(R.string.tv_case_type) ,item.getImgType()));
                }
                if(TextUtils.isEmpty(item.getAdvice()))
                    ((CaseViewHolder)holder).adviceView.setVisibility(View.GONE);
                else{
                    ((CaseViewHolder)holder).adviceView.setVisibility(View.VISIBLE);
                    ((CaseViewHolder)holder).adviceView.setText(String.format(context.getString(R.string.tv_doo_advice) ,item.getAdvice()));
                }
            }else{
                ((CaseViewHolder)holder).divideView.setVisibility(View.VISIBLE);
                ((CaseViewHolder)holder).docHospLayout.setVisibility(View.GONE);
            }
            // The numeric record status picks the marker image.
            setStatusIcon(item.getStatus(), ((CaseViewHolder)holder).statusIcon, ((CaseViewHolder)holder).deleteButton);
            // Any itemType other than 1 opens the detail screen. Mode 1 casts the context to
            // CaseListActivityMvp.
            if(itemType != 1)
                holder.itemView.setOnClickListener(new CaseClickListener(item.getCauseId()));
            else{
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((CaseListActivityMvp)context).returnSelectedCase(item);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 257) {
            // Inflating with a null parent drops the layout's own root parameters, so full width
            // and wrap-content height are set explicitly for both view types.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cause_list_item_v2_mvp, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CaseViewHolder(view);
        }
    }

    class CaseViewHolder extends RecyclerView.ViewHolder{
        private TextView timeView;
        private TextView userView;
        private RecyclerView contentView;
        private ImageView statusIcon;
        private ImageView deleteButton;
        private TextView hospView;
        private TextView docView;
        private TextView divideView;
        private TextView typeView;
        private TextView adviceView;
        private LinearLayout docHospLayout;

        public CaseViewHolder(View itemView) {
            super(itemView);
            LinearLayout timeLayout = (LinearLayout) itemView.findViewById(R.id.line_1);
            docHospLayout = (LinearLayout) itemView.findViewById(R.id.tv_doc_hosp);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (RecyclerView) itemView.findViewById(R.id.rcv_content);
            docView = (TextView) itemView.findViewById(R.id.tv_doc);
            hospView = (TextView) itemView.findViewById(R.id.tv_hosp);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            userView = (TextView) itemView.findViewById(R.id.tv_user);
            adviceView = (TextView) itemView.findViewById(R.id.tv_advice);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            divideView = (TextView) itemView.findViewById(R.id.tv_devide);
        }
    }

    /**
     * Puts a role label in front of the name: doctor for "type_doctor" or "type_doc", user for
     * "type_user", health manager for "type_heath", and doctor assistant for any other value. For
     * example, ("type_user", "A") gives "用户A".
     */
    private String formatCommitter(String type, String name){
        if(type.equals("type_doctor") || type.equals("type_doc")){
            return "医生" + name;
        }else if(type.equals("type_user")){
            return "用户" + name;
        }else if(type.equals("type_heath")){
            return "健康管家" + name;
        }else {
            return "医生助理" + name;
        }
    }

    /**
     * Maps status 1 to 5 to their marker images. Any other value leaves the current image in
     * place. The delete button argument is not changed.
     */
    private void setStatusIcon(int type, ImageView iconView, ImageView deleteButton){
        switch (type){
            case 1:
                iconView.setImageResource(R.mipmap.mark_wsh);
                break;
            case 2:
                iconView.setImageResource(R.mipmap.mark_zsh);
                break;
            case 3:
                iconView.setImageResource(R.mipmap.mark_ysh);
                break;
            case 4:
                iconView.setImageResource(R.mipmap.mark_zshsb);
                break;
            case 5:
                iconView.setImageResource(R.mipmap.mark_shsb);
                break;
        }
    }

    /**
     * Opens the case detail with the cause id under the "caseId" key and marks that the screen was
     * opened from the list.
     */
    class CaseClickListener implements View.OnClickListener{
        String caseId;
        public CaseClickListener(String caseId){
            this.caseId = caseId;
        }

        @Override
        public void onClick(View view) {
            Bundle data = new Bundle();
            data.putSerializable("caseId", caseId);
            data.putSerializable(CaseDetailActivityMvp.intentFromList, true);
            AppRouter.openCaseDetail(context, data);
        }
    }
}
