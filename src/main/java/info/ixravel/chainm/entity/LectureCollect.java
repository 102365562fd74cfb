/*
 * Holds one boolean that Gson reads from the JSON key collect_state; it stays false when the key
 * is absent.
 */
package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

public class LectureCollect {

    @SerializedName("collect_state")
    private boolean collectState;

    public boolean isCollectState() {
        return collectState;
    }

    public void setCollectState(boolean collectState) {
        this.collectState = collectState;
    }
}
