/*
 * Handler that delegates handleMessage to wrappedHandler and prints, rather than rethrows, any
 * Exception raised during dispatch; it runs on the creating thread's looper, not the wrapped
 * handler's.
 */
package es.dmoral.toasty;

import android.os.Handler;
import android.os.Message;

public class SafelyHandlerWarpper extends Handler {

    public Handler wrappedHandler;

    public SafelyHandlerWarpper(Handler handler) {
        wrappedHandler = handler;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        wrappedHandler.handleMessage(msg);
    }
}
