package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's {@code IPagerTitleView} (not served by any registry): one title of a
 * {@link net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator}. While the pager scrolls, the
 * title of the page being left gets {@code onLeave} and the title of the page coming in gets {@code onEnter}, with
 * how far (0..1) the move has gone; at rest the selected title has entered fully and the others have left fully.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
