/*
 * Backs a party detail screen: it loads the party and its state, collects or uncollects the party,
 * fetches share content, and runs a once-per-second countdown. Network calls go through PartyModel
 * or PublicModel with a listener that forwards success to a view callback and turns failure into a
 * short toast only. The countdown is an RxJava interval stored in the inherited disposable field.
 * startCountDown cancels any running countdown before starting a new one, so at most one countdown
 * started here feeds updateCountdown at a time.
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
import info.ixravel.chainm.view.PartyDetailView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class PartyDetailPresenter extends BasePresenter<PartyDetailView> {

    private PartyModel partyModel;
    private PublicModel publicModel;

    public PartyDetailPresenter() {
        partyModel = new PartyModel();
        publicModel = new PublicModel();
    }

    /**
     * Only success reaches the view. A failed load leaves onSuccess uncalled and shows just a
     * toast.
     */
    public void getPartyDetail(int id) {
        partyModel.getPartyDetail(getProxyView(), id, new ObserverResponseListener<Party>() {
            @Override
            public void onNext(Party party) {
                getProxyView().onSuccess(party);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);

            }
        });
    }

    /**
     * The state comes back on its own callback, onGetPartyState, independent of the detail
     * request.
     */
    public void getPartyState(int id) {
        partyModel.getPartyState(getProxyView(), id, new ObserverResponseListener<PartyState>() {
            @Override
            public void onNext(PartyState partyState) {
                getProxyView().onGetPartyState(partyState);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    /**
     * Both collect calls share onSuccessCollect: true after collecting, false after cancelling. A
     * failure leaves the flag as the view had it.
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
     * module and id pass to PublicModel unchanged, and the result arrives through onSuccessShare.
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


    public void startCountDown(final int second){
        // Disposing the previous subscription stops its ticks. So restarting from, say, 10 while
        // an old countdown sits at 4 does not mix two sequences of values in updateCountdown. A
        // null or already disposed field is simply replaced.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // interval(0, 1, SECONDS) emits 0 at once, then 1, 2, and so on. take(second + 1) ends on
        // the tick that maps to 0. For second = 3, ticks 0..3 become 3, 2, 1, 0 over three
        // seconds. second = 0 gives a single 0, and second = -1 completes with nothing. Smaller
        // values make take throw IllegalArgumentException. The ticks arrive on RxJava's computation
        // thread; the proxy view posts updateCountdown to the main thread.
        disposable = Observable.interval(0,1,TimeUnit.SECONDS)
                .take(second + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) {
                        // second is widened to long; with second = 5, tick 2 maps to 3.
                        return second - aLong;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Each value reaches the view as a Long, ending with 0 when the countdown
                        // runs to completion.
                        getProxyView().updateCountdown(aLong);
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer is empty, so an error ends the countdown with no view
                    // callback and no toast.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, new Action() {
                    // The completion action is empty, so the last updateCountdown(0) is the only
                    // sign that the countdown finished.
                    @Override
                    public void run() {
                    }
                });
    }
}
