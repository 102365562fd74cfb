/*
 * Read-only holder of an organisation's id, name and logo. It has no constructor or setters, so
 * its fields are set only by deserialisation.
 */
package info.ixravel.chainm.entity;

/**
 * An organisation (sponsor) in the list.
 */
public class Organ {

    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
