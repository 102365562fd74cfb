/*
 * Searches parties by keyword and pages through the results with a PartyModel, using the same
 * model calls as the city list but with the keyword filled in and the city left empty. Results go
 * to onPartySuccess and onMoreSuccess on the view. A failed search only shows a toast, while a
 * failed next page also calls onMoreFail.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.PartySearchView;

public class PartySearchPresenter extends BasePresenter<PartySearchView> {
    private PartyModel partyModel = new PartyModel();

    public void getPartyList(String keyword) {
        // The city is empty and the last argument is always true, unlike PartyListPresenter,
        // which forwards the caller's pullRefresh.
        partyModel.getPartyList(getProxyView(), "", keyword, new ObserverResponseListener<PartyList>(){

            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onPartySuccess(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // No view callback here, so the view is not told that the search failed.
                ToastUtil.showShortToast(e.message);
            }
        }, true);
    }

    public void getPartyListMore(String next) {
        // Only the next string from an earlier result is passed; the keyword is not sent again
        // here.
        partyModel.getPartyListMore(getProxyView(), next, new ObserverResponseListener<PartyList>(){

            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onMoreSuccess(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
                getProxyView().onMoreFail();
            }
        });
    }
}
