/*
 * Callbacks for an information detail screen: the loaded item, like and collect results as
 * booleans, and share content.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.ShareContent;

public interface InformationDetailView extends BaseView {

    void onSuccess(Information entity);

    void onLikeSuccess(boolean isRefresh);

    void onCollectSuccess(boolean isRefresh);

    void onSuccessShare(ShareContent entity);
}
