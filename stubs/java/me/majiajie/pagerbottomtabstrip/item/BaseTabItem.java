package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for PagerBottomTabStrip's {@code BaseTabItem} (not served by any registry): one tab of a
 * {@link me.majiajie.pagerbottomtabstrip.PageNavigationView}, drawn checked or unchecked.
 */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    /**
     * Shows the tab as selected (true) or not.
     */
    public abstract void setChecked(boolean checked);
}
