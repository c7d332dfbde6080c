package com.calverex.smart.health.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** A body-scale reading turned into body composition, as the health data service asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlgorithmResultUtilsTest {
    private static long time(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    private static UserInfo man() {
        UserInfo u = new UserInfo();
        u.sex = 1;
        u.height = 175;
        u.birthday = time(1990, Calendar.JUNE, 1);
        return u;
    }

    private static ScaleTrendData reading(float weight, float imp) {
        ScaleTrendData t = new ScaleTrendData();
        t.weight = weight;
        t.body_r = imp;
        t.gmt_create = time(2020, Calendar.MAY, 1);   // the day before his 30th birthday: 29
        return t;
    }

    @Test
    public void readingWithImpedanceGetsTheFullComposition() {
        ScaleDetailData d = AlgorithmResultUtils.getItemAlgorithmResult(man(), reading(70, 500));
        assertEquals("22.9", d.bmi);
        assertNotNull(d.fat);
        assertNotNull(d.muscle);
        int type = Integer.parseInt(d.bodyType);
        assertTrue(type >= 1 && type <= 9);
    }

    @Test
    public void withoutImpedanceOnlyWeightAndBmiAndNothingForAnEmptyReading() {
        ScaleDetailData d = AlgorithmResultUtils.getItemAlgorithmResult(man(), reading(70, 0));
        assertEquals("22.9", d.bmi);
        assertNull(d.fat);
        assertNull(AlgorithmResultUtils.getItemAlgorithmResult(man(), reading(0, 0)).bmi);
        assertEquals(5, RangeUtils.getBodyType(1, "22", "15"));
    }

    @Test
    public void theNewAgeCountsOnTheBirthdayAfterALeapYear() {
        UserInfo u = man();
        u.birthday = time(2000, Calendar.MARCH, 1);
        ScaleTrendData onBirthday = reading(70, 500);
        onBirthday.gmt_create = time(2019, Calendar.MARCH, 1);
        ScaleTrendData dayAfter = reading(70, 500);
        dayAfter.gmt_create = time(2019, Calendar.MARCH, 2);
        // visceral fat grows with age: 19 on both days
        assertEquals(AlgorithmResultUtils.getItemAlgorithmResult(u, dayAfter).visceralFat,
                AlgorithmResultUtils.getItemAlgorithmResult(u, onBirthday).visceralFat);
    }

    @Test
    public void weightControlIsTheRoundDifferenceToTheStandardWeight() {
        // 70.3 kg against 66.5 kg for 175 cm
        assertEquals("3.8", AlgorithmResultUtils.getItemAlgorithmResult(man(), reading(70.3f, 0)).weightControl);
    }
}
