/*
 * RecyclerView adapter that lists follow-up forms by name and ends with a refresh footer row. It
 * reuses the history item layout and shows only its form section. Tapping the preview text opens a
 * form preview with the form in a Bundle; tapping elsewhere on the row returns the form through
 * the hosting activity's sendResult. The context must be a FollowUpFormListActivity, since both
 * click handlers cast it.
 */
package com.solrolin.doctor.ui.followup.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.followupservice.entity.FormInfo;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpFormListActivity;

import java.util.List;

/**
 * 随访表单列表快速适配器
 */

public class FormAdapter extends BaseRecyclerViewAdapter<FormInfo> {

    /**
     * The last adapter position is typed 257 and built as the footer; every other position is 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        int lastPosition = getItemCount();
        if((position+1) == lastPosition) {
            viewType = 257;
        }
        return viewType;
    }

    public FormAdapter(Context context, List<FormInfo> list, boolean useFooter){
        super(context,list,useFooter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Footer holders fail this test and are left unbound.
        if (holder instanceof FormViewHolder) {
            final FormInfo form = list.get(position);
            if (form != null) {
                FormViewHolder viewHolder = (FormViewHolder) holder;
                // The followup_history_item layout holds both a form section and a history
                // section; only the form section is shown here.
                viewHolder.formLayout.setVisibility(View.VISIBLE);
                viewHolder.historyLayout.setVisibility(View.GONE);
                viewHolder.formName.setText(form.getTableName());
                viewHolder.previewText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The form goes under the key table_info, and 1 is passed unchanged to
                        // goFollowUpFormPreview together with the activity.
                        Bundle b = new Bundle();
                        b.putSerializable("table_info",form);
                        uiControler.goFollowUpFormPreview((FollowUpFormListActivity)context,1,b);
                    }
                });
                // A row tap returns the chosen form to FollowUpFormListActivity, while the preview
                // text keeps its own handler.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FollowUpFormListActivity)context).sendResult(form);
                    }
                });
                // No divider under the last data row.
                if(position == (list.size() - 1)){
                    viewHolder.dividerView.setVisibility(View.GONE);
                }else{
                    viewHolder.dividerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //  页面底部刷新提示View
        if (viewType == 257) {
            // Inflated without a parent, so the layout params are set explicitly to full width and
            // wrapped height.
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseRecyclerViewAdapter.FooterViewHolder(footView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.followup_history_item,null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FormViewHolder(view);
    }



    class FormViewHolder extends RecyclerView.ViewHolder{

        private TextView formName;
        private TextView dividerView;
        private TextView previewText;
        private RelativeLayout formLayout;
        private RelativeLayout historyLayout;

        public FormViewHolder(View itemView) {
            super(itemView);
            formName = (TextView) itemView.findViewById(R.id.tv_form_name);
            dividerView = (TextView) itemView.findViewById(R.id.tv_devide);
            previewText = (TextView) itemView.findViewById(R.id.tv_preview);
            formLayout = (RelativeLayout) itemView.findViewById(R.id.rl_form);
            historyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_history);
        }
    }
}
