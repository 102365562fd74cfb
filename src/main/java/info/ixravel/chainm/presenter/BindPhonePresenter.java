/*
 * Binds a phone number through wxBindPhone. It first requests a captcha for the number and runs a
 * resend countdown on the view. A successful bind returns an AuthToken, which loginSuccess stores
 * in shared preferences and passes to Api.setHeadToken before it requests the user profile. When
 * the profile arrives it is cached globally under "my_info", the view gets onSuccess, and any
 * stored device token is pushed. The countdown's subscription is kept in the inherited disposable
 * field, so each new countdown disposes the previous one.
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
import info.ixravel.chainm.view.BindPhoneView;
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

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    /**
     * Countdown length in seconds. The timer emits CAPTCHA_COUNT_DOWN + 1 values, from this number
     * down to 0.
     */
    private static final long CAPTCHA_COUNT_DOWN = 60;

    private LoginModel loginModel;
    private UserInfoModel userInfoModel;

    public BindPhonePresenter() {
        loginModel = new LoginModel();
        userInfoModel = new UserInfoModel();
    }

    /**
     * The countdown starts as soon as the request is sent, without waiting for the result. The
     * captcha button is therefore disabled even when the request fails.
     */
    public void getCaptcha(String country, String phoneNumber) {

        Map<String, String> map = new HashMap<>();
        // The area code is sent without its plus sign. For example, "+86" becomes "86". Every "+"
        // in the string is removed, not only a leading one.
        map.put("area_code", country.replace("+", ""));
        map.put("phone_number", phoneNumber);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        loginModel.getCaptcha(getProxyView(), map,
                new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showShortToast(getProxyView().getViewContext().getString(R.string.captcha_sent));
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        ToastUtil.showShortToast(responseThrowable.message);
                    }
                });

        startCaptchaCountDown();
    }

    /**
     * The captcha code, user id and secret go to the server together with the phone fields. Only a
     * successful response leads on to loginSuccess; an error shows a toast and stores nothing.
     */
    public void wxBindPhone(String country, String phoneNumber,
                            String code, String userID, String secret) {
        Map<String, String> map = new HashMap<>();
        map.put("area_code", country.replace("+", ""));
        map.put("phone_number", phoneNumber);
        map.put("code", code);
        map.put("user_id", userID);
        map.put("secret", secret);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        loginModel.wxBindPhone(getProxyView(), map, new ObserverResponseListener<AuthToken>() {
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
     * Order matters here: the tokens are saved and the header token is set before getUserProfile
     * is called. The view's onSuccess fires only after the profile comes back.
     */
    private void loginSuccess(AuthToken authToken) {

        // Both tokens are written through the application context, not the view's context, so this
        // does not depend on the view.
        SharedPreferenceUtil.putString(MyApplication.getContext(),
                "auth_token", authToken.getAccessToken());
        SharedPreferenceUtil.putString(MyApplication.getContext(),
                "refresh_token", authToken.getRefreshToken());

        Api.setHeadToken(authToken.getAccessToken());

        userInfoModel.getUserProfile(getProxyView(), new ObserverResponseListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {

                // The username from the fetched profile is reported to MobclickAgent as the
                // signed-in profile.
                MobclickAgent.onProfileSignIn(userInfo.getUsername());

                MyApplication.getGlobalCache().put("my_info", userInfo);
                getProxyView().onSuccess();

                // The device report runs after the view is notified. Its result is not observed.
                sendDeviceId();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        }, true);
    }

    /**
     * Reads "device_token" with "" as the default. When nothing has been stored, no request is
     * made. Otherwise the token goes out with dtype "android" and the device model from
     * Build.MODEL.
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

    /**
     * Public, so the view can restart the timer directly. getCaptcha also calls it on every
     * request.
     */
    public void startCaptchaCountDown() {

        // A still-running earlier countdown is disposed first. Without this, two timers would push
        // alternating values to the view and could re-enable the button early.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // interval(0, 1 s) emits 0, 1, 2, … starting at once, and take(61) stops after 61 ticks.
        // The map turns tick n into 60 − n, so the view sees 60 at time zero and 0 about 60
        // seconds later. Completion then re-enables the button.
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
                        // doOnSubscribe runs during subscribe on the caller's thread, so the
                        // button is disabled before the first tick is delivered.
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
                        // Runs only when all 61 ticks have completed. If the countdown is disposed
                        // early, this does not run and the button stays disabled.
                        getProxyView().enableCaptcha(true);
                    }
                });
    }
}
