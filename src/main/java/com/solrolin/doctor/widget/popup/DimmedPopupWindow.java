/*
 * A full-width, focusable popup that inflates a given layout as its content and dims the host
 * activity while it is open. Full opacity comes back when it is dismissed. The context used for
 * dimming is shared state between showAtLocation, onDismiss and setWindowAlpha.
 */
package com.solrolin.doctor.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solrolin.doctor.R;

public class DimmedPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private View layoutView;

    public DimmedPopupWindow(Context context,int resId) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置窗口大小
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置窗口背景
        setBackgroundDrawable(new BitmapDrawable());
        //触摸除窗口外，窗口消失
        setOutsideTouchable(true);
        //让窗口获得焦点
        setFocusable(true);

        // Inflated without a parent; callers reach the child views through getLayoutView.
        layoutView = LayoutInflater.from(context).inflate(resId,null);

        context.setTheme(R.style.CommodityDialog);

        //调整透明度
        setWindowAlpha(0.8F, context);
        //当窗口消失时的回调
        setOnDismissListener(this);
        setContentView(layoutView);
    }

    public View getLayoutView() {
        return layoutView;
    }

    /**
     * Dims the host activity on every show, since each dismiss restores full opacity and clears
     * the context, which is taken again from the popup's layout.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        context = layoutView.getContext();
        //调整透明度
        setWindowAlpha(0.8F, context);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onDismiss() {
        //透明度还原
        setWindowAlpha(1f, context);
        context = null;
    }

    /**
     * The context must be an Activity, or the cast throws. An alpha of exactly 1 clears the
     * dim-behind flag and any other value sets it. The attributes are changed in place and only
     * take effect once written back by setAttributes.
     */
    public void setWindowAlpha(float bgAlpha, Context context){
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
