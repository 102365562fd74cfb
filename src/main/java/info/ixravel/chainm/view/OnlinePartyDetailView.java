/*
 * Callbacks for an online party detail screen: the loaded Party, a boolean collect result, share
 * content, the user's party state, and a completed appointment.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.entity.ShareContent;

public interface OnlinePartyDetailView extends BaseView {

    void onSuccess(Party entity);

    void onSuccessCollect(boolean isRefresh);

    void onSuccessShare(ShareContent entity);

    void onGetPartyState(PartyState entity);

    void onSuccessAppointment();
}
