/*
 * Loads the user's collected information list a page at a time through UserInfoModel.
 * getMyCollectInformationList fetches the first page and reports onSuccess, or onFail after an
 * error toast. getInformationListMore fetches a further page from the given link and reports
 * onMoreSuccess, or onMoreFail after a toast. The two paths use separate callbacks, so the view
 * can tell a failed first load from a failed extra page.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.MyCollectionInfoView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class MyCollectionInfoPresenter extends BasePresenter<MyCollectionInfoView> {

    private UserInfoModel userInfoModel;

    public MyCollectionInfoPresenter(){
        userInfoModel = new UserInfoModel();
    }

    public void getMyCollectInformationList() {

        userInfoModel.getMyCollectInformationList(getProxyView(), new ObserverResponseListener<InformationList>() {
            @Override
            public void onNext(InformationList o) {

                getProxyView().onSuccess(o);

            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

                ToastUtil.showShortToast(e.message);

                getProxyView().onFail();
            }
        });
    }

    public void getInformationListMore(String link) {

        // The link goes to the model unchanged; nothing here checks it for null or empty. No page
        // cursor is stored, so the caller supplies the link for each page.
        userInfoModel.getInformationListMore(getProxyView(), link, new ObserverResponseListener<InformationList>() {
            @Override
            public void onNext(InformationList o) {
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
