/*
 * An image view that clips its drawing to a rectangle whose corners are rounded with quadratic
 * curves over 8 px. The view's size is stored at each layout and read in onDraw to build the clip
 * path.
 */
package info.ixravel.chainm.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MomentImageView extends ImageView {
    public MomentImageView(Context context) {
        this(context, null);
    }

    public MomentImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Before API 18, clipPath is not supported on hardware-accelerated canvases, so these
        // versions draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    float width;
    float height;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Stored here so onDraw can shape the path to the size from the latest layout.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view 8 px or less in either dimension is drawn without clipping.
        if (width > 8 && height > 8) {
            Path path = new Path();


            // The path runs clockwise from the top edge; each corner is a curve from 8 px before
            // the corner to 8 px after it, with the corner point as control point.
            path.moveTo(8, 0);
            path.lineTo(width - 8, 0);
            path.quadTo(width, 0, width, 8);
            path.lineTo(width, height - 8);
            path.quadTo(width, height, width - 8, height);
            path.lineTo(8, height);
            path.quadTo(0, height, 0, height - 8);
            path.lineTo(0, 8);
            path.quadTo(0, 0, 8, 0);

            canvas.clipPath(path);

        }
        super.onDraw(canvas);

    }
}
