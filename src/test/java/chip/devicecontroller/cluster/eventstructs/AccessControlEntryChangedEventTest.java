package chip.devicecontroller.cluster.eventstructs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import matter.tlv.AnonymousTag;
import matter.tlv.TlvReader;
import matter.tlv.TlvWriter;

/** The Access Control cluster's entry-changed event: TLV decoding and encoding back to the same bytes. */
public class AccessControlEntryChangedEventTest {
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    private static AccessControlClusterAccessControlEntryChangedEvent roundTrip(byte[] tlv) {
        AccessControlClusterAccessControlEntryChangedEvent event =
                AccessControlClusterAccessControlEntryChangedEvent.Companion.fromTlv(AnonymousTag.INSTANCE, new TlvReader(tlv));
        TlvWriter writer = new TlvWriter();
        event.toTlv(AnonymousTag.INSTANCE, writer);
        assertArrayEquals(tlv, writer.getEncoded());
        return event;
    }

    @Test
    public void anEventWithItsEntryDecodesAndEncodesBackToTheSameBytes() {
        byte[] tlv = bytes(0x15,
                0x24, 0x01, 0x01,             // adminNodeID 1
                0x34, 0x02,                   // adminPasscodeID null
                0x24, 0x03, 0x02,             // changeType 2 (removed)
                0x35, 0x04,                   // latestValue {
                0x24, 0x01, 0x05,             //   privilege 5 (administer)
                0x24, 0x02, 0x02,             //   authMode 2 (CASE)
                0x36, 0x03, 0x04, 0x07, 0x05, 0x02, 0x01, 0x18, //   subjects [7, 0x0102]
                0x24, 0xFE, 0x01,             //   fabricIndex 1
                0x18,                         // }
                0x24, 0xFE, 0x01,             // fabricIndex 1
                0x18);
        String text = roundTrip(tlv).toString();
        assertTrue(text, text.contains("adminNodeID : 1\n") && text.contains("adminPasscodeID : null\n") && text.contains("changeType : 2\n"));
        assertTrue(text, text.contains("privilege: 5, authMode: 2, subjects: [7, 258], fabricIndex: 1"));
    }

    @Test
    public void nullFieldsAreReadAsNullAndWrittenAsNulls() {
        byte[] tlv = bytes(0x15, 0x34, 0x01, 0x25, 0x02, 0x2C, 0x01, 0x24, 0x03, 0x01, 0x34, 0x04, 0x24, 0xFE, 0x02, 0x18);
        AccessControlClusterAccessControlEntryChangedEvent event = roundTrip(tlv);
        assertNull(event.getLatestValue());
        assertTrue(event.toString().contains("adminNodeID : null\n\tadminPasscodeID : 300\n"));
    }
}
