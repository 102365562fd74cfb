/*
 * Callbacks for a party detail screen: the loaded Party, a boolean collect result, share content,
 * the user's party state, and a countdown value per tick.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.entity.ShareContent;

public interface PartyDetailView extends BaseView {

    void onSuccess(Party entity);

    void onSuccessCollect(boolean isRefresh);

    void onSuccessShare(ShareContent entity);

    void onGetPartyState(PartyState entity);

    void updateCountdown(Long time);
}
