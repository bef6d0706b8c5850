package com.solrolin.doctor.ui.learning;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The GIF view decodes with a native library the JVM does not have (its loader is not even on the
 * class path); under test it shows the resource as a plain drawable. Registered for every test in
 * robolectric.properties (shadows + instrumentedPackages=pl.droidsonroids.gif), so all test classes
 * share one sandbox.
 */
@Implements(GifImageView.class)
public class ShadowGifImageView extends ShadowView {
    @RealObject
    private GifImageView view;

    private Drawable drawable(int resId) {
        try {
            return resId == 0 ? null : view.getContext().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @Implementation
    protected void setImageResource(int resId) {
        view.setImageDrawable(drawable(resId));
    }

    @Implementation
    public void setBackgroundResource(int resId) {
        view.setBackground(drawable(resId));
    }
}
