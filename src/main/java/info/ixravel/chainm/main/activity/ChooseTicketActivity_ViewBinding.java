/*
 * Binds ChooseTicketActivity's list and next button to views under a source view, following
 * ButterKnife's Unbinder contract. Debounced clicks on the button go to onViewClicked(), which
 * takes no view argument. unbind clears both fields and the button's listener, and a second call
 * throws IllegalStateException.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class ChooseTicketActivity_ViewBinding implements Unbinder {
  private ChooseTicketActivity target;

  private View view7f0900b1;

  public ChooseTicketActivity_ViewBinding(ChooseTicketActivity target) {
    // Uses the window's decor view, so the layout must already be set for the required lookups to
    // succeed.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTicketActivity_ViewBinding(final ChooseTicketActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choose_ticket_list, "field 'recyclerView'", RecyclerView.class);
    // Looked up once for both the nextBtn field and its click handler.
    view = Utils.findRequiredView(source, R.id.choose_ticket_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.choose_ticket_btn, "field 'nextBtn'", Button.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nextBtn = null;

    // The listener is removed first so the button cannot call back into the activity after unbind.
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
  }
}
