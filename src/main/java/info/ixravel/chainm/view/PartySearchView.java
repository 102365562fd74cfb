/*
 * Callbacks for party search results: the first PartyList page, a further page, and a failed
 * further load.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartyList;

public interface PartySearchView extends BaseView {

    void onPartySuccess(PartyList entity);

    void onMoreSuccess(PartyList entity);

    void onMoreFail();
}
