package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the QQ open SDK's {@code Tencent} (the SDK is not served by any registry; the QQ app is not here
 * either). It only reads back the result of a QQ share request (request code {@link #REQUEST_QQ_SHARE}) that the
 * activity received, and tells the listener: {@code RESULT_OK} completes, anything else is a cancel.
 */
public class Tencent {

    /** Request code under which QQ answers a share. */
    public static final int REQUEST_QQ_SHARE = 10103;

    private Tencent() {
    }

    /**
     * @return true when the result belonged to a QQ share and was reported to {@code listener}
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data == null ? null : data.getExtras());
        } else {
            listener.onCancel();
        }
        return true;
    }
}
