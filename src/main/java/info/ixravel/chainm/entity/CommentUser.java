package info.ixravel.chainm.entity;

import java.io.Serializable;

/**
 * The author of a moment, comment or notice.
 */
public class CommentUser implements Serializable {

    private int id;
    private String avatar;
    private String username;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
