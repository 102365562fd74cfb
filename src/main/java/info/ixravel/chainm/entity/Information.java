/*
 * A news item as plain data. Only liked and collected have setters, so they are the only fields
 * that can change in place; everything else stays as received. It is Serializable, and every field
 * is a String or a primitive.
 */
package info.ixravel.chainm.entity;

import java.io.Serializable;

/**
 * A news item; liked and collected are for the signed-in user.
 */
public class Information implements Serializable {

    private int id;
    private String title;
    private String author;
    private String source;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String released;
    /**
     * HTML.
     */
    private String content;
    private String banner;
    private boolean liked;
    private boolean collected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getReleased() {
        return released;
    }

    public String getContent() {
        return content;
    }

    public String getBanner() {
        return banner;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Changes only this object; nothing here tells the server.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
