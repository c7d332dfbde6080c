package org.dranetix.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;

import org.dranetix.lib.core.remote.RemoteService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceConnectionImplTest {
    @Test
    public void connectionWakesTheWaitingClientAndDisconnectClears() throws Exception {
        ServiceClient client = new ServiceClient();
        ServiceConnectionImpl conn = new ServiceConnectionImpl(client);
        RemoteService.Stub remote = new RemoteService.Stub() { };
        ComponentName cn = new ComponentName("pkg", "Svc");
        RemoteService[] seen = new RemoteService[1];
        Thread waiter = new Thread(() -> {
            synchronized (client.lock) {
                try {
                    while (client.service == null) client.lock.wait(2000);
                } catch (InterruptedException ignored) {
                }
                seen[0] = client.service;
            }
        });
        waiter.start();
        Thread.sleep(50);
        conn.onServiceConnected(cn, remote);
        waiter.join(3000);
        assertSame(remote, seen[0]);
        conn.onServiceDisconnected(cn);
        assertNull(client.service);
    }
}
