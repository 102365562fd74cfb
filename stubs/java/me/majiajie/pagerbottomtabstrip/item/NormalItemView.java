package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for PagerBottomTabStrip's {@code NormalItemView} (not served by any registry): a tab with an icon above
 * its title; icon and text colour switch between the default and the checked look.
 */
public class NormalItemView extends BaseTabItem {

    /**
     * Only an icon and a title are built here. The library's NormalItemView also draws a message
     * badge, set through setMessageNumber and setHasMessage, and this stub has neither.
     */
    private final ImageView icon;
    private final TextView title;
    private int defaultDrawable;
    private int checkedDrawable;
    private int defaultTextColor = Color.GRAY;
    private int checkedTextColor = Color.BLACK;
    private boolean checked;

    public NormalItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int iconSize = (int) (24 * density + 0.5f);
        column.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (2 * density + 0.5f);
        column.addView(title, titleParams);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param drawableRes        icon when not selected
     * @param checkedDrawableRes icon when selected
     * @param text               title under the icon
     */
    public void initialize(int drawableRes, int checkedDrawableRes, String text) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        title.setText(text);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        defaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        checkedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    private void refresh() {
        icon.setImageResource(checked ? checkedDrawable : defaultDrawable);
        title.setTextColor(checked ? checkedTextColor : defaultTextColor);
        setSelected(checked);
    }
}
