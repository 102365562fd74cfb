/*
 * Callbacks for a lecture detail screen: the loaded Lecture, its collect state as LectureCollect,
 * a completed subscription, and the share content.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.entity.LectureCollect;
import info.ixravel.chainm.entity.ShareContent;

public interface LectureDetailView extends BaseView {

    void onSuccess(Lecture entity);

    void onCollectState(LectureCollect entity);

    void onSubLecture();

    void onSuccessShare(ShareContent entity);
}
