/*
 * Callbacks for the sponsor screen: organisation types, the first and further OrganList pages, and
 * a failed further load.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.OrganList;
import info.ixravel.chainm.entity.OrganTypeList;

public interface SponsorView extends BaseView {

    void onSuccessType(OrganTypeList entity);

    void onSuccessList(OrganList entity);

    void onMoreSuccessList(OrganList entity);

    void onMoreFail();
}
