/*
 * Loads a page of lectures filtered by city and start id, and toggles the follow state of a
 * lecture. Each result goes to the view, and each error is shown as a toast.
 */
package info.ixravel.chainm.presenter;

import android.text.TextUtils;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.LectureList;
import info.ixravel.chainm.model.LectureModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.HotLectureListView;
import info.ixravel.chainm.view.ObserverResponseListener;

import java.util.HashMap;
import java.util.Map;

public class HotLectureListPresenter extends BasePresenter<HotLectureListView> {

    private LectureModel lectureModel = new LectureModel();

    /**
     * 讲座列表
     *
     * @param noToken   true when signed out
     * @param city      城市
     * @param start     开始id
     */
    public void getLectureList(boolean noToken, String city, String start) {
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty treats null and empty alike, so missing filters are left out: city ""
        // with start "12" sends only start.
        if (!TextUtils.isEmpty(city))
            map.put("city", city);
        if (!TextUtils.isEmpty(start))
            map.put("start", start);
        // noToken is forwarded to the model unchanged; this presenter never checks login state
        // itself.
        lectureModel.getLectureList(getProxyView(), noToken, map, new ObserverResponseListener<LectureList>() {
            @Override
            public void onNext(LectureList lectureList) {
                getProxyView().onSuccess(lectureList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 关注讲座/取消关注
     *
     * @param lectureId
     */
    public void subLecture(int lectureId) {
        lectureModel.subLecture(getProxyView(), lectureId, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The response body is ignored; the view only learns that the call succeeded.
                getProxyView().onSubLecture();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

}
