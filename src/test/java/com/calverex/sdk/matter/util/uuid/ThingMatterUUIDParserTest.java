package com.calverex.sdk.matter.util.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.sdk.bean.UuidInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The UUID a Matter device advertises: a TLV structure of uuid (16), counter (17), node-id reuse flag (19). */
@RunWith(RobolectricTestRunner.class)
public class ThingMatterUUIDParserTest {
    @Test
    public void parsesTlvFieldsAndRejectsBrokenInput() {
        UuidInfo info = ThingMatterUUIDParser.INSTANCE.parseUuidInfo("15301003616263241105291318");
        assertEquals("abc", info.uuid);
        assertEquals("5", info.counter);
        assertTrue(info.nodeIdReuseFlag);
        assertNull(ThingMatterUUIDParser.INSTANCE.parseUuidInfo("153010"));
    }
}
