package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for ImmersionBar 2.x {@code com.gyf.barlibrary.ImmersionBar} (not served by any registry). It hands
 * every call on to the served ImmersionBar 3.x ({@code com.gyf.immersionbar.ImmersionBar}): {@code with(...)}
 * only remembers the target, the first setter fetches the 3.x bar of that target, and {@link #init()} applies it.
 */
public class ImmersionBar {

    private final Activity activity;
    private final Fragment fragment;
    private final DialogFragment dialogFragment;
    private com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(Activity activity, Fragment fragment, DialogFragment dialogFragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.dialogFragment = dialogFragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(null, fragment, null);
    }

    public static ImmersionBar with(DialogFragment dialogFragment) {
        return new ImmersionBar(null, null, dialogFragment);
    }

    private com.gyf.immersionbar.ImmersionBar bar() {
        if (bar == null) {
            if (dialogFragment != null) {
                bar = com.gyf.immersionbar.ImmersionBar.with(dialogFragment);
            } else if (fragment != null) {
                bar = com.gyf.immersionbar.ImmersionBar.with(fragment);
            } else {
                bar = com.gyf.immersionbar.ImmersionBar.with(activity);
            }
        }
        return bar;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        bar().statusBarDarkFont(isDarkFont);
        return this;
    }

    public ImmersionBar statusBarColorInt(int statusBarColor) {
        bar().statusBarColorInt(statusBarColor);
        return this;
    }

    /**
     * Pads the view with this id (the toolbar) below the status bar.
     */
    public ImmersionBar titleBar(int viewId) {
        bar().titleBar(viewId);
        return this;
    }

    /**
     * Gives the view with this id, found in {@code rootView}, the height of the status bar.
     */
    public ImmersionBar statusBarView(int viewId, View rootView) {
        bar().statusBarView(viewId, rootView);
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        bar().keyboardEnable(enable);
        return this;
    }

    public ImmersionBar keyboardMode(int keyboardMode) {
        bar().keyboardMode(keyboardMode);
        return this;
    }

    public void init() {
        bar().init();
    }
}
