package info.ixravel.chainm.presenter;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.SettingView;

public class SettingPresenter extends BasePresenter<SettingView> {
    private UserInfoModel userInfoModel = new UserInfoModel();

    public void logout() {
        // Success produces no view callback; only an error shows a toast. The request header keeps
        // the token until the answer arrives, so the logout request itself still carries it.
        userInfoModel.logout(getProxyView(), new ObserverResponseListener(){

            @Override
            public void onNext(Object o) {
                Api.setHeadToken("");
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                Api.setHeadToken("");
                ToastUtil.showShortToast(e.message);
            }
        });
    }
}
