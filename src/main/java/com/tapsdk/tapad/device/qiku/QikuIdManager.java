/*
 * Looks up a system binder service by reflection when the object is built, but only if a system
 * build property contains a marker string, and then answers identifier queries as raw binder
 * transactions on it. Each query gets an empty request parcel and a reply parcel, sends one fixed
 * transaction code, reads a string, int or boolean from the reply, and recycles both parcels in
 * finally. The service field is the only shared state. While it is null, every query returns null
 * or false without calling out. Remote failures are printed and swallowed, so callers get those
 * same defaults.
 */
package com.tapsdk.tapad.device.qiku;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 360 IDManager
 */
public class QikuIdManager
{
    public static final String TAG = "QikuIdmanager";
    /**
     * Transaction codes are offsets from FIRST_CALL_TRANSACTION and must match the remote
     * service's numbering. These are not final, so reassigning one changes what every instance
     * sends.
     */
    public static int TRANSACTION_IS_SUPPORTED = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static int TRANSACTION_AAID = IBinder.FIRST_CALL_TRANSACTION + 2;
    public static int TRANSACTION_UDID = IBinder.FIRST_CALL_TRANSACTION + 4;
    /**
     * VAID uses +3 and UDID +4 although they are declared in the other order; only the values
     * matter.
     */
    public static int TRANSACTION_VAID = IBinder.FIRST_CALL_TRANSACTION + 3;
    public static int TRANSACTION_OAID = IBinder.FIRST_CALL_TRANSACTION + 5;
    public static int TRANSACTION_RELEASE = IBinder.FIRST_CALL_TRANSACTION + 6;

    public static final int TRANSACTION_RESERVED = IBinder.FIRST_CALL_TRANSACTION + 7;
    public static final int TRANSACTION_LIMITED_TRACKING = IBinder.FIRST_CALL_TRANSACTION + 8;

    /**
     * Set once by the constructor; stays null when the property check or the reflective lookup
     * fails.
     */
    public IBinder service = null;


    /**
     * Flags 0 makes transact a synchronous call that blocks the calling thread until the remote
     * side replies.
     */
    public String getOaid()
    {
        String oaid = null;
        Parcel datReq = null;
        Parcel datRep = null;
        try
        {
            if (service != null)
            {
                datReq = Parcel.obtain();
                datRep = Parcel.obtain();
                // The request parcel is sent empty; the code alone selects the query.
                service.transact(TRANSACTION_OAID, datReq, datRep, 0);
                // The reply's string is returned as is, and may be null.
                oaid = datRep.readString();
            }
        } catch (RemoteException e)
        {
            e.printStackTrace();
        } finally
        {
            // Recycling in finally returns both pooled parcels even after a RemoteException; the
            // null checks cover the case where service was null and nothing was obtained.
            if(datReq!=null){
                datReq.recycle();
            }
            if(datRep != null){
                datRep.recycle();
            }
        }
        return oaid;
    }

    /**
     * Same pattern as getOaid, sending TRANSACTION_VAID.
     */
    public String getVaid()
    {
        String vaid = null;
        Parcel datReq = null;
        Parcel datRep = null;
        try
        {
            if (service != null)
            {
                datReq = Parcel.obtain();
                datRep = Parcel.obtain();
                service.transact(TRANSACTION_VAID, datReq, datRep, 0);
                vaid = datRep.readString();
            }
        } catch (RemoteException e)
        {
            e.printStackTrace();
        } finally
        {
            if(datReq!=null){
                datReq.recycle();
            }
            if(datRep != null){
                datRep.recycle();
            }
        }
        return vaid;
    }

    /**
     * Same pattern as getOaid, sending TRANSACTION_AAID.
     */
    public String getAaid()
    {
        String aaid = null;
        Parcel datReq = null;
        Parcel datRep = null;
        try
        {
            if (service != null)
            {
                datReq = Parcel.obtain();
                datRep = Parcel.obtain();
                service.transact(TRANSACTION_AAID, datReq, datRep, 0);
                aaid = datRep.readString();
            }
        } catch (RemoteException e)
        {
            e.printStackTrace();
        } finally
        {
            if(datReq!=null){
                datReq.recycle();
            }
            if(datRep != null){
                datRep.recycle();
            }
        }
        return aaid;
    }

