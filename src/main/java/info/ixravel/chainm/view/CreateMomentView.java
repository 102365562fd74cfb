/*
 * Callbacks for creating a moment: an uploaded image, linkable parties, a visibility change,
 * camera or gallery picking, and creation.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.Upload;

public interface CreateMomentView extends BaseView {

    void onSuccessUpload(Upload entity);

    void onSuccess(PartyList entity);

    void onVisibleSuccess(boolean isRefresh);

    void takePicture();

    void openGallery();

    void onSuccessCreate();
}
