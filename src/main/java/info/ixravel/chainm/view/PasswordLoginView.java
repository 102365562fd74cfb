/*
 * Callback invoked once a password login has succeeded.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;

public interface PasswordLoginView extends BaseView {

    void onSuccess();
}