    /**
     * Same pattern as getOaid, sending TRANSACTION_UDID.
     */
    public String getUdid()
    {
        String udid = null;
        Parcel datReq = null;
        Parcel datRep = null;
        try
        {
            if (service != null)
            {
                datReq = Parcel.obtain();
                datRep = Parcel.obtain();
                service.transact(TRANSACTION_UDID, datReq, datRep, 0);
                udid = datRep.readString();
            }
        } catch (RemoteException e)
        {
            e.printStackTrace();
        } finally
        {
            if(datReq!=null){
                datReq.recycle();
            }
            if(datRep != null){
                datRep.recycle();
            }
        }
        return udid;
    }

    public boolean isSupported()
    {
        boolean supported = false;
        Parcel datReq = null;
        Parcel datRep = null;
        try
        {
            if (service != null)
            {
                datReq = Parcel.obtain();
                datRep = Parcel.obtain();
                service.transact(TRANSACTION_IS_SUPPORTED, datReq, datRep, 0);
                // Only a reply int of exactly 1 counts as supported; 0 or any other value gives
                // false.
                supported = datRep.readInt() == 1;
            }
        } catch (RemoteException e)
        {
            e.printStackTrace();
        } finally
        {
            if(datReq!=null){
                datReq.recycle();
            }
            if(datRep != null){
                datRep.recycle();
            }
        }
        return supported;
    }



    public boolean isLimitedTracking()
    {
        boolean limited = false;
        Parcel datReq = null;
        Parcel datRep = null;
        try
        {
            if (service != null)
            {
                datReq = Parcel.obtain();
                datRep = Parcel.obtain();
                service.transact(TRANSACTION_LIMITED_TRACKING, datReq, datRep, 0);
                // Parcel.readBoolean exists only from API 29. On older devices the transaction
                // still runs, but the reply is not read and the result stays false.
                if (Build.VERSION.SDK_INT >= 29) {
                    limited = datRep.readBoolean();
                }
            }
        } catch (RemoteException e)
        {
            e.printStackTrace();
        } finally
        {
            if(datReq!=null){
                datReq.recycle();
            }
            if(datRep != null){
                datRep.recycle();
            }
        }
        return limited;
    }

    /**
     * Releases this app's connection to the service.
     */
    public void release()
    {
        Parcel datReq = null;
        Parcel datRep = null;
        try
        {
            if (service != null)
            {
                datReq = Parcel.obtain();
                datRep = Parcel.obtain();
                // The reply is not read; only the call itself matters here.
                service.transact(TRANSACTION_RELEASE, datReq, datRep, 0);
            }
        } catch (RemoteException e)
        {
            e.printStackTrace();
        } finally
        {
            if(datReq!=null){
                datReq.recycle();
            }
            if(datRep != null){
                datRep.recycle();
            }
        }
        return;
    }

    /**
     * Resolves the service through the hidden SystemProperties and ServiceManager classes, which
     * is why the private-API lint warning is suppressed.
     */
    @SuppressLint("PrivateApi")
    public QikuIdManager()
    {
        try
        {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method methodGet = classType.getMethod("get", new Class[]{String.class, String.class});
            // The empty default makes an unset property return an empty string rather than null,
            // so the contains check below cannot throw. The receiver passed to invoke is ignored
            // because get is static.
            String strValue = (String) methodGet.invoke(classType, "ro.build.uiversion", "");
            // On builds without the marker, service stays null and every query returns its
            // default.
            if (strValue.contains("360UI"))
            {
                classType = Class.forName("android.os.ServiceManager");
                Method method = classType.getDeclaredMethod("getService", new Class[]{String.class});
                if (method != null)
                {
                    // A null receiver is passed because getService is static. Whatever it returns
                    // is stored unchanged.
                    service = (IBinder) method.invoke(null, "qikuid");
                }
            }
        } catch (Exception e)
        {
            // Any failure, including reflection being refused on the hidden classes, is only
            // logged and leaves service null.
            Log.e(TAG, "Failure get qikuid service", e);
        }
    }

}
