/*
 * Bundles a comment with the id of its parent comment and the id of the moment it belongs to. This
 * lets a subscriber place the comment under the right parent. All three values come from the
 * constructor, and each one can be replaced through its setter.
 */
package info.ixravel.chainm.event;

import info.ixravel.chainm.entity.MomentComment;

public class RefreshSecondCommentEvent {

    private int parentId;
    private int momentId;
    private MomentComment momentComment;

    public RefreshSecondCommentEvent(int parentId, int momentId, MomentComment momentComment) {
        this.parentId = parentId;
        this.momentId = momentId;
        this.momentComment = momentComment;
    }

    public int getMomentId() {
        return momentId;
    }

    public void setMomentId(int momentId) {
        this.momentId = momentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public MomentComment getMomentComment() {
        return momentComment;
    }

    public void setMomentComment(MomentComment momentComment) {
        this.momentComment = momentComment;
    }
}
