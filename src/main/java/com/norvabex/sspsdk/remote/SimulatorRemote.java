package com.norvabex.sspsdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of SimulatorDetectService: one call answering whether the device is an
 * emulator. Stub is the service side, asRemote gives the caller's proxy (or the local stub).
 */
public interface SimulatorRemote extends IInterface {
    boolean checkSimulator() throws RemoteException;

    abstract class Stub extends Binder implements SimulatorRemote {
        static final String DESCRIPTOR = "com.norvabex.sspsdk.remote.SimulatorRemote";
        static final int TRANSACTION_CHECK = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SimulatorRemote asRemote(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SimulatorRemote) {
                return (SimulatorRemote) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_CHECK) {
                data.enforceInterface(DESCRIPTOR);
                boolean result = checkSimulator();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SimulatorRemote {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean checkSimulator() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_CHECK, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
