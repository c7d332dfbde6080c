package device.accessories;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.accessories.bean.AccessoryBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.android.user.api.ILoginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A business manager posts its named cloud API through the SDK's cloud and reports the answer. */
@RunWith(RobolectricTestRunner.class)
public class AccessoryManagerTest {
    private final StringBuilder seen = new StringBuilder();

    private final Business.ResultListener<ArrayList<AccessoryBean>> listener = new Business.ResultListener<ArrayList<AccessoryBean>>() {
        @Override
        public void onSuccess(BusinessResponse r, ArrayList<AccessoryBean> result, String api) { seen.append("ok ").append(api); }

        @Override
        public void onFailure(BusinessResponse r, ArrayList<AccessoryBean> result, String api) { seen.append(r.getErrorCode()).append(' ').append(api).append(';'); }
    };

    @Test
    public void fittingListGoesToTheCloudApi() {
        AccessoryManager manager = new AccessoryManager();
        ThingHomeSdk.getUserInstance().removeUser();
        manager.queryDeviceFittingList("dev1", listener);
        ThingHomeSdk.getUserInstance().thirdLogin("tok", "u1", "wx", null, new ILoginCallback() {
            @Override
            public void onSuccess(User user) { }

            @Override
            public void onError(String code, String error) { }
        });
        manager.queryDeviceFittingList("dev1", listener);
        manager.onDestroy();
        manager.queryDeviceFittingList("dev1", listener);
        assertEquals("USER_SESSION_INVALID thing.m.device.fittings.list;API_NOT_AVAILABLE thing.m.device.fittings.list;", seen.toString());
    }
}
