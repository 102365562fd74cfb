/*
 * Fetches the current user's own party list in one call and hands it to the view; errors only show
 * a toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.LinkPartyView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class LinkPartyPresenter extends BasePresenter<LinkPartyView> {
    private UserInfoModel userInfoModel = new UserInfoModel();

    /**
     * 我的讲坛列表
     */
    public void getMyPartyList() {
        // The fixed 20 is sent on every call, and there is no paging or refresh parameter, so
        // repeated calls make the same request.
        userInfoModel.getMyPartyList(getProxyView(), 20, new ObserverResponseListener<PartyList>() {
            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onSuccess(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }
}
