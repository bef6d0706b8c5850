// Stand-in for the SmartRefreshLayout footer contract: a view shown under the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Called when loading starts (true) or ends (false). */
    void onLoading(boolean loading);
}
