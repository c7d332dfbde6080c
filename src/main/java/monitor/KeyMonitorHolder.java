package monitor;

/**
 * Global access point.
 */
public abstract class KeyMonitorHolder {
    /**
     * One instance, created when the class loads, shared by every caller.
     */
    public final static KeyMonitor instance = new KeyMonitor();
}
