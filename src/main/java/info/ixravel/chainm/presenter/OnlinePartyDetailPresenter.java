/*
 * Backs an online party detail screen: it loads the party and its state, collects or uncollects
 * the party, books an appointment, and fetches share content. Party calls go to PartyModel and the
 * share call goes to PublicModel. Each success goes to one view callback, and each failure shows
 * the error message as a toast with no failure callback to the view. The presenter holds only the
 * two models, so calls are independent and results reach the view in whatever order the requests
 * finish.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.OnlinePartyDetailView;

public class OnlinePartyDetailPresenter extends BasePresenter<OnlinePartyDetailView> {

    private PartyModel partyModel;
    private PublicModel publicModel;

    public OnlinePartyDetailPresenter() {
        partyModel = new PartyModel();
        publicModel = new PublicModel();
    }

    /**
     * A failed load gives no view callback, only a toast, so the view keeps whatever it last
     * showed.
     */
    public void getPartyDetail(int id) {
        partyModel.getPartyDetail(getProxyView(), id, new ObserverResponseListener<Party>() {
            @Override
            public void onNext(Party o) {
                getProxyView().onSuccess(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    /**
     * collectParty and cancelCollectParty report through the same onSuccessCollect: true after
     * collecting, false after cancelling. A failure calls neither.
     */
    public void collectParty(int id) {
        partyModel.collectParty(getProxyView(), id, new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                getProxyView().onSuccessCollect(true);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });

    }

    public void cancelCollectParty(int id) {
        partyModel.cancelCollectParty(getProxyView(), id, new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                getProxyView().onSuccessCollect(false);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    /**
     * The party state arrives separately from the detail, through onGetPartyState, so
     * getPartyDetail and getPartyState can be requested in either order.
     */
    public void getPartyState(int id) {
        partyModel.getPartyState(getProxyView(), id, new ObserverResponseListener<PartyState>() {
            @Override
            public void onNext(PartyState o) {
                getProxyView().onGetPartyState(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });

    }

    /**
     * Success calls onSuccessAppointment with no data. Failure uses a long toast, unlike the short
     * toasts of the other calls.
     */
    public void partyAppointment(int id) {
        partyModel.partyAppointment(getProxyView(), id, new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                getProxyView().onSuccessAppointment();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showLongToast(e.message);
            }
        });
    }

    /**
     * module and id go to the model unchanged. Only success reaches the view.
     */
    public void getShareContent(String module, int id) {
        publicModel.getShareContent(getProxyView(), module, id, new ObserverResponseListener<ShareContent>() {
            @Override
            public void onNext(ShareContent o) {
                getProxyView().onSuccessShare(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

}
