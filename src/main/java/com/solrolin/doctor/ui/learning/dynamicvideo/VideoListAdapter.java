/*
 * Shows a list of video articles in a RecyclerView and plays one row at a time in an inline
 * player. A bind pass fills each row from its ListDetailEntity and wires taps: the play icon goes
 * through playItem, which checks access, tears down any earlier player and calls startPlayback,
 * and the other taps open the detail screen or run share and collect actions. The adapter keeps a
 * single player, the row container holding it and the entity it plays; full-screen toggling moves
 * that player between the row container and the activity content view. Check-box taps in edit mode
 * post selection events on RxBus.
 */
package com.solrolin.doctor.ui.learning.dynamicvideo;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.learning.share.ArticleShareHelper;
import com.solrolin.doctor.ui.learning.share.BaseListAdapter;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistory;
import com.solrolin.doctor.ui.learning.entity.LearningCollectionEvent;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaAliyunVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaVideo;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.solrolin.doctor.ui.learning.view.activity.LearningSearchActivity;
import com.solrolin.doctor.ui.learning.view.activitypersonal.CommentActivity;
import com.solrolin.doctor.ui.learning.view.activitypersonal.OtherLearningActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.Utils;
import com.rentaria.util.date.DateUtils;

import rx.Observable;
import rx.functions.Action1;

import java.util.List;

import utils.MUtils;

/**
 * Built with type 8 for video rows; bindItemDetails only fills a row when type is 8, and the host
 * Context must be an Activity for full-screen switching to work.
 */
public class VideoListAdapter extends BaseListAdapter<List<ListDetailEntity>> {
    private Context context;
    /**
     * Both constructors overwrite this default with their own type argument.
     */
    private int type = 1;
    /**
     * The one player shared by all rows; playItem destroys the earlier player before startPlayback
     * creates the next.
     */
    private AliyunVodPlayerView playerView;
    private boolean editMode = false;
    private boolean historyMode = false;
    private String historyOwnerId;
    /**
     * Row container currently holding the player; together with playingEntity it lets a second tap
     * on the same row resume instead of rebuilding.
     */
    private FrameLayout playerContainer;
    private ListDetailEntity playingEntity;
    private int pageType;
    private Doctor doctor;
    private ReadHistoryHelper readHistoryHelper;
    /**
     * Set by toggleFullScreen and read then cleared by the screen-mode callback, so a switch this
     * adapter starts is not re-parented a second time by that callback.
     */
    private boolean ignoreScreenModeChange = false;

    /**
     * List-page constructor; historyMode stays false, so check events carry the entity itself.
     */
    public VideoListAdapter(Context context, int type, int pageType, Doctor doctor) {
        this.context = context;
        this.pageType = pageType;
        this.type = type;
        this.doctor = doctor;
        this.readHistoryHelper = new ReadHistoryHelper(context);
    }

    /**
     * Hands the current player to the host, choosing by which of four activity types the context
     * is; any other context is given nothing.
     */
    private void attachPlayerToHost() {
        if (context instanceof HomeActivityMvp) {
            ((HomeActivityMvp) context).setVodPlayerView(playerView);
        } else if (context instanceof LearningSearchActivity) {
            ((LearningSearchActivity) context).setPlayerView(playerView);
        } else if (context instanceof CommentActivity) {
            ((CommentActivity) context).setVodPlayerView(playerView);
        } else if (context instanceof OtherLearningActivity) {
            ((OtherLearningActivity) context).setVideoPlayer(playerView);
        }
    }

