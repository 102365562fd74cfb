/*
 * Loads the party list for an area and loads further pages by cursor. First-page and paging
 * results go to separate view callbacks. Every error is shown both as a toast and through a fail
 * callback.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.LibraView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class LibraPresenter extends BasePresenter<LibraView> {

    private PartyModel partyModel = new PartyModel();

    /**
     * 讲坛列表
     */
    public void getPartyList(String area, boolean isRefresh) {
        // The first page sends an empty string where paging sends a cursor, and isRefresh goes to
        // the model as the last argument.
        partyModel.getPartyList(getProxyView(), area, "", new ObserverResponseListener<PartyList>() {
            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onPartySuccess(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
                // onFail follows the toast, so the view learns that the first-page load ended
                // without data.
                getProxyView().onFail();
            }
        }, isRefresh);
    }

    /**
     * 加载更多讲坛
     *
     * @param cursor 分页
     */
    public void getPartyListMore(String cursor) {
        // The cursor is passed as given, so the caller has to keep it from the previous page.
        partyModel.getPartyListMore(getProxyView(), cursor, new ObserverResponseListener<PartyList>() {
            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onMoreSuccess(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
                getProxyView().onMoreFail();
            }
        });
    }

}
