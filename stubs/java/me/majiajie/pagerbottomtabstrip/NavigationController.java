package me.majiajie.pagerbottomtabstrip;

import androidx.viewpager.widget.ViewPager;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PagerBottomTabStrip's {@code NavigationController} (not served by any registry): selects the tabs
 * of a {@link PageNavigationView} and keeps a {@link ViewPager} on the same page. A selection (by tap, by
 * {@link #setSelect(int)} or by swiping the pager) first moves the pager and then tells the listeners
 * {@code onSelected(index, old)}; selecting the tab that is already selected tells them {@code onRepeat(index)}.
 * A selection made before the pager's first layout reaches the listeners once the pager has added its pages.
 */
public class NavigationController {

    private final List<BaseTabItem> items;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        if (!items.isEmpty()) {
            selected = 0;
            items.get(0).setChecked(true);
        }
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Tabs follow the pager's page, and selecting a tab shows its page.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Selects the tab at {@code index} (and its page).
     */
    public void setSelect(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (index == selected) {
            for (OnTabItemSelectedListener listener : listeners) {
                listener.onRepeat(index);
            }
            return;
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            // The pager reports the new page through onPageSelected, which selects the tab.
            viewPager.setCurrentItem(index, false);
        }
        select(index);
    }

    private void select(final int index) {
        if (index == selected || index < 0 || index >= items.size()) {
            return;
        }
        final int old = selected;
        selected = index;
        if (old >= 0) {
            items.get(old).setChecked(false);
        }
        items.get(index).setChecked(true);
        if (viewPager != null && !viewPager.isLaidOut()) {
            // The pager adds its pages at its first layout; the listeners hear of the selection after that.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    notifySelected(index, old);
                }
            });
            return;
        }
        notifySelected(index, old);
    }

    private void notifySelected(int index, int old) {
        for (OnTabItemSelectedListener listener : listeners) {
            listener.onSelected(index, old);
        }
    }
}
