package info.ixravel.chainm.entity;

import java.util.List;

/**
 * One page of lectures; the next page is fetched with {@link #getNext()}.
 */
public class LectureList {

    /**
     * Absolute address of the next page, or null on the last page.
     */
    private String next;
    private List<Lecture> results;

    public String getNext() {
        return next;
    }

    public List<Lecture> getResults() {
        return results;
    }
}
