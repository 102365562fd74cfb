/*
 * A notice as plain data with Gson key mappings. Only read has a setter, so a notice can be marked
 * read in place. moduleId is a String here, while Banner keeps its moduleId as an int.
 */
package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A notice to the user; moduleId is the id of the moment it is about.
 */
public class Notice {

    private int id;
    private CommentUser user;
    /**
     * The answer's key abbreviated_content maps onto this field.
     */
    @SerializedName("abbreviated_content")
    private String abbreviatedContent;
    private String created;
    private boolean read;
    /**
     * Held as a String, so any code that needs the moment's numeric id must parse it.
     */
    @SerializedName("module_id")
    private String moduleId;

    public int getId() {
        return id;
    }

    public CommentUser getUser() {
        return user;
    }

    public String getAbbreviatedContent() {
        return abbreviatedContent;
    }

    public String getCreated() {
        return created;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getModuleId() {
        return moduleId;
    }
}
