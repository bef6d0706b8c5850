/*
 * Binds a question-detail list in which element 0 is the question itself (a QDetailEntity) and
 * every later element is a reply (a ReplyEntity) shown as text, image, video or voice.
 * onCreateViewHolder and getItemViewType pick the header layout for position 0 and the reply
 * layout for the rest, and onBindViewHolder fills each from the shared list. Voice playback is
 * coordinated across rows through the fields pos and animationDrawable and each entity's playing
 * flag. Audio is played from a local file, which is downloaded first when missing. The hosting
 * context must be a QuestionDetailActivityMvp, which receives reply clicks and scroll listeners,
 * and the host can call closeAnimation when the screen is hidden or shown.
 */
package com.solrolin.doctor.ui.questionmvp.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.questionmvp.entity.NetEaseEntity;
import com.solrolin.doctor.ui.questionmvp.entity.QDetailEntity;
import com.solrolin.doctor.ui.questionmvp.entity.ReplyEntity;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionDetailActivityMvp;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.fileuploaddownload.download.DownInfo;
import com.rentaria.fileuploaddownload.download.Download;
import com.rentaria.fileuploaddownload.download.HttpProgressOnNextListener;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import utils.SPUtils;
import utils.record.MediaManager;

//最新回复
public class ReplyAdapter extends BaseRecyclerViewAdapter {
    /**
     * View-type codes returned by getItemViewType, where only position 0 is the header.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;
    private boolean hasNext;
    /**
     * When true, the question is closed: every reply row hides its reply button and dot and gets
     * no reply click handler.
     */
    private boolean isFinish;
    /**
     * Total reply count shown in the header; zero or less switches the header to the no-reply
     * text.
     */
    private int allRow;
    /**
     * Always obtained by casting list element 0, so the list's first element must be a
     * QDetailEntity or binding throws ClassCastException.
     */
    private QDetailEntity qDetailEntity;
    /**
     * Animation of the voice row most recently clicked, shared by all rows; scroll, completion and
     * closeAnimation all stop this one instance, and cached-file completion sets it back to null.
     */
    private AnimationDrawable animationDrawable;
    private boolean toNext = false;
    /**
     * Message-type codes compared with ReplyEntity.getMsgType(); they are a separate code space
     * from TYPE_HEAD/TYPE_ITEM even though values overlap. A non-text row whose type matches none
     * of the media codes gets its video, image and voice views hidden.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMG = 1;
    private static final int TYPE_VOICE = 2;
    private static final int TYPE_VEDIO = 3;
    /**
     * Adapter position of the voice row last started, or -1 when none; a second click on the same
     * position toggles instead of restarting.
     */
    int pos = -1;
    /**
     * Every drawable passed to resetAnim, kept so that all voice icons can be stopped before a new
     * one starts.
     */
    List<AnimationDrawable> mAnimationDrawables;

