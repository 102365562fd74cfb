package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's {@code IPagerIndicator} (not served by any registry): a mark drawn under the
 * titles of a {@link net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator} (it must be a
 * View to be shown); it receives the pager's events.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
