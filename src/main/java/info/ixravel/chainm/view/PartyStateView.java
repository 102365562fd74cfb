/*
 * Callbacks for a party state screen: the loaded Party and the share content built for it.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.ShareContent;

public interface PartyStateView extends BaseView {

    void onSuccess(Party entity);

    void onSuccessShare(ShareContent entity);
}
