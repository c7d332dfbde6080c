package com.calverex.smart.ipc.messagecenter.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.api.ThingCameraMessage;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity2;
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity2;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** CameraMessageCenterPresenter loads, filters, opens and deletes a camera's messages through the SDK's camera messages. */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageCenterPresenterTest {
    private final List<String> calls = new ArrayList<>();
    private final List<CameraMessageBean> shown = new ArrayList<>();
    private Activity activity;

    private final ICameraMessageCenterView view = new ICameraMessageCenterView() {
        @Override public void showLoading() { calls.add("loading"); }
        @Override public void hideLoading() { calls.add("loaded"); }
        @Override public void updateCalendarData(Map<String, List<String>> dateMap) { calls.add("calendar " + dateMap); }
        @Override public void updateMessageList(List<CameraMessageBean> list) { shown.clear(); shown.addAll(list); }
        @Override public void updateClassifyData(List<CameraMessageClassifyBean> list) { calls.add("classify " + list.size()); }
        @Override public void updateAITags(List<String> aiTags, boolean success) { calls.add("tags " + aiTags + " " + success); }
        @Override public void deleteCallback(boolean success) { calls.add("deleted " + success); }
    };

    private static CameraMessageBean message(String id, String code, int time, String pic, String video) {
        CameraMessageBean bean = new CameraMessageBean();
        bean.setId(id);
        bean.setMsgCode(code);
        bean.setTime(time);
        bean.setAttachPics(pic);
        bean.setAttachVideos(video == null ? null : new String[]{video});
        bean.setAiTags(video == null ? null : new String[]{"person"});
        return bean;
    }

    @Before
    public void setUp() {
        MicroContext.init(RuntimeEnvironment.getApplication());
        ThingCameraMessage.clear();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        int today = (int) (start.getTimeInMillis() / 1000);
        ThingCameraMessage.putMessage("cam1", message("a", "ipc_motion", today + 10, "https://pic.example/a.jpg", null));
        ThingCameraMessage.putMessage("cam1", message("b", "ipc_motion", today + 20, "https://pic.example/b.jpg", "https://video.example/b.mp4@0123456789abcdef"));
        ThingCameraMessage.putMessage("cam1", message("c", "ipc_doorbell", today + 30, "https://pic.example/c.jpg", null));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void todaysMessagesAreListedFilteredOpenedAndDeleted() {
        CameraMessageCenterPresenter presenter = new CameraMessageCenterPresenter(activity, "cam1", view);
        presenter.queryMessageDataList();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("classify 2"));
        assertTrue(calls.contains("tags [person] true"));
        assertEquals(3, shown.size());
        assertEquals("c", shown.get(0).getId());

        // category filter: only the motion messages
        presenter.setSelectClassify(new CameraMessageClassifyBean("motion", new String[]{"ipc_motion"}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shown.size());

        // a message with a video opens the video page, one with a picture the picture page
        presenter.showMessageDetails(shown.get(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraVideoActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("https://video.example/b.mp4@0123456789abcdef", next.getStringExtra("message_media_url"));
        presenter.showMessageDetails(shown.get(1));
        assertEquals(CameraPhotoActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // choose all shown and delete them: the doorbell message stays
        presenter.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_ALL);
        assertEquals(2, presenter.getWaitingDeleteMessageCount());
        presenter.deleteChooseMessages();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("deleted true"));
        assertEquals(1, ThingCameraMessage.messages("cam1").size());
        assertEquals("c", ThingCameraMessage.messages("cam1").get(0).getId());
    }

    @Test
    public void calendarDaysAreCachedPerMonthAndAnEmptyChoiceIsNotDeleted() {
        CameraMessageCenterPresenter presenter = new CameraMessageCenterPresenter(activity, "cam1", view);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        presenter.queryCalendarData(year, month);
        shadowOf(Looper.getMainLooper()).idle();
        String key = year + (month < 10 ? "0" : "") + month;
        assertEquals(1, presenter.getCacheDateMap().get(key).size());

        presenter.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.EDIT);
        assertEquals(0, presenter.getWaitingDeleteMessageCount());
        presenter.deleteChooseMessages();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("deleted false"));
        assertEquals(3, ThingCameraMessage.messages("cam1").size());
    }
}
