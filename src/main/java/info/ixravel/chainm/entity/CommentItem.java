/*
 * A list row that pairs the type returned by getItemType, which the multi-type adapter uses to
 * pick a layout, with an optional MomentComment and a comment count. Rows built with the
 * one-argument constructor carry only their type, with momentComment left null and commentCount 0.
 */
package info.ixravel.chainm.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentItem implements MultiItemEntity {

    private int itemType;
    private MomentComment momentComment;
    private int commentCount;

    public CommentItem(int itemType, int commentCount, MomentComment momentComment) {
        this.itemType = itemType;
        this.momentComment = momentComment;
        this.commentCount = commentCount;
    }

    public CommentItem(int type) {
        this.itemType = type;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public MomentComment getMomentComment() {
        return momentComment;
    }

    public void setMomentComment(MomentComment momentComment) {
        this.momentComment = momentComment;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
