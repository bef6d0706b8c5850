/*
 * Static helpers for items in the learning lists. They build a share link, open the share sheet
 * and report the share to the server. They also render tag badges and pay labels, toggle
 * collections, report plays, format counts, and run a diamond payment flow. In that flow,
 * payIfRequired decides whether a charge applies and calls showDiamondPayDialog. Its main button
 * stores the item's identity in the "other_file" preferences, then either calls submitPayOrder or
 * opens recharge. On success, submitPayOrder calls openArticleDetail, which reads that stored
 * identity back, so the write must come before it. The dialogs and balance figures live in shared
 * static fields.
 */
package com.solrolin.doctor.ui.learning.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.presenter.AccountPresenter;
import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.LearningCollectionEvent;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.dynamicvideo.ImageMoreAdapter;
import com.solrolin.doctor.ui.learning.dynamicvideo.ListVideoDelegate;
import com.solrolin.doctor.ui.learning.dynamicvideo.SingleImageAdapter;
import com.solrolin.doctor.ui.learning.dynamicvideo.SubjectItemDelegate;
import com.solrolin.doctor.ui.learning.dynamicvideo.VideoListAdapter;
import com.solrolin.doctor.widget.TagBadgeHelper;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.widget.ToastDialogV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.NumberUtils;
import utils.SPUtils;
import utils.ToastUtils;

public class ArticleShareHelper {
    /**
     * Holds the latest tip dialog so that its confirm listener can dismiss it. Each showTipDialog
     * call replaces it.
     */
    private static ToastDialogV2 tipDialog;
    /**
     * The current payment dialog. showDiamondPayDialog dismisses a showing one before building a
     * new one, and its listeners read this field at click time.
     */
    static ToastDialogV2 payDialog;
    /**
     * Shortfall in money units: (price − balance) / rate, computed with scale 2 in
     * showDiamondPayDialog. It is only shown in the not-enough-balance toast.
     */
    static double needDiamonds;
    /**
     * Balance copied from the stored user record. It is only rewritten when that record is
     * non-null, so otherwise the previous value stays.
     */
    static int diamonds;

