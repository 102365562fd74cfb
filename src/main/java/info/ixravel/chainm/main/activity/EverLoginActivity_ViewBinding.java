/*
 * Connects the login activity's fields to the views in its layout and routes clicks on four views
 * to its onViewClicked, through listeners that debounce repeated taps. The constructor finds each
 * view with required-view lookups and stores the clickable ones, so that unbind can remove their
 * listeners later. unbind clears the activity's fields and those listeners, and may be called only
 * once.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class EverLoginActivity_ViewBinding implements Unbinder {
  private EverLoginActivity target;

  private View view7f090098;

  private View view7f09009c;

  private View view7f09009f;

  private View view7f0900a4;

  public EverLoginActivity_ViewBinding(EverLoginActivity target) {
    // Given only the activity, the lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EverLoginActivity_ViewBinding(final EverLoginActivity target, View source) {
    this.target = target;

    View view;
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.captcha_login_country_code, "field 'countryCode'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.captcha_login_number, "field 'phone'", AutoCompleteTextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    // The captcha button is looked up once and serves as both the bound field and a click source.
    view = Utils.findRequiredView(source, R.id.captcha_login_btn, "field 'captchaLoginBtn' and method 'onViewClicked'");
    target.captchaLoginBtn = Utils.castView(view, R.id.captcha_login_btn, "field 'captchaLoginBtn'", Button.class);
    // Each stored view is the one whose listener unbind later clears.
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.captcha_login_country_layout, "method 'onViewClicked'");
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.captcha_login_password_type, "method 'onViewClicked'");
    view7f09009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.captcha_login_wx_type, "method 'onViewClicked'");
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EverLoginActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryCode = null;
    target.phone = null;
    target.line1 = null;
    target.line2 = null;
    target.captchaLoginBtn = null;

    // Removing the listeners drops their references to the activity, which each listener holds
    // through the captured target.
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
  }
}
