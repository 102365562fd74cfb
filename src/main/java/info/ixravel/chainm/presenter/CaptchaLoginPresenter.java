/*
 * Logs a user in with a phone number and an SMS-style captcha. It requests a code, runs a resend
 * countdown on the view, then exchanges number plus code for an AuthToken. On success the tokens
 * are saved to shared preferences and set as the API header token, and only then is the user
 * profile fetched. When the profile arrives it is cached under "my_info", the view gets onSuccess,
 * and a stored device token is pushed. The countdown's subscription lives in the inherited
 * disposable field, so restarting the countdown first disposes the running one.
 */
package info.ixravel.chainm.presenter;

import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.AuthToken;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.model.LoginModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.CaptchaLoginView;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.commonutils.SharedPreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CaptchaLoginPresenter extends BasePresenter<CaptchaLoginView> {

    /**
     * Countdown length in seconds. The view receives 61 values, from 60 down to 0.
     */
    private static final long CAPTCHA_COUNT_DOWN = 60;

    private LoginModel loginModel;
    private UserInfoModel userInfoModel;

    public CaptchaLoginPresenter() {
        loginModel = new LoginModel();
        userInfoModel = new UserInfoModel();
    }

    /**
     * The country string is put into area_code exactly as passed; no "+" is removed here. The
     * captcha goes under "code". Only a successful response reaches loginSuccess.
     */
    public void login(String country, String phoneNumber, String captcha) {
        Map<String, String> map = new HashMap<>();
        map.put("area_code", country);
        map.put("phone_number", phoneNumber);
        map.put("code", captcha);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");

        loginModel.login(getProxyView(), map, new ObserverResponseListener<AuthToken>() {
            @Override
            public void onNext(AuthToken authToken) {
                loginSuccess(authToken);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * Asks for a new code for the same number (area_code without "+", as login sends it), then
     * restarts the countdown.
     */
    public void getCaptcha(String country, String phoneNumber) {
        // area_code again takes country unchanged, so for example "+86" is sent as "+86".
        Map<String, String> map = new HashMap<>();
        map.put("area_code", country);
        map.put("phone_number", phoneNumber);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        loginModel.getCaptcha(getProxyView(), map, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtil.showShortToast(getProxyView().getViewContext().getString(R.string.captcha_sent));
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
        // The countdown starts right after the request is sent, whatever its outcome, so a failed
        // request still locks the button for the full countdown.
        startCaptchaCountDown();
    }

    /**
     * Tokens are saved and the header token is set before getUserProfile is called. The view's
     * onSuccess waits for the profile, so a failed profile fetch leaves the tokens stored while
     * the view is never told about success.
     */
    private void loginSuccess(AuthToken authToken) {

        SharedPreferenceUtil.putString(MyApplication.getContext(),
                "auth_token", authToken.getAccessToken());
        SharedPreferenceUtil.putString(MyApplication.getContext(),
                "refresh_token", authToken.getRefreshToken());

        Api.setHeadToken(authToken.getAccessToken());

        userInfoModel.getUserProfile(getProxyView(), new ObserverResponseListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {

                // The username from the profile is reported to MobclickAgent as the signed-in
                // profile.
                MobclickAgent.onProfileSignIn(userInfo.getUsername());

                MyApplication.getGlobalCache().put("my_info", userInfo);
                getProxyView().onSuccess();

                // Runs after the view is notified. Its result is not observed.
                sendDeviceId();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        }, true);
    }

    /**
     * "device_token" is read with "" as the default, and the push is skipped when it is empty.
     * Otherwise the token is sent with dtype "android" and Build.MODEL as the name.
     */
    private void sendDeviceId() {
        String token = SharedPreferenceUtil.getString(getProxyView().getViewContext(),
                "device_token", "");
        if (!"".equals(token)) {
            Map<String, String> map = new HashMap<>();
            map.put("deviceid", token);
            map.put("dtype", "android");
            map.put("name", Build.MODEL);
            new PublicModel().pushDeviceId(map);
        }
    }

    public void startCaptchaCountDown() {

        // Dispose any earlier countdown so that only one timer updates the view. A second
        // getCaptcha call therefore restarts the count at 60.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Starting at once and ticking every second, take(61) lets ticks 0 to 60 through. The map
        // turns tick 0 into 60 and tick 60 into 0, and the values are delivered on the main
        // thread.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(CAPTCHA_COUNT_DOWN + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long increaseTime) throws Exception {
                        return CAPTCHA_COUNT_DOWN - increaseTime;// 从60到0
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Called while subscribing, on the caller's thread, so the button is
                        // disabled before the first value arrives.
                        getProxyView().enableCaptcha(false);
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) {
                        getProxyView().updateCaptchaCountdown(time);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Only a completed countdown re-enables the button. Disposing the
                        // countdown early skips this.
                        getProxyView().enableCaptcha(true);
                    }
                });
    }
}
