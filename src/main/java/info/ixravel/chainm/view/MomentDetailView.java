/*
 * Callbacks for a moment detail screen. They deliver the TopicMeta, the first and further comment
 * pages with a failure for the further load, two separate boolean visibility results, share
 * content, a submitted comment, a like state, and a report status code.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.entity.MomentCommentList;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.TopicMeta;

public interface MomentDetailView extends BaseView {

    void onSuccess(TopicMeta entity);

    void onCommentSuccess(MomentCommentList entity);

    void onMoreSuccess(MomentCommentList entity);

    void onMoreFail();

    void onSuccessVisible(boolean isRefresh);

    void onVisibleSuccess(boolean isRefresh);

    void onSuccessShare(ShareContent entity);

    void onCommentSubmitSuccess(MomentComment resp);

    void likeMoment(boolean isLike);

    void onReportContent(int status);
}
