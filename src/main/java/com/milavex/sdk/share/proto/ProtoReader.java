package com.milavex.sdk.share.proto;

import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.EOFException;
import java.io.IOException;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads protobuf wire data from a byte array. A message's adapter brackets its fields with
 * beginMessage()/endMessage(token); nextTag() gives -1 at the message's end. Packed repeated
 * scalars are read value by value: nextTag() repeats the field's tag until its record is used up.
 */
public final class ProtoReader {
    private final byte[] data;
    private int pos;
    private int limit;
    private int depth;
    private int tag = -1;
    private FieldEncoding nextFieldEncoding;
    private int packedLimit = -1;

    public ProtoReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public long beginMessage() throws IOException {
        int oldLimit = limit;
        if (depth++ > 0) {
            int length = readLengthPrefix();
            limit = pos + length;
        }
        tag = -1;
        packedLimit = -1;
        return oldLimit;
    }

    public void endMessage(long token) throws IOException {
        if (pos != limit) throw new ProtocolException("Expected to end at " + limit + " but was " + pos);
        depth--;
        limit = (int) token;
    }

    public int nextTag() throws IOException {
        if (packedLimit > pos) return tag;
        packedLimit = -1;
        if (pos >= limit) return -1;
        int key = readVarint32Raw();
        if (key == 0) throw new ProtocolException("Unexpected tag 0");
        tag = key >>> 3;
        nextFieldEncoding = FieldEncoding.get(key & 7);
        return tag;
    }

    public FieldEncoding peekFieldEncoding() {
        return nextFieldEncoding;
    }

    private int readLengthPrefix() throws IOException {
        int length = readVarint32Raw();
        if (length < 0 || pos + length > limit) throw new ProtocolException("Bad length " + length);
        return length;
    }

    /** A scalar read from a length-delimited record starts a packed run. */
    private void beforeScalar() throws IOException {
        if (nextFieldEncoding == FieldEncoding.LENGTH_DELIMITED && packedLimit < 0) {
            int length = readLengthPrefix();
            packedLimit = pos + length;
            if (length == 0) throw new ProtocolException("Empty packed field");
        }
    }

    private byte readByte() throws IOException {
        if (pos >= limit) throw new EOFException();
        return data[pos++];
    }

    private int readVarint32Raw() throws IOException {
        return (int) readVarint64Raw();
    }

    private long readVarint64Raw() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return result;
        }
        throw new ProtocolException("Malformed varint");
    }

    public int readVarint32() throws IOException {
        beforeScalar();
        return readVarint32Raw();
    }

    public long readVarint64() throws IOException {
        beforeScalar();
        return readVarint64Raw();
    }

    public int readFixed32() throws IOException {
        beforeScalar();
        int result = 0;
        for (int i = 0; i < 4; i++) result |= (readByte() & 0xFF) << (8 * i);
        return result;
    }

    public long readFixed64() throws IOException {
        beforeScalar();
        long result = 0;
        for (int i = 0; i < 8; i++) result |= (long) (readByte() & 0xFF) << (8 * i);
        return result;
    }

    public ByteString readBytes() throws IOException {
        int length = readLengthPrefix();
        pos += length;
        return ByteString.of(Arrays.copyOfRange(data, pos - length, pos));
    }

    public String readString() throws IOException {
        int length = readLengthPrefix();
        pos += length;
        return new String(data, pos - length, length, StandardCharsets.UTF_8);
    }
}
