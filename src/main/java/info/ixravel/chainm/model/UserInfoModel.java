/*
 * Wraps the user's own requests: profile read and edit, personal topic, party, lecture and
 * collected lists with their "more" pages, security info, WeChat binding, setting and changing the
 * password, and logout. Every method uses getApiService and hands the Observable, with the view
 * and listener, to the inherited subscribe. Only getUserProfile passes a caller-chosen fourth
 * argument.
 */
package info.ixravel.chainm.model;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BaseModel;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.entity.LectureList;
import info.ixravel.chainm.entity.MyTopicList;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.entity.UserSafe;
import info.ixravel.chainm.view.ObserverResponseListener;

import java.util.Map;

public class UserInfoModel extends BaseModel {


    public UserInfoModel() {
    }

    /**
     * 用户信息
     */
    public void getUserProfile(BaseView view, ObserverResponseListener<UserInfo> observer,boolean showloading) {
        subscribe(view, Api.getApiService().getUserProfile(), observer,showloading);
    }
    /**
     * 用户信息修改
     */
    public void editUserProfile(BaseView view, Map<String, String> query,ObserverResponseListener<UserInfo> listener) {
        // The edit response is delivered as a UserInfo through the typed listener, the same type
        // getUserProfile returns.
        subscribe(view, Api.getApiService().editUserProfile(query), listener);
    }

    /**
     * 个人动态列表
     */
    public void getMyTopicList(BaseView view, ObserverResponseListener<MyTopicList> listener) {
        subscribe(view, Api.getApiService().getMyTopicList(), listener);
    }
    /**
     * 个人讲座列表
     */
    public void getMyPartyList(BaseView view, int pageSize,ObserverResponseListener<PartyList> listener) {
        // pageSize is forwarded unchanged, and a zero or negative value is not rejected here.
        subscribe(view, Api.getApiService().getMyPartyList(pageSize), listener);
    }

    /**
     * 个人动态列表加载更多
     */
    public void getMyTopicListMore(BaseView view,String url, ObserverResponseListener<MyTopicList> listener) {
        subscribe(view, Api.getApiService().getMyTopicListMore(url), listener);
    }

    /**
     * 个人讲座列表加载更多
     */
    public void getPartyListMore(BaseView view,String url, ObserverResponseListener<PartyList> listener) {
        // These "more" calls use getApiService, while InformationModel and PartyModel fetch their
        // "more" pages through getApiPubService.
        subscribe(view, Api.getApiService().getPartyListMore(url), listener);
    }
    /**
     * 个人讲座收藏列表
     */
    public void getMyCollectPartyList(BaseView view, ObserverResponseListener<PartyList> listener) {
        subscribe(view, Api.getApiService().getMyCollectPartyList(), listener);
    }

    /**
     * 个人资讯收藏列表
     */
    public void getMyCollectInformationList(BaseView view, ObserverResponseListener<InformationList> listener) {
        subscribe(view, Api.getApiService().getMyCollectInformationList(), listener);
    }

    /**
     * 个人资讯列表加载更多
     */
    public void getInformationListMore(BaseView view,String url, ObserverResponseListener<InformationList> listener) {
        subscribe(view, Api.getApiService().getInformationListMore(url), listener);
    }




    /**
     * 个人讲座列表
     */
    public void getMyLectureList(BaseView view, ObserverResponseListener<LectureList> listener) {
        // Returns a LectureList, unlike getMyPartyList above, whose comment text is identical but
        // which returns a PartyList.
        subscribe(view, Api.getApiService().getMyLectureList(), listener);
    }

    /**
     * 个人讲座列表加载更多
     */
    public void getLectureListMore(BaseView view,String url, ObserverResponseListener<LectureList> listener) {
        subscribe(view, Api.getApiService().getLectureListMore(url), listener);
    }


    /**
     * 获取用户安全设置信息
     */
    public void getUserSafeInfo(BaseView view, ObserverResponseListener<UserSafe> listener) {
        subscribe(view, Api.getApiService().getUserSafeInfo(), listener);
    }


    /**
     * 用户绑定微信
     */
    public void bindWx(BaseView view,String authCode, ObserverResponseListener<UserSafe> listener) {
        // authCode is forwarded as a plain string, and the response arrives as a UserSafe.
        subscribe(view, Api.getApiService().bindWx(authCode), listener);
    }

    //设置密码
    public void userSetPassword(BaseView view,String newPsw ,ObserverResponseListener listener) {
        // Passwords are forwarded as plain strings without being checked or transformed here, and
        // both password calls use raw listeners.
        subscribe(view, Api.getApiService().userSetPassword(newPsw),listener);
    }

    //修改密码
    public void userResetPassword(BaseView view,String oldPsw, String newPsw ,ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().userResetPassword(oldPsw, newPsw),listener);
    }

    //退出登录
    public void logout(BaseView view, ObserverResponseListener listener) {
        // Only sends the request. This class keeps no token or user state of its own to clear, so
        // any local cleanup is up to the listener or caller.
        subscribe(view, Api.getApiService().logout(),listener);
    }


}
