/*
 * Loads one party's detail and the content for sharing it, using a PartyModel for the detail and a
 * PublicModel for the share data. The two requests are independent and can be made in either
 * order. Each passes its result to its own view callback, onSuccess or onSuccessShare, and on
 * failure only shows a toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.PartyStateView;

public class PartyStatePresenter extends BasePresenter<PartyStateView> {
    private PartyModel partyModel = new PartyModel();
    private PublicModel publicModel = new PublicModel();

    public void getPartyDetail(int id) {
        partyModel.getPartyDetail(getProxyView(), id, new ObserverResponseListener<Party>(){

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
     * mode and id go to PublicModel unchanged; ShareContentPresenter makes the same call.
     */
    public void getShareContent(String mode, int id) {
        publicModel.getShareContent(getProxyView(), mode, id, new ObserverResponseListener<ShareContent>() {

            @Override
            public void onNext(ShareContent shareContent) {
                getProxyView().onSuccessShare(shareContent);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }
}
