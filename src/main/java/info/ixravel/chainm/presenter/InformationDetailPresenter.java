/*
 * Backs the news detail screen: it fetches an article, likes or unlikes it, collects or uncollects
 * it, and fetches share content. Detail loading works out whether the user is signed in from the
 * stored auth_token. Like and collect each share one view callback with a boolean: true after the
 * add call and false after the remove call. The view therefore tracks the current state. Errors
 * only show a toast and reach no view callback.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.model.InformationModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.InformationDetailView;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.commonutils.SharedPreferenceUtil;

public class InformationDetailPresenter extends BasePresenter<InformationDetailView> {

    private InformationModel informationModel = new InformationModel();
    private PublicModel publicModel = new PublicModel();

    /**
     * 获取新闻详情
     *
     * @param informationId
     */
    public void getInformationDetail(int informationId) {
        // 是否登录
        String authToken = SharedPreferenceUtil.getString(MyApplication.getContext(), "auth_token", "");
        // An empty stored token, the default when none was saved, passes true so the detail is
        // requested as signed out; a saved token passes false.
        informationModel.getInformationDetail(getProxyView(), informationId, "".equals(authToken), new ObserverResponseListener<Information>() {
            @Override
            public void onNext(Information information) {
                getProxyView().onSuccess(information);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 点赞
     *
     * @param informationId
     */
    public void likeInformation(int informationId) {
        informationModel.likeInformation(getProxyView(), informationId, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The response body is ignored; the true flag alone tells the view the article is
                // now liked.
                getProxyView().onLikeSuccess(true);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 取赞
     *
     * @param informationId
     */
    public void cancelLikeInformation(int informationId) {
        informationModel.cancelLikeInformation(getProxyView(), informationId, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // false tells the view the like has been removed.
                getProxyView().onLikeSuccess(false);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 收藏
     *
     * @param informationId
     */
    public void collectInformation(int informationId) {
        // colledtInformation is the model's method for collecting an article.
        informationModel.colledtInformation(getProxyView(), informationId, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                getProxyView().onCollectSuccess(true);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                ToastUtil.showShortToast(throwable.message);
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param informationId
     */
    public void cancelCollectInformation(int informationId) {
        informationModel.cancelCollectInformation(getProxyView(), informationId, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // false tells the view the article is no longer collected.
                getProxyView().onCollectSuccess(false);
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
     * @param type 获取新闻的分享内容
     * @param id
     */
    public void getShareContent(String type, int id) {
        // type and id pass unchanged to the shared public model, which is also used by the lecture
        // detail presenter.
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
