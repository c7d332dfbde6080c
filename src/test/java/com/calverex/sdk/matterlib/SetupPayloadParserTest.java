package com.calverex.sdk.matterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.enums.DiscoveryCapability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Matter setup codes: QR ("MT:") and 11-digit manual codes give the same device; malformed codes give null. */
@RunWith(RobolectricTestRunner.class)
public class SetupPayloadParserTest {
    @Test
    public void parsesQrAndManualCodes() {
        SetupPayload qr = SetupPayloadParser.parseSetupCode(" MT:-24J0AFN00KA0648G00 ");
        assertEquals(65521, qr.vendorId);
        assertEquals(32769, qr.productId);
        assertEquals(3840, qr.discriminator.value);
        assertEquals(20202021L, qr.setupPinCode);
        assertTrue(qr.discoveryCapabilities.contains(DiscoveryCapability.ON_NETWORK));
        assertEquals("34970112332", qr.manualCode);
        SetupPayload manual = SetupPayloadParser.parseSetupCode("34970112332");
        assertEquals(20202021L, manual.setupPinCode);
        assertEquals(15, manual.discriminator.value);
        assertTrue(manual.discriminator.shortDiscriminator);
        assertNull(SetupPayloadParser.parseSetupCode("34970112333"));
        assertNull(SetupPayloadParser.parseSetupCode("MT:SHORT"));
        assertNull(SetupPayloadParser.parseSetupCode("12345"));
    }
}
