package com.solrolin.doctor.ui.learning.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.MyScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.droidsonroids.gif.GifImageView;

public final class LearningDetailActivity_
        extends LearningDetailActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.learning_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        articleTitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_article_title));
        contentScrollView = ((MyScrollView) hasViews.internalFindViewById(R.id.sv_content));
        FrameLayout contentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_content_frame));
        commentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_comment_frame));
        fullContentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_full_content));
        videoContentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_video_content_frame));
        commentReplyFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_comment_reply_fragment));
        FrameLayout inputFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_input_frame));
        centerLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_center));
        rightLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_right));
        videoContentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_video_content));
        headerLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header));
        videoTitleLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_video_title));
        followButton = ((Button) hasViews.internalFindViewById(R.id.btn_follow));
        followGif = ((GifImageView) hasViews.internalFindViewById(R.id.gif_follow));
        buttonLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_btn));
        articalInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_artical_info));
        firstLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_first));
        secondLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_second));
        thirdLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_third));
        fourthLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_fourth));
        fifthLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_fifth));
        headerInLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header_in));
        priceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_price));
        recommendLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_recommend));
        RelativeLayout countInfoLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_count_info));
        specialHeaderLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_special_header));
        priceLeftView = ((TextView) hasViews.internalFindViewById(R.id.tv_price_left));
        priceRightView = ((TextView) hasViews.internalFindViewById(R.id.tv_price_right));
        buyView = ((TextView) hasViews.internalFindViewById(R.id.tv_buy));
        scannerView = ((TextView) hasViews.internalFindViewById(R.id.tv_scanner));
        shareChapterView = ((TextView) hasViews.internalFindViewById(R.id.tv_share_chapter));
        commentView = ((TextView) hasViews.internalFindViewById(R.id.tv_comment));
        firstNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_first_name));
        firstContentView = ((TextView) hasViews.internalFindViewById(R.id.tv_first_content));
        secondNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_second_name));
        secondContentView = ((TextView) hasViews.internalFindViewById(R.id.tv_second_content));
        thirdNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_third_name));
        thirdContentView = ((TextView) hasViews.internalFindViewById(R.id.tv_third_content));
        TextView fourthNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_fourth_name));
        fourthContentView = ((TextView) hasViews.internalFindViewById(R.id.tv_fourth_content));
        TextView fifthNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_fifth_name));
        fifthContentView = ((TextView) hasViews.internalFindViewById(R.id.tv_fifth_content));
        pptTitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title_ppt));
        recommendCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_recommend_count));
        sbTimeView = ((TextView) hasViews.internalFindViewById(R.id.tv_sb_time));
        openImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_open));
        specialPicImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_special_pic));
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        pptGuideLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ppt_guide));
        pptButtonLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ppt_btn));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_iv_special_back = hasViews.internalFindViewById(R.id.iv_special_back);
        View view_iv_back_ppt = hasViews.internalFindViewById(R.id.iv_back_ppt);
        View view_iv_special_share = hasViews.internalFindViewById(R.id.iv_special_share);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        if (view_iv_special_back!= null) {
            view_iv_special_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        if (view_iv_back_ppt!= null) {
            view_iv_back_ppt.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        if (view_iv_special_share!= null) {
            view_iv_special_share.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onShareClicked();
                }

            });
        }
        {
            View view = rightLayout;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onRightClicked();
                    }

                });
            }
        }
        {
            View view = followButton;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onFollowClicked();
                    }

                });
            }
        }
        {
            View view = pptGuideLayout;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onPptGuideClicked();
                    }

                });
            }
        }
        {
            View view = openImage;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onViewClicked(view);
                    }

                });
            }
        }
        {
            View view = priceLayout;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onViewClicked(view);
                    }

                });
            }
        }
        init();
    }

}
