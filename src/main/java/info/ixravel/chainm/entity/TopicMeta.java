/*
 * Holds one moment as parsed from JSON. Only liked, likeCount and commentCount have setters, so a
 * shown moment's like and comment state can be changed in place without reparsing. All other
 * fields stay as the response gave them.
 */
package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A moment. activity is the linked party, or null; self marks a moment only its author sees.
 */
public class TopicMeta {

    private int id;
    private CommentUser user;
    /**
     * Kept as the raw string from the response; nothing here parses or formats it.
     */
    private String created;
    private String content;
    private List<String> images;
    private Party activity;
    private boolean liked;
    /**
     * liked and likeCount are separate fields, so a caller changing one must update the other
     * itself. For example, a like needs both setLiked(true) and setLikeCount(getLikeCount() + 1).
     */
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("comment_count")
    private int commentCount;
    private boolean self;

    public int getId() {
        return id;
    }

    public CommentUser getUser() {
        return user;
    }

    public String getCreated() {
        return created;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public Party getActivity() {
        return activity;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isSelf() {
        return self;
    }
}
