package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of the moments feed: the moment and its id.
 */
public class TopicModule {

    @SerializedName("module_id")
    private int moduleId;
    private TopicMeta meta;

    public int getModuleId() {
        return moduleId;
    }

    public TopicMeta getMeta() {
        return meta;
    }
}
