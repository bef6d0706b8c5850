/*
 * Shows the orders of one date group. Each row holds the service, status, refund tag, address and
 * submitter, and an order that has a queue number and is not in status 4, 6 or 7 also gets call
 * and finish buttons. A one-second Timer started in the constructor counts down a 30-second
 * cooldown per called order, starting from a time read through SPUtils. It pushes partial updates
 * with a "time" payload, which the payload overload of onBindViewHolder uses to redraw only the
 * call controls. Clicks go to the CallListener, the phone icon opens a confirm dialog before
 * dialing, and a row tap opens the order detail screen.
 */
package com.solrolin.doctor.ui.appservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appservice.status.OrderStatus;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrder;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceTime;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.widget.customview.TagTextView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import utils.TedPermissionUtils;

public class AppServiceOrderListAdapter extends BaseRecyclerViewAdapter<AppServiceOrder.AppServiceList> {

    private CallListener listener;
    private ToastDialogV2 dialog;
    /**
     * True only for the last date group; its final row then hides the bottom line and the button
     * divider.
     */
    private boolean lastItemFlag;

    //呼叫倒计时相关
    private Timer countdownTimer;
    /**
     * One AppServiceTime per order that has a stored call time: the seconds left, the row
     * position, and whether the cooldown is running. Orders with no stored time have no entry and
     * are never counted down.
     */
    private List<AppServiceTime> timeList;


