package me.majiajie.pagerbottomtabstrip.listener;

/**
 * Stand-in for PagerBottomTabStrip's {@code OnTabItemSelectedListener} (not served by any registry): told when a
 * tab of a {@link me.majiajie.pagerbottomtabstrip.NavigationController} becomes selected or is selected again.
 */
public interface OnTabItemSelectedListener {

    /**
     * @param index the tab now selected
     * @param old   the tab selected before
     */
    void onSelected(int index, int old);

    /**
     * The selected tab was selected again.
     */
    void onRepeat(int index);
}
