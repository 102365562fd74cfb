/*
 * Lets a dialog fragment read and write comment text kept by its host.
 */
package info.ixravel.chainm.view;

public interface DialogFragmentDataCallback {

    String getCommentText();

    void setCommentText(String text);
}
