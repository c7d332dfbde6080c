package com.raltedor.utils.jump;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntentUtilsTest {

    /** A Parcelable that is not Serializable (Rect) is read back as put. */
    @Test
    public void aPlainParcelableExtraIsRead() {
        Rect rect = new Rect(1, 2, 3, 4);
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("area", rect)).get();
        Object read = IntentUtils.getParcelableExtra(activity, "area");
        assertEquals(rect, read);
    }
}
