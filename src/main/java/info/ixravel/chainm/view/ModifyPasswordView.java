/*
 * Callbacks for password screens, kept separate for setting a password and for resetting one.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;

public interface ModifyPasswordView extends BaseView {

    void onSetPasswordSuccess();

    void onResetPasswordSuccess();
}
