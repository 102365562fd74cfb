/*
 * Serializable data holder for one comment as Gson reads it: author, parent reference, text,
 * creation string, reward fields and a list of child replies. Only children_count is renamed
 * through @SerializedName; every other field must match its JSON key by exact name.
 */
package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MomentComment implements Serializable {

    private int id;
    private CommentUser user;
    private CommentParent parent;
    private String content;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    private String created;
    /**
     * Nothing in this class keeps childrenCount in line with the size of children, so a count of 5
     * can sit beside a list of 2.
     */
    @SerializedName("children_count")
    private int childrenCount;
    private int award;
    private boolean awarded;
    /**
     * Null when the JSON omits the key, so callers must check before iterating.
     */
    private List<CommentChildren> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CommentUser getUser() {
        return user;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    public CommentParent getParent() {
        return parent;
    }

    public void setParent(CommentParent parent) {
        this.parent = parent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public boolean isAwarded() {
        return awarded;
    }

    public void setAwarded(boolean awarded) {
        this.awarded = awarded;
    }

    public List<CommentChildren> getChildren() {
        return children;
    }

    public void setChildren(List<CommentChildren> children) {
        this.children = children;
    }

}
