/*
 * Supplies a share screen with two independent results: the current user's profile from
 * UserInfoModel and the share content from PublicModel. Each result goes to its own view callback,
 * and a failure of either only shows a toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.ShareContentView;

public class ShareContentPresenter extends BasePresenter<ShareContentView> {
    private PublicModel publicModel = new PublicModel();
    private UserInfoModel userInfoModel = new UserInfoModel();

    public void getUserProfile() {
        userInfoModel.getUserProfile(getProxyView(), new ObserverResponseListener<UserInfo>(){

            @Override
            public void onNext(UserInfo userInfo) {
                // Unlike ProfilePresenter, the profile is only passed to the view and is not
                // written to the global cache, though the same false flag goes to the model.
                getProxyView().onSuccessUserInfo(userInfo);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        }, false);
    }

    public void getShareContent(String mode, int id) {
        publicModel.getShareContent(getProxyView(), mode, id, new ObserverResponseListener<ShareContent>() {

            @Override
            public void onNext(ShareContent shareContent) {
                // Same request as PartyStatePresenter.getShareContent, but here the result goes to
                // onSuccess.
                getProxyView().onSuccess(shareContent);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }
}
