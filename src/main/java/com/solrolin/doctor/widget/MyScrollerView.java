/*
 * Adds nothing to ScrollView; its three constructors pass straight through, the two- and
 * three-argument ones allowing it to be inflated from layout XML.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling container of the service edit form.
 */
public class MyScrollerView extends ScrollView {

    public MyScrollerView(Context context) {
        super(context);
    }

    public MyScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
