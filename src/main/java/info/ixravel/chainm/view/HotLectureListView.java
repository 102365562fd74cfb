/*
 * Callbacks for the hot lecture list: first and further pages, a failed further load, and a
 * subscription.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.LectureList;

public interface HotLectureListView extends BaseView {

    void onSuccess(LectureList entity);

    void onMoreSuccess(LectureList entity);

    void onMoreFail();

    void onSubLecture();
}
