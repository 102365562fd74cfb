package info.ixravel.chainm.view;

/**
 * Notifies a listener when a progress indicator is cancelled.
 */
public interface ProgressCancelListener {

    void onCancelProgress();
}
