/*
 * Shows a stack of gift rows at the bottom of a RelativeLayout: each new row fades in while older
 * rows slide up and the fourth fades out. addGiftViewToActivity inflates a row and posts it to a
 * Handler. handleMessage puts the row at index 0, attaches it to parent and runs showAnim. Delay
 * counters shared by addView and handleMessage find the row that ends a burst, and that row starts
 * a ten-second Timer whose task hides every row. A row arriving within those ten seconds cancels
 * the pending timer.
 */
package com.velnezo.doctor_im.uikit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnezo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GiftItemHelper {

    public static final int TYPE_GX = 0;
    /**
     * 鲜花
     */
    public static final int TYPE_XH = 1;
    public static final int TYPE_GL = 2;
    public static final int TYPE_JQ = 3;

    private RelativeLayout parent;
    /**
     * Tracks rows on screen with the newest at index 0. showAnim trims the list to maxShowCount
     * and hiddenAll empties it, but the dropped views stay children of parent.
     */
    private List<View> data;
    private Context context;
    private Timer timer;

    public GiftItemHelper(Context context, RelativeLayout parent) {
        this.context = context;
        this.parent = parent;
        this.data = new ArrayList<>();
    }

    //设置动画执行时间s
    int animDuration = 800 ;
    //设置每个item向上移动的距离
    int translateHeight = 70;
    //显示的个数,也就是可见条目个数
    int maxShowCount = 3;

    //用来控制聊天消息间隔时间，记录多次submit的中间时间点
    int totalDelayTime = 0;
    //嵌套runnable记录耗时
    int lastTime = 0;
    //嵌套runnable次数
    int repatCount = 0;
    //记录开始时间
    long countDownStart = 0;
    //10s，超过这个时间就要重新倒计时
    int countDown = 10000;

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that builds the
     * helper. That thread must be the main thread, because handleMessage touches views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            data.add(0, (View) msg.obj);
            parent.addView((View) msg.obj);
            //重置等待时间，先增加，然后再判断是否等于0
            totalDelayTime = totalDelayTime - animDuration;
            //如果用户在规定的10s之内一直有动画操作，则取消倒计时，并重新开始
            if (countDownStart > 0) {
                // Only a countdown started less than ten seconds ago is cancelled; an older one is
                // already due to run its hide task.
                long interval = System.currentTimeMillis() - countDownStart;
                if (interval < countDown) {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
            //此时已经减去了一个移动的动画时间，再等于0，说明多个runnable最后执行的那个启动计时
            if (totalDelayTime - animDuration * repatCount == 0) {
                //重置这三个属性
                repatCount = 0;
                lastTime = 0;
                totalDelayTime = 0;
                //倒计时开始
                timer = new Timer();
                countDownStart = System.currentTimeMillis();
                // HideAllTimerTask runs on the Timer's own thread after countDown ms, here 10000.
                timer.schedule(new HideAllTimerTask(), countDown);
            }

            showAnim();
        }
    };

    /**
     * Converts dp to pixels using the display density and adds 0.5 so the cast rounds; 70 dp at
     * density 2.75 gives 192.5 + 0.5, which becomes 193.
     */
    private int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void addView(String msg, int count, int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.im_msg_gift_item, parent, false);
        TextView tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        TextView tvGift = (TextView) itemView.findViewById(R.id.tv_gift);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvPic = (TextView) itemView.findViewById(R.id.tv_pic);

        tvMsg.setText(msg);
        tvNum.setText("x" + count);

        Paint paint = new Paint();
        int textSize = (int) paint.measureText(String.valueOf(System.currentTimeMillis()));
        LinearGradient linearGradient = new LinearGradient(0, 0, dip2px(textSize), 0,
                new int[]{context.getResources().getColor(R.color.tv_bg_orange_c12), context.getResources().getColor(R.color.tv_bg_orange_c13)},
                null, Shader.TileMode.CLAMP);
        tvNum.getPaint().setShader(linearGradient);

        String giftText = "";
        int id = 0;
        switch (type) {
            case TYPE_GX:
                id = R.mipmap.slw_icon_ganxie;
                giftText = context.getString(R.string.gift_gx);
                break;
            case TYPE_XH:
                id = R.mipmap.slw_icon_xianhua;
                giftText = context.getString(R.string.gift_xh);
                break;
            case TYPE_GL:
                id = R.mipmap.slw_icon_guolan;
                giftText = context.getString(R.string.gift_gl);
                break;
            case TYPE_JQ:
                id = R.mipmap.slw_icon_jinqi;
                giftText = context.getString(R.string.gift_jq);
                break;
            default:
                break;
        }
        tvGift.setText(giftText);
        tvPic.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(id), null);

        // Every row is full width, 100 dp tall and anchored to the parent's bottom, so all rows
        // start at the same spot and differ only by translationY.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dip2px(100));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        itemView.setLayoutParams(lp);

        Message message = new Message();
        message.obj = itemView;

        // Each call adds 800 and handleMessage subtracts 800, so totalDelayTime counts rows posted
        // but not yet handled. With two quick calls it reaches 1600. The first handled message
        // leaves 800 and starts no timer; the second leaves 0 and starts the countdown.
        totalDelayTime = totalDelayTime + animDuration;
        // When a call lands on lastTime again, repatCount records it and 800 more is added, which
        // handleMessage removes as animDuration * repatCount. For example, 1600 is handled down to
        // 800, and a new call makes 1600 again. That becomes 2400 with repatCount 1, and the last
        // message ends at 800 - 800 = 0.
        if (lastTime == totalDelayTime) {
            repatCount++;
            totalDelayTime = totalDelayTime + animDuration;
        }

        handler.sendMessage(message);

        lastTime = totalDelayTime;
    }

    /**
     * The view tag stores the row's cumulative target translationY in pixels, and each call adds
     * another -translateHeight dp step. A row moved twice therefore targets -140 dp, whatever its
     * current animated position. isShow chooses a fade from 0 to 1 or from 1 to 0, and both run
     * for a fixed 1000 ms.
     */
    private void moveUpAndFade(View view, boolean isShow) {
        int translationY = -dip2px(translateHeight);
        if (view.getTag() != null) {
            Integer tag = (Integer) view.getTag();
            translationY = tag + translationY;
        }
        view.setTag(translationY);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", translationY);
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(
                view, "alpha", isShow ? 0f : 1f, isShow ? 1f : 0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(showAnimator).with(animator);
        animSet.setDuration(1000);
        animSet.start();
    }

    private void moveUp(View view) {
        int translationY = -dip2px(translateHeight);
        // The tag is never null here: a view reaches index 1 only after moveUpAndFade tagged it
        // at index 0.
        Integer tag = (Integer) view.getTag();
        translationY = tag + translationY;
        view.setTag(translationY);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", translationY);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Moves each tracked row up one more step while fading it to alpha 0, then forgets them.
     */
    private void hiddenAll() {
        for (int i = 0; i < data.size(); i++) {
            View view = data.get(i);
            moveUpAndFade(view, false);
        }
        data.clear();
    }

    /**
     * With maxShowCount 3, index 0 fades in, indices 1 and 2 move up and index 3 fades out. The
     * list is then cut back to three, so at most four rows animate per call.
     */
    private void showAnim() {
        for (int i = 0; i < data.size(); i++) {
            View view = data.get(i);
            if (i == 0) {
                moveUpAndFade(view, true);
            } else {
                //第4条（maxShowCount），淡出隐藏
                if (i == maxShowCount) {
                    moveUpAndFade(view, false);
                } else {
                    moveUp(view);
                }
            }
        }
        //超过时，移除最后一个条目
        if (data.size() > maxShowCount) {
            data.remove(data.size() - 1);
        }
    }

    public void addGiftViewToActivity(String msg, int count, int type) {
        addView(msg, count, type);
    }

    /**
     * The task runs on the Timer thread and hops to the UI thread with runOnUiThread. The cast
     * needs the helper's context to be an Activity.
     */
    private class HideAllTimerTask extends TimerTask {
        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hiddenAll();
                }
            });
        }
    }
}
