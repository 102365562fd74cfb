/*
 * Callbacks for editing user info: an uploaded image, a saved edit, camera or gallery picking, the
 * loaded user, a birthday string, and a gender code.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.Upload;
import info.ixravel.chainm.entity.UserInfo;

public interface UserInfoEditView extends BaseView {

    void onSuccessUpload(Upload entity);

    void onSuccessEdit();

    void takePicture();

    void openGallery();

    void onSuccessUserInfo(UserInfo entity);

    void updateBirthday(String date);

    void onGender(int gender);
}
