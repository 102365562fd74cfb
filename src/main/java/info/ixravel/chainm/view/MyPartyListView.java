/*
 * Callbacks for the user's parties: first and further PartyList pages, each with its own failure.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartyList;

public interface MyPartyListView extends BaseView {

    void onSuccess(PartyList entity);

    void onMoreSuccess(PartyList entity);

    void onFail();

    void onMoreFail();
}
