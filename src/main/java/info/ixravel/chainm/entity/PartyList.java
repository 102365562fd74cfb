package info.ixravel.chainm.entity;

import java.util.List;

/**
 * One page of parties; the next page is fetched with {@link #getNext()}.
 */
public class PartyList {

    /**
     * Absolute address of the next page, or null on the last page.
     */
    private String next;
    private List<Party> results;

    public String getNext() {
        return next;
    }

    public List<Party> getResults() {
        return results;
    }
}
