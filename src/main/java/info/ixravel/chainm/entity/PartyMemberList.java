package info.ixravel.chainm.entity;

import java.util.List;

/**
 * One page of party members; the next page is fetched with {@link #getNext()}.
 */
public class PartyMemberList {

    /**
     * Absolute address of the next page, or null on the last page.
     */
    private String next;
    private List<PartyMember> results;

    public String getNext() {
        return next;
    }

    public List<PartyMember> getResults() {
        return results;
    }
}
