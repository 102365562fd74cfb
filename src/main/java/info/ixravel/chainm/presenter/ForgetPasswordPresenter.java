/*
 * Runs the password-reset flow: getForgetCaptcha asks the server for a code and, once the request
 * is accepted, starts a 60-second countdown that locks the resend button. setForgetPassword then
 * submits the code with the new password. Both requests strip the plus sign from the area code and
 * attach the device id. The running countdown is held in the disposable field, so starting a new
 * one first ends the old one. The countdown's completion is what re-enables the button.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.model.LoginModel;
import info.ixravel.chainm.utils.DeviceUtil;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ForgetPasswordView;
import info.ixravel.chainm.view.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    // 定义验证码发送60秒
    private static final long CAPTCHA_COUNT_DOWN = 60;

    // 倒计时任务
    private LoginModel loginModel = new LoginModel();

    /**
     * 获取找回密码验证码
     *
     * @param areaCode
     * @param phoneNumber
     */
    public void getForgetCaptcha(String areaCode, String phoneNumber) {
        Map<String, String> map = new HashMap<>();
        // For example "+86" is sent as "86".
        map.put("area_code", areaCode.replace("+", ""));
        map.put("phone_number", phoneNumber);
        map.put("deviceid", DeviceUtil.getDeviceId(getProxyView().getViewContext()));
        loginModel.getForgetCaptcha(getProxyView(), map, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtil.showShortToast(getProxyView().getViewContext().getString(R.string.captcha_sent));
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button clickable.
                startCaptchaCountDown();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 设置忘记密码
     *
     * @param areaCode
     * @param phoneNumber
     * @param code
     * @param password
     */
    public void setForgetPassword(String areaCode, String phoneNumber, String code, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("area_code", areaCode.replace("+", ""));
        map.put("phone_number", phoneNumber);
        map.put("code", code);
        map.put("password", password);
        map.put("deviceid", DeviceUtil.getDeviceId(getProxyView().getViewContext()));
        loginModel.setForgetPassword(getProxyView(), map, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().onSuccess();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    // 开始验证码倒计时
    public void startCaptchaCountDown() {
        // 先关闭,后开始
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Rx2 中 interval
        disposable = Observable
                // 设置无延迟,重复时间间隔为1秒
                .interval(0, 1, TimeUnit.SECONDS)
                // 只取前61个数(接收0~60)
                .take(CAPTCHA_COUNT_DOWN + 1)
                // 从0到 CAPTCHA_COUNT_DOWN 接收到的数字为正向,转换成 CAPTCHA_COUNT_DOWN-n 反过来,也就是从 CAPTCHA_COUNT_DOWN 到 0
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Tick 0 shows 60, tick 5 shows 55, and tick 60 shows 0.
                        return CAPTCHA_COUNT_DOWN - aLong;
                    }
                })
                // 在主线程接收结果
                .observeOn(AndroidSchedulers.mainThread())
                // 验证码开始操作
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable Disposable) throws Exception {
                        // 设置重发验证码按钮不可以点击
                        getProxyView().enableCaptcha(false);
                    }
                })
                // 最后 订阅
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // 回调设置倒数秒数
                        getProxyView().updateCaptchaCountdown(aLong);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    // Runs once, right after the value 0, about 60 seconds after the start; a
                    // timer disposed before then never reaches this.
                    @Override
                    public void run() {
                        // 回调设置重发验证码按钮可以点击
                        getProxyView().enableCaptcha(true);
                    }
                });
    }
}
