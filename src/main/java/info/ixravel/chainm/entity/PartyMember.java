/*
 * Read-only member row made of four Strings. Any of them is null when the JSON leaves that key
 * out.
 */
package info.ixravel.chainm.entity;

/**
 * A member shown in a party's member list.
 */
public class PartyMember {

    private String avatar;
    private String name;
    private String company;
    private String position;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }
}
