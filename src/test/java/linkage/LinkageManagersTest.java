package linkage;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.device.multicontrol.bean.DevLinkBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import device.ApiCalls;

import zalrivex.ZalriVexManager;

/** Double control, multi-control and SIM-card managers post their cloud APIs (the cloud stand-in serves none of them). */
@RunWith(RobolectricTestRunner.class)
public class LinkageManagersTest {
    private final ApiCalls calls = new ApiCalls();

    @Before
    public void signIn() throws Exception {
        UserCentreTests.signIn();
    }

    @After
    public void signOut() {
        ThingHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void doubleControlLinksDevices() {
        DevLinkBean link = new DevLinkBean();
        link.setDevId("dev2");
        new DoubleControlManager().linkDevice("dev1", 1L, Collections.singletonList(link), calls.listener());
        assertEquals("thing.m.linkage.dev.sync.save 1.0;", calls.seen.toString());
    }

    @Test
    public void multiControlQueriesWithAndWithoutADp() {
        MultiControlManager manager = new MultiControlManager();
        manager.queryMultiControlGroupInfo("dev1", 1, 1L, calls.listener());
        manager.queryMultiControlGroupInfo("dev1", 1L, calls.listener());
        assertEquals("thing.m.linkage.multi.control.list 3.0;thing.m.linkage.multi.control.list 2.0;", calls.seen.toString());
    }

    @Test
    public void simCardInfoIsAsked() {
        new ZalriVexManager().queryZalriVexInfo("8986", "dev1", calls.listener());
        assertEquals("thing.m.simcenter.card.info 2.0;", calls.seen.toString());
    }
}
