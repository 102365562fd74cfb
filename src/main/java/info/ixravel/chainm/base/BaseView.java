package info.ixravel.chainm.base;

import android.content.Context;

/**
 * Contract every screen offers its presenter. BaseActivity, BaseFragment implement it, so the
 * screen's own view interface only adds its callbacks.
 */
public interface BaseView {

    /**
     * @return the screen's Activity context (presenters build dialogs from it)
     */
    Context getViewContext();
}
