/*
 * Loads the user's party list in pages through UserInfoModel. The first page reports onSuccess, or
 * onFail after an error toast. Later pages are fetched by link and report onMoreSuccess, or
 * onMoreFail after a toast. The presenter stores only its model, so each request is independent of
 * the others.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.MyPartyListView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class MyPartyListPresenter extends BasePresenter<MyPartyListView> {

    private UserInfoModel userInfoModel;

    public MyPartyListPresenter(){
        userInfoModel = new UserInfoModel();
    }

    public void getMyPartyList() {

        // The first-page request always passes the fixed value 20 to the model, together with the
        // view and the listener; callers cannot change it.
        userInfoModel.getMyPartyList(getProxyView(), 20, new ObserverResponseListener<PartyList>() {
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
