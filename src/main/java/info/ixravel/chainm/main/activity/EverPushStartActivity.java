package info.ixravel.chainm.main.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.message.UmengNotifyClickActivity;

import info.ixravel.chainm.entity.NotifyEntity;

public class EverPushStartActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the original notification intent is replaced so it is not handled a second
        // time.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, not only the one that was tapped.
        notificationManager.cancelAll();
        onIntent();
    }

    private void onIntent() {
        final Intent intent = getIntent();
        if (intent != null) {
            finish();
        }

        if (intent == null) {
            finish();
        }
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        if (!TextUtils.isEmpty(body)) {
            parseOfferLineNotifyIntent(body);
        } else {
            // Without a body, the app opens at its home screen.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    private void parseOfferLineNotifyIntent(String body) {
        Gson gson = new Gson();
        NotifyEntity data = null;
        try {
            data = gson.fromJson(body, NotifyEntity.class);
        } catch (JsonSyntaxException e) {
            // A body that is not a message object opens nothing, like an unknown type.
        }
        // Only message type "306" opens a party detail screen, passing objectId as party_id. Other
        // types, and a body without its extra object, just close.
        if (data != null && data.getExtra() != null && "306".equals(data.getExtra().getMsgType())) {
            Intent i = new Intent();
            i.setClass(this, OnlinePartyDetailActivity.class);
            i.putExtra("party_id", data.getExtra().getObjectId());
            startActivity(i);
        }
        finish();
    }
}
