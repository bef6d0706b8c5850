/*
 * Shows the patients of one follow-up table as rows with name, profile line, avatar and completion
 * time, plus a refresh_footer row at the last adapter position. Tapping a row opens that patient's
 * history through the inherited uiControler, passing the table id read from the host
 * FollowUpListActivity.
 */
package com.solrolin.doctor.ui.followup.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpUser;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpListActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class FollowUpUserAdapter extends BaseRecyclerViewAdapter<FollowUpUser> {

    public FollowUpUserAdapter(Context context, List<FollowUpUser> list, boolean isHeaderEnable) {
        super(context, list, isHeaderEnable);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same footer rule as the follow-up list: the last position by getItemCount() is
        // type 257. With a count of 6, position 5 is the footer.
        int lastPosition = position + 1;
        if (lastPosition == getItemCount()) {
            return 257; //加载更多底部
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 257) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.refresh_footer, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }

        // Rows inflate from the adapter's context and the footer from the parent's. Because the
        // root is null in both, the layout params are set by hand.
        View v = LayoutInflater.from(context).inflate(R.layout.patient_list_item, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (null == vh) {
            return;
        }
        if (vh instanceof UserViewHolder) {
            final FollowUpUser user = list.get(position);
            // Null entries are skipped, leaving the holder's previous content. The info line joins
            // gender, age and disease with single spaces, and string concatenation prints any null
            // part as "null".
            if (user == null) return;
            ((UserViewHolder) vh).nameView.setText(user.getUserName());
            ((UserViewHolder) vh).infoView.setText(user.getUserGender() + " " + user.getUserAge() + " " + user.getTheDiseaseOfTheUser());
            // The avatar URL is resolved through ApiConstants, and the patient's gender is passed
            // along with it.
            ImageManager.loadUrlImageUser(context,
                    ApiConstants.getStaticResourceUrl(
                            user.getHeadUrl()), ((UserViewHolder) vh).headerImage,
                    user.getUserGender());
            ((UserViewHolder) vh).timeView.setText(DateUtils.format(DateUtils.parse(user.getFlowCompleteDateStr()), DateUtils.FORMAT_C_ZN));
            ((UserViewHolder) vh).infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // History receives the patient, the host's tableId and NEED_HISTORY=true.
                    // context must be a FollowUpListActivity or the cast throws ClassCastException
                    // when the row is tapped.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FOLLOWUP_PATIENT_INFO", user);
                    bundle.putSerializable("FOLLOWUP_TABLE_ID", ((FollowUpListActivity) context).tableId);
                    bundle.putSerializable("NEED_HISTORY", true);
                    uiControler.openHistory(bundle);
                }
            });
        }

    }

    /**
     * Holds the row subviews; infoLayout is the click target.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        private ImageView headerImage;
        private TextView nameView;
        private TextView infoView;
        private TextView timeView;
        private LinearLayout infoLayout;

        public UserViewHolder(View v) {
            super(v);
            headerImage = (ImageView) v.findViewById(R.id.ci_patient_header);
            nameView = (TextView) v.findViewById(R.id.tv_patient_name);
            infoView = (TextView) v.findViewById(R.id.tv_patient_info);
            timeView = (TextView) v.findViewById(R.id.tv_time);
            TextView dividerView = (TextView) v.findViewById(R.id.tv_devide);
            infoLayout = (LinearLayout) v.findViewById(R.id.ll_patient_info);
        }
    }
}
