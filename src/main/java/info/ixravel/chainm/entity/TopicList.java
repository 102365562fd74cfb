package info.ixravel.chainm.entity;

import java.util.List;

/**
 * One page of the moments feed; the next page is fetched with {@link #getNext()}.
 */
public class TopicList {

    /**
     * Absolute address of the next page, or null on the last page.
     */
    private String next;
    private List<TopicModule> results;

    public String getNext() {
        return next;
    }

    public List<TopicModule> getResults() {
        return results;
    }
}