    public void pausePlayer() {
        // isPlaying checks for null first, so this does nothing before any playback has started.
        if (isPlaying()) {
            playerView.pause();
        }
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListDetailEntity> data, int position) {
        // The answer does not depend on position: this delegate takes every row when type is 8 and
        // none otherwise.
        return type == 8;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_home_video_list_v2, null));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> data, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // A recycled holder may still show another entity, so every visible state below is set
        // again on each bind.
        ListDetailEntity en = data.get(position);
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        videoHolder.editCheckBox.setChecked(en.isCheck());
        setLayoutVisible(editMode, videoHolder.editLayout);
        // bindItemDetails runs before the block below so that the block's rewardView settings
        // replace those written by setPayStatus.
        bindItemDetails(videoHolder, en);
        // When pageType is 16662 or 16664 and getIsDel() returns 2, the reward label shows the
        // tv_soldout text on its own background with no icon, and the title is greyed.
        if ((pageType == 16662 || pageType == 16664)
                && en.getIsDel() == 2) {
            videoHolder.rewardView.setVisibility(View.VISIBLE);
            videoHolder.rewardView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            videoHolder.rewardView.setBackground(context.getResources().getDrawable(R.drawable.bg_black_left_180));
            videoHolder.rewardView.setText(context.getString(R.string.tv_soldout));
            videoHolder.titleView.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
        }
        // Set on each bind so the listener points at this position's entity, not the one the
        // holder showed before.
        setupCheckListener(videoHolder.editCheckBox, en);
    }

    /**
     * History constructor; pageType stays 0, so the 16662 and 16664 branches never apply to rows
     * built this way.
     */
    public VideoListAdapter(Context context, int type, boolean historyMode, String historyOwnerId, Doctor doctor) {
        this.context = context;
        this.type = type;
        this.historyMode = historyMode;
        this.historyOwnerId = historyOwnerId;
        this.doctor = doctor;
        this.readHistoryHelper = new ReadHistoryHelper(context);
    }

    /**
     * Both branches post the change to the main looper, so the edit layout changes visibility on a
     * later message rather than during the bind.
     */
    public void setLayoutVisible(boolean visible, RelativeLayout review) {
        if (visible) {
            new Handler().post(new Runnable() {
                public void run() {
                    review.setVisibility(View.VISIBLE);
                }
            });
        } else {
            new Handler().post(new Runnable() {
                public void run() {
                    review.setVisibility(View.GONE);
                }
            });
        }
    }

    private void setupCheckListener(CheckBox checkBox, ListDetailEntity entity) {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entity flag is the source of truth; the check box is set from it after the
                // flip so both agree.
                entity.setCheck(!entity.isCheck());
                checkBox.setChecked(entity.isCheck());
                // Outside history mode the event carries the entity; in history mode it carries an
                // ArticleReadHistory built from historyOwnerId and the article id.
                if (!historyMode) {
                    RxBus.getDefault().post(new LearningReadHisRxPost(entity.isCheck(), entity));
                } else {
                    RxBus.getDefault().post(new LearningReadHisRxPost(entity.isCheck(), new ArticleReadHistory(historyOwnerId, entity.getArticleId())));
                }
            }
        });
    }

    /**
     * Builds at most one media description from the file path, then fills and wires the row; when
     * the path has no "[" both stay null, the duration reads "00:00" and both play sources are
     * null.
     */
    private void bindItemDetails(VideoViewHolder holder, ListDetailEntity entity) {
        LearningDetailMediaVideo video = null;
        LearningDetailMediaAliyunVideo aliyunVideo = null;
        // A path with "[" and "aliyun" becomes a hosted-video record; one with "[" only becomes a
        // plain video with a URL path.
        if ((entity.getFilePath().contains("["))) {
            if ((entity.getFilePath().contains("aliyun"))) {
                aliyunVideo = new LearningDetailMediaAliyunVideo();
                aliyunVideo.setAliyunCoverUrl(ListDetailEntity.getAliyunCoverUrl(entity));
                aliyunVideo.setAliyunVideoId(ListDetailEntity.getAliyunVideoId(entity));
                aliyunVideo.setAliyunFileName(ListDetailEntity.getAliyunFileName(entity));
                // The duration helper must return a numeric string; Double.parseDouble throws
                // NumberFormatException otherwise, and Long.parseLong below has the same rule.
                aliyunVideo.setAliyunDuration(Double.parseDouble(ListDetailEntity.getAliyunDuration(entity)));
            } else {
                video = new LearningDetailMediaVideo();
                video.setDuration(Long.parseLong(ListDetailEntity.getDuration(entity)));
                video.setVisualPath(ListDetailEntity.getVisualPath(entity));
                video.setImgUrl(ListDetailEntity.getImgUrl(entity));
            }
        }
        if (type == 8) {//视频
            holder.videoLayout.setVisibility(View.VISIBLE);
            ArticleShareHelper.setArticleTags(entity, holder.titleView, context, pageType, this.type);
            holder.playCountView.setText(String.format(context.getString(R.string.tv_video_play_count), entity.getPlayNum()));
            ArticleShareHelper.setPayStatus(holder.rewardView, entity, context, pageType, historyMode);

            // Both head views load the same photo; playItem later swaps which one is visible.
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(entity.getAuthorPhoto()), holder.unplayHeadView, "");

            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(entity.getAuthorPhoto()), holder.playingHeadView, "");
            holder.headNameView.setText(entity.getArticleAuthor());
            holder.followView.setText(entity.isFollow() ? context.getString(R.string.followed) : context.getString(R.string.follow));
            holder.followView.setCompoundDrawablesWithIntrinsicBounds(entity.isFollow() ? null : context.getResources().getDrawable(R.mipmap.icon_guanzhu_l), null, null, null);
            // On page type 16662 the entity is marked collected before rendering, so the collect
            // text, icon and colour below always show the collected state there.
            if (pageType == 16662) {
                entity.setCollection(true);
            }
            holder.collectView.setText(entity.isCollection() ? context.getString(R.string.tv_collectioned) : context.getString(R.string.tv_collection));
            holder.collectView.setCompoundDrawablesWithIntrinsicBounds(entity.isCollection() ? null : context.getResources().getDrawable(R.mipmap.icon_shoucang_l), null, null, null);
            holder.collectView.setTextColor(entity.isCollection() ? context.getResources().getColor(R.color.tv_bg_gray_s4) : context.getResources().getColor(R.color.tv_bg_gray_s6));


            holder.commentView.setText(entity.getCommentNum() + "");
            // The hosted duration is a double cast to int, so a value of 12.9 is passed on as 12.
            holder.durationView.setText(video != null ? DateUtils.formatDuring(video.getDuration()) : (aliyunVideo != null ? DateUtils.formatDuring((int) aliyunVideo.getAliyunDuration()) : "00:00"));

            String coverPath = video != null ? video.getImgUrl() : (aliyunVideo != null ? aliyunVideo.getAliyunCoverUrl() : null);
            // videoPath is only set for plain videos and videoId only for hosted ones, so at most
            // one of them is non-null.
            String videoPath = video != null ? ApiConstants.getStaticResourceUrl(video.getVisualPath()) : null;
            String videoId = aliyunVideo != null ? aliyunVideo.getAliyunVideoId() : null;

            ImageManager.loadUrlHeadForLearning(context, coverPath, holder.coverView, R.mipmap.video_default, 235);
            String finalVideoId = videoId;
            // Captures this row's sources; playItem decides whether the tap may play and whether
            // it just resumes.
            holder.playIcon.setOnClickListener(view -> playItem(holder, entity.getArticleTitle(), coverPath, videoPath, finalVideoId, entity));
            holder.collectView.setOnClickListener(view ->
                    ArticleShareHelper.toggleCollection(entity.getArticleId(), holder, doctor, context));
            holder.shareView.setOnClickListener(view -> ArticleShareHelper.shareIfAvailable(entity, context));
            // The comment count opens the detail screen with the scroll-to-comment flag, while
            // title and video area taps open it without.
            holder.commentView.setOnClickListener(view -> openArticleDetail(holder, entity, true));
            holder.titleView.setOnClickListener(view -> openArticleDetail(holder, entity, false));
            holder.videoLayout.setOnClickListener(view -> openArticleDetail(holder, entity, false));
        }
    }

    public void startPlayback(FrameLayout container, String title, String coverPath, String videoPath, String videoId, VideoViewHolder holder, ListDetailEntity entity) {
        // With neither a path nor an id nothing is built and the container stays empty.
        if (TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(videoId)) {
            return;
        }

        // subscribeOn with the main-thread scheduler posts the work to the main looper, so the
        // block runs in a later message and playerView is assigned after this method returns.
        Observable.just("").observeOn(rx.schedulers.Schedulers.immediate())
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Action1<String>) s -> {
                    playerView = new AliyunVodPlayerView(context);
                    // A non-empty videoId wins over videoPath; the player is then given the STS
                    // fields from Utils.credentials together with the title.
                    if (!TextUtils.isEmpty(videoId)) {
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setVid(videoId);
                        aliyunVidSts.setAcId(Utils.credentials.getAccessKeyId());
                        aliyunVidSts.setAkSceret(Utils.credentials.getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(Utils.credentials.getSecurityToken());
                        aliyunVidSts.setTitle(title);
                        playerView.setVidSts(aliyunVidSts);
                    } else if (!TextUtils.isEmpty(videoPath)) {
                        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                        alsb.setSource(videoPath);
                        alsb.setCoverPath(coverPath);
                        if (!TextUtils.isEmpty(title)) {
                            alsb.setTitle(title);
                        }
                        AliyunLocalSource localSource = alsb.build();
                        playerView.setLocalSource(localSource);
                    }

                    // For a hosted video the id and title are joined, e.g. id "v1" and title
                    // "Intro" give "v1Intro"; otherwise the path is used.
                    String playTitle = !TextUtils.isEmpty(videoId) ? videoId + title : videoPath;

                    // Title and control bars stay hidden until onPlay enables the control bar and
                    // full screen enables the title bar.
                    playerView.setTitleBarCanShow(false);
                    playerView.setControlBarCanShow(false);
                    playerView.changeShareMenuVisible(true);
                    playerView.closeOrientationListener();

                    // Callbacks are set before the view is added to the container, and that setup
                    // also hands the player to the host activity.
                    setupPlayerCallbacks(playerView, container, playTitle, holder, entity);
                    container.addView(playerView);
                });
    }

    public boolean isPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    private void setupPlayerCallbacks(AliyunVodPlayerView player, FrameLayout container, String title, VideoViewHolder holder, ListDetailEntity entity) {
        if (player != null) {
            player.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
                @Override
                public void onClick() {
                    // The screen-mode button goes through the same toggle as the orientation
                    // callbacks.
                    toggleFullScreen(player, container);
                }
            });
            player.setScreenModeChangeCallBack(new AliyunVodPlayerView.OnScreenModeChangeCallBack() {
                @Override
                public void onChange(AliyunScreenMode screenMode) {
                    // Small mode hides the player title bar and shows the host bars; any other
                    // mode does the reverse.
                    if (screenMode == AliyunScreenMode.Small) {
                        player.setTitleBarCanShow(false);
                        setHostBarVisible(true);
                    } else {
                        player.setTitleBarCanShow(true);
                        setHostBarVisible(false);
                    }
                    // Playback is restarted on every mode change, including those that
                    // toggleFullScreen started.
                    player.start();
                    if (ignoreScreenModeChange) {
                        ignoreScreenModeChange = false;
                        return;
                    }
                    // Only a change back to Small that toggleFullScreen did not start reaches
                    // here; the player is taken from the activity content view and put back in its
                    // row container.
                    if (screenMode == AliyunScreenMode.Small) {
                        ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                        contentView.removeView(player);
                        container.addView(player);
                    }
                }
            });

            player.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
                @Override
                public void onReplaySuccess() {

                }
            });

            //设置播放回调-隐藏遮罩及封面
            player.setPlayCallBack(new AliyunVodPlayerView.OnPlayCallBack() {
                @Override
                public void onPlay() {
                    player.setControlBarCanShow(true);
                    // Once playing, the row's cover, title, count, play icon and duration are
                    // hidden so the video shows through.
                    holder.titleView.setVisibility(View.GONE);
                    holder.playCountView.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.coverView.setVisibility(View.GONE);
                    holder.durationView.setVisibility(View.GONE);
                }
            });
            //设置暂停回调
            player.setPauseCallBack(new AliyunVodPlayerView.OnPauseCallBack() {
                @Override
                public void onPause() {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.playCountView.setVisibility(View.VISIBLE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.durationView.setVisibility(View.VISIBLE);
                    // The cover is replaced by a snapshot of the current frame, so the paused row
                    // shows where playback stopped.
                    holder.coverView.setImageBitmap(player.snapShot());
                }
            });
            //设置重力感应回调-横屏回调、竖屏回调
            player.setOnOrientationCallBack(new AliyunVodPlayerView.OnOrientationCallBack() {

                @Override
                public void onHorizontalScreen() {
                    // Both orientation events flip the mode whatever the direction, so each one
                    // toggles between small and full.
                    toggleFullScreen(player, container);
                }

                @Override
                public void onVerticalScreen() {
                    toggleFullScreen(player, container);
                }
            });
            //设置播放准备完成回调
            player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // Playback starts as soon as the source is prepared, with no further tap
                    // needed.
                    player.start();
                }
            });
            player.setShareBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleShareHelper.share(entity, context);
                }
            });
            // Runs last, after every callback is set, so the host receives a fully set-up player.
            attachPlayerToHost();
        }
    }

    private void toggleFullScreen(AliyunVodPlayerView player, FrameLayout container) {
        // Set before changeScreenMode so the screen-mode callback, if it runs next, skips its own
        // re-parenting step.
        ignoreScreenModeChange = true;
        ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        if (player.getScreenMode() == AliyunScreenMode.Small) {
            // The transition must begin before removeAllViews so the container's change is
            // animated with a fade.
            animateLayoutChange(container);
            container.removeAllViews();
            // In full screen the player sits in the activity content view, which is why the cast
            // to Activity is needed.
            contentView.addView(player);
            player.changeScreenMode(AliyunScreenMode.Full);
        } else {
            contentView.removeView(player);
            player.changeScreenMode(AliyunScreenMode.Small);
            container.addView(player);
            player.start();
        }
    }

    private void setHostBarVisible(boolean visible) {
        if (context instanceof HomeActivityMvp) {
            ((HomeActivityMvp) context).showOrHideBar(visible);
        } else if (context instanceof LearningSearchActivity) {
            ((LearningSearchActivity) context).showOrHideBar(visible);
        } else if (context instanceof CommentActivity) {
            ((CommentActivity) context).showOrHideBar(visible);
        } else if (context instanceof OtherLearningActivity) {
            ((OtherLearningActivity) context).showOrHideBar(visible);
        }
    }


    /**
     * Returns early after posting LearningCollectionEvent(402, 8) when getIsDel() is 2, pageType
     * is not 16664 and getIsPay() is neither 3 nor 2, or when payIfRequired reports that it
     * handled the tap.
     */
    private void playItem(VideoViewHolder holder, String title, String coverPath, String videoPath, String videoId, ListDetailEntity entity) {
        if (entity.getIsDel() == 2
                && pageType != 16664
                && entity.getIsPay() != 3
                && entity.getIsPay() != 2) {
            RxBus.getDefault().post(new LearningCollectionEvent(402, 8));
            return;
        }
        if (ArticleShareHelper.payIfRequired(entity, doctor, context, type, holder, historyMode)) return;

        // Tapping the row that already owns the player for the same item only resumes it.
        // playerContainer and playingEntity are set further down before playback starts, so a
        // second tap on the same row never builds a second player.
        if (holder.playContainer == playerContainer && entity == playingEntity) {
            playerView.start();
            return;
        }
        holder.playIcon.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.GONE);
        holder.headNameView.setVisibility(View.GONE);
        holder.durationView.setVisibility(View.GONE);
        // The earlier player is paused and destroyed and the field cleared before a new one is
        // built, so only one player exists at a time.
        if (playerView != null) {
            playerView.pause();
            playerView.onDestroy();
            playerView = null;
        }
        // The previous row may have been recycled to show another item, so its container is
        // cleared of the old player view.
        if (playerContainer != null) {
            playerContainer.removeAllViews();
        }
        playerContainer = holder.playContainer;
        playingEntity = entity;
        startPlayback(holder.playContainer, entity.getArticleTitle(), coverPath, videoPath, videoId, holder, entity);
        // The play count is added as soon as playback is requested, before the player reports that
        // it plays.
        ArticleShareHelper.addPlayCount(entity, context);

        animateAvatarSlide(holder);
        // The 500 ms delay matches the avatar animation, so the head views swap once the slide
        // ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.playingHeadView.setVisibility(View.VISIBLE);
                holder.unplayHeadView.setVisibility(View.GONE);
            }
        }, 500);
    }

    private void animateAvatarSlide(VideoViewHolder holder) {
        // The unplayed avatar shrinks to 0.875 of its size while moving 35 dp down and 2.5 dp left
        // over 500 ms.
        float translateYDistance = MUtils.dp2px(context, 35);
        float translateXDistance = MUtils.dp2px(context, 2.5f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.875f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.875f);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", translateYDistance);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", -translateXDistance);
        ObjectAnimator.ofPropertyValuesHolder(holder.unplayHeadView, scaleX, scaleY, translationY, translationX).setDuration(500).start();
    }

    private void animateLayoutChange(FrameLayout container) {
        // The transition is applied only on KitKat or later; on older versions the container
        // changes without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionSet transition = new TransitionSet()
                    .addTransition(new Fade())
                    .setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator());
            TransitionManager.beginDelayedTransition(container, transition);
        }
    }

    private void openArticleDetail(VideoViewHolder holder, ListDetailEntity entity, boolean scrollToComment) {
        // In edit mode taps only toggle selection, so the detail screen does not open.
        if (editMode) {
            return;
        }
        if (entity.getIsDel() == 2
                && pageType != 16664
                && entity.getIsPay() != 3
                && entity.getIsPay() != 2) {
            RxBus.getDefault().post(new LearningCollectionEvent(402, 8));
            return;
        }
        if (ArticleShareHelper.payIfRequired(entity, doctor, context, type, holder, historyMode)) {
            return;
        }
        // Opening the detail counts as a play and marks the entity read before the title is
        // recoloured from that state.
        ArticleShareHelper.addPlayCount(entity, context);
        entity.setIsRead(1);
        ArticleShareHelper.setTextColorByState(entity.isRead(), holder.titleView, context);
        // Read history is stored only for a non-empty article id.
        if (!TextUtils.isEmpty(entity.getArticleId())) {
            readHistoryHelper.addReadHistory(entity.getArticleId());
        }
        Bundle intentBundles = new Bundle();
        // Ids containing "chapter" use the five-argument form with true.
        LearningDetailIntentParam param = !TextUtils.isEmpty(entity.getArticleId()) && entity.getArticleId().contains("chapter") ?
                new LearningDetailIntentParam(entity.getArticleId(), entity.getArticleType(),
                        entity.getUserId(), entity.getContextTypeId(), true) :
                new LearningDetailIntentParam(entity.getArticleId(), entity.getArticleType(),
                        entity.getUserId(), entity.getContextTypeId());
        intentBundles.putSerializable("intent_article_param", param);

        if (scrollToComment) {
            // The scroll flag is only added for article types 9 and 4, even when scrollToComment
            // is true.
            if (entity.getArticleType() == 9 || entity.getArticleType() == 4) {
                intentBundles.putBoolean("INTENT_IS_SCROLL_TO_COMMENT", true);
            }
        }
        new AppRouter(context).startLearningDetail(intentBundles);
    }

    /**
     * Holds the views of one video row; the two head views are swapped when that row starts
     * playing, and playContainer is the row's host for the shared player.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView playCountView;
        public TextView rewardView;
        public TextView followView;
        public TextView collectView;
        public TextView commentView;
        public TextView shareView;
        public TextView headNameView;
        public TextView durationView;
        public RelativeLayout editLayout;
        private RelativeLayout videoLayout;
        private FrameLayout playContainer;

        private ImageView unplayHeadView;
        private ImageView playingHeadView;
        private ImageView playIcon;
        private ImageView coverView;

        private CheckBox editCheckBox;

        public VideoViewHolder(View itemView) {
            super(itemView);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.rl_edit);
            editCheckBox = (CheckBox) itemView.findViewById(R.id.cb_edit);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            playContainer = (FrameLayout) itemView.findViewById(R.id.fl_play);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            playCountView = (TextView) itemView.findViewById(R.id.tv_play_count);
            rewardView = (TextView) itemView.findViewById(R.id.tv_zhuanshi);
            followView = (TextView) itemView.findViewById(R.id.tv_guanzhu);
            collectView = (TextView) itemView.findViewById(R.id.tv_shoucang);
            commentView = (TextView) itemView.findViewById(R.id.tv_pinglun);
            shareView = (TextView) itemView.findViewById(R.id.tv_fenxiang);
            headNameView = (TextView) itemView.findViewById(R.id.tv_head_name);
            durationView = (TextView) itemView.findViewById(R.id.tv_list_video_time);

            playingHeadView = (ImageView) itemView.findViewById(R.id.ci_playing_head);
            unplayHeadView = (ImageView) itemView.findViewById(R.id.ci_unplay_head);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        }
    }
}
