/*
 * Shows the account's uid, bound phone, social-login binding and password state, and lets the user
 * bind a social account or open the password screen. init registers with EventBus and asks
 * AccountSecurityPresenter for the safety data. The presenter answers through onSuccess or
 * onBindSuccess, and both go to setData, which stores the UserSafe and fills the views. A
 * GetWxAuthCodeEvent carrying a code triggers bindWx, and a RefreshPasswordEvent flips the stored
 * password flag. The register call in init is matched by unregister in onDestroy.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.entity.UserSafe;
import info.ixravel.chainm.event.GetWxAuthCodeEvent;
import info.ixravel.chainm.event.RefreshPasswordEvent;
import info.ixravel.chainm.presenter.AccountSecurityPresenter;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.utils.WeChatUtil;
import info.ixravel.chainm.view.AccountSecurityView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountSecurityActivity extends BaseActivity<AccountSecurityPresenter, AccountSecurityView> implements AccountSecurityView {

    @BindView(R.id.account_security_phone_uid)
    TextView uid;
    @BindView(R.id.account_security_phone)
    TextView phone;
    @BindView(R.id.account_security_wx_bind)
    TextView wxBind;
    @BindView(R.id.account_security_bind_wx)
    TextView wxBindBtn;
    @BindView(R.id.account_security_password)
    TextView password;

    /**
     * Last UserSafe delivered by the presenter; it stays null until the first success response
     * arrives.
     */
    private UserSafe userSafe;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getResources().getString(R.string.setting_account));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account_security;
    }

    @Override
    public AccountSecurityPresenter createPresenter() {
        return new AccountSecurityPresenter();
    }

    @Override
    public AccountSecurityView getView() {
        return this;
    }

    @Override
    public void init() {
        // Registering before the request is made means auth-code and password events posted while
        // this screen lives reach the @Subscribe methods below.
        EventBus.getDefault().register(this);
        getPresenter().getUserSafeInfo();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @OnClick({R.id.account_security_bind_wx, R.id.account_security_password_layout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.account_security_bind_wx:
                // Without the app installed, only a toast is shown. Otherwise WeChatUtil sends the
                // auth request, and its code comes back here as a GetWxAuthCodeEvent.
                if (CommonUtil.isWeChatAppInstalled(this)) {
                    WeChatUtil.getInstance().sendAuth();
                } else {
                    ToastUtil.showShortToast(getString(R.string.not_install_wx));
                }
                break;
            case R.id.account_security_password_layout:
                // Before the first response, or after it failed, userSafe is still null and the
                // tap does nothing.
                if (userSafe == null) {
                    return;
                }
                Intent intent = new Intent(this, ModifyPasswordActivity.class);
                // Passes whether a password already exists, under the key is_password.
                intent.putExtra("is_password", userSafe.isPassword());
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onSuccess(UserSafe userSafe) {
        setData(userSafe);
    }

    @Override
    public void onBindSuccess(UserSafe userSafe) {
        // A bind response carries a refreshed UserSafe, so the screen is redrawn the same way as
        // on the first load.
        setData(userSafe);
    }

    private void setData(UserSafe userSafe) {
        this.userSafe = userSafe;
        // The phone number comes from the cached my_info object, not from UserSafe.
        UserInfo userInfo = (UserInfo) MyApplication.getGlobalCache().getAsObject("my_info");
        uid.setText(String.format(getString(R.string.account_security_phone_title), userSafe.getUid()));
        phone.setText(String.format(getString(R.string.account_security_bind_tip), userInfo.getPhone()));
        // Any entry in the social-auth list counts as bound. The bind button is hidden and only
        // the first entry's username is shown; for example, a list of two shows just the first.
        if (userSafe.getSocialAuth().size() > 0) {
            wxBindBtn.setVisibility(View.GONE);
            wxBind.setVisibility(View.VISIBLE);
            wxBind.setText(String.format(getString(R.string.account_security_bind_tip), userSafe.getSocialAuth().get(0).getUsername()));
        } else {
            wxBindBtn.setVisibility(View.VISIBLE);
            wxBind.setVisibility(View.GONE);
        }
        // The label reads as "change password" when isPassword is true, otherwise as "set
        // password".
        password.setText(getString(userSafe.isPassword() ? R.string.account_security_change_password : R.string.account_security_setting_password));
    }

    @Subscribe
    public void onEvent(GetWxAuthCodeEvent event) {
        // A null or empty code is dropped, so no bind request is made for it.
        if (!TextUtils.isEmpty(event.getCode())) {
            getPresenter().bindWx(event.getCode());
        }
    }

    @Subscribe
    public void onPasswordChanged(RefreshPasswordEvent event) {
        // Updates the stored flag so the next tap passes is_password as true, and relabels the row
        // without refetching from the presenter.
        userSafe.setPassword(true);
        password.setText(getString(R.string.account_security_change_password));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
