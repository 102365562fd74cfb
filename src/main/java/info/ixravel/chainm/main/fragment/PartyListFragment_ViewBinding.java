/*
 * Binds PartyListFragment's annotated view fields and click handlers to an inflated layout, and
 * undoes that binding. The constructor fills six view fields and routes six shortcut clicks to
 * onViewClicked. unbind clears the fields and detaches those listeners. It may run only once,
 * because a second call throws.
 */
package info.ixravel.chainm.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import info.ixravel.chainm.R;

public class PartyListFragment_ViewBinding implements Unbinder {
  private PartyListFragment target;

  /**
   * Each of these fields keeps one clicked view so that unbind can remove its listener. All are
   * set in the constructor and cleared in unbind.
   */
  private View view2131297159;

  private View view2131297163;

  private View view2131297122;

  private View view2131297118;

  private View view2131297125;

  private View view2131297077;

  public PartyListFragment_ViewBinding(final PartyListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every bound view.
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.party_banner, "field 'bgaBanner'", BGABanner.class);
    target.partyCity = Utils.findRequiredViewAsType(source, R.id.party_city, "field 'partyCity'", RecyclerView.class);
    target.partyList = Utils.findRequiredViewAsType(source, R.id.party_list, "field 'partyList'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.party_list_empty, "field 'emptyLayout'", RelativeLayout.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.party_list_scroll_layout, "field 'scrollLayout'", NestedScrollView.class);
    target.partyListLayout = Utils.findRequiredViewAsType(source, R.id.party_list_layout, "field 'partyListLayout'", RelativeLayout.class);
    // Each shortcut gets a DebouncingOnClickListener, which drops clicks that follow too quickly,
    // and forwards to onViewClicked. That method tells the areas apart by view id.
    view = Utils.findRequiredView(source, R.id.party_search_layout, "method 'onViewClicked'");
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_sign_layout, "method 'onViewClicked'");
    view2131297163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_lecture_layout, "method 'onViewClicked'");
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_hot_layout, "method 'onViewClicked'");
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_libra_layout, "method 'onViewClicked'");
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_awa_layout, "method 'onViewClicked'");
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PartyListFragment target = this.target;
    // Clearing target first is what makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgaBanner = null;
    target.partyCity = null;
    target.partyList = null;
    target.emptyLayout = null;
    target.scrollLayout = null;
    target.partyListLayout = null;

    // Each listener captures the fragment, so removing it stops these views from holding the
    // fragment after unbind.
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131297163.setOnClickListener(null);
    view2131297163 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
  }
}
