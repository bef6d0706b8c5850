/*
 * Single-choice list of hospitals, built like the department list but keyed by hospital id. A
 * row's check icon is visible when its HospitalInfo object is the remembered lastCheckHi, and the
 * first row is chosen automatically when nothing is selected. Icons are recorded per id so a click
 * can update the visible rows at once and then store the clicked object, which getSelectHospital
 * returns. removeSelect hides the recorded icons and clears the choice.
 */
package com.solrolin.doctor.ui.loginv2.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.loginv2.entity.HospitalInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HospitalAdapter extends BaseRecyclerViewAdapter<HospitalInfo> {

    private Map<String, View> statusMap = new HashMap<>();
    private HospitalInfo lastCheckHi;

    public HospitalAdapter(Context context, List<HospitalInfo> list, boolean isLoadMore) {
        super(context, list, isLoadMore);
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (null != viewholder && viewholder instanceof ItemViewHolder) {
            final HospitalInfo hi = list.get(position);
            // Only a null selection lets row 0 claim it, so this happens on first display or after
            // removeSelect.
            if (position == 0 && null == lastCheckHi) {
                ((ItemViewHolder) viewholder).iv_status.setVisibility(View.VISIBLE);
                lastCheckHi = hi;
            }
            ((ItemViewHolder) viewholder).iv_status.setVisibility(hi == lastCheckHi ? View.VISIBLE : View.INVISIBLE);
            ((ItemViewHolder) viewholder).tv_message.setText(hi.getHospitalName());
            // Drops the icon this recycled holder may have registered under an earlier id, so each
            // icon sits under at most one id.
            statusMap.values().remove(((ItemViewHolder) viewholder).iv_status);
            // If another bound row already holds this id, that row's icon stays in the map and
            // this holder's icon is not stored. A click on the id then updates only the stored
            // icon.
            if (!statusMap.containsKey(hi.getHospitalId())) {
                statusMap.put(hi.getHospitalId(), ((ItemViewHolder) viewholder).iv_status);
            }
            ((ItemViewHolder) viewholder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks select by id through changeCheck, while binding decides visibility by
                    // object reference.
                    changeCheck(hi.getHospitalId());
                    lastCheckHi = hi;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item_1, null);
        return new ItemViewHolder(itemView);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_message;
        private ImageView iv_status;
        private View view;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            tv_message = view.findViewById(R.id.tv_message);
            iv_status = view.findViewById(R.id.iv_status);
        }
    }

    /**
     * Shows the icon stored under the given id and hides all other stored icons. An empty or null
     * id does nothing.
     */
    private void changeCheck(String identify) {
        if (null != statusMap && !TextUtils.isEmpty(identify)) {
            for (Map.Entry<String, View> entry : statusMap.entrySet()) {
                View v = entry.getValue();
                if (entry.getKey().toString().equals(identify)) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public HospitalInfo getSelectHospital() {
        return lastCheckHi;
    }

    /**
     * Clears only the visible state and the selection; the id-to-icon map stays in place.
     */
    public void removeSelect() {
        Iterator<Map.Entry<String, View>> iterator = statusMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, View> entry = iterator.next();
            entry.getValue().setVisibility(View.INVISIBLE);
        }
        lastCheckHi = null;
    }
}
