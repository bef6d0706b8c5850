// Stand-in for the SmartRefreshLayout (1.0.x, "Loadmore" spelling) refresh layout API: written from the app's calls only.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout finishLoadmore();

    boolean isRefreshing();

    boolean isLoading();

    boolean autoRefresh();
}
