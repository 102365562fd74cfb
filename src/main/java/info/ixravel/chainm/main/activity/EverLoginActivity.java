/*
 * Runs the phone-number login screen that requests a captcha, and offers password login, WeChat
 * login and a country-code picker. Clicks go from onViewClicked to the presenter. The presenter's
 * results come back through the EverLoginView callbacks, which open the next screen and close this
 * one. The activity listens on the default EventBus from init until onDestroy, so WeChat auth
 * codes and close requests posted elsewhere reach it only while it is alive.
 */
package info.ixravel.chainm.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.AuthToken;
import info.ixravel.chainm.event.GetWxAuthCodeEvent;
import info.ixravel.chainm.event.RefreshLoginCloseEvent;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.presenter.EverLoginPresenter;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.utils.WeChatUtil;
import info.ixravel.chainm.view.EverLoginView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 验证码登录/密码登录
 */

public class EverLoginActivity extends BaseActivity<EverLoginPresenter, EverLoginView> implements EverLoginView {

    @BindView(R.id.captcha_login_country_code)
    TextView countryCode;
    @BindView(R.id.captcha_login_number)
    AutoCompleteTextView phone;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.captcha_login_btn)
    Button captchaLoginBtn;

    /**
     * Saved at the captcha-button click so that onCaptchaSuccess can pass the same country code
     * and phone number on to the next screen.
     */
    private String number, code;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ever_login;
    }

    @Override
    public EverLoginPresenter createPresenter() {
        return new EverLoginPresenter();
    }

    @Override
    public EverLoginView getView() {
        return this;
    }

    @Override
    public void init() {
        // Registration in init lets onEvent and onClose receive events; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        countryCode.setText("+86");
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only from 11 characters on; with 10 characters, 10 > 10 is
                // false, so it stays disabled.
                captchaLoginBtn.setEnabled(s.length() > 10);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The two lines swap: line2 shows while the phone field has focus, line1 while it
                // does not.
                line1.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                line2.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }

    @Subscribe
    public void onEvent(GetWxAuthCodeEvent event) {
        // An empty or null code is ignored, so only a non-empty WeChat auth code reaches
        // wxComplete.
        if (!TextUtils.isEmpty(event.getCode())) {
            getPresenter().wxComplete(event.getCode());
        }
    }

    @Subscribe
    public void onClose(RefreshLoginCloseEvent event) {
        finish();
    }

    @OnClick({R.id.captcha_login_country_layout, R.id.captcha_login_password_type, R.id.captcha_login_wx_type, R.id.captcha_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.captcha_login_country_layout:
                // Request code 111 is matched in onActivityResult to read the chosen country.
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), 111);
                break;
            case R.id.captcha_login_password_type:
                startActivity(new Intent(EverLoginActivity.this, PasswordLoginActivity.class));
                finish();
                break;
            case R.id.captcha_login_wx_type:
                // WeChat auth starts only when the app is installed; the resulting code arrives
                // later as a GetWxAuthCodeEvent handled by onEvent.
                if (CommonUtil.isWeChatAppInstalled(EverLoginActivity.this)) {
                    WeChatUtil.getInstance().sendAuth();
                } else {
                    ToastUtil.showShortToast(getString(R.string.not_install_wx));
                }
                break;
            case R.id.captcha_login_btn:
                code = countryCode.getText().toString().trim();
                number = phone.getText().toString().trim();
                // The presenter gets the code without its plus sign, e.g. "+86" becomes "86".
                getPresenter().getCaptcha(code.replace("+", ""), number);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            int country = data.getIntExtra("country", -1);
            // The extra defaults to -1 when missing, so a missing or non-positive value keeps the
            // current code; a country of 44 shows as "+44".
            if (country > 0) {
                countryCode.setText("+" + country);
            }
        }
    }

    @Override
    protected void configToolBar() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBindPhone(AuthToken authToken) {
        Intent intent = new Intent(EverLoginActivity.this, BindPhoneActivity.class);
        // Concatenating with an empty string turns the user id into a String extra.
        intent.putExtra("userId", "" + authToken.getUserId());
        intent.putExtra("secret", authToken.getSecret());
        startActivity(intent);
        finish();
    }

    @Override
    public void onSuccess() {
        //刷新个人详情信息
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        finish();
    }

    @Override
    public void onCaptchaSuccess() {
        Intent intent = new Intent(EverLoginActivity.this, CaptchaLoginActivity.class);
        // Strips the plus sign from the saved code again, matching the value that getCaptcha was
        // sent.
        intent.putExtra("area_code", code.replace("+", ""));
        intent.putExtra("phone", number);
        startActivity(intent);
        finish();
    }
}
