/*
 * Lists hospitals with single-choice highlighting: the picked row shows its indicator image and a
 * blue name, and every other row stays plain. Two maps keyed by hospital id hold the views bound
 * for that id, so a tap can repaint the rows on screen directly without calling notify.
 * selectedHospital lets rows bound later, after scrolling, paint themselves correctly. A tap
 * repaints first, then records the choice, then starts SectionSelectActivityMvp_ for a result with
 * request code 32, passing the hospital's name and id. The context must therefore be an Activity.
 * clearSelection undoes the highlight for both the tracked views and future binds.
 */
package com.solrolin.doctor.ui.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.loginmvp.view.activity.SectionSelectActivityMvp_;
import com.solrolin.doctor.ui.referralservicemvp.entity.HospitalInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HospitalAdapter extends BaseRecyclerViewAdapter<HospitalInfo> {

    /**
     * Maps a hospital id to the indicator view currently bound to it. onBindViewHolder keeps each
     * view under at most one key.
     */
    private Map<String, View> indicatorViews = new HashMap<>();
    private Map<String, View> labelViews = new HashMap<>();
    /**
     * Only this field decides the highlight while binding; null means no hospital is picked.
     */
    private HospitalInfo selectedHospital;
    private int selectedColor;
    private int normalColor;

    public HospitalAdapter(Context context, List<HospitalInfo> list, boolean hasMoreItem) {
        super(context, list, hasMoreItem, false);
        // Both colours are resolved once here and reused for every bind and repaint.
        selectedColor = context.getResources().getColor(R.color.blue_color_v2);
        normalColor = context.getResources().getColor(R.color.black_color_v2);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        if (holder instanceof HospitalViewHolder) {
            final HospitalInfo item = list.get(position);
            ((HospitalViewHolder) holder).nameView.setText(item.getName());
            // A recycled holder may still be filed under the id it showed before. Removing its
            // views first stops a later updateSelection from repainting this row for the wrong
            // hospital. For example, if a holder moves from id "A" to "B", the entry A is dropped
            // and B now points to the view.
            indicatorViews.values().remove(((HospitalViewHolder) holder).indicator);
            labelViews.values().remove(((HospitalViewHolder) holder).nameView);
            // Rows with an empty id are not tracked, so a tap elsewhere never repaints them; they
            // are painted only when bound.
            if (!TextUtils.isEmpty(item.getId())) {
                indicatorViews.put(item.getId(), ((HospitalViewHolder) holder).indicator);
                labelViews.put(item.getId(), ((HospitalViewHolder) holder).nameView);
            }
            // TextUtils.equals treats two nulls as equal, but the null check on selectedHospital
            // means no row is picked before the first tap.
            boolean picked = selectedHospital != null && TextUtils.equals(item.getId(), selectedHospital.getId());
            ((HospitalViewHolder) holder).indicator.setVisibility(picked ? View.VISIBLE : View.INVISIBLE);
            ((HospitalViewHolder) holder).nameView.setTextColor(picked ? selectedColor : normalColor);
            ((HospitalViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repainting uses only the tracked views and the tapped id, so it does not
                    // depend on selectedHospital, which is set just after.
                    updateSelection(item.getId());
                    selectedHospital = item;
                    // The section screen reads the hospital back under the keys HOSPITAL_NAME and
                    // HOSPITAL_ID.
                    Intent intent = new Intent(HospitalAdapter.this.context, SectionSelectActivityMvp_.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HOSPITAL_NAME", item.getName()); // 医院名字
                    bundle.putSerializable("HOSPITAL_ID", item.getId()); // 医院Id
                    intent.putExtras(bundle);
                    ((Activity) HospitalAdapter.this.context).startActivityForResult(intent, 32);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item_1, null);
        return new HospitalViewHolder(view);
    }

    class HospitalViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView          nameView;
        private ImageView         indicator;

        public HospitalViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameView = (TextView) rootView.findViewById(R.id.tv_message);
            indicator = (ImageView) rootView.findViewById(R.id.iv_status);
        }
    }

    /**
     * ============================================================================
     * 更新选择指示器的方法 位置指定
     * ============================================================================
     */
    private void updateSelection(String hospitalId) {
        // An empty id returns without repainting, which leaves the previous highlight on screen.
        if (indicatorViews == null || TextUtils.isEmpty(hospitalId)) {
            return;
        }
        // 更新View上的位置显示
        Iterator<Map.Entry<String, View>> indicatorIterator = indicatorViews.entrySet().iterator();
        while (indicatorIterator.hasNext()) {
            Map.Entry<String, View> entry = indicatorIterator.next();
            View value = entry.getValue();
            // Makes exactly the entry whose key equals the id visible. For example, after a tap on
            // "B", the indicator filed under B shows and those under A and C are hidden.
            if (entry.getKey().toString().equals(hospitalId)) {
                value.setVisibility(View.VISIBLE);
            } else {
                value.setVisibility(View.INVISIBLE);
            }
        }
        // 更新TextView的颜色
        Iterator<Map.Entry<String, View>> labelIterator = labelViews.entrySet().iterator();
        while (labelIterator.hasNext()) {
            Map.Entry<String, View> entry = labelIterator.next();
            // The cast holds because labelViews only ever receives the holder's nameView.
            TextView value = (TextView) entry.getValue();
            if (entry.getKey().toString().equals(hospitalId)) {
                value.setTextColor(this.selectedColor);
            } else {
                value.setTextColor(this.normalColor);
            }
        }
    }

    /**
     * Resets every tracked indicator and label to the unselected look and forgets selectedHospital,
     * so rows bound later are not highlighted again.
     */
    public void clearSelection() {
        // The maps are kept, so a later updateSelection can still reach these same views.
        Iterator<Map.Entry<String, View>> indicatorIterator = indicatorViews.entrySet().iterator();
        while (indicatorIterator.hasNext()) {
            Map.Entry<String, View> entry = indicatorIterator.next();
            View value = entry.getValue();
            value.setVisibility(View.INVISIBLE);
        }
        Iterator<Map.Entry<String, View>> labelIterator = labelViews.entrySet().iterator();
        while (labelIterator.hasNext()) {
            Map.Entry<String, View> entry = labelIterator.next();
            TextView value = (TextView) entry.getValue();
            value.setTextColor(normalColor);
        }
        selectedHospital = null;
    }
}
