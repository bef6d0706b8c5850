/*
 * Shows Cause entries as selectable illness rows, with the last adapter position reserved for a
 * footer. Entries with an empty id use a layout that shows the name beside an add button, and
 * entries with an id use a plain name layout. In both, a tap passes the cause's name to addTag on
 * the host, so the context given to the constructor must be a PatientAddCaseActivity or the first
 * tap throws ClassCastException.
 */
package com.solrolin.doctor.ui.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.entity.Cause;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientAddCaseActivity;

import java.util.List;

public class CauseAdapter extends BaseRecyclerViewAdapter<Cause> {

    public CauseAdapter(Context context, List<Cause> listData, boolean isShowBottomView) {
        super(context, listData, isShowBottomView);
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        // The last position always becomes the footer, whatever its data; with getItemCount() of
        // 5, position 4 is type 257 and positions 0 to 3 are split by id.
        if (position + 1 == getItemCount()) {
            // 最后一个item设置为footView
            itemType = 257;
        } else if (TextUtils.isEmpty(list.get(position).getId())) {
            // A null or empty id selects type 0, the row with an add button; any other id selects
            // type 1.
            itemType = 0;
        } else {
            itemType = 1;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof NegationIllnessViewHolder) {
            // The cause is captured as final so the listener keeps the entry bound here; a later
            // rebind of the holder replaces the listener.
            final Cause cause = list.get(position);
            NegationIllnessViewHolder viewHolder = (NegationIllnessViewHolder) holder;
            viewHolder.inputView.setText(cause.getName());
            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PatientAddCaseActivity) context).addTag(cause.getName());
                }
            });
        } else if(holder instanceof IllnessViewHolder) {
            final Cause cause = list.get(position);
            IllnessViewHolder viewHolder = (IllnessViewHolder) holder;
            viewHolder.nameView.setText(cause.getName());
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PatientAddCaseActivity) context).addTag(cause.getName());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Remains null for any type other than 257, 1 or 0, but getItemViewType produces only
        // those three.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 257) {
            // Inflating with a null parent drops the layout root's own size attributes, so
            // explicit RecyclerView params are set: full width, with height wrapping the content.
            View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer,null);
            holderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new FooterViewHolder(holderView);
        } else if (viewType == 1){
            View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_select_illness_item,null);
            holderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new IllnessViewHolder(holderView);
        } else if (viewType == 0) {
            View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_select_negation_illness_item,null);
            holderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new NegationIllnessViewHolder(holderView);
        }
        return viewHolder;
    }

    class IllnessViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public IllnessViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_illness_name);
        }
    }

    class NegationIllnessViewHolder extends RecyclerView.ViewHolder {
        private TextView inputView;
        private Button addButton;

        public NegationIllnessViewHolder(View view) {
            super(view);
            inputView = (TextView) view.findViewById(R.id.tv_input);
            addButton = (Button) view.findViewById(R.id.btn_add);
        }
    }
}
