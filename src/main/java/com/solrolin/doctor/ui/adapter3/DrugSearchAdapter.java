/*
 * Renders drug search results in one of two modes fixed at construction by drugFound. In found
 * mode each row shows the item's name with the search keyword in red, plus cnName with a
 * tag-stripped approveCode. Its add icon either warns that the host already holds a medical model
 * with this drug id or opens the drug detail for result, and tapping the row records the drug in
 * the local search history table before opening the drug detail. In the other mode each row shows
 * the keyword with a button to add it by hand; any add action needs a PatientAddCaseActivity as
 * context.
 */
package com.solrolin.doctor.ui.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.drug.entity.DrugBySearch;
import com.solrolin.doctor.ui.drug.entity.DrugVo;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientAddCaseActivity;
import com.rentaria.widget.ToastDialogV2;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import utils.drug_ormlite.base.SqlOpenHelper;
import utils.drug_ormlite.entity.DrugSearchHistory;

public class DrugSearchAdapter extends BaseRecyclerViewAdapter<DrugBySearch> {
    /**
     * Chooses the binding mode for every row; it is set only by the constructor, so one adapter
     * never mixes found and hand-added rows.
     */
    private boolean drugFound = true;
    /**
     * Held in a field so the button listeners built inside showExistDialog can dismiss it; each
     * call replaces it with a new dialog.
     */
    private ToastDialogV2 dialog;
    private Dao<DrugSearchHistory, Integer> historyDao;

    public DrugSearchAdapter(Context context, List listData, boolean isShowBottomView,boolean drugFound) {
        super(context, listData, isShowBottomView);
        this.drugFound = drugFound;
        // The history DAO is fetched once per adapter; the row click checks it for null before
        // use.
        historyDao = SqlOpenHelper.getHelper(context).getDshDao();
    }

