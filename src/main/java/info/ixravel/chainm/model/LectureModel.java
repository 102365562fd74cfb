/*
 * Loads lecture lists and details and sends collect and booking requests. Each method hands one
 * Api Observable, along with the view and listener, to the inherited subscribe.
 */
package info.ixravel.chainm.model;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BaseModel;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.entity.LectureCollect;
import info.ixravel.chainm.entity.LectureList;
import info.ixravel.chainm.view.ObserverResponseListener;

import java.util.Map;

/**
 * Lists and details switch service on noToken. Collecting and booking always use getApiService.
 */
public class LectureModel extends BaseModel {


    public LectureModel() {
    }

    /**
     * 获取讲座列表
     *
     */
    public void getLectureList(BaseView view, boolean noToken,Map<String, String> query, ObserverResponseListener<LectureList> listener) {
        // The test is on noToken directly, so true takes getApiPubService in the first branch, the
        // reverse branch order of DiscoverModel. The query map is forwarded as given.
        if(noToken){
            subscribe(view, Api.getApiPubService().getLectureList(query), listener);
        }else {
            subscribe(view, Api.getApiService().getLectureList(query), listener);
        }
    }

    /**
     * 获取讲座详情
     */
    public void getLectureDetail(BaseView view,boolean noToken,int lectureId,ObserverResponseListener<Lecture> listener) {
        if(noToken){
            subscribe(view, Api.getApiPubService().getLectureDetail(lectureId), listener);
        }else {
            subscribe(view, Api.getApiService().getLectureDetail(lectureId), listener);
        }
    }

    /**
     * 添加讲座收藏
     */
    public void collectLecture(BaseView view,int lectureId,ObserverResponseListener<LectureCollect> listener) {
        // Only collecting has a typed listener (LectureCollect). subLecture takes a raw listener,
        // so its result type is not checked at compile time.
        subscribe(view, Api.getApiService().collectLecture(lectureId), listener);
    }

    /**
     * 讲座预约
     */
    public void subLecture(BaseView view,int lectureId,ObserverResponseListener listener) {
        subscribe(view, Api.getApiService().subLecture(lectureId), listener);
    }



}
