/*
 * Submits a report on a content item. submitReportContent builds form parameters from the content
 * id, a category code that getType derives from the chosen reason label, and optional extra text,
 * then sends them through DiscoverModel. Success calls onSuccessReport on the view, and a failure
 * only shows a toast.
 */
package info.ixravel.chainm.presenter;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.model.DiscoverModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.ReportContentView;

import java.util.HashMap;
import java.util.Map;

public class ReportContentPresenter extends BasePresenter<ReportContentView>{
    private DiscoverModel discoverModel = new DiscoverModel();

    public void submitReportContent(String content_id, String complainReasonString, String other) {
        Map<String, String> params = new HashMap<>();
        params.put("id", content_id);
        params.put("cate", getType(complainReasonString));
        // content is added only when other is not the empty string; a null other also passes this
        // check and is put in the map as null.
        if (!"".equals(other)) {
            params.put("content", other);
        }
        discoverModel.submitReportContent(getProxyView(), params, new ObserverResponseListener(){

            @Override
            public void onNext(Object o) {
                getProxyView().onSuccessReport();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    /**
     * Maps each of the six reason labels to a fixed category code. The match is exact, so any
     * other text, including a label with extra spaces, gives an empty cate. A null label throws a
     * NullPointerException in the switch.
     */
    private String getType(String complainReasonString) {
        switch (complainReasonString) {
            case "垃圾信息" :
                return "spam";
            case "广告软文" :
                return "ad";
            case "内容侵权" :
                return "tort";
            case "违法犯罪" :
                return "illegal";
            case "色情低俗" :
                return "pornographic";
            case "其他原因" :
                return "other";
            default :
                return "";
        }
    }
}
