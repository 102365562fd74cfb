package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A party (event), in lists and in detail. Passed between screens as an extra, so it and
 * its parts are Serializable.
 */
public class Party implements Serializable {

    private int id;
    private String title;
    /**
     * "third" for an online party.
     */
    @SerializedName("party_type")
    private String partyType;
    /**
     * One of not_start, registering, ongoing, has_end.
     */
    @SerializedName("activity_status")
    private String activityStatus;
    private String banner;
    @SerializedName("share_image")
    private String shareImage;
    @SerializedName("activity_address")
    private String activityAddress;
    private String address;
    private String start;
    private String end;
    private String week;
    private boolean free;
    @SerializedName("reading_volume")
    private int readingVolume;
    @SerializedName("register_count")
    private int registerCount;
    /**
     * Avatar addresses of users who signed up.
     */
    @SerializedName("register_user")
    private List<String> registerUser;
    private List<Speaker> speaker;
    private Organizational organizational;
    /**
     * HTML.
     */
    private String description;
    private double latitude;
    private double longitude;
    /**
     * True when a sign-up is accepted at once, false when it waits for review.
     */
    @SerializedName("register_audit")
    private boolean registerAudit;
    /**
     * Web or video address of an online party; may be empty.
     */
    @SerializedName("party_link")
    private String partyLink;
    @SerializedName("party_share")
    private PartyShare partyShare;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPartyType() {
        return partyType;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getBanner() {
        return banner;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public String getAddress() {
        return address;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getWeek() {
        return week;
    }

    public boolean isFree() {
        return free;
    }

    public int getReadingVolume() {
        return readingVolume;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public List<String> getRegisterUser() {
        return registerUser;
    }

    public List<Speaker> getSpeaker() {
        return speaker;
    }

    public Organizational getOrganizational() {
        return organizational;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isRegisterAudit() {
        return registerAudit;
    }

    public String getPartyLink() {
        return partyLink;
    }

    public PartyShare getPartyShare() {
        return partyShare;
    }
}
