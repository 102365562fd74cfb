/*
 * Serves the comment-detail screen: it loads the replies to one comment of a moment and posts new
 * replies. Both calls go through DiscoverModel and report to the view on success, and errors only
 * show a toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.entity.SecondCommentList;
import info.ixravel.chainm.model.DiscoverModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.CommentDetailView;
import info.ixravel.chainm.view.ObserverResponseListener;

import java.util.HashMap;
import java.util.Map;

public class CommentDetailPresenter extends BasePresenter<CommentDetailView> {

    private DiscoverModel discoverModel;

    public CommentDetailPresenter() {
        discoverModel = new DiscoverModel();
    }

    /**
     * The ordering argument is fixed at "created" for every call. The result goes to onSuccess.
     */
    public void getSecondCommentList(int momentId, int commentId) {
        discoverModel.getSecondCommentList(getProxyView(), momentId, commentId, "created",
                new ObserverResponseListener<SecondCommentList>() {
            @Override
            public void onNext(SecondCommentList secondCommentList) {
                getProxyView().onSuccess(secondCommentList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * momentId and parentCommentId are sent as decimal strings, for example 12 becomes "12". The
     * server's MomentComment is handed to onCommentSubmitSuccess.
     */
    public void submitMomentComment(int momentId, String content, int parentCommentId) {
        Map<String, String> map = new HashMap<String, String>();
        // The moment's id is sent under the key "id", with the parent comment under "parent_id".
        map.put("id", momentId + "");
        map.put("content", content);
        map.put("parent_id", parentCommentId + "");
        discoverModel.submitMomentComment(getProxyView(), map, new ObserverResponseListener<MomentComment>() {
            @Override
            public void onNext(MomentComment momentComment) {
                getProxyView().onCommentSubmitSuccess(momentComment);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }
}
