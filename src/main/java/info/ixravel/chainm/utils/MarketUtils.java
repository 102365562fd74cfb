package info.ixravel.chainm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import info.ixravel.chainm.R;

/**
 * Opens the app's page in an app store.
 */
public class MarketUtils {

    /**
     * Opens appPkg's page in the store marketPkg, or in any store when that one is not installed.
     */
    public static void xiaomi(String appPkg, String marketPkg, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        intent.setPackage(marketPkg);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.showShortToast(R.string.market_not_found);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
