// Stand-in for the wx WheelView text adapter: one centred text row per item (String.valueOf(item)).
package com.wx.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {
    private final Context mContext;
    private WheelView.WheelViewStyle style;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    public void setStyle(WheelView.WheelViewStyle style) {
        this.style = style;
        notifyDataSetChanged();
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, boolean selected) {
        // Only the style's colours and textAlpha are used here, while textSize, selectedTextSize
        // and selectedTextZoom are ignored; the library sizes and zooms the rows from the style.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (45 * mContext.getResources().getDisplayMetrics().density)));
        tv.setGravity(Gravity.CENTER);
        tv.setText(String.valueOf(getItem(position)));
        int textColor = style != null && style.textColor != -1 ? style.textColor : Color.GRAY;
        int selectedColor = style != null && style.selectedTextColor != -1 ? style.selectedTextColor : Color.BLACK;
        tv.setTextColor(selected ? selectedColor : textColor);
        tv.setAlpha(selected || style == null || style.textAlpha < 0 ? 1f : style.textAlpha);
        return tv;
    }
}
