/*
 * Callbacks for the party list screen: the banners, the first PartyList page, a further page, and
 * a failed further load.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.BannerList;
import info.ixravel.chainm.entity.PartyList;

public interface PartyListView extends BaseView {

    void onBannerSuccess(BannerList entity);

    void onPartySuccess(PartyList entity);

    void onMoreSuccess(PartyList entity);

    void onMoreFail();
}
