/*
 * Presenter for a party list screen: getPartyList loads a first page filtered by city,
 * getPartyListMore loads a following page from a next string, and getBannerList fetches banners,
 * all through one shared PartyModel. Each request passes the proxy view to the model and sends a
 * successful result to a matching view callback. A failure shows a toast, and only the paging call
 * also reports onMoreFail to the view. getCityList builds selectable city entries from cityList.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.BannerList;
import info.ixravel.chainm.entity.PartyCity;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.PartyListView;

import java.util.ArrayList;
import java.util.List;

public class PartyListPresenter extends BasePresenter<PartyListView> {
    private PartyModel partyModel = new PartyModel();

    /**
     * City labels in display order; getCityList keeps this order, and index 0 is the only entry it
     * builds with true.
     */
    public String[] cityList = {"线上","全国","北京","杭州","深圳","上海","南京","西安"};

    public void getPartyList(String city, boolean pullRefresh) {
        // The keyword is passed as an empty string, so this call filters by city alone;
        // pullRefresh goes to the model unchanged.
        partyModel.getPartyList(getProxyView(), city, "", new ObserverResponseListener<PartyList>(){

            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onPartySuccess(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // A failed first page only shows the toast, and the view gets no callback.
                ToastUtil.showShortToast(e.message);
            }
        }, pullRefresh);
    }

    public void getPartyListMore(String next) {
        partyModel.getPartyListMore(getProxyView(), next, new ObserverResponseListener<PartyList>(){

            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onMoreSuccess(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
                // Unlike getPartyList, a failed next page also reports onMoreFail to the view.
                getProxyView().onMoreFail();
            }
        });
    }

    public void getBannerList() {
        partyModel.getBannerList(getProxyView(), new ObserverResponseListener<BannerList>(){

            @Override
            public void onNext(BannerList bannerList) {
                getProxyView().onBannerSuccess(bannerList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    /**
     * Builds a new list on each call, with one PartyCity per cityList label in the same order;
     * only the first gets true, so the eight labels give true followed by seven false.
     */
    public List<PartyCity> getCityList() {
        List<PartyCity> cityList = new ArrayList<>();
        for (int i = 0; i < this.cityList.length; i++) {
            if (i == 0) {
                cityList.add(new PartyCity(true, this.cityList[i]));
            } else {
                cityList.add(new PartyCity(false, this.cityList[i]));
            }
        }
        return cityList;
    }
}
