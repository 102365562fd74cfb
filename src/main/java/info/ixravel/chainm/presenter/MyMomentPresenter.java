/*
 * Loads the user's own topics in pages through UserInfoModel. getMyTopicList gets the first page
 * and calls onSuccess, or shows a toast and calls onFail. getMyTopicListMore gets the page at a
 * given link and calls onMoreSuccess, or shows a toast and calls onMoreFail. Only the model is
 * held, so calls are independent.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.MyTopicList;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.MyMomentView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class MyMomentPresenter extends BasePresenter<MyMomentView> {

    private UserInfoModel userInfoModel;

    public MyMomentPresenter() {
        userInfoModel = new UserInfoModel();
    }

    public void getMyTopicList() {

        userInfoModel.getMyTopicList(getProxyView(), new ObserverResponseListener<MyTopicList>() {
            @Override
            public void onNext(MyTopicList o) {
                getProxyView().onSuccess(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
                getProxyView().onFail();
            }
        });
    }

    public void getMyTopicListMore(String link) {

        // The link is forwarded unchanged. On an error the toast comes first and onMoreFail
        // second, so the view is told after the message is shown.
        userInfoModel.getMyTopicListMore(getProxyView(), link, new ObserverResponseListener<MyTopicList>() {
            @Override
            public void onNext(MyTopicList o) {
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
