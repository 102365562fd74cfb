/*
 * Logs in with a user name and password through two chained requests. accountLogin posts the
 * credentials with a password grant type. On success, loginSuccess stores the access and refresh
 * tokens in shared preferences, sets the access token as the request header, and only then fetches
 * the user profile. When the profile arrives it is registered with the analytics agent and cached
 * under my_info, the view is told of success, and last a stored device token, if there is one, is
 * uploaded. A failure at either request shows a toast and ends the chain.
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
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.PasswordLoginView;
import info.ixravel.commonutils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginPresenter extends BasePresenter<PasswordLoginView> {
    private LoginModel loginModel = new LoginModel();
    private UserInfoModel userInfoModel = new UserInfoModel();

    public void accountLogin(String userName, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        // grant_type password with a client id and secret follows the OAuth2 resource owner
        // password grant.
        params.put("grant_type", "password");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");

        loginModel.accountLogin(getProxyView(), params, new ObserverResponseListener<AuthToken>(){

            @Override
            public void onNext(AuthToken authToken) {
                loginSuccess(authToken);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    private void loginSuccess(AuthToken authToken) {
        SharedPreferenceUtil.putString(MyApplication.getContext(), "auth_token", authToken.getAccessToken());
        SharedPreferenceUtil.putString(MyApplication.getContext(), "refresh_token", authToken.getRefreshToken());
        // The header is set before getUserProfile below, so the profile request that follows is
        // sent with the new token.
        Api.setHeadToken(authToken.getAccessToken());
        userInfoModel.getUserProfile(getProxyView(), new ObserverResponseListener<UserInfo>(){

            @Override
            public void onNext(UserInfo userInfo) {
                //设置友盟Id
                MobclickAgent.onProfileSignIn(userInfo.getUsername());
                //缓存个人信息
                MyApplication.getGlobalCache().put("my_info", userInfo);
                // The view hears of success before the device id upload, which has no listener and
                // does not affect the login result.
                getProxyView().onSuccess();
                //上传设备Id
                sendDeviceId();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        }, true);
    }

    //上传设备Id
    private void sendDeviceId() {
        // Reads through the view's context; with the default "" the upload is skipped when no
        // device token has been stored.
        String token = SharedPreferenceUtil.getString(getProxyView().getViewContext(), "device_token", "");
        if (!"".equals(token)) {
            Map<String, String> params = new HashMap<>();
            params.put("deviceid", token);
            params.put("dtype", "android");
            // Build.MODEL is the device model name reported by Android.
            params.put("name", Build.MODEL);
            // A new PublicModel is created for this one call and no listener is passed, so the
            // result is not reported anywhere.
            new PublicModel().pushDeviceId(params);
        }
    }
}
