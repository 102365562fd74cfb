package byc.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ImageWatcher's {@code ImageWatcher} (not served by any registry): a full-screen black viewer that
 * pages through a list of images, each fetched through the {@link Loader}. A tap on an image closes it. An
 * {@link IndexProvider} adds its own view on top (made afresh for every {@link #show(List, int)}) and is told each
 * page change. Normally opened through {@link ImageWatcherHelper}.
 */
public class ImageWatcher extends FrameLayout {

    private final ViewPager pager;
    private Loader loader;
    private int errorImageRes;
    private IndexProvider indexProvider;
    private View indexView;
    private List<Uri> uris = new ArrayList<>();

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (isShowing()) {
                    notifyPageChanged(position);
                }
            }
        });
    }

    void setLoader(Loader loader) {
        this.loader = loader;
    }

    void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    void setIndexProvider(IndexProvider indexProvider) {
        this.indexProvider = indexProvider;
    }

    /**
     * Opens the viewer on the image at {@code position} of {@code uris}.
     */
    public void show(List<Uri> uris, int position) {
        this.uris = new ArrayList<>(uris);
        if (indexView != null) {
            removeView(indexView);
            indexView = null;
        }
        if (indexProvider != null) {
            indexView = indexProvider.initialView(getContext());
            if (indexView != null) {
                addView(indexView);
            }
        }
        pager.setAdapter(new ImagesAdapter());
        pager.setCurrentItem(position, false);
        setVisibility(VISIBLE);
        bringToFront();
        notifyPageChanged(pager.getCurrentItem());
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Closes the viewer.
     */
    public void dismiss() {
        setVisibility(GONE);
        pager.setAdapter(null);
    }

    private void notifyPageChanged(int position) {
        if (indexProvider != null) {
            indexProvider.onPageChanged(this, position, uris);
        }
    }

    /**
     * One page per image; the image shows the loader's placeholder, then the image or the error image.
     */
    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (loader != null) {
                loader.load(container.getContext(), uris.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        image.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorImageRes != 0) {
                            image.setImageResource(errorImageRes);
                        } else {
                            image.setImageDrawable(errorDrawable);
                        }
                    }
                });
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Fetches an image for the viewer and reports through the callback.
     */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    /**
     * How a {@link Loader} reports the state of one image.
     */
    public interface LoadCallback {

        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /**
     * Supplies a view shown over the images (e.g. page dots) and is told which page is shown.
     */
    public interface IndexProvider {

        /**
         * Makes the view; called for every show.
         */
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }
}
