/*
 * Contract for an on/off closed flag whose changes can be watched by listeners.
 */
package qrom.component.wup.switcher;

public interface ClosedSwitch {
    void setClosed(boolean closed);

    boolean isClosed();

    void addListener(SwitchListener listener);

    void removeListener(SwitchListener listener);
}
