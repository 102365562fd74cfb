/*
 * A lecture as plain data with no setters. It is Serializable, and every field is a String or a
 * primitive. Two fields take their JSON keys from @SerializedName, and the rest match by field
 * name. The user's state can only be read here.
 */
package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A lecture; collectState and registerState are for the signed-in user.
 */
public class Lecture implements Serializable {

    private int id;
    private String title;
    private String label;
    /**
     * Start and end are raw strings; nothing here parses or orders them.
     */
    private String start;
    private String end;
    private String address;
    /**
     * HTML.
     */
    private String description;
    private String banner;
    /**
     * Primitive doubles, so when the answer does not contain them they stay 0.0 and do not become
     * null.
     */
    private double latitude;
    private double longitude;
    /**
     * Maps the snake_case key collect_state onto this camelCase field; register_state below is
     * mapped the same way.
     */
    @SerializedName("collect_state")
    private boolean collectState;
    @SerializedName("register_state")
    private boolean registerState;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getBanner() {
        return banner;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isCollectState() {
        return collectState;
    }

    public boolean isRegisterState() {
        return registerState;
    }
}
