/*
 * Lists LastDataVo entries as rows, each showing the quota name and check time with a send button
 * that hands the entry back to the hosting screen. onCreateViewHolder inflates one row layout, and
 * its holder caches the two labels and the button. onBindViewHolder fills them from the entry at
 * that position and wires the button. The click calls setResultInfo on the context directly, so
 * the adapter must be built with an IMSendPatientRelatedDataActivity as its context, or the cast
 * fails on the first click.
 */
package com.solrolin.doctor.ui.doctor_im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMSendPatientRelatedDataActivity;
import com.velnezo.doctor_im.entity.LastDataVo;

import java.util.List;

public class IMPatientDataAdapter extends BaseRecyclerViewAdapter<LastDataVo> {
    public IMPatientDataAdapter(Context context, List<LastDataVo> list, boolean hasNext) {
        super(context, list, hasNext);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * inflate is given no parent, so the layout params declared on the row's root element are not
     * applied to the returned view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IMPatientDataAdapter.ItemViewHolder itemView = new IMPatientDataAdapter.ItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.im_patient_relatived_data_item,
                        null));
        return itemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof IMPatientDataAdapter.ItemViewHolder) {
            // 处理listItem
            final LastDataVo ldv = list.get(position);
            IMPatientDataAdapter.ItemViewHolder ivh = (IMPatientDataAdapter.ItemViewHolder) holder;
            ivh.tv_tag_name.setText(ldv.getQuotaName());
            ivh.tv_test_time.setText(ldv.getCheckTime());
            ivh.btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((IMSendPatientRelatedDataActivity) context).setResultInfo(ldv);
                }
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tag_name, tv_test_time;
        private Button btn_send;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_tag_name = (TextView) itemView.findViewById(R.id.tv_tag_name);
            tv_test_time = (TextView) itemView.findViewById(R.id.tv_test_time);
            btn_send = (Button) itemView.findViewById(R.id.btn_send);
        }
    }
}
