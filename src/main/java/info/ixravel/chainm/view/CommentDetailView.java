/*
 * Callbacks for a comment thread: the loaded second-level replies and the comment returned after
 * submitting.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.MomentComment;
import info.ixravel.chainm.entity.SecondCommentList;

public interface CommentDetailView extends BaseView {

    void onSuccess(SecondCommentList entity);

    void onCommentSubmitSuccess(MomentComment resp);
}
