/*
 * Binds question-history chat rows in a RecyclerView. Each Comments item becomes a right-side
 * doctor bubble or a left-side patient bubble depending on its answer user type, and its message
 * type picks which of the holder's text, picture, voice, video or custom card sections is shown.
 * Message bodies arrive as JSON strings and are parsed with Gson at bind time: into a chat body
 * for ordinary messages, or into a custom message for doctor advice, follow-up table and app
 * service cards. Voice bubbles share the animationDrawable and pos fields across all rows, so only
 * the last clicked bubble is tracked. A click downloads the audio into the SD file directory if it
 * is not cached yet, then plays it through MediaManager, and also gives the hosting activity's
 * current fragment a scroll listener that stops playback once that bubble leaves the screen.
 */
package com.solrolin.doctor.ui.questionmvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.questionmvp.entity.Comments;
import com.solrolin.doctor.ui.questionmvp.entity.NetEaseEntity;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionHistoryCustomMsg;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionHistoryDrugEntity;
import com.solrolin.doctor.ui.questionmvp.type.QuestionStatus;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionHistoryActivityMvp;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.fileuploaddownload.download.DownInfo;
import com.rentaria.fileuploaddownload.download.Download;
import com.rentaria.fileuploaddownload.download.HttpProgressOnNextListener;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.NumberUtils;
import utils.record.MediaManager;

/**
 * Uses the inherited list, context and uiControler. uiControler opens the follow-up and video
 * screens, and AppRouter opens image previews.
 */
public class QuestionHistoryAdapter extends BaseRecyclerViewAdapter<Comments> {
    /**
     * View type ids returned by getItemViewType. The values only need to differ:
     * onCreateViewHolder maps 18 to the patient layout and 20 to the doctor layout.
     */
    private static final int TYPE_LEFT = 18;
    private static final int TYPE_RIGHT = 20;

    /**
     * Drawable of the voice bubble clicked last, shared by every row. Each voice click overwrites
     * it, the scroll listeners and closeAnimation stop it, and the end of a cached playback sets
     * it back to null.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Adapter position of the voice row clicked last, or -1 when there is none. A second click on
     * the same position toggles instead of starting over. The end of playback, or
     * closeAnimation(false), resets it to -1 so the row can be played again from the start.
     */
    int pos = -1;

    public QuestionHistoryAdapter(Context context, List<Comments> list, boolean openItemClickListener) {
        super(context, list, openItemClickListener);
    }

