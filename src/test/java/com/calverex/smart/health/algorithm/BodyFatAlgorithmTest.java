package com.calverex.smart.health.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Body-fat maths a scale reading goes through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BodyFatAlgorithmTest {
    @Test
    public void weightFiguresFromAReading() {
        assertEquals("14.00", BodyFatAlgorithm.getFatMass(70f, "20"));
        assertEquals("64.300", BodyFatAlgorithm.getMuscleRatio("45", 70f));
        assertEquals("63.0", BodyFatAlgorithm.getStandardWeight(170f, 1));
    }

    @Test
    public void missingOrOutOfRangeInputs() {
        assertNull(BodyFatAlgorithm.getMuscleRatio("", 70f));
        assertNull(BodyFatAlgorithm.getStandardWeight(60f, 1));
        assertEquals("", BodyFatAlgorithm.getFatMass(70f, "-20"));
        assertEquals("0.5", BodyFatAlgorithm.getRfVisceralFat("0.5", "other"));
    }
}
