/*
 * Binds a RecyclerView of items that each carry a SpecialChapterInfo, a RecommendInfo or both,
 * with the chapter checked first. onBindViewHolder picks the branch, calls showTypeLabel to build
 * the title tags and choose the fallback cover, derives the pay tag from the need-pay and
 * pay-state codes, and parses JSON-array paths with Gson to find the first video's cover and
 * duration or the first image. Taps go back through ChapterClickListener: row taps always call
 * onChapterClick, while video cover taps on chapters either call onSpecialChapterClick and may
 * move the selected row, or go to onChapterClick for the gated paid case. selectedPosition and
 * each chapter's selected flag are changed together by the cover handler and by updateChapter.
 */
package com.solrolin.doctor.ui.learning.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.entity.ChapterAndRecommendInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaAliyunVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaVideo;
import com.solrolin.doctor.ui.learning.entity.RecommendInfo;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.widget.TagBadgeHelper;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表
 */
public class ChapterAdapter extends BaseRecyclerViewAdapter<ChapterAndRecommendInfo> {

    /**
     * May be null; every call through it is guarded, so an adapter built without a listener just
     * ignores taps.
     */
    private ChapterClickListener listener;
    /**
     * Index of the row whose chapter is marked selected, or -1 when none is. The cover handler and
     * updateChapter change it together with that chapter's selected flag.
     */
    public int selectedPosition = -1;

    /** The chapter stopped playing (ended or was closed): its row is no longer the selected one. */
    public void updateChapter(SpecialChapterInfo chapter) {
        // Returns when nothing is selected or the stored index no longer fits the list, so the
        // list.get below cannot go out of range.
        if (chapter == null || selectedPosition < 0 || selectedPosition >= list.size()) {
            return;
        }
        SpecialChapterInfo selected = list.get(selectedPosition).getChapterInfo();
        // Ids are compared with equals, so a chapter with a null id never matches. On a match the
        // row is redrawn before the index is reset, because notifyItemChanged needs the old index
        // to drop the pause icon and blue title.
        if (selected != null && chapter.getId() != null && chapter.getId().equals(selected.getId())) {
            selected.setSelected(false);
            notifyItemChanged(selectedPosition);
            selectedPosition = -1;
        }
    }
    /**
     * Fallback cover for the row being bound. showTypeLabel overwrites it on each bind, so cover
     * loading must run after showTypeLabel; an unlisted type keeps the value left by the previous
     * bind.
     */
    private int defaultImageRes = R.mipmap.defalt_img_small;
    /**
     * Scratch results of Gson parsing, shared by all rows and overwritten on each bind; only the
     * first element of a parsed list is used, and only within the same bind.
     */
    private List<LearningDetailMediaVideo> videos;
    private List<LearningDetailMediaAliyunVideo> aliyunVideos;
    private Gson gson;
    private ArrayList<LearningDetailMediaImage> imageList;
    List<String> imageUrls = new ArrayList<>();

