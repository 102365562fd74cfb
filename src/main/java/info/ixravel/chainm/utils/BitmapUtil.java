package info.ixravel.chainm.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Thumbnails for WeChat mini-program cards, whose thumbData must stay below 128 KB.
 */
public class BitmapUtil {

    private static final int MAX_THUMB_BYTES = 128 * 1024;

    public static byte[] getThumb(Bitmap bitmap) {
        return getThumb(bitmap, 1f);
    }

    /**
     * Scales the bitmap by factor, then lowers the JPEG quality until it fits the size limit.
     */
    public static byte[] getThumb(Bitmap bitmap, float factor) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max((int) (bitmap.getWidth() * factor), 1),
                Math.max((int) (bitmap.getHeight() * factor), 1), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return out.toByteArray();
    }
}
