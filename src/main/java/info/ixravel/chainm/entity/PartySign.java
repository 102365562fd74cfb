/*
 * A multi-type list row that wraps an optional PartySignEntity together with the item type
 * getItemType reports for layout choice. The one-argument constructor leaves the entity null, so
 * code rendering such rows must check getPartySignEntity before use.
 */
package info.ixravel.chainm.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PartySign implements MultiItemEntity {

    private int itemType;
    private PartySignEntity partySignEntity;

    public PartySign(int itemType, PartySignEntity partySignEntity) {
        this.itemType = itemType;
        this.partySignEntity = partySignEntity;
    }
    public PartySign(int itemType) {
        this.itemType = itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public PartySignEntity getPartySignEntity() {
        return partySignEntity;
    }

    public void setPartySignEntity(PartySignEntity partySignEntity) {
        this.partySignEntity = partySignEntity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
