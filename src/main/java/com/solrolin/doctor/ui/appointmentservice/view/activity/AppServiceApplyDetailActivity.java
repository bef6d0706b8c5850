/*
 * Shows one appointment service's details and its comments, and lets the owner manage the service
 * and answer or remove replies. init creates the two presenters, reads the service id from the
 * intent, requests the detail and the comments, and subscribes to bus events that trigger reloads.
 * The presenters answer through the DetailCallback and CommentCallback methods, which fill the
 * views and adapters. serviceDetail is set only when a detail arrives, and it gates the action
 * menu and the edit flow. replyTargetId carries the comment chosen in showReplyInput over to
 * sendReply.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appservice.adapter.AppServiceCommentAdapter;
import com.solrolin.doctor.ui.appservice.adapter.AppServiceContactAdapter;
import com.solrolin.doctor.ui.appservice.status.ReviewStatus;
import com.solrolin.doctor.ui.appointmentservice.callback.CommentCallback;
import com.solrolin.doctor.ui.appointmentservice.callback.DetailCallback;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceCommentPresenter;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceDetailPresenter;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceApplyEvent;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceCommentEvent;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceComments;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDetail;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.solrolin.doctor.widget.popup.SelectItemPopup;
import com.solrolin.doctor.widget.popup.SelectMenuPopup;
import com.solrolin.doctor.widget.popupwindow.entity.PupItem;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.Utils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.widget.MenuItem;
import com.rentaria.widget.ToastDialogV2;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import rx.functions.Action1;
import utils.LocalImageHolderView;
import utils.NumberUtils;

@EActivity(R.layout.app_service_apply_detail_activity)
public class AppServiceApplyDetailActivity extends BaseFragmentActivity implements DetailCallback, CommentCallback {

    @ViewById
    TextView statusText, statusDetailText, titleText, serviceNameText, diamondText, moneyText, serviceTypeText,
            serviceWayText, docPositionText, serviceAreaText, serviceDetailText, serviceThemeText,
            serviceTimeText, appRuleText, servicePersonText;

    @ViewById
    ImageView rightIcon;

    @ViewById
    RecycleViewScroll docRecycler, commentRecycler;

    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    ConvenientBanner bannerView;
    @ViewById
    public EditText inputEdit;
    @ViewById
    TextView releaseText;
    @ViewById
    RelativeLayout releasePanel;

    private AppServiceDetailPresenter servicePresenter;
    private AppServiceCommentPresenter commentPresenter;
    /**
     * Last detail delivered to onDetailLoaded. It stays null until then, which makes showMoreMenu
     * do nothing and the edit confirmation return early.
     */
    private AppServiceDetail serviceDetail;
    /**
     * Reused for every menu opening and cleared first, so items from an earlier status never pile
     * up.
     */
    private List<PupItem> menuItems = new ArrayList<>();
    private String serviceId;
    private AppServiceContactAdapter contactAdapter;
    /**
     * Recreated on each non-empty comment load. The delete and reply callbacks read its list, so
     * they rely on a load having produced one.
     */
    private AppServiceCommentAdapter commentAdapter;
    private ToastDialogV2 confirmDialog;
    /**
     * Comment id stored by showReplyInput and sent with each reply. It stays null until a reply
     * input has been opened.
     */
    private String replyTargetId;

    /**
     * Subscribes to comment events on the bus and keeps the subscription in mSubscription. Type 34
     * reloads the detail, type 35 reloads the comments with the same arguments as the first load,
     * and any other type is ignored. Both presenters must exist before an event arrives, since the
     * handler calls them.
     */
    private void initRxBus() {
        mSubscription = RxBus.getDefault().toObservable(AppServiceCommentEvent.class)
                .subscribe(new Action1<AppServiceCommentEvent>() {
                    @Override
                    public void call(AppServiceCommentEvent appServiceCommentEvent) {
                        if(appServiceCommentEvent != null){
                            switch (appServiceCommentEvent.getType()){
                                case 34:
                                    servicePresenter.loadDetail(serviceId);
                                    break;
                                case 35:
                                    commentPresenter.loadComments(serviceId, pageNum, 3);
                                    break;
                            }
                        }
                    }
                });
    }

    @Click(R.id.iv_back)
    void backBtnClickable(){
        appManager.finishActivity(this);
    }

    @AfterViews
    void init(){
        bannerView.setCanLoop(false);
        servicePresenter = new AppServiceDetailPresenter(context, this);
        commentPresenter = new AppServiceCommentPresenter(context, this);
        // Read before the two load calls below, which both send it as the service id. A missing
        // extra leaves it null.
        serviceId = getIntent().getStringExtra("INTENT_APPSERVICE_ID");

        rightIcon.setVisibility(View.VISIBLE);
        // The menu icon starts visible; onDetailLoaded hides it again when the status is 2.
        rightIcon.setImageResource(R.mipmap.ymq_icon_gdxx);

        servicePresenter.loadDetail(serviceId);
        commentPresenter.loadComments(serviceId, pageNum, 3);

        docRecycler.setLayoutManager(new LinearLayoutManager(context));
        commentRecycler.setLayoutManager(new LinearLayoutManager(context));
        initRxBus();
        // Treats a large gap between the root view height and the bottom of the visible frame as
        // the soft keyboard being open. For example, a 1920-pixel root with a visible bottom at
        // 1100 gives 820, which is above 200, so the reply panel is shown. With the keyboard
        // closed the gap is near 0 and the panel is hidden. The listener fires on every layout
        // pass, so the panel follows the keyboard both ways.
        inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                Rect r = new Rect();
                inputEdit.getWindowVisibleDisplayFrame(r);
                int screenHeight = inputEdit.getRootView().getHeight();

                int heightDifference = screenHeight - r.bottom;
                if (heightDifference > 200) {
                    //弹出键盘
                    inputEdit.requestFocus();
                    inputEdit.setFocusableInTouchMode(true);
                    releasePanel.setVisibility(View.VISIBLE);
                } else {
                    //关闭键盘
                    releasePanel.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds the banner's page list from the detail's pictures, each turned into a full
     * static-resource URL. When the list is null or empty it uses one bundled default image
     * instead, so the banner never gets zero pages.
     */
    private void loadBanner(List<AppServiceDetail.AppServicePics> pics) {
        List<String> list = new ArrayList<>();
        if (pics != null && pics.size() >= 1) {
            for (AppServiceDetail.AppServicePics picsDatum : pics) {
                list.add(ApiConstants.getStaticResourceUrl(picsDatum.getImgUrl()));
            }
        }else{
            list.add(Uri.parse("android.resource://" + Utils.context.getPackageName() + "/" + R.mipmap.banner_default).toString());
        }
        // onDetailLoaded can run many times through bus events and status reloads, so turning is
        // started only when it isn't already running.
        if(!bannerView.isTurning()){
            bannerView.startTurning(4000);
        }
        bannerView.setCanLoop(false);
        // Keeps every page alive off-screen; with 3 pictures the limit is 3.
        bannerView.getViewPager().setOffscreenPageLimit(list.size());
        bannerView.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, list)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.mipmap.banner_off, R.mipmap.banner_on})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        bannerView.getViewPager();

    }

    @Click(R.id.tv_release)
    void sendReply(){
        if(TextUtils.isEmpty(inputEdit.getText().toString().trim())){
            toast.shortToast(R.string.tv_please_input_reply_content);
            return;
        }
        commentPresenter.replyComment(replyTargetId, inputEdit.getText().toString());
    }

    @Click(R.id.rl_see_all)
    void openCommentList(){
        bundle = new Bundle();
        bundle.putSerializable("INTENT_APPSERVICE_ID", serviceId);
        uiControler.openAppServiceComments(bundle);
    }

    @Click(R.id.iv_right)
    void showMoreMenu(){
        if(serviceDetail == null){
            return;
        }
        menuItems.clear();
        switch (serviceDetail.getStatus()){
            case 3:
                menuItems.add(new PupItem(R.mipmap.icon_fx_new, context.getString(R.string.tv_share_service)));
                menuItems.add(new PupItem(R.mipmap.icon_tzfw_new, context.getString(R.string.tv_stop_service)));
                menuItems.add(new PupItem(R.mipmap.icon_bjfw_new, context.getString(R.string.tv_edit_service)));
                break;
            case 4:
                menuItems.add(new PupItem(R.mipmap.icon_cxtj_new, context.getString(R.string.tv_recommit_service)));
                menuItems.add(new PupItem(R.mipmap.icon_scfw_new, context.getString(R.string.tv_delete_service)));
                menuItems.add(new PupItem(R.mipmap.icon_bjfw_new, context.getString(R.string.tv_edit_service)));
                break;
            case 1:
                menuItems.add(new PupItem(R.mipmap.icon_cxtj_new, context.getString(R.string.tv_commit_service)));
                menuItems.add(new PupItem(R.mipmap.icon_scfw_new, context.getString(R.string.tv_delete_service)));
                menuItems.add(new PupItem(R.mipmap.icon_bjfw_new, context.getString(R.string.tv_edit_service)));
                break;
        }
        SelectItemPopup.showWithOffset(context, rightIcon, menuItems, new SelectItemPopup.OnPupItemClickListener() {
            @Override
            public void pupClick(PupItem item) {
                // The clicked item is mapped back to an action by its visible text, so these
                // literals must equal what the string resources above resolve to. Text that
                // matches none of them leaves action at -1, and the click then does nothing.
                int action = -1;
                switch (item.getContext()){
                    case "分享服务":
                        action = 0;
                        break;
                    case "停止服务":
                        action = 1;
                        break;
                    case "提交审核":
                        action = 3;
                        break;
                    case "编辑服务":
                        action = 2;
                        break;
                    case "重新提交":
                        action = 4;
                        break;
                    case "删除服务":
                        action = 5;
                        break;
                }
                switch (action){
                    case 0:
                        if(serviceDetail != null){
                            shareService(serviceDetail);
                        }
                        break;
                    // Stop, edit and delete go through a confirmation. The request code passed
                    // here selects the branch in showConfirmDialog's confirm handler.
                    case 1:
                        showConfirmDialog(getString(R.string.tv_stop_service), context.getString(R.string.tv_stop_service_desctipe), 23);
                        break;
                    case 2:
                        showConfirmDialog(getString(R.string.tv_edit_service), getString(R.string.tv_you_can_edit_the_service), 22);
                        break;
                    // The submit item and the resubmit item send the same status request, 2.
                    case 3:
                        servicePresenter.setServiceStatus(serviceId, 2);
                        break;
                    case 4:
                        servicePresenter.setServiceStatus(serviceId, 2);
                        break;
                    case 5:
                        showConfirmDialog(getString(R.string.tv_delete_service), getString(R.string.tv_delete_service_desctition), 21);
                        break;
                }
            }
        }, true, -25, 0);
    }

    @Override
    public void onCommentsLoaded(List<AppServiceComments> comments, boolean isLoadMore, Integer totalSize) {
        if(totalSize > 0){
            noDataLayout.setVisibility(View.GONE);
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if(comments != null && comments.size() > 0){
            commentAdapter = new AppServiceCommentAdapter(context, comments, false);
            commentRecycler.setAdapter(commentAdapter);
        }
    }

    /**
     * Lets the current user delete only their own replies: a reply with another user's id gets a
     * toast and the method returns. The popup holds one item, and its click handler ignores which
     * button was pressed. Any click asks the presenter to delete the reply by its id together with
     * the parent comment id, then closes the popup.
     */
    public void deleteReply(final AppServiceComments.CommentReply reply, final String commentId) {
        if(reply == null){
            return;
        }
        if(!reply.getUserId().equals(mUser.userId)){
            toast.shortToast("对不起，您只能删除您的回复");
            return;
        }
        List<MenuItem> menuItems = new ArrayList<>();
        String[] items = {"删除"};
        for (int i = 0; i < items.length; i++) {
            menuItems.add(new MenuItem(items[i], i));
        }
        SelectMenuPopup popup = new SelectMenuPopup();
        popup.setContext(context);
        popup.setMenuItems(menuItems);
        popup.setCallback(new SelectMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onItemClick(Button b, PopupWindow p) {
                commentPresenter.deleteComment(reply.getId(), commentId);
                p.dismiss();
            }
        });
        // Anchored on the title view rather than on the tapped reply.
        popup.setAnchorView(titleText);
        popup.build();
        popup.show();
    }

    @Override
    public void onCommentStatusChanged(String commentId, boolean isDelete) {
        if(isDelete){
            List<AppServiceComments> data = commentAdapter.getList();
            for (AppServiceComments datum : data) {
                if(datum.getId().equals(commentId)){
                    datum.setCommentReplies(null);
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetailLoaded(AppServiceDetail detail) {
        if(detail != null){
            serviceDetail = detail;
            titleText.setText(detail.getServiceName());
            statusText.setText(ReviewStatus.getDetailByCode(detail.getStatus()));
            statusText.setTextColor(getResources().getColor(ReviewStatus.getColorResByCode(detail.getStatus())));
            statusText.setCompoundDrawablesWithIntrinsicBounds(ReviewStatus.getIconResByCode(detail.getStatus()), 0,0,0);

            serviceNameText.setText(detail.getServiceName());
            // Both amounts use the first price entry, so getPrices must hold at least one. The
            // diamond figure is that price times the user's diamondRate; for example, 12.5 at a
            // rate of 10 gives 125.0 before it is formatted with the # pattern.
            moneyText.setText(String.format(context.getString(R.string.tv_service_money),
                    NumberUtils.formatDoubleVal("#.##", detail.getPrices().get(0).getPrice())));
            diamondText.setText(NumberUtils.formatDoubleVal("#", detail.getPrices().get(0).getPrice() * mUser.diamondRate));
            serviceTypeText.setText(detail.getServiceType());
            serviceWayText.setText(detail.getServiceMethod());
            docPositionText.setText(detail.getAddress());
            serviceAreaText.setText(detail.getArea());
            serviceDetailText.setText(detail.getServiceDetail());
            serviceThemeText.setText(detail.getBodyName());
            serviceTimeText.setText(detail.getServiceTimeText());
            appRuleText.setText(detail.getAppointmentRule());
            servicePersonText.setText(detail.getSuitablePeople());

            // When the new detail has no contacts, the contact list keeps its previous adapter.
            if(detail.getContacts() != null && detail.getContacts().size() > 0){
                contactAdapter = new AppServiceContactAdapter(context, detail.getContacts(), false, 21);
                docRecycler.setAdapter(contactAdapter);
            }

            // Status 2 hides the menu icon, so no actions can be opened in that state. Status 3
            // puts the formatted creation time into its message and status 4 puts in the failure
            // reason. Any other code leaves the previous message text.
            switch (detail.getStatus()){
                case 1:
                    statusDetailText.setText(R.string.tv_your_service_wait_check);
                    break;
                case 2:
                    rightIcon.setVisibility(View.GONE);
                    statusDetailText.setText(R.string.tv_your_app_service_is_checking);
                    break;
                case 3:
                    statusDetailText.setText(String.format(getString(R.string.tv_your_service_passed), DateUtils.timeStampToDateStr(detail.getCreateTime(), DateUtils.FORMAT_C_IM)));
                    break;
                case 4:
                    statusDetailText.setText(String.format(getString(R.string.tv_your_service_failed), detail.getFailReason()));
                    break;
            }
            loadBanner(detail.getPics());

        }
    }

    @Override
    public void onFlagsChanged(boolean shouldRefresh, boolean isStatusFinish) {
        if(shouldRefresh){
            if(isStatusFinish){
                appManager.finishActivity(this);
            }else{
                servicePresenter.loadDetail(serviceId);
            }
        }
        RxBus.getDefault().post(new AppServiceApplyEvent());
    }

    @Override
    public void onReplySent(String commentId, AppServiceComments.CommentReply reply) {
        showKeyboard(false);
        if(reply != null){
            List<AppServiceComments.CommentReply> replies = new ArrayList<>();
            replies.add(reply);
            List<AppServiceComments> data = commentAdapter.getList();
            for (AppServiceComments datum : data) {
                if(datum.getId().equals(commentId)){
                    datum.setCommentReplies(replies);
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the comment to answer for sendReply, then shows the panel and the keyboard directly.
     * The layout listener in init also keeps the panel visible while the keyboard is up.
     */
    public void showReplyInput(String commentId) {
        replyTargetId = commentId;

        releasePanel.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        inputEdit.setFocusableInTouchMode(true);
        showKeyboard(true);
    }

    /**
     * Opens the share dialog with the service name as title and its detail text as body. One
     * share-page address, built from the service id, is used as the title link, the URL and the
     * site URL. The image is the service logo as a static-resource URL, or a fixed default when
     * the logo is empty. The WechatFavorite platform is hidden from the list.
     */
    void shareService(AppServiceDetail detail) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(detail.getServiceName());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(String.format(ApiConstants.getRequestUrl("medcare/dest/client/reservationShare/index.html?id=%s"), detail.getId()));
        oks.setText(detail.getServiceDetail());
        oks.setImageUrl(TextUtils.isEmpty(detail.getServiceLogo()) ? "http://cluster.share-host.example/resources/share/share_icon.png?server=image" :
                ApiConstants.getStaticResourceUrl(detail.getServiceLogo()));
        oks.setUrl(String.format(ApiConstants.getRequestUrl("medcare/dest/client/reservationShare/index.html?id=%s"), detail.getId()));
        oks.setSiteUrl(String.format(ApiConstants.getRequestUrl("medcare/dest/client/reservationShare/index.html?id=%s"), detail.getId()));
        oks.addHiddenPlatform(WechatFavorite.NAME);

        // 启动分享GUI
        oks.show(this, null, null, false);
    }

    /**
     * Builds a fresh dialog on every call and stores it in confirmDialog, which both button
     * handlers read in order to dismiss it. On confirm, code 21 calls updateServiceStatus with 0
     * and true, 22 opens the edit screen with the loaded detail, and 23 sets status 1.
     */
    private void showConfirmDialog(String title, String msg, final int requestCode) {
        confirmDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setTitle(title)
                .setMessage(msg)
                .setMainBtnText(getString(R.string.confirm))
                .setSecondaryBtnText(getString(R.string.cancel))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(confirmDialog.isShowing()) confirmDialog.dismiss();
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (requestCode){
                            case 21:
                                servicePresenter.updateServiceStatus(serviceId, 0, true);
                                break;
                            case 22:
                                // Without a loaded detail, the handler returns before reaching the
                                // dismiss step below.
                                if(serviceDetail == null){
                                    return;
                                }
                                bundle = new Bundle();
                                bundle.putSerializable("INTENT_SERVICE_DETAIL", serviceDetail);
                                uiControler.openAppServiceEdit(bundle);
                                break;
                            case 23:
                                servicePresenter.setServiceStatus(serviceId, 1);
                                break;
                        }
                        if(confirmDialog.isShowing()) confirmDialog.dismiss();
                    }
                }).create();
        if(!confirmDialog.isShowing()){
            confirmDialog.show();
        }
    }

}
