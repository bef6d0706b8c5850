/*
 * Binds a plain list of ECGRecordDetail entries into the same row layout used for forwarded
 * records, with no forwarding caption. Each bind sets the select icon image, hides the
 * quick-response view, loads the heart image, writes the time and status, toggles the unread
 * marker and rebuilds the tag chips. Row taps go to the ECGRecordListView listener with the
 * record, the selectMode flag and the bound position.
 */
package com.solrolin.doctor.ui.ecg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGStatus;
import com.solrolin.doctor.ui.ecg.view.callback.ECGRecordListView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.Arrays;
import java.util.List;

import utils.MUtils;

public class PatientRecordAdapter extends BaseRecyclerViewAdapter<ECGRecordDetail> {

    /**
     * Passed to the listener with each row tap and read at tap time, not at bind time.
     */
    private boolean selectMode = false;


    /**
     * Receives row and quick-response taps; set once in the constructor.
     */
    private ECGRecordListView listener;

    public PatientRecordAdapter(Context context, List<ECGRecordDetail> list, boolean hasFooter, ECGRecordListView listener) {
        super(context, list, hasFooter);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (list == null ? 0 : list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the XML root's layout params, so width and height params are set on
        // the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.ecg_patient_record_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PatientRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) return;
        if (holder instanceof PatientRecordHolder) {
            PatientRecordHolder hd = (PatientRecordHolder) holder;
            ECGRecordDetail record = list.get(position);

            // Only the select icon's image is set here; its visibility is left as the layout
            // defines it.
            hd.selectIcon.setImageResource(record.isSelected() ? R.mipmap.process_ok : R.mipmap.process_ing);
            // The quick-response view is hidden on every bind in this adapter.
            hd.quickResp.setVisibility(View.GONE);

            ImageManager.loadImageDetail(context, ApiConstants.getStaticResourceUrl(record.getHeartImageUrl()), hd.ecgImage);
            // The time line is a fixed label followed by DateUtils.timeAgoV2 of the record's start
            // timestamp.
            hd.recordTime.setText("记录时间：" + DateUtils.timeAgoV2(record.getStartTimeStamp()));
            hd.sendStatus.setText(ECGStatus.getStatusText(record.getMonitorStatus()));
            // Not-read and not-send statuses are orange, the three read or sent statuses are blue,
            // and any other value keeps the recycled view's previous color.
            switch (record.getMonitorStatus()) {
                case "status_not_read":
                case "status_not_send":
                    hd.sendStatus.setTextColor(context.getResources().getColor(R.color.orange_v2));
                    break;
                case "status_read_not_see":
                case "status_send":
                case "status_read_see":
                    hd.sendStatus.setTextColor(context.getResources().getColor(R.color.blue_bg_v2));
                    break;
            }

            // The same isNotRead test gives 15dp left padding and a visible unread icon, or 5dp
            // padding and a hidden icon.
            hd.recordTime.setPadding(ECGStatus.isNotRead(record.getMonitorStatus()) ? MUtils.dp2px(context, 15) : MUtils.dp2px(context, 5), 0 ,0, 0);
            hd.notReadIcon.setVisibility(ECGStatus.isNotRead(record.getMonitorStatus()) ? View.VISIBLE : View.GONE);
            // Tag views are cleared and rebuilt for the bound record on every bind.
            hd.tagsLayout.removeAllViews();
            if (!TextUtils.isEmpty(record.getTags())) {
                String[] tags = record.getTags().split(",");
                List<String> tagList = Arrays.asList(tags);
                for (String tag : tagList) {
                    // Empty pieces are skipped. For example, "a,,b" shows "a" and "b", and ",a"
                    // shows "a".
                    if (TextUtils.isEmpty(tag)) continue;
                    TextView tv = new TextView(context);
                    tv.setPadding(15, 2, 15, 2);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // This dp padding overrides the raw-pixel padding set two lines above, leaving
                    // 15dp sides and 2dp top and bottom per chip.
                    tv.setPadding(MUtils.dp2px(context, 15), MUtils.dp2px(context, 2), MUtils.dp2px(context, 15), MUtils.dp2px(context, 2));
                    // Each chip gets a 5dp left margin so consecutive chips do not touch.
                    mLayoutParams.setMargins(MUtils.dp2px(context, 5), 0, 0, 0);
                    tv.setLayoutParams(mLayoutParams);
                    tv.setTextColor(context.getResources().getColor(R.color.white_text_color));
                    tv.setTextSize(14);
                    tv.setText(tag);
                    tv.setBackgroundResource(R.drawable.btn_c1_big_v3);
                    hd.tagsLayout.addView(tv);
                }
            }

            // Record and position are fixed at bind time, while selectMode is read when the row is
            // tapped.
            hd.itemView.setOnClickListener(v -> {
                listener.onItemClick(record, selectMode, position);
            });

            // Quick-response taps are reported through onItemLongClick.
            hd.quickResp.setOnClickListener(v -> {
                listener.onItemLongClick(record, position);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type, so every holder is a PatientRecordHolder.
        return 0;
    }

    /**
     * Holds the views this adapter binds; unlike the forwarding adapter's holder it keeps no
     * thumbnail or forward-caption field.
     */
    class PatientRecordHolder extends RecyclerView.ViewHolder {

        ImageView ecgImage;
        ImageView selectIcon;
        ImageView notReadIcon;
        TextView quickResp;
        TextView recordTime;
        TextView sendStatus;
        LinearLayout tagsLayout;

        public PatientRecordHolder(View itemView) {
            super(itemView);
            ecgImage = itemView.findViewById(R.id.iv_ecg_image);
            ImageView ecgImageThumb = itemView.findViewById(R.id.iv_ecg_image_t);
            notReadIcon = itemView.findViewById(R.id.iv_not_read);
            selectIcon = itemView.findViewById(R.id.iv_select);
            quickResp = itemView.findViewById(R.id.tv_quick_resp);
            recordTime = itemView.findViewById(R.id.tv_record_time);
            TextView forwardText = itemView.findViewById(R.id.tv_forward);
            sendStatus = itemView.findViewById(R.id.tv_send_status);
            tagsLayout = itemView.findViewById(R.id.ll_tags);
        }
    }
}
