/*
 * Drives sign-in for the login screen: getCaptcha requests a verification code, and wxComplete
 * exchanges an authorization code for an AuthToken. A token whose phone is already bound goes
 * through loginSuccess. loginSuccess stores both tokens, sets the request header token and then
 * loads the user profile. Only after that profile arrives does the view get onSuccess and the
 * cached device token get uploaded. A token without a bound phone goes to the view through
 * onBindPhone, and nothing is stored for it.
 */
package info.ixravel.chainm.presenter;

import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.AuthToken;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.model.LoginModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.EverLoginView;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.commonutils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class EverLoginPresenter extends BasePresenter<EverLoginView> {

    private LoginModel loginModel = new LoginModel();
    private UserInfoModel userInfoModel = new UserInfoModel();

    /**
     * 获取验证码
     *
     * @param areaCode
     * @param phoneNumber
     */
    public void getCaptcha(String areaCode, String phoneNumber) {
        // Parameters go out as given; unlike the forgot-password flow, the area code keeps any
        // leading plus sign.
        Map<String, String> map = new HashMap<>();
        map.put("area_code", areaCode);
        map.put("phone_number", phoneNumber);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        loginModel.getCaptcha(getProxyView(), map, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The response body is ignored; success alone tells the view the code was sent.
                getProxyView().onCaptchaSuccess();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 微信登录回调
     *
     * @param code 授权码
     */
    public void wxComplete(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        loginModel.wxComplete(getProxyView(), map, new ObserverResponseListener<AuthToken>() {
            @Override
            public void onNext(AuthToken authToken) {
                // A bound phone completes login here; otherwise the token goes to the view for
                // phone binding and is not saved locally.
                if (authToken.isBindPhone()) {
                    loginSuccess(authToken);
                } else {
                    getProxyView().onBindPhone(authToken);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 登录成功
     *
     * @param authToken 用于登录后缓存的 Token
     */
    private void loginSuccess(AuthToken authToken) {
        // 本地保存 auth_token
        SharedPreferenceUtil.putString(MyApplication.getContext(), "auth_token", authToken.getAccessToken());
        // Tokens are stored under auth_token and refresh_token; InformationDetailPresenter reads
        // auth_token back and treats an empty value as signed out.
        SharedPreferenceUtil.putString(MyApplication.getContext(), "refresh_token", authToken.getRefreshToken());
        // 全局设置请求头
        Api.setHeadToken(authToken.getAccessToken());
        // 登录成功后加载个人信息
        userInfoModel.getUserProfile(getProxyView(), new ObserverResponseListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                // 获取个人信息成功
                // 友盟统计登录用户ID
                MobclickAgent.onProfileSignIn(userInfo.getUsername());
                // 保存个人信息
                MyApplication.getGlobalCache().put("my_info", userInfo);
                // 登录成功通知
                getProxyView().onSuccess();
                // 登录后上传设备号
                sendDeviceId();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                // If the profile fails, the tokens stay saved, but the view never gets onSuccess
                // and no device id is uploaded.
                ToastUtil.showShortToast(throwable.message);
            }
        }, true);
    }

    /**
     * 登录成功后上传设备号
     */
    private void sendDeviceId() {
        // 获取缓存的设备号
        String deviceId = SharedPreferenceUtil.getString(getProxyView().getViewContext(), "device_token", "");
        // With no stored device token the default empty string comes back and the upload is
        // skipped; otherwise the token, the fixed type android and the device model are sent.
        if (!"".equals(deviceId)){
            // 有设备id才上传
            Map<String, String> map = new HashMap<>();
            map.put("deviceid", deviceId);
            map.put("dtype", "android");
            map.put("name", Build.MODEL);
            new PublicModel().pushDeviceId(map);
        }
    }

}
