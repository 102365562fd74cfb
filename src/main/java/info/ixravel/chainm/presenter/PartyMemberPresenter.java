/*
 * Loads the member list of one party and its further pages through a PartyModel, passing each
 * result to the view. getPartyMemberList starts from a numeric party id, while
 * getPartyMemberListMore continues from a next string. Each shows a toast on failure and also
 * calls its own fail callback on the view, onFail or onMoreFail.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.PartyMemberList;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.PartyMemberView;

public class PartyMemberPresenter extends BasePresenter<PartyMemberView> {
    private PartyModel partyModel = new PartyModel();

    public void getPartyMemberList(int partyId) {
        partyModel.getPartyMemberList(getProxyView(), partyId, new ObserverResponseListener<PartyMemberList>(){

            @Override
            public void onNext(PartyMemberList partyMemberList) {
                getProxyView().onSuccess(partyMemberList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
                // The first load reports onFail, separate from onMoreFail for later pages, so the
                // view can tell which request failed.
                getProxyView().onFail();
            }
        });
    }

    public void getPartyMemberListMore(String next) {
        partyModel.getPartyMemberListMore(getProxyView(), next, new ObserverResponseListener<PartyMemberList>(){

            @Override
            public void onNext(PartyMemberList partyMemberList) {
                getProxyView().onMoreSuccess(partyMemberList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
                getProxyView().onMoreFail();
            }
        });
    }
}
