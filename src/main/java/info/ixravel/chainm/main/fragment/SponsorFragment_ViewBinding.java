/*
 * Connects a SponsorFragment to its views: four required views are looked up, cast and stored in
 * its fields, and the search area gets a debouncing click listener that calls onViewClicked().
 * unbind clears them and may run only once.
 */
package info.ixravel.chainm.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class SponsorFragment_ViewBinding implements Unbinder {
  private SponsorFragment target;

  /**
   * Kept so that unbind can detach the search area's listener.
   */
  private View view2131297399;

  public SponsorFragment_ViewBinding(final SponsorFragment target, View source) {
    this.target = target;

    View view;
    target.sponsorTypeList = Utils.findRequiredViewAsType(source, R.id.sponsor_type_list, "field 'sponsorTypeList'", RecyclerView.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.sponsor_content_title, "field 'contentTitle'", TextView.class);
    target.sponsorContentList = Utils.findRequiredViewAsType(source, R.id.sponsor_content_list, "field 'sponsorContentList'", RecyclerView.class);
    target.sponsorLayout = Utils.findRequiredViewAsType(source, R.id.sponsor_layout, "field 'sponsorLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sponsor_search_layout, "method 'onViewClicked'");
    view2131297399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The fragment's handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SponsorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sponsorTypeList = null;
    target.contentTitle = null;
    target.sponsorContentList = null;
    target.sponsorLayout = null;

    // The listener captures the fragment, so it is removed before the reference is dropped.
    view2131297399.setOnClickListener(null);
    view2131297399 = null;
  }
}
