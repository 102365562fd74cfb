/*
 * Holds one organisation kind for a tab row. The id, name and English name come from JSON, and the
 * selection flag is the only state the screen changes, through setChoose.
 */
package info.ixravel.chainm.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of organisation; choose marks the selected tab.
 */
public class OrganType {

    private int id;
    /**
     * transient keeps the selection out of Gson's reading and writing, so a parsed instance starts
     * with false.
     */
    private transient boolean choose;
    private String name;
    @SerializedName("en_name")
    private String enName;

    public OrganType(int id, boolean choose, String name, String enName) {
        this.id = id;
        this.choose = choose;
        this.name = name;
        this.enName = enName;
    }

    public int getId() {
        return id;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getName() {
        return name;
    }
}
