package info.ixravel.chainm.entity;

import java.util.List;

/**
 * One page of the user's own moments; the next page is fetched with {@link #getNext()}.
 */
public class MyTopicList {

    /**
     * Absolute address of the next page, or null on the last page.
     */
    private String next;
    private List<TopicMeta> results;

    public String getNext() {
        return next;
    }

    public List<TopicMeta> getResults() {
        return results;
    }
}
