// Stand-in for zhpan BannerViewPager's page ViewHolder (2.x API).
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
