package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.SettingView;

public class SettingPresenter extends BasePresenter<SettingView> {
    private UserInfoModel userInfoModel = new UserInfoModel();

    public void logout() {
        // Success produces no view callback; only an error shows a toast.
        userInfoModel.logout(getProxyView(), new ObserverResponseListener(){

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }
}
