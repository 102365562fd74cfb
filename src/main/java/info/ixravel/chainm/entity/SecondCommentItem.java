/*
 * A multi-type list row that holds either a CommentChildren reply, optionally with a parentId, or
 * only a comment count, with getItemType reporting the type given to the constructor. Fields the
 * chosen constructor does not set keep their defaults: null for commentChildren and 0 for the
 * ints.
 */
package info.ixravel.chainm.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SecondCommentItem implements MultiItemEntity {
    private int itemType;
    private CommentChildren commentChildren;
    private int commentCount;
    private int parentId;

    /**
     * parentId stays 0 here, which a reader of getParentId cannot tell apart from a real id of 0.
     */
    public SecondCommentItem( int itemType, CommentChildren commentChildren) {
        this.itemType = itemType;
        this.commentChildren = commentChildren;
    }

    public SecondCommentItem( int itemType, int parentId, CommentChildren commentChildren) {
        this.itemType = itemType;
        this.parentId = parentId;
        this.commentChildren = commentChildren;
    }
    /**
     * Rows made here have a null commentChildren, so getCommentChildren must be checked before
     * use.
     */
    public SecondCommentItem( int itemType, int commentCount) {
        this.itemType = itemType;
        this.commentCount = commentCount;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public CommentChildren getCommentChildren() {
        return commentChildren;
    }

    public void setCommentChildren(CommentChildren commentChildren) {
        this.commentChildren = commentChildren;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        // Appends commentChildren through its own toString, or the text null when it is absent.
        return "SecondCommentItem{" +
                "itemType=" + itemType +
                ", commentCount=" + commentCount +
                ", parentId=" + parentId +
                ", commentChildren=" + commentChildren +
                '}';
    }
}
