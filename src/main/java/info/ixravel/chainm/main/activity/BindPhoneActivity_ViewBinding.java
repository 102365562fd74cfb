/*
 * Binds BindPhoneActivity's view fields and click handling to views found under a source view,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by
 * resource id and casts it when the field has a narrower type. It routes clicks on five views
 * through DebouncingOnClickListener to the activity's single onViewClicked(View). It keeps those
 * five views so that unbind can detach their listeners. unbind clears the activity's fields and
 * the stored views, and a second call throws IllegalStateException.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private BindPhoneActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same applies to the
   * other viewXXXX fields.
   */
  private View view7f09007f;

  private View view7f09007a;

  private View view7f09007e;

  private View view7f090078;

  private View view7f09039a;

  /**
   * Searches the whole window's decor view, so the required lookups below succeed only once the
   * activity's layout is in that window.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is not found or the view is not a
    // TextView.
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.bind_phone_country_code, "field 'countryCode'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.bind_phone_number, "field 'phone'", EditText.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.captcha = Utils.findRequiredViewAsType(source, R.id.bind_phone_captcha, "field 'captcha'", EditText.class);
    // Looked up once as a plain View because it serves both a field and a click handler; the cast
    // for the field follows.
    view = Utils.findRequiredView(source, R.id.bind_phone_get_captcha, "field 'getCaptcha' and method 'onViewClicked'");
    target.getCaptcha = Utils.castView(view, R.id.bind_phone_get_captcha, "field 'getCaptcha'", TextView.class);
    view7f09007f = view;
    // Drops rapid repeat clicks, then passes the clicked view to onViewClicked, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    view = Utils.findRequiredView(source, R.id.bind_phone_btn, "field 'bindPhoneBtn' and method 'onViewClicked'");
    target.bindPhoneBtn = Utils.castView(view, R.id.bind_phone_btn, "field 'bindPhoneBtn'", Button.class);
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreementChecked = Utils.findRequiredViewAsType(source, R.id.bind_phone_agreement_checked, "field 'agreementChecked'", CheckBox.class);
    // This view has no field, so the stored reference is the only way unbind can reach its
    // listener.
    view = Utils.findRequiredView(source, R.id.bind_phone_country_layout, "method 'onViewClicked'");
    view7f09007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_agreement, "method 'onViewClicked'");
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login_agreement_view, "method 'onViewClicked'");
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Makes unbind single-use: a second call fails instead of touching views that are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryCode = null;
    target.phone = null;
    target.line1 = null;
    target.line2 = null;
    target.captcha = null;
    target.getCaptcha = null;
    target.line3 = null;
    target.line4 = null;
    target.bindPhoneBtn = null;
    target.agreementChecked = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
  }
}
