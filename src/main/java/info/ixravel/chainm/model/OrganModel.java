/*
 * Loads organisation types, organisation lists, details, and the lecture and information lists
 * tied to one organisation, plus their "more" pages. All of these go through getApiPubService,
 * with the view and listener handed to the inherited subscribe.
 */
package info.ixravel.chainm.model;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BaseModel;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.entity.OrganDetail;
import info.ixravel.chainm.entity.OrganList;
import info.ixravel.chainm.entity.OrganTypeList;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.view.ObserverResponseListener;

public class OrganModel extends BaseModel {

    public OrganModel() {
    }

    /**
     * 获取组织类型
     */
    public void getOrganType(BaseView view, ObserverResponseListener<OrganTypeList> listener) {
        // The type list is fetched with false as the fourth subscribe argument, while the
        // organisation lists let the caller choose that value.
        subscribe(view, Api.getApiPubService().getOrganType(), listener,false);
    }

    /**
     * 根据组织类型获取组织列表
     */
    public void getOrganList(BaseView view, int organTypeId, String cityId, ObserverResponseListener<OrganList> listener,boolean showLoading) {
        // The two getOrganList overloads differ by organTypeId and cityId. Here the listener comes
        // before showLoading, unlike getTopicList, where the flag precedes the listener.
        subscribe(view, Api.getApiPubService().getOrganList(organTypeId, cityId), listener,showLoading);
    }
    /**
     * 获取组织全部列表
     */
    public void getOrganList(BaseView view,  ObserverResponseListener<OrganList> listener,boolean showLoading) {
        // Uses the no-argument service getOrganList, so no type or city is sent.
        subscribe(view, Api.getApiPubService().getOrganList(), listener,showLoading);
    }


    /**
     * 获取组织详情
     */
    public void getOrganDetail(BaseView view, int organId, ObserverResponseListener<OrganDetail> listener) {
        subscribe(view, Api.getApiPubService().getOrganDetail(organId), listener);
    }

    /**
     * 获取组织相关讲座列表
     */
    public void getOrganParty(BaseView view, int organId, ObserverResponseListener<PartyList> listener) {
        subscribe(view, Api.getApiPubService().getOrganParty(organId), listener);
    }

    /**
     * 获取组织相关资讯列表
     */
    public void getOrganInfo(BaseView view, int organId, ObserverResponseListener<InformationList> listener) {
        subscribe(view, Api.getApiPubService().getOrganInfo(organId), listener);
    }

    /**
     * 组织下资讯列表加载更多
     */
    public void getInformationListMore(BaseView view, String url, ObserverResponseListener<InformationList> listener) {
        // The three "more" calls use the three-argument subscribe, unlike
        // PartyModel.getPartyListMore, which passes false.
        subscribe(view, Api.getApiPubService().getInformationListMore(url), listener);
    }

    /**
     * 组织下讲座列表加载更多
     */
    public void getPartyListMore(BaseView view, String url, ObserverResponseListener<PartyList> listener) {
        subscribe(view, Api.getApiPubService().getPartyListMore(url), listener);
    }

    /**
     * 组织列表加载更多
     */
    public void getOrganListMore(BaseView view, String url, ObserverResponseListener<OrganList> listener) {
        subscribe(view, Api.getApiPubService().getOrganListMore(url), listener);
    }

}
