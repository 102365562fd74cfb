/*
 * Requests a party's state through PartyModel.getPartySign for a party id given as a string, and
 * passes the result to the view.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.ScanQrCodeView;

public class ScanQrCodePresenter extends BasePresenter<ScanQrCodeView> {
    private PartyModel partyModel = new PartyModel();

    public void signInParty(String partyId) {
        partyModel.getPartySign(getProxyView(), partyId, new ObserverResponseListener<PartyState>(){

            @Override
            public void onNext(PartyState partyState) {
                getProxyView().onSignInSuccess(partyState);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // No toast is shown here, unlike in the other presenters: both the error code and
                // the message go to onSignInFail, and the view decides what to show.
                getProxyView().onSignInFail(e.code, e.message);
            }
        });
    }
}
