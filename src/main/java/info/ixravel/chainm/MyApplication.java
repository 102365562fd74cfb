package info.ixravel.chainm;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.utils.ACache;
import info.ixravel.chainm.utils.Constant;
import info.ixravel.commonutils.SharedPreferenceUtil;

import java.io.File;

/**
 * The app's process: holds the application context and the global cache, hands a stored login
 * token to Api and registers for push, keeping the device token under "device_token" for the
 * login screens to upload.
 */
public class MyApplication extends Application {

    private static Context context;
    private static ACache globalCache;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        globalCache = new ACache(new File(getFilesDir(), Constant.CACHE_FILE_NAME));
        // Api only hears of the token at login, so a login kept from an earlier run is handed on here.
        String token = SharedPreferenceUtil.getString(this, Constant.CACHE_AUTH_TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            Api.setHeadToken(token);
        }
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharedPreferenceUtil.putString(context, Constant.CACHE_DEVICE_TOKEN, deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    /**
     * @return the persistent key/value cache (user info under "my_info", the device uuid...)
     */
    public static ACache getGlobalCache() {
        return globalCache;
    }
}
