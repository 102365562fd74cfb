/*
 * Binds the dialog's dialog_menu_click view to onViewClicked through a listener that filters out
 * quick repeated clicks, and unbind removes that listener again.
 */
package info.ixravel.chainm.customView;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class ViewAlignDialog_ViewBinding implements Unbinder {
  private ViewAlignDialog target;

  private View dialogMenuClickView;

  @UiThread
  public ViewAlignDialog_ViewBinding(final ViewAlignDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The message names the bound method.
    view = Utils.findRequiredView(source, R.id.dialog_menu_click, "method 'onViewClicked'");
    dialogMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dialogMenuClickView.setOnClickListener(null);
    dialogMenuClickView = null;
  }
}
