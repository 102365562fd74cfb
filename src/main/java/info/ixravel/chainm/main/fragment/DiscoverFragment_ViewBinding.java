/*
 * Connects DiscoverFragment's bound fields and click handler to views in its inflated layout, and
 * clears them again. The constructor looks up each view by id and assigns it to the fragment. It
 * also wires R.id.discover_notice and R.id.discover_create to onViewClicked through debouncing
 * listeners. unbind reverses all of this and may run only once.
 */
package info.ixravel.chainm.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Both views are kept so unbind can remove the click listeners set on them.
   */
  private View discoverNoticeView;
  private View discoverCreateView;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is by id and checked type. The quoted text names the field in error messages.
    target.discoverNoticeImg = Utils.findRequiredViewAsType(source, R.id.discover_notice_img, "field 'discoverNoticeImg'", ImageView.class);
    target.discoverCreateImg = Utils.findRequiredViewAsType(source, R.id.discover_create_img, "field 'discoverCreateImg'", ImageView.class);
    target.discoverLayout = Utils.findRequiredViewAsType(source, R.id.discover_layout, "field 'discoverLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discover_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.discover_notice, "method 'onViewClicked'");
    discoverNoticeView = view;
    // DebouncingOnClickListener passes a click on to doClick. Both buttons share onViewClicked,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_create, "method 'onViewClicked'");
    discoverCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoverNoticeImg = null;
    target.discoverCreateImg = null;
    target.discoverLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    discoverNoticeView.setOnClickListener(null);
    discoverNoticeView = null;
    discoverCreateView.setOnClickListener(null);
    discoverCreateView = null;
  }
}