    @Override
    public int getItemCount() {
        // Counts only list entries; there is one view type and no footer row.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            return;
        }
        if(holder instanceof DrugViewHolder){
            if(drugFound){
                // 找到药品
                final DrugBySearch item = list.get(position);
                DrugViewHolder viewHolder = (DrugViewHolder) holder;
                // Found rows show the add icon and hide the button; the other mode does the
                // reverse.
                viewHolder.addIcon.setVisibility(View.VISIBLE);
                viewHolder.addButton.setVisibility(View.GONE);

                String name;
                // isEmpty covers both null and "", so an empty coCnName falls back to coEngName.
                if (TextUtils.isEmpty(item.getCoCnName())) {
                    name = item.getCoEngName();
                }else {
                    name = item.getCoCnName();
                }
                SpannableString ss = new SpannableString(name);
                // 处理　匹配搜索关键字
                if (!TextUtils.isEmpty(item.getKeyWord()) && name.contains(item.getKeyWord())){
                    // Only the first occurrence is coloured, and the match is case-sensitive; e.g.
                    // the name "Aspirin Tablets" with the keyword "pirin" gives start 2 and end 7,
                    // colouring "pirin".
                    int start = name.indexOf(item.getKeyWord());
                    int end = start + item.getKeyWord().length();
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    ss.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                viewHolder.companyView.setText(ss);
                if (TextUtils.isEmpty(item.getApproveCode())) {
                    viewHolder.nameView.setText(item.getCnName());
                } else {
                    // Removes a fixed set of literal paragraph, list and line-break tags so
                    // approveCode reads as plain text, e.g. "<p>H123</p>" becomes "H123"; other
                    // tags, and these tags with attributes, stay. The same nine replacements are
                    // repeated in the add icon and dialog listeners and must stay in step for the
                    // shown and passed texts to match.
                    String approveCode = item.getApproveCode().replaceAll("<p>", "");
                    approveCode = approveCode.replaceAll("</p>", "");
                    approveCode = approveCode.replaceAll("<ol>", "");
                    approveCode = approveCode.replaceAll("</ol>", "");
                    approveCode = approveCode.replaceAll("<li>", "");
                    approveCode = approveCode.replaceAll("</li>", "");
                    approveCode = approveCode.replaceAll("<br>", "");
                    approveCode = approveCode.replaceAll("</br>", "");
                    approveCode = approveCode.replaceAll("<br/>", "");
                    viewHolder.nameView.setText(item.getCnName() + "(" + approveCode + ")");
                }

                viewHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 遍历已添加的用药记录，查看是否存在（用药记录ID不一样，medId是药品id）
                        List<MedicalModel> models = ((PatientAddCaseActivity) context).getMedicalModels();
                        // A null list counts as no existing records.
                        if (models != null) {
                            for (int i = 0;i < models.size();i++) {
                                if (models.get(i).getMedId().equals(item.getId())) {
                                    // 弹出提示框
                                    showExistDialog(item);
                                    // Returning here means the detail opens only if the user
                                    // confirms in the dialog.
                                    return;
                                }
                            }
                        }

                        // The second argument is cnName when there is no approveCode, otherwise
                        // the stripped approveCode; the dialog's continue button uses the same
                        // rule.
                        if (TextUtils.isEmpty(item.getApproveCode())) {
                            ((PatientAddCaseActivity) context).openDrugDetailForResult(item.getId(), item.getCnName());
                        } else {
                            String approveCode = item.getApproveCode().replaceAll("<p>", "");
                            approveCode = approveCode.replaceAll("</p>", "");
                            approveCode = approveCode.replaceAll("<ol>", "");
                            approveCode = approveCode.replaceAll("</ol>", "");
                            approveCode = approveCode.replaceAll("<li>", "");
                            approveCode = approveCode.replaceAll("</li>", "");
                            approveCode = approveCode.replaceAll("<br>", "");
                            approveCode = approveCode.replaceAll("</br>", "");
                            approveCode = approveCode.replaceAll("<br/>", "");
                            ((PatientAddCaseActivity) context).openDrugDetailForResult(item.getId(), approveCode);
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (historyDao != null) {
                                // A history row is written only when none has this drugId yet, so
                                // repeated taps on the same drug keep a single entry.
                                List<DrugSearchHistory> drugList = historyDao.queryForEq("drugId", item.getId());
                                if (drugList.size() <= 0) {
                                    historyDao.createIfNotExists(DrugVo.getDrugSearchHistory(item));
                                }
                            }
                        } catch (SQLException e) {
                            // Database errors are printed and swallowed, so the drug detail still
                            // opens when the history write fails.
                            e.printStackTrace();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_drug_id", item.getId());
                        // The detail request carries only the drug id, under intent_drug_id.
                        uiControler.openDrugDetail(bundle);
                    }
                });
            }else{
                // 自行添加
                final DrugBySearch item = list.get(position);
                DrugViewHolder viewHolder = (DrugViewHolder) holder;
                // In this mode the row holds the typed keyword, and the add button passes the
                // item's id with that keyword as the name.
                viewHolder.nameView.setText(item.getKeyWord());
                viewHolder.companyView.setText("未检测到该药品，自行添加");
                viewHolder.addIcon.setVisibility(View.GONE);
                viewHolder.addButton.setVisibility(View.VISIBLE);
                viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PatientAddCaseActivity) context).openDrugDetailForResult(item.getId(), item.getKeyWord());
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the width and height attributes of the item layout's
            // root are not applied.
            return new DrugViewHolder(LayoutInflater.from(context).inflate(R.layout.patient_select_medical_item,null));
    }

    class DrugViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView companyView;
        private ImageView addIcon;
        private Button addButton;

        public DrugViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_drug_name);
            companyView = (TextView) itemView.findViewById(R.id.tv_drug_company);
            addIcon = (ImageView) itemView.findViewById(R.id.iv_add);
            addButton = (Button) itemView.findViewById(R.id.btn_add);
        }
    }

    private void showExistDialog(final DrugBySearch item){
        // Builds a two-button dialog: the main button continues the add with the same name rule as
        // the add icon, and the secondary one cancels; both dismiss the dialog.
        dialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(274)
                .setTitle(context.getResources().getString(R.string.medical_already_exist))
                .setMessage(context.getResources().getString(R.string.add_medical_note))
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setMainBtnText(context.getResources().getString(R.string.continue_add))
                .setSecondaryBtnText(context.getResources().getString(R.string.cancel_add))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(TextUtils.isEmpty(item.getApproveCode())){
                            ((PatientAddCaseActivity) context).openDrugDetailForResult(item.getId(), item.getCnName());
                        }else{
                            String approveCode = item.getApproveCode().replaceAll("<p>", "");
                            approveCode = approveCode.replaceAll("</p>", "");
                            approveCode = approveCode.replaceAll("<ol>", "");
                            approveCode = approveCode.replaceAll("</ol>", "");
                            approveCode = approveCode.replaceAll("<li>", "");
                            approveCode = approveCode.replaceAll("</li>", "");
                            approveCode = approveCode.replaceAll("<br>", "");
                            approveCode = approveCode.replaceAll("</br>", "");
                            approveCode = approveCode.replaceAll("<br/>", "");
                            ((PatientAddCaseActivity) context).openDrugDetailForResult(item.getId(), approveCode);
                        }
                        // The dialog is read from the field at click time, so it refers to this
                        // dialog unless another showExistDialog call has replaced it.
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                })
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                }).create();
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
}
