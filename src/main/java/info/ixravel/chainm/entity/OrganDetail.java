/*
 * Serializable data holder that Gson fills with a record's name, logo, category, two counts,
 * contact, introduction, banner and sharing fields, each exposed by a plain getter and setter.
 * Several fields map from snake_case JSON keys through @SerializedName; the rest must match their
 * JSON key by exact name and case.
 */
package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganDetail implements Serializable {

    private int id;
    private String name;
    private String logo;
    private String category;
    /**
     * activityCount and informationCount stay 0 when their keys are missing, which looks the same
     * as a real count of zero.
     */
    @SerializedName("activity_count")
    private int activityCount;
    @SerializedName("information_count")
    private int informationCount;
    /**
     * A String, so leading zeros and symbols such as + survive parsing.
     */
    @SerializedName("phone_number")
    private String phoneNumber;
    private String weixIn;
    @SerializedName("brief_introduction")
    private String briefIntroduction;
    private String banner;
    /**
     * shareImage and shareIntroduction come from share_image and share_introduction and stay null
     * if those keys are absent.
     */
    @SerializedName("share_image")
    private String shareImage;
    @SerializedName("share_introduction")
    private String shareIntroduction;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getInformationCount() {
        return informationCount;
    }

    public void setInformationCount(int informationCount) {
        this.informationCount = informationCount;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getWeixIn() {
        return weixIn;
    }

    public void setWeixIn(String weixIn) {
        this.weixIn = weixIn;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareIntroduction() {
        return shareIntroduction;
    }

    public void setShareIntroduction(String shareIntroduction) {
        this.shareIntroduction = shareIntroduction;
    }
}
