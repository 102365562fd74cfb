/*
 * Lets a fragment handle a back press; the boolean return reports whether it was handled.
 */
package info.ixravel.chainm.view;

public interface FragmentBackHandler {

    boolean onBackPressed();
}
