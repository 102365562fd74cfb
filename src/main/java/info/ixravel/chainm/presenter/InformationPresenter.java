/*
 * Loads the news feed, for one category or for all of them, and loads further pages from a URL.
 * First-page loads answer through onSuccess and onFail, while paging answers through onMoreSuccess
 * and onMoreFail. The view can therefore tell whether to replace the list or append to it. Every
 * failure shows a toast before calling its fail callback.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.model.InformationModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.InformationView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class InformationPresenter extends BasePresenter<InformationView> {

    private InformationModel informationModel = new InformationModel();

    /**
     * 获取新闻列表
     *
     * @param categoryId 分类
     * @param isRefresh 是否刷新
     */
    public void getInformationList(int categoryId, boolean isRefresh) {
        // isRefresh is forwarded to the model unchanged, like the category id.
        informationModel.getInformationList(getProxyView(), categoryId, isRefresh, new ObserverResponseListener<InformationList>() {
            @Override
            public void onNext(InformationList informationList) {
                getProxyView().onSuccess(informationList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
                // onFail follows the toast, so the view learns that the load ended without data.
                getProxyView().onFail();
            }
        });
    }

    /**
     * 获取新闻列表（所有）
     * @param isRefresh 是否刷新
     */
    public void getInformationListAll(boolean isRefresh) {
        informationModel.getInformationListAll(getProxyView(), isRefresh, new ObserverResponseListener<InformationList>() {
            @Override
            public void onNext(InformationList informationList) {
                getProxyView().onSuccess(informationList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
                getProxyView().onFail();
            }
        });
    }

    /**
     * 加载更多新闻
     * @param url
     */
    public void getInformationListMore(String url) {
        // The url is used exactly as given, so the caller has to supply the address of the next
        // page.
        informationModel.getInformationListMore(getProxyView(), url, new ObserverResponseListener<InformationList>() {
            @Override
            public void onNext(InformationList informationList) {
                getProxyView().onMoreSuccess(informationList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
                // A failed page load reports onMoreFail and leaves the first-page callbacks
                // untouched.
                getProxyView().onMoreFail();
            }
        });
    }

}
