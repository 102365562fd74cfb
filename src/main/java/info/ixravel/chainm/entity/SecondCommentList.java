/*
 * Wraps the reply entries; results is null when the response lacks it.
 */
package info.ixravel.chainm.entity;

import java.util.List;

/**
 * Replies to one comment.
 */
public class SecondCommentList {

    private List<CommentChildren> results;

    public List<CommentChildren> getResults() {
        return results;
    }
}
