/*
 * Multi-select list of illness types, grouped under headings. The constructor flattens every
 * group's items into typeList and records where each group name's first item lands, so a row shows
 * its heading only at that position. The selected types live in selectType: binding reads them to
 * set check icons, clicks toggle them through changeCheck up to a limit of six, and each toggle
 * writes the count into the TextView given to setCountTextView. getSelectIllness returns the
 * selection list itself.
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
import android.widget.Toast;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.entity.IllnessType;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class IllnessSelectAdapter extends BaseRecyclerViewAdapter<IllnessTypeBase> {

    /**
     * Count display. setSelectCount does nothing until setCountTextView has supplied this view.
     */
    TextView tv;
    private Map<String, View> statusMap = new HashMap<>();
    private List<IllnessType> typeList = new ArrayList<>();
    private List<IllnessType> selectType = new ArrayList<>();
    private Map<String, Integer> titlePositionMap = new HashMap<>();

    public IllnessSelectAdapter(Context context, List<IllnessTypeBase> list, boolean isLoadMore) {
        super(context, list, isLoadMore);
        if (null != list) {
            int position = 0;
            for (IllnessTypeBase group : list) {
                // Records each group's start in the flat list. For example, group A with 2 items
                // and group B with 3 give A→0, B→2 and five rows. A group name that appears twice
                // keeps the later start.
                titlePositionMap.put(group.name, position);
                for (IllnessType illnessType : group.data) {
                    typeList.add(illnessType);
                    position++;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == typeList ? 0 : typeList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (null != viewholder && viewholder instanceof ItemViewHolder) {
            final IllnessType type = typeList.get(position);
            // Looks up the heading position by the item's type field, so that field must equal its
            // group's name. A missing entry returns null, and unboxing it throws
            // NullPointerException.
            if (position == titlePositionMap.get(type.type)) {
                ((ItemViewHolder) viewholder).tv_title.setText(type.type);
                ((ItemViewHolder) viewholder).tv_title.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) viewholder).tv_title.setVisibility(View.GONE);
            }

            ((ItemViewHolder) viewholder).tv_message.setText(type.name);
            // Checked state comes from selectType by id, not from the view, so a recycled holder
            // never carries over an earlier row's icon state.
            boolean checked = false;
            for (IllnessType it : selectType) {
                if (it.id.equals(type.id)) {
                    checked = true;
                    break;
                }
            }
            ((ItemViewHolder) viewholder).iv_status.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            // Keyed by type id. The most recently bound holder for an id owns its icon.
            statusMap.put(type.id, ((ItemViewHolder) viewholder).iv_status);
            ((ItemViewHolder) viewholder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCheck(type);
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
        private TextView tv_message, tv_title;
        private ImageView iv_status;
        private View view;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            tv_message = view.findViewById(R.id.tv_message);
            tv_title = view.findViewById(R.id.tv_title);
            iv_status = view.findViewById(R.id.iv_status);
        }
    }

    /**
     * Uses the stored icon's visibility as the current state. A visible icon is hidden and the
     * first selected entry with that id is removed. A hidden icon is shown and the type added, but
     * only while fewer than six are selected. An id with no stored icon does nothing.
     */
    private void changeCheck(IllnessType type) {
        if (null != statusMap && null != type && !TextUtils.isEmpty(type.id)) {
            for (Map.Entry<String, View> entry : statusMap.entrySet()) {
                View v = entry.getValue();
                if (entry.getKey().toString().equals(type.id)) {
                    if (v.getVisibility() == View.VISIBLE) {
                        v.setVisibility(View.INVISIBLE);
                        for (ListIterator<IllnessType> li = selectType.listIterator(); li.hasNext(); ) {
                            IllnessType it = li.next();
                            if (it.id.equals(type.id)) {
                                li.remove();
                                break;
                            }
                        }
                    } else {
                        // With six already selected, a seventh click only shows the toast; the
                        // selection stays at six.
                        if (selectType.size() < 6) {
                            v.setVisibility(View.VISIBLE);
                            selectType.add(type);
                        } else {
                            Toast.makeText(context, context.getString(R.string.tv_not_select_more), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for both outcomes, so after a refused seventh click the display still
                    // shows 6.
                    setSelectCount(selectType.size());
                    return;
                }
            }
        }
    }

    /**
     * The count text is written only on clicks, so this view is not filled in when it is
     * registered.
     */
    public void setCountTextView(TextView tv) {
        this.tv = tv;
    }

    private void setSelectCount(int count) {
        if (null != tv) {
            tv.setText(count + "");
        }
    }

    /**
     * Returns the live list. A caller that changes it also changes which rows bind as checked and
     * how close the selection is to the limit.
     */
    public List<IllnessType> getSelectIllness() {
        return selectType;
    }

}
