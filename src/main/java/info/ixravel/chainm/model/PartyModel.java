/*
 * Handles party requests. Listing by city and keyword, paging, banners and details go through
 * getApiPubService. State, collect, signed-in lists, sign-up, QR sign-in, member and ticket lists,
 * ticket sign-in and appointment calls go through getApiService. Each method builds one Observable
 * and hands it, with the view and listener, to the inherited subscribe. The class declares no
 * fields.
 */
package info.ixravel.chainm.model;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BaseModel;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.BannerList;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.PartyMemberList;
import info.ixravel.chainm.entity.PartySignList;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.entity.TicketList;
import info.ixravel.chainm.view.ObserverResponseListener;

import okhttp3.RequestBody;

public class PartyModel extends BaseModel {


    public PartyModel() {
    }


    /**
     * 根据标签获取讲座列表
     */
    public void getPartyList(BaseView view, String city, String keyword, ObserverResponseListener<PartyList> listener, boolean showLoading) {
        // city and keyword go to the service as given, and a null or empty value is not replaced
        // here.
        subscribe(view, Api.getApiPubService().getPartyList(city, keyword), listener, showLoading);
    }

    ;

    /**
     * 讲座列表加载更多
     */
    public void getPartyListMore(BaseView view, String url, ObserverResponseListener<PartyList> listener) {
        subscribe(view, Api.getApiPubService().getPartyListMore(url), listener, false);
    }

    /**
     * 获取轮播banner
     */
    public void getBannerList(BaseView view, ObserverResponseListener<BannerList> listener) {
        // The banner request fixes the fourth subscribe argument to false, so the caller cannot
        // choose it.
        subscribe(view, Api.getApiPubService().getBannerList(), listener, false);
    }

    /**
     * 获取活动详情
     */
    public void getPartyDetail(BaseView view, int partyId, ObserverResponseListener<Party> listener) {
        subscribe(view, Api.getApiPubService().getPartyDetail(partyId), listener);
    }

    /**
     * 获取活动状态
     */
    public void getPartyState(BaseView view, int partyId, ObserverResponseListener<PartyState> listener) {
        // State is read through getApiService while the detail above uses getApiPubService, so the
        // two are separate requests.
        subscribe(view, Api.getApiService().getPartyState(partyId), listener);
    }

    /**
     * 活动收藏
     */
    public void collectParty(BaseView view, int partyId, ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().collectParty(partyId), listener);
    }

    /**
     * 活动取消收藏
     */
    public void cancelCollectParty(BaseView view, int partyId, ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().cancelCollectParty(partyId), listener);
    }

    /**
     * 已签到会员列表
     */
    public void getPartySignList(BaseView view, String module, String moduleId, ObserverResponseListener<PartySignList> listener) {
        // module and moduleId are both strings here, unlike the int ids elsewhere in this class,
        // and both are forwarded unchanged.
        subscribe(view, Api.getApiService().getPartySignList(module, moduleId), listener);
    }

    /**
     * 免费活动报名
     */
    public void signUpParty(BaseView view, RequestBody request, ObserverResponseListener listener) {
        // Takes a ready-made okhttp RequestBody rather than a map, so the caller builds the body
        // together with its content type.
        subscribe(view, Api.getApiService().signUpParty(request), listener);
    }

    /**
     * 签到
     */
    public void getPartySign(BaseView view, String qrCode, ObserverResponseListener<PartyState> listener) {
        // qrCode is passed straight to the service without being parsed here, and the result
        // arrives as a PartyState.
        subscribe(view, Api.getApiService().getPartySign(qrCode), listener);
    }

    /**
     * 个人会员列表
     */
    public void getPartyMemberList(BaseView view, int partyId, ObserverResponseListener<PartyMemberList> listener) {
        subscribe(view, Api.getApiService().getPartyMemberList(partyId), listener);
    }

    /**
     * 个人会员列表加载更多
     */
    public void getPartyMemberListMore(BaseView view, String url, ObserverResponseListener<PartyMemberList> listener) {
        subscribe(view, Api.getApiService().getPartyMemberListMore(url), listener);
    }

    /**
     * 个人活动票列表
     */
    public void getTicketList(BaseView view, int partyId, ObserverResponseListener<TicketList> listener) {
        subscribe(view, Api.getApiService().getTicketList(partyId), listener);
    }

    ;

    /**
     * 后台签到
     */
    public void partySign(BaseView view, int ticketId, ObserverResponseListener listener) {
        // partySign and partyAppointment both key on a ticketId rather than a partyId, and both
        // use raw listeners.
        subscribe(view, Api.getApiService().partySign(ticketId), listener);
    }

    /**
     * 取消签到
     */
    public void partyAppointment(BaseView view, int ticketId, ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().partyAppointment(ticketId), listener);
    }


}
