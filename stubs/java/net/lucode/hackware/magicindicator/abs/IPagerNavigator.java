package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator's {@code IPagerNavigator} (not served by any registry): what a
 * {@link net.lucode.hackware.magicindicator.MagicIndicator} shows and hands the pager's events on to.
 */
public interface IPagerNavigator {

    /**
     * Called once the navigator is placed in its indicator: builds its views.
     */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
