package info.ixravel.chainm.entity;

import android.net.Uri;

/**
 * An image slot on the new-moment screen: an uploaded image (isAdd true) or the add button.
 */
public class MomentImage {

    private boolean isAdd;
    private String imageId;
    private Uri url;
    private String name;

    public MomentImage(boolean isAdd, String imageId, Uri url, String name) {
        this.isAdd = isAdd;
        this.imageId = imageId;
        this.url = url;
        this.name = name;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public Uri getUrl() {
        return url;
    }

    public void setUrl(Uri url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }
}
