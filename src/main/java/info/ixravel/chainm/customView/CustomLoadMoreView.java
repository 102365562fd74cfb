package info.ixravel.chainm.customView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import info.ixravel.chainm.R;

/**
 * Load-more footer of the paged lists: a spinner while the next page loads, a retry hint when it failed and a
 * "no more" line at the end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.custom_load_more_layout;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
