/*
 * Declares a Binder interface for an identifier service and a client-side Proxy that turns each
 * call into a Parcel transaction on a remote IBinder. Each proxy method obtains a request and a
 * reply parcel, writes an interface token, sends a fixed transaction code, checks the reply for a
 * remote exception and reads the result. Both parcels are recycled in finally. Failures are
 * swallowed and turned into default values instead of being thrown to the caller.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ijiami_1011.s.s.s;

public interface IOaidService extends IInterface {

    boolean isSupported();
    String getOaid();
    boolean isTrackLimited();
    void reset();

    abstract class Stub extends Binder implements IOaidService {
        public static class Proxy implements IOaidService{
            /**
             * Every transaction goes through this binder, and asBinder hands it back unchanged.
             */
            private IBinder remote;
            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean iSupported = false;
                try {
                    data.writeInterfaceToken(s.d(new byte[]{}, ""));
                    // Flag 0 makes this a synchronous two-way call, so the thread blocks until the
                    // service replies.
                    remote.transact(2, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply, which sends control
                    // to the catch block.
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value means true.
                    iSupported = reply.readInt() != 0;
                } catch (Throwable e) {
                    // On any failure, including a dead remote process, the method still returns
                    // false.
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return iSupported;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String oaid = null;
                try {
                    data.writeInterfaceToken(s.d(new byte[]{}, ""));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                } catch (Throwable e) {
                    // Callers get null both on failure and when the service sends no string.
                    oaid = null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return oaid;
            }

            @Override
            public boolean isTrackLimited() {
                // Answered locally with no transaction, so the result is false for every device.
                return false;
            }

            @Override
            public void reset() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(s.d(new byte[]{}, ""));
                    // Only the exception status of the reply is checked, because no return value
                    // is read.
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable e) {
                    // failures are ignored
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
