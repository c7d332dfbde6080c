package app.group;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.device.info.DeviceInfoManager;
import app.group.api.GroupManager;

/** Device info and group managers post their cloud APIs and report the answer (the cloud stand-in serves none of them). */
@RunWith(RobolectricTestRunner.class)
public class AppManagersTest {
    private final StringBuilder seen = new StringBuilder();

    @After
    public void signOut() {
        ThingHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void deviceInfoAsksForTheMatterAuthorisation() throws Exception {
        UserCentreTests.signIn();
        new DeviceInfoManager().queryDeviceMatterInfo("dev1", new Business.ResultListener<com.calverex.smart.device.info.DeviceMatterInfoBean>() {
            @Override
            public void onSuccess(BusinessResponse r, com.calverex.smart.device.info.DeviceMatterInfoBean result, String api) { seen.append("ok"); }

            @Override
            public void onFailure(BusinessResponse r, com.calverex.smart.device.info.DeviceMatterInfoBean result, String api) { seen.append(r.getErrorMsg()); }
        });
        assertEquals("m.life.app.matter.device.auth 2.0 is not served offline", seen.toString());
    }

    @Test
    public void groupDeviceListErrorReachesTheResultCallback() {
        ThingHomeSdk.getUserInstance().removeUser();
        new GroupManager().queryStandardGroupDeviceList(1L, "", -1L, "mesh1", new IThingResultCallback<List<GroupDeviceBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceBean> result) { seen.append("ok"); }

            @Override
            public void onError(String code, String message) { seen.append(code); }
        });
        assertEquals("USER_SESSION_INVALID", seen.toString());
    }
}
