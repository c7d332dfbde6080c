package qrom.component.wup;

import android.content.Context;

import qrom.component.wup.switcher.WupClosedSwitch;

/** Process-wide WUP state: whether all WUP traffic is switched off (WupClosedSwitch). */
public class QRomWupEnvironment {
    private static QRomWupEnvironment instance;
    private final WupClosedSwitch closedSwitch;

    private QRomWupEnvironment(Context context) {
        closedSwitch = new WupClosedSwitch(context.getApplicationContext());
    }

    public static synchronized QRomWupEnvironment getInstance(Context context) {
        if (instance == null) instance = new QRomWupEnvironment(context);
        return instance;
    }

    public WupClosedSwitch getClosedSwitch() {
        return closedSwitch;
    }

    public boolean isAllClosed() {
        return closedSwitch.isClosed();
    }
}
