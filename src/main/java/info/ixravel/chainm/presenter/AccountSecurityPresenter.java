/*
 * Loads the account's security details and binds a Wx account through UserInfoModel, passing the
 * view proxy and a listener into each call. A returned UserSafe goes to the view's onSuccess or
 * onBindSuccess. Any failure only shows the error message as a short toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.UserSafe;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.AccountSecurityView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class AccountSecurityPresenter extends BasePresenter<AccountSecurityView> {

    private UserInfoModel userInfoModel;

    public AccountSecurityPresenter() {
        userInfoModel = new UserInfoModel();
    }

    /**
     * The view hears only about success. A failed load reaches the user as a toast and leaves the
     * view's state as it was.
     */
    public void getUserSafeInfo() {
        userInfoModel.getUserSafeInfo(getProxyView(), new ObserverResponseListener<UserSafe>() {
            @Override
            public void onNext(UserSafe userSafe) {
                getProxyView().onSuccess(userSafe);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * Sends the code to the model's bindWx. The UserSafe returned goes to onBindSuccess, not
     * onSuccess, so the view can tell a bind result from a plain load.
     */
    public void bindWx(String code) {
        userInfoModel.bindWx(getProxyView(), code, new ObserverResponseListener<UserSafe>() {
            @Override
            public void onNext(UserSafe userSafe) {
                getProxyView().onBindSuccess(userSafe);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }
}
