/*
 * Shows diary entries in a RecyclerView, with a footer row while more pages exist. Text entries
 * show their content and voice entries show a rounded duration; tapping any entry opens the diary
 * detail screen with a Bundle. Voice playback spans several classes: the permission listener
 * starts a download built by initDownloadInfo, and its VoiceDownloadListener calls resetAnim and
 * plays the file. The adapter shares its animation list, currentAnimation, playingPosition and
 * paused with those classes, and closeAnimation stops or resets that state.
 */
package com.solrolin.doctor.ui.diary.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.healthdiary.entity.HealthDiaryEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.fileuploaddownload.download.DownInfo;
import com.rentaria.util.date.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import utils.record.MediaManager;

public class DiaryListAdapter extends BaseRecyclerViewAdapter<HealthDiaryEntity> {

    private LayoutInflater inflater;
    /**
     * The animation of the voice row most recently used; VoicePermissionListener reads it when
     * permission is granted, and closeAnimation stops it.
     */
    AnimationDrawable currentAnimation;
    /**
     * Every animation passed to resetAnim is registered here once, so a later reset can stop all
     * of them.
     */
    List<AnimationDrawable> animationDrawables;

    public DiaryListAdapter(Context context, List<HealthDiaryEntity> list, boolean hasNext) {
        super(context, list, hasNext);
        inflater = LayoutInflater.from(context);
        animationDrawables = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        // With more pages the count comes from the base adapter, and getItemViewType treats its
        // last position as the footer; otherwise only list entries are counted and no footer row
        // exists.
        return hasNext ? super.getItemCount() : list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // While more pages exist, the last counted position gets type 257, the footer type checked
        // in onCreateViewHolder. Every other row uses view type 0.
        return hasNext ? position + 1 == getItemCount() ? 257 : 0 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer text is replaced only when no further page exists; otherwise it keeps the
        // text from its layout.
        if (holder instanceof FooterViewHolder) {
            if (!hasNext) {
                ((FooterViewHolder) holder).textView.setText("没有更多了");
            }
        } else if (holder instanceof DiaryViewHolder) {
            DiaryViewHolder viewHolder = (DiaryViewHolder) holder;
            // 跳转日记本详情
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The captured bind-time position picks the entry. Voice entries pass path,
                    // time and isVoice=true; others pass content and isVoice=false; both pass
                    // type.
                    if ("type_voice".equals(list.get(position).getContentType())) {
                        bundle.putString("path", list.get(position).getVoiceUrl());
                        bundle.putInt("time", list.get(position).getVoiceLength());
                        bundle.putBoolean("isVoice", true);
                    } else {
                        bundle.putBoolean("isVoice", false);
                        bundle.putString("content", list.get(position).getContent());
                    }
                    bundle.putString("type", list.get(position).getType());
                    AppRouter.toHealthDiaryDetail(context, bundle);
                }
            });
            if ("type_voice".equals(list.get(position).getContentType())) {
                viewHolder.voiceLayout.setVisibility(View.VISIBLE);
                viewHolder.contentText.setVisibility(View.GONE);
                // Treats voiceLength as milliseconds and rounds to the nearest second, e.g. 2600
                // gives 3100/1000 = "3s" and 2400 gives 2900/1000 = "2s".
                viewHolder.durationText.setText(((list.get(position).getVoiceLength() + 500) / 1000) + "s");
                // 点击语音,播放语音
                viewHolder.voiceLayout.setOnClickListener(new VoiceClickListener(this, holder, position));
            } else {
                viewHolder.voiceLayout.setVisibility(View.GONE);
                viewHolder.contentText.setVisibility(View.VISIBLE);
                viewHolder.contentText.setText(list.get(position).getContent());
            }
            viewHolder.timeText.setText(DateUtils.timeToDay(list.get(position).getCreateTime()));
            viewHolder.typeText.setText(list.get(position).getType());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 257) {
            // Inflated without a parent, so the layout's root params are dropped and full width
            // with wrap-content height must be set here.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(v);
        } else {
            // The non-footer view type gets the diary item layout.
            holder = new DiaryViewHolder(inflater.inflate(R.layout.health_diary_item, parent, false));
        }
        return holder;
    }


    class DiaryViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView timeText;
        TextView typeText;
        TextView durationText;

        LinearLayout contentLayout;
        RelativeLayout voiceLayout;
        ImageView voiceIcon;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
            typeText = itemView.findViewById(R.id.tv_type);
            durationText = itemView.findViewById(R.id.tv_record);
            contentLayout = itemView.findViewById(R.id.ll_content);
            voiceLayout = itemView.findViewById(R.id.rl_record);
            voiceIcon = itemView.findViewById(R.id.iv_record);
        }
    }


    /**
     * 检测文件是否存在
     */
    final boolean checkApkFileExist(String url) {
        // A zero-length file at the SD path counts as missing, just like no file.
        File file = new File(ApiConstants.getSDFileDir(url));
        return file.exists() && file.length() > 0;
    }


    /**
     * 下载回调
     */
    final DownInfo initDownloadInfo(String url, int position, AnimationDrawable animationDrawable) {
        // The file name is the text after the last '/', e.g. ".../notes/a1.amr" gives "a1.amr";
        // with no '/' lastIndexOf returns -1 and the whole url is used. The same name sets the
        // save path and is handed to the listener for playback.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return new DownInfo(
                ApiConstants.getSDFileDir(fileName),
                url,
                new VoiceDownloadListener(this, animationDrawable, fileName, position)
        );
    }

    /**
     * 重置动画集合
     */
    final void resetAnim(AnimationDrawable animationDrawable) {
        // Adds the animation only once, so the list does not grow with repeated plays of the same
        // row.
        if (!animationDrawables.contains(animationDrawable)) {
            animationDrawables.add(animationDrawable);
        }
        // Stops every registered animation and leaves each on frame index 2. The caller then
        // starts only the one it wants, so one voice row appears to play at a time.
        for (AnimationDrawable animationDrawable1 : animationDrawables) {
            animationDrawable1.selectDrawable(2);
            animationDrawable1.stop();
        }
    }


    /**
     * -1 is the value closeAnimation restores when the list becomes visible again; paused records
     * that playback was cut off by hiding.
     */
    int playingPosition = -1;
    boolean paused = false;
    /**
     * With invisible=true, a running current animation is stopped, the player released and paused
     * set, while playingPosition is kept. With invisible=false, only paused and playingPosition
     * are cleared; no animation or player is touched.
     */
    public void closeAnimation(boolean invisible) {
        if (currentAnimation != null) {
            if (invisible) {
                if (currentAnimation.isRunning()) {
                    currentAnimation.stop();
                    MediaManager.release();
                    paused = true;
                }
            }
        }
        if (!invisible) {
            paused = false;
            playingPosition = -1;
        }
    }

}
