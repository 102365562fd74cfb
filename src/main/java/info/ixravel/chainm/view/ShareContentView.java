/*
 * Callbacks for sharing: the share content to send and the current user's info.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.UserInfo;

public interface ShareContentView extends BaseView {

    void onSuccess(ShareContent entity);

    void onSuccessUserInfo(UserInfo entity);
}
