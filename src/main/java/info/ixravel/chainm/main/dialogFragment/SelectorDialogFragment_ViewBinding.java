/*
 * Assigns the option list to the fragment's field and forwards cancel clicks to onViewClicked
 * through a debouncing listener. The cancel view is kept so unbind can detach its listener, and
 * unbind may run only once.
 */
package info.ixravel.chainm.main.dialogFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

/**
 * Binds the option list and the cancel control of SelectorDialogFragment.
 */
public class SelectorDialogFragment_ViewBinding implements Unbinder {
  private SelectorDialogFragment target;

  private View viewCancel;

  public SelectorDialogFragment_ViewBinding(final SelectorDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_selector_list, "field 'recyclerView'", RecyclerView.class);
    // The cancel view has no field on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.dialog_selector_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectorDialogFragment target = this.target;
    // A second unbind throws, since viewCancel is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
