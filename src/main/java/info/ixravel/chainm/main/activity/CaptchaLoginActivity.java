/*
 * Lets a user log in with a phone number and a captcha code, with the area code and phone taken
 * from the launching intent. init starts the presenter's countdown at once and disables the
 * get-captcha view. The presenter then drives that view through enableCaptcha and
 * updateCaptchaCountdown. The login button is usable only while the captcha field has text. A
 * click on it reaches presenter.login only if the agreement box is ticked. onSuccess posts two
 * EventBus events and closes the screen.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.event.RefreshLoginCloseEvent;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.presenter.CaptchaLoginPresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.CaptchaLoginView;
import info.ixravel.commonutils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class CaptchaLoginActivity extends BaseActivity<CaptchaLoginPresenter, CaptchaLoginView>
    implements CaptchaLoginView {

  @BindView(R.id.captcha_login_title1)
  TextView captchaLoginTitle1;
  @BindView(R.id.captcha_login_captcha)
  EditText captcha;
  @BindView(R.id.captcha_login_get_captcha)
  TextView getCaptcha;
  @BindView(R.id.line3)
  View line3;
  @BindView(R.id.line4)
  View line4;
  @BindView(R.id.captcha_login_btn)
  Button captchaLoginBtn;
  @BindView(R.id.captcha_login_agreement_checked)
  CheckBox agreeChecked;


  /**
   * Filled from intent extras in init and passed unchanged to the presenter for login and resend;
   * null if the extra is missing.
   */
  private String areaCode;
  private String phone;

  @Override
  public CaptchaLoginPresenter createPresenter() {
    return new CaptchaLoginPresenter();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_captcha_login;
  }

  @Override
  protected void configToolBar() {
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
  }

  @Override
  public void init() {
    Intent intent = getIntent();
    areaCode = intent.getStringExtra("area_code");
    phone = intent.getStringExtra("phone");
    // The countdown starts on entry, so resending is blocked from the first frame.
    getPresenter().startCaptchaCountDown();
    // The title shows the phone masked by StringUtil.unVisiblePhone, inserted into the
    // captcha_login_tip format.
    captchaLoginTitle1.setText(String.format(getString(R.string.captcha_login_tip), StringUtil.unVisiblePhone(phone)));
    // Stays disabled until the presenter calls enableCaptcha(true).
    getCaptcha.setEnabled(false);
    captcha.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enabled whenever the field holds at least one character; a space alone counts here,
        // though login trims it away.
        captchaLoginBtn.setEnabled(s.length() > 0);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    captcha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Swaps the underline: line4 shows while the field has focus, line3 otherwise.
        line3.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        line4.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
      }
    });
  }


  @Override
  public CaptchaLoginView getView() {
    return this;
  }

  @OnClick({R.id.password_login_agreement_view, R.id.captcha_login_btn, R.id.captcha_login_get_captcha, R.id.captcha_login_agreement})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Tapping the agreement row flips the checkbox, so the whole row acts as its toggle.
      case R.id.password_login_agreement_view:
        if (agreeChecked.isChecked()) {
          agreeChecked.setChecked(false);
        } else {
          agreeChecked.setChecked(true);
        }
        break;
      case R.id.captcha_login_btn:
        if (agreeChecked.isChecked()) {
          // The captcha is trimmed before sending, e.g. " 1234 " goes out as "1234".
          getPresenter().login(areaCode, phone, captcha.getText().toString().trim());
        } else {
          ToastUtil.showShortToast(getString(R.string.agreement_tip));
        }
        break;
      case R.id.captcha_login_get_captcha:
        getPresenter().getCaptcha(areaCode, phone);
        break;
      case R.id.captcha_login_agreement:
        // Opens AgreementActivity with web_type 1.
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("web_type", 1);
        startActivity(intent);
        break;
    }
  }


  @Override
  public void enableCaptcha(boolean enable) {
    // The colour follows the state: black_02 when enabled, gray_03 when disabled.
    getCaptcha.setEnabled(enable);
    if (enable) {
      getCaptcha.setTextColor(getResources().getColor(R.color.black_02));
    } else {
      getCaptcha.setTextColor(getResources().getColor(R.color.gray_03));
    }
  }

  @Override
  public void updateCaptchaCountdown(Long second) {
    // Shows the remaining seconds in the send_again_tips format. At 0 the view switches to the
    // get-again text in black, but enabling it is left to enableCaptcha.
    getCaptcha.setText(String.format(getString(R.string.send_again_tips), second));
    if (second == 0) {
      getCaptcha.setTextColor(getResources().getColor(R.color.black_02));
      getCaptcha.setText(getString(R.string.bind_phone_get_captcha_again));
    }
  }

  @Override
  public void onSuccess() {
    // Both events go to the default EventBus before finish, so subscribers receive them while this
    // screen closes.
    EventBus.getDefault().post(new RefreshLoginCloseEvent());
    EventBus.getDefault().post(new RefreshUserInfoEvent());
    finish();
  }
}
