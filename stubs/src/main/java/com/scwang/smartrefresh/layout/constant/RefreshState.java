// Stand-in for SmartRefreshLayout 1.x's RefreshState (the library is not served here): the states the stand-in layout goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    RefreshReleased, LoadReleased, Refreshing, Loading, RefreshFinish, LoadFinish
}
