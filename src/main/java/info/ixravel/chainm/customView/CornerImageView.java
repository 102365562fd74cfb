/*
 * An image view whose only addition is a method that rounds its corners on API 21 and newer by
 * handing the view to the banner library's style setter; on older versions the call does nothing.
 */
package info.ixravel.chainm.customView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zhpan.bannerview.provider.ViewStyleSetter;

public class CornerImageView extends AppCompatImageView {

    public CornerImageView(@NonNull Context context) {
        super(context);
    }

    public CornerImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置图片圆角
     *
     * @param radius 圆角半径
     */
    public void setRoundCorner(float radius) {
        // Below Lollipop the request is ignored silently, so callers get square corners there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new ViewStyleSetter(this).setRoundRect(radius);
        }
    }
}
