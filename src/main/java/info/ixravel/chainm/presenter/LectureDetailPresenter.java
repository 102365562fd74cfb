/*
 * Backs the lecture detail screen: it loads a lecture, toggles its collected and followed states,
 * and fetches share content. Unlike the news detail presenter, it never reads the stored token;
 * the caller decides noToken. Each result goes to its own view callback, and each error is only
 * shown as a toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.entity.LectureCollect;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.model.LectureModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.LectureDetailView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class LectureDetailPresenter extends BasePresenter<LectureDetailView> {

    private LectureModel lectureModel = new LectureModel();
    private PublicModel publicModel = new PublicModel();

    /**
     * 讲座详情
     *
     * @param noToken   true when signed out
     * @param lectureId 讲座id
     */
    public void getLectureDetail(boolean noToken, int lectureId) {
        // noToken is forwarded unchanged; the caller passes true when signed out.
        lectureModel.getLectureDetail(getProxyView(), noToken, lectureId, new ObserverResponseListener<Lecture>() {
            @Override
            public void onNext(Lecture lecture) {
                getProxyView().onSuccess(lecture);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 收藏讲座/取消收藏
     *
     * @param lectureId 讲座id
     */
    public void collectLecture(int lectureId) {
        // One call serves both collect and uncollect; the returned LectureCollect, not any local
        // flag, tells the view which state the lecture ended in.
        lectureModel.collectLecture(getProxyView(), lectureId, new ObserverResponseListener<LectureCollect>() {
            @Override
            public void onNext(LectureCollect lectureCollect) {
                getProxyView().onCollectState(lectureCollect);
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
        // The response body is ignored; onSubLecture only signals success, the same as in the hot
        // lecture list.
        lectureModel.subLecture(getProxyView(), lectureId, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().onSubLecture();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 获取分享内容
     *
     * @param type 获取讲座的分享内容
     * @param id
     */
    public void getShareContent(String type, int id) {
        // type and id pass through unchanged to the shared public model.
        publicModel.getShareContent(getProxyView(), type, id, new ObserverResponseListener<ShareContent>() {
            @Override
            public void onNext(ShareContent shareContent) {
                getProxyView().onSuccessShare(shareContent);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

}
