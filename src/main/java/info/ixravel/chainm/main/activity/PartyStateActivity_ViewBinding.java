/*
 * Binds PartyStateActivity's image, tip and title text views and its two buttons by id with
 * ButterKnife. Clicks on both buttons go to the same onViewClicked(View), which tells them apart
 * by view id. unbind clears every bound field and both listeners once, and the binding cannot be
 * used after that.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class PartyStateActivity_ViewBinding implements Unbinder {
  private PartyStateActivity target;

  private View partyStateBtn1View;

  private View partyStateBtn2View;

  public PartyStateActivity_ViewBinding(PartyStateActivity target) {
    // Lookups start from the window's decor view, so this must run after the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PartyStateActivity_ViewBinding(final PartyStateActivity target, View source) {
    this.target = target;

    target.partyStateImg = Utils.findRequiredViewAsType(source, R.id.party_state_img, "field 'partyStateImg'", ImageView.class);
    target.partyStateTitle = Utils.findRequiredViewAsType(source, R.id.party_state_title, "field 'partyStateTitle'", TextView.class);
    target.partyStateTip = Utils.findRequiredViewAsType(source, R.id.party_state_tip, "field 'partyStateTip'", TextView.class);
    View view;
    // The lookup message names both the field and the method, so a missing id is reported with
    // both uses.
    view = Utils.findRequiredView(source, R.id.party_state_btn1, "field 'partyStateBtn1' and method 'onViewClicked'");
    target.partyStateBtn1 = Utils.castView(view, R.id.party_state_btn1, "field 'partyStateBtn1'", TextView.class);
    // Each button view is kept so unbind can remove its own listener.
    partyStateBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused for the second button; the first button is already held in
    // partyStateBtn1View.
    view = Utils.findRequiredView(source, R.id.party_state_btn2, "field 'partyStateBtn2' and method 'onViewClicked'");
    target.partyStateBtn2 = Utils.castView(view, R.id.party_state_btn2, "field 'partyStateBtn2'", TextView.class);
    partyStateBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PartyStateActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partyStateImg = null;
    target.partyStateTitle = null;
    target.partyStateTip = null;
    target.partyStateBtn1 = null;
    target.partyStateBtn2 = null;

    // Both listeners capture the activity; removing them means the views no longer hold that
    // reference.
    partyStateBtn1View.setOnClickListener(null);
    partyStateBtn1View = null;
    partyStateBtn2View.setOnClickListener(null);
    partyStateBtn2View = null;
  }
}