    public ChapterAdapter(Context context, List<ChapterAndRecommendInfo> list, boolean isOpenLoadMore,
                          ChapterClickListener listener) {
        super(context, list, isOpenLoadMore);
        this.listener = listener;
        // One Gson instance serves all the JSON parsing done in onBindViewHolder.
        gson = new Gson();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // to the row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.learning_chapter_item, null);
        return new ChapterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof ChapterViewHolder) {
            // An item may hold a chapter, a recommendation or both; the chapter is tested first
            // and takes precedence.
            final ChapterAndRecommendInfo info = list.get(position);

            RecommendInfo detailEntity = info.getDetailEntity();

            final SpecialChapterInfo chapterInfo = info.getChapterInfo();

            //专题--> 章节
            if (chapterInfo != null) {

                int articlesType = chapterInfo.getArticleType();

                // The title and type go to showTypeLabel next, which also sets defaultImageRes for
                // this row, so that call has to come before any cover is loaded.
                String articlesTitle = chapterInfo.getChapterTitle();
                //文章类型
                showTypeLabel(articlesType, articlesTitle, ((ChapterViewHolder) holder).titleView);

                ((ChapterViewHolder) holder).pageViewView.setText("" + chapterInfo.getBrowseNum());
                ((ChapterViewHolder) holder).commentView.setText("" + chapterInfo.getCommentNum());
                ((ChapterViewHolder) holder).shareView.setText("" + chapterInfo.getShareNum());

                // The author shows as the me string when the author's userId equals doctor.userId,
                // as the author's name otherwise, or as nothing without author info; a non-empty
                // creation time appends " · " and a relative time from DateUtils.timeAgoV2.
                String nameAndTimeStr = (chapterInfo.getAuthorInfos() == null ? "" : doctor.userId.equals(chapterInfo.getAuthorInfos().getUserId()) ? context.getString(R.string.me) : chapterInfo.getAuthorInfos().getArticleAuthor())
                        + (TextUtils.isEmpty(chapterInfo.getCreationTime()) ? "" : " · " + DateUtils.timeAgoV2(DateUtils.parse(chapterInfo.getCreationTime()).getTime()));
                ((ChapterViewHolder) holder).nameTimeView.setText(nameAndTimeStr);
                //限免、钻石标签

                if (chapterInfo.getIsNeedPay().intValue() == 2) {
                    ((ChapterViewHolder) holder).payTagView.setVisibility(View.VISIBLE);
                    // Reached only when getIsNeedPay() is 2; the switch unboxes getIsPay(). State
                    // 0 shows the free label, 1 and 3 the diamond price with a diamond icon on the
                    // right, 2 the purchased string on green; each case resets the compound
                    // drawable so a recycled row loses an earlier icon.
                    switch (chapterInfo.getIsPay()) {
                        case 0:
                            ((ChapterViewHolder) holder).payTagView.setText("限免");
                            ((ChapterViewHolder) holder).payTagView.setBackgroundResource(R.drawable.bg_tv_left_orange);
                            ((ChapterViewHolder) holder).payTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            break;
                        case 1:
                        case 3:
                            ((ChapterViewHolder) holder).payTagView.setText("" + chapterInfo.getPayDiamondsNum());
                            ((ChapterViewHolder) holder).payTagView.setBackgroundResource(R.drawable.bg_tv_left_orange);
                            ((ChapterViewHolder) holder).payTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_zuanshi_w, 0);
                            break;
                        case 2:
                            ((ChapterViewHolder) holder).payTagView.setText(R.string.tv_you_have_buid);
                            ((ChapterViewHolder) holder).payTagView.setBackgroundResource(R.drawable.bg_tv_left_green);
                            ((ChapterViewHolder) holder).payTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            break;
                    }
                } else {
                    ((ChapterViewHolder) holder).payTagView.setVisibility(View.VISIBLE);
                    ((ChapterViewHolder) holder).payTagView.setText("限免");
                    ((ChapterViewHolder) holder).payTagView.setBackgroundResource(R.drawable.bg_tv_left_orange);
                    ((ChapterViewHolder) holder).payTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                //封面图
                if (chapterInfo.getContextTypeId().equals("Video")) {
                    // A path counts as a JSON array of media only when it contains "["; one
                    // mentioning "aliyun" is parsed as Aliyun entries with their own cover URL and
                    // duration, any other as entries whose image path goes through
                    // ApiConstants.getStaticResourceUrl.
                    if (!TextUtils.isEmpty(chapterInfo.getPath()) && chapterInfo.getPath().contains("[")) {

                        //区分阿里云视频
                        if (chapterInfo.getPath().contains("aliyun")) {
                            aliyunVideos = gson.fromJson(chapterInfo.getPath(), new TypeToken<ArrayList<LearningDetailMediaAliyunVideo>>() {
                            }.getType());
                            if (aliyunVideos != null && aliyunVideos.size() > 0) {
                                // Only the first entry is shown: its cover goes into the row and
                                // its duration, cast to int, through DateUtils.formatDuring into
                                // the time view.
                                ImageManager.loadUrlHeadForLearning(context, aliyunVideos.get(0).getAliyunCoverUrl(), ((ChapterViewHolder) holder).coverView, R.mipmap.defalt_img_small, 0);
                                ((ChapterViewHolder) holder).timeView.setText("" + DateUtils.formatDuring((int) aliyunVideos.get(0).getAliyunDuration()));
                            }
                        } else {
                            videos = gson.fromJson(chapterInfo.getPath(), new TypeToken<ArrayList<LearningDetailMediaVideo>>() {
                            }.getType());
                            if (videos != null && videos.size() > 0) {
                                ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(videos.get(0).getImgUrl()), ((ChapterViewHolder) holder).coverView, R.mipmap.defalt_img_small, 0);
                                ((ChapterViewHolder) holder).timeView.setText("" + DateUtils.formatDuring(videos.get(0).getDuration()));
                            }
                        }

                        ((ChapterViewHolder) holder).playButton.setVisibility(View.VISIBLE);
                        ((ChapterViewHolder) holder).playButton.setImageResource(R.mipmap.icon_bf);
                        ((ChapterViewHolder) holder).timeView.setVisibility(View.VISIBLE);

                    } else {
                        // Without a media list the cover falls back to defaultImageRes as just set
                        // by showTypeLabel, and the play button and duration are hidden.
                        ImageManager.loadUrlHead(context, defaultImageRes, ((ChapterViewHolder) holder).coverView, 0);
                        ((ChapterViewHolder) holder).playButton.setVisibility(View.GONE);
                        ((ChapterViewHolder) holder).timeView.setVisibility(View.GONE);
                    }

                } else {
                    ((ChapterViewHolder) holder).playButton.setVisibility(View.GONE);
                    ((ChapterViewHolder) holder).timeView.setVisibility(View.GONE);
                    // Non-video chapters use the title image, with defaultImageRes as the
                    // placeholder, so a type 1 chapter falls back to the ppt icon.
                    ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(chapterInfo.getArticleTitleImg()), ((ChapterViewHolder) holder).coverView, defaultImageRes, 0);
                }

