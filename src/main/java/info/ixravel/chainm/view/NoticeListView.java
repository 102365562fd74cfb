/*
 * Callbacks for the notice list: first and further NoticeList pages, each with its own failure
 * callback.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.NoticeList;

public interface NoticeListView extends BaseView {

    void onSuccess(NoticeList entity);

    void onMoreSuccess(NoticeList entity);

    void onMoreFail();

    void onFail();
}
