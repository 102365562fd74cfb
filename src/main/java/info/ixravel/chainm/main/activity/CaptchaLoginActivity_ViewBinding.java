/*
 * Binds CaptchaLoginActivity's view fields and click handling to views found under a source view,
 * following ButterKnife's Unbinder contract. The constructor resolves each required view by id,
 * casting where the field is typed. It sends clicks on four views through
 * DebouncingOnClickListener to onViewClicked(View). It keeps those four views so that unbind can
 * detach their listeners. unbind clears every bound field and listener, and calling it twice
 * throws IllegalStateException.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class CaptchaLoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind to mark the bindings as cleared.
   */
  private CaptchaLoginActivity target;

  /**
   * Held only so unbind can clear this view's click listener, as with the other viewXXXX fields.
   */
  private View view7f09009d;

  private View view7f090098;

  private View view7f09039a;

  private View view7f090096;

  /**
   * Binds against the window's decor view, so the layout must already be set or the required
   * lookups fail.
   */
  public CaptchaLoginActivity_ViewBinding(CaptchaLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaptchaLoginActivity_ViewBinding(final CaptchaLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the id is absent or the view has the wrong type.
    target.captchaLoginTitle1 = Utils.findRequiredViewAsType(source, R.id.captcha_login_title1, "field 'captchaLoginTitle1'", TextView.class);
    target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha_login_captcha, "field 'captcha'", EditText.class);
    // One lookup serves both the getCaptcha field and its click handler, so the view is cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.captcha_login_get_captcha, "field 'getCaptcha' and method 'onViewClicked'");
    target.getCaptcha = Utils.castView(view, R.id.captcha_login_get_captcha, "field 'getCaptcha'", TextView.class);
    view7f09009d = view;
    // Filters quick repeat taps and forwards the view, letting onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    view = Utils.findRequiredView(source, R.id.captcha_login_btn, "field 'captchaLoginBtn' and method 'onViewClicked'");
    target.captchaLoginBtn = Utils.castView(view, R.id.captcha_login_btn, "field 'captchaLoginBtn'", Button.class);
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreeChecked = Utils.findRequiredViewAsType(source, R.id.captcha_login_agreement_checked, "field 'agreeChecked'", CheckBox.class);
    // Listener only, with no field; the stored reference is what lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.password_login_agreement_view, "method 'onViewClicked'");
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.captcha_login_agreement, "method 'onViewClicked'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CaptchaLoginActivity target = this.target;
    // A second unbind fails here instead of nulling listeners on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captchaLoginTitle1 = null;
    target.captcha = null;
    target.getCaptcha = null;
    target.line3 = null;
    target.line4 = null;
    target.captchaLoginBtn = null;
    target.agreeChecked = null;

    // Each listener is cleared before its reference is dropped, so clicks can no longer reach the
    // activity.
    view7f09009d.setOnClickListener(null);
    view7f09009d = null;
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
