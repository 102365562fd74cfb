package com.zhpan.bannerview.provider;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Stand-in for BannerViewPager's {@code ViewStyleSetter} (not served by any registry): gives a view rounded
 * corners by clipping it to a rounded-rectangle outline.
 */
public class ViewStyleSetter {

    private final View view;

    public ViewStyleSetter(View view) {
        this.view = view;
    }

    /**
     * Clips the view to a rectangle with corners of this radius (px).
     */
    public void setRoundRect(final float radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }
}
