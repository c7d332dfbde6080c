/*
 * Links one PendingRequestManager into the shared network observer's listener list.
 */
package retry;

public final class NetworkChangeListener {
    public final PendingRequestManager observer;

    public NetworkChangeListener(PendingRequestManager observer) {
        this.observer = observer;
    }
}
