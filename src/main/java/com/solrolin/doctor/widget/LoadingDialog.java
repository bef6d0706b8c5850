package com.solrolin.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A progress dialog for long work (0 to 100); back cancels it (its cancel listener stops the work).
 */
public class LoadingDialog extends Dialog {
    private final ProgressBar bar;

    public LoadingDialog(Context context) {
        super(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        setContentView(bar);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setProgress(int percent) {
        bar.setProgress(percent);
    }
}
