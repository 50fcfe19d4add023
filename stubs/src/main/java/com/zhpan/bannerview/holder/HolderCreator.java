// Stand-in for zhpan BannerViewPager's HolderCreator (2.x API).
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
