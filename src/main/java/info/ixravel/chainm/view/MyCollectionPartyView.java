/*
 * Callbacks for collected parties: first and further PartyList pages, each with its own failure
 * callback.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartyList;

public interface MyCollectionPartyView extends BaseView {

    void onSuccess(PartyList entity);

    void onMoreSuccess(PartyList entity);

    void onMoreFail();

    void onFail();
}
