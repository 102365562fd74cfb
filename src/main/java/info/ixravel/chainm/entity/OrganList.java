package info.ixravel.chainm.entity;

import java.util.List;

/**
 * One page of organisations; the next page is fetched with {@link #getNext()}.
 */
public class OrganList {

    /**
     * Absolute address of the next page, or null on the last page.
     */
    private String next;
    private List<Organ> results;

    public String getNext() {
        return next;
    }

    public List<Organ> getResults() {
        return results;
    }
}
