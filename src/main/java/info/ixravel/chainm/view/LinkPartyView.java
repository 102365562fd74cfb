/*
 * Callback that delivers the parties a moment can be linked to.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartyList;

public interface LinkPartyView extends BaseView {

    void onSuccess(PartyList entity);
}
