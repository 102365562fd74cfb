/*
 * Callbacks for a party list: first and further PartyList pages, each with its own failure
 * callback.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartyList;

public interface LibraView extends BaseView {

    void onPartySuccess(PartyList entity);

    void onMoreSuccess(PartyList entity);

    void onMoreFail();

    void onFail();
}
