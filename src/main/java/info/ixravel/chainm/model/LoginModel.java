/*
 * Sends the sign-in and account-recovery requests: WeChat code completion and phone binding,
 * captcha requests, password reset, and phone and password login. All of them go through
 * getApiPubService, and each method passes the caller's map through unchanged.
 */
package info.ixravel.chainm.model;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BaseModel;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.AuthToken;
import info.ixravel.chainm.view.ObserverResponseListener;

import java.util.Map;

public class LoginModel extends BaseModel {

    public LoginModel() {
    }


    //获取微信code
    public void wxComplete(BaseView view, Map<String, String> query, ObserverResponseListener<AuthToken> listener) {
        // The calls that return AuthToken use typed listeners. The captcha and reset calls take
        // raw listeners, so their response type is not checked.
        subscribe(view, Api.getApiPubService().wxComplete(query), listener);
    }

    //微信 绑定手机号登录
    public void wxBindPhone(BaseView view, Map<String, String> query, ObserverResponseListener<AuthToken> listener) {
        subscribe(view, Api.getApiPubService().wxBindPhone(query), listener);
    }

    //获取验证码
    public void getCaptcha(BaseView view, Map<String, String> query, ObserverResponseListener listener) {
        subscribe(view, Api.getApiPubService().getCaptcha(query), listener);
    }

    //获取重置密码的验证码
    public void getForgetCaptcha(BaseView view, Map<String, String> query, ObserverResponseListener listener) {
        subscribe(view, Api.getApiPubService().getForgetCaptcha(query), listener);
    }

    //重置密码
    public void setForgetPassword(BaseView view, Map<String, String> query, ObserverResponseListener listener) {
        subscribe(view, Api.getApiPubService().setForgetPassword(query), listener);
    }


    //手机号登录
    public void login(BaseView view, Map<String, String> query, ObserverResponseListener<AuthToken> listener) {
        subscribe(view, Api.getApiPubService().login(query), listener);
    }

    //手机号密码登录
    public void accountLogin(BaseView view, Map<String, String> query, ObserverResponseListener<AuthToken> listener) {
        // accountLogin and login differ only in the service method they call, and both take the
        // whole request from the caller's map.
        subscribe(view, Api.getApiPubService().accountLogin(query), listener);
    }


}
