/*
 * Non-cancelable loading dialog whose content is a custom layout with a text view for transfer
 * progress. The layout is inflated in onCreate, so updateProgress only has a view to write to once
 * the dialog has been shown.
 */
package com.rentaria.widget.progress;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentaria.R;

public class ProgressDialog extends android.app.ProgressDialog {
    private View     view;
    private TextView tv_load_dialog;

    public ProgressDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Needs a created window, which is why onCreate calls it. The load_dialog layout must contain
     * tv_load_dialog. Both window dimensions are set to wrap the content.
     */
    private void init(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        view = LayoutInflater.from(context).inflate(R.layout.load_dialog, null);
        setContentView(view);
        tv_load_dialog = (TextView) view.findViewById(R.id.tv_load_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Before onCreate the text view is null and calls are ignored. It shows count minus current
     * and count, both as whole kilobytes. For example, current 2048 and count 10240 display
     * "8/10KB".
     */
    public void updateProgress(long current, long count) {
        if (tv_load_dialog != null) {
            tv_load_dialog.setText((count - current) / 1024 + "/" + count / 1024 + "KB");
        }
    }
}
