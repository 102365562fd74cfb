package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for MultiImageSelector's {@code MultiImageSelector} (not served by any registry): starts
 * {@link MultiImageSelectorActivity}, which lets the user pick one image from the device's gallery and returns it
 * to the caller's {@code onActivityResult} as a one-entry string list (the image's uri) under
 * {@link #EXTRA_RESULT}. The picker offers no camera tile.
 */
public class MultiImageSelector {

    /** Result extra: {@code ArrayList<String>} of the chosen images. */
    public static final String EXTRA_RESULT = "select_result";

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /**
     * Whether a camera tile is offered; this picker offers none, callers pass false.
     */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /**
     * Pick a single image (the only mode of this picker).
     */
    public MultiImageSelector single() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), requestCode);
    }
}
