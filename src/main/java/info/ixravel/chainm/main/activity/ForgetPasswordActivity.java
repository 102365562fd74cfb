/*
 * Runs the forgotten-password screen. The user enters a country code, a phone number, a captcha
 * and a new password twice, requests a captcha, and submits the reset through the presenter. Four
 * boolean flags, one per input, are updated by text watchers, and the submit button is enabled
 * only while all four are true. The presenter drives the captcha button through enableCaptcha and
 * updateCaptchaCountdown and closes the screen through onSuccess. Checkbox toggles switch each
 * password field's input type, and focus listeners swap the underline views below each field.
 */
package info.ixravel.chainm.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.presenter.ForgetPasswordPresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ForgetPasswordView;

/**
 * 忘记密码界面
 */

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter, ForgetPasswordView> implements ForgetPasswordView {

    @BindView(R.id.forget_password_country_code)
    TextView countryCode;
    @BindView(R.id.forget_password_number)
    EditText phone;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.forget_password_captcha)
    EditText captcha;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.forget_password)
    EditText password;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.forget_password_again)
    EditText passwordAgain;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.line8)
    View line8;
    @BindView(R.id.forget_password_btn)
    Button forgetPasswordBtn;
    @BindView(R.id.forget_password_get_captcha)
    TextView getCaptcha;
    @BindView(R.id.forget_password_img)
    CheckBox passwordImg;
    @BindView(R.id.forget_password_again_img)
    CheckBox passwordAgainImg;

    /**
     * Set by the text watchers: isPhoneEmpty is true once the phone has more than 10 characters,
     * and the other three once their field holds any text. All four must be true for the submit
     * button to be enabled.
     */
    private boolean isPhoneEmpty = false, isCaptchaEmpty = false, isPasswordEmpty = false, isPasswordAgainEmpty = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_forget_password;
    }

    @Override
    public ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    public ForgetPasswordView getView() {
        return this;
    }

    @Override
    public void init() {
        // Default country code until the picker returns another one; the listeners are attached
        // after it is set.
        countryCode.setText("+86");
        initListener();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void enableCaptcha(boolean enable) {
        getCaptcha.setEnabled(enable);
        // The enabled state also sets the colour: black_02 when usable, gray_03 when not.
        if (enable) {
            getCaptcha.setTextColor(getResources().getColor(R.color.black_02));
        } else {
            getCaptcha.setTextColor(getResources().getColor(R.color.gray_03));
        }
    }

    @Override
    public void updateCaptchaCountdown(Long remainSeconds) {
        // Each tick formats remainSeconds into the send_again_tips string.
        getCaptcha.setText(String.format(getString(R.string.send_again_tips), remainSeconds));
        // At zero the countdown text is replaced by the get-again label in the black_02 colour.
        if (remainSeconds == 0) {
            getCaptcha.setTextColor(getResources().getColor(R.color.black_02));
            getCaptcha.setText(getString(R.string.bind_phone_get_captcha_again));
        }
    }

    @OnClick({R.id.forget_password_get_captcha, R.id.forget_password_country_layout, R.id.forget_password_btn
            , R.id.forget_password_visible_layout, R.id.forget_password_again_visible_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_password_visible_layout:
                // Clicking the row flips the checkbox, which fires the listener set in
                // initListener that changes the password field's input type.
                if (passwordImg.isChecked()) {
                    passwordImg.setChecked(false);
                } else {
                    passwordImg.setChecked(true);
                }
                break;
            case R.id.forget_password_again_visible_layout:
                if (passwordAgainImg.isChecked()) {
                    passwordAgainImg.setChecked(false);
                } else {
                    passwordAgainImg.setChecked(true);
                }
                break;
            case R.id.forget_password_country_layout:
                // Request code 111 is matched in onActivityResult to read the chosen country.
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), 111);
                break;
            case R.id.forget_password_get_captcha:
                // The country code is sent as displayed, with its plus sign, e.g. "+86"; the phone
                // number is trimmed.
                getPresenter().getForgetCaptcha(countryCode.getText().toString(), phone.getText().toString().trim());
                break;
            case R.id.forget_password_btn:
                // All inputs are trimmed first, so leading and trailing spaces never count toward
                // the password length.
                String code = countryCode.getText().toString().trim();
                String number = phone.getText().toString().trim();
                String captchaText = captcha.getText().toString().trim();
                String passwordText = password.getText().toString().trim();
                // The two passwords must match before the length is checked; otherwise a mismatch
                // toast is shown.
                if (passwordText.equals(passwordAgain.getText().toString().trim())) {
                    // Accepted lengths are 8 to 30 inclusive; 7 or 31 characters show a toast and
                    // return without calling the presenter.
                    if (passwordText.length() > 30) {
                        ToastUtil.showShortToast("请输入8-30位长度密码");
                        return;
                    } else if (passwordText.length() < 8) {
                        ToastUtil.showShortToast("请输入8-30位长度密码");
                        return;
                    }
                    getPresenter().setForgetPassword(code, number, captchaText, passwordText);
                } else {
                    ToastUtil.showShortToast("输入密码不一致");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void configToolBar() {

    }

    /**
     * Attaches every text, checkbox and focus listener, once, from init.
     */
    private void initListener() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than 10 characters, i.e. 11 or more, enables the get-captcha button and
                // sets its colour. Every watcher recomputes the submit button from all four flags,
                // so typing in any field can enable or disable it.
                isPhoneEmpty = s.length() > 10;
                getCaptcha.setEnabled(s.length() > 10);
                getCaptcha.setTextColor(isPhoneEmpty ? getResources().getColor(R.color.black_02) : getResources().getColor(R.color.gray_03));
                forgetPasswordBtn.setEnabled(isPhoneEmpty && isCaptchaEmpty && isPasswordEmpty && isPasswordAgainEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty captcha counts; its length is not checked here.
                isCaptchaEmpty = s.length() > 0;
                forgetPasswordBtn.setEnabled(isPhoneEmpty && isCaptchaEmpty && isPasswordEmpty && isPasswordAgainEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is checked only on submit, so a single character is enough to set this
                // flag.
                isPasswordEmpty = s.length() > 0;
                forgetPasswordBtn.setEnabled(isPhoneEmpty && isCaptchaEmpty && isPasswordEmpty && isPasswordAgainEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        passwordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isPasswordAgainEmpty = s.length() > 0;
                forgetPasswordBtn.setEnabled(isPhoneEmpty && isCaptchaEmpty && isPasswordEmpty && isPasswordAgainEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    // The input type follows the checked state. The selection is then moved to the
                    // end of the text so the cursor stays after the last character.
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                password.setSelection(password.getText().length());
            }
        });

        passwordAgainImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    passwordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordAgain.setSelection(passwordAgain.getText().length());
            }
        });


        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus swaps each field's underline pair: line2 shows while the field is focused
                // and line1 otherwise. The captcha, password and repeat-password fields do the
                // same with line3/line4, line5/line6 and line7/line8.
                line1.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                line2.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        captcha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line3.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                line4.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line5.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                line6.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        passwordAgain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                line7.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                line8.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // A missing extra gives -1, so only a positive country replaces the code; a country of
            // 44 becomes "+44".
            int country = data.getIntExtra("country", -1);
            if (country > 0) {
                countryCode.setText("+" + country);
            }
        }
    }
}
