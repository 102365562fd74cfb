/*
 * Callbacks for party sign-in: the loaded sign list and two separate success signals.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartySignList;

public interface PartySignView extends BaseView {

    void onSuccess(PartySignList entity);

    void onSuccessSign();

    void onSignSuccess();
}
