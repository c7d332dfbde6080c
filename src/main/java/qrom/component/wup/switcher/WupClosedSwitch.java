/*
 * Stores the closed state as a marker file in the app's files directory, so it outlasts restarts
 * and is shared by every instance using that directory. Changes are announced by a broadcast with
 * a package-specific action. Each instance's SwitchReceiver, registered in the constructor,
 * catches that broadcast and calls its own listeners. Listeners therefore hear only about changes
 * made through setClosed, not about the file being created or removed some other way.
 */
package qrom.component.wup.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.utils.ListenerList;

public class WupClosedSwitch implements ClosedSwitch {
    public static final String TAG = "a";

    public Context context;
    // The existence of this file marks all WUP requests as closed
    public File closedFile;
    public SwitchReceiver receiver;

    public WupClosedSwitch(Context context) {
        this.context = context;
        this.closedFile = new File(context.getFilesDir().getAbsoluteFile()
                + "/wup_all_closed");
        this.receiver = new SwitchReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(this.receiver.getAction());
        // Because this instance is registered too, it also receives the broadcasts it sends
        // itself, so its own listeners are reached by the same path as those of other instances.
        this.context.registerReceiver(this.receiver, filter);
    }


    public class SwitchReceiver extends BroadcastReceiver {
        public String action;
        public ListenerList<SwitchListener> listeners;

        public SwitchReceiver() {
            // Prefixing the package name gives each app its own action string.
            this.action = context.getPackageName() + ".wup.switchChanged";
            this.listeners = new ListenerList<SwitchListener>() {
                @Override
                public void onNotifyListener(SwitchListener listener, Object... args) {
                    listener.isClosed();
                }
            };
        }

        public String getAction() {
            return action;
        }

        public void addListener(SwitchListener listener) {
            this.listeners.registerListener(listener);
        }

        public void removeListener(SwitchListener listener) {
            this.listeners.unregisterListener(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared case-insensitively, and intents without an action are
            // ignored.
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(this.getAction())) {
                this.listeners.notifyListeners();
            }
        }
    }

    @Override
    public void removeListener(SwitchListener listener) {
        this.receiver.removeListener(listener);
    }

    @Override
    public void addListener(SwitchListener listener) {
        this.receiver.addListener(listener);
    }


    @Override
    public boolean isClosed() {
        return this.closedFile.exists();
    }


    @Override
    public void setClosed(boolean closed) {
        // No broadcast is sent when the file already matches the requested state.
        if (closed == this.isClosed()) {
            return;
        }

        try {
            if (closed) {
                if (!this.closedFile.exists()) {
                    this.closedFile.createNewFile();
                }
            } else {
                if (this.closedFile.exists()) {
                    this.closedFile.delete();
                }
            }
        } catch (Exception e) {
            QRomLog.e(TAG, e);
        }

        // Tell every registered receiver that the switch state changed
        Intent intent = new Intent();
        intent.setAction(this.receiver.getAction());
        context.sendBroadcast(intent);
    }

}
