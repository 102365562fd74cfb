package info.ixravel.chainm.entity;

import java.util.List;

/**
 * One page of notices; the next page is fetched with {@link #getNext()}.
 */
public class NoticeList {

    /**
     * Absolute address of the next page, or null on the last page.
     */
    private String next;
    private List<Notice> results;

    public String getNext() {
        return next;
    }

    public List<Notice> getResults() {
        return results;
    }
}
