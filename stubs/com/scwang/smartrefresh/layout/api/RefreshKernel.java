// Stand-in for the SmartRefreshLayout kernel handed to move listeners: gives access to the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
