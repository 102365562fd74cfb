/*
 * Serializable speaker record with getters only, so a Party holding a speaker list can still be
 * serialised as a whole.
 */
package info.ixravel.chainm.entity;

import java.io.Serializable;

/**
 * A speaker of an online party.
 */
public class Speaker implements Serializable {

    private String avatar;
    private String name;
    private String title;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
