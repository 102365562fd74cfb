package info.ixravel.chainm.main.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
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
        NotifyEntity data = gson.fromJson(body, NotifyEntity.class);
        // Only message type "306" opens a party detail screen, passing objectId as party_id. Other
        // types just close.
        if ("306".equals(data.getExtra().getMsgType())) {
            Intent i = new Intent();
            i.setClass(this, OnlinePartyDetailActivity.class);
            i.putExtra("party_id", data.getExtra().getObjectId());
            startActivity(i);
        }
        finish();
    }
}
