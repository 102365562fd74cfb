/*
 * Drives a screen for one moment (a topic). It loads the topic and its comments, pages through
 * more comments, toggles likes, posts comments, fetches share content, changes visibility, and
 * builds the report and visibility dialogs. Each network method hands the proxy view and a
 * listener to DiscoverModel or PublicModel. On success the listener forwards the result to a
 * matching view callback; on failure it shows the error's message as a toast. The presenter keeps
 * no state besides its two models, so the methods can be called in any order and each result
 * reaches the view when its own request finishes.
 */
package info.ixravel.chainm.presenter;

import android.util.Log;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.entity.MomentCommentList;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.chainm.main.dialogFragment.ReportDialogFragment;
import info.ixravel.chainm.main.dialogFragment.SelectorDialogFragment;
import info.ixravel.chainm.model.DiscoverModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.utils.Constant;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.MomentDetailView;
import info.ixravel.chainm.view.ObserverResponseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MomentDetailPresenter extends BasePresenter<MomentDetailView> {

    private DiscoverModel discoverModel;
    private PublicModel publicModel;

    /**
     * Single-entry option lists for the visibility dialog. createVisibleSelector shows self when
     * the moment is currently visible and all otherwise.
     */
    private static final String self[] = {"仅自己可见"};
    private static final String all[] = {"所有人可见"};

    public MomentDetailPresenter() {
        discoverModel = new DiscoverModel();
        publicModel = new PublicModel();
    }

    /**
     * isNeedToken goes to the model unchanged. Only a successful topic reaches the view, through
     * onSuccess; a failure just toasts.
     */
    public void getTopicDetail(int topicId, boolean isNeedToken) {
        discoverModel.getTopicDetail(getProxyView(), topicId, isNeedToken, new ObserverResponseListener<TopicMeta>() {
            @Override
            public void onNext(TopicMeta o) {
                getProxyView().onSuccess(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    /**
     * Requests the first page with the fixed sort argument "-created". Unlike getMoreComment, a
     * failure gives the view no callback, only a toast.
     */
    public void getCommentList(int topicId) {
        discoverModel.getCommentList(getProxyView(), topicId, "-created", new ObserverResponseListener<MomentCommentList>() {
            @Override
            public void onNext(MomentCommentList o) {
                getProxyView().onCommentSuccess(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    /**
     * The link is passed to the model as given. On failure, onMoreFail follows the toast, so the
     * view learns that the extra page did not arrive.
     */
    public void getMoreComment(String link) {
        discoverModel.getMoreComment(getProxyView(), link, new ObserverResponseListener<MomentCommentList>() {
            @Override
            public void onNext(MomentCommentList o) {
                getProxyView().onMoreSuccess(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
                getProxyView().onMoreFail();
            }
        });
    }

    /**
     * likeMoment and cancelLikeMoment share the view callback likeMoment(boolean): true after a
     * like succeeds, false after a cancel succeeds. A failure calls neither, so the view keeps its
     * previous state.
     */
    public void likeMoment(int topicId) {
        discoverModel.likeMoment(getProxyView(), topicId, new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                getProxyView().likeMoment(true);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    public void cancelLikeMoment(int topicId) {
        discoverModel.cancelLikeMoment(getProxyView(), topicId, new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                getProxyView().likeMoment(false);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    public void submitMomentComment(int id, String content) {
        Map<String, String> params = new HashMap<>();
        // "" + id turns the int into its decimal text, so id 42 is sent as "42"; content is stored
        // as given.
        params.put("id", "" + id);
        params.put("content", content);
        discoverModel.submitMomentComment(getProxyView(), params, new ObserverResponseListener<MomentComment>() {
            @Override
            public void onNext(MomentComment o) {
                getProxyView().onCommentSubmitSuccess(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    public void getShareContent(String module, int id) {
        publicModel.getShareContent(getProxyView(), module, id, new ObserverResponseListener<ShareContent>() {
            @Override
            public void onNext(ShareContent o) {
                getProxyView().onSuccessShare(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    public void momentVisible(int topicId, final int visible) {
        discoverModel.momentVisible(getProxyView(), topicId, visible, new ObserverResponseListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Only visible == 0 reports true; every other value, such as 1 or -1, reports
                // false.
                if (visible == 0) {
                    getProxyView().onSuccessVisible(true);
                } else {
                    getProxyView().onSuccessVisible(false);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // This failure uses a long toast, unlike the short ones elsewhere in the class.
                ToastUtil.showLongToast(e.message);
            }
        });
    }

    /**
     * The options come from Constant.REPORT_OPTIONS, and the listener forwards the chosen cause
     * straight to onReportContent.
     */
    public ReportDialogFragment createReportSelector() {
        ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance();
        reportDialogFragment.setData(Arrays.asList(Constant.REPORT_OPTIONS));
        reportDialogFragment.setOnSelectClickListener(new ReportDialogFragment.SelectClickListener() {
            @Override
            public void onSelect(int cause) {
                getProxyView().onReportContent(cause);
            }
        });
        return reportDialogFragment;
    }

    public SelectorDialogFragment createVisibleSelector(final boolean isVisible) {
        Log.e("---", isVisible + "--");
        SelectorDialogFragment selectorDialogFragment = SelectorDialogFragment.newInstance();
        selectorDialogFragment.setData(Arrays.asList(isVisible ? self : all));
        selectorDialogFragment.setOnSelectClickListener(new SelectorDialogFragment.SelectClickListener() {
            @Override
            public void onSelect(int selectedIndex) {
                // selectedIndex is ignored and any pick reports the flipped flag, so isVisible
                // true yields onVisibleSuccess(false). No request is made here; the view is only
                // told.
                getProxyView().onVisibleSuccess(!isVisible);
            }
        });
        return selectorDialogFragment;
    }

}
