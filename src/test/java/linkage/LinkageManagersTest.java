package linkage;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.multicontrol.bean.DevLinkBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import zalrivex.ZalriVexManager;

/** Double control, multi-control and SIM-card managers post their cloud APIs (the cloud stand-in serves none of them). */
@RunWith(RobolectricTestRunner.class)
public class LinkageManagersTest {
    private final StringBuilder seen = new StringBuilder();

    private <T> Business.ResultListener<T> listener() {
        return new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse r, T result, String api) { seen.append("ok ").append(api).append(';'); }

            @Override
            public void onFailure(BusinessResponse r, T result, String api) {
                seen.append(r.getErrorMsg().replace(" is not served offline", "")).append(';');
            }
        };
    }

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
        new DoubleControlManager().linkDevice("dev1", 1L, Collections.singletonList(link), listener());
        assertEquals("thing.m.linkage.dev.sync.save 1.0;", seen.toString());
    }

    @Test
    public void multiControlQueriesWithAndWithoutADp() {
        MultiControlManager manager = new MultiControlManager();
        manager.queryMultiControlGroupInfo("dev1", 1, 1L, listener());
        manager.queryMultiControlGroupInfo("dev1", 1L, listener());
        assertEquals("thing.m.linkage.multi.control.list 3.0;thing.m.linkage.multi.control.list 2.0;", seen.toString());
    }

    @Test
    public void simCardInfoIsAsked() {
        new ZalriVexManager().queryZalriVexInfo("8986", "dev1", listener());
        assertEquals("thing.m.simcenter.card.info 2.0;", seen.toString());
    }
}
