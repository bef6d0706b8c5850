// Stand-in for the SmartRefreshLayout listener that takes both pull-down and pull-up.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
