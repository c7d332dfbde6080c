package com.heytap.nearx.wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WireMessageTest {
    /** message Name { string value = 1; } */
    public static final class Name extends WireMessage<Name, Name.Builder> {
        public static final ProtoAdapter<Name> ADAPTER = new ProtoAdapter<Name>(FieldEncoding.LENGTH_DELIMITED) {
            @Override public int encodedSize(Name n) { return 2 + n.value.length(); }
            @Override public void encode(ProtoWriter w, Name n) throws IOException {
                STRING.write(w, 1, n.value);
                w.writeBytes(n.getUnknownFields());
            }
            @Override public Name decode(byte[] b) { return new Name(new String(b, 2, b[1], StandardCharsets.UTF_8), ByteString.EMPTY); }
            @Override public String describe(Name n) { return "Name{value=" + n.value + "}"; }
        };
        static final ProtoAdapter<String> STRING = new ProtoAdapter<String>(FieldEncoding.LENGTH_DELIMITED) {
            @Override public int encodedSize(String s) { return s.length(); }
            @Override public void encode(ProtoWriter w, String s) throws IOException { w.writeBytes(ByteString.encodeUtf8(s)); }
            @Override public String decode(byte[] b) { return new String(b, StandardCharsets.UTF_8); }
        };
        final String value;

        Name(String value, ByteString unknown) {
            super(ADAPTER, unknown);
            this.value = value;
        }

        static final class Builder extends WireMessage.Builder<Name, Builder> { }
    }

    @Test
    public void encodesDescribesSerializesAndKeepsUnknownFields() throws Exception {
        Name n = new Name("ab", ByteString.EMPTY);
        assertArrayEquals(new byte[]{0x0A, 2, 'a', 'b'}, n.encode());
        assertEquals("Name{value=ab}", n.toString());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(n);
        Name back = (Name) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("ab", back.value);

        Name.Builder b = new Name.Builder();
        assertEquals(ByteString.EMPTY, b.snapshotUnknownFields());
        b.addField(2, new Field(Name.STRING), "z").addUnknownFields(ByteString.of((byte) 0x18, (byte) 1));
        assertEquals(ByteString.of((byte) 0x12, (byte) 1, (byte) 'z', (byte) 0x18, (byte) 1), b.snapshotUnknownFields());
        assertArrayEquals(new byte[]{0x0A, 1, 'q', 0x12, 1, 'z'},
                new Name("q", ByteString.of((byte) 0x12, (byte) 1, (byte) 'z')).encode());
    }
}
