// Stand-in for the wx WheelView. Own code written from the app's calls: a list of items with one selected
// item (tap a row or setSelection to choose); getCurrentPosition/getSelectionItem read the choice back.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {
    public enum Skin {
        Common, Holo, None
    }

    /** Colours of the wheel; -1 keeps the default. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float textAlpha = -1;
        public float selectedTextZoom = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private List<T> mList = new ArrayList<>();
    private BaseWheelAdapter<T> mAdapter;
    private WheelViewStyle mStyle;
    private Skin mSkin = Skin.None;
    private int mWheelSize = 3;
    private int mCurrentPosition = -1;
    private OnWheelItemSelectedListener<T> mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setVerticalScrollBarEnabled(false);
        // In this stub a row is chosen by tapping it, whereas the library chooses the row the
        // wheel settles on in its centre after a scroll.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mAdapter = adapter;
        if (adapter instanceof ArrayWheelAdapter && mStyle != null) {
            ((ArrayWheelAdapter<T>) adapter).setStyle(mStyle);
        }
        adapter.setData(mList);
        setAdapter(adapter);
        select(mList.isEmpty() ? -1 : Math.max(0, Math.min(mCurrentPosition, mList.size() - 1)));
    }

    public void setWheelData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        if (mAdapter != null) {
            mAdapter.setData(mList);
        }
        select(mList.isEmpty() ? -1 : 0);
    }

    public List<T> getWheelData() {
        return mList;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        if (style != null && style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
        if (mAdapter instanceof ArrayWheelAdapter) {
            ((ArrayWheelAdapter<T>) mAdapter).setStyle(style);
        }
    }

    /**
     * The skin is only stored here and never drawn; the library paints its Common or Holo
     * background and dividers from it.
     */
    public void setSkin(Skin skin) {
        mSkin = skin;
    }

    /**
     * The size is kept but never used, so every row of the list is shown; the library shows
     * exactly that many rows with the chosen one in the middle.
     */
    public void setWheelSize(int wheelSize) {
        if (wheelSize % 2 == 0) {
            throw new IllegalArgumentException("wheel size must be an odd number.");
        }
        mWheelSize = wheelSize;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void setSelection(int position) {
        select(position);
        super.setSelection(position);
    }

    private void select(int position) {
        if (position < 0 || position >= mList.size()) {
            mCurrentPosition = mList.isEmpty() ? -1 : mCurrentPosition;
            return;
        }
        mCurrentPosition = position;
        setItemChecked(position, true);
        if (mAdapter != null) {
            mAdapter.setCurrentPosition(position);
        }
        if (mListener != null) {
            mListener.onItemSelected(position, mList.get(position));
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public T getSelectionItem() {
        int position = getCurrentPosition();
        return position < 0 || position >= mList.size() ? null : mList.get(position);
    }
}
