/*
 * Callback that delivers the loaded user profile.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.UserInfo;

public interface ProfileView extends BaseView {

    void onSuccessUserInfo(UserInfo entity);
}