    /**
     * 文章/活动分享统计
     */
    private static void reportShareNum(ListDetailEntity list, Context mContext){
        // The stored user is dereferenced below without a null check, so a logged-in user record
        // is a precondition.
        Doctor doctor = SPUtils.getUserInfo(mContext);
        BaseSubscriber.closeCurrentLoadingDialog();
        // Keys must match the server's parameter names exactly as spelled here, including articeId
        // and articeType.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", doctor.realName);
        map.put("unitId", doctor.hospitalId);
        map.put("unitName", doctor.hospitalName);
        map.put("subjectId", doctor.sectionId);
        map.put("subjectName", doctor.department);
        map.put("articeId", list.getArticleId());
        map.put("articeType", list.getArticleType());
        map.put("userId", doctor.userId);
        BaseSubscriber.closeCurrentLoadingDialog();
        // Fire-and-forget: onNext only logs, and no error listener is passed, so a failed report
        // is silent.
        new LearningController().submitAction(new BaseSubscriber<BaseObjEntityV2>(mContext, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("============addShareNum===========");
            }
        }), (Map) ParamUtils.proxyParam("post", "Article/shareNum", map));
    }

    /**
     * 调用分享
     */
    public static void share(ListDetailEntity list, Context mContext) {
        String shareUrl;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(list.getArticleTitle());
        // Article type 7 links to the special page keyed by specialId. Any other type links to the
        // normal page with id and type, e.g. id A1, type 3 gives
        // ...normalArticle.html?&articleId=A1&articleType=3.
        if (list.getArticleType() == 7) {
            shareUrl = ApiConstants.getBaseUrl() + "medcare/dest/client/cardioShare/specialArticle.html?&specialId=" + list.getArticleId();
        } else {
            shareUrl = ApiConstants.getBaseUrl() + "medcare/dest/client/cardioShare/normalArticle.html?&articleId=" + list.getArticleId() + "&articleType=" + list.getArticleType();
        }
        LogUtils.e("-----------url--------------" + shareUrl);
        oks.setTitleUrl(shareUrl);
        oks.setText(list.getArticleTitle());
        // TextUtils.isEmpty covers both null and "", so either case falls back to the fixed icon.
        // Otherwise the photo path is resolved against the static resource host.
        String shareImgUrl = TextUtils.isEmpty(list.getAuthorPhoto()) ? "http://images.example/resources/share/share_icon.png?server=image" : ApiConstants.getStaticResourceUrl(list.getAuthorPhoto());
        oks.setImageUrl(shareImgUrl);
        oks.setUrl(shareUrl);
        oks.setSiteUrl(shareUrl);
        // Removes the WeChat favourites target from the platform list shown in the share UI.
        oks.addHiddenPlatform(WechatFavorite.NAME);
        // 启动分享GUI
        oks.show(mContext, null, null, false);

        // Runs as soon as the share UI is shown, whether or not the user completes a share.
        reportShareNum(list, mContext);


    }

    /**
     * 上传分享
     */
    public static void shareIfAvailable(ListDetailEntity list, Context mContext) {
        // isDel 2 blocks sharing for every item by posting event (402, 8) instead. For items whose
        // articleType or type is 7, isDel 1 is blocked as well. Example: articleType 3 with isDel
        // 1 still shares.
        if (list.getIsDel() == 2) {
            RxBus.getDefault().post(new LearningCollectionEvent(402, 8));
        } else {
            if (((list.getArticleType() == 7 || list.getType() == 7)) && list.getIsDel() == 1) {
                RxBus.getDefault().post(new LearningCollectionEvent(402, 8));
            } else {
                share(list, mContext);
            }
        }
    }

    /**
     * 设置标签
     */
    public static void setArticleTags(ListDetailEntity entity, TextView tagView, Context mContext, int source, int styleType) {
        // Labels collect in order and TagBadgeHelper renders them. The title is always added last.
        List<String> tags = new ArrayList<>();
        // Source 16660 gives types 1, 2 and 4 an audit-state badge, whose pressed drawable follows
        // getIsToExamine. Other types get only the featured badge and the title.
        if (source == 16660) {
            if (entity.getArticleType() == 4
                    || entity.getArticleType() == 2
                    || entity.getArticleType() == 1) {
                if (entity.isSelected() != null && entity.isSelected() == 1) {
                    tags.add("精选");
                }
                // Values 1 to 4 pick the label and the pressed background. Any other value adds
                // nothing and never touches tagView, so a recycled view keeps its old text.
                switch (entity.getIsToExamine()) {
                    case 1:
                        // 等待审核
                        tags.add(mContext.getString(R.string.audit));
                        // A null article title falls back to the special title. This same fallback
                        // repeats in every branch.
                        tags.add(entity.getArticleTitle() == null ? entity.getSpecialTitle() : entity.getArticleTitle());
                        TagBadgeHelper.setTags(mContext, tags, tagView, R.drawable.btn_bg_red_small, R.drawable.btn_bg_blue_pressed_small_v3);
                        break;
                    case 2:
                        // 审核失败
                        tags.add(mContext.getString(R.string.audit_failed));
                        tags.add(entity.getArticleTitle() == null ? entity.getSpecialTitle() : entity.getArticleTitle());
                        TagBadgeHelper.setTags(mContext, tags, tagView, R.drawable.btn_bg_red_small, R.drawable.btn_bg_red_pressed_small_v3);
                        break;
                    case 3:
                        tags.add(mContext.getString(R.string.audit_success));
                        tags.add(entity.getArticleTitle() == null ? entity.getSpecialTitle() : entity.getArticleTitle());
                        TagBadgeHelper.setTags(mContext, tags, tagView, R.drawable.btn_bg_red_small, R.drawable.btn_bg_green_pressed_small_v3);
                        break;
                    case 4:
                        //后台取消
                        tags.add(mContext.getString(R.string.audit_cancel));
                        tags.add(entity.getArticleTitle() == null ? entity.getSpecialTitle() : entity.getArticleTitle());
                        TagBadgeHelper.setTags(mContext, tags, tagView, R.drawable.btn_bg_red_small, R.drawable.btn_bg_gray_pressed_small_v6);
                        break;
                    default:
                        break;
                }
            } else {
                if (entity.isSelected() != null && entity.isSelected() == 1) {
                    tags.add("精选");
                }
                // Items whose type is 7 are titled by their special title, never by their article
                // title.
                if (entity.getType() == 7) {
                    tags.add(entity.getSpecialTitle());
                } else {
                    tags.add(entity.getArticleTitle() == null ? entity.getSpecialTitle() : entity.getArticleTitle());
                }
                TagBadgeHelper.setTags(mContext, tags, tagView, R.drawable.btn_bg_red_small, R.drawable.btn_bg_blue_null_small_v3);
            }
        } else if (styleType == 1) {
            if (entity.isSelected() != null && entity.isSelected() == 1) {
                tags.add("精选");
            }
            if (entity.isChapter()) {
                tags.add("章节");
            }
            // Types 1–4 and 6–9 map to a label. Any other value, including 5, adds no type label.
            switch (entity.getArticleType()) {
                case 1:
                    tags.add("课件");
                    break;
                case 2:
                    tags.add("论文");
                    break;
                case 3:
                    tags.add("资讯");
                    break;
                case 4:
                    tags.add("动态");
                    break;
                case 6:
                    tags.add("病例");
                    break;
                case 7:
                    tags.add("专题");
                    break;
                case 8:
                    tags.add("章节");
                    break;
                case 9:
                    tags.add("视频");
                    break;
                default:
                    break;
            }
            // type 7 adds the special-topic label and the special title. Everything else adds the
            // title with the same null fallback.
            if (entity.getType() == 7) {
                tags.add("专题");
                tags.add(entity.getSpecialTitle());
            } else {
                tags.add(entity.getArticleTitle() == null ? entity.getSpecialTitle() : entity.getArticleTitle());
            }
            TagBadgeHelper.setTags(mContext, tags, tagView, R.drawable.btn_bg_red_small, R.drawable.btn_bg_blue_null_small_v3);
        } else {
            if (entity.isSelected() != null && entity.isSelected() == 1) {
                tags.add("精选");
                if (entity.getType() == 7) {
                    tags.add(entity.getSpecialTitle());
                } else {
                    tags.add(entity.getArticleTitle() == null ? entity.getSpecialTitle() : entity.getArticleTitle());
                }
                TagBadgeHelper.setTags(mContext, tags, tagView, R.drawable.btn_bg_red_small, R.drawable.btn_bg_blue_null_small_v3);
            } else {
                if (entity.getType() == 7) {
                    tagView.setText(entity.getSpecialTitle());
                } else {
                    tagView.setText(entity.getArticleTitle() == null ? entity.getSpecialTitle() : entity.getArticleTitle());
                }
            }
        }

    }

    /**
     * 跳转文章详情
     */
    private static void openArticleDetail(Context mContext, RecyclerView.ViewHolder holder, final ListDetailEntity entity) {
        // Reads the string saved by the pay dialog's main button, in the form
        // articleId!&articleType!&userId!&contextTypeId.
        String deailJson = com.rentaria.util.sp.SPUtils.getStringDatas(mContext, "other_file", 0, "LEARNING_LIST_OBJECT");
        // isPay 2 is the paid state checked by setPayStatus, so a rebound row shows the paid
        // label.
        entity.setIsPay(2);

        // For this holder type the method restyles the row and returns before navigation.
        if (holder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder viewHolder1 = (VideoListAdapter.VideoViewHolder) holder;
            setPaidStyle(viewHolder1.rewardView, mContext);
            setTextColorByState(true, viewHolder1.titleView, mContext);
            return;
        } else if (holder instanceof ListVideoDelegate.VideoListHolder) {
            ListVideoDelegate.VideoListHolder viewHolder1 = (ListVideoDelegate.VideoListHolder) holder;
            setPaidStyle(viewHolder1.expertView, mContext);
            setTextColorByState(true, viewHolder1.titleView, mContext);
        }

        if (holder instanceof SubjectItemDelegate.SubjectViewHolder) {
            SubjectItemDelegate.SubjectViewHolder viewHolder1 = (SubjectItemDelegate.SubjectViewHolder) holder;
            setPaidStyle(viewHolder1.specialTagView, mContext);
            setTextColorByState(true, viewHolder1.titleView, mContext);
        }

        if (holder instanceof SingleImageAdapter.SingleImageViewHolder) {
            SingleImageAdapter.SingleImageViewHolder viewHolder1 = (SingleImageAdapter.SingleImageViewHolder) holder;
            setPaidStyle(viewHolder1.zhuanshiView, mContext);
            //把标题改为灰色
            setTextColorByState(true, viewHolder1.titleView, mContext);

        }

        if (holder instanceof ImageMoreAdapter.ImageMoreViewHolder) {
            ImageMoreAdapter.ImageMoreViewHolder viewHolder1 = (ImageMoreAdapter.ImageMoreViewHolder) holder;
            setPaidStyle(viewHolder1.specialView, mContext);
            //把标题改为灰色
            setTextColorByState(true, viewHolder1.moreTitleView, mContext);
        }

        Bundle bundle = new Bundle();
        // Needs four "!&" parts with a numeric second part, or split indexing or parseInt throws.
        // Example: "A1!&3!&u9!&c2" becomes param("A1", 3, "u9", "c2").
        bundle.putSerializable("intent_article_param", new LearningDetailIntentParam(deailJson.split("!&")[0], Integer.parseInt(deailJson.split("!&")[1]), deailJson.split("!&")[2], deailJson.split("!&")[3]));
        new AppRouter(mContext).toLearningDetail(bundle);
    }

    /**
     * 提示框
     */
    private static void showTipDialog(String msg, final Context mContext) {
        // Builds a new confirm-only dialog on each call. Its button dismisses it through the
        // static field.
        tipDialog = new ToastDialogV2.Builder().setContext(mContext)
                .setContainsTitle(277).setMessage(msg)
                .setBtnStatus(273)
                .setMainBtnText(mContext.getString(R.string.confirm))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }).create();
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * 设置支付的文章状态
     */
    public static void setPayStatus(TextView specialText, ListDetailEntity entity, Context mContext, int source, boolean paid) {
        // isNeedPay 1 hides the label. Otherwise it shows, then hides again when isPay is 0 or
        // when source 16660 marks the item overdue. The text below is set even when hidden.
        if (entity.getIsNeedPay() == 1) {
            specialText.setVisibility(View.GONE);
        } else {
            specialText.setVisibility(View.VISIBLE);
            if (entity.getIsPay() == 0 || (source == 16660 && entity.isOverdue())) {
                specialText.setVisibility(View.GONE);
            }

            // Either a paid entity (isPay 2) or the caller's paid flag shows the paid style, the
            // same one setPaidStyle applies.
            if (entity.getIsPay() == 2 || paid) {
                specialText.setText(R.string.tv_has_been_pay);
                specialText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tv_left_green));
                specialText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                // Price choice: type 7 uses payDiamondsNum. Article type 7 also uses it, but only
                // under source 16662. Everything else uses needPayDiamonds.
                if (entity.getType() == 7) {
                    specialText.setText("" + entity.getPayDiamondsNum());
                } else if (entity.getArticleType() == 7 && source == 16662) {
                    specialText.setText("" + (entity.getPayDiamondsNum()));
                } else {
                    specialText.setText("" + entity.getNeedPayDiamonds());
                }
            }
        }
    }

    /**
     * 收藏
     */
    public static void toggleCollection(String id, RecyclerView.ViewHolder holder, Doctor doctor, Context mContext) {
        // Sends the target id and user id to Collection/Add. The UI state then follows only the
        // response message.
        Map<String, Object> map = new HashMap<>();
        map.put("collectionTargetId", id);
        map.put("collectionUserId", doctor.userId);
        new LearningController().loadShareUrl(new BaseSubscriber<>(mContext, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // A null response does nothing. The message must be a non-null String, because it
                // is cast and compared below.
                if (o != null) {
                    BaseObjEntityV2 baseObjEntityV2 = (BaseObjEntityV2) o;
                    ToastUtils.getInstance(mContext).shortToast((String) baseObjEntityV2.getMessage());
                    // Exactly "取消成功" shows the not-collected state. Any other message is shown as
                    // collected. Both holder types are checked independently in each case.
                    if (((String) baseObjEntityV2.getMessage()).equals("取消成功")) {
                        if (holder instanceof VideoListAdapter.VideoViewHolder) {
                            ((VideoListAdapter.VideoViewHolder) holder).collectView.setText(mContext.getString(R.string.tv_collection));
                            ((VideoListAdapter.VideoViewHolder) holder).collectView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_shoucang_l), null, null, null);
                            ((VideoListAdapter.VideoViewHolder) holder).collectView.setTextColor(mContext.getResources().getColor(R.color.tv_bg_gray_s6));

                        } if (holder instanceof SubjectItemDelegate.SubjectViewHolder) {
                            ((SubjectItemDelegate.SubjectViewHolder) holder).collectionLabel.setText(mContext.getString(R.string.tv_collection));
                            ((SubjectItemDelegate.SubjectViewHolder) holder).collectIcon.setImageResource(R.mipmap.icon_sczt);
                        }
                    } else {
                        if (holder instanceof VideoListAdapter.VideoViewHolder) {
                            ((VideoListAdapter.VideoViewHolder) holder).collectView.setText(mContext.getString(R.string.tv_collectioned));
                            ((VideoListAdapter.VideoViewHolder) holder).collectView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            ((VideoListAdapter.VideoViewHolder) holder).collectView.setTextColor(mContext.getResources().getColor(R.color.tv_bg_gray_s4));

                        }
                        if (holder instanceof SubjectItemDelegate.SubjectViewHolder) {
                            ((SubjectItemDelegate.SubjectViewHolder) holder).collectionLabel.setText(mContext.getString(R.string.tv_collectioned));
                            ((SubjectItemDelegate.SubjectViewHolder) holder).collectIcon.setImageResource(R.mipmap.icon_sc_s);
                        }
                    }
                }
            }
        }), ParamUtils.proxyParam("post", "Collection/Add", map));
    }


    // ================================== 文章/活动播放逻辑 ================================================//
    /**
     * 播放上传
     */
    public static void addPlayCount(ListDetailEntity item, Context mContext) {
        BaseSubscriber.closeCurrentLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("articeId", item.getArticleId());
        // An id containing "chapter" is reported as type 8. Otherwise the item's own type is used,
        // e.g. "chapter_12" gives 8, and "A1" with type 9 gives 9.
        map.put("articeType", !TextUtils.isEmpty(item.getArticleId()) && item.getArticleId().contains("chapter") ? 8 : item.getArticleType());
        // The response is only logged, and there is no error listener.
        new LearningController().loadStatus(new BaseSubscriber<>(mContext, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                LogUtils.e("============addPlayCount===========");
            }
        }), ParamUtils.proxyParam("post", "Article/playNum", map));
    }


    /**
     * 设置布局的可见性
     */
    public static void setLayoutVisible(boolean videoVisible, final RelativeLayout mView) {

        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
        // The change is deferred until queued messages before it run.
        if (videoVisible) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mView.setVisibility(View.VISIBLE);

                }
            });

        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mView.setVisibility(View.GONE);

                }
            });
        }
    }

    /**
     * 格式化数据
     */
    public static String formatCount(int commentCount) {
        String commentStr;
        // Zero and any value below 10000, negatives included, print as the plain integer.
        if (commentCount == 0) {
            commentStr = "0";
        } else if (commentCount < 10000) {
            commentStr = String.valueOf(commentCount);
        } else {
            // Integer division gives the ten-thousands, and one truncated decimal follows.
            // Example: 12345 gives 1 + "." + 2 + "w" = "1.2w", and 10999 gives "1.0w".
            commentStr = String.valueOf(commentCount / 10000 + "." + (commentCount % 10000) / 1000 + "w");
        }
        return commentStr;
    }
    // ================================== 文章/活动播放逻辑 ================================================//


    /**
     * 设置文字的灰色状态
     */
    public static void setTextColorByState(boolean isGray, TextView tv, Context mContext) {
        // A null view is ignored in both branches. Gray marks opened or paid items, black the
        // normal state.
        if (isGray) {
            if (tv != null) {
                tv.setTextColor(mContext.getResources().getColor(R.color.tv_bg_gray_s5));
            }
        } else {
            if (tv != null) {
                tv.setTextColor(mContext.getResources().getColor(R.color.black_color_v2));
            }
        }
    }

    /**
     * 支付
     */
    public static boolean payIfRequired(final ListDetailEntity entity, Doctor doctor, Context mContext, int source, RecyclerView.ViewHolder holder, boolean paid) {
        // The caller's paid flag or isPay 3 means no charge. A charge only applies when isNeedPay
        // is 2 and isPay is 1.
        if (paid) {
            return false;
        }
        if (entity.getIsPay() == 3) {
            return false;
        } else if (entity.getType() == 7) {
            if (entity.getIsNeedPay() == 2 && entity.getIsPay() == 1) {
                showDiamondPayDialog(entity.getPayDiamondsNum(), entity, mContext, source, holder);
                // True means the dialog routine was called. That routine can still return early
                // when the stored rate is not positive.
                return true;
            }
        } else if (entity.getArticleType() == 7) {
            if (entity.getIsNeedPay() == 2 && entity.getIsPay() == 1) {
                showDiamondPayDialog(entity.getNeedPayDiamonds(), entity, mContext, source, holder);
                return true;
            }
        } else if (!TextUtils.isEmpty(entity.getUserId()) && !entity.getUserId().equals(doctor.userId)) {
            if (entity.getIsNeedPay() == 2 && entity.getIsPay() == 1) {
                showDiamondPayDialog(entity.getNeedPayDiamonds(), entity, mContext, source, holder);
                return true;
            }
        }
        return false;
    }

    /**
     * 钻石支付对话框
     */
    private static void showDiamondPayDialog(int diamondNum, final ListDetailEntity entity, final Context mContext, final int source, final RecyclerView.ViewHolder holder) {
        // A missing user record leaves the rate at 0, so the method returns without any dialog.
        Doctor doctor = (Doctor) com.rentaria.util.sp.SPUtils.getUserInfo(mContext, Doctor.class);
        int jinbiRate = 0;
        if (doctor != null) {
            diamonds = doctor.diamonds;
            jinbiRate = doctor.diamondRate;
        }
        if (jinbiRate <= 0) {
            return;
        }
        // Example: price 50, balance 20, rate 10 gives (50−20)/10 = 3.0. The value goes negative
        // when the balance exceeds the price, but it is then unused.
        needDiamonds = NumberUtils.div((diamondNum - diamonds), jinbiRate, 2);
        // Only one payment dialog stays open, because the static field is reused.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        int buttonText;
        // The main button reads as pay when the balance covers the price, and as recharge
        // otherwise.
        if (diamonds >= diamondNum) {
            buttonText = R.string.tv_go_pay;
        } else {
            buttonText = R.string.tv_recharge;
        }
        payDialog = new ToastDialogV2.Builder().setContext(mContext)
                .setContainsTitle(275)
                .setBtnStatus(274)
                .setTitle(String.format(mContext.getString(R.string.tv_pay_some_diamonds), diamondNum + ""))
                .setImageTitle(ImageManager.setSpan(mContext, R.mipmap.grzx_icon_diamon))
                .setMainBtnText(mContext.getString(buttonText))
                .setSecondaryBtnText(mContext.getString(R.string.tv_let_me_think))
                .setMessage(mContext.getString(R.string.tv_you_should_pay_money))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blanks the three keys first, then writes the current item.
                        // openArticleDetail later splits LEARNING_LIST_OBJECT on "!&".
                        Map<String, String> map = new HashMap<>();
                        map.put("LEARNING_LIST_RETURN", "");
                        map.put("LEARNING_LIST_TYPE", "");
                        map.put("LEARNING_LIST_OBJECT", "");
                        com.rentaria.util.sp.SPUtils.saveDatas(mContext, "other_file", 0, map);

                        map.clear();
                        map.put("LEARNING_LIST_RETURN", "learning_list_return");
                        map.put("LEARNING_LIST_TYPE", entity.getArticeType());
                        map.put("LEARNING_LIST_OBJECT", entity.getArticleId() + "!&" + entity.getArticleType() + "!&" + entity.getUserId() + "!&" + entity.getContextTypeId());
                        com.rentaria.util.sp.SPUtils.saveDatas(mContext, "other_file", 0, map);

                        // Compares against the static balance at click time. Enough diamonds
                        // submits order type 1 with the payee copied from the entity. Otherwise it
                        // toasts the shortfall and opens recharge with NEED_CLOSE set.
                        if (diamonds >= diamondNum) {
                            LearningDetailArticleInfo articleDetail = new LearningDetailArticleInfo();
                            articleDetail.setUserId(entity.getUserId());
                            articleDetail.setArticleAuthor(entity.getArticleAuthor());
                            articleDetail.setAuthorPhone(entity.getAuthorPhone());
                            articleDetail.setArticleId(entity.getArticleId());
                            articleDetail.setUserToken(entity.getUserToken());
                            submitPayOrder(articleDetail, diamondNum, 1, doctor, mContext, holder, entity);
                        } else {
                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(mContext, String.format(mContext.getString(R.string.tv_your_diamonds_is_not_enough), needDiamonds + ""), 0).show();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("NEED_CLOSE", true);
                            new AppRouter(mContext).toRecharge(bundle);
                        }
                        // Runs after both the pay path and the recharge path, so the dialog always
                        // closes on the main button.
                        if (payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                    }
                })
                .create();
        if (!payDialog.isShowing()) {
            payDialog.show();
        }

    }

    /**
     * 提交订单
     */
    public static void submitPayOrder(LearningDetailArticleInfo articleDetail, int diamondNum, final int orderType, final Doctor doctor, final Context mContext, RecyclerView.ViewHolder holder, ListDetailEntity entity) {
        // The payer comes from the local user and the payee from the article details. payerToken
        // is this device's push registration id.
        Map<String, Object> map = new HashMap<>();
        map.put("diamondsNum", diamondNum);
        map.put("payerId", doctor.userId);
        map.put("payerName", doctor.realName);
        map.put("payerAccount", doctor.account);
        map.put("bePayerId", articleDetail.getUserId());
        map.put("bePayerName", articleDetail.getArticleAuthor());
        map.put("bePayerAccount", articleDetail.getAuthorPhone());
        map.put("orderTargetId", articleDetail.getArticleId());
        map.put("orderType", orderType);
        map.put("payerToken", JPushInterface.getRegistrationID(mContext));
        map.put("bePayerToken", articleDetail.getUserToken());

        new LearningController().loadStatusText(new BaseSubscriber<BaseObjEntityV2<String>>(mContext, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 stringBaseObjEntityV2 = (BaseObjEntityV2) o;
                // Success needs the normal code and a non-empty message, which toasts and opens
                // the detail. Normal code with an empty message shows the failure tip. Any other
                // code does nothing.
                if (stringBaseObjEntityV2 != null && stringBaseObjEntityV2.getCode() == ServerCode.NORMAL.code) {
                    if (!TextUtils.isEmpty((CharSequence) stringBaseObjEntityV2.getMessage())) {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(mContext, "购买成功", 1).show();
                        openArticleDetail(mContext, holder, entity);
                    } else {
                        showTipDialog(mContext.getString(R.string.tv_failed), mContext);
                    }
                    // 更新账户数据
                    Map<String, Object> singMap = new HashMap<>();
                    // Requests fresh account data for this user after any normal-code response,
                    // whether or not the purchase message was empty.
                    singMap.put("userId", doctor.userId);
                    singMap.put("userType", "type_doc");
                    new AccountPresenter(null).loadAccountData(singMap);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                // Network or server errors show the same failure tip as an empty success message.
                showTipDialog(mContext.getString(R.string.tv_failed), mContext);
            }
        }), (Map) ParamUtils.proxyParam("post", "OrderPay/Mobile_AddOrderVa", map));
    }

    //把支付标识设置成已支付的状态
    private static void setPaidStyle(TextView textView, Context mContext) {
        // Mirrors the paid branch of setPayStatus, so both should change together.
        textView.setText(R.string.tv_has_been_pay);
        textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tv_left_green));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
