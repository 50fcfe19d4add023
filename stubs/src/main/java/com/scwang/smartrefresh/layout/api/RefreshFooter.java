// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (the library is not served here).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return true when the footer shows the no-more-data state itself */
    boolean setNoMoreData(boolean noMoreData);
}
