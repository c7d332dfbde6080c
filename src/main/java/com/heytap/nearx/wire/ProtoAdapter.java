package com.heytap.nearx.wire;

import java.io.IOException;

import okio.Buffer;

/** Encodes and decodes values of one type; messages keep theirs in a static ADAPTER field. */
public abstract class ProtoAdapter<E> {
    public final FieldEncoding fieldEncoding;

    protected ProtoAdapter(FieldEncoding fieldEncoding) {
        this.fieldEncoding = fieldEncoding;
    }

    /** Size of the value's encoding without tag and length. */
    public abstract int encodedSize(E value);

    public abstract void encode(ProtoWriter writer, E value) throws IOException;

    public abstract E decode(byte[] bytes) throws IOException;

    public final byte[] encode(E value) {
        Buffer buffer = new Buffer();
        try {
            encode(new ProtoWriter(buffer), value);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return buffer.readByteArray();
    }

    /** Writes tag, length (for length-delimited values) and value; a null value writes nothing. */
    public void write(ProtoWriter writer, int fieldNumber, E value) throws IOException {
        if (value == null) return;
        writer.writeTag(fieldNumber, fieldEncoding);
        if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) writer.writeVarint32(encodedSize(value));
        encode(writer, value);
    }

    public String describe(E value) {
        return String.valueOf(value);
    }
}
