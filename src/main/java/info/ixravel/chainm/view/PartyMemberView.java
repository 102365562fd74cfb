/*
 * Callbacks for party members: first and further PartyMemberList pages, each with its own failure
 * callback.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartyMemberList;

public interface PartyMemberView extends BaseView {

    void onSuccess(PartyMemberList entity);

    void onMoreSuccess(PartyMemberList entity);

    void onMoreFail();

    void onFail();
}
