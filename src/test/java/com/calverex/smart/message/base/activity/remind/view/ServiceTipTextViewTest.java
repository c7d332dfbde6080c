package com.calverex.smart.message.base.activity.remind.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus;
import com.calverex.smart.message.base.activity.remind.usecase.ServerType;
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;

/** The paid notice service tip (SMS / phone alarms) and the closed state of the alarm reminder tip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceTipTextViewTest {
    @Test
    public void notPurchasedShowsTheWarningAndNoneHidesTheTip() {
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        ServiceTipTextView tip = new ServiceTipTextView(RuntimeEnvironment.getApplication(), null);
        tip.setServiceTip(ServerType.SMS, ServerStatus.NOT_PURCHASED, () -> Unit.INSTANCE);
        assertEquals("SMS alarm notice is not purchased", tip.getText().toString());
        tip.setServiceTip(ServerType.PHONE, ServerStatus.NONE, () -> Unit.INSTANCE);
        assertEquals(View.GONE, tip.getVisibility());

        assertEquals(false, AlarmRemindTipUtils.isClosed());
        AlarmRemindTipUtils.setClose();
        assertEquals(true, AlarmRemindTipUtils.isClosed());
    }
}
