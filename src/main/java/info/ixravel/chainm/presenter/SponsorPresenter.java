/*
 * Drives the sponsor list screen through one OrganModel. It loads the organizer types, a first
 * page of organizers either filtered by a type or unfiltered, and later pages from a next string.
 * Results go to SponsorView's onSuccessType, onSuccessList and onMoreSuccessList. Every failure
 * shows the response message through ToastUtil, and only the paging failure also calls onMoreFail.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.OrganList;
import info.ixravel.chainm.entity.OrganTypeList;
import info.ixravel.chainm.model.OrganModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.SponsorView;

public class SponsorPresenter extends BasePresenter<SponsorView>{

    private OrganModel organModel = new OrganModel();


    public void getOrganType(){
        organModel.getOrganType(getProxyView(), new ObserverResponseListener<OrganTypeList>() {
            @Override
            public void onNext(OrganTypeList organTypeList) {
                getProxyView().onSuccessType(organTypeList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * Filters the first page by type; an empty string is passed as the third argument, and refresh
     * is handed to the model unchanged.
     */
    public void getOrganList(int type, boolean refresh){
        organModel.getOrganList(getProxyView(), type, "", new ObserverResponseListener<OrganList>() {
            @Override
            public void onNext(OrganList organList) {
                getProxyView().onSuccessList(organList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        }, refresh);
    }

    /**
     * Unfiltered first page through the model's shorter overload; both overloads report to
     * onSuccessList, so the view cannot tell which one produced a page.
     */
    public void getOrganList(boolean refresh){
        organModel.getOrganList(getProxyView(), new ObserverResponseListener<OrganList>() {
            @Override
            public void onNext(OrganList organList) {
                getProxyView().onSuccessList(organList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        }, refresh);
    }

    /**
     * Appends a page fetched with next; on failure it both toasts and calls onMoreFail.
     */
    public void getOrganListMore(String next){
        organModel.getOrganListMore(getProxyView(), next, new ObserverResponseListener<OrganList>() {
            @Override
            public void onNext(OrganList organList) {
                getProxyView().onMoreSuccessList(organList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
                getProxyView().onMoreFail();
            }
        });
    }
}
