/*
 * Issues the information requests: full and per-category lists, their "more" pages, detail, and
 * like and collect calls, each handed with the view and listener to the inherited subscribe. The
 * list and "more" calls go through getApiPubService. The detail call switches on unloged, and the
 * like and collect calls use getApiService.
 */
package info.ixravel.chainm.model;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BaseModel;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.view.ObserverResponseListener;

public class InformationModel extends BaseModel {

    public InformationModel() {

    }

    /**
     * 获取资讯总列表
     */
    public void getInformationListAll(BaseView view, boolean showLoading, ObserverResponseListener<InformationList> listener) {
        subscribe(view, Api.getApiPubService().getInformationListAll(), listener,showLoading);
    }

    /**
     * 获取资讯列表
     */
    public void getInformationList(BaseView view,int categoryId,boolean showLoading, ObserverResponseListener<InformationList> listener) {
        // categoryId selects the list. The all-categories variant above takes no id and otherwise
        // passes the same showLoading flag.
        subscribe(view, Api.getApiPubService().getInformationList(categoryId), listener,showLoading);
    }

    /**
     * 资讯列表加载更多
     */
    public void getInformationListMore(BaseView view, String url, ObserverResponseListener<InformationList> listener) {
        // The "more" call sends false as the fourth subscribe argument, unlike the first-page
        // calls, which take showLoading from the caller.
        subscribe(view, Api.getApiPubService().getInformationListMore(url), listener,false);
    }

    /**
     * 获取资讯详情
     */
    public void getInformationDetail(BaseView view, int informationId, boolean unloged, ObserverResponseListener<Information>listener) {
        if (!unloged) {//已登陆
            subscribe(view, Api.getApiService().getInformationDetail(informationId), listener);
        } else {//未登录
            subscribe(view, Api.getApiPubService().getInformationDetail(informationId), listener);
        }

    }


    //资讯点赞
    public void likeInformation(BaseView view,int informationId,ObserverResponseListener listener) {
        // Like, unlike, collect and uncollect are separate calls with no local state, so repeating
        // one just sends the same request again.
        subscribe(view, Api.getApiService().likeInformation(informationId), listener);
    }

    //资讯取消赞
    public void cancelLikeInformation(BaseView view, int informationId,ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().cancelLikeInformation(informationId), listener);
    }

    //资讯收藏
    public void colledtInformation(BaseView view, int informationId,ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().collectInformation(informationId), listener);
    }

    //资讯取消收藏
    public void cancelCollectInformation(BaseView view, int informationId,ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().cancelCollectInformation(informationId), listener);
    }



}