    /**
     * Scratch value set during each bind to the matching timeList index, or -1 when there is none;
     * it carries no meaning between binds.
     */
    private int timerIndex;
    public AppServiceOrderListAdapter(Context context, List<AppServiceOrder.AppServiceList> list, boolean hasNext, boolean lastItemFlag, CallListener listener) {
        super(context, list, hasNext);
        this.lastItemFlag = lastItemFlag;
        this.listener = listener;

        // timeList must exist before startCountdown fills it. The countdown therefore starts as
        // soon as the adapter is built, before it is attached to a list.
        timeList = new ArrayList<>();
        startCountdown();
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. A non-empty one comes from the timer's
        // notifyItemChanged(position, "time") and refreshes only the queue text, the finish button
        // and the call button.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else{
            if (null == holder) {
                return;
            }
            if (holder instanceof ListViewHolder) {
                final AppServiceOrder.AppServiceList item = list.get(position);
                // Only rows already called (callFlag 1) and not in status 6 are changed; other
                // rows keep what the full bind drew.
                if (item != null &&  null != item.getServiceNumber() && item.getStatus() != 6 && item.getServiceNumber().getCallFlag() == 1) {
                    ((ListViewHolder) holder).queueNumText.setText(item.getServiceNumber().getUserQueueNo() + context.getString(R.string.tv_called) );
                    ((ListViewHolder) holder).finishButton.setVisibility(View.VISIBLE);

                    // Picks the timeList entry whose position is this row. With no match, the
                    // index is -1 and the row has no cooldown.
                    timerIndex = -1;
                    if(timeList.size() > 0){
                        for (int i = 0;i<timeList.size();i++){
                            if(timeList.get(i).getPosition() == position){
                                timerIndex = i;
                            }
                        }
                    }
                    // While the cooldown runs, the call button is gray, has no click listener and
                    // shows the seconds left, so 12 gives "再次呼叫(12)". Once the cooldown ends, the
                    // blue style and the call-again click come back.
                    if(timerIndex >= 0 && timeList.get(timerIndex).isTimeFlag()){
                        ((ListViewHolder) holder).callButton.setOnClickListener(null);
                        ((ListViewHolder) holder).callButton.setBackgroundResource(R.drawable.btn_bg_gray_null_big_v3);
                        ((ListViewHolder) holder).callButton.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
                        ((ListViewHolder) holder).callButton.setText("再次呼叫" +"("+ timeList.get(timerIndex).getTime() +")");

                    }else{
                        ((ListViewHolder) holder).callButton.setBackgroundResource(R.drawable.btn_bg_blue_null_big_v3);
                        ((ListViewHolder) holder).callButton.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c1));
                        ((ListViewHolder) holder).callButton.setOnClickListener(view -> {
                            callPatient(item);
                        });
                        ((ListViewHolder) holder).callButton.setText(R.string.tv_call_patient_again);
                    }

                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without a parent, so the params are set by hand: full width (-1) and
        // wrap-content height (-2).
        view = inflater.inflate(R.layout.app_service_order_within_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        holder = new ListViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null == holder) {
            return;
        }
        if (holder instanceof ListViewHolder) {
            final AppServiceOrder.AppServiceList item = list.get(position);
            if(item != null){
                // Loads the service logo through ImageManager from the static-resource URL that
                // ApiConstants builds from the stored path.
                ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(item.getServiceLogo()), ((ListViewHolder) holder).appLogo, R.mipmap.mr_fw);
                ((ListViewHolder) holder).statusText.setText(OrderStatus.getLabelByCode(item.getStatus()));
                ((ListViewHolder) holder).statusText.setBackgroundResource(OrderStatus.getBgResByCode(item.getStatus()));

                // Online orders, with charge type "type_online", get a "线上" tag before the name
                // through TagTextView; all others show the plain name.
                if(!TextUtils.isEmpty(item.getChargeType()) && item.getChargeType().equals("type_online")){
                    ((ListViewHolder) holder).appNameText.setTagText("线上",item.getServiceName());
                }else{
                    ((ListViewHolder) holder).appNameText.setText(item.getServiceName());
                }
                // refundTag 0 hides the complaint icon and 1 to 3 each pick an image. Any other
                // value leaves the icon as this reused holder last drew it.
                switch (item.getRefundTag()){
                    case 0:
                        ((ListViewHolder) holder).complainIcon.setVisibility(View.GONE);
                        break;
                    case 1:
                        ((ListViewHolder) holder).complainIcon.setVisibility(View.VISIBLE);
                        ((ListViewHolder) holder).complainIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_yts));

                        break;
                    case 2:
                        ((ListViewHolder) holder).complainIcon.setVisibility(View.VISIBLE);
                        ((ListViewHolder) holder).complainIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_xxtk));
                        break;
                    case 3:
                        ((ListViewHolder) holder).complainIcon.setVisibility(View.VISIBLE);
                        ((ListViewHolder) holder).complainIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_ytk));

                        break;
                }
                ((ListViewHolder) holder).addressText.setText(String.format(context.getString(R.string.tv_app_service_address_show),item.getServiceAddress()));
                ((ListViewHolder) holder).userNameText.setText(item.getSubmitUserName());
                ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(item.getSubmitUserHeadImg()), ((ListViewHolder) holder).userAvatar,"");

                ((ListViewHolder) holder).timeText.setText(item.getServiceTime());

                // The buttons and queue number show only when a service number exists and the
                // status is not 4, 6 or 7. The blue style is set first, so a holder reused from a
                // gray, cooling-down row starts from the normal look.
                if (null != item.getServiceNumber() && item.getStatus() != 6 && item.getStatus() != 4 && item.getStatus() != 7) {
                    ((ListViewHolder) holder).queueNumText.setVisibility(View.VISIBLE);
                    ((ListViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                    ((ListViewHolder) holder).callButton.setBackgroundResource(R.drawable.btn_bg_blue_null_big_v3);
                    ((ListViewHolder) holder).callButton.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c1));
                    // callFlag 0 means not yet called: the button calls the patient, the queue
                    // number is plain and finish is hidden. 1 means already called: "called" is
                    // appended, finish shows, and the cooldown check decides the call button.
                    // Other values keep the reused holder's text and listener.
                    switch (item.getServiceNumber().getCallFlag()){
                        case 0:
                            ((ListViewHolder) holder).callButton.setOnClickListener(view -> {
                                callPatient(item);
                            });
                            ((ListViewHolder) holder).callButton.setText(R.string.tv_call_patient_see_doctor);
                            ((ListViewHolder) holder).queueNumText.setText(item.getServiceNumber().getUserQueueNo());
                            ((ListViewHolder) holder).finishButton.setVisibility(View.GONE);
                            break;
                        case 1:
                            ((ListViewHolder) holder).queueNumText.setText(item.getServiceNumber().getUserQueueNo() + context.getString(R.string.tv_called) );
                            ((ListViewHolder) holder).finishButton.setVisibility(View.VISIBLE);

                            // Same lookup as the payload bind: if several entries match this
                            // position, the last one wins.
                            timerIndex = -1;
                            if(timeList.size() > 0){
                                for (int i = 0;i<timeList.size();i++){
                                    if(timeList.get(i).getPosition() == position){
                                        timerIndex = i;
                                    }
                                }
                            }
                            if(timerIndex >= 0 && timeList.get(timerIndex).isTimeFlag()){
                                ((ListViewHolder) holder).callButton.setOnClickListener(null);
                                ((ListViewHolder) holder).callButton.setBackgroundResource(R.drawable.btn_bg_gray_null_big_v3);
                                ((ListViewHolder) holder).callButton.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
                                ((ListViewHolder) holder).callButton.setText("再次呼叫" +"("+ timeList.get(timerIndex).getTime() +")");

                            }else{
                                ((ListViewHolder) holder).callButton.setOnClickListener(view -> {
                                    callPatient(item);
                                });
                                ((ListViewHolder) holder).callButton.setText(R.string.tv_call_patient_again);
                            }
                            break;
                    }

                    ((ListViewHolder) holder).finishButton.setOnClickListener(view -> {
                        finishOrder(item);
                    });
                }else{
                    ((ListViewHolder) holder).buttonLayout.setVisibility(View.GONE);
                    ((ListViewHolder) holder).queueNumText.setVisibility(View.GONE);
                }

                ((ListViewHolder) holder).phoneButton.setOnClickListener(view -> {
                    // Passes the submitter's name, account and id; showCallDialog decides between
                    // a dial prompt and a no-number notice.
                    showCallDialog(item.getSubmitUserName(),item.getSubmitUserAccount(),item.getSubmitUserId());
                });


                // A tap anywhere on the row opens the order's detail screen.
                holder.itemView.setOnClickListener(view -> {
                    openOrderDetail(item);
                });

                // Only the very last row of the last group hides both lines. Elsewhere the bottom
                // line shows, and the button divider follows the same status rule as the buttons.
                if(lastItemFlag && position == list.size()-1){
                    ((ListViewHolder) holder).bottomLine.setVisibility(View.INVISIBLE);
                    ((ListViewHolder) holder).buttonDivider.setVisibility(View.INVISIBLE);
                }else{
                    ((ListViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
                    if ( null != item.getServiceNumber() && item.getStatus() != 6 && item.getStatus() != 4 && item.getStatus() != 7) {
                        ((ListViewHolder) holder).buttonDivider.setVisibility(View.VISIBLE);
                    }else{
                        ((ListViewHolder) holder).buttonDivider.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A single view type, so every holder is a ListViewHolder.
        return 0;
    }

    /**
     * Forwards to the group adapter's listener, if one was given; the group adapter adds the group
     * position.
     */
    private void callPatient(AppServiceOrder.AppServiceList item){
        if(listener != null){
            listener.onCallPatient(item);
        }
    }

    private void finishOrder(AppServiceOrder.AppServiceList item){
        if(listener != null){
            listener.onFinishOrder(item);
        }
    }

    /**
     * Sends the order number under INTENT_ORDERNO to the detail screen through uiControler.
     */
    private void openOrderDetail(AppServiceOrder.AppServiceList item){
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("INTENT_ORDERNO",item.getOrderNo());
        uiControler.goAppServiceOrderDetail(mBundle);
    }

    /**
     * With an account, a two-button dialog shows the name and the account separated by a tab.
     * dialog is a field because the click listener is built before create() returns and must
     * dismiss it. The main button hands the account and userId to TedPermissionUtils.checkCall.
     * With an empty account, a single notice says no phone number was found.
     */
    private void showCallDialog(String name,String account,String userId){
        if(!TextUtils.isEmpty(account)){
            dialog = new ToastDialogV2.Builder()
                    .setContext(context)
                    .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                    .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                    .setMessage(name +"\t"+  account)
                    .setMainBtnText(context.getString(R.string.making_call))
                    .setSecondaryBtnText(context.getString(R.string.cancel))
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            TedPermissionUtils.checkCall(context, account, userId);

                        }
                    })
                    .create();
            dialog.show();
        }else{
            new ToastDialogV2.Builder()
                     .setContext(context)
                    .setMessage(context.getResources().getString(R.string.not_find_phone_number))
                     .create().show();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Each order's value under "appservice" plus its order number in the "other_file" store is
        // read as epoch milliseconds. The seconds left are 30 minus the rounded elapsed seconds:
        // stored 10.4 s ago gives 30 − 10 = 20 with the flag on, while 35 s ago gives −5 with the
        // flag off. A non-numeric value makes Long.parseLong throw.
        long endTime = 0;
        for (int i = 0;i<list.size();i++){

            String countdownString = SPUtils.getStringDatas(context, "other_file",0, "appservice" + list.get(i).getOrderNo());
            if (!TextUtils.isEmpty(countdownString)) {
                endTime = Long.parseLong(countdownString);
                int time = 30 -  Math.round((System.currentTimeMillis() - endTime)/1000f);
                // An entry is added only when the inner loop reaches the last existing entry and
                // its position differs from i. Because i only rises, that last entry always
                // belongs to an earlier order, so each order with a stored time gets exactly one
                // entry. The new entry then ends the loop, since its own position equals i.
                if(timeList.size() != 0){
                    for (int j = 0;j<timeList.size();j++){
                        if(timeList.get(j).getPosition() != i && j == timeList.size() - 1){
                            timeList.add(new AppServiceTime(time,i,time > 0 && time <= 30));
                        }
                    }
                }else{
                    timeList.add(new AppServiceTime(time,i,time > 0 && time <= 30));
                }

            }
        }

        /**
         * 开始倒计时
         */
        countdownTimer = new Timer();
        // Runs at once and then every 1000 ms on the Timer's own thread. The work is posted to the
        // UI thread so that timeList and notifyItemChanged are touched there, which requires
        // context to be an Activity.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each entry above 0 drops by one and its row gets a "time" update. An
                        // entry going from 1 to 0 while running turns its flag off and the blue
                        // button returns; every other step sets the flag on, so 2 becomes 1 and
                        // shows "(1)". Entries at 0 or below are skipped and send no update.
                        for (int i = 0; i < timeList.size(); i++) {
                            int time = timeList.get(i).getTime();
                            if (time > 0) {
                                time --;
                                timeList.get(i).setTime(time);
                                if(time < 1  && timeList.get(i).isTimeFlag()){
                                    timeList.get(i).setTimeFlag(false);
                                    notifyItemChanged(timeList.get(i).getPosition(),"time");
                                }else{
                                    timeList.get(i).setTimeFlag(true);
                                    notifyItemChanged(timeList.get(i).getPosition(),"time");
                                }

                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * The list drops this adapter when it is given another one, so the countdown ends with it.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Nothing restarts the timer afterwards, so once this adapter is detached its countdown
        // stays stopped.
        countdownTimer.cancel();
    }


    /**
     * Caches one order row's views so each bind skips the view lookups.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;                  //时间
        private TextView statusText;                    //状态
        private TagTextView appNameText;                   //应用名称
        private TextView addressText;                   //应用地址
        private TextView userNameText;                 //用户姓名
        private ImageView appLogo; //应用logo
        private ImageView userAvatar;//头像
        private ImageView phoneButton;                   //拨打电话button
        private ImageView complainIcon;                   //投诉图标
        private TextView queueNumText;                   //排队号
        private Button finishButton;                   //完成按钮
        private Button callButton;                   //呼叫按钮
        private LinearLayout buttonLayout;            //按钮布局
        private View bottomLine;                   //下分割线
        private View buttonDivider;                   //button格子线


        public ListViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            appNameText = (TagTextView) itemView.findViewById(R.id.tv_app_name);
            addressText = (TextView) itemView.findViewById(R.id.tv_app_address);
            userNameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            appLogo = (ImageView) itemView.findViewById(R.id.iv_app_head);
            userAvatar = (ImageView) itemView.findViewById(R.id.cv_header);
            phoneButton = (ImageView) itemView.findViewById(R.id.cv_phone);
            bottomLine=  itemView.findViewById(R.id.v_line_botton);
            complainIcon=  (ImageView) itemView.findViewById(R.id.iv_complain);
            queueNumText=  (TextView) itemView.findViewById(R.id.tv_num);
            finishButton=  (Button) itemView.findViewById(R.id.btn_finish);
            callButton=  (Button) itemView.findViewById(R.id.btn_call);
            buttonLayout=  (LinearLayout) itemView.findViewById(R.id.ll_btn);
            buttonDivider=  itemView.findViewById(R.id.v_btn);
        }
    }

    /**
     * The group adapter implements this and adds the group position before passing the event on.
     */
    public interface CallListener{
        void onCallPatient(AppServiceOrder.AppServiceList item);
        void onFinishOrder(AppServiceOrder.AppServiceList item);

    }
}
