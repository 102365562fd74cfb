package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded file.
 */
public class Upload {

    private String id;
    /**
     * The stored name that other requests refer to (imagindex, avatar_name).
     */
    @SerializedName("unique_name")
    private String uniqueName;

    public String getId() {
        return id;
    }

    public String getUniqueName() {
        return uniqueName;
    }
}
