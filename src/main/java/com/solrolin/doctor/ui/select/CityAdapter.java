/*
 * Shows City entries as tappable rows for ChoiceCityActivity, optionally with a letter header
 * above some rows, and passes the tapped city's name back to that activity.
 */
package com.solrolin.doctor.ui.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.loginmvp.entity.City;
import com.solrolin.doctor.ui.loginmvp.view.activity.ChoiceCityActivity;

import java.util.List;

public class CityAdapter extends BaseRecyclerViewAdapter<City> {
    /**
     * When false, no row shows its letter header, even if its City asks for one.
     */
    private boolean showFirstLetter;

    public CityAdapter(Context context, List<City> datas, boolean hasNext, boolean showFirstLetter) {
        super(context, datas, hasNext, false);
        this.showFirstLetter = showFirstLetter;
    }

    @Override
    public int getItemCount() {
        // Reads the base class list directly, so that list must not be null.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        if (holder instanceof CityViewHolder) {
            final City city = list.get(position);
            if (city != null) {
                CityViewHolder viewHolder = (CityViewHolder) holder;
                viewHolder.cityName.setText(city.getCity());
                // A header appears only when both the City's isNeedFF flag and showFirstLetter are
                // true; otherwise it is set GONE so a recycled row does not keep an old header.
                if (city.isNeedFF() && showFirstLetter) {
                    viewHolder.tipText.setVisibility(View.VISIBLE);
                    viewHolder.tipText.setText(city.getFirstName());
                } else {
                    viewHolder.tipText.setVisibility(View.GONE);
                }
                // The handler casts context to ChoiceCityActivity, so the adapter works only when
                // it is created with that activity as its context.
                viewHolder.cityName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ChoiceCityActivity) context).returnCityResult(city.getCity());
                    }
                });
                // Only the last row hides its divider: with 5 cities, positions 0 to 3 show it and
                // position 4 does not.
                if (position != list.size()-1){
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.divider.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's params, so full width and wrap
        // height are set here explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choice_city_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CityViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView cityName, tipText,divider;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
            divider = (TextView) itemView.findViewById(R.id.tv_devide);
        }
    }
}
