/*
 * Binds the report dialog's RecyclerView field and routes taps on its close control to the
 * fragment's no-argument onViewClicked. unbind may run only once; it clears the field and removes
 * the listener.
 */
package info.ixravel.chainm.main.dialogFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class ReportDialogFragment_ViewBinding implements Unbinder {
  private ReportDialogFragment target;

  /**
   * Kept so unbind can detach the close listener, since the fragment has no field for this view.
   */
  private View viewClose;

  public ReportDialogFragment_ViewBinding(final ReportDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_report_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_report_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDialogFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
