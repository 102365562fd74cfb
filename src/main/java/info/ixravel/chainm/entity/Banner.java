package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A banner on the party tab; bannerType and moduleId tell what it opens.
 */
public class Banner {

    /**
     * Image address.
     */
    private String banner;
    /**
     * "event", "third", "lecture" or anything else (news).
     */
    @SerializedName("banner_type")
    private String bannerType;
    @SerializedName("module_id")
    private int moduleId;

    public String getBanner() {
        return banner;
    }

    public String getBannerType() {
        return bannerType;
    }

    public int getModuleId() {
        return moduleId;
    }
}
