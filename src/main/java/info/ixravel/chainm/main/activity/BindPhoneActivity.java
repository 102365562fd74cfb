/*
 * Binds a phone number to the account identified by the userId and secret extras. The user picks a
 * country code through PickActivity, then types a phone number and a captcha; BindPhonePresenter
 * requests the captcha and performs the bind. The presenter drives the captcha button through
 * enableCaptcha and updateCaptchaCountdown, and reports a finished bind through onSuccess. Text
 * watchers enable the bind button only while both fields hold text, and focus listeners swap pairs
 * of underline views. On success, RefreshLoginCloseEvent and RefreshUserInfoEvent are posted for
 * subscribers elsewhere, and then the screen finishes.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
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
import info.ixravel.chainm.presenter.BindPhonePresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.BindPhoneView;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter, BindPhoneView> implements BindPhoneView {

    @BindView(R.id.bind_phone_country_code)
    TextView countryCode;
    @BindView(R.id.bind_phone_number)
    EditText phone;
    @BindView(R.id.bind_phone_captcha)
    EditText captcha;
    @BindView(R.id.bind_phone_get_captcha)
    TextView getCaptcha;
    @BindView(R.id.bind_phone_btn)
    Button bindPhoneBtn;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.bind_phone_agreement_checked)
    CheckBox agreementChecked;

    /**
     * Identity sent with the bind request, read from the userId and secret extras in init.
     */
    private String uid;
    private String secret;

    /**
     * True once the phone field holds at least one character; together with isCaptchaEmpty, it
     * gates the bind button.
     */
    private boolean isPhoneEmpty;
    private boolean isCaptchaEmpty;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public BindPhoneView getView() {
        return this;
    }

    @Override
    protected void configToolBar() {

    }

    @Override
    public void init() {
        Intent intent = getIntent();
        secret = intent.getStringExtra("secret");
        uid = intent.getStringExtra("userId");

        // Only when both extras are empty does the screen show a data-error toast and call finish.
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(secret)) {
            ToastUtil.showLongToast(getString(R.string.data_error));
            finish();
        }

        // Default country code until PickActivity returns a different one.
        countryCode.setText("+86");
        initListener();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @Override
    public void enableCaptcha(boolean enabled) {
        // The text colour follows the enabled state: black_02 when enabled, gray_03 when disabled.
        getCaptcha.setEnabled(enabled);
        if (enabled) {
            getCaptcha.setTextColor(getResources().getColor(R.color.black_02));
        } else {
            getCaptcha.setTextColor(getResources().getColor(R.color.gray_03));
        }
    }

    @Override
    public void updateCaptchaCountdown(Long countdown) {
        // Each tick writes the remaining count into send_again_tips; for example, 30 shows that
        // text with 30.
        getCaptcha.setText(String.format(getString(R.string.send_again_tips), countdown));

        // At 0, the countdown text is replaced by the get-again label and the colour goes back to
        // black_02.
        if (countdown == 0) {
            getCaptcha.setTextColor(getResources().getColor(R.color.black_02));
            getCaptcha.setText(getString(R.string.bind_phone_get_captcha_again));
        }
    }

    @Override
    public void onSuccess() {
        // Both events are posted before finish is called, with RefreshLoginCloseEvent going first.
        EventBus.getDefault().post(new RefreshLoginCloseEvent());
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        finish();
    }

    private void initListener() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The captcha button is enabled only past 10 characters. For example, an 11-digit
                // number enables it, and deleting one digit disables it again.
                enableCaptcha(s.length() > 10);
                isPhoneEmpty = s.length() > 0;
                // Recomputed on every change to either field, so clearing either one disables the
                // button.
                bindPhoneBtn.setEnabled(isCaptchaEmpty && isPhoneEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focused phone field shows line2 and hides line1; losing focus swaps them
                // back.
                line1.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                line2.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCaptchaEmpty = s.length() > 0;
                bindPhoneBtn.setEnabled(isCaptchaEmpty && isPhoneEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        captcha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same swap for the captcha field, using line3 and line4.
                line3.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                line4.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick({R.id.bind_phone_country_layout, R.id.bind_phone_get_captcha, R.id.bind_phone_btn, R.id.password_login_agreement_view, R.id.bind_phone_agreement})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.bind_phone_country_layout:
                Intent intent = new Intent(getApplicationContext(), PickActivity.class);
                // Request code 111 marks the country pick when onActivityResult runs.
                startActivityForResult(intent, 111);
                break;
            case R.id.bind_phone_get_captcha:
                // Sends the displayed country code, plus sign included, together with the raw
                // phone text.
                getPresenter().getCaptcha(countryCode.getText().toString(), phone.getText().toString());
                break;
            case R.id.bind_phone_btn:
                // The bind request goes out only while the agreement box is ticked; otherwise a
                // toast asks the user to accept it.
                if (agreementChecked.isChecked()) {
                    getPresenter().wxBindPhone(countryCode.getText().toString(), phone.getText().toString(), captcha.getText().toString(), uid, secret);
                } else {
                    ToastUtil.showShortToast(getString(R.string.agreement_tip));
                }
                break;
            case R.id.bind_phone_agreement:
                Intent agreementIntent = new Intent(this, AgreementActivity.class);
                // A web_type of 1 makes AgreementActivity load its fixed agreement page, so no
                // web_url is needed.
                agreementIntent.putExtra("web_type", 1);
                startActivity(agreementIntent);
                break;
            case R.id.password_login_agreement_view:
                // Tapping the text beside the checkbox toggles the box, the same as tapping the
                // box itself.
                if (agreementChecked.isChecked()) {
                    agreementChecked.setChecked(false);
                } else {
                    agreementChecked.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            int number = data.getIntExtra("country", -1);
            // Only a positive country number replaces the code; for example, 44 shows +44. A
            // missing extra gives -1 and keeps the current code.
            if (number > 0) {
                countryCode.setText("+" + number);
            }
        }
    }

}
