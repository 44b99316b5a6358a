// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (the library is not served here): the refresh container as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);
    RefreshLayout setEnableLoadmore(boolean enabled);
    RefreshLayout setLoadmoreFinished(boolean finished);
    RefreshLayout finishRefresh(boolean success);
    RefreshLayout finishRefresh(int delayed);
    RefreshLayout finishLoadmore(boolean success);
    RefreshLayout finishLoadmore(int delayed);
}