    /**
     * Stores the flags and count used by binding; the list passed in must already hold the
     * question at index 0 followed by the replies.
     */
    public ReplyAdapter(Context context, List list, boolean hasNext, int allRow, boolean is_finish) {
        super(context, list, false);
        this.context = context;
        this.hasNext = hasNext;
        this.allRow = allRow;
        this.isFinish = is_finish;
        inflater = LayoutInflater.from(context);
        mAnimationDrawables=new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The count includes the header, so a question with 3 replies reports 4 items.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // Always true whenever the header is being bound, because position 0 exists only if
            // the list is non-empty.
            if (list != null && list.size() > 0) {
                holder.tv_doc_ans.setVisibility(View.VISIBLE);
            }
            // qDetailEntity is assigned here, when the header at position 0 is bound, and again
            // when an accepted reply row reads its reward.
            qDetailEntity = (QDetailEntity) list.get(0);
            holder.tv_name.setText(qDetailEntity.getSubmitUserName());
            // Whole line is empty when sex is empty; otherwise it is sex, then age with a tab when
            // age is non-empty, then illness, so sex "F", age "", illness "X" gives "F\tX".
            holder.tv_sex_age_illness.setText(TextUtils.isEmpty(qDetailEntity.getSubmitUserSex()) ? "" : qDetailEntity.getSubmitUserSex() + "\t" + (TextUtils.isEmpty(qDetailEntity.getAge()) ? "" : qDetailEntity.getAge() + "\t") + qDetailEntity.getSubmitUserIllness());
            holder.tv_content.setText(qDetailEntity.getContent());
            holder.tv_time.setText(DateUtils.timeAgoV2(qDetailEntity.getCreateTime()));
            // Formats the doctor count and allRow into the reply-count string; allRow 0 shows the
            // no-reply text instead.
            if (allRow > 0)
                holder.tv_doc_ans.setText(String.format(context.getString(R.string.tv_doctor_reply_number), qDetailEntity.getAllDoctor() + "", allRow + ""));
            else
                holder.tv_doc_ans.setText(context.getString(R.string.tv_no_reply_comment));
            // The diamond badge is made visible only for a positive reward.
            if (qDetailEntity.getRewardDiamond() > 0) {
                holder.tv_diamonds.setVisibility(View.VISIBLE);
                String diamond = qDetailEntity.getRewardDiamond() + "";
                holder.tv_diamonds.setText(String.format(context.getString(R.string.tv_question_diamond_detail), diamond));
            }
            ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(qDetailEntity.getSubmitHeadImageUrl()), holder.civ_header, qDetailEntity.getSubmitUserSex());
            // Avatar click passes the submitter's id under "INTENT_USER_ID" to the base class's
            // uiControler.
            holder.civ_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INTENT_USER_ID", qDetailEntity.getSubmitUserId());
                    uiControler.openUserDetail(bundle);
                }
            });
            // The source array is a JSON list of upload results; only their image URLs are handed
            // to a HeadAdapter stacked vertically in rvs_pic. The local list inside shadows the
            // adapter's list field.
            if (qDetailEntity.getSourceArray() != null && !TextUtils.isEmpty(qDetailEntity.getSourceArray())) {
                List<ImageFileUploadResult> lists = null;
                Gson gson = new Gson();
                lists = gson.fromJson(qDetailEntity.getSourceArray(), new TypeToken<List<ImageFileUploadResult>>() {
                }.getType());
                if (lists.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (ImageFileUploadResult imageFileUploadResult : lists) {
                        list.add(imageFileUploadResult.getImgUrl());
                    }
                    holder.rvs_pic.setVisibility(View.VISIBLE);
                    holder.rvs_pic.setLayoutManager(new LinearLayoutManager(context));
                    HeadAdapter adapter = new HeadAdapter(context, list, false);
                    holder.rvs_pic.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }

        } else if (viewHolder instanceof ItemViewHolder) {
            final ReplyEntity replyEntity = (ReplyEntity) list.get(position);
            // While open, the reply button is hidden on the current user's own replies and shown
            // on everyone else's; the user id comes from SPUtils.
            if (!isFinish) {
                if (replyEntity.getAnswerUserId().equals(SPUtils.getUserInfo(context).userId)) {
                    ((ItemViewHolder) viewHolder).tv_reply.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).tv_dot.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) viewHolder).tv_reply.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).tv_dot.setVisibility(View.VISIBLE);
                }
                ((ItemViewHolder) viewHolder).tv_time.setText(DateUtils.timeAgoV2(replyEntity.getCreateTime()));
                ((ItemViewHolder) viewHolder).tv_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three keyboard calls use the reply button's window token, ending
                        // with a toggle using HIDE_NOT_ALWAYS, before the activity is told which
                        // reply was answered.
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(((ItemViewHolder) viewHolder).tv_reply.getWindowToken(), 0);
                        inputMethodManager.showSoftInputFromInputMethod(((ItemViewHolder) viewHolder).tv_reply.getWindowToken(), 0);
                        inputMethodManager.toggleSoftInputFromWindow(((ItemViewHolder) viewHolder).tv_reply.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                        ((QuestionDetailActivityMvp) context).sendMessage(position, replyEntity);
                    }
                });
            } else {
                ((ItemViewHolder) viewHolder).tv_time.setText(DateUtils.timeAgoV2(replyEntity.getCreateTime()));
                ((ItemViewHolder) viewHolder).tv_reply.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).tv_dot.setVisibility(View.GONE);
            }


            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(replyEntity.getAnswerUserHeadImg()), ((ItemViewHolder) viewHolder).cv_header, "");
            // Only patient rows get an avatar click to the user detail page. Other rows have the
            // listener cleared.
            if ("type_user".equals(replyEntity.getAnswerUserType())) {
                ((ItemViewHolder) viewHolder).cv_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INTENT_USER_ID", replyEntity.getAnswerUserId());
                        uiControler.openUserDetail(bundle);
                    }
                });
            } else {
                ((ItemViewHolder) viewHolder).cv_header.setOnClickListener(null);
            }
            // Own replies override the visibility set above: name becomes the "me" string and
            // reply button, dot and hospital line are hidden even while the question is open.
            if (replyEntity.getAnswerUserId().equals(SPUtils.getUserInfo(context).userId)) {
                ((ItemViewHolder) viewHolder).tv_doc_name.setText(context.getString(R.string.me));
                ((ItemViewHolder) viewHolder).tv_time.setText(DateUtils.timeAgoV2(replyEntity.getCreateTime()));
                ((ItemViewHolder) viewHolder).tv_reply.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).tv_dot.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).tv_hospital.setVisibility(View.GONE);

            } else {
                ((ItemViewHolder) viewHolder).tv_hospital.setVisibility(View.VISIBLE);
                // Patients show name plus the patient suffix and their illness; doctors show
                // hospital, job title and section joined by tabs, and an empty hospital empties
                // the whole line, so hospital "H", title "", section "S" gives "H\tS".
                if ("type_user".equals(replyEntity.getAnswerUserType())) {
                    ((ItemViewHolder) viewHolder).tv_doc_name.setText(replyEntity.getAnswerUserName() + context.getString(R.string.patient_type));
                    ((ItemViewHolder) viewHolder).tv_hospital.setText(replyEntity.getAnswerUserHaveIllness());
                } else {
                    ((ItemViewHolder) viewHolder).tv_doc_name.setText(replyEntity.getAnswerUserName());
                    ((ItemViewHolder) viewHolder).tv_hospital.setText(TextUtils.isEmpty(replyEntity.getAnswerUserHospName()) ? "" : replyEntity.getAnswerUserHospName() + "\t" + (TextUtils.isEmpty(replyEntity.getAnswerUserJobTitle()) ? "" : replyEntity.getAnswerUserJobTitle() + "\t") + (TextUtils.isEmpty(replyEntity.getAnswerUserSectionName()) ? "" : replyEntity.getAnswerUserSectionName()));
                }
            }

            // Accept status 1 shows the adopted badge; the reward amount comes from the question
            // header, not from the reply.
            if (replyEntity.getAcceptStatus() == 1) {
                ((ItemViewHolder) viewHolder).tv_adopt.setVisibility(View.VISIBLE);

                qDetailEntity = (QDetailEntity) list.get(0);
                if (qDetailEntity.getRewardDiamond() > 0) {
                    ((ItemViewHolder) viewHolder).tv_get_diamond.setVisibility(View.VISIBLE);
                    String diamondComment = qDetailEntity.getRewardDiamond() + "";
                    ((ItemViewHolder) viewHolder).tv_get_diamond.setText(String.format(context.getString(R.string.tv_question_diamond_comment), diamondComment));
                } else {
                    ((ItemViewHolder) viewHolder).tv_get_diamond.setVisibility(View.GONE);
                }
            } else {
                ((ItemViewHolder) viewHolder).tv_adopt.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).tv_get_diamond.setVisibility(View.GONE);
            }

            // Text rows hide every media view; a non-empty parent id means it answers someone, so
            // the appointed user's name and content are formatted through an HTML string resource.
            if (replyEntity.getMsgType() == TYPE_TEXT) {
                ((ItemViewHolder) viewHolder).rl_record.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).iv_pic.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).videoplayer.setVisibility(View.GONE);
                ((ItemViewHolder) viewHolder).tv_reply_content.setVisibility(View.VISIBLE);
                if (replyEntity.getParentId() != null && !TextUtils.isEmpty(replyEntity.getParentId())) {
                    ((ItemViewHolder) viewHolder).tv_reply_content.setText(Html.fromHtml(String.format(context.getString(R.string.tv_reply_content), replyEntity.getAppoinUserName(), replyEntity.getContent())));
                } else {
                    ((ItemViewHolder) viewHolder).tv_reply_content.setText(replyEntity.getContent());
                }


            } else {
                // Non-text rows carry a JSON message body with the media URL (and, for voice, a
                // duration); with an empty body the row's view visibility is left unchanged.
                if (!TextUtils.isEmpty(replyEntity.getMsgBody())) {
                    Gson gson = new Gson();
                    final NetEaseEntity.Body msgBody = gson.fromJson(replyEntity.getMsgBody(), new TypeToken<NetEaseEntity.Body>() {
                    }.getType());

                    if (TYPE_VEDIO == replyEntity.getMsgType()) {
                        ((ItemViewHolder) viewHolder).tv_reply_content.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).rl_record.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).iv_pic.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).videoplayer.setVisibility(View.VISIBLE);

                        // The video URL becomes a local source on the row's player, and a scroll
                        // callback is registered with the activity that stops this player once
                        // getLocalVisibleRect reports no visible part of it within the
                        // screen-sized rect.
                        AliyunLocalSource.AliyunLocalSourceBuilder aslb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                        aslb.setSource(msgBody.getUrl());
                        ((ItemViewHolder) viewHolder).videoplayer.setLocalSource(aslb.build());
                        ((QuestionDetailActivityMvp) context).setRvScrollListener(new RvScrollListener() {
                            @Override
                            public void scroll() {
                                Point point = new Point();
                                ((QuestionDetailActivityMvp) context).getWindowManager().getDefaultDisplay().getSize(point);
                                int screenWidth = point.x;
                                int screenHeight = point.y;
                                Rect r = new Rect(0, 0, screenWidth, screenHeight);
                                int[] location = new int[2];
                                ((ItemViewHolder) viewHolder).videoplayer.getLocationInWindow(location); //获取在窗体中的位置
                                if (!((ItemViewHolder) viewHolder).videoplayer.getLocalVisibleRect(r)) {    //如果控件已经不在窗体中
                                    ((ItemViewHolder) viewHolder).videoplayer.stop();    //停止播放
                                }
                            }
                        });
                    } else if (TYPE_IMG == replyEntity.getMsgType()) {
                        ((ItemViewHolder) viewHolder).iv_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                ArrayList<String> imageList = new ArrayList<>();
                                imageList.add(msgBody.getUrl());
                                bundle.putSerializable("imageList", imageList);
                                bundle.putSerializable("imageIndex", position);
                                bundle.putSerializable("come_netease", true);
                                AppRouter.openImageBrowser(context, bundle);
                            }
                        });
                        ((ItemViewHolder) viewHolder).tv_reply_content.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).videoplayer.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).rl_record.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).iv_pic.setVisibility(View.VISIBLE);
                        ImageManager.loadImageDetail(context, msgBody.getUrl(), ((ItemViewHolder) viewHolder).iv_pic, R.mipmap.banner_default);
                    } else if (TYPE_VOICE == replyEntity.getMsgType()) {
                        ((ItemViewHolder) viewHolder).tv_record.setText((msgBody.getDur() + 500) / 1000 + "\t\"");
                        ((ItemViewHolder) viewHolder).tv_reply_content.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).iv_pic.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).videoplayer.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).rl_record.setVisibility(View.VISIBLE);
                        // Stops voice playback when its row scrolls fully out of view or when this
                        // holder has been rebound to another position; it releases MediaManager,
                        // clears the reply's playing flag and parks the shared animation on frame
                        // 2. It is handed to the activity only when the row is clicked.
                        final RvScrollListenerY rvScrollListenerY = new RvScrollListenerY() {
                            @Override
                            public void scroll() {
                                Point point = new Point();
                                ((QuestionDetailActivityMvp) context).getWindowManager().getDefaultDisplay().getSize(point);
                                int screenWidth = point.x;
                                int screenHeight = point.y;
                                Rect r = new Rect(0, 0, screenWidth, screenHeight);
                                int[] location = new int[2];
                                ((ItemViewHolder) viewHolder).rl_record.getLocationInWindow(location); //获取在窗体中的位置
                                if (!((ItemViewHolder) viewHolder).rl_record.getLocalVisibleRect(r) || ((ItemViewHolder) viewHolder).getAdapterPosition() != position) {    //如果控件已经不在窗体中
                                    MediaManager.release();
                                    replyEntity.setPlaying(false);
                                    if (animationDrawable!=null) {
                                        animationDrawable.stop();
                                        animationDrawable.selectDrawable(2);
                                    }
                                }
                            }
                        };
                        ((ItemViewHolder) viewHolder).rl_record.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {
                                ((QuestionDetailActivityMvp) context).setRvScrollListenerY(rvScrollListenerY);
                               ((ItemViewHolder) viewHolder).iv_record.setImageResource(R.drawable.anim_play_record);
                                animationDrawable = (AnimationDrawable) ((ItemViewHolder) viewHolder).iv_record.getDrawable();
                                animationDrawable.setVisible(false,false);
                                final String path = msgBody.getUrl();
                                v.setTag(position);
                                // Clicking the row already recorded in pos toggles: if playing, it
                                // stops everything and returns; if not, it marks playing, starts
                                // the animation and falls through to replay the file.
                                if (pos == position) {
                                    if (replyEntity.isPlaying()){
                                        replyEntity.setPlaying(false);
                                        MediaManager.release();
                                        animationDrawable.stop();
                                        animationDrawable.selectDrawable(2);
                                        return;
                                    }else {
                                        replyEntity.setPlaying(true);
                                        animationDrawable.start();
                                    }
                                }
                                // The file name is the URL's text after the last '/', so a URL
                                // ending in '/' yields an empty name and nothing plays.
                                pos = position;
                                replyEntity.setPlaying(true);
                                String fileName = path.substring(path.lastIndexOf("/") + 1);
                                if (TextUtils.isEmpty(fileName))
                                    return;
                                // A cached non-empty file plays at once after every other voice
                                // icon is stopped; otherwise SD-card permission is requested and
                                // the download plays when complete, and a denial does nothing.
                                if (checkApkFileExist(fileName)) {
                                    resetAnim(animationDrawable);
                                    animationDrawable.start();
                                    MediaManager.release();
                                    if (fileName == null) return;
                                    // On completion the icon rests on frame 2, the shared drawable
                                    // is cleared, the reply is marked not playing and pos returns
                                    // to -1 so the next click starts fresh.
                                    MediaManager.playSound(ApiConstants.getSDFileDir(fileName), new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            animationDrawable.stop();
                                            animationDrawable.selectDrawable(2);
                                            animationDrawable= null;
                                            replyEntity.setPlaying(false);
                                            pos = -1;
                                        }
                                    });
                                } else {
                                    TedPermissionUtils.checkSDCardRW(context, new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            Download.getInstance().startDown(initDownloadInfo(path, position,animationDrawable));
                                        }

                                        @Override
                                        public void onPermissionDenied(List<String> deniedPermissions) {

                                        }
                                    });
                                }


                            }
                        });
                    } else {
                        ((ItemViewHolder) viewHolder).videoplayer.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).iv_pic.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).rl_record.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds a download of path into the SD file directory under the URL's last segment; only
     * onComplete acts, repeating the cached-file playback with the drawable captured at click
     * time.
     */
    private DownInfo initDownloadInfo(final String path, final int position,final AnimationDrawable animationDrawable) {
        final String fileName = path.substring(path.lastIndexOf("/") + 1);
        DownInfo downInfo = new DownInfo(ApiConstants.getSDFileDir(fileName), path, new HttpProgressOnNextListener<DownInfo>() {
            @Override
            public void onNext(DownInfo downInfo) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                resetAnim(animationDrawable);
                animationDrawable.start();
                MediaManager.release();
                if (fileName == null) return;
                MediaManager.playSound(ApiConstants.getSDFileDir(fileName), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The captured drawable is stopped only if still running, since a scroll
                        // or another row may already have stopped it.
                        if (animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        animationDrawable.selectDrawable(2);

                        ((ReplyEntity) list.get(position)).setPlaying(false);
                        pos = -1;
                    }
                });
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
            }
        });
        return downInfo;
    }

    private boolean checkApkFileExist(String fileName) {
        // A zero-length file counts as missing, so it is downloaded again.
        File file = new File(ApiConstants.getSDFileDir(fileName));
        return file.exists() && file.length() > 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header is inflated without a parent; reply rows get explicit MATCH_PARENT width and
        // WRAP_CONTENT height, because inflating with a null parent drops the XML root's layout
        // params.
        if (viewType == TYPE_HEAD) {
            View view = inflater.inflate(R.layout.question_detail_head_item, null);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.reply_item, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEAD;
        else
            return TYPE_ITEM;
    }

    /**
     * Holds the question header's views, looked up once per inflated header.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView civ_header;
        private TextView tv_name, tv_diamonds, tv_time, tv_doc_ans, tv_content, tv_sex_age_illness;
        private RecycleViewScroll rvs_pic;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            civ_header = (ImageView) itemView.findViewById(R.id.civ_header);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_diamonds = (TextView) itemView.findViewById(R.id.tv_diamonds);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_doc_ans = (TextView) itemView.findViewById(R.id.tv_doc_ans);
            tv_sex_age_illness = (TextView) itemView.findViewById(R.id.tv_sex_age_illness);
            rvs_pic = itemView.findViewById(R.id.rvs_pic);
        }
    }

    /**
     * Holds one reply row's views; every bind sets the media views' visibility for that row's
     * message type, except when a non-text body is empty.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView cv_header, iv_pic ,iv_record;
        private TextView tv_adopt, tv_doc_name, tv_hospital, tv_reply_content, tv_time, tv_reply, tv_get_diamond, tv_record ,tv_dot;
        private AliyunVodPlayerView videoplayer;
        private RelativeLayout rl_record;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cv_header = (ImageView) itemView.findViewById(R.id.cv_header);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_adopt = (TextView) itemView.findViewById(R.id.tv_adopt);
            tv_doc_name = (TextView) itemView.findViewById(R.id.tv_doc_name);
            tv_hospital = (TextView) itemView.findViewById(R.id.tv_hospital);
            tv_reply_content = (TextView) itemView.findViewById(R.id.tv_reply_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            tv_get_diamond = (TextView) itemView.findViewById(R.id.tv_get_diamond);
            tv_record = itemView.findViewById(R.id.tv_record);
            videoplayer = itemView.findViewById(R.id.videoplayer);
            rl_record = itemView.findViewById(R.id.rl_record);
            iv_record = itemView.findViewById(R.id.iv_record);
            tv_dot  = itemView.findViewById(R.id.tv_dot);
        }
    }
    /**
     * Registers the drawable once, then stops every registered drawable and shows frame index 2,
     * the resting frame used wherever playback ends; callers start the passed drawable right
     * after.
     */
    private void resetAnim(AnimationDrawable animationDrawable) {
        if (!mAnimationDrawables.contains(animationDrawable))
            mAnimationDrawables.add(animationDrawable);
        for (AnimationDrawable drawable : mAnimationDrawables) {
            drawable.selectDrawable(2);
            drawable.stop();
        }
    }
    /**
     * On hide, stops a running voice animation and releases audio; on show, resets pos to -1 so
     * the next click on any row plays rather than toggles.
     */
    public void closeAnimation(boolean hidden){
        if (animationDrawable!=null){
            if (hidden){
                if (animationDrawable.isRunning()){
                    animationDrawable.stop();
                    MediaManager.release();
                    toNext = true;
                }
            }
        }
        if (!hidden){
            toNext = false;
            pos = -1;
        }
    }
    /**
     * Callback the activity invokes on list scroll to stop a video row that has left the screen.
     */
    public interface RvScrollListener {
        void scroll();
    }

    /**
     * Callback the activity invokes on list scroll to stop voice playback whose row has left the
     * screen or been recycled.
     */
    public interface RvScrollListenerY {
        void scroll();
    }
}
