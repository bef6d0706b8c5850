/*
 * Binds a list of records to rows of a time column and up to four value columns, picking the
 * record class and the columns from the type given to the constructor: 1 reads BpData, 2 BsData
 * and 3 BfData. Rows are shaded in date groups: a row keeps the previous row's colour when both
 * records share a date and switches colour otherwise, with isRowWhite replaying this from the list
 * start on every bind so recycled holders get the same result. The list's last position gets view
 * type 257 and shows the footer layout instead of a record row. A date that fails to parse leaves
 * that row's text blank.
 */
package com.solrolin.doctor.ui.user.healthdata.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.user.entity.BfData;
import com.solrolin.doctor.ui.user.entity.BpData;
import com.solrolin.doctor.ui.user.entity.BsData;
import com.solrolin.doctor.ui.user.healthdata.enums.BSStatus;

import java.text.ParseException;
import java.util.List;

import utils.DateUtils;

public class HealthDataListAdapter extends BaseRecyclerViewAdapter{
    /**
     * Selects the record class and column layout in onBindViewHolder and isRowWhite; a value
     * outside 1 to 3 matches no bind case, so rows get no text or background from this adapter.
     */
    private int type = 1;
    /**
     * Colour of the previous row, recomputed from the list on each bind, so a row's colour depends
     * on its position alone. Example: rows 0 and 1 on one date are both white,
     * and row 2 on a new date turns gray.
     */
    private boolean isWhite = true;
    /**
     * Colour resource ids, passed straight to setBackgroundResource.
     */
    private int whiteColorRes;
    private int grayColorRes;
    public HealthDataListAdapter(Context context, List list, boolean hasMoreData, int type) {
        super(context, list, hasMoreData);
        this.type = type;
        whiteColorRes = R.color.wtc_v2;
        grayColorRes = R.color.gray_light_1_v2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 257: footer view type
        if (viewType == 257) {
            // Inflated without a parent, so the layout params from the XML root are dropped; the
            // next line sets full-width, wrap-height params so the footer spans the list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new BaseRecyclerViewAdapter.FooterViewHolder(view);
        } else {
            // Every non-footer type shares one item layout; the bind step hides or shows tab_3 and
            // tab_4 to fit the record type.
            holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.health_data_bp_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders are not ItemViewHolder instances, so they pass through without binding.
        if (holder instanceof ItemViewHolder) {
            try {
                switch (type) {
                    case 1:
                        if(position >0) {
                            // Each bind rescans the list from its start, so binding row n costs n
                            // date comparisons.
                            isWhite = isRowWhite(position - 1);
                            // isWhite is the previous row's colour: on the same date as the previous
                            // record the row keeps it, on a new date it takes the opposite colour.
                            if (DateUtils.isSameDate(((BpData) list.get(position - 1)).getCreateTime(), ((BpData) list.get(position)).getCreateTime())) {
                                if (isWhite) {
                                    holder.itemView.setBackgroundResource(whiteColorRes);
                                } else {
                                    holder.itemView.setBackgroundResource(grayColorRes);
                                }
                                isWhite = true;
                            } else {
                                if (isWhite) {
                                    holder.itemView.setBackgroundResource(grayColorRes);
                                } else {
                                    holder.itemView.setBackgroundResource(whiteColorRes);
                                }
                                isWhite = false;
                            }
                        }else{
                            // Row 0 is always white, which seeds the alternation that isRowWhite
                            // counts from.
                            holder.itemView.setBackgroundResource(whiteColorRes);
                        }
                        // The create time is parsed and reformatted for display, and a bad time
                        // string throws ParseException into the catch below; numbers are joined
                        // with an empty string so setText gets text, since an int argument would
                        // be taken as a string resource id.
                        BpData bpData = (BpData) list.get(position);
                        ((ItemViewHolder) holder).tab_time.setText(DateUtils.format(DateUtils.parse(bpData.getCreateTime()), DateUtils.FORMAT_C_));
                        ((ItemViewHolder) holder).tab_1.setText(bpData.getSbp()+"");
                        ((ItemViewHolder) holder).tab_2.setText(bpData.getDbp()+"");
                        ((ItemViewHolder) holder).tab_3.setText(bpData.getHeartRate()+"");
                        break;
                    case 2:
                        if(position >0) {
                            isWhite = isRowWhite(position - 1);
                            if (DateUtils.isSameDate(((BsData) list.get(position - 1)).getCreateTime(), ((BsData) list.get(position)).getCreateTime())) {
                                if (isWhite) {
                                    holder.itemView.setBackgroundResource(whiteColorRes);
                                } else {
                                    holder.itemView.setBackgroundResource(grayColorRes);
                                }
                                isWhite = true;
                            } else {
                                if (isWhite) {
                                    holder.itemView.setBackgroundResource(grayColorRes);
                                } else {
                                    holder.itemView.setBackgroundResource(whiteColorRes);
                                }
                                isWhite = false;
                            }
                        }else{
                            holder.itemView.setBackgroundResource(whiteColorRes);
                        }
                        // Three columns here: tab_3 is hidden, tab_1 shows the status text from
                        // BSStatus and tab_2 the getBloodSugar value; since type is fixed per
                        // adapter, every recycled holder gets the same visibility.
                        BsData bsData = (BsData) list.get(position);
                        ((ItemViewHolder) holder).tab_3.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).tab_time.setText(DateUtils.format(DateUtils.parse(bsData.getCreateTime()), DateUtils.FORMAT_C_));
                        ((ItemViewHolder) holder).tab_1.setText(BSStatus.getString(bsData.getStatus()));
                        ((ItemViewHolder) holder).tab_2.setText(bsData.getBloodSugar()+"");
                        break;
                    case 3:
                        if(position >0) {
                            isWhite = isRowWhite(position - 1);
                            if (DateUtils.isSameDate(((BfData) list.get(position - 1)).getCreateTime(), ((BfData) list.get(position)).getCreateTime())) {
                                if (isWhite) {
                                    holder.itemView.setBackgroundResource(whiteColorRes);
                                } else {
                                    holder.itemView.setBackgroundResource(grayColorRes);
                                }
                                isWhite = true;
                            } else {
                                if (isWhite) {
                                    holder.itemView.setBackgroundResource(grayColorRes);
                                } else {
                                    holder.itemView.setBackgroundResource(whiteColorRes);
                                }
                                isWhite = false;
                            }
                        }else{
                            holder.itemView.setBackgroundResource(whiteColorRes);
                        }
                        // All four value columns are used, so tab_4 is made visible before tab_1
                        // to tab_4 are filled from the four getters.
                        BfData bfData = (BfData) list.get(position);
                        ((ItemViewHolder) holder).tab_4.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).tab_time.setText(DateUtils.format(DateUtils.parse(bfData.getCreateTime()), DateUtils.FORMAT_C_));
                        ((ItemViewHolder) holder).tab_1.setText(bfData.getTc()+"");
                        ((ItemViewHolder) holder).tab_2.setText(bfData.getTg()+"");
                        ((ItemViewHolder) holder).tab_3.setText(bfData.getHdlC()+"");
                        ((ItemViewHolder) holder).tab_4.setText(bfData.getLdlC()+"");
                        break;
                }

            } catch (ParseException e) {
                // Reached when parsing or a date comparison fails; the background set before the
                // failure stays, and all five text views are cleared so a recycled holder shows no
                // stale values.
                e.printStackTrace();
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.tab_time.setText("");
                itemHolder.tab_1.setText("");
                itemHolder.tab_2.setText("");
                itemHolder.tab_3.setText("");
                itemHolder.tab_4.setText("");
            }
        }
    }

    /**
     * Replays the shading from row 0, which is white, flipping the colour at each adjacent pair of
     * records on different dates. Example with dates A, A, B, C and position 3: at i=1 the dates
     * match and the row stays white; at i=2 they differ and it turns gray; at i=3 they differ and
     * it turns white again, so row 3 is white. Position 0 runs no loop and returns white.
     */
    private boolean isRowWhite(int position) throws ParseException {
        boolean white = true;
        for (int i = 1; i <= position; i++) {
            boolean sameDate;
            switch (type) {
                case 2:
                    sameDate = DateUtils.isSameDate(((BsData) list.get(i - 1)).getCreateTime(), ((BsData) list.get(i)).getCreateTime());
                    break;
                case 3:
                    sameDate = DateUtils.isSameDate(((BfData) list.get(i - 1)).getCreateTime(), ((BfData) list.get(i)).getCreateTime());
                    break;
                default:
                    sameDate = DateUtils.isSameDate(((BpData) list.get(i - 1)).getCreateTime(), ((BpData) list.get(i)).getCreateTime());
                    break;
            }
            if (!sameDate) {
                white = !white;
            }
        }
        return white;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the list's last index gets the footer type 257; every other
        // position is a record row.
        return (position + 1 == list.size()) ? 257 : 0;
    }

    @Override
    public int getItemCount() {
        // A null list reports a count of one; otherwise the count equals the list size, footer
        // position included.
        return list == null ? 1 : list.size();
    }

    /**
     * Holds the time column and four value columns, looked up once when the row view is inflated
     * so binding needs no further findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tab_time, tab_1, tab_2, tab_3, tab_4;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tab_time = (TextView)itemView.findViewById(R.id.tab_time);
            tab_1 = (TextView)itemView.findViewById(R.id.tab_1);
            tab_2 = (TextView)itemView.findViewById(R.id.tab_2);
            tab_3 = (TextView)itemView.findViewById(R.id.tab_3);
            tab_4 = (TextView)itemView.findViewById(R.id.tab_4);
        }
    }

    /**
     * Returns the adapter's own list reference, so changes made through it change what the adapter
     * binds.
     */
    @Override
    public List getList(){
        return list;
    }
}
