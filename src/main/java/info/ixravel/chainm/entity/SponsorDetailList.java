/*
 * A multi-type list row that holds an Information or a Party, depending on which constructor built
 * it, with the other field left null. getItemType returns the type passed in, and nothing checks
 * that it matches the object held, so callers must pair them consistently.
 */
package info.ixravel.chainm.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SponsorDetailList implements MultiItemEntity {
    private int itemType;

    private Information information;
    private Party organParty;

    public SponsorDetailList(int itemType, Information information) {
        this.itemType = itemType;
        this.information = information;
    }

    public SponsorDetailList(int itemType, Party organParty) {
        this.itemType = itemType;
        this.organParty = organParty;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public Information getInformation() {
        return information;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    public Party getOrganParty() {
        return organParty;
    }

    public void setOrganParty(Party organParty) {
        this.organParty = organParty;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
