/*
 * Binds PartySearchActivity's text field, list and empty layout to the fields it declares, and
 * sends search-button clicks to the activity's onViewClicked, all through ButterKnife helpers. The
 * constructor finds each view under a root view and fails with a message naming the field if an id
 * is missing or has the wrong type. unbind undoes this once, clearing the fields and the button
 * listener so the views no longer point back to the activity.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class PartySearchActivity_ViewBinding implements Unbinder {
  private PartySearchActivity target;

  private View partySearchBtnView;

  public PartySearchActivity_ViewBinding(PartySearchActivity target) {
    // With no root view given, lookups start from the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PartySearchActivity_ViewBinding(final PartySearchActivity target, View source) {
    this.target = target;

    target.partySearchText = Utils.findRequiredViewAsType(source, R.id.party_search_text, "field 'partySearchText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.party_search_list, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.party_list_empty, "field 'emptyLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.party_search_btn, "method 'onViewClicked'");
    // Kept only so unbind can later remove the listener from this same view.
    partySearchBtnView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts after the first
    // click has run, so a burst of taps triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PartySearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partySearchText = null;
    target.recyclerView = null;
    target.emptyLayout = null;

    partySearchBtnView.setOnClickListener(null);
    partySearchBtnView = null;
  }
}
