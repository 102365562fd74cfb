/*
 * Settings screen that shows the app version, links to the account, agreement and app-market
 * pages, and starts update checks and logout. onResume reads the stored auth token and shows the
 * logout button only when the token is non-empty. The account row picks its screen from the same
 * value. Confirming logout calls the presenter, blanks the stored tokens, drops the cached
 * "my_info" entry, posts RefreshLogoutEvent and closes the screen.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.event.RefreshLogoutEvent;
import info.ixravel.chainm.presenter.SettingPresenter;
import info.ixravel.chainm.utils.MarketUtils;
import info.ixravel.chainm.view.SettingView;
import info.ixravel.commonutils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 设置
 */
public class SettingActivity extends BaseActivity<SettingPresenter, SettingView> implements SettingView {

    @BindView(R.id.setting_edition)
    TextView settingEdition;
    @BindView(R.id.setting_logout_btn)
    TextView logoutBtn;
    /**
     * Stays null if the package lookup fails, which leaves the version label unchanged.
     */
    private String versionName;
    /**
     * Read in onResume, so a login made from this screen counts on return. An empty string means
     * logged out, and this value drives both the logout button's visibility and which screen the
     * account row opens.
     */
    private String accessToken;
    /**
     * Built once in init and reconfigured by its setters each time logout is tapped.
     */
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getResources().getString(R.string.setting_title));
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void init() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        try {
            // Reads this app's own version name from its package info. Flag 0 requests no extra
            // data.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(versionName)) {
            // Inserts the version name into the version_tip format string.
            settingEdition.setText(String.format(getString(R.string.version_tip), versionName));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        // Runs on every resume, so the button reappears after a login made from the account row.
        logoutBtn.setVisibility("".equals(accessToken) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }

    /**
     * One handler serves all five clickable views. The branch is chosen by the clicked view's id.
     */
    @OnClick({R.id.setting_account_layout, R.id.setting_ever_layout, R.id.setting_agreement_layout, R.id.setting_logout_btn, R.id.setting_edit_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //app 账号
            case R.id.setting_account_layout:
                // Compares the token read in onResume rather than re-reading preferences.
                if (!"".equals(accessToken)) {
                    Intent intent = new Intent(this, AccountSecurityActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, EverLoginActivity.class);
                    startActivity(intent);
                }
                break;
            //ever App
            case R.id.setting_ever_layout:
                // Passes this app's package name and a market package name to MarketUtils.
                MarketUtils.xiaomi("info.ixravel.chainm", "com.xiaomi.market", this);
                break;
            //使用协议
            case R.id.setting_agreement_layout:
                Intent intentAgreement = new Intent(this, AgreementActivity.class);
                // Passes web_type 1 to the agreement screen.
                intentAgreement.putExtra("web_type", 1);
                startActivity(intentAgreement);
                break;
            //退出登录
            case R.id.setting_logout_btn:
                // Because the dialog is reused, title, texts and both listeners are set again on
                // every tap. Confirm runs the logout steps, and cancel only dismisses.
                sweetAlertDialog
                        .setTitleText(getString(R.string.exit_title))
                        .setContentText(getString(R.string.exit_content))
                        .setConfirmText(getString(R.string.confirm))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // presenter.logout() is called before the stored tokens are
                                // blanked. The tokens are set to "" rather than removed, so the ""
                                // check in onResume treats the user as logged out. Listeners are
                                // notified before the screen closes.
                                sweetAlertDialog.dismiss();
                                getPresenter().logout();
                                SharedPreferenceUtil.putString(MyApplication.getContext(), "auth_token", "");
                                SharedPreferenceUtil.putString(MyApplication.getContext(), "refresh_token", "");
                                MyApplication.getGlobalCache().remove("my_info");
                                // Tells the analytics SDK that the current profile has signed off.
                                MobclickAgent.onProfileSignOff();
                                // Hidden at once instead of waiting for the next onResume.
                                logoutBtn.setVisibility(View.GONE);
                                EventBus.getDefault().post(new RefreshLogoutEvent());
                                finish();
                            }
                        })
                        .setCancelText(getString(R.string.cancel))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.setting_edit_layout:
                //检查更新
                Beta.checkUpgrade(true, false);
                break;
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    public SettingView getView() {
        return this;
    }
}
