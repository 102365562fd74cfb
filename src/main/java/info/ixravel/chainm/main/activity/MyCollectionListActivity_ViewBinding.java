/*
 * Binds MyCollectionListActivity's tab strip and pager fields to the views with matching ids, and
 * clears them again on unbind.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCollectionListActivity_ViewBinding implements Unbinder {
  private MyCollectionListActivity target;

  public MyCollectionListActivity_ViewBinding(MyCollectionListActivity target) {
    // With no root given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionListActivity_ViewBinding(MyCollectionListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is not found or the view is of another type.
    target.informationListIndicator = Utils.findRequiredViewAsType(source, R.id.information_list_indicator, "field 'informationListIndicator'", MagicIndicator.class);
    target.momentsListPager = Utils.findRequiredViewAsType(source, R.id.information_list_pager, "field 'momentsListPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCollectionListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationListIndicator = null;
    target.momentsListPager = null;
  }
}
