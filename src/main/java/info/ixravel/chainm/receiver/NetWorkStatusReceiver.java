/*
 * Turns connectivity broadcasts into NetworkEvent posts on EventBus's default bus. It sorts the
 * active network into three states: connected, still connecting, or none.
 */
package info.ixravel.chainm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import info.ixravel.chainm.event.NetworkEvent;
import info.ixravel.chainm.event.NetworkState;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a NetworkEvent with the new connection state on every connectivity change.
 */
public class NetWorkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, which yields
        // STATE_DISCONNECTED.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        NetworkState state;
        // isConnected is tested first because a connected network also counts as
        // connected-or-connecting. What passes only the second test is still connecting.
        if (info != null && info.isConnected()) {
            state = NetworkState.STATE_CONNECTED;
        } else if (info != null && info.isConnectedOrConnecting()) {
            state = NetworkState.STATE_CONNECTING;
        } else {
            state = NetworkState.STATE_DISCONNECTED;
        }
        EventBus.getDefault().post(new NetworkEvent(state));
    }
}
