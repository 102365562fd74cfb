/*
 * Serializable organiser record with getters only. Being Serializable lets it travel inside a
 * Party that is handed between screens.
 */
package info.ixravel.chainm.entity;

import java.io.Serializable;

/**
 * The organiser of a party.
 */
public class Organizational implements Serializable {

    private int id;
    private String logo;
    private String name;
    private String label;
    private String desp;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getDesp() {
        return desp;
    }
}
