package info.ixravel.chainm.view;

/**
 * Callbacks fired when collapsible text is expanded or folded again.
 */
public interface OnReadMoreClickListener {

    void onExpand();

    void onFold();
}
