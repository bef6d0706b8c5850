/*
 * RecyclerView adapter that shows a list of image paths as pictures. Each path becomes a full URL
 * through ApiConstants.getStaticResourceUrl and loads with a banner placeholder. Tapping a picture
 * opens the image preview with the whole list and the tapped index, but only when the soft
 * keyboard is judged hidden. The keyboard check casts the context to QuestionDetailActivityMvp, so
 * a tap throws ClassCastException under any other context.
 */
package com.solrolin.doctor.ui.questionmvp.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionDetailActivityMvp;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.io.Serializable;
import java.util.List;

public class HeadAdapter extends BaseRecyclerViewAdapter<String> {
    public HeadAdapter(Context context, List<String> list, boolean mIsFirstOnly) {
        super(context, list, mIsFirstOnly);
    }

    @Override
    public int getItemViewType(int position) {
        // A single layout is used, so every position reports the same view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; a null list throws here.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching keeps the XML layout params, and
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.head_item, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof ItemViewHolder) {
            ImageManager.loadImageDetail(context, ApiConstants.getStaticResourceUrl(list.get(position)), ((ItemViewHolder) viewHolder).iv_pic, R.mipmap.banner_default);
            ((ItemViewHolder) viewHolder).iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap while the keyboard is judged open does nothing.
                    if (!isSoftShowing()) {
                        Bundle extras = new Bundle();
                        // The list is cast to Serializable, so its implementation must be
                        // serializable or the tap throws ClassCastException.
                        extras.putSerializable("imageList", (Serializable) list);
                        // position is the final value captured at bind time and is boxed to
                        // Integer.
                        extras.putSerializable("imageIndex", position);
                        AppRouter.openImagePreview(context, extras);
                    }

                }
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }


    /**
     * Navigation bar height is the real display height minus the usable height, for example 2340 -
     * 2214 = 126. The result is 0 when the real height is not larger. getRealMetrics needs API 17,
     * which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        ((QuestionDetailActivityMvp) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        ((QuestionDetailActivityMvp) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * 判断键盘是否被弹出
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = ((QuestionDetailActivityMvp) context).getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        ((QuestionDetailActivityMvp) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // For example: decor 2340, visible bottom 2214 and bar 126 give 0, so the keyboard is not
        // showing. A 900px keyboard gives a visible bottom of 1314 and a result of 900, so it is
        // showing. Any non-zero result, negative included, counts as showing.
        return screenHeight - rect.bottom - getSoftButtonsBarHeight() != 0;
    }
}
