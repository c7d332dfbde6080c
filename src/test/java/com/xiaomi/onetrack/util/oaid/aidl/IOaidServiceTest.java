package com.xiaomi.onetrack.util.oaid.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IOaidServiceTest {
    @Test
    public void proxyReadsOaidAndSupportFromTheService() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 2) reply.writeInt(1);
                if (code == 3) reply.writeString("oaid-42");
                return true;
            }
        };
        IOaidService.Stub.Proxy proxy = new IOaidService.Stub.Proxy(service);
        assertTrue(proxy.isSupported());
        assertEquals("oaid-42", proxy.getOaid());
        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeException(new SecurityException("denied"));
                return true;
            }
        };
        assertNull(new IOaidService.Stub.Proxy(failing).getOaid());
    }
}