    /**
     * closeAnimation(true) stops the shared animation and releases the player, but only while the
     * animation is still running, so a paused bubble leaves the player alone.
     * closeAnimation(false) touches neither and only clears pos, so the next click on the row that
     * played before counts as a fresh start rather than a toggle.
     */
    public void closeAnimation(boolean isStop) {
        if (animationDrawable != null && isStop) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                MediaManager.release();
            }
        }
        if (!isStop) {
            pos = -1;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the inherited list, so every Comments entry gets exactly
        // one row, whatever its message type.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string type_doc gets the doctor layout. Every other value, including an
        // empty one, gets the patient layout. getAnswerUserType must not return null, because
        // equals is called on its result.
        return list.get(position).getAnswerUserType().equals("type_doc") ? TYPE_RIGHT : TYPE_LEFT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both cases inflate with attachToRoot false so that RecyclerView adds the row itself. The
        // default branch returns null, which the adapter's own getItemViewType never causes
        // because it only yields these two types.
        switch (viewType) {
            case TYPE_LEFT:
                View viewLeft = LayoutInflater.from(context).inflate(R.layout.ques_history_left_item, parent, false);
                // Full width and wrapped height. They replace the inflated params with
                // RecyclerView ones.
                viewLeft.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PatientItemViewHolder(viewLeft);
            case TYPE_RIGHT:
                View viewRight = LayoutInflater.from(context).inflate(R.layout.ques_history_right_item, parent, false);
                viewRight.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new DoctorItemViewHolder(viewRight);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Null holders are skipped, which covers the null that onCreateViewHolder returns for an
        // unknown view type.
        if (holder == null) {
            return;
        }
        // Patient rows: avatar and time first, then one content section chosen by msgType. Each
        // branch sets the visibility of the sections it uses explicitly, because holders are
        // recycled between rows of different message types.
        if (holder instanceof PatientItemViewHolder) {
            final Comments replyEntity = list.get(position);
            if (replyEntity != null) {
                ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(replyEntity.getAnswerUserHeadImg()),
                        ((PatientItemViewHolder) holder).ci_user_header, replyEntity.getAnswerUserSex());
                ((PatientItemViewHolder) holder).tv_time.setText(String.format(context.getString(R.string.tv_patient_pqt), replyEntity.getAnswerUserName(),
                        DateUtils.timeAgoV2(replyEntity.getCreateTime())));
                // A tip message hides the whole patient bubble, leaving only the avatar and the
                // time line.
                if (replyEntity.getMsgType() == QuestionStatus.NETEASE_MSG_TYPE_TIP) {
                    ((PatientItemViewHolder) holder).rl_patient.setVisibility(View.GONE);
                } else if (replyEntity.getMsgType() == QuestionStatus.NETEASE_MSG_TYPE_MY_PIC) {
                    ((PatientItemViewHolder) holder).rl_patient.setVisibility(View.VISIBLE);
                    ((PatientItemViewHolder) holder).iv_pic.setVisibility(View.VISIBLE);
                    ((PatientItemViewHolder) holder).rl_record.setVisibility(View.GONE);
                    ((PatientItemViewHolder) holder).rl_video_bf.setVisibility(View.GONE);
                    ((PatientItemViewHolder) holder).tv_patient_pqt.setVisibility(View.GONE);
                    // An own picture is loaded through getStaticResourceUrl from picImage, while
                    // pictures decoded from msgBody use the body URL as it is.
                    ImageManager.loadImageDetail(context, ApiConstants.getStaticResourceUrl(replyEntity.getPicImage()), ((PatientItemViewHolder) holder).iv_pic, R.mipmap.banner_default);
                    ((PatientItemViewHolder) holder).iv_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview gets a one-element list holding the raw picImage value,
                            // the row position as imageIndex, and come_netease false. Previews
                            // built from a decoded body pass true instead.
                            Bundle bundle = new Bundle();
                            List<String> imageList = new ArrayList<>();
                            imageList.add(replyEntity.getPicImage());
                            bundle.putSerializable("imageList", (Serializable) imageList);
                            bundle.putSerializable("imageIndex", position);
                            bundle.putSerializable("come_netease", false);
                            AppRouter.openImagePreview(context, bundle);
                        }
                    });
                } else if (replyEntity.getMsgType() == QuestionStatus.NETEASE_MSG_TYPE_TEXT) {
                    ((PatientItemViewHolder) holder).rl_patient.setVisibility(View.VISIBLE);
                    ((PatientItemViewHolder) holder).iv_pic.setVisibility(View.GONE);
                    ((PatientItemViewHolder) holder).rl_record.setVisibility(View.GONE);
                    ((PatientItemViewHolder) holder).rl_video_bf.setVisibility(View.GONE);
                    ((PatientItemViewHolder) holder).tv_patient_pqt.setVisibility(View.VISIBLE);
                    ((PatientItemViewHolder) holder).tv_patient_pqt.setText(replyEntity.getContent());
                } else {
                    ((PatientItemViewHolder) holder).rl_patient.setVisibility(View.VISIBLE);
                    // Any other message type is decoded from the JSON msgBody by initDataLeft,
                    // which hides the patient sections itself before showing one.
                    initDataLeft(replyEntity, (PatientItemViewHolder) holder, position);
                }
            }
            // Only the last row shows tv_bottom. The else branch is needed so that a recycled
            // holder that was once the last row hides it again.
            if (position == list.size() - 1) {
                ((PatientItemViewHolder) holder).tv_bottom.setVisibility(View.VISIBLE);
            } else {
                ((PatientItemViewHolder) holder).tv_bottom.setVisibility(View.GONE);
            }
        } else if (holder instanceof DoctorItemViewHolder) {
            final Comments replyEntity = list.get(position);
            // Below, the shared tv_patient_pqt format string gets the time-ago text first and the
            // localized "me" label second. The patient row passes the name first and the time
            // second.
            ImageManager.loadUrlImageUser(context,
                    ApiConstants.getStaticResourceUrl(replyEntity.getAnswerUserHeadImg()),
                    ((DoctorItemViewHolder) holder).ci_doc_header,
                    replyEntity.getAnswerUserSex());
            ((DoctorItemViewHolder) holder).tv_time.setText(String.format(context.getString(R.string.tv_patient_pqt),
                    DateUtils.timeAgoV2(replyEntity.getCreateTime()), context.getString(R.string.tv_me)));
            // Doctor tip messages are not hidden as they are on the patient side. When they are
            // not custom, initDataRight treats them like images and shows the body URL as a
            // picture.
            if (replyEntity.getMsgType() == QuestionStatus.NETEASE_MSG_TYPE_TIP) {
                initDataRight(replyEntity, (DoctorItemViewHolder) holder, position);
            } else if (replyEntity.getMsgType() == QuestionStatus.NETEASE_MSG_TYPE_TEXT) {
                ((DoctorItemViewHolder) holder).rl_doc.setVisibility(View.VISIBLE);
                ((DoctorItemViewHolder) holder).iv_pic.setVisibility(View.GONE);
                ((DoctorItemViewHolder) holder).rl_record.setVisibility(View.GONE);
                ((DoctorItemViewHolder) holder).rl_video_bf.setVisibility(View.GONE);
                ((DoctorItemViewHolder) holder).tv_doc_reply.setVisibility(View.VISIBLE);
                ((DoctorItemViewHolder) holder).ll_content.setVisibility(View.GONE);
                ((DoctorItemViewHolder) holder).ll_yzjy.setVisibility(View.GONE);
                ((DoctorItemViewHolder) holder).tv_doc_reply.setText(replyEntity.getContent());
            } else {
                ((DoctorItemViewHolder) holder).rl_doc.setVisibility(View.VISIBLE);
                // initDataRight resets every section, the custom card views included, before
                // showing the one that matches the parsed message.
                initDataRight(replyEntity, (DoctorItemViewHolder) holder, position);
            }
            // Same last-row rule as the patient branch, with the same reason for the else branch.
            if (position == list.size() - 1) {
                ((DoctorItemViewHolder) holder).tv_bottom.setVisibility(View.VISIBLE);
            } else {
                ((DoctorItemViewHolder) holder).tv_bottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the doctor bubble from the JSON msgBody. Custom messages become cards keyed by the
     * custom type; other messages become text, picture, voice or video sections. All eight
     * sections are hidden first so that a recycled holder shows nothing stale. With an empty
     * msgBody the bubble stays empty.
     */
    private void initDataRight(final Comments replyEntity, final DoctorItemViewHolder holder, final int position) {
        holder.tv_doc_reply.setVisibility(View.GONE);
        holder.rl_record.setVisibility(View.GONE);
        holder.iv_pic.setVisibility(View.GONE);
        holder.rl_video_bf.setVisibility(View.GONE);
        holder.ll_content.setVisibility(View.GONE);
        holder.ll_yzjy.setVisibility(View.GONE);
        holder.rl_doc_advice.setVisibility(View.GONE);
        holder.rl_app_service.setVisibility(View.GONE);
        // One Gson instance decodes both the outer message and, for drug advice, the drug list
        // string nested inside it.
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(replyEntity.getMsgBody())) {
            if (replyEntity.getMsgType() == QuestionStatus.NETEASE_MSG_TYPE_CUSTOM) {
                final QuestionHistoryCustomMsg attachment = gson.fromJson(replyEntity.getMsgBody(), QuestionHistoryCustomMsg.class);
                // A null decode result leaves the bubble empty, and so does a custom type other
                // than 9, 10 or 11, since the switch has no default.
                if (attachment != null) {
                    switch (attachment.getType()) {
                        case 10:
                            // Type 10 carries its drug list as a JSON string inside the data
                            // object. It is decoded a second time into drug entities and shown in
                            // the nested rv_content list under the doctor-advice header.
                            if (!TextUtils.isEmpty(attachment.getData().getDrugsList())) {
                                List<QuestionHistoryDrugEntity> docList = gson.fromJson(attachment.getData().getDrugsList(), new TypeToken<List<QuestionHistoryDrugEntity>>() {
                                }.getType());
                                holder.ll_yzjy.setVisibility(View.VISIBLE);
                                holder.rl_doc_advice.setVisibility(View.VISIBLE);
                                holder.tv_doc_reply.setVisibility(View.GONE);
                                holder.tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.lt_icon_yzjy,
                                        0, 0, 0);
                                holder.tv_type.setText(R.string.doc_advice);
                                // A fresh LinearLayoutManager and adapter are set on every bind.
                                // They replace whatever the holder showed for its previous row.
                                holder.rv_content.setLayoutManager(new LinearLayoutManager(context));
                                // getSpecitalPatient() == 1 is handed to the drug adapter as a
                                // flag. The callback opens the advice order screen for this
                                // message's drugsId.
                                holder.rv_content.setAdapter(new QuestionHistoryDrugsAdapter(context, docList, attachment.getData().getSpecitalPatient() == 1,
                                        new QuestionHistoryDrugsAdapter.DocAdviceCallBack() {
                                            @Override
                                            public void DocCallBack() {
                                                // The order screen is reached through an implicit
                                                // intent with this action string. ORDER_ID and
                                                // PAGE_TYPE 103 go with it as extras.
                                                Intent intent = new Intent("ui.familydoctorquestion.view.activity.fdqadviceorderactivity");
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("ORDER_ID", attachment.getData().getDrugsId());
                                                bundle.putSerializable("PAGE_TYPE", 103);
                                                intent.putExtras(bundle);
                                                context.startActivity(intent);
                                            }
                                        }));
                            }
                            break;
                        case 9:
                            //随访表
                            if (attachment.getData() != null) {
                                // Type 9 shows a card with the table name, the end date and a
                                // fixed tag. Tapping it passes the table, patient and follow-up
                                // ids to uiControler.openFollowUp.
                                holder.ll_content.setVisibility(View.VISIBLE);
                                holder.img_icon.setImageResource(R.mipmap.icon_sy_menu_5);
                                holder.tv_top_text.setText(attachment.getData().getTableName());
                                // getFlowUpEndDate is parsed by DateUtils and formatted again with
                                // FORMAT_C_ZN rather than shown as stored.
                                holder.tv_bottom_text.setText(DateUtils.format(DateUtils.parse(attachment.getData().getFlowUpEndDate()), DateUtils.FORMAT_C_ZN));
                                holder.tv_tag.setText(R.string.follow_up_table_name);
                                holder.ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("FOLLOWUP_TABLE_ID", attachment.getData().getFlowUpTableId());
                                        // Patient id and name come from the row's Comments entry,
                                        // while the table and follow-up ids come from the custom
                                        // data.
                                        bundle.putSerializable("FOLLOWUP_PATIENT_USERID", replyEntity.getAppointUserId());
                                        bundle.putSerializable("FOLLOWUP_PATIENT_USERNAME", replyEntity.getAppointUserName());
                                        bundle.putSerializable("FOLLOWUP_PATIENT_FOLLOWID", attachment.getData().getFlowUpId());
                                        uiControler.openFollowUp(bundle);
                                    }
                                });
                            }
                            break;
                        case 11:
                            // Type 11 needs both a service id and a service name; if either is
                            // empty, the card stays hidden.
                            if (!TextUtils.isEmpty(attachment.getData().getServiceId()) &&
                                    !TextUtils.isEmpty(attachment.getData().getServiceName())) {
                                holder.ll_yzjy.setVisibility(View.VISIBLE);
                                holder.tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.lt_icon_yyfw,
                                        0, 0, 0);
                                holder.tv_type.setText(R.string.tv_app_service);
                                holder.rl_app_service.setVisibility(View.VISIBLE);
                                // rl_doc_advice is hidden again because both card kinds share
                                // ll_yzjy and tv_type. This branch relabels them with the
                                // app-service icon and text.
                                holder.rl_doc_advice.setVisibility(View.GONE);
                                holder.tv_as_name.setText(attachment.getData().getServiceName());
                                // The price is shown after a yuan sign, with the number formatted
                                // by NumberUtils.formatDoubleVal.
                                holder.tv_price.setText("¥" + NumberUtils.formatDoubleVal(attachment.getData().getServicePrice()));
                            }
                            break;
                    }
                }
            } else {
                // Non-custom messages decode into a chat body carrying msg, url and dur. The
                // message type of the Comments entry, not anything in the body, chooses the
                // section.
                final NetEaseEntity.Body body = gson.fromJson(replyEntity.getMsgBody(), new TypeToken<NetEaseEntity.Body>() {
                }.getType());
                switch (replyEntity.getMsgType()) {
                    case QuestionStatus.NETEASE_MSG_TYPE_TEXT:
                        holder.tv_doc_reply.setVisibility(View.VISIBLE);
                        holder.tv_doc_reply.setText(body.getMsg());
                        break;
                    case QuestionStatus.NETEASE_MSG_TYPE_IMG:
                    case QuestionStatus.NETEASE_MSG_TYPE_TIP:
                        holder.iv_pic.setVisibility(View.VISIBLE);
                        // The body URL is loaded directly, without getStaticResourceUrl.
                        ImageManager.loadImageDetail(context, body.getUrl(), holder.iv_pic, R.mipmap.banner_default);
                        holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview gets a one-element list with the body URL, the row
                                // position as imageIndex, and come_netease true.
                                Bundle bundle = new Bundle();
                                List<String> imageList = new ArrayList<>();
                                imageList.add(body.getUrl());
                                bundle.putSerializable("imageList", (Serializable) imageList);
                                bundle.putSerializable("imageIndex", position);
                                bundle.putSerializable("come_netease", true);
                                AppRouter.openImagePreview(context, bundle);
                            }
                        });
                        break;
                    case QuestionStatus.NETEASE_MSG_TYPE_VOICE:
                        // Adding 500 before dividing by 1000 rounds a millisecond duration to the
                        // nearest whole second under integer division. For example, 1499 gives 1
                        // and 1500 gives 2.
                        holder.tv_record.setText((body.getDur() + 500) / 1000 + "\t\"");
                        holder.rl_record.setVisibility(View.VISIBLE);
                        // Created on each bind and captured by the click listener below, so the
                        // fragment only receives it once this bubble is clicked. It compares the
                        // holder's current position with the position of this bind to detect that
                        // the holder was recycled.
                        final RvScrollListenerY scrollListener = new RvScrollListenerY() {
                            @Override
                            public void scroll() {
                                Point size = new Point();
                                int screenWidth, screenHeight;
                                ((QuestionHistoryActivityMvp) context).getWindowManager().getDefaultDisplay().getSize(size);
                                screenWidth = size.x;
                                screenHeight = size.y;
                                Rect rect = new Rect(0, 0, screenWidth, screenHeight);
                                int[] location = new int[2];
                                holder.rl_record.getLocationInWindow(location);
                                // getLocalVisibleRect returns false once the voice bubble is fully
                                // off screen. Playback and the shared animation are then stopped,
                                // so audio does not keep playing for a row that is not visible.
                                // The rect passed in is overwritten with the visible part. A
                                // holder rebound to another row counts as off screen too.
                                if (!holder.rl_record.getLocalVisibleRect(rect) || holder.getAdapterPosition() != position) {
                                    //不可见的时候停止播放和播放动画
                                    MediaManager.release();
                                    // The entry is marked as not playing, but pos is kept. A later
                                    // click on this row therefore takes the toggle's restart path.
                                    replyEntity.setPlaying(false);
                                    if (animationDrawable != null) {
                                        animationDrawable.stop();
                                        animationDrawable.selectDrawable(2);
                                    }

                                }
                            }
                        };
                        // Each click re-registers this row's scroll listener with the activity's
                        // current fragment, replacing the one from the bubble clicked before.
                        // context must therefore be a QuestionHistoryActivityMvp.
                        holder.rl_record.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((QuestionHistoryActivityMvp) context).currentFragment.setRvScrollListenerY(scrollListener);
                                // iv_record gets the white animation resource. Its drawable is
                                // cast to AnimationDrawable and stored in the shared field, so the
                                // scroll and completion callbacks stop this bubble.
                                holder.iv_record.setImageResource(R.drawable.anim_play_record_white);
                                animationDrawable = (AnimationDrawable) holder.iv_record.getDrawable();
                                animationDrawable.setVisible(false, false);
                                v.setTag(position);
                                // Toggle: a second click on the row held in pos stops playback if
                                // the entry is playing. If the entry is marked not playing, for
                                // example after the scroll listener stopped it, the animation
                                // restarts and the code falls through to play the file again from
                                // the start.
                                if (pos == position) {
                                    if (replyEntity.isPlaying()) {
                                        replyEntity.setPlaying(false);
                                        MediaManager.release();
                                        animationDrawable.stop();
                                        animationDrawable.selectDrawable(2);
                                        return;
                                    } else {
                                        replyEntity.setPlaying(true);
                                        animationDrawable.start();
                                    }
                                }
                                // From here, a new or resumed playback is set up: pos points at
                                // this row, and the entry is marked as playing before the file is
                                // checked.
                                pos = position;
                                replyEntity.setPlaying(true);
                                final String path = body.getUrl();
                                // The file name is the URL part after the last slash; for example,
                                // .../voice/a1.aac gives a1.aac. A URL ending in a slash gives an
                                // empty name and nothing is played. A URL with no slash is used
                                // whole.
                                final String fileName = path.substring(path.lastIndexOf("/") + 1);
                                if (TextUtils.isEmpty(fileName)) {
                                    return;
                                }
                                // A missing or zero-length cached file is downloaded first, once
                                // read/write storage permission is granted. If permission is
                                // denied, nothing is downloaded or played.
                                if (!checkApkFileExist(fileName)) {
                                    TedPermissionUtils.checkSDCardRW(context, new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            // The download gets the drawable current when
                                            // permission is granted, and its completion listener
                                            // plays the saved file.
                                            Download.getInstance().startDown(initDownloadInfo(path, animationDrawable));
                                        }

                                        @Override
                                        public void onPermissionDenied(List<String> deniedPermissions) {
                                        }
                                    });
                                } else {
                                    //代码动态加载到集合 根据位置让所有下标位置停止并回复到初始状态
                                    resetAnim(animationDrawable);
                                    // resetAnim has just stopped every bubble that played before.
                                    // release then ends any earlier sound before playSound starts
                                    // the new one.
                                    animationDrawable.start();
                                    MediaManager.release();
                                    if (fileName == null) {
                                        return;
                                    }
                                    // Plays from the same SD file directory path that the download
                                    // writes to.
                                    MediaManager.playSound(ApiConstants.getSDFileDir(fileName),
                                            new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    animationDrawable.stop();
                                                    animationDrawable.selectDrawable(2);
                                                    // Clearing the field lets closeAnimation and the
                                                    // scroll listeners skip the finished bubble. pos -1
                                                    // makes the next click a fresh start.
                                                    animationDrawable = null;
                                                    replyEntity.setPlaying(false);
                                                    pos = -1; //播放完毕 所以重置为-1 保证可以重复播放
                                                }
                                            });
                                }
                            }
                        });
                        break;
                    case QuestionStatus.NETEASE_MSG_TYPE_VEDIO:
                        // Video rows show a fixed placeholder image. A tap opens the player with
                        // the body URL and a fixed title string.
                        holder.rl_video_bf.setVisibility(View.VISIBLE);
                        ImageManager.loadUrlHead(context, R.mipmap.banner_default, holder.videoplayer, 0);
                        holder.rl_video_bf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("INTENT_TITLE", "问答记录视频");
                                bundle.putString("INTENT_URL", body.getUrl());
                                uiControler.playVideo(bundle);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Adds the drawable to the list once, checked with contains. Then every remembered drawable
     * shows frame index 2, the frame each stop path in this class selects, and is stopped. Nothing
     * in this class removes entries, so a new playback stops all earlier bubbles at once.
     */
    private void resetAnim(AnimationDrawable drawable) {
        if (!mAnimationDrawables.contains(drawable))
            mAnimationDrawables.add(drawable);
        for (AnimationDrawable animation : mAnimationDrawables) {
            animation.selectDrawable(2);
            animation.stop();
        }
    }

    /**
     * Builds the download request: a save path in the SD file directory named after the last URL
     * segment, the source URL, and a listener. Only onComplete does any work; the start, progress
     * and next callbacks are empty.
     */
    private DownInfo initDownloadInfo(String path, final AnimationDrawable drawable) {
        final String fileName = path.substring(path.lastIndexOf("/") + 1);
        return new DownInfo(ApiConstants.getSDFileDir(fileName), path, new HttpProgressOnNextListener<DownInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // Playback starts only after the file is saved. It animates the drawable captured
                // at the time of the request rather than the shared field, so a later click on
                // another row does not change which bubble this completion animates.
                resetAnim(drawable);
                drawable.start();
                MediaManager.release();
                if (fileName == null) {
                    return;
                }
                MediaManager.playSound(ApiConstants.getSDFileDir(fileName), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // isRunning guards the stop. Resetting pos to -1 makes the next click on
                        // any row a fresh start.
                        if (drawable.isRunning()) {
                            drawable.stop();
                        }
                        drawable.selectDrawable(2);
                        pos = -1; //播放完毕 所以重置为-1 保证可以重复播放
                    }
                });
            }

            @Override
            public void updateProgress(long readLength, long countLength) {

            }

            @Override
            public void onNext(DownInfo data) {

            }
        });
    }

    /**
     * A file counts as cached only if it exists and is not empty, so a zero-length file is fetched
     * again.
     */
    private boolean checkApkFileExist(String apkName) {
        File file = new File(ApiConstants.getSDFileDir(apkName));
        return file.exists() && file.length() > 0;
    }

    /**
     * Every AnimationDrawable that has passed through resetAnim, kept so that starting one
     * playback can stop all the others.
     */
    List<AnimationDrawable> mAnimationDrawables = new ArrayList<>();

    /**
     * Looks up the patient layout's views once per inflation. onBindViewHolder and initDataLeft
     * then only toggle and fill them.
     */
    class PatientItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ci_user_header;
        TextView tv_time;
        TextView tv_patient_pqt;
        TextView tv_record;
        ImageView iv_pic;
        ImageView videoplayer;
        ImageView iv_record;
        RelativeLayout rl_video_bf;
        RelativeLayout rl_record;
        RelativeLayout rl_patient;
        TextView tv_bottom;

        public PatientItemViewHolder(View itemView) {
            super(itemView);
            ci_user_header = (ImageView) itemView.findViewById(R.id.ci_user_header);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_patient_pqt = (TextView) itemView.findViewById(R.id.tv_patient_pqt);
            tv_record = (TextView) itemView.findViewById(R.id.tv_record);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            videoplayer = (ImageView) itemView.findViewById(R.id.videoplayer);
            iv_record = (ImageView) itemView.findViewById(R.id.iv_record);
            rl_video_bf = (RelativeLayout) itemView.findViewById(R.id.rl_video_bf);
            rl_record = (RelativeLayout) itemView.findViewById(R.id.rl_record);
            rl_patient = (RelativeLayout) itemView.findViewById(R.id.rl_patient);
            tv_bottom = (TextView) itemView.findViewById(R.id.tv_bottom);
        }
    }

    /**
     * The doctor holder adds the custom card views: the advice and service header (ll_yzjy,
     * tv_type), the nested drug list, the follow-up card, and the app service name and price.
     */
    class DoctorItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ci_doc_header;
        TextView tv_time;
        TextView tv_doc_reply;
        TextView tv_record;
        ImageView iv_pic;
        ImageView videoplayer;
        ImageView iv_record;
        LinearLayout ll_yzjy;
        RelativeLayout rl_doc_advice;
        RelativeLayout rl_video_bf;
        RelativeLayout rl_record;
        RelativeLayout rl_doc;
        private RelativeLayout rl_app_service;
        private TextView tv_bottom, tv_bottom_text, tv_top_text, tv_tag;
        ImageView iv_head;
        TextView tv_type;
        RecyclerView rv_content;
        private RelativeLayout ll_content;
        private ImageView img_icon;
        private TextView tv_as_name, tv_price;

        public DoctorItemViewHolder(View itemView) {
            super(itemView);
            ci_doc_header = (ImageView) itemView.findViewById(R.id.ci_doc_header);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_doc_reply = (TextView) itemView.findViewById(R.id.tv_doc_reply);
            tv_record = (TextView) itemView.findViewById(R.id.tv_record);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            videoplayer = (ImageView) itemView.findViewById(R.id.videoplayer);
            iv_record = (ImageView) itemView.findViewById(R.id.iv_record);
            rl_video_bf = (RelativeLayout) itemView.findViewById(R.id.rl_video_bf);
            rl_record = (RelativeLayout) itemView.findViewById(R.id.rl_record);
            rl_doc = (RelativeLayout) itemView.findViewById(R.id.rl_doc);
            ll_content = itemView.findViewById(R.id.ll_content);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_bottom_text = itemView.findViewById(R.id.tv_bottom_text);
            tv_top_text = itemView.findViewById(R.id.tv_top_text);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_bottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            ll_yzjy = (LinearLayout) itemView.findViewById(R.id.ll_yzjy);
            rl_doc_advice = (RelativeLayout) itemView.findViewById(R.id.rl_doc_advice);
            rv_content = (RecyclerView) itemView.findViewById(R.id.rv_content);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            rl_app_service = itemView.findViewById(R.id.rl_app_service);
            tv_as_name = itemView.findViewById(R.id.tv_as_name);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }


    /**
     * Patient counterpart of initDataRight, without custom cards. It hides the four content
     * sections, then decodes msgBody into a chat body and shows text, picture, voice or video.
     * onBindViewHolder handles tip, own-picture and text messages before calling it, so the image,
     * voice and video cases are the ones reached. An empty msgBody leaves every section hidden.
     */
    private void initDataLeft(final Comments replyEntity, final PatientItemViewHolder holder, final int position) {
        holder.tv_patient_pqt.setVisibility(View.GONE);
        holder.rl_record.setVisibility(View.GONE);
        holder.iv_pic.setVisibility(View.GONE);
        holder.rl_video_bf.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(replyEntity.getMsgBody())) {
            final NetEaseEntity.Body body = new Gson().fromJson(replyEntity.getMsgBody(), new TypeToken<NetEaseEntity.Body>() {
            }.getType());
            switch (replyEntity.getMsgType()) {
                case QuestionStatus.NETEASE_MSG_TYPE_TEXT:
                    holder.tv_patient_pqt.setVisibility(View.VISIBLE);
                    holder.tv_patient_pqt.setText(body.getMsg());
                    break;
                case QuestionStatus.NETEASE_MSG_TYPE_IMG:
                    holder.iv_pic.setVisibility(View.VISIBLE);
                    // As on the doctor side, the body URL is loaded without getStaticResourceUrl,
                    // and the preview gets come_netease true.
                    ImageManager.loadImageDetail(context, body.getUrl(), holder.iv_pic, R.mipmap.banner_default);
                    holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            List<String> imageList = new ArrayList<>();
                            imageList.add(body.getUrl());
                            bundle.putSerializable("imageList", (Serializable) imageList);
                            bundle.putSerializable("imageIndex", position);
                            bundle.putSerializable("come_netease", true);
                            AppRouter.openImagePreview(context, bundle);
                        }
                    });
                    break;
                case QuestionStatus.NETEASE_MSG_TYPE_VOICE:
                    // Same rounding as the doctor row; for example, a duration of 2600 shows 3.
                    holder.tv_record.setText((body.getDur() + 500) / 1000 + "\t\"");
                    holder.rl_record.setVisibility(View.VISIBLE);
                    // Same visibility check as the doctor voice path, bound to this bind's
                    // position so that a recycled holder stops playback.
                    final RvScrollListenerY scrollListener = new RvScrollListenerY() {
                        @Override
                        public void scroll() {
                            Point size = new Point();
                            int screenWidth, screenHeight;
                            ((QuestionHistoryActivityMvp) context).getWindowManager().getDefaultDisplay().getSize(size);
                            screenWidth = size.x;
                            screenHeight = size.y;
                            Rect rect = new Rect(0, 0, screenWidth, screenHeight);
                            int[] location = new int[2];
                            holder.rl_record.getLocationInWindow(location);
                            // Same off-screen check as the doctor row: a fully hidden bubble,
                            // or a holder rebound to another row, releases the player and
                            // stops the shared animation.
                            if (!holder.rl_record.getLocalVisibleRect(rect) || holder.getAdapterPosition() != position) {
                                //不可见的时候停止播放和播放动画
                                MediaManager.release();
                                // pos is kept here as well, so clicking this row again takes the
                                // toggle's restart path.
                                replyEntity.setPlaying(false);
                                if (animationDrawable != null) {
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(2);
                                }

                            }
                        }
                    };
                    holder.rl_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((QuestionHistoryActivityMvp) context).currentFragment.setRvScrollListenerY(scrollListener);
                            // Patient bubbles use anim_play_record, while doctor bubbles use the
                            // white variant. The drawable becomes the shared field either way.
                            holder.iv_record.setImageResource(R.drawable.anim_play_record);
                            animationDrawable = (AnimationDrawable) holder.iv_record.getDrawable();
                            animationDrawable.setVisible(false, false);
                            v.setTag(position);
                            // Same toggle as the doctor row: stop if playing, otherwise restart
                            // and fall through to play again.
                            if (pos == position) {
                                if (replyEntity.isPlaying()) {
                                    replyEntity.setPlaying(false);
                                    MediaManager.release();
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(2);
                                    return;
                                } else {
                                    replyEntity.setPlaying(true);
                                    animationDrawable.start();
                                }
                            }
                            pos = position;
                            replyEntity.setPlaying(true);
                            final String path = body.getUrl();
                            // Same name rule; for example, .../rec/b2.amr gives b2.amr, and a
                            // trailing slash gives an empty name and ends the click.
                            final String fileName = path.substring(path.lastIndexOf("/") + 1);
                            if (TextUtils.isEmpty(fileName)) {
                                return;
                            }
                            // An uncached or empty file is downloaded after the storage permission
                            // check, and playback then starts from the download's onComplete.
                            if (!checkApkFileExist(fileName)) {
                                TedPermissionUtils.checkSDCardRW(context, new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Download.getInstance().startDown(initDownloadInfo(path, animationDrawable));
                                    }

                                    @Override
                                    public void onPermissionDenied(List<String> deniedPermissions) {
                                    }
                                });
                            } else {
                                //代码动态加载到集合 根据位置让所有下标位置停止并回复到初始状态
                                resetAnim(animationDrawable);
                                animationDrawable.start();
                                MediaManager.release();
                                if (fileName == null) {
                                    return;
                                }
                                MediaManager.playSound(ApiConstants.getSDFileDir(fileName),
                                        new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                // Completion stops and clears the shared drawable
                                                // and marks the entry as not playing. pos -1 lets
                                                // the row start fresh on the next click.
                                                animationDrawable.stop();
                                                animationDrawable.selectDrawable(2);
                                                animationDrawable = null;
                                                replyEntity.setPlaying(false);
                                                pos = -1; //播放完毕 所以重置为-1 保证可以重复播放
                                            }
                                        });
                            }
                        }
                    });
                    break;
                case QuestionStatus.NETEASE_MSG_TYPE_VEDIO:
                    holder.rl_video_bf.setVisibility(View.VISIBLE);
                    // Video rows behave as on the doctor side: a placeholder image, and a tap
                    // opens the player with the body URL.
                    ImageManager.loadUrlHead(context, R.mipmap.banner_default, holder.videoplayer, 0);
                    holder.rl_video_bf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("INTENT_TITLE", "问答记录视频");
                            bundle.putString("INTENT_URL", body.getUrl());
                            uiControler.playVideo(bundle);
                        }
                    });
                    break;
            }

        }

    }

    /**
     * Registered with the current fragment. The voice row clicked last uses it to stop playback
     * when its bubble is off screen.
     */
    public interface RvScrollListenerY {
        /**
         * Each implementation in this adapter checks, on every call, whether its voice bubble is
         * still visible on screen and still at the position it was bound to.
         */
        void scroll();
    }
}
