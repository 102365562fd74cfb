/*
 * Holds only the id and author of the answered comment; it is Serializable so that a
 * CommentChildren that holds it can be serialized.
 */
package info.ixravel.chainm.entity;

import java.io.Serializable;

/**
 * The comment a reply answers.
 */
public class CommentParent implements Serializable {

    private int id;
    private CommentUser user;

    public int getId() {
        return id;
    }

    public CommentUser getUser() {
        return user;
    }
}
