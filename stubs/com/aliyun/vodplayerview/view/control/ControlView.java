// Stand-in for the Aliyun player control bar's listener types.
package com.aliyun.vodplayerview.view.control;

public class ControlView {
    public interface OnBackClickListener {
        void onClick();
    }

    public interface OnScreenModeClickListener {
        void onClick();
    }
}
