/*
 * Loads the user's collected parties page by page through UserInfoModel. The first page goes to
 * onSuccess, or onFail after an error toast. A further page, requested by link, goes to
 * onMoreSuccess, or onMoreFail after a toast. The first-load and load-more callbacks stay
 * separate, so the view can handle each failure on its own.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.MyCollectionPartyView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class MyCollectionPartyPresenter extends BasePresenter<MyCollectionPartyView> {

    private UserInfoModel userInfoModel;

    public MyCollectionPartyPresenter(){
        userInfoModel = new UserInfoModel();
    }

    public void getMyCollectPartyList() {

        userInfoModel.getMyCollectPartyList(getProxyView(), new ObserverResponseListener<PartyList>() {
            @Override
            public void onNext(PartyList o) {

                getProxyView().onSuccess(o);

            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

                ToastUtil.showShortToast(e.message);

                getProxyView().onFail();
            }
        });
    }

    public void getPartyListMore(String link) {

        // The link passes to the model untouched. Nothing is remembered between pages, so
        // repeating a link repeats the same request.
        userInfoModel.getPartyListMore(getProxyView(), link, new ObserverResponseListener<PartyList>() {
            @Override
            public void onNext(PartyList o) {
                getProxyView().onMoreSuccess(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);

                getProxyView().onMoreFail();
            }
        });
    }

}
