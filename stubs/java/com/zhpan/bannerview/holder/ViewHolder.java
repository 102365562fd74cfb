package com.zhpan.bannerview.holder;

import android.view.View;

/**
 * Stand-in for BannerViewPager's {@code ViewHolder} (not served by any registry): describes one banner page - the
 * layout to inflate and how to fill it with an item.
 *
 * @param <T> the banner item
 */
public interface ViewHolder<T> {

    int getLayoutId();

    /**
     * @param itemView the inflated page
     * @param data     the item of this page
     * @param position the page's index
     * @param size     the number of pages
     */
    void onBind(View itemView, T data, int position, int size);
}
