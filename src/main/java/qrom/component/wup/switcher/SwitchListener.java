package qrom.component.wup.switcher;

/** Told that the closed switch changed; it reads the new state from the switch. */
public interface SwitchListener {
    void isClosed();
}
