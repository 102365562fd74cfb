/*
 * Gives ImageWatcher a dot indicator fixed at the bottom centre and keeps the selected dot in step
 * with the image shown. initialView builds the view and clears initLayout, so the next
 * onPageChanged rebuilds the dots for the current number of images. After that, calls only move
 * the selection. onPageChanged relies on initialView having run first, because that is where
 * indicatorView is set.
 */
package info.ixravel.chainm.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import byc.imagewatcher.ImageWatcher;

import info.ixravel.chainm.R;
import info.ixravel.chainm.customView.IndicatorView;

import java.util.List;

/**
 * 底部圆点指示器，可以随着图片切换而变动
 */
public class CustomDotIndexProvider implements ImageWatcher.IndexProvider {

    private IndicatorView indicatorView;
    /**
     * False from initialView until the first page change, which then sets it to true.
     */
    private boolean initLayout;

    @Override
    public View initialView(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        indicatorView = new IndicatorView(context);
        indicatorView.setLayoutParams(layoutParams);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // The bottom margin is 50 dp turned into pixels and rounded; at density 2.75 that is
        // (int)(137.5 + 0.5) = 138 px.
        layoutParams.setMargins(0, 0, 0, (int) (50 * dm.density + 0.5));

        initLayout = false;
        return indicatorView;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int currentItem, List<Uri> uris) {
        //首次调用时重置圆点，之后只切换选中位置
        if (!initLayout) {
            initLayout = true;
            indicatorView.reset(uris.size()/*指定显示的个数*/, currentItem, R.drawable.b_gray_dcdcdc_oval, R.drawable.b_yellow_ffb100_oval);
        } else {
            indicatorView.select(currentItem, R.drawable.b_gray_dcdcdc_oval, R.drawable.b_yellow_ffb100_oval);
        }
    }
}
