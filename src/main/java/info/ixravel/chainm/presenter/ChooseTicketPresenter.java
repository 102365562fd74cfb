/*
 * Loads the ticket list for one party through PartyModel and hands it to the view's onSuccess.
 * Errors only show a short toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.TicketList;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ChooseTicketView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class ChooseTicketPresenter extends BasePresenter<ChooseTicketView> {

    private PartyModel partyModel;

    public ChooseTicketPresenter() {
        partyModel = new PartyModel();
    }

    /**
     * partyId is passed to the model unchanged. The view is not told about a failure, so any
     * loading state it shows has to end elsewhere.
     */
    public void getTicketList(int partyId) {
        partyModel.getTicketList(getProxyView(), partyId, new ObserverResponseListener<TicketList>() {
            @Override
            public void onNext(TicketList ticketList) {
                getProxyView().onSuccess(ticketList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }
}
