/*
 * Callbacks for collected lectures: first and further LectureList pages, each with its own failure
 * callback.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.LectureList;

public interface MyCollectionLectureView extends BaseView {

    void onSuccess(LectureList entity);

    void onMoreSuccess(LectureList entity);

    void onMoreFail();

    void onFail();
}
