package device;

import static org.junit.Assert.assertEquals;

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
    public void commonConfigAsksTheCloudAndStopsReportingAfterDestroy() {
        DeviceCommonManagerImpl manager = new DeviceCommonManagerImpl();
        manager.getServiceAgreement(calls.listener());
        manager.getValueAddedUrl("cloud_camera_store", calls.listener());
        manager.onDestroy();
        manager.getConfig(calls.listener());
        assertEquals("thing.m.app.build.common.get 2.0;ok thing.ia.app.domain.query;", calls.seen.toString());
    }

    @Test
    public void detailAsksWhetherTheDeviceMayBeShared() {
        new DeviceDetailManagerImpl().isSupportShareByDeviceId("dev1", calls.listener());
        assertEquals("thing.m.share.resources.permit 2.0;", calls.seen.toString());
    }

    @Test
    public void editRenamesWithIcon() {
        new DeviceEditManager().uploadDeviceNameAndIcon("dev1", "Lamp", "/icon.png", calls.listener());
        assertEquals("thing.m.device.update 1.3.1;", calls.seen.toString());
    }

    @Test
    public void evaluationSubmitsScoreAndLabels() {
        new EvaluationManager().updateEvaluation("p1", "dev1", 5, Arrays.asList("quiet"), 1, calls.listener());
        assertEquals("thing.m.app.dev.evaluate.update 1.0;", calls.seen.toString());
    }

    @Test
    public void offlineReminderSwitches() {
        new OfflineReminderManager().updateOfflineReminderStatus("dev1", true, calls.listener());
        assertEquals("thing.m.linkage.quick.function.switch 1.0;", calls.seen.toString());
    }

    @Test
    public void otaAsksForProgress() {
        new OtaManager().queryOTAProgress("dev1", 0, calls.listener());
        assertEquals("thing.m.device.upgrade.process.info 1.1;", calls.seen.toString());
    }

    @Test
    public void shareCreatesALink() {
        new ShareManager().createShareLink("dev1", 1, 7L, 0, 3, calls.listener());
        assertEquals("thing.m.sharing.resource.member.link.create 1.0;", calls.seen.toString());
    }

    @Test
    public void timerAsksForNoticeSupport() {
        TimerManager manager = new TimerManager();
        manager.updateDeviceTimeZone("dev1", "Asia/Shanghai");
        manager.isSupportTimerNotice("dev1", TimerTypeEnum.DEVICE, calls.listener());
        assertEquals("thing.m.timer.support.notice 2.0;", calls.seen.toString());
    }
}
