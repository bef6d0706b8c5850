/*
 * Shows a full-screen, non-cancelable dialog for picking an integer with minus and plus buttons
 * around an editable number field. Builder setters store texts, modes, limits and listeners;
 * create() inflates the layout, keeps its views in builder fields and wires every control. Add,
 * reduce and typing all go through inputValue(), and each text change that holds an int is pushed
 * to valueListener, so valueListener must be set by the time the number changes. By default the
 * main button reports the value and dismisses, and the optional secondary button only dismisses.
 */
package com.solrolin.doctor.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

public class ChangeDataDialog extends Dialog {

    public ChangeDataDialog(Context context, int theme) {
        super(context, theme);
        // Neither the back key nor outside touches cancel it; only the buttons' listeners dismiss
        // it.
        setCancelable(false);
    }

    @Override
    public void show() {
        // The attributes are changed after super.show(), so every show stretches the window to the
        // full screen, centered, with the decor view's padding removed.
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
        private OnValueSelectedListener valueListener;
        private String mainText;          //"确定"按钮的文字内容
        private String secondaryText;     //"取消"按钮的文字内容

        private String titleText;       //对话框标题(仅当titleMode == TITLE_MODE_EDIT_TITLE时可用)

        private int minValue;              //"减"按钮可减到的数值下限

        private int initialValue;       //初始化"数字输入框"显示数

        private View.OnClickListener mainClickListener;

        private View.OnClickListener secondaryClickListener;
        /**
         * Defaults to one button: only the main button shows unless setSecondaryMode passes the
         * two-button value.
         */
        private int secondaryMode = SECONDARY_MODE_ONE_BUTTON;


        private static final int SECONDARY_MODE_ONE_BUTTON = 0x111;     //单个按钮模式, "确认"占据整个Layout
        private static final int SECONDARY_MODE_TWO_BUTTON = 0x112;     //两个按钮模式, "取消"和"确认"各占一半
        /**
         * Only the two public constants below change the title's visibility in create(); any other
         * value leaves the title as the layout has it.
         */
        private int titleMode = TITLE_MODE_GONE_TITLE;
        public static final int TITLE_MODE_EDIT_TITLE = 0x115;          //编辑弹窗Title模式,该模式下明显字体展示Title
        public static final int TITLE_MODE_GONE_TITLE = 0x117;          //编辑弹窗Title模式,该模式下不展示Title

        private TextView titleView;
        private Button mainButton;
        private Button secondaryButton;
        private ImageView addButton;
        private ImageView reduceButton;

        private EditText numberInput;

        private ChangeDataDialog dialog;


        /**
         * Reads the dialog field at click time, so it closes whichever dialog the latest create()
         * stored.
         */
        class DismissListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }


        public Builder setValueListener(OnValueSelectedListener listener) {
            this.valueListener = listener;
            return this;
        }


        public Builder setMainText(String mainText) {
            this.mainText = mainText;
            return this;
        }

        public Builder setTitleMode(int titleMode) {
            this.titleMode = titleMode;
            return this;
        }

        public Builder setInitialValue(int initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        /**
         * Lower bound for the reduce button only; typed input and the initial value are not
         * checked against it.
         */
        public Builder setMinValue(int minValue) {
            this.minValue = minValue;
            return this;
        }


        public Builder setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSecondaryMode(int secondaryMode) {
            this.secondaryMode = secondaryMode;
            return this;
        }

        public Builder setMainClickListener(View.OnClickListener listener) {
            this.mainClickListener = listener;
            return this;
        }


        //      选项选择时回调
        public interface OnValueSelectedListener {
            /**
             * Called on every text change that holds a valid int, and by the default confirm listener.
             */
            void onValueSelected(int value);
        }



        /**
         * 主按钮的默认点击事件：在回调中返回当前输入框中的数值并关闭对话框
         */
        public class ConfirmClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                // Empty input reports 0. Non-numeric text, or text beyond int range, is ignored
                // and the dialog stays open. valueListener must be set.
                Integer value = inputValue();
                if (value == null) {
                    return;
                }
                valueListener.onValueSelected(value);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }


        /** The number in the input: 0 when empty, null when it is no int (non-numeric or out of range). */
        private Integer inputValue() {
            String text = numberInput.getText().toString();
            try {
                return text.equals("") ? 0 : Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public ChangeDataDialog create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // setContext must have been called first, because the builder has no constructor that
            // takes a context.
            final ChangeDataDialog dialog = new ChangeDataDialog(context, R.style.Dialog);
            View layout;


            // The view references are kept in builder fields because the click and text listeners
            // below read them when they fire.
            layout = inflater.inflate(R.layout.change_data_dialog_v2, null);
            titleView = layout.findViewById(R.id.tv_title);
            mainButton = layout.findViewById(R.id.btn_main);
            secondaryButton = layout.findViewById(R.id.btn_secondary);
            addButton = layout.findViewById(R.id.iv_add);
            reduceButton = layout.findViewById(R.id.iv_reduce);
            numberInput = layout.findViewById(R.id.tv_num);


            if (!TextUtils.isEmpty(mainText)) {
                mainButton.setText(mainText);
            }
            if (!TextUtils.isEmpty(secondaryText)) {
                secondaryButton.setText(secondaryText);
            }
            //        此方法必须后于对{@code secondaryMode}的赋值
            mainButton.setOnClickListener(mainClickListener != null ? mainClickListener : new ConfirmClickListener());
            if (secondaryMode == SECONDARY_MODE_ONE_BUTTON) {
                secondaryButton.setVisibility(View.GONE);
            } else if (secondaryMode == SECONDARY_MODE_TWO_BUTTON) {
                secondaryButton.setVisibility(View.VISIBLE);
                // In two-button mode the secondary button closes the dialog unless a secondary
                // listener is set.
                secondaryButton.setOnClickListener(secondaryClickListener != null ? secondaryClickListener : new DismissListener());
            }
//        此方法必须后于titleMode的赋值
            if (titleMode == TITLE_MODE_EDIT_TITLE) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(titleText);
            } else if (titleMode == TITLE_MODE_GONE_TITLE) {
                titleView.setVisibility(View.GONE);
            }

            // This is set before the text watcher is added, so the initial value is not reported
            // to valueListener; only later changes are.
            numberInput.setText(initialValue + "");

            reduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer nowValue = inputValue();
                    if (nowValue == null) {
                        return;
                    }
                    // Decrements only while the value is above minValue: with minValue 1, a shown
                    // 2 becomes 1, and further taps leave it at 1.
                    if (minValue < nowValue) {
                        numberInput.setText((nowValue - 1) + "");
                    }
                }
            });

            // Has no upper limit; each tap rewrites the text, which fires the watcher below.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer nowValue = inputValue();
                    if (nowValue == null) {
                        return;
                    }
                    numberInput.setText((nowValue + 1) + "");
                }
            });


            // Fires on every edit, including add and reduce taps, so valueListener sees each
            // intermediate value; empty text is reported as 0 and non-int text is skipped.
            numberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Integer inputNumber = inputValue();
                    if (inputNumber == null) {
                        return;
                    }
                    valueListener.onValueSelected(inputNumber);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            dialog.setContentView(layout);
            // Stored last so that DismissListener and ConfirmClickListener close this dialog.
            this.dialog = dialog;
            return dialog;
        }

    }


}
