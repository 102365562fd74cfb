package info.ixravel.chainm.entity;

import java.util.List;

/**
 * One page of news; the next page is fetched with {@link #getNext()}.
 */
public class InformationList {

    /**
     * Absolute address of the next page, or null on the last page.
     */
    private String next;
    private List<Information> results;

    public String getNext() {
        return next;
    }

    public List<Information> getResults() {
        return results;
    }
}
