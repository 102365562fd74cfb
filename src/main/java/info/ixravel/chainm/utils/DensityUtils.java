package info.ixravel.chainm.utils;

import android.content.Context;

/**
 * Unit conversions.
 */
public class DensityUtils {

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
