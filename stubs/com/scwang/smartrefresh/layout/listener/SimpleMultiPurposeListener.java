// Stand-in for the SmartRefreshLayout drag listener: told how far the header or footer is pulled.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshKernel;

public class SimpleMultiPurposeListener {
    /** percent = offset / headerHeight (above 1 when pulled past the header). */
    public void onHeaderMoving(RefreshKernel kernel, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    public void onFooterMoving(RefreshKernel kernel, float percent, int offset, int footerHeight, int maxDragHeight) {
    }
}
