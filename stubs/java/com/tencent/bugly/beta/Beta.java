package com.tencent.bugly.beta;

import info.ixravel.chainm.R;
import info.ixravel.chainm.utils.ToastUtil;

/**
 * Stand-in for Bugly's upgrade module {@code Beta} (com.tencent.bugly:crashreport_upgrade needs
 * Tencent's tinker libraries, which are not served, and the upgrade service cannot be reached
 * here). A check never finds a newer version; like Bugly's own, a manual check that is not
 * silent tells the user so.
 */
public class Beta {

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence) {
            ToastUtil.showShortToast(R.string.upgrade_latest);
        }
    }
}
