// Stand-in for the MiMo SDK helper that splits a RemoteException into an operation-failure code
// (carried as "code=<n>" in the message) or the exception itself.
package com.miui.zeus.mimo.sdk;

import android.os.RemoteException;

public final class RemoteErrorInfo {
    public final Integer errorCode;
    public final RemoteException exception;

    private RemoteErrorInfo(Integer errorCode, RemoteException exception) {
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public static RemoteErrorInfo parse(RemoteException e) {
        String msg = e.getMessage();
        if (msg != null && msg.startsWith("code=")) {
            try {
                return new RemoteErrorInfo(Integer.parseInt(msg.substring(5).trim()), e);
            } catch (NumberFormatException ignored) {
            }
        }
        return new RemoteErrorInfo(null, e);
    }
}
