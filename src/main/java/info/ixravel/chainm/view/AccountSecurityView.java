/*
 * Callbacks for account security: loaded settings and a completed binding, both returning
 * UserSafe.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.UserSafe;

public interface AccountSecurityView extends BaseView {

    void onSuccess(UserSafe entity);

    void onBindSuccess(UserSafe entity);
}
