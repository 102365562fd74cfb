/*
 * Wraps the discover-section requests for notices, topics (moments), comments, reports and likes.
 * Each method builds one Observable from Api and passes it, with the view and listener, to the
 * inherited subscribe. The topic list, topic "more" and topic detail calls use getApiPubService
 * when noToken is true and getApiService otherwise. The comment and second-level comment lists use
 * getApiPubService, and the remaining calls use getApiService. DiscoverModel declares no fields,
 * so one instance can serve any number of calls.
 */
package info.ixravel.chainm.model;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BaseModel;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.entity.MomentCommentList;
import info.ixravel.chainm.entity.NoticeList;
import info.ixravel.chainm.entity.SecondCommentList;
import info.ixravel.chainm.entity.TopicList;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.chainm.view.ObserverResponseListener;

import java.util.Map;

public class DiscoverModel extends BaseModel {

    public DiscoverModel() {
    }


    /**
     * 获取个人通知列表
     */
    public void getNoticeList(BaseView view, ObserverResponseListener<NoticeList> listener) {
        // Uses the three-argument subscribe. The paged overload below passes false as the fourth
        // argument, the slot that getTopicList fills from its showLoading parameter.
        subscribe(view, Api.getApiService().getNoticeList(), listener);
    }

    public void getNoticeList(BaseView view, int page, ObserverResponseListener<NoticeList> listener) {
        // page is forwarded as is, with no range check here, so a zero or negative value reaches
        // the request unchanged.
        subscribe(view, Api.getApiService().getNoticeList(page), listener,false);
    }

    /**
     * 个人通知列表加载更多
     */
    public void getMoreNoticeList(BaseView view,String url, ObserverResponseListener<NoticeList> listener) {
        // url goes straight to getMoreNoticeList without being built or validated here, so the
        // caller is responsible for supplying a usable address.
        subscribe(view, Api.getApiService().getMoreNoticeList(url), listener);
    }
    /**
     * 通知查询单个阅读状态
     *
     */

    public void noticeRead(BaseView view,int id, ObserverResponseListener listener) {
        // The listener is raw-typed, so the response type is not checked at compile time for this
        // call or for noticeAllRead.
        subscribe(view, Api.getApiService().noticeRead(id), listener);
    }

    /**
     * 通知全部已读
     */
    public void noticeAllRead(BaseView view, ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().noticeAllRead(), listener);
    }


    //新增话题
    public void createMoment(BaseView view, Map<String, String> request, ObserverResponseListener<TopicMeta> listener) {
        // The caller's map is passed on without any entries being added or checked.
        subscribe(view, Api.getApiService().createMoment(request), listener);
    }


    //是否删除(公开/隐私)
    public void momentVisible(BaseView view, int momentId, int oper, ObserverResponseListener listener) {
        // oper is forwarded unchanged, so its accepted values are decided by the service, not
        // here.
        subscribe(view, Api.getApiService().momentVisible(momentId, oper), listener);
    }

    /**
     * 获取话题列表
     */
    public void getTopicList(BaseView view,boolean noToken,boolean showLoading, ObserverResponseListener<TopicList> listener) {
        // Both branches make the same subscribe call with the caller's showLoading, so only the
        // service object differs.
        if(!noToken){
            subscribe(view, Api.getApiService().getTopicList(), listener,showLoading);
        }else {
            subscribe(view, Api.getApiPubService().getTopicList(), listener,showLoading);
        }
    }

    /**
     * 话题列表加载更多
     */
    public void getTopicListMore(BaseView view, String url,boolean noToken, ObserverResponseListener<TopicList> listener) {
        if(!noToken){
            // Unlike getTopicList, both branches fix the fourth subscribe argument to false.
            subscribe(view, Api.getApiService().getTopicListMore(url), listener,false);
        }else {
            subscribe(view, Api.getApiPubService().getTopicListMore(url), listener,false);
        }
    }

    /**
     * 获取话题详情
     */
    public void getTopicDetail(BaseView view,int momentId,boolean noToken, ObserverResponseListener<TopicMeta> listener) {
        if(!noToken){
            subscribe(view, Api.getApiService().getTopicDetail(momentId), listener);
        }else {
            subscribe(view, Api.getApiPubService().getTopicDetail(momentId), listener);
        }
    }

    /**
     * 获取话题评论列表
     */
    public void getCommentList(BaseView view, int momentId, String sortType,ObserverResponseListener<MomentCommentList> listener) {
        // Comment reads go through getApiPubService, while submitMomentComment below posts through
        // getApiService.
        subscribe(view, Api.getApiPubService().getCommentList(momentId,sortType), listener);
    }

    /**
     * 话题评论列表加载更多
     */
    public void getMoreComment(BaseView view, String url, ObserverResponseListener<MomentCommentList> listener) {
        subscribe(view, Api.getApiPubService().getMoreComment( url), listener);
    }

    /**
     * 获取二级评论列表
     */
    public void getSecondCommentList(BaseView view, int momentId, int commmentId, String sortType, ObserverResponseListener<SecondCommentList> listener) {
        // Both ids and sortType are forwarded together, and none of them is checked here.
        subscribe(view, Api.getApiPubService().getSecondCommentList(momentId, commmentId, sortType), listener);
    }


    /**
     * 新增动态评论
     */
    public void submitMomentComment(BaseView view, Map<String, String> reqest, ObserverResponseListener<MomentComment> listener) {
        subscribe(view, Api.getApiService().submitMomentComment(reqest), listener);
    }

    /**
     * 举报动态内容
     */
    public void submitReportContent(BaseView view, Map<String, String> reqest, ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().submitReportContent(reqest),listener);
    }


    /**
     * 点赞动态
     */
    public  void likeMoment(BaseView view, int momentId,ObserverResponseListener listener){
        // Liking and cancelling are separate calls with no local record of the current state, so
        // the caller chooses which one to send.
        subscribe(view, Api.getApiService().likeMoment(momentId),listener);
    };

    /**
     * 取消点赞动态
     */
    public  void cancelLikeMoment(BaseView view, int momentId,ObserverResponseListener listener){
        subscribe(view, Api.getApiService().cancelLikeMoment(momentId),listener);
    };




}
