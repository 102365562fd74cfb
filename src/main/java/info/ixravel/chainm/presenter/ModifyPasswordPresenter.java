/*
 * Handles two password changes: setting a password, and replacing an existing one when given the
 * old password. Only the set path posts a RefreshPasswordEvent on the default EventBus so that
 * subscribers can update their state. Errors on both paths only show a toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.event.RefreshPasswordEvent;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ModifyPasswordView;
import info.ixravel.chainm.view.ObserverResponseListener;

import org.greenrobot.eventbus.EventBus;

public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordView> {

    private UserInfoModel userInfoModel = new UserInfoModel();

    /**
     * 设置密码
     *
     * @param password
     */
    public void userSetPassword(String password) {
        userInfoModel.userSetPassword(getProxyView(), password, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // 设置成功后发送一个刷新的事件（更新状态）
                EventBus.getDefault().post(new RefreshPasswordEvent());
                // The event goes out before the view is told, so subscribers are notified first.
                getProxyView().onSetPasswordSuccess();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param password    原密码
     * @param newpassword 新密码
     */
    public void userResetPassword(String password, String newpassword) {
        userInfoModel.userResetPassword(getProxyView(), password, newpassword, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // No refresh event is posted here, unlike in userSetPassword.
                getProxyView().onResetPasswordSuccess();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

}
