package com.calverex.smart.message.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbAlarmAdapter;
import com.calverex.smart.message.base.bean.TemperatureBean;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbPresenter;
import com.calverex.smart.sdk.api.IThingMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Quick do-not-disturb rows: a row adds a one-off period of its hours, the last row cancels it. */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbAlarmAdapterTest {

    private static RecyclerView list(NoDisturbAlarmAdapter adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void rowAddsAPeriodAndCancelRemovesIt() {
        IThingMessage.dndPeriods.clear();
        List<TemperatureBean> rows = new ArrayList<>();
        for (String label : new String[]{"1 h", "3 h", "12 h", "24 h", "Off"}) rows.add(new TemperatureBean(label, 0));
        NoDisturbAlarmAdapter adapter = new NoDisturbAlarmAdapter(RuntimeEnvironment.getApplication(), new NoDisturbPresenter());
        adapter.updateList(rows);
        assertEquals(5, adapter.getItemCount());

        RecyclerView list = list(adapter);
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, IThingMessage.dndPeriods.size());
        String[] period = IThingMessage.dndPeriods.values().iterator().next();
        assertTrue(period[2].contains("\"allDevIds\":true"));
        // the 3-hour row is ticked once the request is done (after the next layout pass)
        layout(list);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(2, rows.get(1).isSelected());
        long id = ThingSecurityUserSharePreferenceUtil.getLong(NoDisturbPresenter.KEY_ONCE_NODISTURB_ID);
        assertTrue(id > 0);

        layout(list);
        list.getChildAt(4).performClick();
        layout(list);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(IThingMessage.dndPeriods.isEmpty());
        assertEquals(2, rows.get(4).isSelected());
        assertEquals(0, rows.get(1).isSelected());
    }
}
