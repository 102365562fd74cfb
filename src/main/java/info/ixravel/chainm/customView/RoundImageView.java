/*
 * Clips the image to a rectangle with rounded corners of 12 px before the normal draw. The size
 * comes from the latest layout pass, and each corner is drawn as a quadratic curve whose control
 * point is the corner itself.
 */
package info.ixravel.chainm.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    /**
     * Zero until the first layout, so onDraw skips clipping before then.
     */
    float width, height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            /* 禁用掉硬件加速, 因为要使用 clippath, 在api<18之后必须禁用硬件加速 */
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int arc = 12;
        // Views that are 12 px or smaller in either direction are drawn without rounding.
        if (width > arc && height > arc) {
            Path path = new Path();
            // The outline goes clockwise from the end of the top-left corner, and each quadTo
            // rounds one corner.
            path.moveTo(arc, 0);
            path.lineTo(width - arc, 0);
            path.quadTo(width, 0, width, arc);
            path.lineTo(width, height - arc);
            path.quadTo(width, height, width - arc, height);
            path.lineTo(arc, height);
            path.quadTo(0, height, 0, height - arc);
            path.lineTo(0, arc);
            path.quadTo(0, 0, arc, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
