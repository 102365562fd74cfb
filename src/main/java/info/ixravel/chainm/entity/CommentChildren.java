/*
 * A reply as plain data, with only getters, so it cannot change after it is built. The empty
 * constructor leaves every field at its default. It can be written with Java serialization because
 * its CommentUser and CommentParent fields are Serializable too.
 */
package info.ixravel.chainm.entity;

import java.io.Serializable;

/**
 * A reply to a comment; parent is the comment it answers.
 */
public class CommentChildren implements Serializable {

    private int id;
    private CommentUser user;
    private CommentParent parent;
    private String content;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String created;

    public CommentChildren() {
    }

    public CommentChildren(int id, CommentUser user, CommentParent parent, String content, String created) {
        this.id = id;
        this.user = user;
        this.parent = parent;
        this.content = content;
        this.created = created;
    }

    public int getId() {
        return id;
    }

    public CommentUser getUser() {
        return user;
    }

    public CommentParent getParent() {
        return parent;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }
}
