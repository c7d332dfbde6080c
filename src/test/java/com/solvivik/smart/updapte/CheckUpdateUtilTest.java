package com.solvivik.smart.updapte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckUpdateUtilTest {
    @Test
    public void versionsCompareByNumberPerPart() {
        assertTrue(CheckUpdateUtil.compareVersions("1.9.0", "1.10.0") < 0);
        assertTrue(CheckUpdateUtil.compareVersions("2.0", "1.99.9") > 0);
        assertEquals(0, CheckUpdateUtil.compareVersions("1.2", "1.2.0"));
    }
}
