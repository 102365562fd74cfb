/*
 * Loads the notice list in pages and marks notices read through DiscoverModel. The first page
 * reports onSuccess or onFail, and further pages fetched by link report onMoreSuccess or
 * onMoreFail. Every failure first shows its message as a short toast. The two read-marking calls
 * have empty success handlers, so the view gets no callback when they succeed and only sees a
 * toast when they fail. Any change to what the view shows after marking is left to the view
 * itself.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.NoticeList;
import info.ixravel.chainm.model.DiscoverModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.NoticeListView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class NoticeListPresenter extends BasePresenter<NoticeListView> {

    private DiscoverModel discoverModel;

    public NoticeListPresenter() {
        discoverModel = new DiscoverModel();
    }

    public void getNoticeList() {

        discoverModel.getNoticeList(getProxyView(), new ObserverResponseListener<NoticeList>() {
            @Override
            public void onNext(NoticeList o) {

                getProxyView().onSuccess(o);

            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
                getProxyView().onFail();
            }
        });
    }

    public void getMoreNoticeList(String link) {
        // The link goes to the model as given. A failure calls onMoreFail after the toast.
        discoverModel.getMoreNoticeList(getProxyView(), link, new ObserverResponseListener<NoticeList>() {
            @Override
            public void onNext(NoticeList o) {
                getProxyView().onMoreSuccess(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
                getProxyView().onMoreFail();
            }
        });
    }

    /**
     * Sends the single notice id to the model. The reply object is ignored, and success is silent.
     */
    public void noticeRead(int id) {
        discoverModel.noticeRead(getProxyView(), id, new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    /**
     * Takes no id, unlike noticeRead. As there, success produces no view callback and only a
     * failure is visible, as a toast.
     */
    public void noticeAllRead() {
        discoverModel.noticeAllRead(getProxyView(), new ObserverResponseListener<Object>() {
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
