/*
 * The connection states that NetworkEvent carries, with no data or behaviour of their own.
 */
package info.ixravel.chainm.event;

public enum NetworkState {

    STATE_CONNECTED,
    STATE_DISCONNECTED,
    STATE_CONNECTING;
}
