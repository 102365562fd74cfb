/*
 * Binds SettingActivity's views. It assigns the version label and logout button fields, then
 * attaches a click listener to the logout button and to four layout rows. Each listener forwards
 * the clicked view to onViewClicked, which switches on its id. Every view that receives a listener
 * is kept in a field so unbind can detach it later. unbind clears the activity's two fields,
 * removes all five listeners and may run only once.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View logoutBtnView;

  /**
   * The four row views have no field on the activity, so these are the only references unbind can
   * use to remove their listeners.
   */
  private View accountLayoutView;

  private View everLayoutView;

  private View agreementLayoutView;

  private View editLayoutView;

  /**
   * Uses the window's decor view as the root for all id lookups.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.settingEdition = Utils.findRequiredViewAsType(source, R.id.setting_edition, "field 'settingEdition'", TextView.class);
    // The logout button is both a field and a click target, so it is found once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.setting_logout_btn, "field 'logoutBtn' and method 'onViewClicked'");
    target.logoutBtn = Utils.castView(view, R.id.setting_logout_btn, "field 'logoutBtn'", TextView.class);
    logoutBtnView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive right after a handled one, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_account_layout, "method 'onViewClicked'");
    accountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ever_layout, "method 'onViewClicked'");
    everLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_agreement_layout, "method 'onViewClicked'");
    agreementLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_edit_layout, "method 'onViewClicked'");
    editLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingEdition = null;
    target.logoutBtn = null;

    // Listeners are removed before the references are dropped, so no click reaches the activity
    // after unbinding.
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    accountLayoutView.setOnClickListener(null);
    accountLayoutView = null;
    everLayoutView.setOnClickListener(null);
    everLayoutView = null;
    agreementLayoutView.setOnClickListener(null);
    agreementLayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
  }
}
