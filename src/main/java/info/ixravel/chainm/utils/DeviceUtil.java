/*
 * Builds a device identifier from the first usable source, in this order: the wlan0 MAC address,
 * the IMEI when READ_PHONE_STATE is granted, the SIM serial number, and finally a random UUID kept
 * in the app's global cache. The result always starts with "a", then a tag naming the source, then
 * the raw value. Any exception during the lookup falls back to the cached UUID.
 */
package info.ixravel.chainm.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import info.ixravel.chainm.MyApplication;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 用于获取设备的唯一识别号
 */
public class DeviceUtil {

    static  final String tag="DeviceUtil:";

    /**
     * Cache key under which getUUID stores its UUID, so later calls return the same value.
     */
    static final String UUID_ID = "my_uuid";

    public static String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();
        // Example results are "awifi0A:1B:2C:3D:4E:5F", or "aimei" plus the IMEI, or "aid" plus a
        // 36-character UUID.
        deviceId.append("a");
        try {

            //mac地址
            String mac = getMacAddr();
            // Rejects both an empty MAC and the fixed fallback value that getMacAddr returns when
            // wlan0 is missing or an error occurs.
            if (!TextUtils.isEmpty(mac) && !mac.equalsIgnoreCase("02:00:00:00:00:00")) {
                deviceId.append("wifi");
                deviceId.append(mac);
                Log.e(tag, deviceId.toString());

                return deviceId.toString();
            }

            //imei
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            // Without the permission, imei stays null; isEmpty treats null as empty, so control
            // moves on to the SIM serial.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = tm.getDeviceId();
            }
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                Log.e(tag, deviceId.toString());

                return deviceId.toString();
            }

            //sn
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                Log.e(tag, deviceId.toString());

                return deviceId.toString();
            }

            //如果上面都没有， 则生成一个id：随机码
            String uuid = getUUID(context);
            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("id");
                deviceId.append(uuid);
                Log.e(tag, deviceId.toString());

                return deviceId.toString();
            }

        } catch (Exception e) {
            // Each append happens just before its return, so deviceId still holds only "a" here.
            e.printStackTrace();
            //如果以上搞不定， 只能生成一个deviceId, 已经得到一个随机的GUID
            deviceId.append("id").append(getUUID(context));
        }
        Log.e(tag, deviceId.toString());
        return deviceId.toString();
    }


    /**
     * 读取缓存的UUID，没有则随机生成一个并缓存
     */
    public static String getUUID(Context context) {
        String myid = MyApplication.getGlobalCache().getAsString(UUID_ID);

        // A new UUID is generated and cached only when no entry is cached, so the id stays stable
        // until the cache loses it.
        if (TextUtils.isEmpty(myid)) {
            myid = UUID.randomUUID().toString();
            MyApplication.getGlobalCache().put(UUID_ID, myid);
        }
        Log.e(tag, "getUUID : "+myid);
        return myid;
    }


    /**
     * 获取设备MAC地址
     *
     * @return MAC地址
     */
    public static String getMacAddr() {

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {

                // Only wlan0 is read and the first match returns; if no such interface exists, the
                // loop ends at the fallback below.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Formatter treats a negative byte as unsigned, so each byte yields exactly
                    // two uppercase hex digits.
                    res1.append(String.format("%02X:", b));
                }

                // Drops the trailing colon; the check covers an empty address array.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
        }
        return "02:00:00:00:00:00";

    }
}
