/*
 * Single-choice list of department names. Each bound row shows its check icon only when its name
 * equals lastCheckDep, and the first row claims the selection when none is set. Binding records
 * each row's icon in statusMap, so a click can flip the icons of all rows on screen directly,
 * without rebinding, before it stores the clicked name. getSelectDepartment reads that name, and
 * removeSelect hides the recorded icons and clears it.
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DepartmentAdapter extends BaseRecyclerViewAdapter<String> {
    /**
     * Keyed by department name. Only the icon from the holder last bound for a name is kept, so
     * rows with the same name share one icon.
     */
    private Map<String, View> statusMap = new HashMap<>();
    private String lastCheckDep;

    public DepartmentAdapter(Context context, List<String> list, boolean isLoadMore) {
        super(context, list, isLoadMore);
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (null != viewholder && viewholder instanceof ItemViewHolder) {
            final String hi = list.get(position);
            // The empty check lets row 0 take the selection only on first display or after
            // removeSelect has cleared it. After that, binding row 0 again does not move the
            // selection away from a clicked name.
            if (position == 0 && TextUtils.isEmpty(lastCheckDep)) {
                ((ItemViewHolder) viewholder).iv_status.setVisibility(View.VISIBLE);
                lastCheckDep = hi;
            }
            ((ItemViewHolder) viewholder).iv_status.setVisibility(
                    lastCheckDep != null && lastCheckDep.equals(hi) ? View.VISIBLE : View.INVISIBLE);
            // A recycled holder may still be stored under the name it showed before. Removing its
            // icon first keeps each icon under at most one name, so a click on the old name cannot
            // light this row.
            statusMap.values().remove(((ItemViewHolder) viewholder).iv_status);
            statusMap.put(hi, ((ItemViewHolder) viewholder).iv_status);
            ((ItemViewHolder) viewholder).tv_message.setText(hi);
            ((ItemViewHolder) viewholder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // changeCheck only reaches icons stored in the map. Rows bound later take
                    // their state from lastCheckDep, which is set right after.
                    changeCheck(hi);
                    lastCheckDep = hi;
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
     * Shows the icon stored under the given name and hides every other stored icon. An empty or
     * null name leaves all icons as they are.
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

    /**
     * Returns null after removeSelect until a row is clicked or row 0 is bound again.
     */
    public String getSelectDepartment() {
        return lastCheckDep;
    }

    /**
     * Hides the icons but keeps the map, so later clicks still reach the bound rows.
     */
    public void removeSelect() {
        Iterator<Map.Entry<String, View>> iterator = statusMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, View> entry = iterator.next();
            entry.getValue().setVisibility(View.INVISIBLE);
        }
        lastCheckDep = null;
    }
}
