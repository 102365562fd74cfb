/*
 * Wraps one NetworkState value so it can be posted as an event; setStatus can replace the state
 * after construction.
 */
package info.ixravel.chainm.event;

public class NetworkEvent {

    private NetworkState status;

    public NetworkEvent(NetworkState status) {
        this.status = status;
    }

    public NetworkState getStatus() {
        return status;
    }

    public void setStatus(NetworkState status) {
        this.status = status;
    }
}