                // Runs after the cover branches so the selected flag decides the icon last: pause
                // for the selected chapter, play otherwise. The same flag turns the title blue.
                if (chapterInfo.isSelected()) {
                    ((ChapterViewHolder) holder).playButton.setImageResource(R.mipmap.icon_zanting);
                } else {
                    ((ChapterViewHolder) holder).playButton.setImageResource(R.mipmap.icon_bf);
                }

                ((ChapterViewHolder) holder).titleView.setTextColor(context.getResources().getColor(chapterInfo.isSelected() ? R.color.tv_bg_blue_c1 : R.color.tv_bg_black_s7));
                // A tap on the row outside the cover always sends the whole item to
                // onChapterClick, whatever the media type or pay state.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onChapterClick(info);
                        }
                    }
                });

                ((ChapterViewHolder) holder).coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Video covers may play in place; any other cover hands the title image
                        // URL to openImage.
                        if (chapterInfo.getContextTypeId().equals("Video")) {
                            // Plays in place unless all three hold: the chapter needs payment (2),
                            // its pay state is 1, and the viewer is not the author. That case goes
                            // to onChapterClick instead. getIsNeedPay() and getIsPay() must be
                            // non-null here.
                            if ((chapterInfo.getAuthorInfos() != null && chapterInfo.getAuthorInfos().getUserId().equals(doctor.userId)) || chapterInfo.getIsNeedPay().intValue() != 2 || chapterInfo.getIsPay().intValue() != 1) {
                                // Tapping a different row moves the selection: the old row's flag
                                // is cleared and redrawn, this row is marked and redrawn, then the
                                // listener is told. With selectedPosition 2 and a tap on row 5,
                                // row 2 loses its pause icon and row 5 gains one. Tapping the
                                // already selected row keeps the selection and only calls
                                // onSpecialChapterClick.
                                if (selectedPosition != position) {
                                    if (selectedPosition > -1) {//考虑可能一个都未选中的情况
                                        // The previous index must still point at an item with
                                        // chapter info, since getChapterInfo() is dereferenced
                                        // directly.
                                        list.get(selectedPosition).getChapterInfo().setSelected(false);
                                        notifyItemChanged(selectedPosition);
                                    }
                                    selectedPosition = position;
                                    list.get(selectedPosition).getChapterInfo().setSelected(true);
                                    notifyItemChanged(selectedPosition);

                                    if (listener != null) {
                                        listener.onSpecialChapterClick(chapterInfo);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onSpecialChapterClick(chapterInfo);
                                    }
                                }
                            } else {
                                // The gated case named in the comment above leaves the selection
                                // untouched and sends the whole item to onChapterClick.
                                if (listener != null) {
                                    listener.onChapterClick(info);
                                }
                            }
                        } else {
                            openImage(((ChapterViewHolder) holder).coverView, ApiConstants.getStaticResourceUrl(chapterInfo.getArticleTitleImg()));

                        }
                    }
                });
            } else {
                // Recommendation branch, used only when the item has no chapter; with neither,
                // only the divider below is set for this row.
                if (detailEntity != null) {

                    int articlesType = detailEntity.getArticleType();
                    String articlesTitle = detailEntity.getArticleTitle();
                    //文章类型
                    showTypeLabel(articlesType, articlesTitle, ((ChapterViewHolder) holder).titleView);
                    ((ChapterViewHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.tv_bg_black_s7));

                    // Same name and time rule as for chapters, but the owner check uses the
                    // entity's getUserId and the time comes from getReleaseTime.
                    String nameAndTimeStr = (doctor.userId.equals(detailEntity.getUserId()) ? context.getString(R.string.me) : "" + detailEntity.getArticleAuthor())
                            + (TextUtils.isEmpty(detailEntity.getReleaseTime()) ? "" : " · " + DateUtils.timeAgoV2(DateUtils.parse(detailEntity.getReleaseTime()).getTime()));
                    ((ChapterViewHolder) holder).nameTimeView.setText(nameAndTimeStr);

                    ((ChapterViewHolder) holder).pageViewView.setText("" + detailEntity.getBrowseNum());
                    ((ChapterViewHolder) holder).commentView.setText("" + detailEntity.getCommentNum());
                    ((ChapterViewHolder) holder).shareView.setText("" + detailEntity.getShareNum());

                    //限免、钻石标签

                    if (detailEntity.getIsNeedPay().intValue() == 2) {
                        ((ChapterViewHolder) holder).payTagView.setVisibility(View.VISIBLE);
                        // Unlike chapters, pay state 0 hides the tag here, and a need-pay value
                        // other than 2 hides it too; 1 and 3 show getNeedPayDiamonds with the
                        // diamond icon, 2 the purchased label on green.
                        switch (detailEntity.getIsPay()) {
                            case 0:
                                ((ChapterViewHolder) holder).payTagView.setVisibility(View.GONE);
                                break;
                            case 1:
                            case 3:
                                ((ChapterViewHolder) holder).payTagView.setText("" + detailEntity.getNeedPayDiamonds());
                                ((ChapterViewHolder) holder).payTagView.setBackgroundResource(R.drawable.bg_tv_left_orange);
                                ((ChapterViewHolder) holder).payTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_zuanshi_w, 0);
                                break;
                            case 2:
                                ((ChapterViewHolder) holder).payTagView.setText(R.string.tv_you_have_buid);
                                ((ChapterViewHolder) holder).payTagView.setBackgroundResource(R.drawable.bg_tv_left_green);
                                ((ChapterViewHolder) holder).payTagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                break;
                        }
                    } else {
                        ((ChapterViewHolder) holder).payTagView.setVisibility(View.GONE);
                    }

                    ((ChapterViewHolder) holder).coverView.setOnClickListener(null);
                    ((ChapterViewHolder) holder).coverView.setClickable(false);
                    // Video rows first get the video_default placeholder and an empty duration, so
                    // a recycled row shows neither an old cover nor an old time when getFilePath
                    // is not a JSON array. getFilePath must be non-null here because contains is
                    // called on it directly.
                    if (detailEntity.getContextTypeId().equals("Video")) {
                        ((ChapterViewHolder) holder).playButton.setVisibility(View.VISIBLE);
                        ((ChapterViewHolder) holder).timeView.setVisibility(View.VISIBLE);
                        ((ChapterViewHolder) holder).playButton.setImageResource(R.mipmap.icon_bf);
                        ImageManager.loadUrlHead(context, R.mipmap.video_default, ((ChapterViewHolder) holder).coverView, 0);
                        ((ChapterViewHolder) holder).timeView.setText("");
                        if (detailEntity.getFilePath().contains("[")) {
                            //区分阿里云视频
                            if (detailEntity.getFilePath().contains("aliyun")) {
                                aliyunVideos = gson.fromJson(detailEntity.getFilePath(), new TypeToken<ArrayList<LearningDetailMediaAliyunVideo>>() {
                                }.getType());
                                if (aliyunVideos != null && aliyunVideos.size() > 0) {
                                    ImageManager.loadUrlHeadForLearning(context, aliyunVideos.get(0).getAliyunCoverUrl(), ((ChapterViewHolder) holder).coverView, R.mipmap.video_default, 0);
                                    ((ChapterViewHolder) holder).timeView.setText("" + DateUtils.formatDuring((int) aliyunVideos.get(0).getAliyunDuration()));
                                }
                            } else {
                                videos = gson.fromJson(detailEntity.getFilePath(), new TypeToken<ArrayList<LearningDetailMediaVideo>>() {
                                }.getType());
                                if (videos != null && videos.size() > 0) {
                                    ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(videos.get(0).getImgUrl()), ((ChapterViewHolder) holder).coverView, R.mipmap.video_default, 0);
                                    ((ChapterViewHolder) holder).timeView.setText("" + DateUtils.formatDuring(videos.get(0).getDuration()));
                                }
                            }
                        }
                    } else {
                        ((ChapterViewHolder) holder).timeView.setVisibility(View.GONE);
                        ((ChapterViewHolder) holder).playButton.setVisibility(View.GONE);

                        // Non-video recommendations take their cover from the first image in
                        // getArticleTitleImg when that is a JSON array, else from the first image
                        // in getFilePath, else defaultImageRes; a found image also gets a preview
                        // handler on the cover.
                        if (!TextUtils.isEmpty(detailEntity.getArticleTitleImg()) && detailEntity.getArticleTitleImg().contains("[")) {
                            imageList = gson.fromJson(detailEntity.getArticleTitleImg(), new TypeToken<ArrayList<LearningDetailMediaImage>>() {
                            }.getType());
                            if (imageList != null && imageList.size() > 0) {
                                imageUrls.add(ApiConstants.getStaticResourceUrl(imageList.get(0).getImgUrl()));
                                ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(imageList.get(0).getImgUrl()), ((ChapterViewHolder) holder).coverView, defaultImageRes, 0);
                                openImage(((ChapterViewHolder) holder).coverView, ApiConstants.getStaticResourceUrl(imageList.get(0).getImgUrl()));
                            } else {
                                ImageManager.loadUrlHead(context, defaultImageRes, ((ChapterViewHolder) holder).coverView, 0);
                            }
                        } else if (!TextUtils.isEmpty(detailEntity.getFilePath()) && detailEntity.getFilePath().contains("[")) {
                            imageList = gson.fromJson(detailEntity.getFilePath(), new TypeToken<ArrayList<LearningDetailMediaImage>>() {
                            }.getType());
                            if (imageList != null && imageList.size() > 0) {
                                imageUrls.add(ApiConstants.getStaticResourceUrl(imageList.get(0).getImgUrl()));
                                ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(imageList.get(0).getImgUrl()), ((ChapterViewHolder) holder).coverView, defaultImageRes, 0);
                                openImage(((ChapterViewHolder) holder).coverView, ApiConstants.getStaticResourceUrl(imageList.get(0).getImgUrl()));
                            } else {
                                ImageManager.loadUrlHead(context, defaultImageRes, ((ChapterViewHolder) holder).coverView, 0);
                            }
                        } else {
                            ImageManager.loadUrlHead(context, defaultImageRes, ((ChapterViewHolder) holder).coverView, 0);
                        }
                    }
                    // Recommendation rows also send row taps to onChapterClick with the whole
                    // item.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onChapterClick(info);
                            }
                        }
                    });
                }
            }


            // Only the last row hides its divider; for a list of 4, rows 0 to 2 show it and row 3
            // hides it.
            if (position == list.size() - 1) {
                ((ChapterViewHolder) holder).dividerView.setVisibility(View.GONE);
            } else {
                ((ChapterViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Installs a tap handler on the cover rather than opening anything now; a later tap puts the
     * URL under "image_url" and true under "come_netease" into a Bundle and passes it to
     * AppRouter.openImagePreview.
     */
    private void openImage(ImageView cover, String url) {
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("image_url", url);
                bundle.putSerializable("come_netease", true);
                AppRouter.openImagePreview(context, bundle);
            }
        });
    }

    /**
     * Builds the tag list for titleView: a label for known types 1 to 4 and 6 to 9, then the
     * title, so type 2 with title T yields "论文" and T, while type 5 or any unknown value yields
     * only T. It also sets defaultImageRes: the ppt, pdf or 病例 icon for types 1, 2 and 6, the
     * small default image for the other known types.
     */
    private void showTypeLabel(int typeNum, String typeDesc, TextView titleView) {
        List<String> strings = new ArrayList();
        switch (typeNum) {
            case 1://课件
                defaultImageRes = R.mipmap.icon_ppt;
                strings.add("课件");
                break;
            case 2://论文
                defaultImageRes = R.mipmap.icon_pdf;
                strings.add("论文");
                break;
            case 3://资讯
                defaultImageRes = R.mipmap.defalt_img_small;
                strings.add("资讯");
                break;
            case 4://动态
                defaultImageRes = R.mipmap.defalt_img_small;
                strings.add("动态");
                break;
            case 6://病例
                defaultImageRes = R.mipmap.icon_bl;
                strings.add("病例");
                break;
            case 7://专题
                defaultImageRes = R.mipmap.defalt_img_small;
                strings.add("专题");
                break;
            case 8://章节
                defaultImageRes = R.mipmap.defalt_img_small;
                strings.add("章节");
                break;
            case 9://视频
                defaultImageRes = R.mipmap.defalt_img_small;
                strings.add("视频");
                break;
        }
        strings.add(typeDesc);
        //分类内容
        TagBadgeHelper.setTagText(context, strings,
                titleView, R.drawable.btn_bg_red_small, R.drawable.btn_bg_blue_null_small_v3);
    }

    /**
     * Holds the row's views, looked up once in the constructor so each bind reuses them instead of
     * searching the layout again.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView, playButton;
        private TextView nameTimeView, timeView, pageViewView, shareView, commentView, payTagView, titleView;
        private View dividerView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_dantu);
            playButton = (ImageView) itemView.findViewById(R.id.iv_bf);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            payTagView = (TextView) itemView.findViewById(R.id.tv_single_zhuanshi);
            nameTimeView = (TextView) itemView.findViewById(R.id.tv_name_and_time);
            pageViewView = (TextView) itemView.findViewById(R.id.tv_pageview_smaller);
            shareView = (TextView) itemView.findViewById(R.id.tv_share_smaller);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment_smaller);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);

            dividerView = itemView.findViewById(R.id.view_devide);
        }
    }

    /**
     * onSpecialChapterClick receives a chapter whose video cover was tapped and may play in place;
     * onChapterClick receives the whole item for row taps and for the gated paid video covers.
     */
    public interface ChapterClickListener {
        void onSpecialChapterClick(SpecialChapterInfo chapterInfo);

        void onChapterClick(ChapterAndRecommendInfo chapterInfo);
    }
}
