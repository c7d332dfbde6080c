package com.heytap.mspsdk.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.heytap.mspsdk.core.MspContext;
import com.heytap.mspsdk.core.MspEnvironment;
import com.heytap.mspsdk.exception.MspBridgeWrapException;
import com.heytap.mspsdk.exception.MspSdkException;
import com.heytap.mspsdk.exception.MspUnHandledException;
import com.opos.process.bridge.client.BaseServiceClient;
import com.opos.process.bridge.provider.BridgeException;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProxyHandlerTest {
    public interface Calc {
        int add(int a, int b) throws BridgeException;
    }

    public static class LocalCalc implements Calc {
        @Override public int add(int a, int b) {
            if (a < 0) throw new IllegalStateException("negative");
            return a + b;
        }
    }

    public static class RemoteCalc extends BaseServiceClient implements Calc {
        Bundle seen;
        public RemoteCalc(Bundle data) { super(RuntimeEnvironment.getApplication(), data); }
        @Override public int add(int a, int b) throws BridgeException {
            seen = getData();
            if (a < 0) throw new BridgeException("service gone", 1005);
            return a + b;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MspContext.getInstance().init(app);
    }

    @After
    public void tearDown() {
        MspEnvironment.setPermissionEnabled(false);
    }

    private Calc proxy(Object target, ProxyCallback cb) {
        return (Calc) Proxy.newProxyInstance(Calc.class.getClassLoader(), new Class[]{Calc.class},
                new ProxyHandler(cb, target, null, null, null));
    }

    private void installHtms() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.heytap.htms";
        pi.versionCode = 200;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    @Test
    public void localCallRunsThroughTheChainAndWrapsFailures() throws Exception {
        Calc calc = proxy(LocalCalc.class, null);
        assertEquals(5, calc.add(2, 3));
        try {
            calc.add(-1, 1);
            fail();
        } catch (MspUnHandledException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void remoteCallCarriesTheCommonBundleAndBridgeErrorCodes() throws Exception {
        installHtms();
        Bundle data = new Bundle();
        data.putString("msp_sdk_kit_name", "pay");
        RemoteCalc remote = new RemoteCalc(data);
        Calc calc = proxy(remote, null);
        assertEquals(7, calc.add(3, 4));
        Bundle common = remote.seen.getBundle("msp_sdk_common_bundle");
        assertEquals("pay", common.getString("msp_sdk_kit_name"));
        assertEquals(app.getPackageName(), common.getString("msp_sdk_calling_pkg"));
        assertTrue(common.getBundle("msp_sdk_ipc_time_recorder_bundle").containsKey("remoteInvokeStart"));
        try {
            calc.add(-1, 0);
            fail();
        } catch (MspBridgeWrapException e) {
            assertEquals(1005, e.getCode());
        }
    }

    @Test
    public void remoteCallWithoutPermissionIsRefused() throws Exception {
        installHtms();
        MspEnvironment.setPermissionEnabled(true);
        boolean[] told = {true};
        Calc calc = proxy(new RemoteCalc(null), (request, granted) -> told[0] = granted);
        try {
            calc.add(1, 1);
            fail();
        } catch (MspSdkException e) {
            assertEquals(403, e.getCode());
        }
        assertFalse(told[0]);
        shadowOf(app).grantPermissions("com.heytap.htms.permission.MSP");
        assertEquals(2, calc.add(1, 1));
        assertTrue(told[0]);
    }
}
