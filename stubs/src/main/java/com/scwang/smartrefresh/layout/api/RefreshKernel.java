// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (the library is not served here): what a header or footer is handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
