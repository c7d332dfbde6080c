/*
 * Holds the closed flag in memory only, so each instance starts open and nothing persists.
 * Listener storage comes from ListenerList, and listeners are notified only when setClosed really
 * changes the value.
 */
package qrom.component.wup.switcher;

import qrom.component.wup.base.utils.ListenerList;

public class MemoryClosedSwitch extends ListenerList<SwitchListener> implements ClosedSwitch {
    /**
     * Assigning this public field directly skips listener notification.
     */
    public boolean closed = false;

    @Override
    public void setClosed(boolean closed) {
        if (this.isClosed() == closed) {
            return;
        }

        this.closed = closed;
        this.notifyListeners();
    }

    @Override
    public boolean isClosed() {
        return this.closed;
    }

    @Override
    public void onNotifyListener(SwitchListener listener, Object... args) {
        listener.isClosed();
    }

    @Override
    public void removeListener(SwitchListener listener) {
        this.unregisterListener(listener);
    }

    @Override
    public void addListener(SwitchListener listener) {
        this.registerListener(listener);
    }
}
