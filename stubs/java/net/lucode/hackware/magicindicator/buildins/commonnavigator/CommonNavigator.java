package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's {@code CommonNavigator} (not served by any registry): lays the adapter's titles
 * out in a horizontally scrolling row and makes them follow the pager. While the pager scrolls, the title of the
 * page being left gets {@code onLeave} and the next one {@code onEnter}; when a page is selected at rest the
 * selected title has fully entered and every other one fully left, and the row scrolls so that the selected title
 * sits at the pivot ({@link #setScrollPivotX(float)}, a fraction of the bar's width).
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private HorizontalScrollView scrollView;
    private int leftPadding;
    private int rightPadding;
    private float scrollPivotX = 0.5f;
    private int selected;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private float lastScrollSum;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Only stores the adapter; its titles and indicator are built at the next
     * onAttachToMagicIndicator, so an adapter set after the navigator is placed shows nothing new
     * until then. The library's CommonNavigator also rebuilds its titles when the adapter reports
     * a change through notifyDataSetChanged.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        titles.clear();
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(leftPadding, 0, rightPadding, 0);
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            row.addView((View) title, new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        scrollView.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selected = Math.min(selected, Math.max(count - 1, 0));
        showSelected();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        float scrollSum = position + positionOffset;
        boolean leftToRight = scrollSum >= lastScrollSum;
        lastScrollSum = scrollSum;
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titles.get(i).onLeave(i, count, positionOffset, leftToRight);
            } else if (i == position + 1) {
                titles.get(i).onEnter(i, count, positionOffset, leftToRight);
            } else {
                titles.get(i).onLeave(i, count, 1f, leftToRight);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        selected = position;
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            showSelected();
        } else {
            // A swipe is still settling: its onPageScrolled calls finish the colours.
            int count = titles.size();
            for (int i = 0; i < count; i++) {
                if (i == position) {
                    titles.get(i).onSelected(i, count);
                } else {
                    titles.get(i).onDeselected(i, count);
                }
            }
        }
        scrollToSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
        scrollState = state;
    }

    /**
     * Puts every title in its resting state for the selected page.
     */
    private void showSelected() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == selected) {
                titles.get(i).onSelected(i, count);
                titles.get(i).onEnter(i, count, 1f, false);
            } else {
                titles.get(i).onDeselected(i, count);
                titles.get(i).onLeave(i, count, 1f, false);
            }
        }
        lastScrollSum = selected;
    }

    private void scrollToSelected() {
        if (scrollView == null || selected >= titles.size()) {
            return;
        }
        final View title = (View) titles.get(selected);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int center = title.getLeft() + title.getWidth() / 2;
                scrollView.smoothScrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
            }
        });
    }
}
