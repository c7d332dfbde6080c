package com.xiaomi.security.devicecredential;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecurityDeviceCredentialAbilityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The credential service as the system would host it: signs by reversing the nonce. */
    private static class Service extends ISecurityDeviceCredentialManager.Stub {
        @Override public byte[] sign(int type, byte[] nonce, boolean forceReload) throws RemoteException {
            if (nonce.length == 0) throw new RemoteException("code=7");
            byte[] out = new byte[nonce.length + 1];
            out[0] = (byte) type;
            for (int i = 0; i < nonce.length; i++) out[i + 1] = nonce[nonce.length - 1 - i];
            return out;
        }
        @Override public String getSecurityDeviceId() { return "dev-1"; }
        @Override public boolean isThisDeviceSupported() { return true; }
        @Override public void forceReload() { }
    }

    private <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService ex = Executors.newSingleThreadExecutor();
        Future<T> f = ex.submit(call);
        while (!f.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        ex.shutdown();
        return f.get();
    }

    @Test
    public void signsThroughTheBoundService() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("sys", "Cred"), new Service());
        SecurityDeviceCredentialAbility ability = new SecurityDeviceCredentialAbility(app);
        assertArrayEquals(new byte[]{1, 3, 2, 1}, offMain(() -> ability.sign4(new byte[]{1, 2, 3})));
        assertEquals("dev-1", ability.getDeviceId());
        try {
            ability.signLegacy(new byte[0]);
            fail();
        } catch (SecurityDeviceCredentialManager.OperationFailedException e) {
            assertEquals(7, e.code);
        }
    }

    @Test
    public void fallsBackToTheManagerWhenTheServiceCannotBeBound() throws Exception {
        shadowOf(app).declareActionUnbindable("");
        SecurityDeviceCredentialAbility ability = new SecurityDeviceCredentialAbility(app);
        assertTrue(ability.isSupported());
        assertTrue(ability.sign4(new byte[]{9, 8}).length > 0);
        assertTrue(ability.getDeviceId().matches("[0-9a-f]{64}"));
    }
}
