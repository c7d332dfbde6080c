package com.xiaomi.security.devicecredential;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device-credential service: signs a nonce, reports the device id and
 * support, and reloads the credential.
 */
public interface ISecurityDeviceCredentialManager extends IInterface {
    byte[] sign(int type, byte[] nonce, boolean forceReload) throws RemoteException;
    String getSecurityDeviceId() throws RemoteException;
    boolean isThisDeviceSupported() throws RemoteException;
    void forceReload() throws RemoteException;

    abstract class Stub extends Binder implements ISecurityDeviceCredentialManager {
        static final String DESCRIPTOR = "com.xiaomi.security.devicecredential.ISecurityDeviceCredentialManager";
        static final int SIGN = 1, GET_ID = 2, SUPPORTED = 3, RELOAD = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ISecurityDeviceCredentialManager asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISecurityDeviceCredentialManager) return (ISecurityDeviceCredentialManager) local;
            return new Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < SIGN || code > RELOAD) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            reply.writeNoException();
            if (code == SIGN) reply.writeByteArray(sign(data.readInt(), data.createByteArray(), data.readInt() != 0));
            else if (code == GET_ID) reply.writeString(getSecurityDeviceId());
            else if (code == SUPPORTED) reply.writeInt(isThisDeviceSupported() ? 1 : 0);
            else forceReload();
            return true;
        }

        static class Proxy implements ISecurityDeviceCredentialManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public byte[] sign(int type, byte[] nonce, boolean forceReload) throws RemoteException {
                Parcel data = request();
                data.writeInt(type);
                data.writeByteArray(nonce);
                data.writeInt(forceReload ? 1 : 0);
                Parcel reply = call(SIGN, data);
                try { return reply.createByteArray(); } finally { reply.recycle(); }
            }

            @Override
            public String getSecurityDeviceId() throws RemoteException {
                Parcel reply = call(GET_ID, request());
                try { return reply.readString(); } finally { reply.recycle(); }
            }

            @Override
            public boolean isThisDeviceSupported() throws RemoteException {
                Parcel reply = call(SUPPORTED, request());
                try { return reply.readInt() != 0; } finally { reply.recycle(); }
            }

            @Override
            public void forceReload() throws RemoteException {
                call(RELOAD, request()).recycle();
            }
        }
    }
}
