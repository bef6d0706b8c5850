// Stand-in for JumpingBeans: appends the "..." dots to a TextView (the dots do not animate in the stand-in).
package net.frakbot.jumpingbeans;

import android.widget.TextView;

public final class JumpingBeans {
    private final TextView textView;

    private JumpingBeans(TextView textView) {
        this.textView = textView;
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    /** Removes the dots that build() appended. */
    public void stopJumping() {
        CharSequence text = textView.getText();
        if (text != null && text.toString().endsWith("...")) {
            textView.setText(text.subSequence(0, text.length() - 3));
        }
    }

    public static class Builder {
        private final TextView textView;
        private boolean appendDots;

        Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder appendJumpingDots() {
            appendDots = true;
            return this;
        }

        public JumpingBeans build() {
            if (appendDots) {
                CharSequence text = textView.getText();
                if (text == null || !text.toString().endsWith("...")) {
                    textView.setText((text == null ? "" : text) + "...");
                }
            }
            return new JumpingBeans(textView);
        }
    }
}
