/*
 * Signs the user in with an account and a password. init keeps the login button enabled only while
 * both fields hold text, and ties the show-password checkbox to the password field's input type.
 * onViewClicked handles every tap, and it sends the login to the presenter only when the agreement
 * box is ticked. After a successful login, onSuccess broadcasts a user-info refresh and closes the
 * screen.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.presenter.PasswordLoginPresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.PasswordLoginView;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码登录：手机号/用户名 + 密码。也是进入忘记密码和返回验证码登录的入口。
 */
public class PasswordLoginActivity extends BaseActivity<PasswordLoginPresenter, PasswordLoginView> implements PasswordLoginView {

    /**
     * PasswordLoginActivity_ViewBinding assigns these fields, so they must stay package-visible.
     */
    @BindView(R.id.password_login_account)
    EditText account;
    @BindView(R.id.password_login_password)
    EditText password;
    /**
     * Its checked state decides whether the password is shown, through the listener set in init.
     */
    @BindView(R.id.password_login_img)
    CheckBox passwordImg;
    @BindView(R.id.password_login_btn)
    Button passwordLoginBtn;
    /**
     * Must be ticked before any login request is sent.
     */
    @BindView(R.id.password_login_agreement_checked)
    CheckBox agreeChecked;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_password_login;
    }

    @Override
    public PasswordLoginPresenter createPresenter() {
        return new PasswordLoginPresenter();
    }

    @Override
    public PasswordLoginView getView() {
        return this;
    }

    /**
     * Left empty, so this screen sets no toolbar title.
     */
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
        // One watcher serves both fields and always recomputes from both of them, whichever one
        // changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Lengths are taken untrimmed, so a field holding only spaces counts as filled, while
            // the login call trims both values.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Login needs both fields non-empty.
                passwordLoginBtn.setEnabled(account.length() > 0 && password.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        account.addTextChangedListener(watcher);
        password.addTextChangedListener(watcher);
        passwordImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checked shows the password, unchecked hides it.
                password.setInputType(InputType.TYPE_CLASS_TEXT | (checked
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // Changing the input type can move the caret, so it is put back at the end of the
                // text.
                password.setSelection(password.getText().length());
            }
        });
    }

    @OnClick({R.id.password_login_visible_layout, R.id.password_login_btn, R.id.password_login_agreement_view,
            R.id.password_login_agreement, R.id.password_login_forget, R.id.password_login_captcha_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.password_login_visible_layout:
                // Toggling the checkbox fires its listener from init, which switches the
                // password's visibility.
                passwordImg.setChecked(!passwordImg.isChecked());
                break;
            case R.id.password_login_agreement_view:
                agreeChecked.setChecked(!agreeChecked.isChecked());
                break;
            case R.id.password_login_btn:
                // If the agreement is not ticked, only a tip is shown and no request is made.
                if (agreeChecked.isChecked()) {
                    // Both values are trimmed before they reach the presenter.
                    getPresenter().accountLogin(account.getText().toString().trim(), password.getText().toString().trim());
                } else {
                    ToastUtil.showShortToast(getString(R.string.agreement_tip));
                }
                break;
            case R.id.password_login_agreement:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("web_type", 1);
                startActivity(intent);
                break;
            case R.id.password_login_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.password_login_captcha_type:
                // EverLoginActivity closed itself when it opened this screen, so it is opened again.
                startActivity(new Intent(this, EverLoginActivity.class));
                // Finishing here swaps this screen for the code-login screen instead of stacking
                // the two.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        //刷新个人详情信息
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        // The event is posted before the screen closes, so listeners can refresh the user details
        // for the screen the user returns to.
        finish();
    }
}
