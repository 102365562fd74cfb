/*
 * Feeds the discover screen: it loads notices, the first page and later pages of the topic feed,
 * toggles likes on moments, and fetches share content. Feed pages go through DiscoverModel, and
 * share content through PublicModel. Feed failures toast and also tell the view through onFail or
 * onMoreFail, while other failures only toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.NoticeList;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.TopicList;
import info.ixravel.chainm.model.DiscoverModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.DiscoverView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class DiscoverPresenter extends BasePresenter<DiscoverView> {

    private DiscoverModel discoverModel;
    private PublicModel publicModel;

    public DiscoverPresenter() {
        discoverModel = new DiscoverModel();
        publicModel = new PublicModel();
    }

    public void getNoticeList() {
        // The constant 0 is passed to the model as given. The NoticeList goes to onSuccessNotice.
        discoverModel.getNoticeList(getProxyView(), 0, new ObserverResponseListener<NoticeList>() {
            @Override
            public void onNext(NoticeList noticeList) {
                getProxyView().onSuccessNotice(noticeList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * Both flags are passed through to the model unchanged. The first page goes to onSuccess.
     */
    public void getTopicList(boolean noToken, boolean isRefresh) {
        discoverModel.getTopicList(getProxyView(), noToken, isRefresh, new ObserverResponseListener<TopicList>() {
            @Override
            public void onNext(TopicList topicList) {
                getProxyView().onSuccess(topicList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
                // Calling onFail after the toast lets the view stop its refresh state. Without it,
                // a failed load would leave the view waiting.
                getProxyView().onFail();
            }
        });
    }

    /**
     * cursor is passed to the model unchanged to fetch the next page. Results and failures use the
     * separate onMoreSuccess and onMoreFail so the view can tell paging apart from a refresh.
     */
    public void getTopicListMore(String cursor, boolean noToken) {
        discoverModel.getTopicListMore(getProxyView(), cursor, noToken, new ObserverResponseListener<TopicList>() {
            @Override
            public void onNext(TopicList topicList) {
                getProxyView().onMoreSuccess(topicList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
                getProxyView().onMoreFail();
            }
        });
    }

    /**
     * The view is told likeMoment(true) only after the server accepts the like. momentId is not
     * passed back, so the view must know which moment it asked about.
     */
    public void likeMoment(int momentId) {
        discoverModel.likeMoment(getProxyView(), momentId, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().likeMoment(true);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * Mirrors likeMoment and reports likeMoment(false) on success. A failure only toasts, so the
     * view's like state stays as it was.
     */
    public void cancelLikeMoment(int momentId) {
        discoverModel.cancelLikeMoment(getProxyView(), momentId, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().likeMoment(false);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * Fetches share content for one moment of the given module and hands it to onSuccessShare.
     */
    public void getShareContent(String module, int momentId) {

        // module and momentId go to PublicModel unchanged. Errors only toast, and the view gets no
        // failure callback.
        publicModel.getShareContent(getProxyView(), module, momentId, new ObserverResponseListener<ShareContent>() {
            @Override
            public void onNext(ShareContent shareContent) {
                getProxyView().onSuccessShare(shareContent);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }
}
