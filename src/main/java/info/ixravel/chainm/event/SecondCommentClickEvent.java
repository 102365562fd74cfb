/*
 * Wraps the MomentComment that was tapped so it can be posted as an event. The comment is held as
 * passed in, and setMomentComment replaces it.
 */
package info.ixravel.chainm.event;

import info.ixravel.chainm.entity.MomentComment;

public class SecondCommentClickEvent {

    private MomentComment momentComment;

    public SecondCommentClickEvent(MomentComment momentComment) {
        this.momentComment = momentComment;
    }

    public MomentComment getMomentComment() {
        return momentComment;
    }

    public void setMomentComment(MomentComment momentComment) {
        this.momentComment = momentComment;
    }
}
