/*
 * Fetches the current user's profile through UserInfoModel, shows it in the view, and then caches
 * it in the global cache under my_info, the key PasswordLoginPresenter also fills after login.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.ProfileView;

public class ProfilePresenter extends BasePresenter<ProfileView> {
    private UserInfoModel userInfoModel = new UserInfoModel();

    public void getUserProfile() {
        userInfoModel.getUserProfile(getProxyView(), new ObserverResponseListener<UserInfo>(){

            @Override
            public void onNext(UserInfo userInfo) {
                // The view gets the profile before it is cached, so code run from
                // onSuccessUserInfo still sees the older my_info entry.
                getProxyView().onSuccessUserInfo(userInfo);
                //缓存个人信息
                MyApplication.getGlobalCache().put("my_info", userInfo);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        }, false);
    }
}
