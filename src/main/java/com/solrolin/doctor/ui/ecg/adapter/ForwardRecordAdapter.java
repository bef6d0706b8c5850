/*
 * Binds ECG records, each paired with forwarding details, into rows of the ecg_patient_record_item
 * layout. Each bind reads the entry's monitor detail and forward doc, then sets the forward
 * caption, selection and quick-response visibility, heart image, time, status text and color, the
 * unread marker and a row of tag chips. Row taps and quick-response taps go to the
 * ECGRecordListView listener with the record and the bound position. The selectMode flag, changed
 * through setSelectMode, decides which controls show and is passed along on each row tap.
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
import com.solrolin.doctor.ui.ecg.entity.ECGForwardDocForDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetailForList;
import com.solrolin.doctor.ui.ecg.entity.ECGStatus;
import com.solrolin.doctor.ui.ecg.view.callback.ECGRecordListView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.Arrays;
import java.util.List;

import utils.MUtils;

public class ForwardRecordAdapter extends BaseRecyclerViewAdapter<ECGRecordDetailForList> {

    /**
     * Multi-select flag, read during bind to pick visibilities and read again at tap time by the
     * row click handler.
     */
    private boolean selectMode = false;
    /**
     * Receives row taps and quick-response taps and is set once in the constructor.
     */
    private ECGRecordListView listener;
    /**
     * When true, bind hides only the quick-response view and leaves the select icon and thumbnail
     * visibility as the layout or an earlier bind set them.
     */
    private boolean hideActions = false;

    public ForwardRecordAdapter(Context context, List<ECGRecordDetailForList> list, boolean hasFooter, ECGRecordListView listener) {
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
        // Inflating with a null parent loses the XML root's layout params, so full-width and
        // wrap-height params are set explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.ecg_patient_record_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ForwardRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) return;
        if (holder instanceof ForwardRecordHolder) {
            ECGRecordDetail record = list.get(position).getMonitorDetail();
            ECGForwardDocForDetail forwardDoc = list.get(position).getForwardDoc();
            // Forward caption: "type_null" hides it, "type_active" fills tv_forward_from with the
            // doc name, and any other type string falls through to tv_my_forward with the doc
            // name.
            if ("type_null".equals(forwardDoc.getForwardType())) {
                ((ForwardRecordHolder) holder).forwardText.setVisibility(View.GONE);
            } else {
                ((ForwardRecordHolder) holder).forwardText.setVisibility(View.VISIBLE);
                ((ForwardRecordHolder) holder).forwardText.setText("type_active".equals(forwardDoc.getForwardType()) ?
                        String.format(context.getString(R.string.tv_forward_from),forwardDoc.getDocName()) : String.format(context.getString(R.string.tv_my_forward),forwardDoc.getDocName()) );
            }
            ForwardRecordHolder hd = (ForwardRecordHolder) holder;
            // The select icon image follows the record's selected flag on every bind, whether or
            // not the icon is currently visible.
            hd.selectIcon.setImageResource(record.isSelected() ? R.mipmap.process_ok : R.mipmap.process_ing);

            if (hideActions) {
                hd.quickResp.setVisibility(View.GONE);
            } else {
                // Example: in select mode with the record selected, the select icon and thumbnail
                // show and quick-response is gone; outside select mode, icon and thumbnail are
                // gone and quick-response shows.
                hd.selectIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                hd.ecgThumb.setVisibility(selectMode && record.isSelected() ? View.VISIBLE : View.GONE);
                hd.quickResp.setVisibility(selectMode ? View.GONE : View.VISIBLE);
            }

            ImageManager.loadImageDetail(context, ApiConstants.getStaticResourceUrl(record.getHeartImageUrl()), hd.ecgImage);
            hd.recordTime.setText("记录时间：" + DateUtils.timeAgoV2(record.getStartTimeStamp()));
            hd.sendStatus.setText(ECGStatus.getStatusText(record.getMonitorStatus()));
            // Only five status strings set a color: the two not-read and not-send statuses use
            // orange and the three others use blue, while any other value keeps the color the
            // recycled view already had.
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

            // One isNotRead test both widens the time's left padding to 15dp and shows the unread
            // icon; otherwise the padding is 5dp and the icon is gone.
            hd.recordTime.setPadding(ECGStatus.isNotRead(record.getMonitorStatus()) ? MUtils.dp2px(context, 15) : MUtils.dp2px(context, 5), 0 , 0, 0);
            hd.notReadIcon.setVisibility(ECGStatus.isNotRead(record.getMonitorStatus()) ? View.VISIBLE : View.GONE);
            // Tag views are cleared and rebuilt for the bound record on every bind.
            hd.tagsLayout.removeAllViews();
            if (!TextUtils.isEmpty(record.getTags())) {
                String[] tags = record.getTags().split(",");
                List<String> tagList = Arrays.asList(tags);
                for (String tag : tagList) {
                    // Empty pieces are skipped: "a,,b" renders "a" and "b". Trailing commas
                    // are already dropped by split.
                    if (TextUtils.isEmpty(tag)) continue;
                    TextView tv = new TextView(context);
                    tv.setPadding(15, 2, 15, 2);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // This dp-based padding replaces the raw-pixel padding set two lines above, so
                    // each chip ends with 15dp sides and 2dp top and bottom.
                    tv.setPadding(MUtils.dp2px(context, 15), MUtils.dp2px(context, 2), MUtils.dp2px(context, 15), MUtils.dp2px(context, 2));
                    // A 5dp left margin spaces each chip from the one before it.
                    mLayoutParams.setMargins(MUtils.dp2px(context, 5),0,0,0);
                    tv.setLayoutParams(mLayoutParams);
                    tv.setTextColor(context.getResources().getColor(R.color.white_text_color));
                    tv.setTextSize(14);
                    tv.setText(tag);
                    tv.setBackgroundResource(R.drawable.btn_c1_big_v3);
                    hd.tagsLayout.addView(tv);
                }
            }

            // The lambda captures this bind's record and position but reads selectMode only when
            // tapped, so a mode change already affects taps before the row is rebound.
            holder.itemView.setOnClickListener(v -> {
                listener.onItemClick(record, selectMode, position);
            });

            // Taps on the quick-response view are reported through onItemLongClick; no long-press
            // listener is attached here.
            hd.quickResp.setOnClickListener(v -> {
                listener.onItemLongClick(record, position);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type, so every holder is a ForwardRecordHolder.
        return 0;
    }


    /**
     * Holds the row's views, looked up once per inflated row so each bind reuses them instead of
     * searching the view tree.
     */
    class ForwardRecordHolder extends RecyclerView.ViewHolder {

        ImageView ecgImage;
        ImageView ecgThumb;
        ImageView notReadIcon;
        ImageView selectIcon;
        TextView quickResp;
        TextView recordTime;
        TextView forwardText;
        TextView sendStatus;
        LinearLayout tagsLayout;

        public ForwardRecordHolder(View itemView) {
            super(itemView);
            ecgImage = itemView.findViewById(R.id.iv_ecg_image);
            ecgThumb = itemView.findViewById(R.id.iv_ecg_image_t);
            notReadIcon = itemView.findViewById(R.id.iv_not_read);
            selectIcon = itemView.findViewById(R.id.iv_select);
            quickResp = itemView.findViewById(R.id.tv_quick_resp);
            recordTime = itemView.findViewById(R.id.tv_record_time);
            forwardText = itemView.findViewById(R.id.tv_forward);
            sendStatus = itemView.findViewById(R.id.tv_send_status);
            tagsLayout = itemView.findViewById(R.id.ll_tags);
        }
    }

    /**
     * Only stores the flag; visible rows keep their old look until the caller triggers a rebind,
     * though row taps report the new value at once.
     */
    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
    }
}
