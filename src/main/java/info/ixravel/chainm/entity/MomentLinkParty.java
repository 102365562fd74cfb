package info.ixravel.chainm.entity;

import java.io.Serializable;

/**
 * A party that can be linked to a new moment; choose marks the chosen one.
 */
public class MomentLinkParty implements Serializable {

    private boolean choose;
    private int partyId;
    private String content;

    public MomentLinkParty(boolean choose, int partyId, String content) {
        this.choose = choose;
        this.partyId = partyId;
        this.content = content;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getPartyId() {
        return partyId;
    }

    public String getContent() {
        return content;
    }
}
