/*
 * Drives the organizer detail screen. Each public method starts one request and passes the result
 * to the matching SponsorDetailView callback. The detail, party list and information list come
 * from OrganModel keyed by the organ id, their later pages are fetched with a next string instead,
 * and share content comes from PublicModel. Every request hands getProxyView() to the model
 * together with an ObserverResponseListener. On error every method shows the response's message
 * through ToastUtil, and only the two paging methods also call onMoreFail.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.entity.OrganDetail;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.model.OrganModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.SponsorDetailView;

public class SponsorDetailPresenter extends BasePresenter<SponsorDetailView>{

    /**
     * Both models are created once with the presenter and reused for every request it starts.
     */
    private OrganModel organModel = new OrganModel();
    private PublicModel publicModel = new PublicModel();

    /**
     * Loads the organizer's detail by id; a failure only produces a toast, so the view gets no
     * callback on error.
     */
    public void getOrganDetail(int organId){
        organModel.getOrganDetail(getProxyView(), organId, new ObserverResponseListener<OrganDetail>() {
            @Override
            public void onNext(OrganDetail organDetail) {
                getProxyView().onSuccessSponsorDetail(organDetail);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * First page of the organizer's parties, delivered through onSuccessParty.
     */
    public void getOrganParty(int organId){
        organModel.getOrganParty(getProxyView(), organId, new ObserverResponseListener<PartyList>() {
            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onSuccessParty(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * First page of the organizer's information entries, delivered through onSuccessInfo.
     */
    public void getOrganInfo(int organId){
        organModel.getOrganInfo(getProxyView(), organId, new ObserverResponseListener<InformationList>() {
            @Override
            public void onNext(InformationList informationList) {
                getProxyView().onSuccessInfo(informationList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * Follow-up pages are keyed by the next string rather than the organ id and arrive on
     * onMoreSuccessInfo, a separate callback from the first page's onSuccessInfo.
     */
    public void getInformationListMore(String next){
        organModel.getInformationListMore(getProxyView(), next, new ObserverResponseListener<InformationList>() {
            @Override
            public void onNext(InformationList informationList) {
                getProxyView().onMoreSuccessInfo(informationList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
                // The toast comes first, then onMoreFail; the first-page requests never call
                // onMoreFail.
                getProxyView().onMoreFail();
            }
        });
    }

    /**
     * Party paging mirrors getInformationListMore, using onMoreSuccessParty and onMoreFail.
     */
    public void getPartyListMore(String next){
        organModel.getPartyListMore(getProxyView(), next, new ObserverResponseListener<PartyList>() {
            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onMoreSuccessParty(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
                getProxyView().onMoreFail();
            }
        });
    }

    /**
     * Share content is requested by module and id through PublicModel, not OrganModel.
     */
    public void getShareContent(String module, int id){
        publicModel.getShareContent(getProxyView(), module, id, new ObserverResponseListener<ShareContent>() {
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
