package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x {@code MultiItemEntity} (not served by any registry): an item
 * that tells {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter} which layout it takes.
 */
public interface MultiItemEntity {

    /**
     * The type registered with {@code addItemType(type, layout)} for this item.
     */
    int getItemType();
}
