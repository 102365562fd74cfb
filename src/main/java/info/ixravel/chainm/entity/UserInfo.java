/*
 * Profile of the signed-in user, read with Gson. The id and the three counters use snake_case
 * keys. It is Serializable so the whole object can be stored and read back as a cached copy. The
 * editable profile fields have setters, so an edit can be applied to that copy. userId, uid, phone
 * and the counters have getters only and change only when a new profile is parsed.
 */
package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user's profile; cached as "my_info".
 */
public class UserInfo implements Serializable {

    /**
     * Maps user_id as a number; uid below is a separate string field, so the two identifiers are
     * not interchangeable.
     */
    @SerializedName("user_id")
    private int userId;
    private String uid;
    private String username;
    private String avatar;
    private String phone;
    private String gender;
    /**
     * yyyy-MM-dd.
     */
    private String birth;
    private String residence;
    private String school;
    private String company;
    private String vocation;
    private String profession;
    /**
     * The three counters are ints, so they read as 0 when the JSON lacks them, never as null.
     */
    @SerializedName("topic_count")
    private int topicCount;
    @SerializedName("collection_count")
    private int collectionCount;
    @SerializedName("activity_count")
    private int activityCount;

    public int getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    /**
     * Stores the string as given; nothing here checks that it follows the yyyy-MM-dd form.
     */
    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getActivityCount() {
        return activityCount;
    }
}
