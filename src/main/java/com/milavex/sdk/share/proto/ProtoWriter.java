package com.milavex.sdk.share.proto;

import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Writes protobuf wire data to a stream. */
public final class ProtoWriter {
    private final OutputStream sink;

    public ProtoWriter(OutputStream sink) {
        this.sink = sink;
    }

    static int tagSize(int tag) {
        return varint32Size(makeTag(tag, FieldEncoding.VARINT));
    }

    static int makeTag(int fieldNumber, FieldEncoding encoding) {
        return (fieldNumber << 3) | encoding.value;
    }

    static int varint32Size(int value) {
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    static int varint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    static int int32Size(int value) {
        return value >= 0 ? varint32Size(value) : 10;
    }

    static int utf8Length(String s) {
        return s.getBytes(StandardCharsets.UTF_8).length;
    }

    public void writeBytes(ByteString value) throws IOException {
        sink.write(value.toByteArray());
    }

    void writeRaw(byte[] value) throws IOException {
        sink.write(value);
    }

    public void writeString(String value) throws IOException {
        sink.write(value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeTag(int fieldNumber, FieldEncoding encoding) throws IOException {
        writeVarint32(makeTag(fieldNumber, encoding));
    }

    void writeSignedVarint32(int value) throws IOException {
        if (value >= 0) writeVarint32(value);
        else writeVarint64(value);
    }

    public void writeVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            sink.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        sink.write(value);
    }

    public void writeVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            sink.write(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        sink.write((int) value);
    }

    public void writeFixed32(int value) throws IOException {
        for (int i = 0; i < 4; i++) sink.write((value >>> (8 * i)) & 0xFF);
    }

    public void writeFixed64(long value) throws IOException {
        for (int i = 0; i < 8; i++) sink.write((int) (value >>> (8 * i)) & 0xFF);
    }
}
