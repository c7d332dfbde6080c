package device;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.constant.TimerTypeEnum;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import device.common.impl.DeviceCommonManagerImpl;
import device.detail.api.DeviceDetailManagerImpl;
import device.edit.DeviceEditManager;
import device.evaluation.EvaluationManager;
import device.offline.OfflineReminderManager;
import device.ota.OtaManager;
import device.share.ShareManager;
import device.timer.TimerManager;

/** The device business managers post their named, versioned cloud APIs and report the cloud's answer. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagersTest {
    private final StringBuilder seen = new StringBuilder();

    /** Records "api version;" for each failure (the cloud stand-in serves none of these APIs) and "ok api;" for each success. */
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
    public void commonConfigAsksTheCloudAndStopsReportingAfterDestroy() {
        DeviceCommonManagerImpl manager = new DeviceCommonManagerImpl();
        manager.getServiceAgreement(listener());
        manager.getValueAddedUrl("cloud_camera_store", listener());
        manager.onDestroy();
        manager.getConfig(listener());
        assertEquals("thing.m.app.build.common.get 2.0;ok thing.ia.app.domain.query;", seen.toString());
    }

    @Test
    public void detailAsksWhetherTheDeviceMayBeShared() {
        new DeviceDetailManagerImpl().isSupportShareByDeviceId("dev1", listener());
        assertEquals("thing.m.share.resources.permit 2.0;", seen.toString());
    }

    @Test
    public void editRenamesWithIcon() {
        new DeviceEditManager().uploadDeviceNameAndIcon("dev1", "Lamp", "/icon.png", listener());
        assertEquals("thing.m.device.update 1.3.1;", seen.toString());
    }

    @Test
    public void evaluationSubmitsScoreAndLabels() {
        new EvaluationManager().updateEvaluation("p1", "dev1", 5, Arrays.asList("quiet"), 1, listener());
        assertEquals("thing.m.app.dev.evaluate.update 1.0;", seen.toString());
    }

    @Test
    public void offlineReminderSwitches() {
        new OfflineReminderManager().updateOfflineReminderStatus("dev1", true, listener());
        assertEquals("thing.m.linkage.quick.function.switch 1.0;", seen.toString());
    }

    @Test
    public void otaAsksForProgress() {
        new OtaManager().queryOTAProgress("dev1", 0, listener());
        assertEquals("thing.m.device.upgrade.process.info 1.1;", seen.toString());
    }

    @Test
    public void shareCreatesALink() {
        new ShareManager().createShareLink("dev1", 1, 7L, 0, 3, listener());
        assertEquals("thing.m.sharing.resource.member.link.create 1.0;", seen.toString());
    }

    @Test
    public void timerAsksForNoticeSupport() {
        TimerManager manager = new TimerManager();
        manager.updateDeviceTimeZone("dev1", "Asia/Shanghai");
        manager.isSupportTimerNotice("dev1", TimerTypeEnum.DEVICE, listener());
        assertEquals("thing.m.timer.support.notice 2.0;", seen.toString());
    }
}
