/*
 * Loads the user's lecture list through UserInfoModel in two steps. getMyLectureList asks for the
 * first page and answers with onSuccess, or with a toast and then onFail. getLectureListMore asks
 * for a later page by link and answers with onMoreSuccess, or with a toast and then onMoreFail.
 * The presenter holds only the model, so each call stands alone.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.LectureList;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.MyCollectionLectureView;
import info.ixravel.chainm.view.ObserverResponseListener;

public class MyCollectionLecturePresenter extends BasePresenter<MyCollectionLectureView> {

    private UserInfoModel userInfoModel;

    public MyCollectionLecturePresenter(){
        userInfoModel = new UserInfoModel();
    }

    public void getMyLectureList() {

        userInfoModel.getMyLectureList(getProxyView(), new ObserverResponseListener<LectureList>() {
            @Override
            public void onNext(LectureList o) {

                getProxyView().onSuccess(o);

            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

                ToastUtil.showShortToast(e.message);

                getProxyView().onFail();
            }
        });
    }

    public void getLectureListMore(String link) {

        // The presenter keeps no paging position: each call fetches exactly the link it is given,
        // which is passed on unchanged.
        userInfoModel.getLectureListMore(getProxyView(), link, new ObserverResponseListener<LectureList>() {
            @Override
            public void onNext(LectureList o) {
                getProxyView().onMoreSuccess(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);

                getProxyView().onMoreFail();
            }
        });
    }

}
