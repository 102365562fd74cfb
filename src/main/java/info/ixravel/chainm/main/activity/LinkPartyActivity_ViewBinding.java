/*
 * Connects LinkPartyActivity to its layout. The list and the empty layout are looked up by id into
 * the activity's fields, and the clear row gets a click listener that calls the no-argument
 * onViewClicked. unbind clears the fields, removes that listener and throws if called a second
 * time.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class LinkPartyActivity_ViewBinding implements Unbinder {
  private LinkPartyActivity target;

  /**
   * Kept only so unbind can detach the clear row's listener.
   */
  private View view2131296883;

  public LinkPartyActivity_ViewBinding(LinkPartyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinkPartyActivity_ViewBinding(final LinkPartyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.link_party_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.party_list_empty, "field 'emptyLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.link_party_clean_layout, "method 'onViewClicked'");
    view2131296883 = view;
    // Further clicks are dropped until the main thread has moved past the first, so two taps in
    // quick succession run onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LinkPartyActivity target = this.target;
    // The target is copied and the field nulled first, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;

    view2131296883.setOnClickListener(null);
    view2131296883 = null;
  }
}
