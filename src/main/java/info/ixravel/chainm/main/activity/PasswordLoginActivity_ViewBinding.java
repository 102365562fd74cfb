/*
 * Connects PasswordLoginActivity's fields to the views in its layout and sends taps on six views
 * to onViewClicked. The constructor looks up each view and fails at once if one is missing or of
 * the wrong type. It also keeps every clickable view in a field of its own. unbind later clears
 * the activity's fields and those listeners, and it may run only once.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

/**
 * Binds PasswordLoginActivity's fields and routes its six tappable views to onViewClicked.
 */
public class PasswordLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PasswordLoginActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its click listener.
   */
  private View viewVisibleLayout;

  private View viewLoginBtn;

  private View viewAgreementView;

  private View viewAgreement;

  private View viewForget;

  private View viewCaptchaType;

  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error message.
    target.account = Utils.findRequiredViewAsType(source, R.id.password_login_account, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password_login_password, "field 'password'", EditText.class);
    target.passwordImg = Utils.findRequiredViewAsType(source, R.id.password_login_img, "field 'passwordImg'", CheckBox.class);
    target.agreeChecked = Utils.findRequiredViewAsType(source, R.id.password_login_agreement_checked, "field 'agreeChecked'", CheckBox.class);
    // The login button is both a field and a click source, so it is found once as a View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.password_login_btn, "field 'passwordLoginBtn' and method 'onViewClicked'");
    target.passwordLoginBtn = Utils.castView(view, R.id.password_login_btn, "field 'passwordLoginBtn'", Button.class);
    viewLoginBtn = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // runs the re-enable step it posts. As a result, a quick double tap sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The visibility toggle area has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.password_login_visible_layout, "method 'onViewClicked'");
    viewVisibleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login_agreement_view, "method 'onViewClicked'");
    viewAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login_agreement, "method 'onViewClicked'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login_forget, "method 'onViewClicked'");
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login_captcha_type, "method 'onViewClicked'");
    viewCaptchaType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordLoginActivity target = this.target;
    // Throws on a second unbind, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.account = null;
    target.password = null;
    target.passwordImg = null;
    target.agreeChecked = null;
    target.passwordLoginBtn = null;

    // Each listener is removed so the views no longer call into the activity.
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewVisibleLayout.setOnClickListener(null);
    viewVisibleLayout = null;
    viewAgreementView.setOnClickListener(null);
    viewAgreementView = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewCaptchaType.setOnClickListener(null);
    viewCaptchaType = null;
  }
}
