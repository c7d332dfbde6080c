package com.solvivik.smart.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Locale look-ups in the bundled country list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUtilTest {
    @Test
    @Config(qualifiers = "fr-rFR")
    public void phoneCodeIsThatOfTheDevicesCountry() {
        assertEquals("33", AppUtil.getPhoneCode(RuntimeEnvironment.getApplication()));
    }
}
