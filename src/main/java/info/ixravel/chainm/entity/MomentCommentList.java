package info.ixravel.chainm.entity;

import java.util.List;

/**
 * One page of top-level comments of a moment; the next page is fetched with {@link #getNext()}.
 */
public class MomentCommentList {

    /**
     * Absolute address of the next page, or null on the last page.
     */
    private String next;
    private List<MomentComment> results;

    public String getNext() {
        return next;
    }

    public List<MomentComment> getResults() {
        return results;
    }
}
