/*
 * Binds PartySignActivity's list and submit button by id with ButterKnife and sends the button's
 * clicks to onViewClicked; unbind reverses this once. The button is looked up once and serves both
 * as the partySignBtn field, after a cast to Button, and as the view whose clicks are handled.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class PartySignActivity_ViewBinding implements Unbinder {
  private PartySignActivity target;

  private View partySignBtnView;

  public PartySignActivity_ViewBinding(PartySignActivity target) {
    // Lookups start at the decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PartySignActivity_ViewBinding(final PartySignActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.party_sign_list, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.party_sign_btn, "field 'partySignBtn' and method 'onViewClicked'");
    target.partySignBtn = Utils.castView(view, R.id.party_sign_btn, "field 'partySignBtn'", Button.class);
    partySignBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PartySignActivity target = this.target;
    // The first call nulls target, so a repeat unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.partySignBtn = null;

    // The listener's inner class holds the activity; removing it means the view no longer refers
    // to the activity.
    partySignBtnView.setOnClickListener(null);
    partySignBtnView = null;
  }
}
