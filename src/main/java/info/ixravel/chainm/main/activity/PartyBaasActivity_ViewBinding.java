/*
 * Binds a PartyBaasActivity to its views. The constructor stores four TextViews in the activity's
 * fields, then finds four click targets and sends each click to the activity's onViewClicked along
 * with the clicked view. The click targets are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind clears the activity's fields and those listeners, and
 * a second call throws IllegalStateException.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class PartyBaasActivity_ViewBinding implements Unbinder {
  private PartyBaasActivity target;

  private View view7f090379;

  private View view7f090381;

  private View view7f090374;

  private View view7f09037d;

  public PartyBaasActivity_ViewBinding(PartyBaasActivity target) {
    // Uses the window's decor view as the root, so this only works once the activity's layout has
    // been set and every bound id is somewhere inside it.
    this(target, target.getWindow().getDecorView());
  }

  public PartyBaasActivity_ViewBinding(final PartyBaasActivity target, View source) {
    this.target = target;

    View view;
    target.partyPublishNet = Utils.findRequiredViewAsType(source, R.id.party_publish_net, "field 'partyPublishNet'", TextView.class);
    target.partyPublishWx = Utils.findRequiredViewAsType(source, R.id.party_publish_wx, "field 'partyPublishWx'", TextView.class);
    target.partyPublishEmail = Utils.findRequiredViewAsType(source, R.id.party_publish_email, "field 'partyPublishEmail'", TextView.class);
    target.partyPublishPhone = Utils.findRequiredViewAsType(source, R.id.party_publish_phone, "field 'partyPublishPhone'", TextView.class);
    // findRequiredView throws with this description when the id is absent from source, so a layout
    // missing any of the four click targets fails here.
    view = Utils.findRequiredView(source, R.id.party_publish_net_click, "method 'onViewClicked'");
    view7f090379 = view;
    // The debouncing listener ignores rapid repeat taps, and doClick passes the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_publish_wx_click, "method 'onViewClicked'");
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_publish_email_click, "method 'onViewClicked'");
    view7f090374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_publish_phone_click, "method 'onViewClicked'");
    view7f09037d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PartyBaasActivity target = this.target;
    // Clearing target first means a repeated call fails at this check instead of nulling an
    // already unbound activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partyPublishNet = null;
    target.partyPublishWx = null;
    target.partyPublishEmail = null;
    target.partyPublishPhone = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable.
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f090374.setOnClickListener(null);
    view7f090374 = null;
    view7f09037d.setOnClickListener(null);
    view7f09037d = null;
  }
}
