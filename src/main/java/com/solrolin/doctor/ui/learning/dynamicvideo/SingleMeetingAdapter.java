/*
 * Shows meeting rows: every item when pageMode is 6, otherwise items with articleType 5 and a
 * non-empty contextTypeId other than "Video". Binding builds a LearningDetailIntentParam, and
 * bindMeeting then fills in the title, dates, place and poster. It also sets a status badge by
 * comparing the current time with day-bounded start and end times. The click listener it installs
 * routes to the meeting detail, with extras chosen by article type and pageMode, and it is blocked
 * at tap time by the clickDisabled flag that setEditMode sets.
 */
package com.solrolin.doctor.ui.learning.dynamicvideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.learning.share.ArticleShareHelper;
import com.solrolin.doctor.ui.learning.share.BaseListAdapter;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class SingleMeetingAdapter extends BaseListAdapter<List<ListDetailEntity>> {
    private Context context;
    /**
     * Both constructors overwrite the default. The value 6 accepts every item, skips read history
     * on tap and selects the meet-field extras.
     */
    private int pageMode = 1;
    /**
     * Receives article ids on taps, except when pageMode is 6.
     */
    private ReadHistoryHelper readRecorder;

    /**
     * Only context and pageMode are kept. The listType and doctor arguments are not stored.
     */
    public SingleMeetingAdapter(Context context, int pageMode, int listType, Doctor doctor) {
        this.context = context;
        this.pageMode = pageMode;
        readRecorder = new ReadHistoryHelper(context);
    }

    /**
     * Same state as the other constructor: historyMode, historyUserId and doctor are not stored.
     */
    public SingleMeetingAdapter(Context context, int pageMode, boolean historyMode, String historyUserId, Doctor doctor) {
        this.context = context;
        this.pageMode = pageMode;
        readRecorder = new ReadHistoryHelper(context);
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.clickDisabled = editMode;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListDetailEntity> items, int position) {
        // In pageMode 6 this returns before any type check, so items of every type, video
        // included, are accepted.
        if (pageMode == 6)
            return true;
        // 此处需要排除视频数据
        if (!TextUtils.isEmpty(items.get(position).getContextTypeId()) && !items.get(position).getContextTypeId().equals("Video")
                && items.get(position).getArticleType() == 5)
            return true;
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with a null parent, so the layout params on the XML root are not applied
        // against the RecyclerView.
        return new MeetingViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_home_image_single_meeting_v2, null));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (holder == null)
            return;
        final ListDetailEntity listDetailEntity = items.get(position);
        // The param is built from the article fields, and bindMeeting then sets its meeting base
        // URL.
        LearningDetailIntentParam articleParam = new LearningDetailIntentParam(listDetailEntity.getArticleId(), listDetailEntity.getArticleType(), listDetailEntity.getUserId(), listDetailEntity.getContextTypeId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_article_param", articleParam);
        bindMeeting(articleParam, listDetailEntity, (MeetingViewHolder) holder);
    }


    private boolean clickDisabled = false;

    private void bindMeeting(LearningDetailIntentParam articleParam, ListDetailEntity listDetailEntity, final MeetingViewHolder holdView) {
        // Uses url when it is non-null and otherwise falls back to articleAuthor, which is also
        // what type-5 taps send as the meeting URL.
        articleParam.setMeetingBaseURL(listDetailEntity.getUrl() == null ? listDetailEntity.getArticleAuthor() : listDetailEntity.getUrl());
        ArticleShareHelper.setTextColorByState(listDetailEntity.isRead(), holdView.titleText, context);
        // The poster path is url and imgPath joined before resolving, with icon_huiyi as the
        // fallback image.
        ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(listDetailEntity.getUrl() + listDetailEntity.getImgPath()), holdView.posterImage, R.mipmap.icon_huiyi, 233);
        // The meeting place is preferred, and the city path is shown when it is null.
        holdView.addressText.setText(listDetailEntity.getMeetPlace() == null ? listDetailEntity.getCityPath() : listDetailEntity.getMeetPlace());
        // The clock is read once per bind, so the badge only changes when the row is rebound.
        long currentTime = System.currentTimeMillis();
        long startTime, endTime;
        // Type 5 items keep both dates in releaseTime as "start,end". A value without a comma
        // makes index 1 throw ArrayIndexOutOfBoundsException. For example, "d1,d2" gives start d1
        // 00:00:00, end d2 23:59:59 and the label "d1—d2".
        if (listDetailEntity.getArticleType() == 5) {
            holdView.titleText.setText(listDetailEntity.getArticleTitle());
            String time = listDetailEntity.getReleaseTime();
            startTime = DateUtils.dateStrToTimestamp(time.split(",")[0] + " 00:00:00");
            endTime = DateUtils.dateStrToTimestamp(time.split(",")[1] + " 23:59:59");
            holdView.timeText.setText(time.split(",")[0] + "—" + time.split(",")[1]);
        } else {
            // Other types take their title and dates from the meet fields. The start bound is
            // midnight of the start date and the end bound is 23:59:59 of the end date.
            holdView.titleText.setText(listDetailEntity.getMeetName());
            holdView.timeText.setText(listDetailEntity.getMeetStartDate() + "—" + listDetailEntity.getMeetEndDate());
            startTime = DateUtils.dateStrToTimestamp(listDetailEntity.getMeetStartDate() + " 00:00:00");
            endTime = DateUtils.dateStrToTimestamp(listDetailEntity.getMeetEndDate() + " 23:59:59");
        }
        // Status follows the clock at bind time. It reads not started before startTime, ongoing
        // from startTime through endTime inclusive, and finished after that. Because endTime is
        // 23:59:59, "ongoing" lasts through the end date.
        if (currentTime < startTime) {
            holdView.statusText.setText(R.string.tv_not_start);
            holdView.statusText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_blue_pressed_small_v3));
        } else if (currentTime >= startTime && currentTime <= endTime) {
            holdView.statusText.setText(R.string.tv_starting);
            holdView.statusText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_orange_pressed_small_v3));
        } else {
            holdView.statusText.setText(R.string.tv_finished);
            holdView.statusText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_gray_pressed_smaller_v3));
        }

        // Installed on every bind. It checks the edit gate, marks the item read, records history
        // outside pageMode 6 and recolors the title before opening.
        holdView.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDisabled) {
                    return;
                }
                listDetailEntity.setIsRead(1);
                if (pageMode != 6)
                    readRecorder.addReadHistory(listDetailEntity.getArticleId());
                ArticleShareHelper.setTextColorByState(listDetailEntity.isRead(), holdView.titleText, context);
                Bundle bundle = new Bundle();
                // Type 5 sends article fields: articleAuthor as the URL, authorUnit as the service
                // and authorPhoto as the society. Other types fill the extras only in pageMode 6,
                // from the meet fields. Any other combination opens with an empty bundle.
                if (listDetailEntity.getArticleType() == 5) {
                    bundle.putSerializable("MEETING_URL", listDetailEntity.getArticleAuthor());
                    bundle.putSerializable("MEETING_TITLE", listDetailEntity.getArticleTitle());
                    bundle.putSerializable("MEETING_SOCIET_IS_COLLECT", listDetailEntity.getCollection());
                    bundle.putSerializable("MEETING_ID", listDetailEntity.getArticleId());
                    bundle.putSerializable("MEETING_TYPE", listDetailEntity.getContextTypeId());
                    bundle.putSerializable("MEETING_SERICE", listDetailEntity.getAuthorUnit());
                    bundle.putSerializable("MEETING_SOCIET", listDetailEntity.getAuthorPhoto());//所属学会
                } else {
                    if (pageMode == 6) {
                        bundle.putSerializable("MEETING_URL", listDetailEntity.getUrl());
                        bundle.putSerializable("MEETING_TITLE", listDetailEntity.getMeetName());
                        bundle.putSerializable("MEETING_ID", listDetailEntity.getMeetId());
                        bundle.putSerializable("MEETING_TYPE", listDetailEntity.getMeetType());
                        bundle.putSerializable("MEETING_SERICE", listDetailEntity.getService());
                        bundle.putSerializable("MEETING_SOCIET", listDetailEntity.getSociety());//所属学会
                    }
                }
                // Called statically with the context, unlike the instance-based routing used
                // elsewhere.
                AppRouter.openMeetingDetail(context, bundle);
            }
        });
    }

    /**
     * Caches the poster, the text fields and the clickable content area once per holder.
     */
    class MeetingViewHolder extends RecyclerView.ViewHolder {
        private ImageView posterImage;
        private TextView titleText, timeText, addressText, statusText;
        private RelativeLayout contentLayout;

        public MeetingViewHolder(View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.iv_dantu);
            statusText = (TextView) itemView.findViewById(R.id.tv_status_5);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_5);
            addressText = (TextView) itemView.findViewById(R.id.tv_address_5);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_meeting_content);
        }
    }
}
