/*
 * Shows doctor search results with the search keyword coloured in three lines: name with job
 * title, hospital with department, and an optional tag. onBindViewHolder builds one
 * SpannableString per line and colours the first match of keyWord in each. The click listener
 * either hands the chosen doctor back to the search activity or opens the doctor's information
 * screen, depending on isSelect. The last position is a load-more footer.
 */
package com.solrolin.doctor.ui.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.DoctorSynthesizeSearchActivity;
import com.solrolin.doctor.ui.doctor.entity.Doctor;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DoctorSearchResultAdapter extends BaseRecyclerViewAdapter<Doctor> {

    /**
     * The text to highlight, fixed for the adapter's lifetime; String.indexOf matches it
     * case-sensitively.
     */
    private String keyWord;
    /**
     * True when the list is used to pick a doctor; a tap then returns the doctor to the hosting
     * DoctorSynthesizeSearchActivity instead of opening another screen.
     */
    private boolean isSelect;

    public DoctorSearchResultAdapter(Context context, List<Doctor> list, boolean hasNext, String keyWord,boolean isSelect) {
        super(context, list, hasNext);
        this.keyWord = keyWord;
        this.isSelect = isSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer and result rows are both inflated without a parent, so their root layout params
        // are not applied.
        return viewType == 257 ? new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null)) :
                new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.doctor_search_result_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null && holder instanceof ItemViewHolder) {
            Doctor item = list.get(position);
            Picasso.with(context)
                    .load(URLConstant.getStaticResourceUrl(item.headImageUrl))
                    .placeholder(R.mipmap.default_header_doctor_small)
                    .into(((ItemViewHolder) holder).ci_d_header);
            // Two spaces separate the parts of each line, and the keyword offsets below are
            // counted in these joined strings.
            SpannableString ss1 = new SpannableString(item.realName + "  " + item.jobTitle);
            SpannableString ss2 = new SpannableString(item.hospitalName + "  " + item.department);

            // highlight the search keyword in each line
            if (!TextUtils.isEmpty(ss1.toString())) {
                // With keyWord "Heart" and a line "City Heart Hospital  Cardiology", indexOf
                // returns 5 and the end is 10, so characters 5 to 9 are coloured because the end
                // is exclusive. Only this first match is coloured, and a keyword that does not
                // occur gives -1 and no span.
                int index1 = ss1.toString().indexOf(keyWord);
                int len1 = index1 + keyWord.length();
                if (index1 >= 0) {
                    ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#6c96e6")), index1, len1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (!TextUtils.isEmpty(ss2.toString())) {
                int index2 = ss2.toString().indexOf(keyWord);
                int len2 = index2 + keyWord.length();
                if (index2 >= 0) {
                    ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#6c96e6")), index2, len2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The tag is optional. When it is empty, ss3 stays null and tv_3 is cleared below.
            SpannableString ss3 = null;
            if (!TextUtils.isEmpty(item.tag)) {
                ss3 = new SpannableString(item.tag);
                // Same first-match colouring as the two lines above, applied to the tag text.
                int index3 = ss3.toString().indexOf(keyWord);
                int len3 = index3 + keyWord.length();
                if (index3 >= 0) {
                    ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#6c96e6")), index3, len3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            ((ItemViewHolder) holder).tv_1.setText(ss1);
            ((ItemViewHolder) holder).tv_2.setText(ss2);

            // Clearing tv_3 when there is no tag keeps a recycled row from still showing the
            // previous doctor's tag.
            if (ss3 != null) {
                ((ItemViewHolder) holder).tv_3.setText(ss3);
            } else {
                ((ItemViewHolder) holder).tv_3.setText("");
            }
            ((ItemViewHolder) holder).view.setOnClickListener(new OnItemClick(item));
        }
    }

    /**
     * Result rows use view type 0; onCreateViewHolder treats any value other than 257 as a result
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        // the last position holds the load-more footer
        if ((position + 1) == getItemCount()) {
            return 257;
        } else {
            return 0;
        }
    }

    /**
     * Keeps the row view for attaching the click listener, plus the avatar and the three text
     * lines, found once per holder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private CircleImageView ci_d_header;
        private TextView tv_1;
        private TextView tv_2;
        private TextView tv_3;

        public ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            ci_d_header = (CircleImageView) itemView.findViewById(R.id.ci_d_header);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            tv_3 = (TextView) itemView.findViewById(R.id.tv_3);
        }
    }

    /**
     * A new listener is made on each bind with that row's doctor, so a recycled row's tap refers
     * to the doctor it currently shows.
     */
    class OnItemClick implements View.OnClickListener {

        private Doctor item;

        public OnItemClick(Doctor item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The whole Doctor object goes into the bundle as a Serializable under
            // intent_doctor_info.
            bundle.putSerializable("intent_doctor_info", item);
            // In select mode the context is cast to DoctorSynthesizeSearchActivity, so when
            // isSelect is true the adapter must be created with that activity as its context or
            // the cast fails.
            if (isSelect) {
                ((DoctorSynthesizeSearchActivity)context).setBack(item);
             }else {
                 uiControler.toDoctorInformationActivity(bundle);
             }
        }
    }
}
