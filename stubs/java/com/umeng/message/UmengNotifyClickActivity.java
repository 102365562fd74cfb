package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Umeng push's {@code UmengNotifyClickActivity} (the push AAR com.umeng.umsdk:push is
 * served, but it needs com.taobao / com.alibaba libraries that are not, and no push service runs
 * here). Like Umeng's own, the screen a tapped vendor-channel notification opens: it hands the
 * intent it was started with to {@link #onMessage(Intent)} once, when first created.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            onMessage(getIntent());
        }
    }

    /**
     * Receives the notification's intent; its extra "body" holds the message JSON.
     */
    public void onMessage(Intent intent) {
    }
}
