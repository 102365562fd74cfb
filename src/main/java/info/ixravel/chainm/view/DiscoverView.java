/*
 * Callbacks for the discover feed: the first and further topic pages with their failures, notices,
 * a like result, and share content.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.NoticeList;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.TopicList;

public interface DiscoverView extends BaseView {

    void onSuccess(TopicList entity);

    void onMoreSuccess(TopicList entity);

    void onMoreFail();

    void onFail();

    void onSuccessNotice(NoticeList entity);

    void likeMoment(boolean isRefresh);

    void onSuccessShare(ShareContent entity);
}
