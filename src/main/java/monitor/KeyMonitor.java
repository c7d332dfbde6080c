/*
 * Logs exposure success points through the debug logger and forwards each notification along a
 * singly linked chain via next. Every monitor from this one to the end of the chain logs the same
 * call.
 */
package monitor;

import exposer.ExposerLog;

/**
 * KeyMonitor dispatcher.
 */
public final class KeyMonitor {
    /**
     * Next monitor in the chain.
     */
    public KeyMonitor next;

    public final void notifySuccess(String info) {
        ExposerLog.logDebugParts("KeyMonitor", "TanxExposer", "EXPOSER_SUCCESS_POINT", info);
        KeyMonitor next = this.next;
        if (next != null) {
            next.notifySuccess(info);
        }

    }

    public final void notifySuccessWithParams(String part1, String part2, String part3) {
        // Unlike notifySuccess, this method uses "TanxExposer" as the bracketed tag, so its output
        // starts with "[TanxExposer]" instead of "[KeyMonitor]".
        ExposerLog.logDebugParts("TanxExposer", "EXPOSER_SUCCESS_POINT", part1, part2, part3);
        KeyMonitor next = this.next;
        if (next != null) {
            next.notifySuccessWithParams(part1, part2, part3);
        }

    }
}
