/*
 * Looks up the home screen's ViewPager and bottom bar by id and stores them in HomeActivity's
 * fields; unbind nulls both and throws if called a second time. The one-argument constructor
 * searches from the window's decor view, so it needs the activity's layout to be set already.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

@SuppressWarnings("ALL")
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewPager.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", PageNavigationView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.bottomBar = null;
    }
}
