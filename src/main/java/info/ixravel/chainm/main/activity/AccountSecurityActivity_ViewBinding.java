/*
 * Connects AccountSecurityActivity's annotated view fields and its click handler to views found
 * under a root view. The constructor looks up each id and assigns the five TextView fields. It
 * also attaches debouncing listeners that forward clicks on the two clickable views to
 * onViewClicked. unbind reverses this by clearing the fields and detaching both listeners, and it
 * may run only once.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View view2131296313;

  private View view2131296316;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // When no root is given, the lookup runs over the window's decor view, which spans the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.uid = Utils.findRequiredViewAsType(source, R.id.account_security_phone_uid, "field 'uid'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.account_security_phone, "field 'phone'", TextView.class);
    target.wxBind = Utils.findRequiredViewAsType(source, R.id.account_security_wx_bind, "field 'wxBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_security_bind_wx, "field 'wxBindBtn' and method 'onViewClicked'");
    target.wxBindBtn = Utils.castView(view, R.id.account_security_bind_wx, "field 'wxBindBtn'", TextView.class);
    // Kept so that unbind can later detach the listener from this exact view.
    view2131296313 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.account_security_password, "field 'password'", TextView.class);
    // This layout backs no field; it is looked up only so it can receive clicks.
    view = Utils.findRequiredView(source, R.id.account_security_password_layout, "method 'onViewClicked'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second call finds target already cleared and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uid = null;
    target.phone = null;
    target.wxBind = null;
    target.wxBindBtn = null;
    target.password = null;

    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
