/*
 * Shows a full-screen notice dialog with a title, a content block and two action areas, built
 * through Builder. create() inflates the layout, fills in any non-empty texts and binds the click
 * listeners. Each action area uses the caller's listener or, by default, one that dismisses the
 * dialog. Taps on the root view also dismiss it, while the content block absorbs its own taps. The
 * dismissing listeners read the dialog field, which create() sets only after the layout is
 * attached.
 */
package com.solrolin.doctor.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

/**
 * @Description: 特别申明提示框
 */

public class SpecialArticleDialog extends Dialog {

    public SpecialArticleDialog(Context context, int theme) {
        super(context, theme);
        // Lets the back key close the dialog too, in addition to the dismissing click areas.
        setCancelable(true);
    }


    @Override
    public void show() {
        // Runs after super.show() so that each show resets the window to fill the screen,
        // centered, with no decor padding.
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }


    public static class Builder {
        private Context context;
        private TextView titleView;
        private TextView firstView;
        private TextView secondView;
        private TextView contentView;

        private String firstText;
        private String secondText;
        private String titleText;
        private String contentText;

        private View.OnClickListener firstClickListener;
        private View.OnClickListener secondClickListener;

        private SpecialArticleDialog dialog;
        private LinearLayout contentLayout;
        private RelativeLayout firstLayout;
        private RelativeLayout secondLayout;


        public Builder setTitle(String text) {
            this.titleText = text;
            return this;
        }


        /**
         * A listener set here replaces the default dismissal, so the dialog stays open after the
         * tap unless the listener closes it; the same holds for the second listener.
         */
        public Builder setFirstClickListener(View.OnClickListener listener) {
            this.firstClickListener = listener;
            return this;
        }


        public Builder setSecondClickListener(View.OnClickListener listener) {
            this.secondClickListener = listener;
            return this;
        }

        public Builder setFirstText(String firstText) {
            this.firstText = firstText;
            return this;
        }

        public Builder setSecondText(String secondText) {
            this.secondText = secondText;
            return this;
        }

        public Builder setContentText(String text) {
            this.contentText = text;
            return this;
        }


        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }



        /**
         * FirstClickListener, SecondClickListener and RootClickListener all behave alike: each
         * dismisses the dialog stored by the latest create(), or does nothing before create() has
         * run.
         */
        class FirstClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }


        class SecondClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }


        class RootClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }


        public SpecialArticleDialog create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // setContext must have been called first; otherwise context is null when the layout
            // service is requested.
            final SpecialArticleDialog dialog = new SpecialArticleDialog(context, R.style.Dialog);
            View layout;


            layout = inflater.inflate(R.layout.special_artical_dialog, null);
            titleView = layout.findViewById(R.id.tv_title);
            contentView = layout.findViewById(R.id.tv_content);
            firstView = layout.findViewById(R.id.tv_first);
            secondView = layout.findViewById(R.id.tv_second);
            firstLayout = layout.findViewById(R.id.rl_first);
            secondLayout = layout.findViewById(R.id.rl_second);
            contentLayout = layout.findViewById(R.id.rl_content);


            // Empty or unset texts keep what the layout defines.
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
            }
            if (!TextUtils.isEmpty(contentText)) {
                contentView.setText(contentText);
            }

            if (!TextUtils.isEmpty(firstText)) {
                firstView.setText(firstText);
            }
            if (!TextUtils.isEmpty(secondText)) {
                secondView.setText(secondText);
            }

            firstLayout.setOnClickListener(firstClickListener != null ? firstClickListener : new FirstClickListener());

            secondLayout.setOnClickListener(secondClickListener != null ? secondClickListener : new SecondClickListener());
            //让页面其他的区域也可以取消掉这个弹窗
            layout.setOnClickListener(new RootClickListener());
            //拦截内容区域的点击，避免关闭弹窗
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });



            dialog.setContentView(layout);
            // Assigned after setContentView so the dismissing listeners act on this dialog; a
            // second create() would point them at the newer one.
            this.dialog = dialog;
            return dialog;
        }

    }

}
