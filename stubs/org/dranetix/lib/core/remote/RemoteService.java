// Stand-in for the remote-service AIDL interface of the org.dranetix core library (not served):
// the Binder plumbing only, as ServiceConnectionImpl uses it.
package org.dranetix.lib.core.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    abstract class Stub extends Binder implements RemoteService {
        public static final String DESCRIPTOR = "org.dranetix.lib.core.remote.RemoteService";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        @Override public IBinder asBinder() { return this; }

        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteService) return (RemoteService) local;
            return () -> binder;
        }
    }
}
