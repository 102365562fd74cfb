/*
 * Connects the party-share dialog to its inflated layout. Three fields are filled by required
 * lookups. The two bottom save controls and the close control all forward taps to the fragment's
 * single onViewClicked, which branches on the view id. unbind runs once, nulls the fragment's
 * fields and detaches the three listeners whose views it kept.
 */
package info.ixravel.chainm.main.dialogFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class OnlinePartyInfoDialogFragment_ViewBinding implements Unbinder {
  private OnlinePartyInfoDialogFragment target;

  /**
   * Held only so unbind can remove this view's listener; viewBottomText and viewClose serve the
   * same purpose.
   */
  private View viewBottomImg;

  private View viewBottomText;

  private View viewClose;

  public OnlinePartyInfoDialogFragment_ViewBinding(final OnlinePartyInfoDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another class, so the layout must contain all
    // three ids with these types.
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.dialog_online_code_layout, "field 'codeLayout'", RelativeLayout.class);
    target.codeImg = Utils.findRequiredViewAsType(source, R.id.dialog_online_code_img, "field 'codeImg'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.dialog_online_code, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_online_bottom_img, "method 'onViewClicked'");
    viewBottomImg = view;
    // Rapid repeated taps are filtered, which keeps one press from saving the picture twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_online_bottom_text, "method 'onViewClicked'");
    viewBottomText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_report_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlinePartyInfoDialogFragment target = this.target;
    // Calling unbind twice fails here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeLayout = null;
    target.codeImg = null;
    target.content = null;

    viewBottomImg.setOnClickListener(null);
    viewBottomImg = null;
    viewBottomText.setOnClickListener(null);
    viewBottomText = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
