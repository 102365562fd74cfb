/*
 * Draws a row of page-indicator dots as child image views, one per page, with the dot for the
 * current page shown in the selected drawable. reset rebuilds the dots for a page count, and
 * select only swaps drawables on the existing ones, so select has an effect only after a reset
 * with a count above one.
 */
package info.ixravel.chainm.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {

    /**
     * 指示点大小(px)
     */
    private final int size;

    private final List<ImageView> dotList = new ArrayList<>();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager vm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = vm.getDefaultDisplay();
        d.getMetrics(dm);
        // Six density-independent pixels, rounded to the nearest pixel; at density 2.75 this gives
        // 16.5 + 0.5, truncated to 17 px.
        size = (int) (dm.density * 6 + 0.5);
        // The left padding matches the right margin each dot gets, so the row has one dot width of
        // space on both ends.
        setPadding(size, 0, 0, 0);
    }

    public void reset(int count, int position, @DrawableRes int normal, @DrawableRes int selected) {
        count = Math.max(count, 0);
        // Position is capped at count, so a position of count or more matches no index and leaves
        // every dot unselected.
        position = Math.min(position, count);
        dotList.clear();
        removeAllViews();
        // With zero or one page no dots are shown, and the list stays empty, which makes select a
        // no-op.
        if (count <= 1) {
            return;
        }

        LinearLayout.LayoutParams dotLP = new LinearLayout.LayoutParams(size, size);
        dotLP.setMargins(0, 0, size, 0);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setLayoutParams(dotLP);
            dot.setImageResource(i == position ? selected : normal);
            dotList.add(dot);
            addView(dot);
        }
    }

    public void select(int position, @DrawableRes int normal, @DrawableRes int selected) {
        if (dotList.size() == 0) {
            return;
        }
        // Positions past the end wrap around; with five dots, position 7 selects index 2.
        position = position % dotList.size();

        for (int i = 0; i < dotList.size(); i++) {
            dotList.get(i).setImageResource(i == position ? selected : normal);
        }
    }
}
