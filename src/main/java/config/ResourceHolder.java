/*
 * Holds the process-wide MonitorState, created at class load; volatile for cross-thread
 * visibility.
 */
package config;

public abstract class ResourceHolder {
    public static volatile MonitorState instance = new MonitorState();
}
