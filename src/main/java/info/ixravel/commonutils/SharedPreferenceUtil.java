package info.ixravel.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app (tokens, device token) in one preferences file.
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "app_config";

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
