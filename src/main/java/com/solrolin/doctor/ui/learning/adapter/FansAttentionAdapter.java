/*
 * Binds a list of fan and follow entries into rows of avatar, name, unit and follow button, with
 * content and button behavior chosen by the tabType string given at construction. Four tab values
 * are recognised: "我的关注" and "我的粉丝" for the current user's lists, and "Ta的关注" and "Ta的粉丝" for
 * another user's. Fan tabs read an entry's user* fields, while follow tabs read its beFollowUser*
 * fields. Tapping a row opens a user profile through AppRouter. Tapping the button either follows
 * at once or goes through showUnfollowDialog; both paths call followUser on the presenter of
 * LearningFansAndFollowActivity's currentFragment, so the context must be that activity or the
 * cast throws.
 */
package com.solrolin.doctor.ui.learning.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.entity.FollowParam;
import com.solrolin.doctor.ui.learning.entity.GetFansAndAttentionEntity;
import com.solrolin.doctor.ui.learning.view.activity.LearningFansAndFollowActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;

import java.util.List;

/**
 * Every row uses one layout and one view type, and the footer flag is only handed to the base
 * class constructor.
 */
public class FansAttentionAdapter extends BaseRecyclerViewAdapter<GetFansAndAttentionEntity> {

    /**
     * Compared with the four tab labels through equals, so a null or unknown value matches no
     * display branch. Such a row gets no text, image or button setup, though its row click still
     * runs and takes the beFollowUser path.
     */
    private String tabType;

