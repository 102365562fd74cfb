/*
 * Callbacks for collected information: first and further InformationList pages, each with its own
 * failure callback.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.InformationList;

public interface MyCollectionInfoView extends BaseView {

    void onSuccess(InformationList entity);

    void onMoreSuccess(InformationList entity);

    void onMoreFail();

    void onFail();
}
