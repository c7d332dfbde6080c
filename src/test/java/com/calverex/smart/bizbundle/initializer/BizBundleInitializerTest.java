package com.calverex.smart.bizbundle.initializer;

import static org.junit.Assert.assertSame;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bundles started as the host's TuyaApi starts them, and a host service registered with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BizBundleInitializerTest {
    public static class HostService extends MicroService {
    }

    @Test
    public void initStartsTheRegistryAndRegisteredServicesAreFound() {
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        HostService service = new HostService();
        BizBundleInitializer.registerService(HostService.class, service);
        assertSame(service, MicroContext.findServiceByInterface(HostService.class.getName()));
        assertSame(RuntimeEnvironment.getApplication(), MicroContext.getApplication());
        BizBundleInitializer.onLogin();
        BizBundleInitializer.onLogout(RuntimeEnvironment.getApplication());
    }
}
