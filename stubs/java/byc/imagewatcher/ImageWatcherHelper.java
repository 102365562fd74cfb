package byc.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for ImageWatcher's {@code ImageWatcherHelper} (not served by any registry): puts an
 * {@link ImageWatcher} over the whole window of an activity when images are first shown, and closes it on back.
 */
public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private int errorImageRes;
    private ImageWatcher.IndexProvider indexProvider;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /**
     * The image shown for a picture that failed to load.
     */
    public ImageWatcherHelper setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    public ImageWatcherHelper setIndexProvider(ImageWatcher.IndexProvider indexProvider) {
        this.indexProvider = indexProvider;
        return this;
    }

    /**
     * Opens the viewer full screen on the image at {@code position}.
     */
    public void show(List<Uri> uris, int position) {
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(watcher,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.setLoader(loader);
        watcher.setErrorImageRes(errorImageRes);
        watcher.setIndexProvider(indexProvider);
        watcher.show(uris, position);
    }

    /**
     * Closes the viewer if it is open.
     *
     * @return true when the viewer was open (the back press is used up)
     */
    public boolean handleBackPressed() {
        if (watcher != null && watcher.isShowing()) {
            watcher.dismiss();
            return true;
        }
        return false;
    }
}
