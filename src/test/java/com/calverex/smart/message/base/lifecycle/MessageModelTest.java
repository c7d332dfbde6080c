package com.calverex.smart.message.base.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Message list: pages load by category, checked rows are marked read and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageModelTest {

    private static MessageBean message(String id, String src, long time) {
        MessageBean m = new MessageBean();
        m.setId(id);
        m.setMsgSrcId(src);
        m.setTime(time);
        return m;
    }

    @Before
    public void fillAlarms() {
        for (List<MessageBean> list : PersonalMessageCore.MESSAGES.values()) list.clear();
        List<MessageBean> alarms = PersonalMessageCore.MESSAGES.get(MessageType.MSG_REPORT);
        for (int i = 0; i < 20; i++) alarms.add(message("m" + i, i % 2 == 0 ? "cam1" : "cam2", 1_000_000L * i));
    }

    @Test
    public void loadsPagesMarksReadAndDeletes() {
        MessageModel model = new MessageModel();
        model.refresh(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        List<MessageStatusBean> page = model.mBeanResult.t.getValue();
        assertEquals(MessageModel.LIMIT, page.size());
        assertEquals("m19", page.get(0).getData().getId());
        assertEquals(5, page.get(0).getType());
        assertEquals(NetworkState.SUCCESS, model.mBeanResult.networkState.getValue());

        model.loadMore(1, null, MessageModel.LIMIT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, model.mLoadMoreResult.t.getValue().size());

        // alarms of one camera (type 4 pages by source id)
        model.refresh(4, "cam1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, model.mBeanResult.t.getValue().size());
        assertEquals(4, model.mBeanResult.t.getValue().get(0).getType());

        page.get(0).setChecked(true);
        page.get(1).setChecked(true);
        model.readChecked(RuntimeEnvironment.getApplication(), page, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, model.mHasReadCheckedResult.t.getValue());
        assertFalse(page.get(0).getData().isHasNotRead());
        assertTrue(page.get(2).getData().isHasNotRead());

        // category 2 deletes by message id
        model.delete(RuntimeEnvironment.getApplication(), page, 2, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, model.mIsDeleteMutableResult.t.getValue());
        assertEquals(18, PersonalMessageCore.MESSAGES.get(MessageType.MSG_REPORT).size());
    }

    @Test
    public void alarmDeleteGoesBySourceAndNothingCheckedSendsNothing() {
        MessageModel model = new MessageModel();
        model.refresh(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        List<MessageStatusBean> page = model.mBeanResult.t.getValue();
        model.delete(RuntimeEnvironment.getApplication(), page, 1, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(model.mIsDeleteMutableResult.networkState.getValue());

        page.get(0).setChecked(true);
        // message type 1 deletes every message of the checked message's source
        model.delete(RuntimeEnvironment.getApplication(), page, 1, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, PersonalMessageCore.MESSAGES.get(MessageType.MSG_REPORT).size());

        // read-all only for alarms
        model.readAll(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(model.mHasReadAllResult.t.getValue());
        model.readAll(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, model.mHasReadAllResult.t.getValue());
    }
}
