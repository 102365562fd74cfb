package info.ixravel.chainm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.main.activity.AccountSecurityActivity;
import info.ixravel.chainm.main.activity.AgreementActivity;
import info.ixravel.chainm.main.activity.BindPhoneActivity;
import info.ixravel.chainm.main.activity.CaptchaLoginActivity;
import info.ixravel.chainm.main.activity.EverLoginActivity;
import info.ixravel.chainm.main.activity.ForgetPasswordActivity;
import info.ixravel.chainm.main.activity.HomeActivity;
import info.ixravel.chainm.main.activity.ModifyPasswordActivity;
import info.ixravel.chainm.main.activity.PasswordLoginActivity;
import info.ixravel.chainm.main.activity.PickActivity;
import info.ixravel.chainm.main.activity.SettingActivity;
import info.ixravel.chainm.wxapi.WXEntryActivity;
import info.ixravel.commonutils.SharedPreferenceUtil;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login and account (issue 8): each job from a logged-out (or logged-in) profile tab, following the intents the
 * screens start, against the stand-in server; the checks the screens make on phone, code and passwords.
 */
public class AccountTest extends AppTestCase {

    private static final String NEW_PHONE = "13600000000";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        RxJavaPlugins.reset();
    }

    @Test
    public void smsCodeIsAskedForAValidPhone() throws Exception {
        EverLoginActivity login = loginFrom(profileTab());
        assertFalse(login.findViewById(R.id.captcha_login_btn).isEnabled());
        type(login, R.id.captcha_login_number, "1380000000");
        assertFalse(login.findViewById(R.id.captcha_login_btn).isEnabled());
        type(login, R.id.captcha_login_number, "23800000000");
        click(login, R.id.captcha_login_btn);
        awaitToast("手机号格式不正确");
        assertFalse(login.isFinishing());

        type(login, R.id.captcha_login_number, USER_PHONE);
        click(login, R.id.captcha_login_btn);
        waitUntil(login::isFinishing);
        CaptchaLoginActivity captcha = next(login, CaptchaLoginActivity.class);
        assertEquals("86", captcha.getIntent().getStringExtra("area_code"));
        assertEquals(USER_PHONE, captcha.getIntent().getStringExtra("phone"));
        assertNotNull(server.lastCaptcha(USER_PHONE));
        assertEquals("验证码已发送至 138****0000", text(captcha, R.id.captcha_login_title1));
    }

    @Test
    public void smsCodeLogsInAfterWrongCodeAndResend() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        HomeActivity home = profileTab();
        CaptchaLoginActivity captcha = codeScreen(loginFrom(home), USER_PHONE);
        clock.triggerActions();
        idle();
        TextView again = captcha.findViewById(R.id.captcha_login_get_captcha);
        assertEquals("60秒后重新获取", again.getText().toString());
        assertFalse(again.isEnabled());
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idle();
        assertEquals("重新获取", again.getText().toString());
        assertTrue(again.isEnabled());
        click(captcha, R.id.captcha_login_get_captcha);
        awaitToast("验证码已发送");
        assertFalse(again.isEnabled());

        String code = server.lastCaptcha(USER_PHONE);
        type(captcha, R.id.captcha_login_captcha, code + "0");
        click(captcha, R.id.captcha_login_btn);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        click(captcha, R.id.password_login_agreement_view);
        click(captcha, R.id.captcha_login_btn);
        awaitToast("验证码错误或已过期");
        type(captcha, R.id.captcha_login_captcha, code);
        click(captcha, R.id.captcha_login_btn);
        assertLoggedIn(home, "链上小明");
        assertTrue(captcha.isFinishing());
    }

    @Test
    public void passwordLogsIn() throws Exception {
        HomeActivity home = profileTab();
        EverLoginActivity login = loginFrom(home);
        click(login, R.id.captcha_login_password_type);
        assertTrue(login.isFinishing());
        PasswordLoginActivity password = next(login, PasswordLoginActivity.class);
        type(password, R.id.password_login_account, USER_PHONE);
        type(password, R.id.password_login_password, "abc123456");
        click(password, R.id.password_login_agreement_view);
        click(password, R.id.password_login_btn);
        awaitToast("账号或密码错误");
        type(password, R.id.password_login_password, USER_PASSWORD);
        click(password, R.id.password_login_btn);
        assertLoggedIn(home, "链上小明");
        assertTrue(password.isFinishing());
    }

    @Test
    public void weChatLogsInAKnownAccount() throws Exception {
        HomeActivity home = profileTab();
        EverLoginActivity login = loginFrom(home);
        click(login, R.id.captcha_login_wx_type);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        ShadowToast.reset();
        click(login, R.id.captcha_login_wx_type);
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req();
        req.fromBundle(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        weChatAnswers("wx_known");
        assertLoggedIn(home, "链上小明");
        assertTrue(login.isFinishing());
    }

    @Test
    public void newWeChatAccountBindsAPhone() throws Exception {
        HomeActivity home = profileTab();
        EverLoginActivity login = loginFrom(home);
        installWeChat();
        click(login, R.id.captcha_login_wx_type);
        weChatAnswers("wx_new");
        waitUntil(login::isFinishing);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        assertFalse(bind.findViewById(R.id.bind_phone_get_captcha).isEnabled());
        type(bind, R.id.bind_phone_number, NEW_PHONE);
        click(bind, R.id.bind_phone_get_captcha);
        awaitToast("验证码已发送");
        type(bind, R.id.bind_phone_captcha, server.lastCaptcha(NEW_PHONE));
        click(bind, R.id.password_login_agreement_view);
        click(bind, R.id.bind_phone_btn);
        assertLoggedIn(home, "微信用户" + bind.getIntent().getStringExtra("userId"));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        HomeActivity home = profileTab();
        EverLoginActivity login = loginFrom(home);
        click(login, R.id.captcha_login_password_type);
        PasswordLoginActivity password = next(login, PasswordLoginActivity.class);
        click(password, R.id.password_login_forget);
        ForgetPasswordActivity forget = next(password, ForgetPasswordActivity.class);
        type(forget, R.id.forget_password_number, "1380000000");
        assertFalse(forget.findViewById(R.id.forget_password_get_captcha).isEnabled());
        type(forget, R.id.forget_password_number, USER_PHONE);
        click(forget, R.id.forget_password_get_captcha);
        awaitToast("验证码已发送");
        type(forget, R.id.forget_password_captcha, server.lastCaptcha(USER_PHONE));
        type(forget, R.id.forget_password, "newpass123");
        type(forget, R.id.forget_password_again, "newpass124");
        click(forget, R.id.forget_password_btn);
        assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_password, "short12");
        type(forget, R.id.forget_password_again, "short12");
        click(forget, R.id.forget_password_btn);
        assertEquals("请输入8-30位长度密码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_password, "newpass123");
        type(forget, R.id.forget_password_again, "newpass123");
        click(forget, R.id.forget_password_btn);
        waitUntil(forget::isFinishing);

        type(password, R.id.password_login_account, USER_PHONE);
        type(password, R.id.password_login_password, "newpass123");
        click(password, R.id.password_login_agreement_view);
        click(password, R.id.password_login_btn);
        assertLoggedIn(home, "链上小明");
    }

    @Test
    public void countryCodeIsPicked() throws Exception {
        EverLoginActivity login = loginFrom(profileTab());
        click(login, R.id.captcha_login_country_layout);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        PickActivity pick = open(PickActivity.class, started.intent);
        RecyclerView list = pick.findViewById(R.id.pick_list);
        int row = 0;
        while (list.getChildAt(row).findViewById(R.id.tv_code) == null) {
            row++;
        }
        String picked = ((TextView) list.getChildAt(row).findViewById(R.id.tv_code)).getText().toString();
        list.getChildAt(row).performClick();
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(picked, "+" + result.getIntExtra("country", -1));
        shadowOf(login).receiveResult(started.intent, shadowOf(pick).getResultCode(), result);
        assertEquals(picked, text(login, R.id.captcha_login_country_code));
    }

    @Test
    public void agreementOpensFromSettings() throws Exception {
        HomeActivity home = profileTab();
        click(home, R.id.profile_setting_layout);
        SettingActivity setting = next(home, SettingActivity.class);
        click(setting, R.id.setting_agreement_layout);
        AgreementActivity agreement = next(setting, AgreementActivity.class);
        assertEquals("用户协议", ((Toolbar) agreement.findViewById(R.id.toolBar)).getTitle().toString());
        WebView web = agreement.findViewById(R.id.web_agreement);
        assertEquals("http://www.company.example/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void accountSecurityShowsStateAndBindsWeChat() throws Exception {
        // the screen's request refused (no login): the password row then does nothing
        AccountSecurityActivity refused = open(AccountSecurityActivity.class, new Intent(context(), AccountSecurityActivity.class));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        click(refused, R.id.account_security_password_layout);
        assertNull(shadowOf(refused).getNextStartedActivity());

        loginAs("13900000000");
        AccountSecurityActivity security = accountSecurity();
        waitForText(security, "UID：13900000000");
        assertTrue(texts(security).contains("已绑定 13900000000"));
        assertTrue(texts(security).contains("修改密码"));
        assertTrue(texts(security).contains("去绑定"));
        installWeChat();
        click(security, R.id.account_security_bind_wx);
        weChatAnswers("wx_alice");
        waitForText(security, "已绑定 微信用户100002");
        assertFalse(texts(security).contains("去绑定"));
    }

    @Test
    public void passwordIsSetThenChanged() throws Exception {
        loginAs("13700000000");
        AccountSecurityActivity security = accountSecurity();
        waitForText(security, "设置密码");
        click(security, R.id.account_security_password_layout);
        ModifyPasswordActivity set = next(security, ModifyPasswordActivity.class);
        assertEquals("设置密码", text(set, R.id.modify_password_title));
        type(set, R.id.set_password, "firstpass1");
        type(set, R.id.set_password_again, "firstpass2");
        click(set, R.id.modify_password_btn);
        assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.set_password, "short12");
        type(set, R.id.set_password_again, "short12");
        click(set, R.id.modify_password_btn);
        assertEquals("请输入8-30位长度密码", ShadowToast.getTextOfLatestToast());
        type(set, R.id.set_password, "firstpass1");
        type(set, R.id.set_password_again, "firstpass1");
        click(set, R.id.modify_password_btn);
        waitUntil(set::isFinishing);
        assertTrue(texts(security).contains("修改密码"));

        click(security, R.id.account_security_password_layout);
        ModifyPasswordActivity change = next(security, ModifyPasswordActivity.class);
        assertEquals("修改密码", text(change, R.id.modify_password_title));
        type(change, R.id.modify_password_old, "wrongpass1");
        type(change, R.id.modify_password, "secondpass");
        type(change, R.id.modify_password_again, "secondpass");
        click(change, R.id.modify_password_btn);
        awaitToast("原密码错误");
        type(change, R.id.modify_password_old, "firstpass1");
        click(change, R.id.modify_password_btn);
        waitUntil(change::isFinishing);
    }

    @Test
    public void settingsLogInShowVersionStoreUpdateAndLogOut() throws Exception {
        HomeActivity home = profileTab();
        click(home, R.id.profile_setting_layout);
        SettingActivity setting = next(home, SettingActivity.class);
        ActivityController<?> settingScreen = opened.get(opened.size() - 1);
        assertTrue(text(setting, R.id.setting_edition).startsWith("当前版本 "));
        assertEquals(View.GONE, setting.findViewById(R.id.setting_logout_btn).getVisibility());
        click(setting, R.id.setting_account_layout);
        settingScreen.pause();
        EverLoginActivity login = next(setting, EverLoginActivity.class);
        click(login, R.id.captcha_login_password_type);
        PasswordLoginActivity password = next(login, PasswordLoginActivity.class);
        type(password, R.id.password_login_account, USER_PHONE);
        type(password, R.id.password_login_password, USER_PASSWORD);
        click(password, R.id.password_login_agreement_view);
        click(password, R.id.password_login_btn);
        assertLoggedIn(home, "链上小明");
        settingScreen.resume();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_logout_btn).getVisibility());
        click(setting, R.id.setting_account_layout);
        assertEquals(AccountSecurityActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=info.ixravel.chainm"));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new android.content.pm.ActivityInfo();
        market.activityInfo.packageName = "com.xiaomi.market";
        market.activityInfo.name = "com.xiaomi.market.ui.AppDetailActivity";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(store.setPackage("com.xiaomi.market"), market);
        click(setting, R.id.setting_ever_layout);
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals("market://details?id=info.ixravel.chainm", started.getDataString());
        assertEquals("com.xiaomi.market", started.getPackage());
        click(setting, R.id.setting_edit_layout);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        String token = SharedPreferenceUtil.getString(context(), "auth_token", "");
        click(setting, R.id.setting_logout_btn);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertTrue(setting.isFinishing());
        assertEquals("", SharedPreferenceUtil.getString(context(), "auth_token", ""));
        assertNull(MyApplication.getGlobalCache().getAsObject("my_info"));
        waitForText(home, "点击登录");
        waitUntil(() -> "".equals(headToken()));
        Api.setHeadToken(token);
        assertThrows(HttpException.class, () -> Api.getApiService().getUserProfile().blockingFirst());
    }

    // ------------------------------------------------------------------ helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Builds the screen that from started last, with the intent it was started with. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The home screen on its profile tab, tapped as the user does. */
    private HomeActivity profileTab() {
        HomeActivity home = open(HomeActivity.class, new Intent(context(), HomeActivity.class));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottomBar)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        idle();
        return home;
    }

    /** The login screen the logged-out profile tab opens. */
    private EverLoginActivity loginFrom(HomeActivity home) {
        click(home, R.id.profile_click_layout);
        return next(home, EverLoginActivity.class);
    }

    private CaptchaLoginActivity codeScreen(EverLoginActivity login, String phone) throws InterruptedException {
        type(login, R.id.captcha_login_number, phone);
        click(login, R.id.captcha_login_btn);
        waitUntil(login::isFinishing);
        return next(login, CaptchaLoginActivity.class);
    }

    /** Account security as a logged-in user reaches it: profile tab, settings, account row. */
    private AccountSecurityActivity accountSecurity() throws InterruptedException {
        HomeActivity home = profileTab();
        waitUntil(() -> MyApplication.getGlobalCache().getAsObject("my_info") != null);
        click(home, R.id.profile_setting_layout);
        SettingActivity setting = next(home, SettingActivity.class);
        click(setting, R.id.setting_account_layout);
        return next(setting, AccountSecurityActivity.class);
    }


    /** Plays WeChat's part: its answer to the auth request, bundled the way the SDK's handleIntent reads it. */
    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent(context(), WXEntryActivity.class).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM,
                        com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
        assertTrue(open(WXEntryActivity.class, intent).isFinishing());
    }

    private void assertLoggedIn(HomeActivity home, String name) throws InterruptedException {
        waitForText(home, name);
        assertFalse(SharedPreferenceUtil.getString(context(), "auth_token", "").isEmpty());
        assertNotNull(MyApplication.getGlobalCache().getAsObject("my_info"));
    }

    private static String headToken() {
        return ReflectionHelpers.getStaticField(Api.class, "headToken");
    }

    private static void awaitToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }


    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