    public FansAttentionAdapter(Context context, List<GetFansAndAttentionEntity> lists, boolean isAddFooter,String tabType) {
        super(context, lists, isAddFooter);
        this.tabType = tabType;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.learnning_fans_attention_item, parent, false); //不能挂在 parent 
        return new FansViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts only the entries, so no extra position is reserved here for a footer row.
        return list.size();

    }

    /**
     * Holds the most recent unfollow dialog. showUnfollowDialog replaces it on each call, and the
     * dialog's button listeners dismiss whatever this field holds at the moment they are clicked.
     */
    ToastDialogV2 dialog;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Guard before any cast or list access.
        if (holder == null) {
            return;
        }
        if (holder instanceof FansViewHolder) {
            final GetFansAndAttentionEntity item = list.get(position);
            // A null entry returns before anything is set, so the recycled row keeps whatever an
            // earlier bind put into it.
            if (item == null) {
                return;
            }
            FansViewHolder viewHolder = (FansViewHolder) holder;
            // The listener is rebuilt on every bind because holders are recycled, and it must
            // capture the entry now at this position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // On "我的关注" every row is sent as followed regardless of item.isFollow(); other
                    // tabs pass the entry's own flag.
                    if("我的关注".equals(tabType)){
                        bundle.putSerializable("is_attention",true);
                    }else{
                        bundle.putSerializable("is_attention",item.isFollow());
                    }
                    // Fan tabs identify the profile by the follower's userId. Follow tabs use
                    // beFollowUserId and also pass follow_type.
                    if ("Ta的粉丝".equals(tabType) || "我的粉丝".equals(tabType)) {
                        bundle.putSerializable("other_id", item.getUserId());
                    } else {
                        bundle.putSerializable("other_id", item.getBeFollowUserId());
                        bundle.putSerializable("follow_type", item.getFollowType());
                    }
                    new AppRouter(context).openUserProfile(bundle);
                }
            });
            // Here the button is always gray and always opens the unfollow dialog. isMutualFollow
            // changes only the label, showing tv_together_attention when true and tv_have_fouceon
            // when false.
            if ("我的关注".equals(tabType)) {
                viewHolder.nameText.setText(item.getBeFollowUserName());
                viewHolder.hospitalText.setText(item.getBeFollowUserUnit());
                ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(item.getBeFollowUserPhoto()), viewHolder.headerImage, "");
                if (item.isMutualFollow()) {
                    viewHolder.followButton.setText(R.string.tv_together_attention);
                    viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                    viewHolder.followButton.setBackgroundResource(R.drawable.btn_s1_mid_press_v3);
                } else {
                    viewHolder.followButton.setText(R.string.tv_have_fouceon);
                    viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                    viewHolder.followButton.setBackgroundResource(R.drawable.btn_s1_mid_press_v3);
                }
                viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUnfollowDialog(item);
                    }
                });

            } else if ("我的粉丝".equals(tabType)) {
                viewHolder.nameText.setText(item.getUserName());
                viewHolder.hospitalText.setText(item.getUserUnit());
                ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(item.getUserPhoto()), viewHolder.headerImage, "");
                if (item.isFollow()) {
                    viewHolder.followButton.setText(R.string.tv_together_attention);
                    viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                    viewHolder.followButton.setBackgroundResource(R.drawable.btn_s1_mid_press_v3);
                    viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showUnfollowDialog(item);
                        }
                    });
                } else {
                    viewHolder.followButton.setText(R.string.tv_focus);
                    viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.followButton.setBackgroundResource(R.drawable.blue_bg_btn_cr3);
                    viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("我的粉丝".equals(tabType) || "Ta的粉丝".equals(tabType)) {
                                ((LearningFansAndFollowActivity)context).currentFragment.presenter.followUser(new FollowParam(item.getUserId(),item.getUserName(),item.getUserUnit(),item.getUserPhoto(),1));
                            } else {
                                ((LearningFansAndFollowActivity)context).currentFragment.presenter.followUser(new FollowParam(item.getBeFollowUserId(),item.getBeFollowUserName(),item.getBeFollowUserUnit(),item.getBeFollowUserPhoto(),1));
                            }
                        }
                    });
                }

            } else if ("Ta的关注".equals(tabType) || "Ta的粉丝".equals(tabType)) {
                // On another user's lists, the button is hidden when the row's person is the
                // logged-in user, matched against SPUtils.getUserInfo(context).userId. INVISIBLE
                // keeps the button's space in the layout, and both outcomes set visibility, so a
                // recycled row does not keep the previous state.
                if ("Ta的关注".equals(tabType)) {
                    if (SPUtils.getUserInfo(context)!=null &&item.getBeFollowUserId().equals(SPUtils.getUserInfo(context).userId)) {
                        viewHolder.followButton.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.followButton.setVisibility(View.VISIBLE);
                    }
                    viewHolder.nameText.setText(item.getBeFollowUserName());
                    viewHolder.hospitalText.setText(item.getBeFollowUserUnit());
                    ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(item.getBeFollowUserPhoto()), viewHolder.headerImage, "");
                } else {
                    if (SPUtils.getUserInfo(context)!=null &&item.getUserId().equals(SPUtils.getUserInfo(context).userId)) {
                        viewHolder.followButton.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.followButton.setVisibility(View.VISIBLE);
                    }
                    viewHolder.nameText.setText(item.getUserName());
                    viewHolder.hospitalText.setText(item.getUserUnit());
                    ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(item.getUserPhoto()), viewHolder.headerImage, "");
                }

                // The button state is a two-by-two choice. Mutual plus followed shows
                // tv_together_attention, and followed but not mutual shows tv_have_fouceon; both
                // of these open the unfollow dialog. When isFollow is false, the blue tv_focus
                // button is shown whether or not the follow is mutual.
                if (item.isMutualFollow()) {
                    if (item.isFollow()) {
                        viewHolder.followButton.setText(R.string.tv_together_attention);
                        viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                        viewHolder.followButton.setBackgroundResource(R.drawable.btn_s1_mid_press_v3);
                        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showUnfollowDialog(item);
                            }
                        });
                    } else {
                        viewHolder.followButton.setText(R.string.tv_focus);
                        viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.followButton.setBackgroundResource(R.drawable.blue_bg_btn_cr3);
                        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "Ta的粉丝" follows with the user* fields and type 1. "Ta的关注" uses
                                // the beFollowUser* fields and passes the entry's own followType.
                                if ("Ta的粉丝".equals(tabType)) {
                                    ((LearningFansAndFollowActivity)context).currentFragment.presenter.followUser(new FollowParam(item.getUserId(),item.getUserName(),item.getUserUnit(),item.getUserPhoto(),1));
                                } else {
                                    ((LearningFansAndFollowActivity)context).currentFragment.presenter.followUser(new FollowParam(item.getBeFollowUserId(),item.getBeFollowUserName(),item.getBeFollowUserUnit(),item.getBeFollowUserPhoto(),item.getFollowType()));
                                }
                            }
                        });
                    }
                } else {
                    if (item.isFollow()) {
                        viewHolder.followButton.setText(R.string.tv_have_fouceon);
                        viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                        viewHolder.followButton.setBackgroundResource(R.drawable.btn_s1_mid_press_v3);
                        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showUnfollowDialog(item);
                            }
                        });
                    } else {
                        viewHolder.followButton.setText(R.string.tv_focus);
                        viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.followButton.setBackgroundResource(R.drawable.blue_bg_btn_cr3);
                        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("Ta的粉丝".equals(tabType)) {
                                    ((LearningFansAndFollowActivity)context).currentFragment.presenter.followUser(new FollowParam(item.getUserId(),item.getUserName(),item.getUserUnit(),item.getUserPhoto(),1));
                                } else {
                                    ((LearningFansAndFollowActivity)context).currentFragment.presenter.followUser(new FollowParam(item.getBeFollowUserId(),item.getBeFollowUserName(),item.getBeFollowUserUnit(),item.getBeFollowUserPhoto(),item.getFollowType()));
                                }
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Builds a titleless two-button ToastDialogV2 with the sure_not_attention message. On confirm,
     * fan tabs send the user* fields with type 1, and other tabs send the beFollowUser* fields
     * with the entry's followType, the same field choice as the direct follow taps.
     */
    private void showUnfollowDialog(final GetFansAndAttentionEntity item) {
        dialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setMessage(context.getResources().getString(R.string.sure_not_attention))
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setMainBtnText(context.getResources().getString(R.string.confirm))
                .setSecondaryBtnText(context.getResources().getString(R.string.cancel))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //取消关注
                        if ("我的粉丝".equals(tabType) || "Ta的粉丝".equals(tabType)) {
                            ((LearningFansAndFollowActivity)context).currentFragment.presenter.followUser(new FollowParam(item.getUserId(),item.getUserName(),item.getUserUnit(),item.getUserPhoto(),1));
                        } else {
                            ((LearningFansAndFollowActivity)context).currentFragment.presenter.followUser(new FollowParam(item.getBeFollowUserId(),item.getBeFollowUserName(),item.getBeFollowUserUnit(),item.getBeFollowUserPhoto(),item.getFollowType()));
                        }
                        // The dialog is dismissed only after followUser has been called, so the
                        // request goes out even if dismissal fails.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel just closes the dialog and sends no request.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .create();
        // Show guarded by isShowing, the same check used before each dismiss.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * Looks up the four child views once per inflated row, so each bind only sets their values.
     */
    class FansViewHolder extends RecyclerView.ViewHolder {
        private TextView followButton;
        private ImageView headerImage;
        private TextView nameText;
        private TextView hospitalText;

        public FansViewHolder(View itemView) {
            super(itemView);
            followButton = itemView.findViewById(R.id.tv_follow);
            headerImage = itemView.findViewById(R.id.cv_header);
            nameText = itemView.findViewById(R.id.tv_name);
            hospitalText = itemView.findViewById(R.id.tv_hosp);
        }
    }
}
