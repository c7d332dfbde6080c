package device.timer2;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.builder.ThingTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import tSdk.tSdkSdk;

/** Timers of a device: add, list by task, switch off, delete (through the repository too). */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimerServiceTest {
    private final StringBuilder log = new StringBuilder();

    private <T> IThingSmartResultCallback<T> cb() {
        return new IThingSmartResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                if (result instanceof List) for (Object o : (List<?>) result) log.append(((AlarmTimerBean) o).getTime()).append('/').append(((AlarmTimerBean) o).getStatus()).append(' ');
                else log.append(result).append(' ');
            }

            @Override
            public void onFailure(String code, String message) { log.append(code).append(' '); }
        };
    }

    @Test
    public void addListSwitchAndDeleteTimers() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        HomeTests.addDevice(home, "plug1", "cz", "p1");
        DeviceTimerService service = DeviceTimerService.Companion.getInstance();
        service.addTimer(new ThingTimerBuilder().setDevId("nope").setTime("07:00"), cb());
        service.addTimer(new ThingTimerBuilder().setTaskName("t").setDevId("plug1").setTime("07:00").setActions("{\"1\":true}"), this.<String>cb());
        service.addTimer(new ThingTimerBuilder().setTaskName("other").setDevId("plug1").setTime("08:00"), this.<String>cb());
        String id = log.toString().split(" ")[1];
        service.updateTimerStatus("plug1", TimerDeviceTypeEnum.DEVICE, Collections.singletonList(id), TimerUpdateEnum.CLOSE, cb());
        service.getAllTimers("t", "plug1", TimerDeviceTypeEnum.DEVICE, cb());
        tSdkSdk repo = new tSdkSdk(new TimerProxy(), "t", "plug1", 0L);
        repo.deleteTimers("plug1", Collections.singletonList(id), cb());
        repo.deleteTimers("plug1", Collections.singletonList(id), cb());
        repo.getListData("", cb());
        assertEquals("DEVICE_NOT_EXIST " + id + " " + (Long.parseLong(id) + 1) + " true 07:00/0 true TIMER_NOT_EXIST ", log.toString());
    }
}
