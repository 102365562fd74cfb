/*
 * Callbacks for a QR sign-in: the party state on success, or a status code and description.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartyState;

public interface ScanQrCodeView extends BaseView {

    void onSignInSuccess(PartyState entity);

    void onSignInFail(int status, String desc);
}
